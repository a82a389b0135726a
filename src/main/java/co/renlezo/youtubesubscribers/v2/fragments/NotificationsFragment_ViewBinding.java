/*
 * Fills NotificationsFragment's four view fields from the inflated layout: each lookup takes the
 * source view, a layout id, a label naming the target field and the expected view class, and the
 * result is assigned straight to the public field. unbind does nothing, so the fields keep their
 * views.
 */
package co.renlezo.youtubesubscribers.v2.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import co.renlezo.youtubesubscribers.R;

import unnamed.ViewFinder;

public class NotificationsFragment_ViewBinding implements Unbinder {
  public NotificationsFragment_ViewBinding(NotificationsFragment target, View source) {
    target.activityNotifications = ViewFinder.findRequiredViewAsType(source, R.id.activity_notifications, "field 'activityNotifications'", RelativeLayout.class);
    target.recyclerNotifications = ViewFinder.findRequiredViewAsType(source, R.id.recycler_notifications, "field 'recyclerNotifications'", RecyclerView.class);
    target.lilEmpty = ViewFinder.findRequiredViewAsType(source, R.id.lil_empty, "field 'lilEmpty'", LinearLayout.class);
    target.rlFirstLoad = ViewFinder.findRequiredViewAsType(source, R.id.rl_first_load, "field 'rlFirstLoad'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
  }
}
