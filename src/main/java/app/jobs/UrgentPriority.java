package app.jobs;

public final class UrgentPriority
        extends PriorityLevel {
    public static final UrgentPriority instance = new UrgentPriority();

    public UrgentPriority() {
        // Highest of the three levels: idle 0, normal 2, urgent 1.
        super(1, 0);
    }
}
