package co.renlezo.youtubesubscribers.v2.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import unnamed.ViewFinder;

/**
 * rlCard, ivIcon and tvName use the same ids as the trending card binding, so both layouts must
 * define them. unbind does nothing.
 */
public class VisitorsAdapter$visitorsTypeViewHolder_ViewBinding implements Unbinder {
    public VisitorsAdapter$visitorsTypeViewHolder_ViewBinding(VisitorsAdapter.visitorsTypeViewHolder holder, View source) {
        holder.rlCard = ViewFinder.find(source, 2131231166, "field 'rlCard'", RelativeLayout.class);
        holder.ivIcon = ViewFinder.find(source, 2131230982, "field 'ivIcon'", ImageView.class);
        holder.tvName = ViewFinder.find(source, 2131231415, "field 'tvName'", TextView.class);
        holder.lilFollow = ViewFinder.find(source, 2131231033, "field 'lilFollow'", LinearLayout.class);
    }

    @Override
    public void unbind() {
    }
}
