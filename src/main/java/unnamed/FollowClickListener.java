/*
 * Handles a tap on a card's follow toggle. When logged in, the toggle's selected state picks the
 * action: selected means unfollow, which starts a following-remove write chained to
 * FollowRemoveCompletion, and unselected means follow, which starts a channel record write chained
 * to FollowAddCompletion. In both cases the toggle, model and row change at once, without waiting
 * for the writes. When logged out, it shows the login dialog and wires its two buttons to
 * LoginClickListener and LaterClickListener.
 */
package unnamed;

import android.view.View;

import co.renlezo.youtubesubscribers.models.cards.ChannelWhiteModel;
import co.renlezo.youtubesubscribers.models.firebase.FireDataChannelBase;
import co.renlezo.youtubesubscribers.models.firebase.FireDataFollowingBase;

public class FollowClickListener implements View.OnClickListener {
    public final ChannelWhiteAdapter adapter;
    public final ChannelWhiteAdapter.ChannelViewHolder holder;
    public final ChannelWhiteModel model;
    /**
     * Captured when the row was bound and used to index adapter.channels, so it assumes the list
     * has not shifted since then.
     */
    public final int position;

    public FollowClickListener(ChannelWhiteAdapter adapter, ChannelWhiteAdapter.ChannelViewHolder holder,
                               ChannelWhiteModel model, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.model = model;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.session.isLoggedIn()) {
            if (holder.followButton.isSelected()) {
                FireDataFollowingBase dataFollowingBase = new FireDataFollowingBase();
                dataFollowingBase.writeFollowingRemove(
                        adapter.session.getChannelId(), model.getChannelId(), AppUtils.timestamp(), new FollowRemoveCompletion(this));
                // The UI changes before the write finishes. A failed write is only printed, so the
                // toggle can disagree with the database.
                holder.followButton.setSelected(false);
                adapter.channels.get(position).setFollow(false);
                adapter.notifyItemChanged(position);
            } else if (!holder.followButton.isSelected()) {
                FireDataChannelBase dataChannelBase = new FireDataChannelBase();
                dataChannelBase.writeChannelBaseAdd(model.getChannelId(), model.getName(), model.getIcon(),
                        new FollowAddCompletion(this));
                holder.followButton.setSelected(true);
                adapter.channels.get(position).setFollow(true);
                adapter.notifyItemChanged(position);
            }
        } else if (!adapter.session.isLoggedIn()) {
            // Each logged-out tap installs new button listeners over the old ones, so the dialog
            // acts on the card tapped last.
            adapter.loginDialog.show();
            adapter.loginDialog.login().setOnClickListener(new LoginClickListener(this));
            adapter.loginDialog.later().setOnClickListener(new LaterClickListener(this));
        }
    }
}
