/*
 * Binds the progress bar with id pbLoading in the load row's view to
 * VisitorsAdapter.loadTypeViewHolder.pbLoading via ViewFinder; unbind leaves the field assigned.
 */
package co.renlezo.youtubesubscribers.v2.adapters;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;

import unnamed.ViewFinder;
import co.renlezo.youtubesubscribers.R;

public class VisitorsAdapter$loadTypeViewHolder_ViewBinding implements Unbinder {
    public VisitorsAdapter$loadTypeViewHolder_ViewBinding(VisitorsAdapter.loadTypeViewHolder holder, View source) {
        holder.pbLoading = ViewFinder.find(source, R.id.pbLoading, "field 'pbLoading'", ProgressBar.class);
    }

    @Override
    public void unbind() {
    }
}
