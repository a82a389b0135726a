/*
 * Looks up the four views of a channel row by resource id and stores them in the holder's public
 * fields, requiring each to be the declared widget type. unbind is empty, so the holder keeps
 * these references for its lifetime.
 */
package co.renlezo.youtubesubscribers.v2.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import unnamed.ViewFinder;
import co.renlezo.youtubesubscribers.R;

public class LovedByAdapter$lovedByTypeViewHolder_ViewBinding implements Unbinder {
  public LovedByAdapter$lovedByTypeViewHolder_ViewBinding(LovedByAdapter.lovedByTypeViewHolder target, View source) {
    target.rlCard = ViewFinder.findRequiredViewAsType(source, R.id.rlCard, "field 'rlCard'", RelativeLayout.class);
    target.ivIcon = ViewFinder.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
    target.tvName = ViewFinder.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.lilFollow = ViewFinder.findRequiredViewAsType(source, R.id.lilFollow, "field 'lilFollow'", LinearLayout.class);
  }

  @Override
  public void unbind() {
  }
}
