package lifecycle;

import lang.LambdaBase;
import functions.Supplier;

/**
 * Computes the process state anew each time it is invoked, without caching.
 */
public final class ProcessStateAction extends LambdaBase implements Supplier {
    public final ForegroundTracker tracker;

    public ProcessStateAction(ForegroundTracker tracker) {
        super(0);
        this.tracker = tracker;
    }

    @Override
    public final Object invoke() {
        return tracker.currentProcessState();
    }
}
