// Stand-in for the network-measurement SDK's task queue: runs what is submitted, in order, on one
// background thread.
package g7;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskQueue {
    private static final ExecutorService QUEUE = Executors.newSingleThreadExecutor();

    public static void submit(Runnable task) {
        QUEUE.execute(task);
    }
}
