/*
 * Binds the keyword row's card and two text fields by resource id, requiring each widget type;
 * unbind has nothing to clear.
 */
package co.renlezo.youtubesubscribers.v2.adapters;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import unnamed.ViewFinder;
import co.renlezo.youtubesubscribers.R;

public class KeywordAdapter$keywordTypeViewHolder_ViewBinding implements Unbinder {
  public KeywordAdapter$keywordTypeViewHolder_ViewBinding(KeywordAdapter.keywordTypeViewHolder target, View source) {
    target.rlCard = ViewFinder.findRequiredViewAsType(source, R.id.rlCard, "field 'rlCard'", RelativeLayout.class);
    // The keyword field is taken from the view with id tvName, so item_keyword must contain that
    // id.
    target.tvKeyword = ViewFinder.findRequiredViewAsType(source, R.id.tvName, "field 'tvKeyword'", TextView.class);
    target.tvOrder = ViewFinder.findRequiredViewAsType(source, R.id.tvOrder, "field 'tvOrder'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
