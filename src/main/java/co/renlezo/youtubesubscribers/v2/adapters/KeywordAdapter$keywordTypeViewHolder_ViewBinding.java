package co.renlezo.youtubesubscribers.v2.adapters;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import unnamed.ViewFinder;

public class KeywordAdapter$keywordTypeViewHolder_ViewBinding implements Unbinder {
  /**
   * Fills the three holder fields with the views of the given ids in the row; the keyword layout
   * must contain all of them.
   */
  public KeywordAdapter$keywordTypeViewHolder_ViewBinding(KeywordAdapter.keywordTypeViewHolder target, View source) {
    target.rlCard = ViewFinder.findRequiredViewAsType(source, 2131231166, "field 'rlCard'", RelativeLayout.class);
    target.tvKeyword = ViewFinder.findRequiredViewAsType(source, 2131231415, "field 'tvKeyword'", TextView.class);
    target.tvOrder = ViewFinder.findRequiredViewAsType(source, 2131231446, "field 'tvOrder'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
