/*
 * Base type for ad entries: it carries an ad-choices object, and each subclass reports its own
 * type code.
 */
package ads.core;

import common.MediationAd;

public abstract class AdItem {
    public MediationAd adChoices;

    public abstract int getAdType();
}
