package app.fetch;

import storage.Codec;

import util.codec.Base64Codec;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ConfigLookup extends Lambda implements Function0 {
    public final ResourceLoader settings;

    public ConfigLookup(ResourceLoader settings) {
        super(0);
        this.settings = settings;
    }

    @Override
    public Object invoke() {
        ResourceLoader loader = this.settings;
        Codec session = loader.session;
        // The id is fetched on each call, so a changing provider yields a fresh decode.
        String id = (String) loader.idProvider.invoke();
        // Throws ClassCastException unless the session codec is a Base64Codec.
        return ((Base64Codec) session).decodeBase64(id);
    }
}
