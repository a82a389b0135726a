package co.renlezo.youtubesubscribers.v2.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import unnamed.ViewFinder;

/**
 * Runs from ButterKnife.bind in the user holder's constructor. Every id looked up here must exist
 * in the inflated user row layout. The ids match the admin holder's binding, so any change to one
 * layout's ids has to be made in both layouts and both bindings.
 */
public class MessagesAdapter$messagesUserTypeViewHolder_ViewBinding
    implements Unbinder {

  public MessagesAdapter$messagesUserTypeViewHolder_ViewBinding(MessagesAdapter.messagesUserTypeViewHolder target, View source) {
    target.rlCard = ViewFinder.findRequiredView(source, 2131231166, "field 'rlCard'", RelativeLayout.class);
    target.ivIcon = ViewFinder.findRequiredView(source, 2131230982, "field 'ivIcon'", ImageView.class);
    target.tvName = ViewFinder.findRequiredView(source, 2131231439, "field 'tvName'", TextView.class);
    target.tvMessage = ViewFinder.findRequiredView(source, 2131231436, "field 'tvMessage'", TextView.class);
    target.lilTime = ViewFinder.findRequiredView(source, 2131231051, "field 'lilTime'", LinearLayout.class);
    target.tvTime = ViewFinder.findRequiredView(source, 2131231471, "field 'tvTime'", TextView.class);
    target.rlMessagesCount = ViewFinder.findRequiredView(source, 2131231233, "field 'rlMessagesCount'", RelativeLayout.class);
    target.tvMessagesCount = ViewFinder.findRequiredView(source, 2131231438, "field 'tvMessagesCount'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
