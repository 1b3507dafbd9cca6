/*
 * Forwards every BaseDao operation unchanged to a wrapped BaseDao, returning its results and
 * letting its exceptions pass through. Each override is final, so subclasses such as
 * SettingsTimeline inherit the forwarding but cannot alter it, and they can only add fields or
 * helpers. The wrapper keeps no state of its own beyond the delegate reference.
 */
package app.network;

import app.base.BaseDao;
import cache.CacheRecord;

import java.util.ArrayList;
import java.util.List;

public class DelegatingTable extends BaseDao {
    /**
     * Every call dereferences this field, so it must be non-null or each method throws
     * NullPointerException.
     */
    public final BaseDao delegate;

    public DelegatingTable(BaseDao delegate) {
        super();
        this.delegate = delegate;
    }

    @Override
    public final int deleteById(long time) {
        return this.delegate.deleteById(time);
    }

    @Override
    public final CacheRecord findById(long time) {
        return this.delegate.findById(time);
    }

    @Override
    public final long insert(CacheRecord record) {
        return this.delegate.insert(record);
    }

    @Override
    public final int count(long time) {
        return this.delegate.count(time);
    }

    @Override
    public final int deleteByIds(ArrayList<Long> entries) {
        // Takes an ArrayList, whereas deleteAll accepts any List; callers must match each
        // signature.
        return this.delegate.deleteByIds(entries);
    }

    @Override
    public final List findByLimit(int index) {
        return this.delegate.findByLimit(index);
    }

    @Override
    public final int deleteAll(List<Long> items) {
        return this.delegate.deleteAll(items);
    }

    @Override
    public final List insertAll(List payload) {
        return this.delegate.insertAll(payload);
    }

    @Override
    public final int updateEntry(CacheRecord filter) {
        return this.delegate.updateEntry(filter);
    }

    @Override
    public final CacheRecord findOne(long time) {
        return this.delegate.findOne(time);
    }

    @Override
    public final long update(CacheRecord bounds) {
        return this.delegate.update(bounds);
    }

    @Override
    public final List findRecent(int offset) {
        return this.delegate.findRecent(offset);
    }

    @Override
    public final List findByTypeAndKey(int type, String key) {
        return this.delegate.findByTypeAndKey(type, key);
    }

    @Override
    public final CacheRecord findByKeyAndId(String startKey, long timeline) {
        return this.delegate.findByKeyAndId(startKey, timeline);
    }
}
