/*
 * Declares the operations of a task store: adding, removing and listing running and scheduled
 * tasks, checking membership, setting the in-pipeline flag, reading execution counts, a
 * running-task flag, and the last intensive task run time.
 */
package app.icmp;

import java.util.List;

public interface TaskRepository {
    long addCurrentlyRunningTask(Task2 task);

    long addScheduledTask(Task2 task);

    List<Task2> getAllScheduledTasks();

    int getExecutionCount(Task2 task);

    List<Task2> getEventBasedTasks();

    List<Task2> getCurrentlyRunningTasks();

    boolean hasRunningTask();

    long getLastIntensiveTaskRunTime();

    List<Task2> getNonEventScheduledTasks();

    Task2 markInPipeline(Task2 task);

    Task2 markNotInPipeline(Task2 task);

    int removeCurrentlyRunningTask(Task2 task);

    int removeScheduledTask(Task2 task);

    void setLastIntensiveTaskRunTime(long time);

    long updateTask(Task2 task);

    boolean isScheduled(Task2 task);

    boolean isCurrentlyRunning(Task2 task);
}
