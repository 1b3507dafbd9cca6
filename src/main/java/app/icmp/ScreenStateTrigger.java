/*
 * Decides whether a screen trigger applies by comparing the event it was built for with the
 * device's current screen state.
 */
package app.icmp;

import triggers.ScreenEvent;
import triggers.TriggerState;

public final class ScreenStateTrigger extends Trigger {
    public final ScreenEvent screenState;
    public final DeviceState deviceState;
    public final TriggerState triggerState;

    public ScreenStateTrigger(ScreenEvent screenState, DeviceState deviceState) {
        super(deviceState);
        this.screenState = screenState;
        this.deviceState = deviceState;
        // The trigger state is derived once here, and getState returns it unchanged.
        this.triggerState = this.screenState.toTriggerState();
    }

    @Override
    public TriggerState getState() {
        return triggerState;
    }

    @Override
    public boolean isApplicable(Task2 task) {
        // The task argument is not consulted. SCREEN_ON matches a screen that is on, and any other
        // event matches a screen that is off.
        return screenState == ScreenEvent.SCREEN_ON ? deviceState.isScreenOn() : !deviceState.isScreenOn();
    }
}
