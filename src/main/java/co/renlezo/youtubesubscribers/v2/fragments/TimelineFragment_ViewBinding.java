/*
 * Wires TimelineFragment's views from its inflated layout: it assigns six fields by id and routes
 * two clicks, new_post to newPost and card_view_to_top to toTop. ButterKnife.bind in onCreateView
 * runs this constructor before initState, whose setupRecyclerView needs recyclerTimeline to be set
 * already.
 */
package co.renlezo.youtubesubscribers.v2.fragments;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import co.renlezo.youtubesubscribers.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class TimelineFragment_ViewBinding implements Unbinder {
  public TimelineFragment_ViewBinding(final TimelineFragment fragment, View source) {
    fragment.rlTimelineParent = ViewFinder.findRequiredViewAsType(source, R.id.timeline_parent, "field 'rlTimelineParent'", RelativeLayout.class);
    fragment.recyclerTimeline = ViewFinder.findRequiredViewAsType(source, R.id.recycler_timeline, "field 'recyclerTimeline'", RecyclerView.class);
    // This view is both stored and clicked; newPost only calls toTop, which hides this same
    // rlNewPost once it is visible.
    View view = ViewFinder.findRequiredView(source, R.id.new_post, "field 'rlNewPost' and method 'newPost'");
    fragment.rlNewPost = ViewFinder.castView(view, R.id.new_post, "field 'rlNewPost'", RelativeLayout.class);
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View source) {
        fragment.newPost();
      }
    });
    fragment.rlToTop = ViewFinder.findRequiredViewAsType(source, R.id.to_top, "field 'rlToTop'", RelativeLayout.class);
    fragment.tvCountNewPost = ViewFinder.findRequiredViewAsType(source, R.id.text_view_count_new_post, "field 'tvCountNewPost'", TextView.class);
    fragment.rlFirstLoad = ViewFinder.findRequiredViewAsType(source, R.id.first_load, "field 'rlFirstLoad'", RelativeLayout.class);
    // The to-top card is looked up only for its click and kept in no field; rlToTop, which
    // setToTopVisible shows and hides, is a different id.
    view = ViewFinder.findRequiredView(source, R.id.card_view_to_top, "method 'toTop'");
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View source) {
        fragment.toTop();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
