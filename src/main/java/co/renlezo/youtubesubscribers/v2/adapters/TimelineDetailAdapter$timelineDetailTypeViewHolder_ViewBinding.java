/*
 * Wires every view of a timeline post row into the detail holder: the header, post text, visit
 * button, background, loved controls, three loved-avatar rows and the comment count label. Each
 * lookup passes the layout id, a quoted field label and the widget class the field must hold.
 * ButterKnife.bind in the holder's constructor leads here, so every field is set once the holder
 * exists and before the adapter's bind methods touch them. The same ids are looked up whichever of
 * the plain or highlighted post layouts was inflated.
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

public class TimelineDetailAdapter$timelineDetailTypeViewHolder_ViewBinding implements Unbinder {
    public TimelineDetailAdapter$timelineDetailTypeViewHolder_ViewBinding(
            TimelineDetailAdapter.timelineDetailTypeViewHolder target,
            View source) {
        // The first seven lookups use the same ids and field names as the comment row binding, so
        // both holders share the header and remove controls.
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
        // The adapter attaches its channel-visit click listener to rlVisit; tvVisit and ivVisit
        // are the label and icon inside it.
        target.rlVisit = ViewFinder.findRequiredViewAsType(source, R.id.rl_timeline_visit_channel, "field 'rlVisit'",
                RelativeLayout.class);
        target.tvVisit = ViewFinder.findRequiredViewAsType(source, R.id.tv_timeline_visit, "field 'tvVisit'",
                TextView.class);
        target.ivVisit = ViewFinder.findRequiredViewAsType(source, R.id.iv_timeline_visit, "field 'ivVisit'",
                ImageView.class);
        target.rlSeparateBot = ViewFinder.findRequiredViewAsType(source, R.id.rl_timeline_separate_bot, "field 'rlSeparateBot'",
                RelativeLayout.class);
        // The id spelling iv_timeline_backgound and the field name ivBacground are kept as they
        // stand; renaming either means changing the layout id or the holder field to match.
        target.ivBacground = ViewFinder.findRequiredViewAsType(source, R.id.iv_timeline_backgound, "field 'ivBacground'",
                ImageView.class);
        target.rlIdBorder = ViewFinder.findRequiredViewAsType(source, R.id.rl_timeline_id_border, "field 'rlIdBorder'",
                RelativeLayout.class);
        target.rlLoved = ViewFinder.findRequiredViewAsType(source, R.id.rl_timeline_loved, "field 'rlLoved'",
                RelativeLayout.class);
        target.ivLoved = ViewFinder.findRequiredViewAsType(source, R.id.iv_timeline_loved, "field 'ivLoved'",
                ImageView.class);
        target.tvLoved = ViewFinder.findRequiredViewAsType(source, R.id.tv_timeline_loved, "field 'tvLoved'",
                TextView.class);
        // rlLovedTop is bound to the rl_timeline_voke id; the adapter uses it as the tap target
        // that opens the loved-by screen.
        target.rlLovedTop = ViewFinder.findRequiredViewAsType(source, R.id.rl_timeline_voke, "field 'rlLovedTop'",
                RelativeLayout.class);
        // Three numbered avatar slots, each a container, an image and a border; the adapter shows
        // from zero to three containers depending on how many avatars it is given.
        target.rlLoved1 = ViewFinder.findRequiredViewAsType(source, R.id.rl_timeline_voke_1, "field 'rlLoved1'",
                RelativeLayout.class);
        target.ivLoved1 = ViewFinder.findRequiredViewAsType(source, R.id.iv_timeline_voke_1, "field 'ivLoved1'",
                ImageView.class);
        target.ivBorderLoved1 = ViewFinder.findRequiredViewAsType(source, R.id.iv_timeline_id_border_1, "field 'ivBorderLoved1'",
                ImageView.class);
        target.rlLoved2 = ViewFinder.findRequiredViewAsType(source, R.id.rl_timeline_voke_2, "field 'rlLoved2'",
                RelativeLayout.class);
        target.ivLoved2 = ViewFinder.findRequiredViewAsType(source, R.id.iv_timeline_voke_2, "field 'ivLoved2'",
                ImageView.class);
        target.ivBorderLoved2 = ViewFinder.findRequiredViewAsType(source, R.id.iv_timeline_id_border_2, "field 'ivBorderLoved2'",
                ImageView.class);
        target.rlLoved3 = ViewFinder.findRequiredViewAsType(source, R.id.rl_timeline_voke_3, "field 'rlLoved3'",
                RelativeLayout.class);
        target.ivLoved3 = ViewFinder.findRequiredViewAsType(source, R.id.iv_timeline_voke_3, "field 'ivLoved3'",
                ImageView.class);
        target.ivBorderLoved3 = ViewFinder.findRequiredViewAsType(source, R.id.iv_timeline_id_border_3, "field 'ivBorderLoved3'",
                ImageView.class);
        // Receives the comment count text, worded as none, single or multi by the adapter.
        target.tvLabelComment = ViewFinder.findRequiredViewAsType(source, R.id.tv_timeline_comment_label, "field 'tvLabelComment'",
                TextView.class);
    }

    /**
     * Clears nothing, so the holder's view fields stay set after this call.
     */
    public void unbind() {
    }
}
