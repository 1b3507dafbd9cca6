/*
 * Holds one video's identity, metadata and a map of formats keyed by integer code. Identity is
 * siteId plus videoId, the only fields that equals compares. Formats live in a SparseArray that
 * the add, put and set methods create or update in place and that getFormatWithFallback reads.
 * clone and copyFrom give the copy its own SparseArray but share the related list.
 */
package model;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Map;

/**
 * Video wrapper carrying site id, stream URL and format list.
 */
public class VideoInfo{
	public int siteId;
	public String videoId;
	public String streamUrl;
	public String author;
	public String title;
	public String subtitle;
	public String thumbnailUrl;
	/**
	 * Keyed by the format code. The getters return null or 0 when it is null, but setFormatField
	 * needs it to be non-null.
	 */
	public SparseArray<ItemInfo> formats;
	public long duration;
	public boolean playable;
	public boolean hidden;
	/**
	 * Null until initRelated runs; clone and copyFrom share this list rather than copy it.
	 */
	public ArrayList<VideoInfo> related = null;
	public boolean loading = false;
	public int index = -1;
	public long timestamp;
	public String error = null;
	public boolean resolved;
	public Object tag;
	public Map<String, String> headers;
	public String region;
	public String captions, cookies, url;
	public boolean segmented;

	public VideoInfo(){
		resetFields();
	}

	/**
	 * Each constructor calls this, so formats always starts as an empty map.
	 */
	private void resetFields(){
		formats = new SparseArray<ItemInfo>();
		videoId = streamUrl = null;
	}

	public VideoInfo(int siteId, String videoId){
		resetFields();
		this.siteId = siteId;
		this.videoId = videoId;
	}

	public void initRelated(){
		related = new ArrayList<VideoInfo>();
	}

	/**
	 * convenient constructor
	 * @param siteId
	 * @param videoId
	 * @param author
	 * @param title stored as subtitle
	 */
	public VideoInfo(int siteId, String videoId, String author, String title){
		resetFields();
		this.siteId = siteId;
		this.videoId = videoId;
		this.author = author;
		this.subtitle = title;
	}

	// Copies the fields; formats is cloned, related is shared.
	@Override
	public VideoInfo clone(){
		// siteId and videoId come in through the constructor. subtitle, error, tag, headers and
		// the other fields not set here keep their defaults.
		VideoInfo vi = new VideoInfo(siteId, videoId);
		vi.streamUrl = streamUrl;
		vi.title = title;
		vi.thumbnailUrl = thumbnailUrl;
		vi.playable = playable;
		vi.related = related;
		vi.hidden = hidden;
		vi.duration = duration;
		vi.author = author;
		vi.formats = formats.clone();
		return vi;
	}

	/**
	 * Copies content but not siteId or videoId, so this object keeps its identity. another.formats
	 * must not be null.
	 */
	public void copyFrom(VideoInfo another){
		streamUrl = another.streamUrl;
		title = another.title;
		thumbnailUrl = another.thumbnailUrl;
		playable = another.playable;
		related = another.related;
		hidden = another.hidden;
		duration = another.duration;
		author = another.author;
		formats = another.formats.clone();
	}

	public void clearFormats(){
		if (formats != null) formats.clear();
	}

	/**
	 * Given a format key, returns the exact format or a fallback.
	 */
	public ItemInfo getFormatWithFallback(int formatKey){
		ItemInfo vf = null;
        // keys of 100000 and above are offset by 100000
		if (formatKey >= 100000) formatKey-= 100000;
		// A video with siteId 3 gets no fallback and returns null on a miss. Other videos try 18,
		// 134, 36 and 133 in that order and return the first one present, or null.
		vf = getFormat(formatKey);
		if (vf == null && siteId != 3){
			// falls back to a fixed list of formats
			int[] candidates = {18, 134, 36, 133};
			for(int key : candidates){
				vf = getFormat(key);
				if (vf != null) break;
			}
		}
		return vf;
	}

	public ItemInfo getFormat(int formatKey){
		return (formats != null)? formats.get(formatKey) : null;
	}

	@Override
	public boolean equals(Object o){
		// A null videoId makes the result false, so such an object is not even equal to itself.
		if (o!=null && o instanceof VideoInfo){
			VideoInfo vi = (VideoInfo)o;
			return vi.siteId == siteId
					&& videoId != null
					&& videoId.equals(vi.videoId);
		}
		return false;
	}

	public ItemInfo getFormatByIdString(String id){
		// id is parsed with Integer.valueOf, so a non-numeric string throws NumberFormatException.
		return (formats != null)? formats.get(Integer.valueOf(id)) : null;
	}

	public String getError() {
		return error;
	}

	public Object getTag() {
		return tag;
	}

	public String getThumbnailUrl(){
		// An explicit thumbnailUrl wins. For site 1 a missing one is built from videoId; otherwise
		// the result is null.
		if (thumbnailUrl != null) return thumbnailUrl;
		if (siteId == 1){
			return new StringBuffer("http://i4.ytimg.com/vi/")
					.append(videoId)
					.append("/hqdefault.jpg")
					.toString();
		}
		return thumbnailUrl;
	}

	public void setFormatField(String formatId, String formatField){
		// Replaces only the label of an existing format, or adds a new one with no url. formatId
		// must be numeric and formats non-null.
		int i = Integer.valueOf(formatId);
		ItemInfo vf = formats.get(i);
		if (vf != null) vf.label = formatField;
		else formats.put(i, new ItemInfo(i, null, formatField));
	}

	public ItemInfo addFormat(int itag, String filetype, String type){
		// Adds unmarked with size 0, which leaves the size of an existing entry as it was.
		return addMarkedFormat(itag, filetype, type, false);
	}

	public ItemInfo addMarkedFormat(int itag, String filetype, String type, boolean marked) {
		return addOrUpdateFormat(itag, filetype, type, marked, 0);
	}

	/**
	 * A null filetype or type, or a zero total_size, leaves the existing value in place. marked
	 * adds the "* " prefix each time it is passed, so two marked calls turn label HD into * * HD.
	 * Returns null only when formats is null.
	 */
	public ItemInfo addOrUpdateFormat(int itag, String filetype, String type, boolean marked, long total_size){
		if (formats == null) return null;
		ItemInfo vf = formats.get(itag);
		if (vf == null){
			vf = new ItemInfo(itag, filetype, type, total_size);
			formats.put(itag, vf);
		}else{
			if (filetype != null) vf.url = filetype;
			if (type != null) vf.label = type;
			if (total_size != 0) vf.size = total_size;
		}
		if (marked && vf.label != null){
			vf.label = String.format("* %s", vf.label);
		}
		return vf;
	}

	// Overwrite-replace: silently replaces any existing format with the same itag.
	public ItemInfo putFormat(ItemInfo vf){
		if (formats == null) return null;
		formats.put(vf.itag, vf);
		return vf;
	}

	public void setError(String error) {
		this.error = error;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

	public int formatCount() {
		return (formats!=null)? formats.size() : 0;
	}

}
