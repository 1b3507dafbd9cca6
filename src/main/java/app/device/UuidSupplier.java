/*
 * Wraps a fresh random UUID string in a new PlayOnPageSetting, so every call yields a different
 * id.
 */
package app.device;

import zendenia.mitetra.home.network.settings.keys.PlayOnPageSetting;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.UUID;

public final class UuidSupplier extends Lambda implements Function0 {
    public static final UuidSupplier INSTANCE = new UuidSupplier();

    public UuidSupplier() {
        super(0);
    }

    public final Object invoke() {
        String idString = UUID.randomUUID().toString();
        return new PlayOnPageSetting(idString);
    }
}
