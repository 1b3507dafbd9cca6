package model;

import java.util.List;

/**
 * One downloadable format: code is the format id, and sizeBytes stays 0 unless it is passed in.
 */
public class ItemInfo {
    public int code;
    public String extension;
    public String label;
    public List<String> names;
    public long sizeBytes;
    public String url;
    public String mime;

    public ItemInfo(int itag, String label, String url) {
        this.code = itag;
        this.label = label;
        this.url = url;
    }

    public ItemInfo(int itag, String label, String url, long size) {
        this.code = itag;
        this.label = label;
        this.url = url;
        this.sizeBytes = size;
    }
}
