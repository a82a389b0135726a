/*
 * Adapts the search screen's map of results to ChannelWhiteAdapter by wrapping the map in a List
 * whose get and size read it on each call. Changes the screen makes to the map therefore show up
 * once it notifies the adapter. Values that are not ChannelWhiteModel get view type 0 and the
 * plain loading row. All other rows are bound by the parent adapter.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import co.renlezo.youtubesubscribers.R;
import co.renlezo.youtubesubscribers.models.cards.ChannelWhiteModel;

import com.bumptech.glide.Glide;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Map;

/**
 * The channel search results as white cards, read live from the search screen's map (keyed by
 * channel id, in arrival order); its "label" entry is the loading row at the end of a page.
 */
public class ChannelAdapter extends ChannelWhiteAdapter {
    public final Map<String, Object> channelData;

    public ChannelAdapter(final Map<String, Object> channelData, Context context) {
        super(new AbstractList<ChannelWhiteModel>() {
            @Override
            public ChannelWhiteModel get(int index) {
                // Copies the map's values on every call, so each lookup costs time in proportion
                // to the map's size and depends on its iteration order: index 3 is the fourth
                // value in that order.
                return (ChannelWhiteModel) new ArrayList<>(channelData.values()).get(index);
            }

            @Override
            public int size() {
                return channelData.size();
            }
        }, context);
        this.channelData = channelData;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 sends the row to ChannelWhiteAdapter; any other value, such as the label entry,
        // becomes type 0, the loading row.
        return new ArrayList<>(channelData.values()).get(position) instanceof ChannelWhiteModel ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_load, parent, false)) {
            };
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    public void resumeRequests() {
        Glide.with(context).resumeRequests();
    }

    public void pauseRequests() {
        Glide.with(context).pauseRequests();
    }
}
