package app.media;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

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
            return cursor.moveToFirst() ? new SongInfo(cursor.getString(0), cursor.getString(1), cursor.getString(2)) : null;
        } finally {
            cursor.close();
        }
    }
}
