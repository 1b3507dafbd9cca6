/*
 * Schedules tasks to run at a wall-clock time through Android's AlarmManager, and cancels them.
 * Every method builds its PendingIntent through createPendingIntent, which uses the hash of the
 * task name as the request code, so each task name maps to one pending alarm. From API 21 the
 * intent is a broadcast carrying the serialized PipelineData (task id, name and schedule); below
 * API 21 it is a service intent that only asks the task service to reschedule its tasks. schedule
 * registers that intent at schedule.executionTime, picking an exact or inexact alarm by API level
 * and exact-alarm permission, while stop and unschedule rebuild the same intent and cancel it.
 */
package app.icmp;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.connectivityassistant.sdk.data.task.TaskSdkService;

public final class AlarmManagerExecutionPipeline extends Object implements DelegatedListInsertAdapter {
  public final Context context;
  public final Settings2 deviceInfo;
  /**
   * Turns the PipelineData of a task into the Bundle that the API 21+ broadcast carries as an
   * extra.
   */
  public final Map2<PipelineData, Bundle> pipelineDataSerializer;
  public final BundleHelper bundleHelper;
  public final ErrorReporter errorReporter;
  public final AlarmManager alarmManager;
  /**
   * Supplies taskConfig.useUpdateCurrentFlag, which createPendingIntent reads on every call.
   */
  public final NetworkSource configProvider;

  public AlarmManagerExecutionPipeline(Context context, Settings2 deviceInfo, AlarmManager alarmManager, Map2<PipelineData, Bundle> pipelineDataSerializer, BundleHelper bundleHelper, ErrorReporter errorReporter, NetworkSource configProvider) {
    this.context = context;
    this.deviceInfo = deviceInfo;
    this.alarmManager = alarmManager;
    this.pipelineDataSerializer = pipelineDataSerializer;
    this.bundleHelper = bundleHelper;
    this.errorReporter = errorReporter;
    this.configProvider = configProvider;
  }

  @Override
  @SuppressLint("NewApi")
  public void schedule(Task2 Task2, boolean isActiveDataTransfer) {
    // Passing false always yields FLAG_UPDATE_CURRENT, so an existing PendingIntent for this task
    // name is reused with the new extras rather than replaced.
    PendingIntent pendingIntent = createPendingIntent(Task2, false);
    // The time is used with AlarmManager.RTC, so it is wall-clock milliseconds, and the alarm does
    // not wake a sleeping device; it fires when the device next wakes.
    long nextExecutionTime = Task2.schedule.executionTime;
    Logger.debug("AlarmManagerExecutionPipeline", TaskLogs.appendPrefix(Task2, new StringBuilder(), " Add to alarm manager for task ").append(Task2.name).append(" @ ").append(nextExecutionTime).toString());
    // From API 31 exact alarms need the exact-alarm permission, so the permission is checked
    // before choosing setExact.
    if (deviceInfo.isApi31OrAbove()) {
      boolean canUseExactAlarm = false;
      // If the permission check throws, the error is reported and canUseExactAlarm stays false, so
      // the inexact set path is taken.
      try {
        canUseExactAlarm = alarmManager.canScheduleExactAlarms();
        Logger.debug("AlarmManagerExecutionPipeline", Task2.logPrefix() + " can use Exact Alarm " + canUseExactAlarm);
      } catch (Exception exception) {
        Logger.error("AlarmManagerExecutionPipeline", exception);
        errorReporter.report(exception);
      }

      try {
        if (canUseExactAlarm) {
          alarmManager.setExact(AlarmManager.RTC, nextExecutionTime, pendingIntent);
        } else {
          alarmManager.set(AlarmManager.RTC, nextExecutionTime, pendingIntent);
        }
      } catch (Exception exception) {
        Logger.error("AlarmManagerExecutionPipeline", exception);
        errorReporter.report(exception);
      }
    } else if (deviceInfo.sdkVersion >= 19) {
      try {
        alarmManager.setExact(AlarmManager.RTC, nextExecutionTime, pendingIntent);
      } catch (Exception exception) {
        Logger.error("AlarmManagerExecutionPipeline", exception);
        errorReporter.report(exception);
      }
    } else {
      // Below API 19 set is already exact; this call has no try/catch, so its exceptions reach the
      // caller.
      alarmManager.set(AlarmManager.RTC, nextExecutionTime, pendingIntent);
    }

  }

  @Override
  public void stop(Task2 Task2) {
    Logger.debug("AlarmManagerExecutionPipeline", Task2.logPrefix() + " stop alarm");
    // Passing true gives FLAG_CANCEL_CURRENT unless the config asks for FLAG_UPDATE_CURRENT; the
    // same action and request code make this intent address the alarm set by schedule.
    PendingIntent pendingIntent = createPendingIntent(Task2, true);
    // Both the PendingIntent itself and any alarm holding it are cancelled.
    pendingIntent.cancel();
    alarmManager.cancel(pendingIntent);
  }

  @Override
  public void unschedule(Task2 Task2) {
    Logger.debug("AlarmManagerExecutionPipeline", Task2.logPrefix() + " unschedule alarm");
    PendingIntent pendingIntent = createPendingIntent(Task2, true);
    pendingIntent.cancel();
    alarmManager.cancel(pendingIntent);
  }

  @SuppressLint({"InlinedApi"})
  public PendingIntent createPendingIntent(Task2 Task2, boolean cancelCurrent) {
    PipelineData pipelineData = new PipelineData(Task2.id, Task2.name, Task2.schedule);
    boolean useUpdateCurrent = configProvider.getConfig().taskConfig.useUpdateCurrentFlag;
    // Example: cancelCurrent true with useUpdateCurrent false gives FLAG_CANCEL_CURRENT; any other
    // pair, including every call from schedule, gives FLAG_UPDATE_CURRENT.
    int flags = !cancelCurrent || useUpdateCurrent ? PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_CANCEL_CURRENT;
    // From API 23 the intent is marked immutable; from API 31 Android requires each PendingIntent
    // to declare its mutability.
    if (deviceInfo.isApi23OrAbove()) {
      flags |= PendingIntent.FLAG_IMMUTABLE;
    }

    if (deviceInfo.isApi21OrAbove()) {
      // Broadcast the serialized pipeline data to the alarm pipeline receiver.
      Intent alarmManagerIntent = new Intent("com.connectivityassistant.sdk.data.receiver.ALARM_PIPELINE");
      alarmManagerIntent.putExtra("com.connectivityassistant.sdk.data.receiver.SDK_INTENT_EXTRA_PIPELINE_DATA", pipelineDataSerializer.map(pipelineData));
      // The request code is taskName.hashCode(), so a later call for the same name addresses the
      // same PendingIntent.
      return PendingIntent.getBroadcast(context, pipelineData.taskName.hashCode(), alarmManagerIntent, flags);
    } else {
      // Otherwise let the task service reschedule the tasks.
      TaskSdkService.Companion companion = TaskSdkService.Companion;
      // This path carries no task data; the service receives only the RESCHEDULE_TASKS action in a
      // new Bundle.
      Context serviceContext = this.context;
      Bundle bundle = new Bundle();
      BundleUtils.putTaskAction(bundle, TaskCommands.TaskAction.RESCHEDULE_TASKS);
      Intent serviceIntent = companion.createIntent(serviceContext, bundle);
      return PendingIntent.getService(context, pipelineData.taskName.hashCode(), serviceIntent, flags);
    }
  }
}
