/*
 * Fills ChangeLogDetailFragment's seven view fields from the inflated layout by id, and clears
 * them on unbind. Each lookup passes a description naming the field it fills. After unbind the
 * fragment's view fields are null, which its try/catch visibility methods absorb. A second unbind
 * throws IllegalStateException.
 */
package co.renlezo.youtubesubscribers.v2.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import co.renlezo.youtubesubscribers.R;

import unnamed.ViewFinder;

public class ChangeLogDetailFragment_ViewBinding implements Unbinder {
    private ChangeLogDetailFragment target;

    public ChangeLogDetailFragment_ViewBinding(ChangeLogDetailFragment target, View source) {
        this.target = target;

        target.activity_change_log_detail = ViewFinder.find(source, R.id.activity_change_log_detail, "field 'activity_change_log_detail'", RelativeLayout.class);
        // lilAvailabilty is spelled the same way as the resource id and the field, so a rename
        // must change the layout id, this line and the fragment field together.
        target.lilAvailabilty = ViewFinder.find(source, R.id.lilAvailabilty, "field 'lilAvailabilty'", LinearLayout.class);
        target.lilEmpty = ViewFinder.find(source, R.id.lilEmpty, "field 'lilEmpty'", LinearLayout.class);
        target.tvEmptyTitle1 = ViewFinder.find(source, R.id.tvEmptyTitle1, "field 'tvEmptyTitle1'", TextView.class);
        target.tvEmptyTitle2 = ViewFinder.find(source, R.id.tvEmptyTitle2, "field 'tvEmptyTitle2'", TextView.class);
        target.tvEmptySubTitle = ViewFinder.find(source, R.id.tvEmptySubTitle, "field 'tvEmptySubTitle'", TextView.class);
        target.rlFirstLoad = ViewFinder.find(source, R.id.rlFirstLoad, "field 'rlFirstLoad'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        ChangeLogDetailFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.activity_change_log_detail = null;
        target.lilAvailabilty = null;
        target.lilEmpty = null;
        target.tvEmptyTitle1 = null;
        target.tvEmptyTitle2 = null;
        target.tvEmptySubTitle = null;
        target.rlFirstLoad = null;
    }
}
