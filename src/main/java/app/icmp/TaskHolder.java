/*
 * Bundles a task with its listener in one object holding final references.
 */
package app.icmp;

public final class TaskHolder {
    public final Task3 task;
    public final Logger2 listener;

    public TaskHolder(Task3 task, Logger2 listener) {
        this.task = task;
        this.listener = listener;
    }
}
