/*
 * Wires the channel detail screen's views into a ChannelDetailFragment. The constructor looks up
 * each view by id in the source view and stores it in the matching field of the target. For
 * clickable views it also sets a listener whose doClick calls one of the target's handler methods.
 * All of this happens once, in the constructor, so the target's fields are filled only after it
 * returns. The description string passed with each lookup names the field and, where present, the
 * handler method.
 */
package co.renlezo.youtubesubscribers.v2.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import co.renlezo.youtubesubscribers.R;

import com.robinhood.ticker.TickerView;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class ChannelDetailFragment_ViewBinding implements Unbinder {
  /**
   * target is final because the anonymous listeners below capture it; source is the root view in
   * which every id is looked up.
   */
  public ChannelDetailFragment_ViewBinding(final ChannelDetailFragment target, View source) {
    target.rlCanvas = ViewFinder.findRequiredViewAsType(source, R.id.rl_canvas, "field 'rlCanvas'", RelativeLayout.class);
    // view is reused for each lookup that needs both a field and a click listener, because the
    // listener is set on the plain View before it is cast.
    View view;
    // For click targets the lookup and the cast are split: the plain View is fetched first so
    // setOnClickListener can be called on it, then castView fills the typed field.
    view = ViewFinder.findRequiredView(source, R.id.lilBack, "field 'lilBack' and method 'lilBack'");
    target.lilBack = ViewFinder.castView(view, R.id.lilBack, "field 'lilBack'", LinearLayout.class);
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        // Each listener ignores the clicked view and forwards to the target's no-argument handler;
        // the same pattern repeats for lil_menu, lil_visit, lil_follow and the canvas layouts
        // below.
        target.lilBack();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.lil_menu, "field 'lilMenu' and method 'lilMenu'");
    target.lilMenu = ViewFinder.castView(view, R.id.lil_menu, "field 'lilMenu'", LinearLayout.class);
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.lilMenu();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.lil_visit, "field 'lilVisit' and method 'lilVisit'");
    target.lilVisit = ViewFinder.castView(view, R.id.lil_visit, "field 'lilVisit'", LinearLayout.class);
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.lilVisit();
      }
    });
    target.ivIcon = ViewFinder.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
    target.tvName = ViewFinder.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    view = ViewFinder.findRequiredView(source, R.id.lil_follow, "field 'lilFollow' and method 'lilFollow'");
    target.lilFollow = ViewFinder.castView(view, R.id.lil_follow, "field 'lilFollow'", LinearLayout.class);
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.lilFollow();
      }
    });
    target.tvCountFollowers = ViewFinder.findRequiredViewAsType(source, R.id.tvCountFollowers, "field 'tvCountFollowers'", TextView.class);
    target.tvCountFollowing = ViewFinder.findRequiredViewAsType(source, R.id.tvCountFollowing, "field 'tvCountFollowing'", TextView.class);
    target.tvCountVisitors = ViewFinder.findRequiredViewAsType(source, R.id.tvCountVisitors, "field 'tvCountVisitors'", TextView.class);
    target.rlChartBarInfo1 = ViewFinder.findRequiredViewAsType(source, R.id.rl_chart_bar_info1, "field 'rlChartBarInfo1'", RelativeLayout.class);
    target.rlCanvasChartInfo1 = ViewFinder.findRequiredViewAsType(source, R.id.rl_canvas_chart_info1, "field 'rlCanvasChartInfo1'", RelativeLayout.class);
    target.rlCanvasChartInfo2 = ViewFinder.findRequiredViewAsType(source, R.id.rl_canvas_chart_info2, "field 'rlCanvasChartInfo2'", RelativeLayout.class);
    target.rlCanvasChartInfo3 = ViewFinder.findRequiredViewAsType(source, R.id.rl_canvas_chart_info3, "field 'rlCanvasChartInfo3'", RelativeLayout.class);
    // Field and handler names differ here: rl_subscribers fills rlSubscribers but its click runs
    // subscribers(). The followers, following and visitors canvases below work the same way.
    view = ViewFinder.findRequiredView(source, R.id.rl_subscribers, "field 'rlSubscribers' and method 'subscribers'");
    target.rlSubscribers = ViewFinder.castView(view, R.id.rl_subscribers, "field 'rlSubscribers'", RelativeLayout.class);
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.subscribers();
      }
    });
    // tvCountSubscribers is bound as a TickerView, not a TextView, so the target's field must have
    // that type.
    target.tvCountSubscribers = ViewFinder.findRequiredViewAsType(source, R.id.tvCountSubscribers, "field 'tvCountSubscribers'", TickerView.class);
    view = ViewFinder.findRequiredView(source, R.id.rl_canvas_followers, "field 'rlCanvasFollowers' and method 'followers'");
    target.rlCanvasFollowers = ViewFinder.castView(view, R.id.rl_canvas_followers, "field 'rlCanvasFollowers'", RelativeLayout.class);
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.followers();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.rl_canvas_following, "field 'rlCanvasFollowing' and method 'following'");
    target.rlCanvasFollowing = ViewFinder.castView(view, R.id.rl_canvas_following, "field 'rlCanvasFollowing'", RelativeLayout.class);
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.following();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.rl_canvas_visitor, "field 'rlCanvasVisitor' and method 'visitors'");
    target.rlCanvasVisitor = ViewFinder.castView(view, R.id.rl_canvas_visitor, "field 'rlCanvasVisitor'", RelativeLayout.class);
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.visitors();
      }
    });
    target.ivStatusActive = ViewFinder.findRequiredViewAsType(source, R.id.ivStatusActive, "field 'ivStatusActive'", ImageView.class);
    target.rlChartCanvasBottom = ViewFinder.findRequiredViewAsType(source, R.id.rl_chart_canvas_bottom, "field 'rlChartCanvasBottom'", RelativeLayout.class);
    target.rlCanvasChart1 = ViewFinder.findRequiredViewAsType(source, R.id.rl_canvas_chart1, "field 'rlCanvasChart1'", RelativeLayout.class);
    target.rlCanvasChart2 = ViewFinder.findRequiredViewAsType(source, R.id.rl_canvas_chart2, "field 'rlCanvasChart2'", RelativeLayout.class);
    target.rlCanvasChart3 = ViewFinder.findRequiredViewAsType(source, R.id.rl_canvas_chart3, "field 'rlCanvasChart3'", RelativeLayout.class);
    target.tvCountVideos = ViewFinder.findRequiredViewAsType(source, R.id.tvCountVideos, "field 'tvCountVideos'", TextView.class);
    target.tvCountViews = ViewFinder.findRequiredViewAsType(source, R.id.tvCountViews, "field 'tvCountViews'", TextView.class);
    target.tvCountComments = ViewFinder.findRequiredViewAsType(source, R.id.tvCountComments, "field 'tvCountComments'", TextView.class);
    // Two views open a visit. lil_visit calls lilVisit() while tvVisit calls visit(), so they
    // reach separate methods on the target.
    view = ViewFinder.findRequiredView(source, R.id.tvVisit, "field 'tvVisit' and method 'visit'");
    target.tvVisit = ViewFinder.castView(view, R.id.tvVisit, "field 'tvVisit'", TextView.class);
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.visit();
      }
    });
    // viewLiveCounter gets only a click listener and no field, so the target holds no reference to
    // this view.
    view = ViewFinder.findRequiredView(source, R.id.viewLiveCounter, "method 'viewLiveCounter'");
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewLiveCounter();
      }
    });
  }

  /**
   * unbind is empty, so the fields and listeners set in the constructor stay on the target after
   * it is called.
   */
  @Override
  public void unbind() {
  }
}
