/*
 * A media file entry, local or downloaded, holding its path parts, size, dates, progress,
 * selection flags and optional song tags. setPath splits a path into folder and file name and
 * marks audio by extension, and the other helpers derive names, the thumbnail path and a display
 * title from those parts. Ordering uses the static sortField, so sorting with MediaItemComparator
 * follows whatever field is set at that moment. The constructors set defaults and then fill fields
 * from a file, from raw values, or from a VideoInfo.
 */
package model;

import android.os.Environment;
import android.webkit.JavascriptInterface;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import config.AppConfig;
import app.media.SongInfo;

public class MediaItem implements Comparable<MediaItem> {
    public String albumName;
    public boolean audio;
    public boolean checked;
    public int errors;
    public String folder;
    public String source;
    public boolean hidden;
    public long mediaId;
    public long byteCount;
    public long duration;
    public String fileName;
    public String title;
    public String date;
    public int progress;
    public long size;
    public String thumbName;
    public String tag;
    public int priority;
    public int sourceType;
    public boolean visible;
    public SongInfo tags;
    public long bytesTotal;
    public int index;
    public boolean playing;
    public boolean selected;
    public long[][] ranges;
    public String extraInfo;
    public String subtitle;
    // caption tracks of the video, as the extractor lists them
    public String captions;
    public static String thumbnailDir;
    public static int sortField;

    /**
     * 0/1 sort by file name, 2/3 by date, 4/5 by byte count and 6 by source type; odd modes are
     * descending. Mode 6 puts the higher source type first and breaks ties by newest date. Dates
     * use the zero-padded year-first pattern, so string order follows time order. A null date
     * makes the comparison return 0 instead of throwing.
     */
    @Override
    public int compareTo(MediaItem item) {
        switch (sortField) {
            case 0:
                return fileName.compareTo(item.fileName);
            case 1:
                return -fileName.compareTo(item.fileName);
            case 2:
                try {
                    return date.compareTo(item.date);
                } catch (Exception e3) {
                    return 0;
                }
            case 3:
                try {
                    return -date.compareTo(item.date);
                } catch (Exception e4) {
                    return 0;
                }
            case 4:
                return Long.valueOf(byteCount).compareTo(Long.valueOf(item.byteCount));
            case 5:
                return -Long.valueOf(byteCount).compareTo(Long.valueOf(item.byteCount));
            case 6:
                try {
                    int diff = -Integer.valueOf(sourceType).compareTo(Integer.valueOf(item.sourceType));
                    if (diff == 0) {
                        return -date.compareTo(item.date);
                    }
                    return diff;
                } catch (Exception e5) {
                    return 0;
                }
            default:
                return 0;
        }
    }

    public void reset() {
    }

    public String getExtension() {
        // With no dot, lastIndexOf gives -1, so the whole name is returned: "clip.mp4" gives
        // "mp4", "README" gives "README".
        return this.fileName.substring(this.fileName.lastIndexOf('.') + 1);
    }

    /**
     * Annotated so page script can call it when the object is exposed to a WebView.
     */
    @JavascriptInterface
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public String getTitle() {
        // When title is null, the text is built from progress, which the raw constructors fill
        // with the site type, and from source.
        return this.title != null ? this.title : SiteRegistry.buildUrl(this.progress, 4, this.source);
    }

    public static boolean isAudioExtension(String extension) {
        // Checked as a substring of the comma list and case-sensitively, so "MP3" is not audio.
        return "mp3,m4a,aac,ogg,flac".contains(extension);
    }

    @Override
    public boolean equals(Object obj) {
        // Identity is the folder plus file name; both fields must be non-null on this side.
        return (obj instanceof MediaItem) && this.fileName.equals(((MediaItem) obj).fileName) && this.folder.equals(((MediaItem) obj).folder);
    }

    public String getThumbnailPath() {
        String fileName;
        // An explicit thumbName wins. Otherwise local or URL-sourced items use the base file name,
        // and other sources use the source id. Example: "clip.mp4" with a null source gives
        // thumbnailDir + "/clip.jpg".
        if (this.thumbName == null) {
            if (this.source == null || "local".equals(this.source) || this.source.startsWith("http")) {
                fileName = getBaseName();
            } else {
                fileName = this.source;
            }
        } else {
            fileName = this.thumbName;
        }
        return new StringBuffer(thumbnailDir).append('/').append(fileName).append(".jpg").toString();
    }

    public String getBaseName() {
        // Drops only the last extension: "a.b.mp4" gives "a.b".
        int idx = this.fileName.lastIndexOf('.');
        return this.fileName.substring(0, idx == -1 ? this.fileName.length() : idx);
    }

    public String getFullPath() {
        return String.format("%s/%s", this.folder, this.fileName);
    }

    public String getDisplayName() {
        // Only ".mp4" is hidden; other extensions stay visible.
        return this.fileName.endsWith(".mp4") ? getBaseName() : this.fileName;
    }

    public void setFromFile(int idx, File file) throws Exception {
        this.index = idx;
        setPath(file.getAbsolutePath());
        this.size = file.length();
        this.byteCount = file.length();
        this.progress = 0;
        this.source = null;
        // The date is the time of this call, not the file's modification time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", AppConfig.currentLocale);
        this.date = sdf.format(Long.valueOf(System.currentTimeMillis()));
    }

    public void setPath(String path) {
        // The path must contain a separator; with none, idx is -1 and substring(0, -1) throws.
        int idx = path.lastIndexOf(File.separatorChar);
        this.folder = path.substring(0, idx);
        this.fileName = path.substring(idx + 1);
        this.audio = isAudioExtension(getExtension());
    }

    public void setDateFromMillis(long millis) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", AppConfig.currentLocale);
        this.date = sdf.format(new Date(millis));
    }

    public MediaItem(String filePath) throws Exception {
        this.hidden = false;
        this.visible = true;
        this.checked = false;
        this.audio = false;
        this.playing = false;
        this.errors = 0;
        setPath(filePath);
    }

    public MediaItem(int idx, String folderPath, int type, String id, int status, String url) throws Exception {
        this(idx, folderPath, 0L, type, id, status, url, new SimpleDateFormat("yyyy-MM-dd HH:mm", AppConfig.currentLocale).format(Long.valueOf(System.currentTimeMillis())));
    }

    /**
     * progress holds the site type and source holds the id; title is left null for type 1, so
     * getTitle builds it from those two.
     */
    public MediaItem(int idx, String folderPath, long size, int type, String id, int status, String url, String dateStr) throws Exception {
        this.index = -1;
        this.hidden = false;
        this.visible = true;
        this.checked = false;
        this.audio = false;
        this.playing = false;
        this.errors = 0;
        setPath(folderPath);
        // Set after setPath, which does not touch index, so the -1 default is always replaced
        // here.
        this.index = idx;
        this.byteCount = size;
        this.progress = type;
        this.source = id;
        this.priority = status;
        this.title = type == 1 ? null : url;
        this.date = dateStr;
    }

    public MediaItem(VideoInfo info, String folder, int status) throws Exception {
        // Passes the site id as type, the video id as source and the thumbnail URL as the title.
        this(0, folder, info.siteId, info.videoId, status, info.getThumbnailUrl());
    }

    public MediaItem() {
        this.index = -1;
        this.hidden = false;
        this.visible = true;
        this.checked = false;
        this.audio = false;
        this.playing = false;
        this.errors = 0;
    }

    static {
        // Thumbnails live in a fixed hidden folder on external storage; the default sort is by
        // file name, ascending.
        thumbnailDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.mitetra/img";
        sortField = 0;
    }
}
