/*
 * Shows keyword chips in a RecyclerView, using one layout for every row, and turns a tap into a
 * search by handing the keyword to HomeActivity. Rows are copied in on construction and replaced
 * through setItems. setItems diffs by id for identity and by the order text for content before
 * dispatching updates.
 */
package co.renlezo.youtubesubscribers.v2.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import co.renlezo.youtubesubscribers.R;
import co.renlezo.youtubesubscribers.models.cards.KeywordModel;
import co.renlezo.youtubesubscribers.v2.activities.HomeActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.DiffUtils;

public class KeywordAdapter extends RecyclerView.Adapter {
    /**
     * This empty list is replaced in the constructor, and setItems swaps in a fresh copy each
     * time.
     */
    public List<KeywordModel> items = new ArrayList<>();
    public Activity activity;

    public HomeActivity homeActivity;

    public KeywordAdapter(List<KeywordModel> posts, Activity activity) {

        setHasStableIds(true);
        this.items = new ArrayList<>(posts);
        this.activity = activity;
        // Throws ClassCastException when the activity is not a HomeActivity.
        this.homeActivity = (HomeActivity) this.activity;

    }

    /**
     * Rows match by id. A matched row counts as changed only when its order text differs after
     * trimming and ignoring case, so " 1 " and "1" are equal. Order must be non-null on both
     * sides. The names newItem and oldItem are reversed relative to the lists they read.
     */
    public final DiffUtils.DiffResult calculateDiff(final List<KeywordModel> newList) {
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
                KeywordModel newItem = items.get(oldItemPosition);
                KeywordModel oldItem = newList.get(newItemPosition);

                return newItem.getId() == oldItem.getId();
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                KeywordModel newItem = items.get(oldItemPosition);
                KeywordModel oldItem = newList.get(newItemPosition);
                if (!newItem.getOrder().trim().equalsIgnoreCase(oldItem.getOrder().trim())) {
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
            // There is only one view type: every row uses item_keyword, so onBindViewHolder can
            // cast without checking.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_keyword, parent, false);
            return new keywordTypeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            bindCard((keywordTypeViewHolder) holder, position);
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).getId();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public final void bindCard(final keywordTypeViewHolder holder, int position) {

        final KeywordModel item = items.get(position);
        // A keyword of music displays as #music.
        holder.tvKeyword.setText("#" + item.getKeyword());

        // The order badge is filled and made visible only for a non-empty order.
        if (!"".equals(item.getOrder())) {
            holder.tvOrder.setText(item.getOrder());
            holder.tvOrder.setVisibility(View.VISIBLE);
        }

        holder.rlCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap hands the raw keyword, without the # prefix, to the activity's search.
                homeActivity.setSearchText(item.getKeyword());
            }
        });
    }

    /**
     * Same order as elsewhere: diff, then swap, then dispatch. On an IllegalStateException the
     * old list is kept.
     */
    public void setItems(List<KeywordModel> newItems) {
        List<KeywordModel> oldItems = this.items;
        try {
            DiffUtils.DiffResult result = calculateDiff(newItems);
            this.items = new ArrayList<>(newItems);
            result.dispatchUpdatesTo(this);
        } catch (IllegalStateException e) {
            this.items = oldItems;
        }
    }

    /**
     * Holder for one keyword row; the generated binding fills its fields.
     */
    public static class keywordTypeViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout rlCard;
        public TextView tvKeyword;
        public TextView tvOrder;

        public keywordTypeViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
