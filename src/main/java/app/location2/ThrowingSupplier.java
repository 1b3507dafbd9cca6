package app.location2;

// Default map supplier; it fails until another supplier is installed.
public final class ThrowingSupplier extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final ThrowingSupplier INSTANCE = new ThrowingSupplier();

    public ThrowingSupplier() {
        super(0);
    }

    @Override
    public final Object invoke() {
        try {
            // Throws a plain checked Throwable without declaring it, using the generic rethrow
            // below.
            throw new Throwable();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * The unchecked cast lets a checked Throwable escape undeclared; the return type exists only
     * for the throw statement.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
