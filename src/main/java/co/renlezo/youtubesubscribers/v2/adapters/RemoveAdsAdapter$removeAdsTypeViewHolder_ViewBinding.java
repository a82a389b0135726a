/*
 * Fills the remove-ads row holder's card, title, subtitle and price fields by looking up each id
 * under the row's root as the declared widget type. ButterKnife.bind in removeAdsTypeViewHolder's
 * constructor runs it, so the fields are ready before bindRemoveAds reads them.
 */
package co.renlezo.youtubesubscribers.v2.adapters;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import co.renlezo.youtubesubscribers.R;

import unnamed.ViewFinder;

public class RemoveAdsAdapter$removeAdsTypeViewHolder_ViewBinding implements Unbinder {
  public RemoveAdsAdapter$removeAdsTypeViewHolder_ViewBinding(
      RemoveAdsAdapter.removeAdsTypeViewHolder target,
      View source) {
    target.rlCard = ViewFinder.findRequiredViewAsType(source, R.id.rl_card, "field 'rlCard'", RelativeLayout.class);
    target.tvTitle = ViewFinder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubtitle = ViewFinder.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubtitle'", TextView.class);
    target.tvPrice = ViewFinder.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
  }


  /**
   * Empty, so the fields keep their views after unbinding.
   */
  @Override
  public void unbind() {
  }
}
