/*
 * Moves title, album and artist between this holder and an audio file's tag through jaudiotagger.
 * After a successful save, the media store is asked to rescan the file so its listings, as
 * MediaStoreUtils reads them, show the new values.
 */
package app.media;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;

/**
 * Title, album and artist of an audio file; load and save read and write them in the file's tag.
 */
public class SongInfo {
    public String title;
    public String album;
    public String artist;

    public SongInfo(String title, String album, String artist) {
        this.title = title;
        this.album = album;
        this.artist = artist;
    }

    /** Returns the tags of the file at path, or null when it has none or cannot be read. */
    public static SongInfo load(Context context, String path) {
        try {
            Tag tag = AudioFileIO.read(new File(path)).getTag();
            if (tag != null) {
                return new SongInfo(tag.getFirst(FieldKey.TITLE), tag.getFirst(FieldKey.ALBUM), tag.getFirst(FieldKey.ARTIST));
            }
        } catch (Exception ignored) {}
        return null;
    }

    /** Writes the tags into the file at path and has the media store read it again. */
    public static boolean save(Context context, String path, SongInfo info) {
        try {
            AudioFile file = AudioFileIO.read(new File(path));
            // A file with no tag gets a default one, so saving also works on untagged files.
            Tag tag = file.getTagOrCreateAndSetDefault();
            setField(tag, FieldKey.TITLE, info.title);
            setField(tag, FieldKey.ALBUM, info.album);
            setField(tag, FieldKey.ARTIST, info.artist);
            file.commit();
        } catch (Exception e) {
            return false;
        }
        // This is reached only when commit finished without throwing, because every failure has
        // already returned false.
        MediaScannerConnection.scanFile(context, new String[] {path}, null, null);
        return true;
    }

    private static void setField(Tag tag, FieldKey key, String value) throws Exception {
        // A null or empty value deletes the field instead of writing it, so clearing a title in
        // the holder removes the title from the file.
        if (value == null || value.isEmpty()) {
            tag.deleteField(key);
        } else {
            tag.setField(key, value);
        }
    }
}
