/*
 * Fills FollowingFragment's package-private view fields from its inflated layout, finding each
 * view by id and type through ViewFinder.findRequiredViewAsType with a description naming the
 * target field.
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

public class FollowingFragment_ViewBinding implements Unbinder {
    /**
     * Runs during ButterKnife.bind in onCreateView, so every field is set before initialize uses
     * it.
     */
    public FollowingFragment_ViewBinding(FollowingFragment target, View source) {
        target.activityFollowing = ViewFinder.findRequiredViewAsType(source, R.id.activity_following, "field 'activityFollowing'", RelativeLayout.class);
        target.recyclerFollowings = ViewFinder.findRequiredViewAsType(source, R.id.recycler_followings, "field 'recyclerFollowings'", RecyclerView.class);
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
