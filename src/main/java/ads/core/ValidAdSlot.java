/*
 * Ad slot whose type code is 1 once adData is set, otherwise 0.
 */
package ads.core;

public final class ValidAdSlot extends AdItem {
    public boolean loaded;
    public StandardBannerAd adData;

    @Override
    public final int getAdType() {
        if (this.adData == null) {
            return 0;
        } else {
            return 1;
        }
    }
}
