package model;

import java.util.List;

/**
 * One downloadable format: itag is the format id, and size stays 0 unless it is passed in.
 */
public class ItemInfo {
    public int itag;
    public String extension;
    public String label;
    public List<String> names;
    public long size;
    public String url;
    public String mime;
    public List<String> segments;
    public String keyUrl;
    public String iv;

    public ItemInfo(int itag, String url, String label) {
        this.itag = itag;
        this.label = label;
        this.url = url;
    }

    public ItemInfo(int itag, String url, String label, long size) {
        this.itag = itag;
        this.label = label;
        this.url = url;
        this.size = size;
    }
}
