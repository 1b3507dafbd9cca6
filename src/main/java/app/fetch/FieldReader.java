package app.fetch;

import kotlin.jvm.internal.Ref.LongRef;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FieldReader extends Lambda implements Function0 {
    public final LongRef ref;

    public FieldReader(LongRef ref) {
        super(0);
        this.ref = ref;
    }

    @Override
    public Object invoke() {
        // Returns the current value each call, not the value at construction.
        return this.ref.element;
    }

}
