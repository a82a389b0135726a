/*
 * Fills the fourteen view fields of a post row holder from its inflated view, one lookup per
 * layout id. The same holder class serves both item_timeline and item_timeline_highlight, so
 * either layout is searched for every id looked up here. ButterKnife.bind in the holder's
 * constructor reaches this class through its name and runs this constructor, which finishes before
 * bindTimeline touches any field.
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

public class TimelineAdapter$timelineTypeViewHolder_ViewBinding implements Unbinder {
  public TimelineAdapter$timelineTypeViewHolder_ViewBinding(TimelineAdapter.timelineTypeViewHolder target,
      View source) {
    target.rlCard = ViewFinder.findRequiredViewAsType(source, R.id.rl_card, "field 'rlCard'", RelativeLayout.class);
    // The composer row binding looks up iv_icon too, but each lookup searches only its own row's
    // view.
    target.ivIcon = ViewFinder.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.ivRemove = ViewFinder.findRequiredViewAsType(source, R.id.iv_remove, "field 'ivRemove'", ImageView.class);
    target.lilRemove = ViewFinder.findRequiredViewAsType(source, R.id.lil_remove, "field 'lilRemove'", LinearLayout.class);
    target.tvName = ViewFinder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = ViewFinder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvPost = ViewFinder.findRequiredViewAsType(source, R.id.tv_post, "field 'tvPost'", TextView.class);
    target.rlVisit = ViewFinder.findRequiredViewAsType(source, R.id.rl_visit, "field 'rlVisit'", RelativeLayout.class);
    target.rlLoved = ViewFinder.findRequiredViewAsType(source, R.id.rl_loved, "field 'rlLoved'", RelativeLayout.class);
    target.ivLoved = ViewFinder.findRequiredViewAsType(source, R.id.iv_loved, "field 'ivLoved'", ImageView.class);
    target.tvLoved = ViewFinder.findRequiredViewAsType(source, R.id.tv_loved, "field 'tvLoved'", TextView.class);
    target.rlComment = ViewFinder.findRequiredViewAsType(source, R.id.rl_comment, "field 'rlComment'", RelativeLayout.class);
    target.ivComment = ViewFinder.findRequiredViewAsType(source, R.id.iv_comment, "field 'ivComment'", ImageView.class);
    target.tvComment = ViewFinder.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
  }

  /**
   * unbind releases nothing, so the fields keep their views.
   */
  @Override
  public void unbind() {
  }
}
