/*
 * Fills the loading holder's pbLoading field with the pb_loading view found under the row's root,
 * typed as a ProgressBar. ButterKnife.bind in the holder's constructor runs this. unbind does
 * nothing, so the field keeps its view.
 */
package co.renlezo.youtubesubscribers.v2.adapters;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;

import co.renlezo.youtubesubscribers.R;

import unnamed.ViewFinder;

public class NotificationsAdapter$loadTypeViewHolder_ViewBinding implements Unbinder {
  public NotificationsAdapter$loadTypeViewHolder_ViewBinding(
      NotificationsAdapter.loadTypeViewHolder target,
      View source) {
    target.pbLoading = ViewFinder.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
  }


  @Override
  public void unbind() {
  }
}
