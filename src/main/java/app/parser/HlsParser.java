/*
 * Turns HLS playlists into formats on a VideoInfo. parse takes the source URL from initSource. If
 * WebUtils.isVideoUrl accepts that URL, parse adds it as a single direct-link format; otherwise it
 * walks the playlist through parsePlaylist. parsePlaylist recurses into variant and audio
 * sub-playlists, and for a media playlist it gathers segment URLs, key and IV into one ItemInfo.
 * The fields baseUrl, mediaUrl and hasSeparateAudio are rewritten during a parse and read by the
 * helpers, so every parse on one instance shares them. Subclasses can replace initSource,
 * audioName, directoryOf and makeStream.
 */
package app.parser;

import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import app.consent3.AppStrings;
import app.http.HttpFetcher;
import app.loader.VideoLoader.LoadCallback;
import app.utils.LogUtils;
import app.utils.WebUtils;
import model.ItemInfo;
import model.VideoInfo;

public class HlsParser implements Extractor {
	protected String baseUrl;
	protected String mediaUrl;
	/**
	 * Reset on each STREAM-INF line; when set, makeStream raises the mp4/m4s video itag by one.
	 */
	private boolean hasSeparateAudio;
	protected final Context context;

	public HlsParser(Context context) {
		this.context = context;
	}
	
	private String resolveUrl(String url, String base, String q) {
		StringBuilder build;
        if (!url.startsWith("http")) {
        	if (url.startsWith("/")) {
        		build = new StringBuilder(String.format("%s%s%s",
        				baseUrl, url, (q == null ? "" : "?" + q)));
        	}
        	else {
        		build = new StringBuilder(String.format("%s/%s%s",
        				base, url, (q == null ? "" : "?" + q)));
        	}
        	url = build.toString();
        }
        return url;
    }

	@Override
	public int parse(int id, VideoInfo videoInfo, LoadCallback cb, Exception[] out) {
		HttpFetcher mHttpFetcher = HttpFetcher.createDefault();
		// This local holds videoInfo.subtitle for the Referer header and hides the baseUrl field
		// only inside this method.
		final String baseUrl = videoInfo.subtitle;
		if (baseUrl != null)
			mHttpFetcher.setHeader("Referer", baseUrl);
		try {
			initSource(mHttpFetcher, videoInfo);
			if (WebUtils.isVideoUrl(mediaUrl)) {
				videoInfo.addFormat(90000, mediaUrl, context.getString(AppStrings.direct_link));
			}
			else {
				cb.onProgress(id, videoInfo, 10);
				// Resolution starts as null and is filled from STREAM-INF lines as the playlist is
				// read.
				parseSubPlaylist(mHttpFetcher, mediaUrl, null, id, videoInfo, cb, out);
			}
			cb.onProgress(id, videoInfo, 100);
		} catch (Exception e) {
			LogUtils.logThrowable(e);
			out[0] = e;
			return -1;
		} finally {
			// The fetcher is disconnected whether parsing succeeded or threw.
			mHttpFetcher.disconnect();
		}

		// Returns 1 when the playlist produced no formats, 0 otherwise; -1 only when an exception
		// was caught.
		return videoInfo.formats.size() <= 0? 1 : 0;
	}

	/**
	 * The default ignores both arguments; makeStream turns "a_1" into itag 90011.
	 */
	protected String audioName(String[] attrs, String videoResolution) {
		return "a_1";
	}

	protected String directoryOf(String mediaUrl) {
		Uri uri = Uri.parse(mediaUrl);
		baseUrl = String.format("%s://%s",
				uri.getScheme(),
				uri.getEncodedAuthority());
		return String.format("%s://%s%s",
			uri.getScheme(),
			uri.getEncodedAuthority(),
			uri.getPath().substring(0, uri.getPath().lastIndexOf("/")));
	}

