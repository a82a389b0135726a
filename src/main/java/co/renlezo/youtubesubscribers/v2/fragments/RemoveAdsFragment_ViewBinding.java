/*
 * Fills RemoveAdsFragment's seven view fields from the inflated layout: the root layout, the list,
 * the empty panel with its two titles and subtitle, and the first-load panel. Each lookup takes
 * the source view, a layout id, a label naming the target field and the expected view class, and
 * assigns the result straight to the public field. unbind does nothing, so the fields keep their
 * views after it.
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

public class RemoveAdsFragment_ViewBinding implements Unbinder {
  public RemoveAdsFragment_ViewBinding(RemoveAdsFragment target, View source) {
    target.activityRemoveAds = ViewFinder.findRequiredViewAsType(source, R.id.activity_remove_ads, "field 'activityRemoveAds'", RelativeLayout.class);
    target.recyclerRemoveAds = ViewFinder.findRequiredViewAsType(source, R.id.recycler_remove_ads, "field 'recyclerRemoveAds'", RecyclerView.class);
    target.lilEmpty = ViewFinder.findRequiredViewAsType(source, R.id.lil_empty, "field 'lilEmpty'", LinearLayout.class);
    target.tvEmptyTitle1 = ViewFinder.findRequiredViewAsType(source, R.id.tv_empty_title_1, "field 'tvEmptyTitle1'", TextView.class);
    target.tvEmptyTitle2 = ViewFinder.findRequiredViewAsType(source, R.id.tv_empty_title_2, "field 'tvEmptyTitle2'", TextView.class);
    target.tvEmptySubTitle = ViewFinder.findRequiredViewAsType(source, R.id.tv_empty_sub_title, "field 'tvEmptySubTitle'", TextView.class);
    target.rlFirstLoad = ViewFinder.findRequiredViewAsType(source, R.id.rl_first_load, "field 'rlFirstLoad'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
  }
}
