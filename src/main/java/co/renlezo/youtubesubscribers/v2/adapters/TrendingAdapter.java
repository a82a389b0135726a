/*
 * Shows a list of ChannelRedModel entries as trending cards in a RecyclerView hosted by
 * HomeActivity. The adapter keeps its own copy of the models. Each row gets an icon, a name, a
 * formatted count, optional order text and a category suffix. Tapping a card hands the channel's
 * details to HomeActivity and opens the channel detail screen. New data goes through updateList,
 * which diffs it against the current copy by id and by count and order, then swaps the copy and
 * dispatches the changes.
 */
package co.renlezo.youtubesubscribers.v2.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import co.renlezo.youtubesubscribers.R;
import co.renlezo.youtubesubscribers.models.cards.ChannelRedModel;
import co.renlezo.youtubesubscribers.v2.activities.HomeActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import unnamed.DiffUtils;
import unnamed.ImageLoader;
import unnamed.SessionManager;

public class TrendingAdapter extends RecyclerView.Adapter<TrendingAdapter.trendingTypeViewHolder> {

    public Activity activity;
    /**
     * The same object as activity, cast once so the click handler can call HomeActivity methods;
     * the constructor throws ClassCastException for any other Activity.
     */
    public HomeActivity fragment;

    public List<ChannelRedModel> models = new ArrayList<>();

    /**
     * Stable ids are turned on, so each model's id must be unique in the list; the items are
     * copied so later changes to the caller's list do not reach the adapter.
     */
    public TrendingAdapter(List<ChannelRedModel> items, Activity activity) {
        setHasStableIds(true);
        this.models = new ArrayList<>(items);
        this.activity = activity;
        fragment = (HomeActivity) this.activity;
        new SessionManager(activity);
    }

    @Override
    public long getItemId(int position) {
        return models.get(position).getId();
    }

    public final DiffUtils.DiffResult calculateDiff(final List<ChannelRedModel> newList) {
        return DiffUtils.calculateDiff(new DiffUtils.DiffCallback() {
            @Override
            public int getOldListSize() {
                return models.size();
            }

            @Override
            public int getNewListSize() {
                return newList.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                // Rows are matched across the two lists by model id, the same value getItemId
                // reports.
                return models.get(oldItemPosition).getId()
                        == newList.get(newItemPosition).getId();
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                ChannelRedModel oldEmployee = models.get(oldItemPosition);
                ChannelRedModel newEmployee = newList.get(newItemPosition);

                // Only count and order are compared, ignoring case, so a change in name, icon or
                // category alone does not rebind the row; for example, counts "1k" and "1K" count
                // as unchanged.
                if(!oldEmployee.getCount().equalsIgnoreCase(newEmployee.getCount())){
                    return false;
                }
                if(!oldEmployee.getOrder().equalsIgnoreCase(newEmployee.getOrder())){
                    return false;
                }
                return true;
            }
        });
    }


    @NonNull
    @Override
    public trendingTypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trending, parent, false);
        return new trendingTypeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull trendingTypeViewHolder holder, int position) {
        bindItem((trendingTypeViewHolder) holder, position);
    }


    @Override
    public int getItemCount() {
        return models.size();
    }


    public final void bindItem(final trendingTypeViewHolder holder, int position) {

        final ChannelRedModel model = models.get(position);

        ImageLoader.with(activity).newRequest()
                .load(model.getIcon())
                .placeholder(R.drawable.avatar_placeholder)
                .into(AppUtils.imageTarget(activity, holder.ivIcon));

        holder.tvName.setText(model.getName());
        holder.tvCount.setText(AppUtils.formatCount(model.getCount()));
        holder.tvSuffix.setText(getCategoryName(model.getCategoryId()));

        // The order text is set and made visible only when the order is not the empty string;
        // otherwise tvOrder keeps whatever visibility it already has.
        if(!"".equals(model.getOrder())){
            holder.tvOrder.setText(model.getOrder());
            holder.tvOrder.setVisibility(View.VISIBLE);
        }

        holder.rlCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Title, thumbnail, this holder, the model and the channel id are handed to
                // HomeActivity before the tab push and the navigation to a newly created channel
                // detail fragment, after which the toolbar is hidden and ads are refreshed for the
                // tab now current.
                fragment.setChannelTitle(model.getName());
                fragment.setChannelThumbnail(model.getIcon());
                fragment.setTrendingViewHolder(holder);
                fragment.onChannelRed(model);
                fragment.setChannelId(model.getChannelId());
                fragment.pushTab(27, 2);
                fragment.navigateTo(fragment.createChannelDetailFragment());
                fragment.hideToolbarForChannelDetail();
                fragment.updateAdsForTab(fragment.getCurrentTab());
            }
        });
    }


    /**
     * The diff must be computed before models is replaced, because calculateDiff reads models as
     * the old list. If IllegalStateException comes from calculateDiff, the old list stays. If it
     * comes from applyTo, models is put back to the old list.
     */
    public void updateList(List<ChannelRedModel> items) {
        List<ChannelRedModel> oldModels = this.models;
        try {
            final DiffUtils.DiffResult diffResult = calculateDiff(items);
            // A fresh copy, so the caller's list can change later without affecting what the
            // adapter shows.
            this.models = new ArrayList<>(items);
            diffResult.dispatchUpdatesTo(this);
        } catch (IllegalStateException e) {
            this.models = oldModels;
        }
    }

    public static class trendingTypeViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout rlCard;

        public ImageView ivIcon;

        public TextView tvName;

        public TextView tvCount;

        public TextView tvOrder;

        public TextView tvSuffix;

        public trendingTypeViewHolder(View view){
            super(view);
            // ButterKnife.bind fills the fields through
            // TrendingAdapter$trendingTypeViewHolder_ViewBinding, which assigns them directly, so
            // they cannot be made private.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Maps a category id to its suffix string: 1 actives, 2 sharings, 3 followers, 4 visitors; any
     * other id, including 0, gives an empty string.
     */
    public final String getCategoryName(int idCategory){
        switch (idCategory){
            case 1:
                return activity.getString(R.string.suffix_actives);
            case 2:
                return activity.getString(R.string.suffix_sharings);
            case 3:
                return activity.getString(R.string.suffix_followers);
            case 4:
                return activity.getString(R.string.suffix_visitors);
            default:
                return "";
        }
    }
}
