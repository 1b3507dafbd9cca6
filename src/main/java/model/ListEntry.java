/*
 * One entry shown in a list, built either from a local MediaItem or from a VideoInfo at a chosen
 * quality. The first constructor copies the item's full path into title, its folder into path and
 * its file name into date. The second constructor copies the video's id, author and site id, and
 * takes its title from the chosen format's label and its subtitle from the matching audio format's
 * label. equals matches entries built from the same item or from the same source.
 */
package model;

import app.loader.VideoLoader;

public class ListEntry {
    public String date;
    private String key;
    public String label;
    public String path;
    public MediaItem item;
    public ListEntry(MediaItem item) {
        this.item = item;
        // Copies the shared counter; nothing here advances it.
        uid = nextId;
        this.title = item.getFullPath();
        this.path = item.folder;
        this.date = item.fileName;
        this.key = VideoLoader.getDisplayName(item);
    }

    public String getPath() {
        return this.path;
    }

    public String getKey() {
        return this.key;
    }

    public String getDate() {
        return this.date;
    }

    public static int nextId = 0;
    public static int defaultMode = 1;
    public String title;
    public String subtitle;
    public VideoInfo source;
    public int sourceId;
    public int quality;
    public int state;
    public int uid;
    public String url;
    public int duration;

    /**
     * Example: when quality has a row whose audio itag is missing from the video, the default
     * audio itag is tried next. When neither format is found, subtitle stays null. When
     * getFormat(quality) is null, title and subtitle both stay null.
     */
    public ListEntry(VideoInfo video, int quality) {
        this.source = video;
        this.sourceId = video.siteId;
        this.label = video.videoId;
        this.date = video.author;
        this.quality = quality;
        // uid takes the shared default mode here, not the id counter used by the other
        // constructor.
        this.uid = defaultMode;
        this.key = VideoLoader.getUrlString(video);
        this.path = this.key;
        ItemInfo info = video.getFormat(quality);
        if (info != null) {
            this.title = info.label;
            // A format row may reference a separate audio stream; fall back to the default audio format.
            // The app's own direct-link format (1001) has no row in the format table.
            int[] row = VideoLoader.findFormatRow(quality);
            int audioItag = row != null ? row[4] : 0;
            if (audioItag > 0) {
                ItemInfo audioInfo = video.getFormat(audioItag);
                if (audioInfo == null) {
                    audioInfo = video.getFormat(VideoLoader.audioItag);
                }
                if (audioInfo != null) {
                    this.subtitle = audioInfo.label;
                }
            }
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ListEntry) {
            // A null item or source on this side is skipped, so two VideoInfo-based entries
            // compare only by source.
            return (this.item != null && this.item.equals(((ListEntry) obj).item)) || (this.source != null && this.source.equals(((ListEntry) obj).source));
        }
        return false;
    }
}
