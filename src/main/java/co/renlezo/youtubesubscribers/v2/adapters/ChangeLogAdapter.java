/*
 * Shows change-log entries in a RecyclerView with one layout per entry kind: highlighted entries,
 * plain entries, and a loading row marked by the title LOAD. The adapter keeps its own copy of the
 * list, and stable ids come from each entry's id. submitList diffs the current copy against a new
 * list with calculateDiff, swaps in a copy of the new list and dispatches the changes.
 * getItemViewType picks the kind, onCreateViewHolder inflates its layout, and bindChangeLogHolder
 * fills a card and wires a tap that opens the entry's detail screen through the HomeActivity the
 * adapter was built with.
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
import co.renlezo.youtubesubscribers.models.sepuluh.log.list.ChangeLogListItems;
import co.renlezo.youtubesubscribers.v2.activities.HomeActivity;
import co.renlezo.youtubesubscribers.v2.fragments.ChangeLogFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import unnamed.DiffUtils;
import unnamed.ImageLoader;
import unnamed.SessionManager;

public class ChangeLogAdapter extends RecyclerView.Adapter {
    public Activity activity;
    public HomeActivity homeActivity;
    public List<ChangeLogListItems> changeLogItems;

    /**
     * Requires that the activity is a HomeActivity: the cast below throws ClassCastException for
     * any other activity.
     */
    public ChangeLogAdapter(List<ChangeLogListItems> changeLogListItems,Activity activity) {
        // Stable ids are on, so getItemId must give each entry a distinct id; two entries sharing
        // an id would be treated by RecyclerView as the same item.
        setHasStableIds(true);
        // The list is copied, so later changes to the caller's list do not reach the adapter until
        // submitList is called.
        this.changeLogItems = new ArrayList<>(changeLogListItems);
        this.activity = activity;
        this.homeActivity = (HomeActivity) this.activity;
        new SessionManager(activity);
    }

    @Override
    public long getItemId(int position) {
        return changeLogItems.get(position).getId();
    }

    /**
     * Compares the adapter's current list, the old side, against newItems. It must run before
     * changeLogItems is replaced, or both sides would be the same list and no change would be
     * found.
     */
    public final DiffUtils.DiffResult calculateDiff(final List<ChangeLogListItems> newItems) {
        return DiffUtils.calculateDiff(new DiffUtils.DiffCallback() {

            @Override
            public int getNewListSize() {
                return newItems.size();
            }

            @Override
            public int getOldListSize() {
                return changeLogItems.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                ChangeLogListItems oldItem = changeLogItems.get(oldItemPosition);
                ChangeLogListItems newItem = newItems.get(newItemPosition);
                // An entry keeps its identity across lists only through its id, so a moved entry
                // with the same id is reported as a move rather than a removal and an insertion.
                return oldItem.getId() == newItem.getId();
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                ChangeLogListItems oldItem = changeLogItems.get(oldItemPosition);
                ChangeLogListItems newItem = newItems.get(newItemPosition);
                // Titles are compared ignoring case, so a change from "Fix" to "FIX" does not
                // count as a content change and the row is not rebound.
                if (!oldItem.getTitle().equalsIgnoreCase(newItem.getTitle()))
                    return false;

                // Null-safe cover check: two null covers are equal; a null and a non-null cover
                // differ; otherwise the covers are compared ignoring case.
                if (oldItem.getCover() == null ? newItem.getCover() != null : !oldItem.getCover().equalsIgnoreCase(newItem.getCover()))
                    return false;

                // A change in highlight counts as a content change, so a row that goes from
                // highlight 1 to 0 is rebound.
                if (oldItem.getHighlight() != newItem.getHighlight())
                    return false;

                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return changeLogItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Picks the row kind: a title equal to LOAD in any case gives 3, the loading row;
        // otherwise highlight above 0 gives 2 and highlight 0 gives 1. Example: title "Update",
        // highlight 5 gives 2; title "load" gives 3 whatever the highlight. A negative highlight
        // leaves -1.
        int viewHolder = -1;
        if (changeLogItems.get(position).getTitle().equalsIgnoreCase("LOAD"))
            viewHolder = 3;
        else if (!changeLogItems.get(position).getTitle().equalsIgnoreCase("LOAD")){
             if (changeLogItems.get(position).getHighlight() > 0) viewHolder = 2;
             else if (changeLogItems.get(position).getHighlight() == 0) viewHolder = 1;
        }

        return viewHolder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Kinds 1 and 2 share the card holder but use different layouts, the blue layout for
        // highlighted entries; kind 3 uses the loading layout with its own holder.
        switch (viewType) {
            case 2:
                View viewNewChangeLog = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_change_log_blue, parent, false);
                viewHolder = new ChangeLogAdapter.changeLogTypeViewHolder(viewNewChangeLog);
                break;
            case 1:
                View viewChangeLog = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_change_log, parent, false);
                viewHolder = new ChangeLogAdapter.changeLogTypeViewHolder(viewChangeLog);
                break;
            case 3:
                View viewLoad = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_load, parent, false);
                viewHolder = new loadTypeViewHolder(viewLoad);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only card rows are filled here; the loading row of kind 3 has nothing to bind.
        switch (holder.getItemViewType()) {
            case 1:
                bindChangeLogHolder((changeLogTypeViewHolder) holder, position);
                break;
            case 2:
                bindChangeLogHolder((changeLogTypeViewHolder) holder, position);
                break;
        }
    }

    /**
     * Fills a card holder from the entry at position. Holders are reused across rows, so every
     * view state set here must be reset on each call.
     */
    public final void bindChangeLogHolder(changeLogTypeViewHolder holder, int position) {
        final ChangeLogListItems item = changeLogItems.get(position);
        // Visibility is reset before the cover check, so a recycled holder that showed a cover for
        // an earlier entry hides it unless this entry has one.
        holder.rlCard.setVisibility(View.VISIBLE);
        holder.rlCover.setVisibility(View.GONE);

        // A cover is shown only when it is not null, not the text "null" and not empty; in those
        // three cases rlCover stays hidden.
        if (item.getCover() != null && !"null".equals(item.getCover()) && !"".equals(item.getCover())) {
            ImageLoader.with(activity).load(item.getCover()).centerCrop().placeholder(R.drawable.placeholder_free).into(holder.ivCover);
            holder.rlCover.setVisibility(View.VISIBLE);
        }

        holder.tvTitle.setText(item.getTitle());

        // The date is formatted from the entry's creation millisecond together with the server
        // time held by the home activity.
        holder.tvDate.setText(AppUtils.formatServerTime(homeActivity.getServerTime(), item.getCreated().getMillisecond()));

        // The listener captures this row's entry, so a tap always acts on the entry that was
        // bound, even if the list changed since.
        holder.rlCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ChangeLogFragment)homeActivity.getCurrentFragment()).onPause();
                // The entry's id is handed to the home activity through setTotalCount before the
                // detail fragment is created.
                homeActivity.setTotalCount(item.getId());
                // push tab
                homeActivity.pushTab(20,2);
                // The tab is pushed before navigating, and updateAdsForTab reads getCurrentTab
                // afterwards, so the ads update sees the state left by pushTab.
                homeActivity.navigateTo(homeActivity.createChangeLogDetailFragment());
                homeActivity.showTab20Toolbar();
                // update ads
                homeActivity.updateAdsForTab(homeActivity.getCurrentTab());
            }
        });

    }

    /**
     * The diff is taken against the old list, then the list is swapped, then updates are
     * dispatched. If either step throws IllegalStateException, the old list is kept.
     */
    public void submitList(List<ChangeLogListItems> changeLogListItems) {
        // The current list is kept so the catch block can put it back.
        List<ChangeLogListItems> oldItems = this.changeLogItems;
        try {
            DiffUtils.DiffResult result = calculateDiff(changeLogListItems);
            // The list is swapped after the diff and before dispatch, so by the time RecyclerView
            // receives the change notifications, getItemCount and binding already read the new
            // list.
            this.changeLogItems = new ArrayList<>(changeLogListItems);
            result.dispatchUpdatesTo(this);

        }catch (IllegalStateException e){
            // tangkap pengecualian
            this.changeLogItems = oldItems;
        }

    }

    // View Holder

    public static class loadTypeViewHolder extends RecyclerView.ViewHolder {
        /**
         * Assigned by the binding class when ButterKnife.bind runs in the constructor.
         */
        public ProgressBar pbLoading;

        public loadTypeViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Holder for both card kinds; the views are set by ButterKnife.bind from the inflated row.
     */
    public static class changeLogTypeViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rlCard;
        public RelativeLayout rlCover;
        public ImageView ivCover;
        public TextView tvTitle;
        public TextView tvDate;

        public changeLogTypeViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
