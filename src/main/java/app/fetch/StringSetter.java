package app.fetch;

import sj.b0_2;

import gi.q_2;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

public final class StringSetter extends Lambda implements q_2 {
    public static final StringSetter instance = new StringSetter();

    public StringSetter() {
        super(3);
    }

    @Override
    public Object j(Object builder, Object key, Object value) {
        ((b0_2.a_2) builder).a((String) key, (String) value);
        return Unit.INSTANCE;
    }
}
