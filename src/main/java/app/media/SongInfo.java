package app.media;

/**
 * Audio tags of one file: title, album and artist.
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
}
