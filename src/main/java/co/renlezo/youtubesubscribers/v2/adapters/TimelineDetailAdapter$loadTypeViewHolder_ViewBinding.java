/*
 * Fills the loading row holder's progress bar field from the row's view when ButterKnife.bind runs
 * in that holder's constructor; unbind releases nothing.
 */
package co.renlezo.youtubesubscribers.v2.adapters;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;

import co.renlezo.youtubesubscribers.R;

import unnamed.ViewFinder;

public class TimelineDetailAdapter$loadTypeViewHolder_ViewBinding implements Unbinder {
    public TimelineDetailAdapter$loadTypeViewHolder_ViewBinding(
            TimelineDetailAdapter.loadTypeViewHolder target,
            View source) {
        target.pbLoading = ViewFinder.findRequiredViewAsType(source, R.id.pb_loading_timeline, "field 'pbLoading'",
                ProgressBar.class);
    }

    public void unbind() {
    }
}
