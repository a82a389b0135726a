/*
 * Fills the loading row holder's progress bar field from the inflated view by id, requiring a
 * ProgressBar; unbind clears nothing, so the holder keeps the reference.
 */
package co.renlezo.youtubesubscribers.v2.adapters;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;

import unnamed.ViewFinder;
import co.renlezo.youtubesubscribers.R;

public class HelpCenterAdapter$loadTypeViewHolder_ViewBinding implements Unbinder {
  public HelpCenterAdapter$loadTypeViewHolder_ViewBinding(HelpCenterAdapter.loadTypeViewHolder target, View source) {
    target.pbLoading = ViewFinder.findRequiredViewAsType(source, R.id.pbLoading, "field 'pbLoading'", ProgressBar.class);
  }

  @Override
  public void unbind() {
  }
}
