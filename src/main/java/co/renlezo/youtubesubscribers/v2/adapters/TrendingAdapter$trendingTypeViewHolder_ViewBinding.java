/*
 * Fills the six public view fields of a TrendingAdapter.trendingTypeViewHolder by looking each one
 * up in the given item view through ViewFinder, using its resource id, a field description and the
 * expected widget class. ButterKnife.bind in the holder's constructor runs this constructor.
 */
package co.renlezo.youtubesubscribers.v2.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import unnamed.ViewFinder;
import co.renlezo.youtubesubscribers.R;

public class TrendingAdapter$trendingTypeViewHolder_ViewBinding implements Unbinder {
    public TrendingAdapter$trendingTypeViewHolder_ViewBinding(TrendingAdapter.trendingTypeViewHolder holder, View source) {
        holder.rlCard = ViewFinder.find(source, R.id.rlCard, "field 'rlCard'", RelativeLayout.class);
        holder.ivIcon = ViewFinder.find(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
        holder.tvName = ViewFinder.find(source, R.id.tvName, "field 'tvName'", TextView.class);
        holder.tvCount = ViewFinder.find(source, R.id.tvCount, "field 'tvCount'", TextView.class);
        holder.tvOrder = ViewFinder.find(source, R.id.tvOrder, "field 'tvOrder'", TextView.class);
        holder.tvSuffix = ViewFinder.find(source, R.id.tvSuffix, "field 'tvSuffix'", TextView.class);
    }

    /**
     * Unbinding does nothing, so the holder's fields stay assigned.
     */
    @Override
    public void unbind() {
    }
}
