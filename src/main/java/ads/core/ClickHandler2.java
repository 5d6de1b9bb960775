/*
 * Routes a view click to the owner's click listener: mode 0 reports an ad click for the item using
 * the view's context, and any other mode reports an ad action instead.
 */
package ads.core;

import android.content.Context;
import android.view.View;

public final class ClickHandler2 implements View.OnClickListener {
    /**
     * Fixed at construction; only 0 is singled out, and every other value takes the action path.
     */
    public final int mode;
    public final ClickOwner owner;
    public final ResourceAd item;

    public ClickHandler2(ClickOwner owner, ResourceAd item, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                Context context = view.getContext();
                owner.clickListener.onAdClick(item, null, 1, context);
                break;
            default:
                owner.clickListener.onAdAction(item, view.getContext());
                break;
        }
    }
}
