/*
 * An abstract marker base; neither constructor does anything or keeps its argument.
 */
package sampling;

/**
 * The kind a stored record reports (CacheRecord.getKind()); subclasses are shared markers.
 */
public abstract class DownloadKind {

    public DownloadKind() {
    }

    public DownloadKind(int unused) {
    }
}
