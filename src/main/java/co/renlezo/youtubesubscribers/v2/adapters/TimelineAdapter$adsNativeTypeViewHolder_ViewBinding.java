/*
 * Assigns the native ad row holder's container field from the inflated row by its layout id.
 * ButterKnife.bind in the holder's constructor finds this class by name and runs this constructor.
 */
package co.renlezo.youtubesubscribers.v2.adapters;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import co.renlezo.youtubesubscribers.R;

import unnamed.ViewFinder;

public class TimelineAdapter$adsNativeTypeViewHolder_ViewBinding implements Unbinder {
  public TimelineAdapter$adsNativeTypeViewHolder_ViewBinding(TimelineAdapter.adsNativeTypeViewHolder target,
      View source) {
    target.rlAdsContainer = ViewFinder.findRequiredViewAsType(source, R.id.rl_ads_container, "field 'rlAdsContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
  }
}
