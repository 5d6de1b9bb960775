/*
 * An AdSpec that carries only an ad unit identifier string.
 */
package ads.core;

public final class AdUnit extends AdSpec {

    public final String adUnitId;

    public AdUnit(String adUnitId) {
        this.adUnitId = adUnitId;
    }
}
