/*
 * Looks up each of the user message row's eight views by id in the inflated row and assigns it to
 * the matching public field of the holder. This constructor runs when the holder's constructor
 * calls ButterKnife.bind, and the layout must contain every id listed.
 */
package co.renlezo.youtubesubscribers.v2.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import unnamed.ViewFinder;
import co.renlezo.youtubesubscribers.R;

public class MessagesAdapter$messagesUserTypeViewHolder_ViewBinding
    implements Unbinder {

  public MessagesAdapter$messagesUserTypeViewHolder_ViewBinding(MessagesAdapter.messagesUserTypeViewHolder target, View source) {
    target.rlCard = ViewFinder.findRequiredView(source, R.id.rlCard, "field 'rlCard'", RelativeLayout.class);
    target.ivIcon = ViewFinder.findRequiredView(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
    // tvName takes the view with id tvChannelName, as the admin row does, so both card layouts
    // need that id.
    target.tvName = ViewFinder.findRequiredView(source, R.id.tvChannelName, "field 'tvName'", TextView.class);
    target.tvMessage = ViewFinder.findRequiredView(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
    target.lilTime = ViewFinder.findRequiredView(source, R.id.lilTime, "field 'lilTime'", LinearLayout.class);
    target.tvTime = ViewFinder.findRequiredView(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.rlMessagesCount = ViewFinder.findRequiredView(source, R.id.rlMessagesCount, "field 'rlMessagesCount'", RelativeLayout.class);
    target.tvMessagesCount = ViewFinder.findRequiredView(source, R.id.tvMessagesCount, "field 'tvMessagesCount'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
