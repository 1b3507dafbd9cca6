/*
 * Gates a pipeline step on app visibility: each isApplicable call reads the shared lifecycle's
 * inForeground flag live, logs it, and returns it, so the task runs only while the app is
 * foregrounded.
 */
package app.icmp;

import triggers.TriggerState;

public final class AppForegroundTrigger extends PipelineStep {

    public final TriggerContext config2;

    public final TriggerState triggerType;

    public AppForegroundTrigger(TriggerContext config2) {
        super(config2);
        this.config2 = config2;
        this.triggerType = TriggerState.APP_FOREGROUND;
    }

    @Override
    public final TriggerState getTriggerType() {
        return this.triggerType;
    }

    @Override
    public final boolean isApplicable(TaskInfo task) {
        Logger.debug("AppForegroundTrigger", "shouldExecute: will return: " + config2.appLifecycle.inForeground);
        return config2.appLifecycle.inForeground;
    }
}
