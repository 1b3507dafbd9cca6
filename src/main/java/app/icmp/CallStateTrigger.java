/*
 * Acts as a pipeline step whose applicability depends on whether the user is on a phone call. The
 * configured trigger type is compared against the current call status, and the trigger state is
 * taken from that type once, at construction.
 */
package app.icmp;

import t1.CallStateTriggerType;
import t1.TriggerState;

public final class CallStateTrigger extends PipelineStep {
    public final TriggerState state;
    public final PhoneStateProvider phoneState;
    public final CallStateTriggerType triggerType;

    public CallStateTrigger(CallStateTriggerType callStateTriggerType, PhoneStateProvider phoneStateProvider) {
        super(phoneStateProvider);
        this.triggerType = callStateTriggerType;
        this.phoneState = phoneStateProvider;
        this.state = callStateTriggerType.getTriggerState();
    }

    @Override // app.icmp.PipelineStep
    public final boolean isApplicable(Task2 task) {
        boolean l = this.phoneState.isUserOnPhoneCall();
        boolean z = false;
        // With ON_CALL, the step applies exactly when a call is active. Any other trigger type
        // inverts this, so the step applies only while no call is active.
        boolean z2 = this.triggerType == CallStateTriggerType.ON_CALL ? l : !l ? true : false;
        Logger.d("CallStateTrigger", StringBuilderFactory.create("callStateTriggerType: ").append(this.triggerType).append(" isUserOnPhoneCall: ").append(l).append(" shouldExecute: ").append(z2).toString());
        if (z2) {
            z = true;
        }
        return z;
    }

    @Override // app.icmp.PipelineStep
    public final TriggerState getState() {
        return this.state;
    }
}
