package app.device;

import zendenia.mitetra.home.network.settings.keys.PlayOnPageSetting;

import gi.a_2;
import hi.s_2;

import java.util.UUID;

public final class UuidSupplier extends s_2 implements a_2 {
    public static final UuidSupplier INSTANCE = new UuidSupplier();

    public UuidSupplier() {
        super(0);
    }

    public final Object invoke() {
        String idString = UUID.randomUUID().toString();
        return new PlayOnPageSetting(idString);
    }
}
