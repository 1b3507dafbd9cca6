package app.fetch;

import kotlin.jvm.internal.Ref.LongRef;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class LongSetter extends Lambda implements Function1 {
    public final LongRef holder;

    public LongSetter(LongRef holder) {
        super(1);
        this.holder = holder;
    }

    @Override
    public Object invoke(Object it) {
        // Accepts any Number; fractional values are truncated by longValue.
        long value = ((Number) it).longValue();
        // Overwrites the holder's value; readers see the last write.
        this.holder.element = value;
        return Unit.INSTANCE;
    }
}
