/*
 * Binds the holder for messages whose channel id equals the session's user id: the card, icon,
 * message text and time views are looked up by resource id in the row's root view and stored in
 * the target's fields. Both layouts inflated for view types 2 and 4 are read through these ids.
 */
package co.renlezo.youtubesubscribers.v2.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import co.renlezo.youtubesubscribers.R;

import unnamed.ViewFinder;

public class DetailMessagesAdapter$messagesRightTypeViewHolder_ViewBinding implements Unbinder {
  public DetailMessagesAdapter$messagesRightTypeViewHolder_ViewBinding(
      DetailMessagesAdapter.messagesRightTypeViewHolder target, View source) {
    target.rlCard = ViewFinder.findRequiredView(source, R.id.rl_card, "field 'rlCard'", RelativeLayout.class);
    target.ivIcon = ViewFinder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvMessage = ViewFinder.findRequiredView(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.tvTime = ViewFinder.findRequiredView(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
