/* Stand-in for Google Mobile Ads' RewardItem: the reward a rewarded ad grants (type and amount). */
package com.google.android.gms.ads.rewarded;

import androidx.annotation.NonNull;

public interface RewardItem {
    int getAmount();

    @NonNull
    String getType();
}
