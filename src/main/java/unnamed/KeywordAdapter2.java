/*
 * Binds each KeywordModel from the caller's list to an item_keyword row, showing its order text
 * and the keyword after a "#". The list is held by reference, so the item count and contents come
 * from it at bind time. A tap passes the keyword to MainActivity.setSearchText.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.renlezo.youtubesubscribers.R;
import co.renlezo.youtubesubscribers.activities.MainActivity;
import co.renlezo.youtubesubscribers.models.cards.KeywordModel;

import java.util.List;

/**
 * The most-searched keywords on the keyword screen, ranked "#n". The rows are the fragment's own
 * list, which it changes and then notifies; a tap puts the keyword into the search bar.
 */
public class KeywordAdapter2 extends RecyclerView.Adapter<KeywordAdapter2.KeywordHolder> {
    public final List<KeywordModel> items;
    public final MainActivity activity;

    public KeywordAdapter2(List<KeywordModel> items, Activity activity) {
        this.items = items;
        // Casting here ties the adapter to MainActivity; any other activity fails at construction
        // with ClassCastException.
        this.activity = (MainActivity) activity;
    }

    @Override
    public KeywordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new KeywordHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_keyword, parent, false));
    }

    @Override
    public void onBindViewHolder(KeywordHolder holder, int position) {
        final KeywordModel item = items.get(position);
        holder.order.setText(item.getOrder());
        // The prefix is added only for display: for keyword "music" the row shows "#music", while
        // a tap sends "music".
        holder.keyword.setText("#" + item.getKeyword());
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.setSearchText(item.getKeyword());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class KeywordHolder extends RecyclerView.ViewHolder {
        public final View card;
        public final TextView order, keyword;

        public KeywordHolder(View view) {
            super(view);
            card = view.findViewById(R.id.rlCard);
            order = view.findViewById(R.id.tvOrder);
            // The keyword text goes into the layout's tvName view.
            keyword = view.findViewById(R.id.tvName);
        }
    }
}
