package app.jobs;

public final class IdlePriority
        extends PriorityLevel {
    public static final IdlePriority instance = new IdlePriority();

    public IdlePriority() {
        // Priority 0, the lowest level.
        super(0, 0);
    }
}
