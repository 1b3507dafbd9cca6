// Stand-in for the network-measurement SDK's parameters of a job that schedules a task.
package d9;

public final class JobParams {
    private final String taskName;
    private final long taskId;
    private final String scheduleType;

    public JobParams(String taskName, long taskId, String scheduleType) {
        this.taskName = taskName;
        this.taskId = taskId;
        this.scheduleType = scheduleType;
    }

    public String getTaskName() {
        return taskName;
    }

    public long getTaskId() {
        return taskId;
    }

    public String getScheduleType() {
        return scheduleType;
    }
}