	/**
	 * Chooses an itag from the extension and resolution. mp3 gives 80000 and opus gives 80001, and
	 * a null resolution gives 90001. Resolutions starting with "a" give 90010 plus their number.
	 * mp4/m4s video uses the 902xx–910xx odd bands, and other extensions use the even bands. For
	 * example, mp4 "1280x720" has height 720, which is below 1080, so it gives 90721, or 90722
	 * with separate audio; ts "640x360" gives 90380.
	 */
	protected ItemInfo makeStream(String extension, String videoResolution,
									 String dataSource) {
		ItemInfo f;
		if (extension.equals("mp3")) {
			f = new ItemInfo(80000, dataSource, extension.toUpperCase());
		}
		else if (extension.equals("opus")) {
			f = new ItemInfo(80001, dataSource, extension.toUpperCase());
		}
		else if (videoResolution == null) {
			f = new ItemInfo(90001, dataSource, context.getString(AppStrings.default_quality));
		}
		else if (extension.equals("m4s") || extension.equals("mp4") || videoResolution.startsWith("a")) {
			if (videoResolution.startsWith("a")) {
				// "a_3" splits to "3", giving itag 90013.
				int itag = Integer.parseInt(videoResolution.split("_")[1]) + 90010;
				f = new ItemInfo(itag, dataSource, context.getString(AppStrings.audio));
			}
			else {
				int h = Integer.parseInt(videoResolution.split("x")[1]);
				int itag = h < 360 ? 90241 : h < 480 ? 90381 :
						h < 720 ? 90481 : h < 1080 ? 90721 : 91081;
				if (hasSeparateAudio)
					itag++;
				f = new ItemInfo(itag, dataSource, videoResolution);
			}
		}
		else {
			int h = Integer.parseInt(videoResolution.split("x")[1]);
			int itag = h < 360 ? 90240 : h < 480 ? 90380 :
					h < 720 ? 90480 : h < 1080 ? 90720 : 91080;
			f = new ItemInfo(itag, dataSource, videoResolution);
		}
		return f;
	}

	@Override
	public void destroy() {
		
	}

	/**
	 * Opens the middle segment and multiplies its content length by the segment count. For
	 * example, 10 files with a middle segment of 2,000,000 bytes give 20,000,000. Any failure,
	 * including an empty list, is logged and 0 is returned.
	 */
	protected long estimateSize(HttpFetcher mHttpFetcher, List<String> files) {
		long sumSize = 0;
		try {
			mHttpFetcher.open(files.get(files.size()/2));
			sumSize = mHttpFetcher.contentLength * files.size();
		} catch (Exception e) {
			LogUtils.logThrowable(e);
		}
		return sumSize;
	}

	/**
	 * A non-null getError() value takes precedence over videoId as the playlist URL.
	 */
	protected void initSource(HttpFetcher mHttpFetcher, VideoInfo videoInfo) throws Exception {
		final String error = videoInfo.getError();
		mediaUrl = error == null ? videoInfo.videoId : error;
	}

