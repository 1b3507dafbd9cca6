package app.jobs;

public final class NormalPriority
        extends PriorityLevel {
    public static final NormalPriority instance = new NormalPriority();

    public NormalPriority() {
        // Priority 2, above idle and urgent.
        super(2, 0);
    }
}
