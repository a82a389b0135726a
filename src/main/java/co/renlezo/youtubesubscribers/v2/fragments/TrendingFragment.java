/*
 * Hosts four child page fragments in a ViewPager, with a TabLayout that shows one custom tab view
 * per page. onAttach stores the host as HomeActivity. onCreateView binds the views and then calls
 * initPages, which builds the pager adapter, links the tabs, selects the first page and labels the
 * tabs. onResume repeats that rebuild through refreshTrending only while the host reports tab 2 as
 * current, and it also refreshes the ads for that tab.
 */
package co.renlezo.youtubesubscribers.v2.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import co.renlezo.youtubesubscribers.R;
import co.renlezo.youtubesubscribers.v2.activities.HomeActivity;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class TrendingFragment extends Fragment {

  /*
   * Activity
   */

  public HomeActivity homeActivity;

  /*
   * Layout
   */

  public CoordinatorLayout activity_trending;
  public ViewPager viewPager;
  public TabLayout tabLayout;
  public LinearLayout lilLoading;

  /*
   * Local
   */

  public View rootView;
  public ActivesFragment activesFragment;
  public SharingsFragment sharingsFragment;
  public FollowersFragment followersFragment;
  public VisitorsFragment visitorsFragment;
  public TrendingPagerAdapter pagerAdapter;

  /**
   * The order matches the addFragment calls in setupViewPager, and setupTabs labels tab i with
   * entry i, so both must keep the same length and order.
   */
  public String[] tabTitles = new String[]{"Actives", "Sharings", "Followers", "Visitors"};

  public void refreshTrending() {
    this.initPages();
    // Update ads
    homeActivity.updateAdsForTab(homeActivity.getCurrentTab());
  }

  /**
   * These getters return null until initPages first runs from onCreateView; after that they keep
   * returning the same instances.
   */
  public ActivesFragment getActivesFragment() {
    return this.activesFragment;
  }

  public FollowersFragment getFollowersFragment() {
    return this.followersFragment;
  }

  public SharingsFragment getSharingsFragment() {
    return this.sharingsFragment;
  }

  public VisitorsFragment getVisitorsFragment() {
    return this.visitorsFragment;
  }

  /**
   * The page fragments are created once and kept; every call, including each refreshTrending,
   * creates a new adapter. The values from the three homeActivity getters are not used.
   */
  public final void initPages() {
    homeActivity.getAppPackageName();
    homeActivity.getPackageSignature();
    homeActivity.getUserSession();

    // Each page is created only when its field is null, so a refresh reuses the existing page
    // objects and only the adapter is new.
    if (this.activesFragment == null) this.activesFragment = new ActivesFragment();
    if (this.sharingsFragment == null) this.sharingsFragment = new SharingsFragment();
    if (this.followersFragment == null) this.followersFragment = new FollowersFragment();
    if (this.visitorsFragment == null) this.visitorsFragment = new VisitorsFragment();
    this.pagerAdapter = null;

    // The adapter must be set before setupWithViewPager, because TabLayout builds its tabs from
    // the adapter's page count: four here.
    this.setupViewPager(this.viewPager);
    this.tabLayout.setupWithViewPager(this.viewPager);

    // With four pages, a limit of 4 keeps every page alive, for example pages 1 to 3 while page 0
    // is shown.
    this.viewPager.setOffscreenPageLimit(4);

    // We have to set current item
    this.viewPager.setCurrentItem(0);

    // This must come after setupWithViewPager, since getTabAt(i) returns null for a tab that does
    // not exist yet.
    this.setupTabs();
  }

  public final void setupTabs() {
    for (int i = 0; i < this.tabTitles.length; i++) {
      // getActivity() is used here, so this call needs the fragment to be attached.
      LayoutInflater inflater = getActivity().getLayoutInflater();

      View view = inflater.inflate(R.layout.t_home_tab, null);
      TextView tv = view.findViewById(R.id.text_view_tab);
      tv.setText(this.tabTitles[i]);

      tabLayout.getTabAt(i).setCustomView(view);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.f_home_trending, null);

    ButterKnife.bind(this, rootView);

    this.initPages();

    return rootView;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    Activity activity = null;

    try {
      activity = (Activity) context;
      this.homeActivity = (HomeActivity) activity;
    } catch (ClassCastException e) {
      throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
    }
  }

  /**
   * getChildFragmentManager is used because the pages are nested inside this fragment; the pages
   * are added in the same order as tabTitles.
   */
  public final void setupViewPager(ViewPager viewPager) {
    pagerAdapter = new TrendingPagerAdapter(getChildFragmentManager());
    pagerAdapter.addFragment(activesFragment);
    pagerAdapter.addFragment(sharingsFragment);
    pagerAdapter.addFragment(followersFragment);
    pagerAdapter.addFragment(visitorsFragment);

    viewPager.setAdapter(pagerAdapter);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onDetach() {
    super.onDetach();
  }

  @Override
  public void onPause() {
    super.onPause();

    onDestroyView();

    this.onDestroy();
    this.onDetach();
  }

  @Override
  public void onResume() {
    // Refresh only when this tab is current
    if (homeActivity.getCurrentTab() == 2) {
      this.refreshTrending();
    }

    super.onResume();
  }

  /**
   * Pager adapter
   */
  public class TrendingPagerAdapter extends FragmentPagerAdapter {

    /**
     * getCount and getItem read this list directly, so position i is the i-th fragment added.
     */
    public final List<Fragment> fragments = new ArrayList<>();

    public TrendingPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public int getCount() {
      return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int i) {
      // A null title leaves the default tab text empty; setupTabs supplies the visible labels as
      // custom views instead.
      return null;
    }

    public void addFragment(Fragment fragment) {
      this.fragments.add(fragment);
    }

    @Override
    public Fragment getItem(int i) {
      return fragments.get(i);
    }
  }
}
