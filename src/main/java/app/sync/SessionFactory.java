/*
 * Builds a TimedCache and binds it to the stored CacheEntry for its key.
 */
package app.sync;

import app.db.param.CacheEntry;
import app.fetch.SettingsStore;
import app.time.DateFormats;
import kotlin.jvm.functions.Function1;

public abstract class SessionFactory {

  public static TimedCache create(long key, long interval, boolean resetInterval, boolean requestSync, SettingsStore settings, Function1 callback) {
    TimedCache session = new TimedCache(key, interval, requestSync, resetInterval, settings, callback);

    CacheEntry parcel = (CacheEntry) session.store.dao.getById(key);

    // With no row for this key, a new entry is inserted. Both its timestamps are now, and it
    // carries the requestSync flag and a formatted date.
    if (parcel == null) {
      long now = System.currentTimeMillis();
      CacheEntry pParcel = new CacheEntry(key, now, now, requestSync, DateFormats.formatDate(now));
      session.store.dao.insert(pParcel);
      parcel = pParcel;
    }

    session.cachedEntry = parcel;

    return session;
  }
}
