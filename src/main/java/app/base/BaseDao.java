/*
 * Gives every DAO a shared findByKey built on its own findByTypeAndKey, so subclasses supply the
 * list query and inherit the single-row lookup.
 */
package app.base;

import app.location2.CacheDao;
import cache.CacheRecord;

import java.util.List;

/**
 * The common base of the SDK's DAOs: each table's DAO implements the CacheDao contract for its
 * own entity.
 */
public abstract class BaseDao implements CacheDao {

    public BaseDao() {
    }

    /**
     * The first row that findByTypeAndKey gives for the type and key, or null when there is none.
     */
    @Override
    public CacheRecord findByKey(String key, int type) {
        // The arguments go in reversed order because findByTypeAndKey takes the type first.
        List rows = findByTypeAndKey(type, key);
        // findByTypeAndKey must return a list and never null; any rows past the first are ignored.
        return rows.isEmpty() ? null : (CacheRecord) rows.get(0);
    }
}
