/*
 * Looks up seven views of a comment row by resource id and assigns them to the comment holder's
 * fields, each checked against the widget class that field holds. ButterKnife.bind in the holder's
 * constructor leads to this constructor, so the fields are set before the adapter binds any data
 * to them.
 */
package co.renlezo.youtubesubscribers.v2.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import co.renlezo.youtubesubscribers.R;

import unnamed.ViewFinder;

public class TimelineDetailAdapter$timelineCommentTypeViewHolder_ViewBinding implements Unbinder {
    public TimelineDetailAdapter$timelineCommentTypeViewHolder_ViewBinding(
            TimelineDetailAdapter.timelineCommentTypeViewHolder target,
            View source) {
        target.rlCard = ViewFinder.findRequiredViewAsType(source, R.id.rl_card_timeline, "field 'rlCard'",
                RelativeLayout.class);
        target.ivIcon = ViewFinder.findRequiredViewAsType(source, R.id.iv_timeline_icon, "field 'ivIcon'",
                ImageView.class);
        target.ivRemove = ViewFinder.findRequiredViewAsType(source, R.id.iv_timeline_remove, "field 'ivRemove'",
                ImageView.class);
        target.lilRemove = ViewFinder.findRequiredViewAsType(source, R.id.lil_timeline_remove, "field 'lilRemove'",
                LinearLayout.class);
        target.tvName = ViewFinder.findRequiredViewAsType(source, R.id.tv_timeline_name, "field 'tvName'",
                TextView.class);
        target.tvTime = ViewFinder.findRequiredViewAsType(source, R.id.tv_timeline_time, "field 'tvTime'",
                TextView.class);
        target.tvPost = ViewFinder.findRequiredViewAsType(source, R.id.tv_timeline_post, "field 'tvPost'",
                TextView.class);
    }

    /**
     * Clears nothing, so the holder's view fields stay set after this call.
     */
    public void unbind() {
    }
}
