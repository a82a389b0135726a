/*
 * Finds the loading row's pbLoading progress bar by id in the inflated row and stores it on the
 * holder whenever the holder's constructor calls ButterKnife.bind.
 */
package co.renlezo.youtubesubscribers.v2.adapters;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;

import unnamed.ViewFinder;
import co.renlezo.youtubesubscribers.R;

public class NewMessagesAdapter$loadTypeViewHolder_ViewBinding
    implements Unbinder {

  public NewMessagesAdapter$loadTypeViewHolder_ViewBinding(NewMessagesAdapter.loadTypeViewHolder target, View source) {
    target.pbLoading = ViewFinder.findRequiredView(source, R.id.pbLoading, "field 'pbLoading'", ProgressBar.class);
  }

  @Override
  public void unbind() {
  }
}
