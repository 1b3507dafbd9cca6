/*
 * Keeps in-memory lists of the device's videos and audio files, read from the platform media
 * store. The lone instance starts a background thread that loads videos, then audio, then sets
 * loaded; any exception there ends the thread with loaded left false. Both loaders pass through
 * queryMedia, which narrows rows by folder preferences and returns newest first. addItem runs on
 * the caller's thread, puts one new file at the top of the matching list and calls every
 * registered listener.
 */
package model;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.provider.MediaStore;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import config.AppConfig;
import app.media.MediaStoreUtils;
import app.media.SongInfo;
import app.utils.PreferenceStore;

public class MediaScanner {

    public interface ScanListener {
        void update();
    }

    public static MediaScanner instance;
    private Context context;
    public boolean loaded;
    private List<ScanListener> listeners = new ArrayList<ScanListener>();
    /**
     * A single retriever is shared by every addItem call on this instance.
     */
    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
    public ArrayList<MediaItem> videos = new ArrayList<MediaItem>();
    public ArrayList<MediaItem> audios = new ArrayList<MediaItem>();

    private MediaScanner(Context context) {
        // The application context is kept so the long-lived instance does not hold the caller's
        // context.
        this.context = context.getApplicationContext();
        new Thread() {
            @Override
            public void run() {
                try {
                    MediaScanner.this.loadVideo();
                    MediaScanner.this.loadAudio();
                    MediaScanner.this.loaded = true;
                } catch (Exception e) {
                }
            }
        }.start();
    }

    public static MediaScanner getInstance(Context context) {
        if (instance == null) {
            instance = new MediaScanner(context);
        }
        return instance;
    }

    // Restricts the query to the chosen folders, or excludes the camera folder unless it is included.
    private Cursor queryMedia(String[] columns, boolean isAudio) {
        PreferenceStore prefs = PreferenceStore.getExistingInstance();
        boolean useCustomFolder = prefs.readBoolean(isAudio ? "pref_music_folder_sel" : "pref_video_folder_sel", false);
        boolean includeDcim = prefs.readBoolean("pref_include_dcim", false);
        ArrayList<String> args = null;
        String selection = null;
        if (useCustomFolder) {
            String customFolders = prefs.readString(isAudio ? "pref_music_folders" : "pref_video_folders", null);
            args = new ArrayList<String>();
            String defaultFolder = prefs.readString(isAudio ? "pref_folder_audio" : "pref_folder", AppConfig.externalStorageDir + (isAudio ? "/Music" : "/Video"));
            args.add(defaultFolder + "%");
            if (customFolders != null) {
                for (String entry : customFolders.split(":")) {
                    args.add(entry + "%");
                }
            }
            // At least the default folder is always added, so the selection is never empty here.
            selection = "";
            for (int i = 0; i < args.size(); i++) {
                selection = selection + String.format(" OR %s LIKE ?", MediaStore.MediaColumns.DATA);
            }
            selection = selection.replaceFirst(" OR ", "");
        } else if (!includeDcim) {
            selection = String.format("%s NOT LIKE ?", MediaStore.MediaColumns.DATA);
            args = new ArrayList<String>();
            args.add(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DCIM + "%");
        }
        return context.getContentResolver().query(
                isAudio ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI : MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                columns,
                selection,
                args == null ? null : (String[]) args.toArray(new String[0]),
                "date_added DESC");
    }

    /**
     * If metadata cannot be read or parsed, the item keeps its existing duration and is still
     * added.
     */
    public void addItem(MediaItem item) throws IllegalArgumentException {
        try {
            retriever.setDataSource(item.getFullPath());
            item.duration = Long.parseLong(retriever.extractMetadata(9));
        } catch (Exception e) {
        }
        if (MediaItem.isAudioExtension(item.getExtension())) {
            // Inserted at index 0 so new files sit first, matching the newest-first order of the
            // query.
            audios.add(0, item);
        } else {
            videos.add(0, item);
        }
        notifyListeners(item.getFullPath());
    }

