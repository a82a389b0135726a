/*
 * Assigns the card layout, icon, name text and follow container of a
 * VisitorsAdapter.visitorsTypeViewHolder from the item view, each found by resource id through
 * ViewFinder with a field description and the expected widget class, when ButterKnife.bind runs in
 * the holder's constructor.
 */
package co.renlezo.youtubesubscribers.v2.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import unnamed.ViewFinder;
import co.renlezo.youtubesubscribers.R;

public class VisitorsAdapter$visitorsTypeViewHolder_ViewBinding implements Unbinder {
    public VisitorsAdapter$visitorsTypeViewHolder_ViewBinding(VisitorsAdapter.visitorsTypeViewHolder holder, View source) {
        holder.rlCard = ViewFinder.find(source, R.id.rlCard, "field 'rlCard'", RelativeLayout.class);
        holder.ivIcon = ViewFinder.find(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
        holder.tvName = ViewFinder.find(source, R.id.tvName, "field 'tvName'", TextView.class);
        holder.lilFollow = ViewFinder.find(source, R.id.lilFollow, "field 'lilFollow'", LinearLayout.class);
    }

    @Override
    public void unbind() {
    }
}
