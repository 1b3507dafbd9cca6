package app.debug;

import android.os.Debug;

import lambda.LambdaBase;
import functions.Supplier;

/**
 * Supplier that reports whether a debugger is attached at the moment of each call; the result is
 * never cached.
 */
public final class DebuggerStatus extends LambdaBase implements Supplier {

    public static final DebuggerStatus INSTANCE = new DebuggerStatus();

    public DebuggerStatus() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return Debug.isDebuggerConnected();
    }
}
