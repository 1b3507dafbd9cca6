/*
 * Supplies a no-argument Kotlin function object whose invoke reports whether a debugger is
 * attached right now.
 */
package app.debug;

import android.os.Debug;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class DebuggerStatus extends Lambda implements Function0 {

    public static final DebuggerStatus INSTANCE = new DebuggerStatus();

    public DebuggerStatus() {
        super(0);
    }

    @Override
    public final Object invoke() {
        // The primitive result is autoboxed to a Boolean to fit the Object return type.
        return Debug.isDebuggerConnected();
    }
}
