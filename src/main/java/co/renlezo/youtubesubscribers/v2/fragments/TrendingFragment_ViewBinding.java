/*
 * Fills four view fields of TrendingFragment from its inflated layout by resource id and attaches
 * no click listeners. ButterKnife.bind in onCreateView runs this constructor before initPages,
 * which needs viewPager and tabLayout to be set.
 */
package co.renlezo.youtubesubscribers.v2.fragments;

import android.view.View;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import co.renlezo.youtubesubscribers.R;

import com.google.android.material.tabs.TabLayout;

import unnamed.ViewFinder;

public class TrendingFragment_ViewBinding implements Unbinder {
  public TrendingFragment_ViewBinding(TrendingFragment fragment, View source) {
    fragment.activity_trending = ViewFinder.findRequiredViewAsType(source, R.id.activity_trending, "field 'activity_trending'", CoordinatorLayout.class);
    fragment.viewPager = ViewFinder.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    fragment.tabLayout = ViewFinder.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    fragment.lilLoading = ViewFinder.findRequiredViewAsType(source, R.id.lil_loading, "field 'lilLoading'", LinearLayout.class);
  }

  @Override
  public void unbind() {
  }
}
