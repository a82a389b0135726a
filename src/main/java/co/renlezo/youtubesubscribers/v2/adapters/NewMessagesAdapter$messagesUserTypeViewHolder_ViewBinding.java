package co.renlezo.youtubesubscribers.v2.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import unnamed.ViewFinder;

public class NewMessagesAdapter$messagesUserTypeViewHolder_ViewBinding
    implements Unbinder {

  /**
   * Runs from ButterKnife.bind in the channel holder's constructor. Each id must exist in the
   * inflated channel row layout, with the matching widget type.
   */
  public NewMessagesAdapter$messagesUserTypeViewHolder_ViewBinding(NewMessagesAdapter.messagesUserTypeViewHolder target, View source) {
    target.rlCard = ViewFinder.findRequiredView(source, 2131231166, "field 'rlCard'", RelativeLayout.class);
    target.ivIcon = ViewFinder.findRequiredView(source, 2131230982, "field 'ivIcon'", ImageView.class);
    target.tvName = ViewFinder.findRequiredView(source, 2131231439, "field 'tvName'", TextView.class);
    target.tvStatus = ViewFinder.findRequiredView(source, 2131231463, "field 'tvStatus'", TextView.class);
    target.lilStart = ViewFinder.findRequiredView(source, 2131231048, "field 'lilStart'", LinearLayout.class);
  }

  @Override
  public void unbind() {
  }
}
