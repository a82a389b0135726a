/*
 * Copies five views of a card row into the holder's public fields. Each is looked up by resource
 * id and must be the widget type its field declares, and the quoted text names the field for that
 * lookup. ButterKnife.bind finds this class by the holder's binary class name plus _ViewBinding.
 */
package co.renlezo.youtubesubscribers.v2.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import unnamed.ViewFinder;
import co.renlezo.youtubesubscribers.R;

public class HelpCenterAdapter$helpCenterTypeViewHolder_ViewBinding implements Unbinder {
  public HelpCenterAdapter$helpCenterTypeViewHolder_ViewBinding(HelpCenterAdapter.helpCenterTypeViewHolder target,
      View source) {
    target.rlCard = ViewFinder.findRequiredViewAsType(source, R.id.rlCard,
        "field 'rlCard'", RelativeLayout.class);
    target.rlCover = ViewFinder.findRequiredViewAsType(source, R.id.rlCover,
        "field 'rlCover'", RelativeLayout.class);
    target.ivCover = ViewFinder.findRequiredViewAsType(source, R.id.ivCover,
        "field 'ivCover'", ImageView.class);
    target.tvTitle = ViewFinder.findRequiredViewAsType(source, R.id.tvTitle,
        "field 'tvTitle'", TextView.class);
    target.tvDate = ViewFinder.findRequiredViewAsType(source, R.id.tvDate,
        "field 'tvDate'", TextView.class);
  }

  /**
   * Holds no references of its own, so there is nothing to clear, and the holder keeps its fields.
   */
  @Override
  public void unbind() {
  }
}
