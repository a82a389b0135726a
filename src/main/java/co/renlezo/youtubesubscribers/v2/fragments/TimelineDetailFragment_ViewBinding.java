/*
 * Connects a TimelineDetailFragment to its inflated layout. Each bound view is looked up in source
 * by resource id and stored in a field of the fragment. Five of these views also get a click
 * listener that calls a no-argument method on the fragment. A view that both fills a field and
 * takes a click is found once with findRequiredView and then cast to its type, so the listener
 * sits on the same object kept in the field. The local view is reused for each of those five
 * lookups, and all of the work happens in the constructor.
 */
package co.renlezo.youtubesubscribers.v2.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import co.renlezo.youtubesubscribers.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class TimelineDetailFragment_ViewBinding implements Unbinder {
  /**
   * fragment is final because the anonymous listeners below capture it and call its methods on
   * each click, after this constructor has returned.
   */
  public TimelineDetailFragment_ViewBinding(final TimelineDetailFragment fragment, View source) {
    fragment.rlTimelineDetailParent = ViewFinder.findRequiredViewAsType(source, R.id.timeline_detail_parent, "field 'rlTimelineDetailParent'", RelativeLayout.class);
    // The quoted text names both the field and the method this view serves; it is passed to the
    // lookup alongside the id as a readable label.
    View view = ViewFinder.findRequiredView(source, R.id.lock, "field 'rlLockLayer' and method 'lockLayer'");
    fragment.rlLockLayer = ViewFinder.castView(view, R.id.lock, "field 'rlLockLayer'", RelativeLayout.class);
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View source) {
        fragment.lockLayer();
      }
    });
    fragment.rlAvailable = ViewFinder.findRequiredViewAsType(source, R.id.available, "field 'rlAvailable'", RelativeLayout.class);
    fragment.rlIcon = ViewFinder.findRequiredViewAsType(source, R.id.relative_layout_icon, "field 'rlIcon'", RelativeLayout.class);
    fragment.ivIcon = ViewFinder.findRequiredViewAsType(source, R.id.ic_vector, "field 'ivIcon'", ImageView.class);
    view = ViewFinder.findRequiredView(source, R.id.et_start_post, "field 'etStartPost' and method 'startPost'");
    // etStartPost is an EditText, yet startPost runs on a click on it rather than on text entry.
    fragment.etStartPost = ViewFinder.castView(view, R.id.et_start_post, "field 'etStartPost'", EditText.class);
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View source) {
        fragment.startPost();
      }
    });
    fragment.recyclerTimelineDetail = ViewFinder.findRequiredViewAsType(source, R.id.recycler_timeline_detail, "field 'recyclerTimelineDetail'", RecyclerView.class);
    // Here the to-top card is stored as cvToTop, whereas the timeline binding keeps no field for
    // the same id.
    view = ViewFinder.findRequiredView(source, R.id.card_view_to_top, "field 'cvToTop' and method 'toTop'");
    fragment.cvToTop = ViewFinder.castView(view, R.id.card_view_to_top, "field 'cvToTop'", CardView.class);
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View source) {
        fragment.toTop();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.login_post, "field 'rlLoginPost' and method 'loginPost'");
    fragment.rlLoginPost = ViewFinder.castView(view, R.id.login_post, "field 'rlLoginPost'", RelativeLayout.class);
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View source) {
        fragment.loginPost();
      }
    });
    fragment.lilEmpty = ViewFinder.findRequiredViewAsType(source, R.id.linear_layout_empty, "field 'lilEmpty'", LinearLayout.class);
    fragment.lilRemoved = ViewFinder.findRequiredViewAsType(source, R.id.linear_layout_removed, "field 'lilRemoved'", LinearLayout.class);
    // new_post is also bound by TimelineFragment_ViewBinding; each binding searches only its own
    // source root, so the two never clash.
    view = ViewFinder.findRequiredView(source, R.id.new_post, "field 'rlNewPost' and method 'newPost'");
    fragment.rlNewPost = ViewFinder.castView(view, R.id.new_post, "field 'rlNewPost'", RelativeLayout.class);
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View source) {
        fragment.newPost();
      }
    });
    // rlToTop (to_top) and cvToTop (card_view_to_top) are separate views; only the card carries a
    // click.
    fragment.rlToTop = ViewFinder.findRequiredViewAsType(source, R.id.to_top, "field 'rlToTop'", RelativeLayout.class);
    fragment.tvCountNewPost = ViewFinder.findRequiredViewAsType(source, R.id.text_view_count_new_post, "field 'tvCountNewPost'", TextView.class);
    fragment.rlFirstLoad = ViewFinder.findRequiredViewAsType(source, R.id.first_load, "field 'rlFirstLoad'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
  }
}
