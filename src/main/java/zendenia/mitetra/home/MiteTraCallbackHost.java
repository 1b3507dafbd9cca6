/*
 * Holds a MiteTra.FormatTask in a public field and can be passed wherever a VideoFormat.Callback
 * is expected.
 */
package zendenia.mitetra.home;

import common.VideoFormat;

public final class MiteTraCallbackHost implements VideoFormat.Callback {
    public final MiteTra.FormatTask host;

    public MiteTraCallbackHost(MiteTra.FormatTask host) {
        this.host = host;
    }
}
