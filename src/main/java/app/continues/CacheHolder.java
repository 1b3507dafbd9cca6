/*
 * Holds a settings store and a tracker, and hands creation of the CacheClient to a Kotlin lazy
 * value built by CacheFactory.
 */
package app.continues;

import app.fetch.SettingsStore;

import app.location2.Tracker2;

import dispatch.DispatchHandle;

import providers.CachedProvider;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class CacheHolder implements DispatchHandle {
   public final SettingsStore client;
   public final Tracker2 storage;
   public final Lazy lazyCache;
   public volatile CachedProvider cachedProvider;

   public CacheHolder(SettingsStore client, Tracker2 storage, FfmpegExecutor processExecutor) {
      this.client = client;
      this.storage = storage;
      // Passing this early works because the lazy initializer only reads the fields on first
      // access, after both are assigned.
      this.lazyCache = LazyKt.lazy(new CacheFactory(this));
   }

}
