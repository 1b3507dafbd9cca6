/*
 * Returns images by file path. A cache hit comes back at once; a miss queues a decode on one
 * background thread and reports to the request's callback on the main thread. The singleton owns
 * the cache and executor, so every caller shares them.
 */
package image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.FileNotFoundException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads image files on a background thread and keeps the recent ones in memory.
 */
public class ImageLoader {
    private static ImageLoader instance;
    /**
     * sizeOf is not overridden, so 64 counts bitmaps, not bytes.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(64);
    /**
     * There is one worker, so decodes run one at a time in the order they were queued.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /**
     * Returns the image at once when it is in memory; otherwise loads it and tells the callback.
     */
    public Bitmap load(final ImageRequest request) {
        Bitmap cached = cache.get(request.path);
        if (cached != null) {
            return cached;
        }
        executor.execute(new Runnable() {
            public void run() {
                // This is checked when the job starts rather than when it is queued, so a callback
                // can still refuse a load that is waiting.
                if (!request.callback.shouldLoad()) {
                    return;
                }
                final Bitmap bitmap = BitmapFactory.decodeFile(request.path);
                if (bitmap != null) {
                    cache.put(request.path, bitmap);
                }
                handler.post(new Runnable() {
                    public void run() {
                        if (bitmap != null) {
                            request.callback.onLoaded(bitmap);
                        } else {
                            request.callback.onError(request, new ImageResult(new FileNotFoundException(request.path)));
                        }
                    }
                });
            }
        });
        // null means the result will arrive later through the callback, not that loading failed.
        return null;
    }
}
