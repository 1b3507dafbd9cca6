/*
 * Stops and unschedules tasks across a short and a long ExecutionPipeline and a service-controller
 * pipeline. The service controller is stopped along with the last long-running task. A
 * TaskRepository tracks running tasks and pipeline membership. Intensive tasks also switch the
 * IntensiveWorkManager on or off.
 */
package app.icmp;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class TaskExecutor {
    public final ExecutionPipeline shortPipeline;
    public final ExecutionPipeline longPipeline;
    public final ExecutionPipeline serviceController;
    public final TaskRegistry taskRegistry;
    public final TaskRepository taskStore;
    public final IntensiveWorkManager intensiveWorkManager;

    public TaskExecutor(ExecutionPipeline shortPipelineArg, ExecutionPipeline longPipelineArg, ExecutionPipeline serviceControllerArg, TaskRegistry taskRegistryArg, TaskRepository taskStoreArg, IntensiveWorkManager intensiveWorkManagerArg) {
        super();
        this.shortPipeline = shortPipelineArg;
        this.longPipeline = longPipelineArg;
        this.serviceController = serviceControllerArg;
        this.taskRegistry = taskRegistryArg;
        this.taskStore = taskStoreArg;
        this.intensiveWorkManager = intensiveWorkManagerArg;
        Logger.info("TaskExecutor", StringBuilders.create("Using ").append(this.longPipeline.getClass().getSimpleName()).append(" for the long pipeline").toString());
    }

    public final void startIntensiveWork(TaskInfo task) {
        // Tasks not flagged intensive leave the active flag untouched.
        if(!task.isIntensive) {
            return;
        }
        Logger.info("TaskExecutor", Intrinsics.stringPlus(task.logPrefix(), " Start intensive work"));
        this.intensiveWorkManager.active.set(true);
    }

    public final void stopTask(TaskInfo task) {
        Logger.info("TaskExecutor", TaskLogs.appendPrefix(task, new StringBuilder(), " Stop task ").append(task.name).toString());
        // The task is stopped on both pipelines, whichever one holds it.
        this.shortPipeline.stop(task);
        this.longPipeline.stop(task);
        if(task.isIntensive) {
            Logger.info("TaskExecutor", Intrinsics.stringPlus(task.logPrefix(), " Stop intensive work"));
            this.intensiveWorkManager.stop();
        }

        if(task.taskType.isLongRunning()) {
            // The count is taken before the task is removed at the end, so a count of 1 is read as
            // this task being the last long-running one. For example, with two running, the first
            // stop leaves the service up and the second stops it.
            List<TaskInfo> runningTasks = this.taskStore.getCurrentlyRunningTasks();
            int longRunningCount;
            if(runningTasks instanceof Collection && runningTasks.isEmpty()) {
                longRunningCount = 0;
            }
            else {
                Iterator<TaskInfo> iterator = runningTasks.iterator();
                longRunningCount = 0;
                while(iterator.hasNext()) {
                    // The overflow check throws if the count wraps past Integer.MAX_VALUE.
                    if(iterator.next().taskType.isLongRunning() && ++longRunningCount < 0) {
                        CollectionsKt.throwCountOverflow();
                    }
                }
            }

            Logger.info("TaskExecutor", new StringBuilder().append(task.logPrefix()).append(" totalLongRunningTasks: ").append(longRunningCount).toString());
            if(longRunningCount == 1) {
                Logger.info("TaskExecutor", Intrinsics.stringPlus(task.logPrefix(), " Is last long running task. Stop service."));
                this.serviceController.stop(task);
            }
        }
        else {
            Logger.info("TaskExecutor", Intrinsics.stringPlus(task.logPrefix(), " is NOT long running. Ignore long running service."));
        }
        this.taskStore.removeCurrentlyRunningTask2(task);
    }

    public final TaskInfo unscheduleTask(TaskInfo task) {
        Logger.info("TaskExecutor", TaskLogs.appendPrefix(task, new StringBuilder(), " Unschedule task ").append(task.name).toString());
        TaskInfo cleared = TaskInfo.copy(task, 0, null, null, null, null, null, null, false, null, 1073610751);
        // Sets the cleared copy's state to READY and passes READY into a second copy. The store
        // and both pipelines receive that returned ready copy, not the argument.
        TaskInfo readyTask = TaskInfo.copy(cleared, 0, null, null, null, null, null, cleared.state = tasks.TaskState.READY, false, null, 1073709055);
        this.taskStore.markNotInPipeline(readyTask);
        this.shortPipeline.unschedule(readyTask);
        this.longPipeline.unschedule(readyTask);
        return readyTask;
    }

}
