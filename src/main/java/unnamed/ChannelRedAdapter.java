/*
 * Binds each ChannelRedModel of the caller's list to an item_trending row. The row shows the order
 * text, the name, the count formatted by AppUtils.formatCount with the fixed suffix "followers",
 * and the icon loaded as a bitmap over a circle placeholder. The adapter keeps the caller's list
 * itself, so size and contents are read at bind time. A tap sets MainActivity's page state and
 * pushes a ChannelFragment.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.renlezo.youtubesubscribers.R;
import co.renlezo.youtubesubscribers.activities.MainActivity;
import co.renlezo.youtubesubscribers.models.cards.ChannelRedModel;

import java.util.List;

/**
 * The follower ranking: "#n", avatar, title and follower count of each channel. The rows are the
 * fragment's own list, which it changes and then notifies; a tap opens the channel's page.
 */
public class ChannelRedAdapter extends RecyclerView.Adapter<ChannelRedAdapter.ChannelRedHolder> {
    public final List<ChannelRedModel> items;
    public final MainActivity activity;

    public ChannelRedAdapter(List<ChannelRedModel> items, Activity activity) {
        this.items = items;
        // The cast requires a MainActivity; any other Activity throws ClassCastException here,
        // when the adapter is built.
        this.activity = (MainActivity) activity;
    }

    @Override
    public ChannelRedHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChannelRedHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trending, parent, false));
    }

    @Override
    public void onBindViewHolder(ChannelRedHolder holder, int position) {
        final ChannelRedModel model = items.get(position);
        holder.order.setText(model.getOrder());
        holder.name.setText(model.getName());
        holder.count.setText(AppUtils.formatCount(model.getCount()));
        holder.suffix.setText("followers");
        // Loaded as a bitmap because AppUtils.imageTarget receives bitmap requests; the
        // placeholder shows until the icon arrives.
        ImageLoader.with(activity).newRequest().load(model.getIcon())
                .placeholder(R.drawable.circle_place_holder).into(AppUtils.imageTarget(activity, holder.icon));
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opened as the white cards open a channel.
                activity.setPendingTitle(model.getName());
                // The icon url goes in as the page url and the channel id as the page title; both
                // are set before pushFragment creates the new screen.
                activity.setPageUrl(model.getIcon());
                // getState() is read before switchState(0) changes it, so the tab being left is
                // what gets recorded.
                activity.setLastTab(activity.getState());
                activity.setShowBackButtonFlag(false);
                activity.switchState(0);
                activity.setPageTitle(model.getChannelId());
                activity.pushFragment(new ChannelFragment());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ChannelRedHolder extends RecyclerView.ViewHolder {
        public final View card;
        public final ImageView icon;
        public final TextView order, name, count, suffix;

        public ChannelRedHolder(View view) {
            super(view);
            card = view.findViewById(R.id.rlCard);
            icon = view.findViewById(R.id.ivIcon);
            order = view.findViewById(R.id.tvOrder);
            name = view.findViewById(R.id.tvName);
            count = view.findViewById(R.id.tvCount);
            suffix = view.findViewById(R.id.tvSuffix);
        }
    }
}
