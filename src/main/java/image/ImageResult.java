/*
 * Wraps a load failure; ImageLoader passes a FileNotFoundException naming the path.
 */
package image;

/**
 * Why an image could not be loaded.
 */
public class ImageResult {
    public final Throwable error;

    public ImageResult(Throwable error) {
        this.error = error;
    }
}
