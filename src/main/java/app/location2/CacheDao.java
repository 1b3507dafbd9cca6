package app.location2;

import java.util.ArrayList;
import java.util.List;

import cache.CacheRecord;

/**
 * Data-access contract for cache records; int results are affected row counts.
 */
public interface CacheDao extends StorageSource {
    int deleteById(long id);

    int deleteByIds(ArrayList<Long> ids);

    int deleteAll(List<Long> ids);

    int updateEntry(CacheRecord entry);

    /**
     * Returns the row id of the new record.
     */
    long insert(CacheRecord record);

    List findByLimit(int limit);

    List findByTypeAndKey(int type, String key);

    /**
     * Returns one record by key and type, or none.
     */
    CacheRecord findByKey(String key, int type);

    CacheRecord findByKeyAndId(String key, long id);

    CacheRecord findById(long id);

    long update(CacheRecord record);

    List findRecent(int limit);

    List insertAll(List records);

    CacheRecord findOne(long id);

    int count(long id);
}
