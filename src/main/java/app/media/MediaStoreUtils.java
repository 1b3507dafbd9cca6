/*
 * Reads audio metadata from Android's MediaStore through the content resolver: one track's title,
 * album and artist looked up by file path, and every album's art path keyed by album id. Both
 * methods close their cursor in a finally block, so a failed read still releases it, and a null
 * cursor ends the call early.
 */
package app.media;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.HashMap;
import java.util.Map;

public class MediaStoreUtils {
    /** Returns the media store's tags of the audio file at path, or null when it is not listed. */
    public static SongInfo queryTrackInfo(Context context, String path) {
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ARTIST},
                MediaStore.Audio.Media.DATA + "=?", new String[] {path}, null);
        if (cursor == null) {
            return null;
        }
        try {
            // The projection order fixes the column indices at 0 title, 1 album, 2 artist, and
            // only the first matching row is used.
            return cursor.moveToFirst() ? new SongInfo(cursor.getString(0), cursor.getString(1), cursor.getString(2)) : null;
        } finally {
            cursor.close();
        }
    }

    /** Returns the art path of each album in the media store's albums table, by album id. */
    public static Map<Long, String> getAlbumArtPaths(Context context) {
        Map<Long, String> paths = new HashMap<Long, String>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.Audio.Albums._ID, MediaStore.Audio.Albums.ALBUM_ART}, null, null, null);
        if (cursor == null) {
            return paths;
        }
        try {
            while (cursor.moveToNext()) {
                // A later row with the same id would replace the earlier entry, and a null
                // ALBUM_ART is stored as a null value.
                paths.put(cursor.getLong(0), cursor.getString(1));
            }
        } finally {
            cursor.close();
        }
        return paths;
    }
}
