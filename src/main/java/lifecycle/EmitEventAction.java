/*
 * Function that casts its argument to ProcessState and offers it to the held channel.
 */
package lifecycle;

import kotlinx.coroutines.channels.SendChannel;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import state.ProcessState;

public final class EmitEventAction  extends Lambda implements Function1 {
    public final SendChannel eventSink;

    public EmitEventAction(SendChannel eventSink) {
        super(1);
        this.eventSink = eventSink;
    }

    @Override
    public final Object invoke( Object p1) {
        Object it =  p1;
        ProcessState it2 = (ProcessState) it;
        // The result of offer is ignored, so a value not accepted at once is dropped.
        eventSink.offer(it2);
        return Unit.INSTANCE;
    }
}
