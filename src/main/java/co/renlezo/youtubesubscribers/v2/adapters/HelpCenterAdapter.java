/*
 * Feeds HelpCenterListItems to a RecyclerView as cards, with a spinner row for any entry titled
 * LOAD and a separate layout for highlighted entries. The list is copied on construction and
 * replaced through setItems, which diffs by id and then by title, cover and highlight before
 * dispatching changes. Binding a card fills cover, title and a relative date. Tapping it records
 * the entry id on the hosting HomeActivity and navigates to the detail page through that activity.
 */
package co.renlezo.youtubesubscribers.v2.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import co.renlezo.youtubesubscribers.R;
import co.renlezo.youtubesubscribers.models.sepuluh.help.list.HelpCenterListItems;
import co.renlezo.youtubesubscribers.v2.activities.HomeActivity;
import co.renlezo.youtubesubscribers.v2.fragments.HelpCenterFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import unnamed.DiffUtils;
import unnamed.ImageLoader;
import unnamed.ImageRequest;
import unnamed.SessionManager;

public class HelpCenterAdapter extends RecyclerView.Adapter {
    /**
     * Current rows; setItems reassigns the whole list, and every position lookup reads it.
     */
    public List<HelpCenterListItems> items;
    public Activity activity;

    /**
     * The same object as activity, cast once; the constructor throws ClassCastException if the
     * activity is not a HomeActivity.
     */
    public HomeActivity homeActivity;

    public HelpCenterAdapter(List<HelpCenterListItems> posts, Activity activity) {

        // Stable ids come from getItemId, so item ids should be unique across the list for
        // RecyclerView to match rows when recycling and animating.
        setHasStableIds(true);
        // A new ArrayList, so later changes to the caller's list do not reach the adapter until
        // setItems is called.
        this.items = new ArrayList<>(posts);
        this.activity = activity;
        this.homeActivity = (HomeActivity) this.activity;
        new SessionManager(activity);

    }

    /**
     * Compares the current items with newList for DiffUtils. Rows match when ids are equal, and a
     * matched row counts as unchanged only if title (ignoring case), cover and highlight agree.
     * Despite their names, newItem is read from the current list and oldItem from newList.
     */
    public final DiffUtils.DiffResult calculateDiff(final List<HelpCenterListItems> newList) {
        DiffUtils.DiffResult result = DiffUtils.calculateDiff(new DiffUtils.DiffCallback() {
            @Override
            public int getOldListSize() {
                return items.size();
            }

            @Override
            public int getNewListSize() {
                return newList.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                HelpCenterListItems newItem = items.get(oldItemPosition);
                HelpCenterListItems oldItem = newList.get(newItemPosition);

                return newItem.getId() == oldItem.getId();
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                HelpCenterListItems newItem = items.get(oldItemPosition);
                HelpCenterListItems oldItem = newList.get(newItemPosition);
                // The title of the current entry must be non-null. A null cover on either side
                // compares unequal to a non-null one.
                if (!newItem.getTitle().equalsIgnoreCase(oldItem.getTitle())) {
                    return false;
                }
                if (newItem.getCover() == null ? oldItem.getCover() != null : !newItem.getCover().equalsIgnoreCase(oldItem.getCover())) {
                    return false;
                }

                if (newItem.getHighlight() != oldItem.getHighlight()) {
                    return false;
                }

                return true;
            }
        });
        return result;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;
        // 3: loading row, 1: normal item, 2: highlighted item
        switch (viewType) {
            case 3:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_load, parent, false);
                return new loadTypeViewHolder(view);

            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_help_center, parent, false);
                return new helpCenterTypeViewHolder(view);

            case 2:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_help_center_highlight, parent, false);
                return new helpCenterTypeViewHolder(view);
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // A title of LOAD in any case, such as load, marks the loading placeholder, and the title
        // must be non-null. Otherwise a highlight above zero gives type 2 and exactly zero gives
        // type 1, matching the layouts chosen in onCreateViewHolder.
        if (items.get(position).getTitle().equalsIgnoreCase("LOAD")) {
            return 3;
        }
        if (!items.get(position).getTitle().equalsIgnoreCase("LOAD")) {
            if (items.get(position).getHighlight() > 0) {
                return 2;
            } else if (items.get(position).getHighlight() == 0) {
                return 1;
            }
        }
        return -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Loading rows (type 3) carry no data, so only the two card types are bound.
        switch (holder.getItemViewType()) {
            case 1:
            case 2:
                bindCard((helpCenterTypeViewHolder) holder, position);
                break;
        }
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).getId();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public final void bindCard(final helpCenterTypeViewHolder holder, int position) {

        final HelpCenterListItems item = items.get(position);
        // Holders are recycled, so visibility is reset on each bind. The cover area is hidden
        // first and shown again only when this item has a usable cover; otherwise a reused holder
        // could keep showing a previous row's image.
        holder.rlCard.setVisibility(View.VISIBLE);
        holder.rlCover.setVisibility(View.GONE);


        // A cover counts as usable only when it is non-null, not the literal text null and not
        // empty. The image is center-cropped, with a grey placeholder while it loads.
        if (item.getCover() != null && !"null".equals(item.getCover()) && !"".equals(item.getCover())) {
            ((ImageRequest) ((ImageRequest) ImageLoader.with(activity)
                    .load(item.getCover())
                    .centerCrop())
                    .placeholder(R.color.placeholder_grey))
                    .into(holder.ivCover);
            holder.rlCover.setVisibility(View.VISIBLE);
        }


        holder.tvTitle.setText(item.getTitle());
        // Elapsed time is measured from the activity's server time, not the device clock, back to
        // the entry's creation time in milliseconds.
        holder.tvDate.setText(AppUtils.getTimeAgo(homeActivity.getServerTime(), item.getCreated().getMillisecond()));

        // The current fragment is cast to HelpCenterFragment, so this tap assumes that list is on
        // screen. The entry id is stored through setPageCount before the detail fragment is
        // created and shown.
        holder.rlCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((HelpCenterFragment) homeActivity.getCurrentFragment()).onPause();
                homeActivity.setPageCount(item.getId());
                // open the help center detail page
                homeActivity.pushTab(19, 2);
                homeActivity.navigateTo(homeActivity.createHelpCenterDetailFragment());
                // After navigation, the tab-19 toolbar is shown and ads are refreshed for
                // whichever tab is now current.
                homeActivity.showTab19Toolbar();
                homeActivity.updateAdsForTab(homeActivity.getCurrentTab());
            }
        });
    }

    /**
     * Order matters: diff against the old list, then swap in the new list, then dispatch, so
     * counts are consistent when the updates land. An IllegalStateException from either step is
     * swallowed and leaves the old list.
     */
    public void setItems(List<HelpCenterListItems> newItems) {
        List<HelpCenterListItems> oldItems = this.items;
        try {
            DiffUtils.DiffResult result = calculateDiff(newItems);
            this.items = new ArrayList<>(newItems);
            result.dispatchUpdatesTo(this);
        } catch (IllegalStateException e) {
            this.items = oldItems;
        }
    }


    /**
     * Holder for the spinner row; the generated binding fills its field during construction.
     */
    public static class loadTypeViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar pbLoading;

        public loadTypeViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * One holder serves both normal and highlighted cards, so both layouts must contain the five
     * ids the binding looks up.
     */
    public static class helpCenterTypeViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout rlCard;
        public RelativeLayout rlCover;
        public ImageView ivCover;
        public TextView tvTitle;
        public TextView tvDate;


        public helpCenterTypeViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