    /**
     * The list is cleared first, so a reload replaces the entries rather than adding to them.
     */
    public void loadAudio() throws Exception {
        audios.clear();
        Map<Long, String> albumArtPaths = MediaStoreUtils.getAlbumArtPaths(context);
        Cursor cursor = queryMedia(new String[]{"_id", MediaStore.MediaColumns.DATA, "_size", MediaStore.MediaColumns.TITLE, "duration",
                MediaStore.Files.FileColumns.DATE_ADDED, MediaStore.Audio.AudioColumns.ARTIST, MediaStore.Audio.AudioColumns.ALBUM, "album_id"}, true);
        // A null or empty cursor leaves the list empty without error.
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            int idCol = cursor.getColumnIndex("_id");
            int sizeCol = cursor.getColumnIndex("_size");
            int titleCol = cursor.getColumnIndex(MediaStore.MediaColumns.TITLE);
            int dataCol = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
            int durationCol = cursor.getColumnIndex("duration");
            int dateCol = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATE_ADDED);
            int artistCol = cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ARTIST);
            int albumCol = cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ALBUM);
            while (!cursor.isAfterLast()) {
                MediaItem newItem = new MediaItem();
                newItem.audio = true;
                newItem.mediaId = cursor.getLong(idCol);
                String filePath = cursor.getString(dataCol);
                if (filePath == null) {
                    cursor.moveToNext();
                    continue;
                } else {
                    File file = new File(filePath);
                    newItem.fileName = file.getName();
                    newItem.folder = file.getParent();
                    newItem.byteCount = cursor.getLong(sizeCol);
                    newItem.size = newItem.byteCount;
                    newItem.duration = cursor.getLong(durationCol);
                    // DATE_ADDED is in seconds, so it is scaled to milliseconds before formatting:
                    // 1,000 becomes 1,000,000.
                    newItem.date = new SimpleDateFormat("yyyy-MM-dd HH:mm", context.getResources().getConfiguration().locale).format(Long.valueOf(cursor.getLong(dateCol) * 1000));
                    newItem.tags = new SongInfo(cursor.getString(titleCol), cursor.getString(albumCol), cursor.getString(artistCol));
                    // Stores the value the album-art map holds for the row's album id, or null
                    // when the album has no entry.
                    newItem.albumName = albumArtPaths.get(Long.valueOf(cursor.getLong(cursor.getColumnIndex("album_id"))));
                    // Source type 1 marks entries loaded from the media store.
                    newItem.sourceType = 1;
                    audios.add(newItem);
                    cursor.moveToNext();
                }
            }
        }
        if (AppConfig.gmsAvailable) {
            FirebaseCrashlytics.getInstance().log("load_audio");
        }
    }

    public void loadVideo() throws Exception {
        videos.clear();
        Cursor cursor = queryMedia(new String[]{"_id", MediaStore.MediaColumns.DATA, "_size", "duration", MediaStore.Files.FileColumns.DATE_ADDED}, false);
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            int idCol = cursor.getColumnIndex("_id");
            int sizeCol = cursor.getColumnIndex("_size");
            int dataCol = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
            int durationCol = cursor.getColumnIndex("duration");
            int dateCol = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATE_ADDED);
            while (!cursor.isAfterLast()) {
                MediaItem newItem = new MediaItem();
                newItem.mediaId = cursor.getLong(idCol);
                String filePath = cursor.getString(dataCol);
                // As with audio, rows without a file path are skipped; the cursor must still
                // advance or the loop never ends.
                if (filePath == null) {
                    cursor.moveToNext();
                    continue;
                }
                File file = new File(filePath);
                newItem.fileName = file.getName();
                newItem.folder = file.getParent();
                long fileSize = cursor.getLong(sizeCol);
                // A missing or zero size in the media store is replaced by the file's length on
                // disk.
                if (fileSize <= 0) {
                    fileSize = file.length();
                }
                newItem.byteCount = fileSize;
                newItem.size = fileSize;
                newItem.duration = cursor.getLong(durationCol);
                newItem.date = new SimpleDateFormat("yyyy-MM-dd HH:mm", context.getResources().getConfiguration().locale).format(Long.valueOf(cursor.getLong(dateCol) * 1000));
                newItem.sourceType = 1;
                videos.add(newItem);
                cursor.moveToNext();
            }
        }
        if (AppConfig.gmsAvailable) {
            FirebaseCrashlytics.getInstance().log("load_video");
        }
    }

    /**
     * The path argument is not passed on; each listener is just told to update.
     */
    public void notifyListeners(String path) {
        for (ScanListener listener : listeners) {
            listener.update();
        }
    }
}
