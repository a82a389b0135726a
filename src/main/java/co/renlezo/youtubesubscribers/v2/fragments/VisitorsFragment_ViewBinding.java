/*
 * Copies the fragment's layout views into its public fields by resource id, requiring each view to
 * exist and to have the named type; unbind releases nothing.
 */
package co.renlezo.youtubesubscribers.v2.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import co.renlezo.youtubesubscribers.R;

import unnamed.ViewFinder;

public class VisitorsFragment_ViewBinding implements Unbinder {

    /**
     * Runs while onCreateView binds, so every field is set before initViews uses it; the quoted
     * text names the field being bound.
     */
    public VisitorsFragment_ViewBinding(VisitorsFragment target, View source) {
        target.activity_visitors = ViewFinder.findRequiredViewAsType(source, R.id.activity_visitors, "field 'activity_visitors'", RelativeLayout.class);
        target.recyclerVisitors = ViewFinder.findRequiredViewAsType(source, R.id.recyclerVisitors, "field 'recyclerVisitors'", RecyclerView.class);
        target.lilEmpty = ViewFinder.findRequiredViewAsType(source, R.id.lilEmpty, "field 'lilEmpty'", LinearLayout.class);
        target.tvEmptyTitle1 = ViewFinder.findRequiredViewAsType(source, R.id.tvEmptyTitle1, "field 'tvEmptyTitle1'", TextView.class);
        target.tvEmptyTitle2 = ViewFinder.findRequiredViewAsType(source, R.id.tvEmptyTitle2, "field 'tvEmptyTitle2'", TextView.class);
        target.tvEmptySubTitle = ViewFinder.findRequiredViewAsType(source, R.id.tvEmptySubTitle, "field 'tvEmptySubTitle'", TextView.class);
        target.rlFirstLoad = ViewFinder.findRequiredViewAsType(source, R.id.rlFirstLoad, "field 'rlFirstLoad'", RelativeLayout.class);
    }

    /**
     * Leaves the fragment's view references in place; nothing is cleared.
     */
    @Override
    public void unbind() {
    }
}
