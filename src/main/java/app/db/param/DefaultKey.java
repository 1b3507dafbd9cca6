/*
 * A stateless DownloadKind that exposes a shared instance.
 */
package app.db.param;

import sampling.DownloadKind;

public final class DefaultKey extends DownloadKind {
    public static final DefaultKey INSTANCE = new DefaultKey();
}
