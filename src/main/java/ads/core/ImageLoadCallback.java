/*
 * Completes one image load out of a batch. It caches or stores the bitmap, checks the bitmap's
 * size against the declared size, and counts down a counter shared by the batch; the callback that
 * brings the counter to zero notifies the finish listener. Errors and successes both count down,
 * and the listener is always told true.
 */
package ads.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.util.LruCache;

import images.TrackingUrl;
import logging.DebugLog;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public final class ImageLoadCallback implements LoadCallback {
    public final NetworkAdapter adNetwork;
    public final TrackingUrl imageEntry;
    public final String imageUrl;
    public final Context context;
    public final MediaEntry logger;
    public final AtomicInteger pendingCount;
    public final ResultCallback finishListener;

    public ImageLoadCallback(NetworkAdapter adNetworkFactory, TrackingUrl imageStoreEntry, String str, Context context, MediaEntry gifEntry, AtomicInteger atomicInteger, ResultCallback finishListener) {
        this.adNetwork = adNetworkFactory;
        this.imageEntry = imageStoreEntry;
        this.imageUrl = str;
        this.context = context;
        this.logger = gifEntry;
        this.pendingCount = atomicInteger;
        this.finishListener = finishListener;
    }

    @Override
    public final void onImageError() {
        MediaEntry gifEntry = this.logger;
        gifEntry.sink.log(0, 1, 4001, "imageUrl=" + this.imageUrl);
        // The finish listener runs when the last outstanding load ends, whether that load
        // succeeded or failed.
        if (this.pendingCount.decrementAndGet() == 0) {
            this.finishListener.onComplete(true);
        }
    }

    @Override
    public final void onResourceReady(Object bitmap2) {
        Bitmap bitmap = (Bitmap) bitmap2;
        TrackingUrl imageStoreEntry = this.imageEntry;
        if (imageStoreEntry.cacheable) {
            LruCache bitmapLruCache = TrackingUrl.cache;
            String str = imageStoreEntry.url;
            // Cacheable entries go into the shared LruCache keyed by URL, and a null result
            // removes any stale entry there; other entries keep the bitmap on themselves.
            if (bitmap == null) {
                bitmapLruCache.remove(str);
            } else {
                bitmapLruCache.put(str, bitmap);
            }
        } else {
            imageStoreEntry.bitmap = bitmap;
        }
        if (bitmap == null) {
            // Returns right after, so the shared counter is decremented only once for this load.
            onImageError();
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        ImageEntry jsonImageEntry = this.imageEntry;
        // A zero declared dimension means none was given, so the loaded size is adopted and no
        // mismatch is reported; for example, declared 300x0 with a 600x500 bitmap becomes 600x500.
        if (jsonImageEntry.height == 0 || jsonImageEntry.width == 0) {
            jsonImageEntry.height = height;
            jsonImageEntry.width = width;
        }
        int width2 = jsonImageEntry.width;
        int height2 = jsonImageEntry.height;
        if (width2 != width || height2 != height) {
            String message = String.format(Locale.getDefault(), "JSON image params (%d x %d) differ than loaded bitmap params (%d x %d)", width2, height2, width, height);
            if (DebugLog.enabled) {
                Log.w("[myTarget]", DebugLog.format(null, message));
            }
            NetworkAdapter adNetworkFactory = this.adNetwork;
            String url = this.imageUrl;
            Context context2 = this.context;
            AppErrorInfo paramError = AppErrorInfo.create("Bad value");
            paramError.label = message;
            // Negative timeouts are clamped to 0, so a timeout of -1 gives code 0.
            paramError.code = Math.max(adNetworkFactory.timeout, 0);
            paramError.message = url;
            String details = adNetworkFactory.details;
            paramError.details = details;
            paramError.loadAppInfo(context2);
        }
        if (this.pendingCount.decrementAndGet() == 0) {
            this.finishListener.onComplete(true);
        }
    }
}
