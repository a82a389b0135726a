/*
 * Fills the search loading holder's progressBar field from the pb_loading view under the row's
 * root. unbind does nothing, so the field keeps its view.
 */
package co.renlezo.youtubesubscribers.v2.adapters;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;

import co.renlezo.youtubesubscribers.R;

import unnamed.ViewFinder;

public class SearchAdapter$loadTypeViewHolder_ViewBinding implements Unbinder {
  public SearchAdapter$loadTypeViewHolder_ViewBinding(SearchAdapter.loadTypeViewHolder target,
      View source) {
    target.progressBar = ViewFinder.findRequiredViewAsType(source, R.id.pb_loading, "field 'progressBar'", ProgressBar.class);
  }


  @Override
  public void unbind() {
  }
}
