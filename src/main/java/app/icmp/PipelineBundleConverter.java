/*
 * Converts a PipelineTask to an Android Bundle and back, storing the id, the task text and six
 * schedule fields under fixed keys. Both methods cast their argument, so anything other than a
 * PipelineTask or a Bundle throws ClassCastException.
 */
package app.icmp;

import android.annotation.TargetApi;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;

@TargetApi(VERSION_CODES.LOLLIPOP)
public final class PipelineBundleConverter implements Map2 {

    @Override
    public Object toBundle(final Object o) {
        final PipelineTask data = (PipelineTask) o;
        final Bundle bundle = new Bundle();

        bundle.putLong("com.connectivityassistant.sdk.data.receiver.SDK_INTENT_EXTRA_PIPELINE_ID", data.id);
        bundle.putString("com.connectivityassistant.sdk.data.receiver.SDK_INTENT_EXTRA_PIPELINE_TASK", data.task);

        final TaskSchedule schedule = data.schedule;

        bundle.putLong("key_initial_delay", schedule.initialDelay);
        bundle.putLong("key_repeat_period", schedule.repeatPeriod);
        bundle.putLong("key_last_successful_execution_time", schedule.lastSuccessfulExecutionTime);
        bundle.putInt("key_repeat_count", schedule.repeatCount);
        bundle.putLong("key_schedule_execution_time", schedule.scheduleExecutionTime);
        bundle.putInt("key_current_execution_count", schedule.currentExecutionCount);

        return bundle;
    }

    @Override
    public Object fromBundle(final Object o) {
        final Bundle data = (Bundle) o;
        // Missing numeric keys read as 0 through Bundle's defaults, and a missing task becomes the
        // empty string.
        final long id = data.getLong("com.connectivityassistant.sdk.data.receiver.SDK_INTENT_EXTRA_PIPELINE_ID");

        String task = data.getString("com.connectivityassistant.sdk.data.receiver.SDK_INTENT_EXTRA_PIPELINE_TASK");
        if (task == null) {
            task = "";
        }

        TaskSchedule schedule;

        // Whether key_initial_delay is present decides if a schedule is rebuilt; without it
        // TaskSchedule.DEFAULT is used. Constructor arguments the bundle does not carry get fixed
        // values, so they are not preserved across toBundle followed by fromBundle.
        if (data.containsKey("key_initial_delay")) {
            schedule = new TaskSchedule(
                null,
                data.getLong("key_initial_delay"),
                data.getLong("key_repeat_period"),
                data.getInt("key_repeat_count"),
                data.getLong("key_last_successful_execution_time"),
                data.getLong("key_schedule_execution_time"),
                0L,
                data.getInt("key_current_execution_count"),
                false,
                false,
                7459
            );
        } else {
            schedule = TaskSchedule.DEFAULT;
        }

        return new PipelineTask(id, task, schedule);
    }
}
