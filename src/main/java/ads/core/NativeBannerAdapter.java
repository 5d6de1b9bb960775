/*
 * Shows a list of BannerItem entries in a RecyclerView, creating one full-width NativeBannerView
 * per holder and binding each item's NativeBanner into it. On bind, the holder and item are linked
 * and the banner's render event is reported through the list kept on the item's binding. Holders
 * are released whether they are recycled normally or fail to recycle.
 */
package ads.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.emoji2.text.t_2;
import androidx.recyclerview.widget.RecyclerView;

import common.LanguageItemBinding;

import java.util.ArrayList;
import java.util.List;

public final class NativeBannerAdapter extends RecyclerView.Adapter {

    public final List items;
    public final t_2 deps;

    public NativeBannerAdapter(ArrayList items, t_2 deps) {
        this.items = items;
        this.deps = deps;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BannerViewHolder viewHolder = (BannerViewHolder) holder;
        BannerItem item = (BannerItem) items.get(position);
        viewHolder.item = item;
        // Overwritten on every bind, so the item always holds its latest adapter position.
        item.position = position;
        LanguageItemBinding binding = (LanguageItemBinding) item.binding;
        // contains uses equals, so a banner equal to one already in this list is not reported
        // again.
        List list = (List) binding.renderedBanners;
        NativeBanner banner = item.banner;
        // Report the "render" event only the first time a banner is bound.
        if (!list.contains(banner)) {
            BannerViewController controller = (BannerViewController) ((ViewController) binding.controller);
            View view = controller.view;
            Context context = view.getContext();
            android.support.v4.media.d_2 eventTrackers = banner.eventTrackers;
            EventReporter.report(eventTrackers, "render", 2, context);
            ((List) binding.renderedBanners).add(banner);
        }
        NativeBannerView bannerView = (NativeBannerView) viewHolder.bannerView;
        bannerView.setBanner(banner);
        bannerView.setListener(item);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        t_2 deps = this.deps;
        NativeBannerView bannerView = new NativeBannerView((Context) deps.d, (ViewOptions) deps.b, (ViewStyle) deps.e);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: each banner fills the list's width and
        // sizes its own height.
        bannerView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        return new BannerViewHolder(bannerView);
    }

    @Override
    public final boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        BannerViewHolder viewHolder = (BannerViewHolder) holder;
        // Released before deferring to the superclass, whose default returns false, so the view is
        // not kept.
        viewHolder.release();
        return super.onFailedToRecycleView(viewHolder);
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        BannerViewHolder viewHolder = (BannerViewHolder) holder;
        // Released on normal recycling too, so holders are cleaned up on both paths.
        viewHolder.release();
    }
}
