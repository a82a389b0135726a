/*
 * Fills ChangeLogFragment's seven view fields by resource id when constructed, and sets them all
 * to null on unbind. activityChangeLog is the one field whose name differs from its id,
 * activity_change_log, so that pair has to be kept matched by hand. A second unbind call throws
 * IllegalStateException because target is already null.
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

public class ChangeLogFragment_ViewBinding implements Unbinder {
    private ChangeLogFragment target;

    public ChangeLogFragment_ViewBinding(ChangeLogFragment target, View source) {
        this.target = target;

        target.activityChangeLog = ViewFinder.find(source, R.id.activity_change_log, "field 'activityChangeLog'", RelativeLayout.class);
        target.recyclerChangeLog = ViewFinder.find(source, R.id.recyclerChangeLog, "field 'recyclerChangeLog'", RecyclerView.class);
        target.lilEmpty = ViewFinder.find(source, R.id.lilEmpty, "field 'lilEmpty'", LinearLayout.class);
        target.tvEmptyTitle1 = ViewFinder.find(source, R.id.tvEmptyTitle1, "field 'tvEmptyTitle1'", TextView.class);
        target.tvEmptyTitle2 = ViewFinder.find(source, R.id.tvEmptyTitle2, "field 'tvEmptyTitle2'", TextView.class);
        target.tvEmptySubTitle = ViewFinder.find(source, R.id.tvEmptySubTitle, "field 'tvEmptySubTitle'", TextView.class);
        target.rlFirstLoad = ViewFinder.find(source, R.id.rlFirstLoad, "field 'rlFirstLoad'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // Reading target into a local first lets the binding drop its own reference before the
        // fragment's fields are cleared.
        ChangeLogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.activityChangeLog = null;
        target.recyclerChangeLog = null;
        target.lilEmpty = null;
        target.tvEmptyTitle1 = null;
        target.tvEmptyTitle2 = null;
        target.tvEmptySubTitle = null;
        target.rlFirstLoad = null;
    }
}
