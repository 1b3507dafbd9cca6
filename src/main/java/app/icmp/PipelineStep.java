/*
 * Abstract step holding a trigger source; subclasses report a trigger state and decide which tasks
 * apply.
 */
package app.icmp;

public abstract class PipelineStep {

    public final TriggerDataSource config;

    public PipelineStep(TriggerDataSource config) {
        this.config = config;
    }

    public abstract Triggers.TriggerState getState();

    public abstract boolean isApplicable(Task2 task);
}
