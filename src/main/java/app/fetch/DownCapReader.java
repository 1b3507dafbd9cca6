package app.fetch;

import app.location2.StringCodec;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DownCapReader extends Lambda implements Function0 {
    public static final DownCapReader instance = new DownCapReader();

    public DownCapReader() {
        super(0);
    }

    @Override
    public Object invoke() {
        // Decodes the fixed key on every call; nothing is cached.
        return StringCodec.decodeString("pref_down_cap");
    }
}
