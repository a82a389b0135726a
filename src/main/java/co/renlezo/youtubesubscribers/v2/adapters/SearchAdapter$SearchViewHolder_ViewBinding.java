/*
 * Fills the search row holder's card, icon, name, subscriber and follow fields by looking up each
 * id under the row's root as the declared widget type. ButterKnife.bind in SearchViewHolder's
 * constructor runs it.
 */
package co.renlezo.youtubesubscribers.v2.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import co.renlezo.youtubesubscribers.R;

import unnamed.ViewFinder;

public class SearchAdapter$SearchViewHolder_ViewBinding implements Unbinder {
  public SearchAdapter$SearchViewHolder_ViewBinding(SearchAdapter.SearchViewHolder target,
      View source) {
    target.rlCard = ViewFinder.findRequiredViewAsType(source, R.id.rl_card, "field 'rlCard'", RelativeLayout.class);
    target.ivIcon = ViewFinder.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    // tvName is filled from the tv_channel_name id, not tv_name, so the row layout must carry that
    // id.
    target.tvName = ViewFinder.findRequiredViewAsType(source, R.id.tv_channel_name, "field 'tvName'", TextView.class);
    target.tvSubscriber = ViewFinder.findRequiredViewAsType(source, R.id.tv_subscriber, "field 'tvSubscriber'", TextView.class);
    target.lilFollow = ViewFinder.findRequiredViewAsType(source, R.id.lil_follow, "field 'lilFollow'", LinearLayout.class);
  }


  /**
   * Empty, so the fields keep their views after unbinding.
   */
  @Override
  public void unbind() {
  }
}
