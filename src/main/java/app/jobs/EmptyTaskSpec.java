package app.jobs;

import app.continues.BaseCallback;

public final class EmptyTaskSpec extends BaseCallback {
    public static final EmptyTaskSpec instance = new EmptyTaskSpec();

    public EmptyTaskSpec() {
        // Passes 0 to the BaseCallback constructor.
        super(0);
    }
}
