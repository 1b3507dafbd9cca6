/*
 * Callbacks through which a MediaPlayer reports playback state, position, errors with what and
 * extra codes, and video size.
 */
package app.media3;

import android.media.MediaPlayer;
import android.support.v4.media.session.PlaybackStateCompat;

public interface PlayerListener {
    void onPlaybackStateChanged(MediaPlayer player, PlaybackStateCompat state);

    void onPositionChanged(MediaPlayer player, long position);

    void onError(MediaPlayer player, int what, int extra);

    void onVideoSizeChanged(MediaPlayer player, int width, int height);
}
