/*
 * Aligns RecyclerView items to a chosen Gravity. The gravity field decides both which child is
 * picked and the offset computed for it. selectSnapView finds the closest child through
 * findCenterView, using a horizontal or vertical helper cached per layout manager. b turns that
 * child into a two-element offset: index 1 for TOP and BOTTOM, index 0 otherwise. setGravity runs
 * the same pair at once when the gravity changes, and CENTER leaves the offset to the superclass.
 */
package ads.core;

import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.d0_2;

/**
 * 指定 item 对齐位置的 SnapHelper。
 * A SnapHelper which is capable of create a snap to a specified gravity.
 *
 */
public final class GravitySnapHelper extends androidx.recyclerview.widget.I_2 {

    /**
     * Defaults to CENTER. Change it through setGravity, because assigning the field directly skips
     * the immediate realignment.
     */
    public int gravity = Gravity.CENTER;
    public final DecelerateInterpolator interpolator = new DecelerateInterpolator(1.7f);
    /**
     * The vertical helper is built with argument 1 and the horizontal one with 0. Each is rebuilt
     * whenever its a field no longer matches the layout manager passed in.
     */
    public androidx.recyclerview.widget.M_2 verticalHelper;
    public androidx.recyclerview.widget.M_2 horizontalHelper;
    /**
     * Stays null until a() runs; while it is null, d returns null and setGravity skips
     * realignment.
     */
    public RecyclerView recyclerView;

    @Override
    public final void a(RecyclerView recyclerView) {
        // The RecyclerView is stored before super.a runs, so it stays set even when that call
        // throws and the Throwable is swallowed.
        recyclerView.setOnFlingListener(null);
        this.recyclerView = recyclerView;
        try {
            super.a(recyclerView);
        } catch (Throwable th) {
            // errors while attaching are ignored
        }
    }

    @Override
    public final androidx.recyclerview.widget.O_2 d(final androidx.recyclerview.widget.d0_2 layoutManager) {
        // Only a layout manager of type o0_2, with a RecyclerView already stored, gets an O_2
        // built from 4, the context and this helper; every other case gets null.
        if (layoutManager instanceof androidx.recyclerview.widget.o0_2 && recyclerView != null) {
            return new androidx.recyclerview.widget.O_2(4, recyclerView.getContext(), this);
        }
        return null;
    }

