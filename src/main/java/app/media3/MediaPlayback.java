/*
 * Contract for a player bound to a support-library media session: callers set the source, mode and
 * listener, control play, pause and release, and read the session, its token, playback state,
 * metadata and playback info.
 */
package app.media3;

import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import playback.PlaybackInfo;

import sources.PlayerSource;

public interface MediaPlayback {
    MediaSessionCompat.Token getSessionToken();

    void setSource(PlayerSource source);

    void setMode(int mode);

    PlaybackStateCompat getPlaybackState();

    void setListener(PlayerListener listener);

    MediaSessionCompat getMediaSession();

    PlaybackInfo getPlaybackInfo();

    MediaMetadataCompat getMetadata();

    boolean isRunning();

    void onDestroy();

    void pause();

    void play();

    void release();
}
