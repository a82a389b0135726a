/*
 * Fills the six view fields of the post composer row holder from its inflated view, one lookup per
 * layout id. ButterKnife.bind in the holder's constructor locates this class by the holder's
 * binary name plus the _ViewBinding suffix and runs this constructor. So every field is set before
 * the adapter binds the row.
 */
package co.renlezo.youtubesubscribers.v2.adapters;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import co.renlezo.youtubesubscribers.R;

import unnamed.ViewFinder;

public class TimelineAdapter$startPostTypeViewHolder_ViewBinding implements Unbinder {
  public TimelineAdapter$startPostTypeViewHolder_ViewBinding(TimelineAdapter.startPostTypeViewHolder target,
      View source) {
    target.rlLoginPost = ViewFinder.findRequiredViewAsType(source, R.id.rl_login_post, "field 'rlLoginPost'", RelativeLayout.class);
    target.rlCardPost = ViewFinder.findRequiredViewAsType(source, R.id.rl_card_post, "field 'rlCardPost'", RelativeLayout.class);
    target.rlStartPost = ViewFinder.findRequiredViewAsType(source, R.id.rl_startpost, "field 'rlStartPost'", RelativeLayout.class);
    target.rlIcon = ViewFinder.findRequiredViewAsType(source, R.id.rl_icon, "field 'rlIcon'", RelativeLayout.class);
    target.ivIcon = ViewFinder.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.etStartPost = ViewFinder.findRequiredViewAsType(source, R.id.et_startpost, "field 'etStartPost'", EditText.class);
  }

  /**
   * Nothing is released here, so the holder's fields keep their views after unbind.
   */
  @Override
  public void unbind() {
  }
}
