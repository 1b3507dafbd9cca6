/*
 * Holds the title of an image request; ImageLoader.load does not read it.
 */
package image;

/**
 * How an image is asked for: the title of what it shows.
 */
public class ImageOptions {
    public final String title;

    public ImageOptions(String title) {
        this.title = title;
    }
}
