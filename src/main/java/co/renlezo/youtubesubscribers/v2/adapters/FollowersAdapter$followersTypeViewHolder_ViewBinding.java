/*
 * Copies the four views of a channel row into a followersTypeViewHolder, finding each one by id in
 * the inflated row and casting it to the field's type. The class name is the holder's binary name
 * plus _ViewBinding, which is the name ButterKnife.bind looks up at runtime.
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

public class FollowersAdapter$followersTypeViewHolder_ViewBinding implements Unbinder {
  public FollowersAdapter$followersTypeViewHolder_ViewBinding(
      FollowersAdapter.followersTypeViewHolder target, View source) {
    target.rlCard = ViewFinder.findViewAsType(source, R.id.rlCard, "field 'rlCard'", RelativeLayout.class);
    target.ivIcon = ViewFinder.findViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
    target.tvName = ViewFinder.findViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.lilFollow = ViewFinder.findViewAsType(source, R.id.lilFollow, "field 'lilFollow'", LinearLayout.class);
  }

  @Override
  public void unbind() {
  }
}
