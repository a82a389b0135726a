/*
 * Fills the loading row holder's progress bar field from the inflated view by its layout id. This
 * runs when ButterKnife.bind is called in the holder's constructor, and unbind clears nothing.
 */
package co.renlezo.youtubesubscribers.v2.adapters;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;

import co.renlezo.youtubesubscribers.R;

import unnamed.ViewFinder;

public class TimelineAdapter$loadTypeViewHolder_ViewBinding implements Unbinder {
  public TimelineAdapter$loadTypeViewHolder_ViewBinding(TimelineAdapter.loadTypeViewHolder target,
      View source) {
    target.pbLoading = ViewFinder.findRequiredViewAsType(source, R.id.progress_bar_load_type, "field 'pbLoading'", ProgressBar.class);
  }

  @Override
  public void unbind() {
  }
}
