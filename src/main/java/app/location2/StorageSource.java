/*
 * Lists the record operations that the cache DAOs and a table-less store share, so calling code
 * can use either one through this type.
 */
package app.location2;

import java.util.ArrayList;
import java.util.List;

import cache.CacheRecord;

/**
 * The part of the CacheDao contract that a store of records without a table (storage.SharedPrefsStore)
 * implements too.
 */
public interface StorageSource {
    int deleteById(long id);

    int deleteByIds(ArrayList<Long> ids);

    long insert(CacheRecord record);

    List findByLimit(int limit);

    /**
     * Takes the type before the key, the reverse of findByKey; BaseDao builds findByKey from it
     * and casts its elements to CacheRecord.
     */
    List findByTypeAndKey(int type, String key);

    CacheRecord findByKey(String key, int type);

    CacheRecord findByKeyAndId(String key, long id);

    CacheRecord findById(long id);

    long update(CacheRecord record);

    List findRecent(int limit);

    List insertAll(List records);

    int count(long id);
}
