package app.jobs;

import lifecycle.EmitEventAction;

import kotlin.jvm.functions.Function1;

public final class ScheduleCallback {
    public final Function1 callback;

    public ScheduleCallback(EmitEventAction callback) {
        // Stored as a Function1, so any one-argument callback type fits.
        this.callback = callback;
    }
}
