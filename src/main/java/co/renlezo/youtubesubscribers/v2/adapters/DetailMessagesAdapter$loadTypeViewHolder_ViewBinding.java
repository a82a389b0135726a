/*
 * Binds the loading-row holder of the message list: the progress bar is looked up by resource id
 * in the row's root view and stored in the holder's pbLoading field.
 */
package co.renlezo.youtubesubscribers.v2.adapters;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;

import co.renlezo.youtubesubscribers.R;

import unnamed.ViewFinder;

public class DetailMessagesAdapter$loadTypeViewHolder_ViewBinding implements Unbinder {
  public DetailMessagesAdapter$loadTypeViewHolder_ViewBinding(
      DetailMessagesAdapter.loadTypeViewHolder target, View source) {
    target.pbLoading = ViewFinder.findRequiredView(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
  }

  @Override
  public void unbind() {
  }
}
