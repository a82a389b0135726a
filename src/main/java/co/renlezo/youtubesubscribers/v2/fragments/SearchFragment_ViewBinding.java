/*
 * Looks up each bound view of a SearchFragment in the inflated layout by id and stores it in the
 * matching public field. Each lookup passes a field description and the expected view class to
 * ViewFinder.findViewAsType.
 */
package co.renlezo.youtubesubscribers.v2.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import co.renlezo.youtubesubscribers.R;

import unnamed.ViewFinder;

public class SearchFragment_ViewBinding implements Unbinder {
  /**
   * All nine fields are set here in the constructor, so they are filled as soon as the binding
   * object exists.
   */
  public SearchFragment_ViewBinding(SearchFragment target, View source) {
    target.rlSearchParent = ViewFinder.findViewAsType(source, R.id.rl_search_parent, "field 'rlSearchParent'", RelativeLayout.class);
    target.recyclerSearch = ViewFinder.findViewAsType(source, R.id.recyclerSearch, "field 'recyclerSearch'", RecyclerView.class);
    target.rlSearchNone = ViewFinder.findViewAsType(source, R.id.rl_search_none, "field 'rlSearchNone'", RelativeLayout.class);
    target.svKeyword = ViewFinder.findViewAsType(source, R.id.svKeyword, "field 'svKeyword'", ScrollView.class);
    target.rlKeyword = ViewFinder.findViewAsType(source, R.id.rlKeyword, "field 'rlKeyword'", RelativeLayout.class);
    target.recyclerKeyword = ViewFinder.findViewAsType(source, R.id.recyclerKeyword, "field 'recyclerKeyword'", RecyclerView.class);
    target.lilEmptySearch = ViewFinder.findViewAsType(source, R.id.lil_empty_search, "field 'lilEmptySearch'", LinearLayout.class);
    target.lilEmptyKeyword = ViewFinder.findViewAsType(source, R.id.lil_empty_keyword, "field 'lilEmptyKeyword'", LinearLayout.class);
    target.rlFirstLoad = ViewFinder.findViewAsType(source, R.id.rlFirstLoad, "field 'rlFirstLoad'", RelativeLayout.class);
  }

  /**
   * Does nothing, so the fields keep their views after unbinding.
   */
  @Override
  public void unbind() {
  }
}
