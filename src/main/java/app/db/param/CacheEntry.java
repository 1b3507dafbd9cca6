/*
 * Holds a cache record made of a timestamp, a last-access time, a maximum size, a pinned flag and
 * an optional key. Its id is the timestamp and its kind is a shared DefaultKey. Equality and
 * hashing cover all five fields. Because lastAccess and pinned are mutable, changing them alters
 * both equals and hashCode.
 */
package app.db.param;

import app.continues.LongMixer;
import cache.CacheRecord;
import kotlin.jvm.internal.Intrinsics;
import sampling.DownloadKind;

public final class CacheEntry extends CacheRecord {
    /**
     * getKind returns this DefaultKey created by CacheEntry, not DefaultKey.INSTANCE.
     */
    public static final DefaultKey INSTANCE = new DefaultKey();
      public final long timestamp;
      public long lastAccess;
      public final long maxSize;
      public boolean pinned;
      public final String key;

      public CacheEntry (
            final long timestamp,
            final long lastAccess,
            final long maxSize,
            final boolean pinned,
            final String key) {
         super(0);
         this.timestamp = timestamp;
         this.lastAccess = lastAccess;
         this.maxSize = maxSize;
         this.pinned = pinned;
         this.key = key;
      }

      @Override
      public long getId() {
         // The id is the timestamp, so two entries with the same timestamp share an id even when
         // they are not equal.
         return this.timestamp;
      }

      @Override
      public DownloadKind getKind() {
         return INSTANCE;
      }

      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof CacheEntry)) {
            return false;
         } else {
            final CacheEntry that = (CacheEntry)other;
            if (this.timestamp != that.timestamp) {
               return false;
            } else if (this.lastAccess != that.lastAccess) {
               return false;
            } else if (this.maxSize != that.maxSize) {
               return false;
            } else if (this.pinned != that.pinned) {
               return false;
            } else {
               // Intrinsics.areEqual treats two null keys as equal.
               return Intrinsics.areEqual(this.key, that.key);
            }
         }
      }

      public int hashCode() {
         // The timestamp hash seeds the result, and each further field is folded in with
         // multiplier 31. pinned adds 1 or 0, and a null key adds 0.
         int result = Long.hashCode(this.timestamp) * 31;
         result = LongMixer.combine(this.lastAccess, result, 31);
         result = LongMixer.combine(this.maxSize, result, 31);
         result = (result + (this.pinned ? 1 : 0)) * 31;
         return (this.key == null ? 0 : this.key.hashCode()) + result;
      }

      public String toString() {
         // This uses CacheRecord's text, so none of the fields above appear in it.
         return super.toString();
      }
}
