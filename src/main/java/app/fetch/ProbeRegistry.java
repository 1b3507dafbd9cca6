package app.fetch;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class ProbeRegistry {
    public static final Lazy supportProbe$delegate;
    public static final Lazy classProbe$delegate;

    static {
        // Each probe runs at most once, on first access of its Lazy, and the Boolean is cached
        // afterwards.
        supportProbe$delegate = LazyKt.lazy(SecureProbe.instance);
        classProbe$delegate = LazyKt.lazy(ReflectionProbe.instance);
    }

}
