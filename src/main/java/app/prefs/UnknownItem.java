/*
 * Empty DownloadKind subclass; HistoryEntry returns its one static instance as the kind of every
 * entry.
 */
package app.prefs;

import sampling.DownloadKind;

public final class UnknownItem extends DownloadKind {
}
