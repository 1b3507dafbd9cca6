package convert;

/**
 * The purple table's converter holder; its columns need no conversion.
 */
public final class TypeConverter {
}
