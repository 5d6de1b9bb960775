/*
 * Single callback for finished work, passing whether content data exists.
 */
package ads.core;

public interface ResultCallback {
    void onComplete(boolean hasContentData);
}
