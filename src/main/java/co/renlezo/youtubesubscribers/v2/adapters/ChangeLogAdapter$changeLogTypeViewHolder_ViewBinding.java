/*
 * Binds the five views of a change-log card holder: the constructor looks up each view by its
 * resource id in the given root view and assigns it, cast to the stated widget type, to the
 * matching public field of the target holder. The unbind method does nothing, so the fields keep
 * their references.
 */
package co.renlezo.youtubesubscribers.v2.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import co.renlezo.youtubesubscribers.R;

import unnamed.ViewFinder;

public class ChangeLogAdapter$changeLogTypeViewHolder_ViewBinding implements Unbinder {
  public ChangeLogAdapter$changeLogTypeViewHolder_ViewBinding(
      ChangeLogAdapter.changeLogTypeViewHolder target, View source) {
    target.rlCard = ViewFinder.findRequiredView(source, R.id.rl_card, "field 'rlCard'", RelativeLayout.class);
    target.rlCover = ViewFinder.findRequiredView(source, R.id.rl_cover, "field 'rlCover'", RelativeLayout.class);
    target.ivCover = ViewFinder.findRequiredView(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvTitle = ViewFinder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDate = ViewFinder.findRequiredView(source, R.id.tv_date, "field 'tvDate'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
