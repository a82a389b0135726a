/*
 * Lists remove-ads purchase options in a RecyclerView, with a spinner row for any item titled
 * LOAD. The adapter holds its own copy of the items. updateItems diffs a new list against it by
 * id, and by title, subtitle and price, before swapping it in. Tapping a product card runs four
 * checks in turn: connection, billing readiness, subscriptions loaded, and not already ad-free.
 * Each failed check shows a toast and stops. Only when all pass does the HomeActivity's billing
 * helper launch the purchase for the item's product id.
 */
package co.renlezo.youtubesubscribers.v2.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import co.renlezo.youtubesubscribers.R;
import co.renlezo.youtubesubscribers.models.cards.RemoveAdsModel;
import co.renlezo.youtubesubscribers.v2.activities.HomeActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.DiffUtils;
import unnamed.NetworkUtils;
import unnamed.SessionManager;

public class RemoveAdsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Adapter-owned copy. The constructor and updateItems are its only assignments.
     */
    private List<RemoveAdsModel> items;
    Activity activity;
    HomeActivity homeActivity;

    public RemoveAdsAdapter(List<RemoveAdsModel> items, Activity activity) {
        // Must be set before RecyclerView registers as an observer, which the constructor
        // guarantees.
        setHasStableIds(true);
        this.items = new ArrayList<>(items);
        this.activity = activity;
        // Throws ClassCastException unless the activity is a HomeActivity.
        homeActivity = (HomeActivity) this.activity;
        new SessionManager(activity);
    }

    @Override
    public long getItemId(int position) {
        // The item id doubles as the stable id, so ids must be distinct.
        return items.get(position).getId();
    }

    public static class removeAdsTypeViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout rlCard;
        public TextView tvTitle;
        public TextView tvSubtitle;
        public TextView tvPrice;

        public removeAdsTypeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class loadTypeViewHolder extends RecyclerView.ViewHolder {

        public ProgressBar pbLoading;

        public loadTypeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Diffs first, against the list still held in the field, then swaps in a copy and dispatches.
     * Swapping first would compare the new list with itself. An IllegalStateException from any of
     * these steps puts the old list back.
     */
    public void updateItems(List<RemoveAdsModel> items) {
        List<RemoveAdsModel> oldItems = this.items;
        try {
            DiffUtils.DiffResult diffResult = putItems(items);
            this.items = new ArrayList<>(items);
            diffResult.dispatchUpdatesTo(RemoveAdsAdapter.this);
        } catch (IllegalStateException exception) {
            this.items = oldItems;
        }
    }

    /**
     * Rows match by id, and a matched row is rebound only when a shown text differs.
     */
    private DiffUtils.DiffResult putItems(final List<RemoveAdsModel> newData) {
        return DiffUtils.calculateDiff(new DiffUtils.DiffCallback() {

            @Override
            public int getOldListSize() {
                return items.size();
            }

            @Override
            public int getNewListSize() {
                return newData.size();
            }

            @Override
            public boolean areItemsTheSame(int oldPosition, int newPosition) {
                final RemoveAdsModel oldItem = items.get(oldPosition);
                final RemoveAdsModel newItem = newData.get(newPosition);

                return oldItem.getId() == newItem.getId();
            }

            @Override
            public boolean areContentsTheSame(int oldPosition, int newPosition) {
                final RemoveAdsModel oldItem = items.get(oldPosition);
                final RemoveAdsModel newItem = newData.get(newPosition);

                // The comparisons ignore case. Changing only "Remove ads" to "REMOVE ADS" counts
                // as unchanged, so the row is not rebound and keeps the old text. Any other
                // difference in title, subtitle or price returns false at the first field that
                // differs.
                if (!oldItem.getTitle().equalsIgnoreCase(newItem.getTitle())) {
                    return false;
                }

                if (!oldItem.getSubTitle().equalsIgnoreCase(newItem.getSubTitle())) {
                    return false;
                }

                if (!oldItem.getPrice().equalsIgnoreCase(newItem.getPrice())) {
                    return false;
                }

                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A title of LOAD in any letter case picks spinner type 2; anything else is 1. These
        // values must match onCreateViewHolder and onBindViewHolder.
        if (!items.get(position).getTitle().equalsIgnoreCase("LOAD")) {
            return 1; //content
        }

        if (items.get(position).getTitle().equalsIgnoreCase("LOAD")) {
            return 2; //loading
        }

        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_remove_ads, parent, false);
                return new removeAdsTypeViewHolder(view);
            }

            case 2: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_load, parent, false);
                return new loadTypeViewHolder(view);
            }
        }

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only product rows take data. A LOAD row is left as inflated.
        switch (holder.getItemViewType()) {
            case 1: {
                removeAdsTypeViewHolder viewHolder = (removeAdsTypeViewHolder) holder;
                bindRemoveAds(viewHolder, position);
                break;
            }
        }
    }

    /**
     * Sets the texts on each bind. A fresh listener capturing this position's item replaces the
     * holder's previous one.
     */
    private void bindRemoveAds(removeAdsTypeViewHolder vh, int position) {
        final RemoveAdsModel item = items.get(position);

        vh.tvTitle.setText(item.getTitle());
        vh.tvSubtitle.setText(item.getSubTitle());
        vh.tvPrice.setText(item.getPrice());

        vh.rlCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in this order and the first failure wins. Being offline while
                // billing is also not ready shows only the no-connection toast.
                if (!checkConnection()) {
                    return;
                }

                if (!checkBilling()) {
                    return;
                }

                if (!checkRegion()) {
                    return;
                }

                if (!checkNotPremium()) {
                    return;
                }

                // Reached only after all four checks pass. The purchase uses the item's product
                // id, not its row id.
                homeActivity.getBillingHelper().launchPurchase(activity, item.getProductId());
            }
        });
    }

    /**
     * Stops the purchase and shows a toast when the activity reports that ads are already removed.
     */
    private boolean checkNotPremium() {
        if (homeActivity.hasRemovedAds()) {
            Toast.makeText(activity, activity.getResources().getString(R.string.toast_ads_already_removed), Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    private boolean checkConnection() {
        homeActivity.getBillingHelper();
        // Connectivity is read at click time, not at bind time.
        if (!NetworkUtils.isOnline(activity)) {
            Toast.makeText(activity, activity.getResources().getString(R.string.toast_no_connection), Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * The billing helper must report ready before a purchase can start.
     */
    private boolean checkBilling() {
        if (!homeActivity.getBillingHelper().isReady()) {
            Toast.makeText(activity, activity.getResources().getString(R.string.toast_billing_not_ready), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Blocks the purchase until the activity reports its subscriptions loaded.
     */
    private boolean checkRegion() {
        if (!homeActivity.isSubscriptionsLoaded()) {
            Toast.makeText(activity, activity.getResources().getString(R.string.toast_subscriptions_not_loaded), Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

}
