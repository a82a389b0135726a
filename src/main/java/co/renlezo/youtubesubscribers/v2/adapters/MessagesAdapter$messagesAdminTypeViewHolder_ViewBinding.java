/*
 * Fills all eight view fields of the admin message row holder from the inflated row, in one
 * constructor pass. ButterKnife.bind, called in the holder's constructor, finds this class by the
 * holder's class name plus _ViewBinding. It then invokes this class with the holder and the
 * holder's root view.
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

public class MessagesAdapter$messagesAdminTypeViewHolder_ViewBinding
    implements Unbinder {

  public MessagesAdapter$messagesAdminTypeViewHolder_ViewBinding(MessagesAdapter.messagesAdminTypeViewHolder target, View source) {
    target.rlCard = ViewFinder.findRequiredView(source, R.id.rlCard, "field 'rlCard'", RelativeLayout.class);
    target.ivIcon = ViewFinder.findRequiredView(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
    // The field tvName is filled from the id tvChannelName, not from an id named tvName. Renaming
    // either the field or the id means keeping this pairing in step.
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
