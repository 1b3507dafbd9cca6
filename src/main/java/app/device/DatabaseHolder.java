package app.device;

/**
 * Marks the SDK's database (MitetraConverterDatabase).
 */
public interface DatabaseHolder {
}
