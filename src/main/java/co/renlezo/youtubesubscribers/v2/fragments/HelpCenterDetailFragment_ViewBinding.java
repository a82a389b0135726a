/*
 * Fills HelpCenterDetailFragment's package-private view fields from its inflated layout, finding
 * each view by id and type through ViewFinder.findRequiredViewAsType with a description naming the
 * target field.
 */
package co.renlezo.youtubesubscribers.v2.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import co.renlezo.youtubesubscribers.R;

import unnamed.ViewFinder;

public class HelpCenterDetailFragment_ViewBinding implements Unbinder {
    /**
     * Runs during ButterKnife.bind in onCreateView, before loadArguments runs and before any
     * setItems call touches these views.
     */
    public HelpCenterDetailFragment_ViewBinding(HelpCenterDetailFragment target, View source) {
        target.activity_help_center_detail = ViewFinder.findRequiredViewAsType(source, R.id.activity_help_center_detail, "field 'activity_help_center_detail'", RelativeLayout.class);
        target.lilAvailabilty = ViewFinder.findRequiredViewAsType(source, R.id.lil_availabilty, "field 'lilAvailabilty'", LinearLayout.class);
        target.lilEmpty = ViewFinder.findRequiredViewAsType(source, R.id.lil_empty, "field 'lilEmpty'", LinearLayout.class);
        target.tvEmptyTitle1 = ViewFinder.findRequiredViewAsType(source, R.id.tv_empty_title_1, "field 'tvEmptyTitle1'", TextView.class);
        target.tvEmptyTitle2 = ViewFinder.findRequiredViewAsType(source, R.id.tv_empty_title_2, "field 'tvEmptyTitle2'", TextView.class);
        target.tvEmptySubTitle = ViewFinder.findRequiredViewAsType(source, R.id.tv_empty_sub_title, "field 'tvEmptySubTitle'", TextView.class);
        target.rlFirstLoad = ViewFinder.findRequiredViewAsType(source, R.id.rl_first_load, "field 'rlFirstLoad'", RelativeLayout.class);
    }

    /**
     * Empty, so unbinding leaves all seven field references in place.
     */
    @Override
    public void unbind() {
    }
}
