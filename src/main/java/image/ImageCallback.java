/*
 * ImageLoader calls shouldLoad on its worker thread, then calls onLoaded or onError on the main
 * thread.
 */
package image;

import android.graphics.Bitmap;

/**
 * Told when a requested image is ready or failed; asked first whether it is still wanted.
 */
public interface ImageCallback {
    boolean shouldLoad();

    void onError(ImageRequest request, ImageResult result);

    void onLoaded(Bitmap bitmap);
}
