/*
 * Stores tasks on disk in two tables, one for running tasks and one for scheduled tasks. Each
 * table access synchronizes on the database object, and because Java monitors are reentrant, the
 * methods can call one another while holding the lock. Construction wipes the running table and
 * moves scheduled tasks stuck in STARTED back to WAITING_FOR_TRIGGERS. An in-memory flag records
 * whether a running task contains a SEND_MLVIS_LOGS job. A key-value store keeps the last run time
 * of network-intensive tasks. Most lookups, deletes and replacements match tasks by name, while
 * updates of existing rows are keyed by id.
 */
package app.icmp;

import android.content.ContentValues;

import a2.ScheduleType;
import b2.TaskState;
import kotlin.jvm.internal.Intrinsics;
import o1.TaskType;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class DiskTaskRepository implements TaskRepository {
    public final TaskDatabase database;
    public final Holder<TaskEntity, Task2> entityMapper;
    public final TaskTable<TaskEntity> runningTable;
    public final TaskTable<TaskEntity> scheduledTable;
    /**
     * Set to true when a task with a SEND_MLVIS_LOGS job is added as running, and set to false
     * when any such task is removed. It is not persisted and starts as false on every
     * construction.
     */
    public AtomicBoolean taskRunning;
    public final KeyValueStore keyValueStore;

    public DiskTaskRepository(TaskDatabase database, Holder<TaskEntity, Task2> entityMapper, TaskTable<TaskEntity> runningTable, TaskTable<TaskEntity> scheduledTable, KeyValueStore keyValueStore) {
        this.database = database;
        this.entityMapper = entityMapper;
        this.runningTable = runningTable;
        this.scheduledTable = scheduledTable;
        this.keyValueStore = keyValueStore;
        this.taskRunning = new AtomicBoolean(false);
        Logger.d("DiskTaskRepository", "init");
        // Runs before the repository is used, so running rows left from an earlier instance are
        // dropped and STARTED scheduled tasks become waiting again.
        resetRunningState();
    }

    public final void resetRunningState() {
        synchronized (this.database) {
            this.database.clear(this.runningTable);
            resetRunningScheduledTasks();
            Unit unit = Unit.INSTANCE;
        }
    }

    public final void resetRunningScheduledTasks() {
        Logger.d("DiskTaskRepository", "resetRunningScheduledTasks() called");
        // Selects scheduled rows whose state column equals the STARTED name. An empty result makes
        // the loop a no-op.
        List<TaskEntity> select = this.database.select(this.scheduledTable, CollectionsKt.listOf("state"), CollectionsKt.listOf(TaskState.STARTED.name()));
        Logger.d("DiskTaskRepository", select.size() + " tasks to be reset.");
        for (TaskEntity taskEntity : select) {
            Logger.d("DiskTaskRepository", Intrinsics.stringPlus("Resetting task ", taskEntity.name));
            String waitingState = TaskState.WAITING_FOR_TRIGGERS.name();
            // Rebuilds the row column by column, unchanged except that the state becomes
            // WAITING_FOR_TRIGGERS. The write is an update keyed by the row id.
            TaskEntity copy = new TaskEntity(taskEntity.id, taskEntity.name, taskEntity.dataEndpoint, taskEntity.executeTriggers, taskEntity.interruptionTriggers, taskEntity.initialDelay, taskEntity.repeatPeriod, taskEntity.spacingDelay, taskEntity.repeatCount, taskEntity.jobs, taskEntity.scheduleType, taskEntity.timeAdded, taskEntity.startingExecuteTime, taskEntity.lastSuccessfulExecuteTime, taskEntity.scheduleTime, taskEntity.currentExecuteCount, waitingState, taskEntity.rescheduleForTriggers, taskEntity.manualExecution, taskEntity.consentRequired, taskEntity.isScheduledInPipeline, taskEntity.isNetworkIntensive, taskEntity.rescheduleOnFailFromThisTaskOnwards, taskEntity.useCrossTaskDelay, taskEntity.dataUsageLimitsKilobytes, taskEntity.dataUsageLimitsDays, taskEntity.excludedFromSdkDataUsageLimits, taskEntity.dataUsageLimitsAppStatusMode, taskEntity.crossTaskDelayGroups, taskEntity.priority, taskEntity.lastLocation, taskEntity.wifiSsidRegex);
            this.database.update(this.scheduledTable, this.scheduledTable.toContentValues(copy), copy.id);
        }
    }

    @Override // app.icmp.TaskRepository
    public final long addCurrentlyRunningTask(Task2 task) {
        Logger.d("DiskTaskRepository", Intrinsics.stringPlus("addCurrentlyRunningTask() called with: task = ", task.name));
        synchronized (this.database) {
            Logger.d("DiskTaskRepository", Intrinsics.stringPlus(task.getTag(), " Adding to currently running tasks"));
            // Stores a copy of the task whose state is STARTED. The task passed in is not changed.
            TaskEntity taskEntity = this.entityMapper.toEntity(Task2.copy$default(task, 0L, null, null, null, null, null, TaskState.STARTED, false, null, 1073709055));
            ContentValues contentValues = this.runningTable.toContentValues(taskEntity);
            // The flag is set before the insert, inside the lock.
            if (hasSendMlvisLogsTrigger(task)) {
                this.taskRunning.set(true);
            }
            this.database.insert(this.runningTable, contentValues);
        }
        // Returns 1 whatever the insert does.
        return 1L;
    }

    @Override // app.icmp.TaskRepository
    public final int removeCurrentlyRunningTask(Task2 task) {
        int delete;
        Logger.d("DiskTaskRepository", Intrinsics.stringPlus("removeCurrentlyRunningTask() called with: task = ", task.name));
        // The flag is cleared before the delete and outside the database lock, for any task that
        // has the job.
        if (hasSendMlvisLogsTrigger(task)) {
            this.taskRunning.set(false);
        }
        synchronized (this.database) {
            // Deletes every running row with this name and returns how many rows went.
            delete = this.database.delete(this.runningTable, "name", CollectionsKt.listOf(task.name));
        }
        return delete;
    }

    @Override // app.icmp.TaskRepository
    public final boolean isCurrentlyRunning(Task2 task) {
        // Membership is decided by name, not by id.
        return existsInTable(task, this.runningTable);
    }

    @Override // app.icmp.TaskRepository
    public final List<Task2> getCurrentlyRunningTasks() {
        ArrayList<Task2> arrayList;
        synchronized (this.database) {
            List<TaskEntity> query = TaskDatabase.DefaultImpls.query(this.database, this.runningTable, null, null, 6, null);
            arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(query, 10));
            for (TaskEntity taskEntity : query) {
                arrayList.add(this.entityMapper.toModel(taskEntity));
            }
        }
        return arrayList;
    }

    @Override // app.icmp.TaskRepository
    public final boolean hasRunningTask() {
        // Answers from the in-memory flag only. It does not query the running table.
        return this.taskRunning.get();
    }

    /**
     * Scans the jobs in order and stops at the first job whose name equals the SEND_MLVIS_LOGS
     * enum name. A task with no jobs yields false.
     */
    public final boolean hasSendMlvisLogsTrigger(Task2 task) {
        Object obj;
        Iterator<BaseJob> it = task.jobs.iterator();
        while (true) {
            if (!it.hasNext()) {
                obj = null;
                break;
            }
            obj = it.next();
            if (Intrinsics.areEqual(((BaseJob) obj).getJobName(), TaskType.SEND_MLVIS_LOGS.name())) {
                break;
            }
        }
        return obj != null;
    }

    @Override // app.icmp.TaskRepository
    public final void setLastIntensiveTaskRunTime(long time) {
        this.keyValueStore.putLong("last_intensive_task_run_time", time);
    }

    @Override // app.icmp.TaskRepository
    public final long getLastIntensiveTaskRunTime() {
        // Yields 0 when no time has been stored yet.
        return this.keyValueStore.getLong("last_intensive_task_run_time", 0L).longValue();
    }

    @Override // app.icmp.TaskRepository
    public final long addScheduledTask(Task2 task) {
        Logger.d("DiskTaskRepository", Intrinsics.stringPlus("addScheduledTask() called with: task = ", task.name));
        synchronized (this.database) {
            // Removing by name and then inserting makes this an upsert by name. Both steps share
            // one lock, so no thread that locks the database sees the task missing in between.
            removeScheduledTask(task);
            TaskEntity taskEntity = this.entityMapper.toEntity(task);
            ContentValues contentValues = this.scheduledTable.toContentValues(taskEntity);
            // Returns 1 whatever the insert does.
            this.database.insert(this.scheduledTable, contentValues);
        }
        return 1L;
    }

    @Override // app.icmp.TaskRepository
    public final int removeScheduledTask(Task2 task) {
        int delete;
        Logger.d("DiskTaskRepository", Intrinsics.stringPlus("removeScheduledTask() called with: task = ", task.name));
        synchronized (this.database) {
            delete = this.database.delete(this.scheduledTable, "name", CollectionsKt.listOf(task.name));
        }
        return delete;
    }

    @Override // app.icmp.TaskRepository
    public final Task2 markInPipeline(Task2 task) {
        Task2 updateScheduleInPipelineFlag;
        // Sets isScheduledInPipeline to true on the stored scheduled row, if that row exists.
        updateScheduleInPipelineFlag = updateScheduleInPipelineFlag(task, true);
        return updateScheduleInPipelineFlag;
    }

    @Override // app.icmp.TaskRepository
    public final Task2 markNotInPipeline(Task2 task) {
        Task2 updateScheduleInPipelineFlag;
        // Sets isScheduledInPipeline to false on the stored scheduled row, if that row exists.
        updateScheduleInPipelineFlag = updateScheduleInPipelineFlag(task, false);
        return updateScheduleInPipelineFlag;
    }

    @Override // app.icmp.TaskRepository
    public final boolean isScheduled(Task2 task) {
        return existsInTable(task, this.scheduledTable);
    }

    @Override // app.icmp.TaskRepository
    public final List<Task2> getAllScheduledTasks() {
        ArrayList<Task2> arrayList;
        synchronized (this.database) {
            List<TaskEntity> query = TaskDatabase.DefaultImpls.query(this.database, this.scheduledTable, null, null, 6, null);
            arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(query, 10));
            for (TaskEntity taskEntity : query) {
                arrayList.add(this.entityMapper.toModel(taskEntity));
            }
        }
        return arrayList;
    }

    @Override // app.icmp.TaskRepository
    public final List<Task2> getNonEventScheduledTasks() {
        ArrayList<Task2> arrayList;
        synchronized (this.database) {
            // Loads every scheduled row and filters in memory, whereas getEventBasedTasks filters
            // by the schedule_type column in the query itself.
            List<TaskEntity> query = TaskDatabase.DefaultImpls.query(this.database, this.scheduledTable, null, null, 6, null);
            ArrayList<Task2> allScheduledTasks = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(query, 10));
            for (TaskEntity taskEntity : query) {
                allScheduledTasks.add((Task2) this.entityMapper.toModel(taskEntity));
            }
            arrayList = new ArrayList<>();
            for (Task2 task : allScheduledTasks) {
                // Keeps every schedule type except EVENT_BASED.
                if (task.schedule.type != ScheduleType.EVENT_BASED) {
                    arrayList.add(task);
                }
            }
        }
        return arrayList;
    }

    @Override // app.icmp.TaskRepository
    public final List<Task2> getEventBasedTasks() {
        ArrayList<Task2> arrayList;
        synchronized (this.database) {
            // Selects only rows whose schedule_type column equals the EVENT_BASED name.
            List<TaskEntity> select = this.database.select(this.scheduledTable, CollectionsKt.listOf("schedule_type"), CollectionsKt.listOf(ScheduleType.EVENT_BASED.name()));
            arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(select, 10));
            for (TaskEntity taskEntity : select) {
                arrayList.add(this.entityMapper.toModel(taskEntity));
            }
        }
        return arrayList;
    }

    @Override // app.icmp.TaskRepository
    public final int getExecutionCount(Task2 task) {
        int i;
        Logger.d("DiskTaskRepository", Intrinsics.stringPlus("getExecutionCount() called with: task = ", task.name));
        synchronized (this.database) {
            // The lookup uses the task id, not its name. A missing row gives -1, which tells an
            // absent task apart from one executed zero times.
            TaskEntity findById = this.database.findById(this.scheduledTable, task.id);
            Logger.d("DiskTaskRepository", Intrinsics.stringPlus("getExecutionCount() found item:  ", findById));
            if (findById == null) {
                i = -1;
            } else {
                i = findById.currentExecuteCount;
            }
            Logger.d("DiskTaskRepository", Intrinsics.stringPlus("getExecutionCount() return:  ", i));
        }
        return i;
    }

    @Override // app.icmp.TaskRepository
    public final long updateTask(Task2 task) {
        Logger.d("DiskTaskRepository", Intrinsics.stringPlus("updateTask() called with: task = ", task.name));
        synchronized (this.database) {
            // Same remove-then-insert by name as addScheduledTask. The removed row count is only
            // logged.
            Logger.d("DiskTaskRepository", task.getTag() + " Removed rows: " + removeScheduledTask(task));
            TaskEntity taskEntity = this.entityMapper.toEntity(task);
            ContentValues contentValues = this.scheduledTable.toContentValues(taskEntity);
            this.database.insert(this.scheduledTable, contentValues);
        }
        return 1L;
    }

    // Counts how often the step is used as execute or interruption trigger by running and scheduled tasks.
    public final int countTriggerUsages(PipelineStep step) {
        int count;
        synchronized (this.database) {
            // Event-based scheduled tasks are not counted. A task that is both running and
            // scheduled is counted in both lists. For example, if running task A has the step
            // among its execute triggers and scheduled task B has it in both lists, the result is
            // 1 + 2 = 3.
            count = countTriggerUsagesIn(getCurrentlyRunningTasks(), step) + 0 + countTriggerUsagesIn(getNonEventScheduledTasks(), step);
        }
        return count;
    }

    // Each task counts once per trigger list that contains the step.
    public final int countTriggerUsagesIn(List<Task2> tasks, PipelineStep step) {
        int count;
        synchronized (this.database) {
            count = 0;
            for (Task2 task : tasks) {
                int inExecuteTriggers = 0;
                for (PipelineStep trigger : task.executeTriggers) {
                    // Triggers match by equals, not by identity.
                    if (Intrinsics.areEqual(trigger, step)) {
                        inExecuteTriggers = 1;
                        break;
                    }
                }
                int inInterruptionTriggers = 0;
                for (PipelineStep trigger : task.interruptionTriggers) {
                    if (Intrinsics.areEqual(trigger, step)) {
                        inInterruptionTriggers = 1;
                        break;
                    }
                }
                // Each list adds at most 1 per task, even when the step occurs several times in
                // it.
                count = count + inExecuteTriggers + inInterruptionTriggers;
            }
        }
        return count;
    }

    public final boolean existsInTable(Task2 task, TaskTable<TaskEntity> taskTable) {
        boolean z;
        synchronized (this.database) {
            // Reads every row and compares names in memory, stopping at the first match. An empty
            // table yields false.
            List<TaskEntity> query = TaskDatabase.DefaultImpls.query(this.database, taskTable, null, null, 6, null);
            z = false;
            for (TaskEntity taskEntity : query) {
                if (Intrinsics.areEqual(taskEntity.name, task.name)) {
                    z = true;
                    break;
                }
            }
            Logger.d("DiskTaskRepository", task.getTag() + " Task " + task.name + " present in table " + taskTable.getTableName() + ": " + z);
        }
        return z;
    }

    public final Task2 getScheduledTask(Task2 task) {
        Task2 scheduledTask;
        Logger.d("DiskTaskRepository", Intrinsics.stringPlus("getScheduledTask() called with: task = ", task.name));
        synchronized (this.database) {
            List<TaskEntity> select = this.database.select(this.scheduledTable, CollectionsKt.listOf("name"), CollectionsKt.listOf(task.name));
            // The mapper is cast to DbHelperWrapper, so any other Holder implementation throws
            // ClassCastException here. When several rows share the name, the first row is used. No
            // row gives null.
            scheduledTask = select.isEmpty() ? null : (Task2) ((DbHelperWrapper) this.entityMapper).toModel(CollectionsKt.first(select));
        }
        return scheduledTask;
    }

    public final Task2 updateScheduleInPipelineFlag(Task2 task, boolean isScheduledInPipeline) {
        Task2 task2;
        Logger.d("DiskTaskRepository", StringBuilderFactory.create("updateScheduleInPipelineFlag() called with: task = ").append(task.name).append(", isScheduledInPipeline = ").append(isScheduledInPipeline).toString());
        synchronized (this.database) {
            // The existence check is by name, but the update below is keyed by the entity id.
            if (getScheduledTask(task) != null) {
                // Copies the task with only isScheduledInPipeline changed, and returns that copy
                // so callers see the new flag.
                task2 = Task2.copy$default(task, 0L, null, null, null, null, null, null, isScheduledInPipeline, null, 1073610751);
                TaskEntity taskEntity = this.entityMapper.toEntity(task2);
                this.database.update(this.scheduledTable, this.scheduledTable.toContentValues(taskEntity), taskEntity.id);
            } else {
                Logger.w("DiskTaskRepository", "Task " + task.id + " is not present in schedule task table. Returning.");
                // Nothing is written, and the task passed in is returned unchanged.
                task2 = task;
            }
        }
        return task2;
    }
}
