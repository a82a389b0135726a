/*
 * Stores the progress bar of a loading row in a loadTypeViewHolder's pbLoading field.
 * ButterKnife.bind finds this class by the holder's binary name plus _ViewBinding.
 */
package co.renlezo.youtubesubscribers.v2.adapters;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;

import co.renlezo.youtubesubscribers.R;

import unnamed.ViewFinder;

public class FollowingAdapter$loadTypeViewHolder_ViewBinding implements Unbinder {
  public FollowingAdapter$loadTypeViewHolder_ViewBinding(FollowingAdapter.loadTypeViewHolder target,
      View source) {
    target.pbLoading = ViewFinder.findViewAsType(source, R.id.pbLoading, "field 'pbLoading'", ProgressBar.class);
  }

  @Override
  public void unbind() {
  }
}
