/*
 * Fills the four view fields of SharingsFragment from the inflated layout by id through
 * ViewFinder.findViewAsType, each with a field description and expected class.
 */
package co.renlezo.youtubesubscribers.v2.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import co.renlezo.youtubesubscribers.R;

import unnamed.ViewFinder;

public class SharingsFragment_ViewBinding implements Unbinder {
  public SharingsFragment_ViewBinding(SharingsFragment target, View source) {
    target.activity_sharings = ViewFinder.findViewAsType(source, R.id.activity_sharings, "field 'activity_sharings'", RelativeLayout.class);
    target.recyclerSharings = ViewFinder.findViewAsType(source, R.id.recyclerSharings, "field 'recyclerSharings'", RecyclerView.class);
    target.lilEmpty = ViewFinder.findViewAsType(source, R.id.lilEmpty, "field 'lilEmpty'", LinearLayout.class);
    target.rlFirstLoad = ViewFinder.findViewAsType(source, R.id.rlFirstLoad, "field 'rlFirstLoad'", RelativeLayout.class);
  }

  /**
   * Does nothing, so the fields keep their views after unbinding.
   */
  @Override
  public void unbind() {
  }
}
