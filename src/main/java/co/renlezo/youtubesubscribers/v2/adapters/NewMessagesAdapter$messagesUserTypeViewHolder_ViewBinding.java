/*
 * Fills the new-message channel row holder's five view fields from the inflated row.
 * ButterKnife.bind in the holder's constructor runs this class, so the row's layout must provide
 * each id used here.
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

public class NewMessagesAdapter$messagesUserTypeViewHolder_ViewBinding
    implements Unbinder {

  public NewMessagesAdapter$messagesUserTypeViewHolder_ViewBinding(NewMessagesAdapter.messagesUserTypeViewHolder target, View source) {
    target.rlCard = ViewFinder.findRequiredView(source, R.id.rlCard, "field 'rlCard'", RelativeLayout.class);
    target.ivIcon = ViewFinder.findRequiredView(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
    // tvName is read from the id tvChannelName, and tvStatus is bound here even though
    // NewMessagesAdapter does not set its text.
    target.tvName = ViewFinder.findRequiredView(source, R.id.tvChannelName, "field 'tvName'", TextView.class);
    target.tvStatus = ViewFinder.findRequiredView(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.lilStart = ViewFinder.findRequiredView(source, R.id.lilStart, "field 'lilStart'", LinearLayout.class);
  }

  @Override
  public void unbind() {
  }
}
