/*
 * Fills ActivesFragment's four view fields by looking each id up in the inflated layout when
 * constructed, and clears them again on unbind. Each lookup passes a description naming the field
 * it fills. unbind may run once; a second call throws IllegalStateException because target is
 * already null.
 */
package co.renlezo.youtubesubscribers.v2.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import co.renlezo.youtubesubscribers.R;

import unnamed.ViewFinder;

public class ActivesFragment_ViewBinding implements Unbinder {
    private ActivesFragment target;

    public ActivesFragment_ViewBinding(ActivesFragment target, View source) {
        this.target = target;

        target.activity_actives = ViewFinder.find(source, R.id.activity_actives, "field 'activity_actives'", RelativeLayout.class);
        target.recyclerActives = ViewFinder.find(source, R.id.recyclerActives, "field 'recyclerActives'", RecyclerView.class);
        target.lilEmpty = ViewFinder.find(source, R.id.lilEmpty, "field 'lilEmpty'", LinearLayout.class);
        target.rlFirstLoad = ViewFinder.find(source, R.id.rlFirstLoad, "field 'rlFirstLoad'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // target is nulled before the fields are cleared, so afterwards the binding holds no
        // reference to the fragment.
        ActivesFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.activity_actives = null;
        target.recyclerActives = null;
        target.lilEmpty = null;
        target.rlFirstLoad = null;
    }
}
