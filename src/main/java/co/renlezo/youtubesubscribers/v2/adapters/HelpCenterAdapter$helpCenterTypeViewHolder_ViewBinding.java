package co.renlezo.youtubesubscribers.v2.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import unnamed.ViewFinder;

/**
 * Fills each holder field with the view of the given id in the row, typed as shown; the quoted
 * text names the field. Both card layouts must contain all five ids.
 */
public class HelpCenterAdapter$helpCenterTypeViewHolder_ViewBinding implements Unbinder {
  public HelpCenterAdapter$helpCenterTypeViewHolder_ViewBinding(HelpCenterAdapter.helpCenterTypeViewHolder target,
      View source) {
    target.rlCard = ViewFinder.findRequiredViewAsType(source, 2131231166,
        "field 'rlCard'", RelativeLayout.class);
    target.rlCover = ViewFinder.findRequiredViewAsType(source, 2131231200,
        "field 'rlCover'", RelativeLayout.class);
    target.ivCover = ViewFinder.findRequiredViewAsType(source, 2131230978,
        "field 'ivCover'", ImageView.class);
    target.tvTitle = ViewFinder.findRequiredViewAsType(source, 2131231473,
        "field 'tvTitle'", TextView.class);
    target.tvDate = ViewFinder.findRequiredViewAsType(source, 2131231402,
        "field 'tvDate'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
