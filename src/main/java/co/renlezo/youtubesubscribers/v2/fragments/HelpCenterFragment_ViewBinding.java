/*
 * Copies views from the inflated help-center layout into a HelpCenterFragment's public fields,
 * looking each one up by resource id with the field name as a description and the expected view
 * class. The fragment's initialize runs in onCreateView right after ButterKnife.bind and reads
 * recyclerHelpCenter, so binding must come first.
 */
package co.renlezo.youtubesubscribers.v2.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import co.renlezo.youtubesubscribers.R;

import unnamed.ViewFinder;

public class HelpCenterFragment_ViewBinding implements Unbinder {
  public HelpCenterFragment_ViewBinding(HelpCenterFragment target, View source) {
    target.activityHelpCenter = ViewFinder.findRequiredViewAsType(source, R.id.activity_help_center, "field 'activityHelpCenter'", RelativeLayout.class);
    target.recyclerHelpCenter = ViewFinder.findRequiredViewAsType(source, R.id.recycler_help_center, "field 'recyclerHelpCenter'", RecyclerView.class);
    target.lilEmpty = ViewFinder.findRequiredViewAsType(source, R.id.lil_empty, "field 'lilEmpty'", LinearLayout.class);
    target.tvEmptyTitle1 = ViewFinder.findRequiredViewAsType(source, R.id.tv_empty_title_1, "field 'tvEmptyTitle1'", TextView.class);
    target.tvEmptyTitle2 = ViewFinder.findRequiredViewAsType(source, R.id.tv_empty_title_2, "field 'tvEmptyTitle2'", TextView.class);
    target.tvEmptySubTitle = ViewFinder.findRequiredViewAsType(source, R.id.tv_empty_sub_title, "field 'tvEmptySubTitle'", TextView.class);
    // showFirstLoadState and updateEmptyState switch rlFirstLoad, lilEmpty and recyclerHelpCenter
    // between visible and gone.
    target.rlFirstLoad = ViewFinder.findRequiredViewAsType(source, R.id.rl_first_load, "field 'rlFirstLoad'", RelativeLayout.class);
  }

  /**
   * The body is empty, so bound fields keep their views.
   */
  @Override
  public void unbind() {
  }
}
