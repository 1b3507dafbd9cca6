package app.fetch;

import okhttp3.Request;

import kotlin.jvm.functions.Function3;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

public final class StringSetter extends Lambda implements Function3 {
    public static final StringSetter instance = new StringSetter();

    public StringSetter() {
        super(3);
    }

    @Override
    public Object invoke(Object builder, Object key, Object value) {
        ((Request.Builder) builder).addHeader((String) key, (String) value);
        return Unit.INSTANCE;
    }
}
