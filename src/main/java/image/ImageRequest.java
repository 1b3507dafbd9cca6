/*
 * Pairs an image path with the callback that receives the result.
 */
package image;

/**
 * An image file to load and the callback that takes it.
 */
public class ImageRequest {
    public final String path;
    public final ImageCallback callback;
    public ImageOptions options;

    public ImageRequest(String path, ImageCallback callback) {
        this.path = path;
        this.callback = callback;
    }

    /**
     * Returns this so calls can be chained; options stays null if this is never called.
     */
    public ImageRequest setOptions(ImageOptions options) {
        this.options = options;
        return this;
    }
}