	/**
	 * Reads one playlist line by line. index stays -1 until a tag is seen, becomes 0 after
	 * STREAM-INF so that the next URI line is fetched as a variant playlist, and becomes 1 after
	 * MEDIA-SEQUENCE or EXTINF so that URI lines are collected as segments. EXT-X-MEDIA audio
	 * lines recurse immediately. KEY and MAP lines record the key, IV and init segment for the
	 * segments that follow.
	 */
	public void parsePlaylist(HttpFetcher mHttpFetcher, String url, String videoResolution,
			int id, VideoInfo videoInfo, ItemInfo video, LoadCallback cb, Exception[] out)
			throws Exception {

		int i;
		int index = -1;
		String line, q, resolved;
		String[] vals, attrs;
		String key = null, ivHex = null;

		Uri uri = Uri.parse(url);
		String[] lines = mHttpFetcher.fetchText(url).split("\n");
		q = uri.getQuery();
		String directory = directoryOf(url);
		List<String> files = null;
		for (int n = 0; n < lines.length; n++) {
			line = lines[n];
			if (line.contains("#EXT-X-STREAM-INF")) {
				// Attributes are split on commas; only RESOLUTION is kept, and any AUDIO attribute
				// marks the variant as having separate audio.
				attrs = line.substring(line.indexOf(':')).split(",");
				hasSeparateAudio = false;
				for (String attr : attrs) {
					vals = attr.trim().split("=");
					if (vals[0].equals("RESOLUTION")) {
						videoResolution = vals[1];
						continue;
					}
					if (vals[0].equals("AUDIO")) {
						hasSeparateAudio = true;
						continue;
					}
				}
				index = 0;
			}
			else if (line.startsWith("#EXT-X-MEDIA-SEQUENCE")
					|| line.startsWith("#EXTINF")) {
				index = 1;
			}
			else if (line.startsWith("#EXT-X-MEDIA:")
					&& (line.startsWith("NAME=\"Audio\"", 13)
					|| line.startsWith("TYPE=AUDIO",13))) {

				attrs = line.substring(line.indexOf(':')).split(",");
				String urlAudio = null;
				for (String attr : attrs) {
					vals = attr.trim().split("=");
					if (vals[0].equals("URI"))
						urlAudio = attr.substring(5, attr.length()-1);
				}
				String name = audioName(attrs, videoResolution);
				if (urlAudio != null) {
					// The parent query is appended only when the tag line has no "?" of its own.
					resolved = resolveUrl(urlAudio, directory, (line.contains("?")?null:q));
					parseSubPlaylist(mHttpFetcher, resolved, name, id, videoInfo, cb, out);
				}
			}
			else if (line.startsWith("#EXT-X-KEY")) {
				// Offset 11 skips "#EXT-X-KEY:".
				attrs = line.substring(11).split(",");
				for (String attr : attrs) {
					i = attr.indexOf('=');
					final String fst = attr.substring(0, i);
					if (fst.equals("URI")) {
						// i+2 skips the '=' and the opening quote; a relative key URI is resolved
						// against the playlist directory.
						key = attr.substring(i+2, attr.length()-1);
						if (!key.startsWith("http")) {
							key = resolveUrl(key, directory, null);
						}
					}
					else if (fst.equals("IV")) {
						// The IV is kept as hex text without its "0x" prefix.
						ivHex = attr.substring(i+1);
						if (ivHex.startsWith("0x")) {
							ivHex = ivHex.substring(2);
						}
					}
				}
			}
			else if (line.startsWith("#EXT-X-MAP:URI")) {
				// A fresh list starts with the init segment, so it becomes the first entry of the
				// segments.
				files = new ArrayList<>();
				i = line.indexOf('=') + 2;
				files.add(resolveUrl(line.substring(i, line.indexOf('"', i)) ,
						directory, null));
			}
			else if (!line.startsWith("#")) {
				if (index == 0) {
					resolved = resolveUrl(line, directory, (line.contains("?")?null:q));
					try {
						parseSubPlaylist(mHttpFetcher, resolved, videoResolution,
								id, videoInfo, cb, out);
					} catch (Exception e) {
						LogUtils.logThrowable(e);
					}
					cb.onProgress(id, videoInfo, n*100/lines.length);
				}
				else if (index == 1 && !line.isEmpty()){

					// The list may already hold the MAP init segment.
					if (files == null) {
						files = new ArrayList<>();
					}
					resolved = resolveUrl(line, directory, (line.contains("?")?null:q));
					uri = Uri.parse(resolved);
					String extension = uri.getPath();
					// The first segment decides the stream type from its extension, for example
					// "/v/seg1.ts" gives "ts". The key and IV are attached only if a KEY line came
					// before that segment.
					if (video == null) {
						video = makeStream((extension == null? "mp4" : extension.substring(extension.lastIndexOf('.')+1)),
								videoResolution, url);
						if (key != null) {
							video.keyUrl = key;
							video.iv = ivHex;
						}
					}
					// Repeated segment URLs are added only once.
					if (!files.contains(resolved))
						files.add(resolved);
				}
			}
		}
		// Only a media playlist produces a format; a master playlist adds its formats through the
		// recursive calls instead.
		if (index == 1) {
			video.size = estimateSize(mHttpFetcher, files);
			video.segments = files;
			videoInfo.putFormat(video);
		}
	}
	
	/**
	 * Passes a null ItemInfo, so each sub-playlist builds its own stream.
	 */
	public void parseSubPlaylist(HttpFetcher mHttpFetcher, String url, String videoResolution,
			int id, VideoInfo videoInfo, LoadCallback cb, Exception[] out)
			throws Exception {
		parsePlaylist(mHttpFetcher, url, videoResolution, id, videoInfo, null, cb, out);
	}
}
