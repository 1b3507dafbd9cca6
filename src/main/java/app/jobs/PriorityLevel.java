package app.jobs;

public abstract class PriorityLevel {
    public final int priority;

    public PriorityLevel(int priority) {
        this.priority = priority;
    }

    public final int getPriority() {
        return this.priority;
    }

    public PriorityLevel(int priority, int marker) {
        // The marker is ignored; only priority is kept.
        this(priority);
    }
}
