/*
 * Shows channel search results from a map, with a spinner row for any result whose channel id is
 * LOAD. Positions follow the map's iteration order: each lookup copies the values into a list and
 * indexes it. Tapping a result stores its name, icon and channel id on the HomeActivity and opens
 * the channel detail screen. The follow helpers flip a channel's follow state through the current
 * SearchFragment, judging that state by whether the row's follow view is selected.
 */
package co.renlezo.youtubesubscribers.v2.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import co.renlezo.youtubesubscribers.R;
import co.renlezo.youtubesubscribers.models.cards.SearchModel;
import co.renlezo.youtubesubscribers.models.dialogs.DialogLogin;
import co.renlezo.youtubesubscribers.v2.activities.HomeActivity;
import co.renlezo.youtubesubscribers.v2.fragments.SearchFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppUtils;
import unnamed.ImageLoader;
import unnamed.ImageRequest;

public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor replaces this with the caller's map without copying it, so the row order and
     * any later changes come from that map.
     */
    private Map<String, SearchModel> items = new LinkedHashMap<>();
    private HomeActivity homeActivity;
    private Activity activity;

    public SearchAdapter(Map<String, SearchModel> items, Activity activity) {
        this.items = items;
        this.activity = activity;
        new DialogLogin(activity);
        // Requires a HomeActivity; any other activity throws ClassCastException.
        homeActivity = (HomeActivity) this.activity;
        homeActivity.getUserSession();
    }

    public static class loadTypeViewHolder extends RecyclerView.ViewHolder {

        public ProgressBar progressBar;

        public loadTypeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class SearchViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout rlCard;
        public ImageView ivIcon;
        public TextView tvName;
        public TextView tvSubscriber;
        public LinearLayout lilFollow;

        public SearchViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Static accessor for the activity field, used by the click listener to reach the activity.
     */
    public static HomeActivity getHomeActivity(SearchAdapter adapter) {
        return adapter.homeActivity;
    }

    @Override
    public int getItemViewType(int position) {
        // Copies the values into a list on every call, so the cost grows with the number of
        // results; position 0 is the first value in the map's order. A channel id of LOAD in any
        // case gives spinner type 2; anything else gives 1.
        List<SearchModel> listItems = new ArrayList<>(items.values());
        if (!listItems.get(position).getChannelId().equalsIgnoreCase("LOAD")) {
            return 1; //content
        }

        if (listItems.get(position).getChannelId().equalsIgnoreCase("LOAD")) {
            return 2; //loading
        }

        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_channel, parent, false);
                return new SearchViewHolder(view);
            }
            case 2: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_load, parent, false);
                return new loadTypeViewHolder(view);
            }
        }

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        switch (holder.getItemViewType()) {
            case 1: {
                SearchViewHolder viewHolder = (SearchViewHolder) holder;
                bindSearch(viewHolder, position);
                break;
            }

            case 2: {
                loadTypeViewHolder viewHolder = (loadTypeViewHolder) holder;
                bindLoad(viewHolder, position);
                break;
            }
        }
    }

    private void bindLoad(loadTypeViewHolder vh, int position) {
    }

    private void bindSearch(SearchViewHolder vh, int position) {
        // Uses the same copy-and-index as getItemViewType, so both calls see the same item only
        // while the map is unchanged between them.
        final SearchModel item = new ArrayList<>(items.values()).get(position);

        ImageRequest request = ImageLoader.with(activity).asBitmap();
        request.load(item.getIcon());
        ((ImageRequest) request.placeholder(R.drawable.avatar_placeholder)).into(AppUtils.circleImageTarget(activity, vh.ivIcon));
        vh.tvName.setText(item.getName());

        // The follow control is hidden on every bind, so even a recycled holder never shows it
        // here.
        vh.lilFollow.setVisibility(View.GONE);
        // The row layout's first card (rlCard) is the lists'; a search row shows its own card in place of it.
        vh.itemView.findViewById(R.id.rlCard).setVisibility(View.GONE);
        vh.rlCard.setVisibility(View.VISIBLE);

        vh.rlCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pauses the current fragment, which must be a SearchFragment. It then stores the
                // channel details on the activity before the detail fragment is created, and reads
                // the tab for ads only after pushTab has changed it.
                getFragment().onPause();  //region prepare for open
                getHomeActivity(SearchAdapter.this).setChannelTitle(item.getName());
                getHomeActivity(SearchAdapter.this).setChannelThumbnail(item.getIcon());
                getHomeActivity(SearchAdapter.this).setChannelId(item.getChannelId());
                getHomeActivity(SearchAdapter.this).pushTab(13, 2);
                getHomeActivity(SearchAdapter.this).navigateTo(getHomeActivity(SearchAdapter.this).createChannelDetailFragment());
                getHomeActivity(SearchAdapter.this).hideToolbarForChannelDetail();
                getHomeActivity(SearchAdapter.this).updateAdsForTab(getHomeActivity(SearchAdapter.this).getCurrentTab()); //endregion prepare for open
            }
        });
    }

    /**
     * The follow state is read from the view's selected flag, not from the model.
     */
    private boolean isFollowed(SearchViewHolder vh) {
        if (vh.lilFollow.isSelected()) {
            return true;
        }
        return false;
    }

    /**
     * Passes the opposite of the current state to both fragment calls: selected means unfollow
     * (false), unselected means follow (true). The selected flag itself is not changed here.
     */
    public void toggleFollow(final SearchViewHolder vh, final SearchModel item) {
        if (isFollowed(vh)) {
            getFragment().setChannelFollow(item.getChannelId(), false);
            getFragment().updateFollowStatus(item.getChannelId(), false);
        } else {
            getFragment().setChannelFollow(item.getChannelId(), true);
            getFragment().updateFollowStatus(item.getChannelId(), true);
        }
    }

    /**
     * Toggles follow for the holder and result kept by HomeActivity, not for a row chosen from
     * this adapter's map.
     */
    public void refreshItems() {
        SearchViewHolder holder = homeActivity.getSearchViewHolder();
        SearchModel model = homeActivity.getSearchModel();
        toggleFollow(holder, model);
    }

    /**
     * The cast throws ClassCastException unless the current fragment is a SearchFragment, so every
     * caller of this method has that precondition.
     */
    private SearchFragment getFragment() {
        return (SearchFragment) homeActivity.getCurrentFragment();
    }

}
