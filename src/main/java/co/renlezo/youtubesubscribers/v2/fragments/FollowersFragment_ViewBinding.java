/*
 * Binds the fragment's seven view fields from the inflated layout, each looked up by resource id
 * through ViewFinder.findRequiredViewAsType with the expected view class and a field description.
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

public class FollowersFragment_ViewBinding implements Unbinder {
  /**
   * All lookups run in the constructor, so the fields are set as soon as ButterKnife.bind returns
   * in onCreateView.
   */
  public FollowersFragment_ViewBinding(FollowersFragment target, View source) {
    target.activity_followers = ViewFinder.findRequiredViewAsType(source, R.id.activity_followers, "field 'activity_followers'", RelativeLayout.class);
    target.recyclerFollowers = ViewFinder.findRequiredViewAsType(source, R.id.recycler_followers, "field 'recyclerFollowers'", RecyclerView.class);
    target.lilEmpty = ViewFinder.findRequiredViewAsType(source, R.id.lilEmpty, "field 'lilEmpty'", LinearLayout.class);
    target.tvEmptyTitle1 = ViewFinder.findRequiredViewAsType(source, R.id.tvEmptyTitle1, "field 'tvEmptyTitle1'", TextView.class);
    target.tvEmptyTitle2 = ViewFinder.findRequiredViewAsType(source, R.id.tvEmptyTitle2, "field 'tvEmptyTitle2'", TextView.class);
    target.tvEmptySubTitle = ViewFinder.findRequiredViewAsType(source, R.id.tvEmptySubTitle, "field 'tvEmptySubTitle'", TextView.class);
    target.rlFirstLoad = ViewFinder.findRequiredViewAsType(source, R.id.rlFirstLoad, "field 'rlFirstLoad'", RelativeLayout.class);
  }

  /**
   * Does nothing, so the fragment keeps its view references after unbind.
   */
  @Override
  public void unbind() {
  }
}
