/*
 * A frame layout that wraps one ad-choices view, giving it 2 dp padding and a fixed 17 dp height,
 * and that can override the size its parent asks for. When forcedWidth and forcedHeight are both
 * positive, onMeasure replaces the incoming specs before the normal frame measurement runs.
 */
package ads.core;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public final class AdChoicesLayout extends FrameLayout {
    public final AdChoicesView adChoicesView;
    /**
     * Both forced sizes must be positive for either to apply; leaving either at zero keeps the
     * parent's specs unchanged.
     */
    public int forcedHeight;
    public int forcedWidth;

    public AdChoicesLayout(Context context) {
        super(context, null, 0);
        AdChoicesView adChoices = new AdChoicesView(context);
        this.adChoicesView = adChoices;
        int padding = AdEventHandler.dpToPx(2, context);
        adChoices.setPadding(padding, padding, padding, padding);
        adChoices.setFixedHeight(AdEventHandler.dpToPx(17, context));
        addView(adChoices);
    }

    @NonNull
    public AdChoicesView getAdChoicesView() {
        return this.adChoicesView;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = this.forcedWidth;
        if (width > 0 && this.forcedHeight > 0) {
            // Integer.MIN_VALUE is the AT_MOST mode, so the width may shrink below forcedWidth;
            // 1073741824 is EXACTLY, so the height is pinned to forcedHeight.
            widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, Integer.MIN_VALUE);
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(this.forcedHeight, 1073741824);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
