/*
 * Shows a list of channel cards in a RecyclerView, each with an icon, a name and a follow toggle.
 * Binding loads the icon, sets the toggle's visibility and selected state from the session and the
 * model, and attaches a FollowClickListener that writes follow changes. Tapping a card opens a
 * ChannelFragment in the hosting MainActivity. selectedView and position remember the last card
 * acted on so that toggleFollow can flip it later, for example after sign-in through
 * LoginClickListener.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.renlezo.youtubesubscribers.R;
import co.renlezo.youtubesubscribers.activities.MainActivity;
import co.renlezo.youtubesubscribers.models.cards.ChannelWhiteModel;
import co.renlezo.youtubesubscribers.models.dialogs.DialogLogin;

import java.util.List;

public class ChannelWhiteAdapter extends RecyclerView.Adapter {
    public List<ChannelWhiteModel> channels;
    public Context context;
    /**
     * Set by a card tap or by LoginClickListener and null until then, so toggleFollow needs one of
     * those to have run first.
     */
    public LinearLayout selectedView;
    public SessionManager session;
    public int position;
    public MainActivity activity;
    public DialogLogin loginDialog;

    public ChannelWhiteAdapter(List<ChannelWhiteModel> channels, Context context) {
        this.channels = channels;
        this.context = context;
        // The context must be a MainActivity, or this cast throws ClassCastException.
        activity = (MainActivity) context;
        session = new SessionManager(context);
        loginDialog = new DialogLogin(context);
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    @Override
    public int getItemViewType(int position) {
        // There is only one view type, and onCreateViewHolder returns null for any other value.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_white_base, parent, false);
            return new ChannelViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == 1) {
            bindChannel((ChannelViewHolder)holder, position);
        }
    }

    public final void bindChannel(ChannelViewHolder holder, final int position) {
        final ChannelWhiteModel model = channels.get(position);
        String STATUS = "" + model.getName();

        ImageRequest imageRequest = ImageLoader.with(context).newRequest();
        imageRequest.load(model.getIcon());
        ((ImageRequest) imageRequest.placeholder(R.drawable.circle_place_holder)).into(AppUtils.imageTarget(context, holder.icon));

        holder.name.setText(model.getName());

        // On the user's own channel (ids compared ignoring case) the toggle is hidden, and on
        // other channels it is shown. When logged out, neither branch runs and the view keeps
        // whatever visibility it was inflated or recycled with.
        if (session.isLoggedIn()) {
            if (session.getChannelId().equalsIgnoreCase(model.getChannelId())) {
                holder.followButton.setVisibility(View.INVISIBLE);
            }
            if (!session.getChannelId().equalsIgnoreCase(model.getChannelId())) {
                holder.followButton.setVisibility(View.VISIBLE);
            }
        }
        // The selected state mirrors the model's follow flag, and FollowClickListener reads it to
        // choose between follow and unfollow.
        holder.followButton.setSelected(model.isFollow());

        holder.followButton.setOnClickListener(new FollowClickListener(this, holder, model, position));

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These steps prepare the activity's title, icon URL, back-button flags and
                // channel id before the ChannelFragment is pushed.
                activity.setPendingBackFlag(true);
                activity.setPendingTitle(model.getName());
                activity.setPageUrl(model.getIcon());
                activity.setLastTab(activity.getState());
                activity.setShowBackButtonFlag(false);
                activity.switchState(0);
                activity.setPageTitle(model.getChannelId());
                activity.pushFragment(new ChannelFragment());
                // Records this card so that a later toggleFollow flips its toggle and model.
                selectedView = holder.followButton;
                ChannelWhiteAdapter.this.position = position;
            }
        });
    }

    public static class ChannelViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout followButton;
        public TextView name;
        public ImageView icon;
        public RelativeLayout container;

        public ChannelViewHolder(View itemView) {
            super(itemView);
            container = (RelativeLayout) itemView.findViewById(R.id.container);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            name = (TextView) itemView.findViewById(R.id.name);
            followButton = (LinearLayout) itemView.findViewById(R.id.follow_btn);
        }
    }

    /**
     * Flips the remembered toggle and the follow flag of the model at the remembered position,
     * then rebinds that row.
     */
    public void toggleFollow() {
        selectedView.setSelected(!selectedView.isSelected());
        channels.get(position).setFollow(!channels.get(position).isFollow());
        notifyItemChanged(position);
    }
}
