/*
 * Marker subtype of DownloadKind with no members of its own, used as the shared kind for download
 * items.
 */
package app.download.model;

import sampling.DownloadKind;

public final class EmptyKind extends DownloadKind {
}
