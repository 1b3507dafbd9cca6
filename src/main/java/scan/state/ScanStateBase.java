/*
 * Abstract CacheRecord base that always passes 0 up to CacheRecord and requires subclasses to
 * supply timestamps, a config task, a policy type and an origin.
 */
package scan.state;

import base.task.AbstractTask;

import cache.CacheRecord;

import delegate.DelegateType;

public abstract class ScanStateBase extends CacheRecord {
    public ScanStateBase() {
        super(0);
    }

    public ScanStateBase(int i) {
        // The argument is ignored, so this behaves exactly like the no-argument constructor.
        this();
    }

    public abstract long getCreatedAt();

    public abstract long getExpiresAt();

    public abstract AbstractTask getConfig();

    public abstract DelegateType getPolicy();

    public abstract String getOrigin();
}
