package app.content;

import android.graphics.Bitmap;

import java.net.URL;

/**
 * The interface for the image cache.
 *
 */
public interface ImageCache {

    /**
     * load() treats null as a miss and casts any hit to Bitmap.
     */
    public Object fetch(URL url);

    public void store(URL url, Bitmap bitmap);

}
