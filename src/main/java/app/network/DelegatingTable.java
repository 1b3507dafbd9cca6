package app.network;

import app.base.BaseDao;
import app.db.param.CacheEntry;
import cache.CacheRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Every query is forwarded unchanged; the methods are final, so subclasses cannot alter them.
 */
public class DelegatingTable extends BaseDao {
    public final BaseDao delegate;

    /**
     * The delegate answers every call, so it must not be null.
     */
    public DelegatingTable(BaseDao delegate) {
        super();
        this.delegate = delegate;
    }

    @Override
    public final int countAtTime(long time) {
        return this.delegate.countAtTime(time);
    }

    @Override
    public final CacheRecord findAtTime(long time) {
        return this.delegate.findAtTime(time);
    }

    @Override
    public final long timeOf(CacheRecord record) {
        return this.delegate.timeOf(record);
    }

    @Override
    public final int indexAtTime(long time) {
        return this.delegate.indexAtTime(time);
    }

    @Override
    public final int countEntries(ArrayList entries) {
        return this.delegate.countEntries(entries);
    }

    @Override
    public final List listFor(int index) {
        return this.delegate.listFor(index);
    }

    @Override
    public final int countListEntries(List items) {
        return this.delegate.countListEntries(items);
    }

    @Override
    public final List copyOfList(List payload) {
        return this.delegate.copyOfList(payload);
    }

    @Override
    public final int countByFilter(CacheEntry filter) {
        return this.delegate.countByFilter(filter);
    }

    @Override
    public final CacheRecord rangeAt(long time) {
        return this.delegate.rangeAt(time);
    }

    @Override
    public final long lengthOfRange(CacheRecord bounds) {
        return this.delegate.lengthOfRange(bounds);
    }

    @Override
    public final List rowsAt(int offset) {
        return this.delegate.rowsAt(offset);
    }

    @Override
    public final List rowsByKey(int offset, String key) {
        return this.delegate.rowsByKey(offset, key);
    }

    @Override
    public final CacheRecord findByKey(String startKey, long timeline) {
        return this.delegate.findByKey(startKey, timeline);
    }
}
