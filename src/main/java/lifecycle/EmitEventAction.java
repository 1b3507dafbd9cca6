package lifecycle;

import channels.EventSink;
import lang.LambdaBase;
import functions.Function1;
import core.Unit;
import state.ProcessState;

/**
 * Forwards each emitted ProcessState to the sink.
 */
public final class EmitEventAction  extends LambdaBase implements Function1 {
    public final EventSink eventSink;

    public EmitEventAction(EventSink eventSink) {
        super(1);
        this.eventSink = eventSink;
    }

    @Override
    public final Object invoke( Object p1) {
        Object it =  p1;
        // The argument must be a ProcessState or the cast throws.
        ProcessState it2 = (ProcessState) it;
        eventSink.offer(it2);
        return Unit.INSTANCE;
    }
}
