/*
 * One-method callback through which a MediaAd banner is handed to an implementer.
 */
package ads.core;

public interface BannerTarget {
    void setBanner(MediaAd banner);
}
