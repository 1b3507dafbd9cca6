/*
 * Table wrapper routing every BaseDao call to the given PurpleDao, also kept as settings.
 */
package app.network;

import app.store.PurpleDao;

public final class SettingsTimeline extends DelegatingTable {
    public final PurpleDao settings;

    public SettingsTimeline(PurpleDao settings) {
        super(settings);
        this.settings = settings;
    }
}
