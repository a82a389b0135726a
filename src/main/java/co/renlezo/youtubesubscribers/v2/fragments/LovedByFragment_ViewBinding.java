/*
 * Copies the two views of the loved-by layout into a LovedByFragment's public fields by resource
 * id and view class. setupRecyclerView, called from onCreateView after ButterKnife.bind, then
 * configures recyclerLovedBy.
 */
package co.renlezo.youtubesubscribers.v2.fragments;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import co.renlezo.youtubesubscribers.R;

import unnamed.ViewFinder;

public class LovedByFragment_ViewBinding implements Unbinder {
  public LovedByFragment_ViewBinding(LovedByFragment target, View source) {
    target.activity_lovedby = ViewFinder.findRequiredViewAsType(source, R.id.activity_lovedby, "field 'activity_lovedby'", RelativeLayout.class);
    target.recyclerLovedBy = ViewFinder.findRequiredViewAsType(source, R.id.recycler_loved_by, "field 'recyclerLovedBy'", RecyclerView.class);
  }

  /**
   * The body is empty, so the fields stay set.
   */
  @Override
  public void unbind() {
  }
}
