/*
 * Fills each view field of the notification row holder by looking up its id under the row's root
 * and typing it as the declared widget. The quoted string names the field being filled.
 * ButterKnife.bind in notificationTypeViewHolder's constructor runs this constructor, so every
 * field is set before onBindViewHolder can read it.
 */
package co.renlezo.youtubesubscribers.v2.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import co.renlezo.youtubesubscribers.R;

import unnamed.ViewFinder;

public class NotificationsAdapter$notificationTypeViewHolder_ViewBinding implements Unbinder {
  public NotificationsAdapter$notificationTypeViewHolder_ViewBinding(
      NotificationsAdapter.notificationTypeViewHolder target,
      View source) {
    target.rlCard = ViewFinder.findRequiredViewAsType(source, R.id.rl_card, "field 'rlCard'", RelativeLayout.class);
    target.ivIcon = ViewFinder.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvName = ViewFinder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvMessage = ViewFinder.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.lilTime = ViewFinder.findRequiredViewAsType(source, R.id.lil_time, "field 'lilTime'", LinearLayout.class);
    target.tvTime = ViewFinder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivTimeIsOpen = ViewFinder.findRequiredViewAsType(source, R.id.iv_time_is_open, "field 'ivTimeIsOpen'", ImageView.class);
  }


  /**
   * Empty, so the holder's fields keep their views after unbinding.
   */
  @Override
  public void unbind() {
  }
}
