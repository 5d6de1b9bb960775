/*
 * Computes the fixed styling values for a tick seek bar once, from the given Context. Spacing,
 * tick width, label padding and thumb size are converted from dp, the text size is converted from
 * sp, and the colors are parsed when the object is created.
 */
package pelbevia;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;

import translate.model.DensityUtils;

public final class PelbeVia {
    public final Context context;
    public final int tickSpacing;
    public final int tickWidth;
    public final int labelPadding;
    public final int textSize;
    public final boolean enabled = true;
    public final int thumbSize;
    public final int tickColor = Color.parseColor("#D7D7D7");
    public final int thumbColor = Color.parseColor("#FF4081");
    public final int trackColor = Color.parseColor("#FF4081");
    public final int labelColor = Color.parseColor("#FF4081");
    public final int labelColorSelected = Color.parseColor("#FF4081");
    public final Typeface labelTypeface = Typeface.DEFAULT;
    public final int labelColorAccent = Color.parseColor("#FF4081");

    public PelbeVia(Context context) {
        this.context = context;
        this.tickSpacing = DensityUtils.dpToPx(context, 2.0f);
        this.tickWidth = DensityUtils.dpToPx(context, 2.0f);
        this.labelPadding = DensityUtils.dpToPx(context, 10.0f);
        // The text size rounds 13sp to the nearest pixel by adding 0.5 before truncating; for
        // example, a scaledDensity of 2.0 gives 26.5, which becomes 26.
        this.textSize = (int) ((context.getResources().getDisplayMetrics().scaledDensity * 13.0f) + 0.5f);
        this.thumbSize = DensityUtils.dpToPx(context, 14.0f);
    }
}
