/*
 * Finds the loading row's pbLoading progress bar inside the inflated row and stores it on the
 * holder. ButterKnife.bind calls this constructor from the holder's own constructor.
 */
package co.renlezo.youtubesubscribers.v2.adapters;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;

import unnamed.ViewFinder;
import co.renlezo.youtubesubscribers.R;

public class MessagesAdapter$loadTypeViewHolder_ViewBinding
    implements Unbinder {

  public MessagesAdapter$loadTypeViewHolder_ViewBinding(MessagesAdapter.loadTypeViewHolder target, View source) {
    target.pbLoading = ViewFinder.findRequiredView(source, R.id.pbLoading, "field 'pbLoading'", ProgressBar.class);
  }

  @Override
  public void unbind() {
  }
}
