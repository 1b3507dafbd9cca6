/*
 * Thread pool with no core threads and no real thread cap; a SynchronousQueue hands each task
 * straight to a thread, and idle threads end after 60 seconds.
 */
package app.icmp;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class BoundedTaskExecutor extends ThreadPoolExecutor {
    public final Logger2 baseQueue;

    public BoundedTaskExecutor(Logger2 baseQueue) {
        super(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS,
            new SynchronousQueue<Runnable>());
        this.baseQueue = baseQueue;
    }
}
