/*
 * Zero-argument function that ConverterHolder uses as its lazy initializer. It opens shared
 * preferences through DbFactory, using the owner's context and the name returned by
 * StringCodec.encode, and wraps them in a new PreferencesStore.
 */
package storage;

import android.content.SharedPreferences;

import app.connectivity.PreferencesStore;
import app.location2.StringCodec;

import kotlin.jvm.functions.Function0;

import java.util.LinkedHashMap;

import kotlin.jvm.internal.Lambda;

import prefs.DbFactory;

public final class PreferencesProvider extends Lambda implements Function0 {

    public final ConverterHolder owner;

    public PreferencesProvider(ConverterHolder owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        Object companion = PreferencesStore.companion;
        LinkedHashMap instances = DbFactory.instances;
        // This runs only when invoked, so the preferences are opened on first use rather than when
        // ConverterHolder is built.
        SharedPreferences preferences = DbFactory.open(
                this.owner.context, StringCodec.encode("pref_fix_temp"));
        return new PreferencesStore(preferences);
    }
}
