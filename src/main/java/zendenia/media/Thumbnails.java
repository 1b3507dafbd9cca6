/*
 * Gets a bitmap for a download, preferring a saved image file.
 */
package zendenia.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

/** The stored thumbnail of a download, else a frame taken from the video file. */
public class Thumbnails {
	public static Bitmap load(Context context, String path, String thumbPath) {
		Bitmap bm = BitmapFactory.decodeFile(thumbPath);
		// decodeFile returns null for a missing or unreadable file, which triggers the fallback.
		// createVideoThumbnail can also return null, so callers must handle null.
		return bm != null ? bm : ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
	}
}