    @Override
    public final int[] b(d0_2 layoutManager, View targetView) {
        // out starts as {0, 0} and is returned unchanged for any layout manager that is not a
        // LinearLayoutManager.
        final int[] out = new int[2];
        if (gravity == Gravity.CENTER) {
            return super.b(layoutManager, targetView);
        }
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return out;
        }
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
        // For example, TOP and BOTTOM write out[1], while START and END write out[0].
        final int axis = (this.gravity == Gravity.TOP || this.gravity == Gravity.BOTTOM) ? 1 : 0;
        // Example: d of 300 and g of 400 gives 300 >= 200, so 300 − 400 = −100 is written; d of
        // 150 stays 150.
        if (this.gravity == Gravity.START || this.gravity == Gravity.TOP) {
            androidx.recyclerview.widget.N_2 horizontalHelper = helperForGravity(linearLayoutManager);
            int dis = horizontalHelper.d(targetView);
            if (dis >= horizontalHelper.g() / 2) {
                dis -= horizontalHelper.g();
            }
            out[axis] = dis;
            return out;
        }
        // Every gravity other than CENTER, START and TOP reaches this branch; BOTTOM uses the
        // vertical helper.
        androidx.recyclerview.widget.N_2 horizontalHelper2 = helperForGravity(linearLayoutManager);
        // Example: e of 1000 and f of 100 give a threshold of 1000 − 450 = 550. A b of 700 becomes
        // 700 − 1000 = −300, and a b of 400 becomes 400 − 100 = 300.
        int dis = horizontalHelper2.b(targetView);
        if (dis >= horizontalHelper2.e() - (horizontalHelper2.e() - horizontalHelper2.f()) / 2) {
            dis = horizontalHelper2.b(targetView) - horizontalHelper2.e();
        } else {
            dis -= horizontalHelper2.f();
        }
        out[axis] = dis;
        return out;
    }

    @Override
    public final int[] c(int velocityX, int velocityY) {
        return super.c(velocityX, velocityY);
    }

    @Override
    public final View e(d0_2 layoutManager) {
        // e always applies the edge check, while setGravity passes false so that realignment
        // ignores it.
        return selectSnapView(layoutManager, true);
    }

    public final View selectSnapView(d0_2 layoutManager, boolean off) {
        View nextView = null;
        // Any gravity outside these five leaves nextView null. TOP and BOTTOM use the vertical
        // helper with START or END as pos; the other three use the horizontal helper.
        switch (gravity) {
            case Gravity.CENTER:
                // 17 is the value of Gravity.CENTER.
                nextView = findCenterView(layoutManager, getHorizontalHelper(layoutManager), 17, off);
                break;
            case Gravity.START:
                nextView = findCenterView(layoutManager, getHorizontalHelper(layoutManager), Gravity.START, off);
                break;
            case Gravity.END:
                nextView = findCenterView(layoutManager, getHorizontalHelper(layoutManager), Gravity.END, off);
                break;
            case Gravity.TOP:
                if (this.verticalHelper == null || this.verticalHelper.a != layoutManager) {
                    this.verticalHelper = new androidx.recyclerview.widget.M_2(layoutManager, 1);
                }
                nextView = findCenterView(layoutManager, this.verticalHelper, Gravity.START, off);
                break;
            case Gravity.BOTTOM:
                if (this.verticalHelper == null || this.verticalHelper.a != layoutManager) {
                    this.verticalHelper = new androidx.recyclerview.widget.M_2(layoutManager, 1);
                }
                nextView = findCenterView(layoutManager, this.verticalHelper, Gravity.END, off);
                break;
        }
        return nextView;
    }

    public final View findCenterView(d0_2 layoutManager, androidx.recyclerview.widget.N_2 helper,
                                        int pos, boolean z)
    {
        Object closestChild;
        // Returns null when childCount is 0, and also for layout managers that are not a
        // LinearLayoutManager.
        int childCount = layoutManager.w();
        if (childCount == 0) {
            return null;
        }
        if (layoutManager instanceof LinearLayoutManager) {
            int center;
            int absDistance;
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            boolean canScrollToRight = false;
            // no snap target once the list has reached the edge for this gravity
            if (z) {
                // The t flag swaps START with END and TOP with BOTTOM. The first test compares
                // P0() with A() − 1, CENTER accepts either L0() == 0 or that test, and all other
                // cases compare L0() with 0. A true result returns null.
                if (!linearLayoutManager.t && this.gravity == Gravity.START
                        || linearLayoutManager.t && this.gravity == Gravity.END
                        || !linearLayoutManager.t && this.gravity == Gravity.TOP
                        || linearLayoutManager.t && this.gravity == Gravity.BOTTOM) {
                    canScrollToRight = linearLayoutManager.P0() == linearLayoutManager.A() - 1;
                } else if (this.gravity == Gravity.CENTER) {
                    canScrollToRight = linearLayoutManager.L0() == 0 || linearLayoutManager.P0() == linearLayoutManager.A() - 1;
                } else {
                    canScrollToRight = linearLayoutManager.L0() == 0;
                }

                if (canScrollToRight) {
                    return null;
                }
            }
            RecyclerView recyclerView = layoutManager.b;
            // When the RecyclerView's j flag is set, center is g() + h()/2, for example 20 + 600/2
            // = 320; otherwise it is e()/2.
            if (recyclerView != null && recyclerView.j) {
                int g = helper.g();
                center = (helper.h() / 2) + g;
            } else {
                center = helper.e() / 2;
            }
            // The flag is reused to mean pos == START. In that case the distance is |d(v)|;
            // otherwise it is |d(v) + c(v)/2 − center|, so d 100, c 200 and center 320 give 120.
            canScrollToRight = pos == Gravity.START;
            int c = Integer.MAX_VALUE;
            View closestChild2 = null;
            for (int i = 0; i < linearLayoutManager.w(); i++) {
                View v = linearLayoutManager.v(i);
                int d = helper.d(v);
                if (canScrollToRight) {
                    absDistance = Math.abs(d);
                } else {
                    absDistance = Math.abs(d + (helper.c(v) / 2) - center);
                }
                // The strict comparison keeps the earliest child on ties.
                if (absDistance < c) {
                    c = absDistance;
                    closestChild2 = v;
                }
            }
            closestChild = closestChild2;
        } else {
            closestChild = null;
        }
        return (View) closestChild;
    }

    public final void setGravity(int pos) {
        // Setting the same gravity does nothing. On a change with a layout manager present, the
        // view is picked without the edge check, b's offset pair is passed to i0, and nothing
        // happens if no view is found.
        if (gravity != pos) {
            this.gravity = pos;
            if (recyclerView != null && recyclerView.getLayoutManager() != null) {
                d0_2 layoutManager = recyclerView.getLayoutManager();
                final View snapView = selectSnapView(layoutManager, false);
                if (snapView != null) {
                    final int[] b = b(layoutManager, snapView);
                    recyclerView.i0(b[0], b[1]);
                }
            }
        }
    }

    /**
     * TOP and BOTTOM get the cached vertical helper, rebuilt when its a differs from the given
     * layout manager; every other gravity gets the horizontal helper.
     */
    private androidx.recyclerview.widget.N_2 helperForGravity(d0_2 layoutManager) {
        if (gravity == Gravity.TOP || gravity == Gravity.BOTTOM) {
            if (verticalHelper == null || verticalHelper.a != layoutManager) {
                verticalHelper = new androidx.recyclerview.widget.M_2(layoutManager, 1);
            }
            return verticalHelper;
        }
        return getHorizontalHelper(layoutManager);
    }

    public final androidx.recyclerview.widget.N_2 getHorizontalHelper(d0_2 layoutManager) {
        if (horizontalHelper == null || horizontalHelper.a != layoutManager) {
            horizontalHelper = new androidx.recyclerview.widget.M_2(layoutManager, 0);
        }
        return horizontalHelper;
    }

}
