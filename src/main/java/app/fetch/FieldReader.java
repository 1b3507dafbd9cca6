package app.fetch;

import hi.c0_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FieldReader extends Lambda implements Function0 {
    public final c0_2 ref;

    public FieldReader(c0_2 ref) {
        super(0);
        this.ref = ref;
    }

    @Override
    public Object invoke() {
        // Returns the current value each call, not the value at construction.
        return this.ref.a;
    }

}
