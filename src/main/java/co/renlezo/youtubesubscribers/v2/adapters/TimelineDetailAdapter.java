/*
 * Shows one timeline post with its comments in a RecyclerView, choosing among a plain post row, a
 * highlighted post row, a comment row and a loading row from each model. The adapter keeps its own
 * copy of the list; updateList diffs the new list against it and dispatches the changes. Binding a
 * post row stores its holder in currentDetailHolder, and bindLovedAvatars and bindLovedCount write
 * into whichever holder that is, so a post row must be bound before they are called. Taps hand off
 * to HomeActivity and the current TimelineDetailFragment, and channel visits count toward an
 * interstitial ad whose close opens the pending channel.
 */
package co.renlezo.youtubesubscribers.v2.adapters;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.renlezo.youtubesubscribers.R;
import co.renlezo.youtubesubscribers.models.cards.TimelineModel;
import co.renlezo.youtubesubscribers.models.dialogs.DialogConfirmationRemove;
import co.renlezo.youtubesubscribers.models.dialogs.DialogLogin;
import co.renlezo.youtubesubscribers.v2.activities.HomeActivity;
import co.renlezo.youtubesubscribers.v2.fragments.TimelineDetailFragment;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppUtils;
import unnamed.DiffUtils;
import unnamed.ImageLoader;
import unnamed.ImageRequest;
import unnamed.SessionManager;

public class TimelineDetailAdapter extends RecyclerView.Adapter {

    /**
     * The adapter's own copy of the rows; updateList replaces it only after the diff against the
     * old contents has been computed.
     */
    private List<TimelineModel> timelines;

    private Activity activity;
    private AdRequest adRequest;
    private InterstitialAd interstitialAd;
    private SessionManager session;
    private HomeActivity homeActivity;
    private DialogLogin loginDialog;
    private DialogConfirmationRemove removeDialog;
    /**
     * Channel id of the most recent visit request, read by the ad close listener; it starts empty
     * until visitChannel sets it.
     */
    private String pendingChannelId;
    /**
     * Filled by toggleLoved with the model key and the holder that was just marked loved; a second
     * put with the same key replaces the earlier holder.
     */
    private Map<String, timelineDetailTypeViewHolder> holdersByKey = new HashMap<>();
    /**
     * Last post holder bound by bindDetailHolder and the target of bindLovedAvatars,
     * bindLovedCount and setLovedRowsVisible; it stays null until a type 1 or 2 row has been
     * bound.
     */
    private timelineDetailTypeViewHolder currentDetailHolder;

    /**
     * Holder for the loading row (view type 4); it carries only the progress bar and is never
     * given data.
     */
    public static class loadTypeViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.pb_loading_timeline)
        ProgressBar pbLoading;

        public loadTypeViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder shared by plain (type 1) and highlighted (type 2) post rows; only the inflated layout
     * differs between the two.
     */
    public static class timelineDetailTypeViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rl_card_timeline)
        RelativeLayout rlCard;

        @BindView(R.id.iv_timeline_icon)
        ImageView ivIcon;

        @BindView(R.id.iv_timeline_remove)
        ImageView ivRemove;

        @BindView(R.id.lil_timeline_remove)
        LinearLayout lilRemove;

        @BindView(R.id.tv_timeline_name)
        TextView tvName;

        @BindView(R.id.tv_timeline_time)
        TextView tvTime;

        @BindView(R.id.tv_timeline_post)
        TextView tvPost;

        @BindView(R.id.rl_timeline_visit_channel)
        RelativeLayout rlVisit;

        @BindView(R.id.tv_timeline_visit)
        TextView tvVisit;

        @BindView(R.id.iv_timeline_visit)
        ImageView ivVisit;

        @BindView(R.id.rl_timeline_separate_bot)
        RelativeLayout rlSeparateBot;

        @BindView(R.id.iv_timeline_backgound)
        ImageView ivBacground;

        @BindView(R.id.rl_timeline_id_border)
        RelativeLayout rlIdBorder;

        @BindView(R.id.rl_timeline_loved)
        RelativeLayout rlLoved;

        /**
         * The selected state of ivLoved stands for the loved flag: bindDetailHolder sets it from
         * the model and toggleLoved reads and flips it.
         */
        @BindView(R.id.iv_timeline_loved)
        public ImageView ivLoved;

        @BindView(R.id.tv_timeline_loved)
        TextView tvLoved;

        @BindView(R.id.rl_timeline_voke)
        RelativeLayout rlLovedTop;

        @BindView(R.id.rl_timeline_voke_1)
        RelativeLayout rlLoved1;

        @BindView(R.id.iv_timeline_voke_1)
        ImageView ivLoved1;

        @BindView(R.id.iv_timeline_id_border_1)
        ImageView ivBorderLoved1;

        @BindView(R.id.rl_timeline_voke_2)
        RelativeLayout rlLoved2;

        @BindView(R.id.iv_timeline_voke_2)
        ImageView ivLoved2;

        @BindView(R.id.iv_timeline_id_border_2)
        ImageView ivBorderLoved2;

        @BindView(R.id.rl_timeline_voke_3)
        RelativeLayout rlLoved3;

        @BindView(R.id.iv_timeline_voke_3)
        ImageView ivLoved3;

        @BindView(R.id.iv_timeline_id_border_3)
        ImageView ivBorderLoved3;

        @BindView(R.id.tv_timeline_comment_label)
        TextView tvLabelComment;

        public timelineDetailTypeViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for comment rows (type 3), a subset of the post holder's fields bound to the same
     * ids, without loved or visit controls.
     */
    public static class timelineCommentTypeViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rl_card_timeline)
        RelativeLayout rlCard;

        @BindView(R.id.iv_timeline_icon)
        ImageView ivIcon;

        @BindView(R.id.iv_timeline_remove)
        ImageView ivRemove;

        @BindView(R.id.lil_timeline_remove)
        LinearLayout lilRemove;

        @BindView(R.id.tv_timeline_name)
        TextView tvName;

        @BindView(R.id.tv_timeline_time)
        TextView tvTime;

        @BindView(R.id.tv_timeline_post)
        TextView tvPost;

        public timelineCommentTypeViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The activity must be a HomeActivity, since it is cast here and every click handler goes
     * through it. Stable ids come from getItemId, which uses each item's millisecond time, so two
     * items with the same time share an id.
     */
    public TimelineDetailAdapter(List<TimelineModel> timeline, Activity activity) {
        setHasStableIds(true);
        this.timelines = new ArrayList<>(timeline);
        this.activity = activity;
        this.homeActivity = (HomeActivity) this.activity;
        this.session = new SessionManager(activity);
        this.loginDialog = new DialogLogin(activity);
        this.removeDialog = new DialogConfirmationRemove(activity);
        this.adRequest = new AdRequest.Builder().build();
        this.interstitialAd = homeActivity.getInterstitialAd();
        this.pendingChannelId = "";

        holdersByKey.clear();
        // With no interstitial from the activity, no ad is loaded and no listener is set;
        // visitChannel then opens channels directly.
        if (interstitialAd == null) return;

        interstitialAd.loadAd(adRequest);
        // After each close the listener loads the next ad, so a later visit can show one, then
        // opens pendingChannelId, which holds the channel the user tapped before the ad appeared.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                interstitialAd.loadAd(adRequest);

                openUrl(pendingChannelId);
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // Uses the same millisecond time that the diff uses to match items, so stable ids and diff
        // matching agree.
        return timelines.get(position).getMillisTime();
    }

    @Override
    public int getItemCount() {
        return timelines.size();
    }

    /**
     * The load marker is checked first, so a row whose loadTimeline is "LOAD" in any letter case
     * is type 4 even if it is a comment. A non-comment post with highlight 2 gives type 2 and one
     * with highlight 0 gives type 1; a negative highlight matches neither branch and falls through
     * to -1.
     */
    @Override
    public int getItemViewType(int position) {
        if (timelines.get(position).getLoadTimeline().equalsIgnoreCase("LOAD")) {
            return 4;
        } else if (!timelines.get(position).isComment()) {
            if (timelines.get(position).getHighlight() > 0)
                return 2;
            else if (timelines.get(position).getHighlight() == 0)
                return 1;
        } else {
            return 3;
        }

        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 1 and 2 build the same holder class from different layouts; any other type, such
        // as -1, reaches the final return null.
        switch (viewType) {
            case 1:
                View normalView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_timeline_detail_post, parent, false);
                return new timelineDetailTypeViewHolder(normalView);
            case 2:
                View highlightView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_timeline_detail_highlight, parent, false);
                return new timelineDetailTypeViewHolder(highlightView);
            case 3:
                View commentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_timeline_detail_comment, parent, false);
                return new timelineCommentTypeViewHolder(commentView);
            case 4:
                View loadingView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_load, parent, false);
                return new loadTypeViewHolder(loadingView);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Switches on the holder's own type rather than recomputing it from the list; type 4 rows
        // fall through with nothing to bind.
        switch (holder.getItemViewType()) {
            case 1:
            case 2:
                bindDetailHolder((timelineDetailTypeViewHolder) holder, position);
                break;
            case 3:
                bindCommentHolder((timelineCommentTypeViewHolder) holder, position);
                break;
        }
    }

    private void bindDetailHolder(final timelineDetailTypeViewHolder holder, final int position) {
        final TimelineModel model = timelines.get(position);
        // Recorded before the early return, so even a hidden row becomes the target of later
        // loved-count and avatar updates.
        currentDetailHolder = holder;
        // Recycled holders may still be GONE from an earlier model that did not exist, so
        // visibility is restored before the check.
        holder.rlCard.setVisibility(View.VISIBLE);

        if (!model.isExist()) {
            holder.rlCard.setVisibility(View.GONE);
            return;
        }

        // The remove controls and loved state are reset on every bind, so a recycled holder cannot
        // keep another owner's remove listener or selection.
        holder.ivRemove.setVisibility(View.GONE);
        holder.lilRemove.setClickable(false);
        holder.lilRemove.setOnClickListener(null);
        holder.ivLoved.setSelected(false);

        // The comment count must be a numeric string, or parsing throws NumberFormatException. For
        // example "0" picks the none wording, "1" the single wording, and "12" the multi wording
        // filled with the count formatted by AppUtils.
        final Double revoke = Double.parseDouble(model.getCommentCount());

        int labelType;
        if (revoke == 0) {
            labelType = R.string.user_status_comment_none;
        } else if (revoke == 1) {
            labelType = R.string.user_status_comment_single;
        } else {
            labelType = R.string.user_status_comment_multi;
        }

        String count = AppUtils.formatNumber(revoke);
        // Writes through currentDetailHolder, which was set to this holder above, so the count
        // lands on this row; the loved count must parse as a long.
        bindLovedCount(Long.parseLong(model.getLovedCount()));
        holder.tvLabelComment.setText(activity.getResources().getString(labelType, count));
        if (session.isLoggedIn()) {
            // The remove control appears only when the signed-in channel id equals the post's
            // channel id after trimming, ignoring letter case. Each time the dialog is shown its
            // delete and not-now listeners are set again, replacing earlier ones; delete asks the
            // current fragment to reload the detail.
            if (session.getChannelId().trim().equalsIgnoreCase(model.getChannelId().trim())) {
                holder.ivRemove.setVisibility(View.VISIBLE);
                holder.lilRemove.setClickable(true);
                holder.lilRemove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        removeDialog.show();
                        removeDialog.delete().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TimelineDetailFragment fragment = (TimelineDetailFragment) homeActivity.getCurrentFragment();
                                fragment.requestDetailReload();

                                removeDialog.dismiss();
                            }
                        });

                        removeDialog.notNow().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                removeDialog.dismiss();
                            }
                        });
                    }
                });
            }

            // Loved state is taken from the model only for a signed-in user; otherwise it stays
            // unselected from the reset above.
            holder.ivLoved.setSelected(model.isLoved());
        }

        ImageRequest request = ImageLoader.with(activity).newRequest();
        request.load(model.getIcon());
        request.placeholder(R.drawable.avatar_placeholder).into(AppUtils.imageTarget(activity, holder.ivIcon));

        String time = AppUtils.formatTime(homeActivity.getApplicationContext(), model.getMillisTime());

        holder.tvName.setText(model.getName());
        holder.tvTime.setText(time);
        holder.tvPost.setText(model.getPost());

        // A signed-in user toggles loved at once; anyone else gets the login dialog, which keeps
        // this holder and model for after sign-in.
        holder.rlLoved.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (session.isLoggedIn())
                    toggleLoved(holder, model);
                else {
                    showLoginDialog(holder, model);
                }
            }
        });

        // Calls onDestroyView on the current detail fragment before pushing the tab and navigating
        // to the loved-by fragment, then refreshes ads for the new current tab.
        holder.rlLovedTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeActivity activity = (HomeActivity) homeActivity;
                TimelineDetailFragment fragment = (TimelineDetailFragment) activity.getCurrentFragment();
                fragment.onDestroyView();

                activity.pushTab(22, 2);
                homeActivity.navigateTo(homeActivity.createLovedByFragment());
                homeActivity.showLovedByToolbar();
                homeActivity.updateAdsForTab(homeActivity.getCurrentTab());
            }
        });

        holder.rlVisit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                visitChannel(model.getChannelId());
            }
        });

        // The channel title, thumbnail and id are set on the activity before the channel detail
        // fragment is created and shown.
        holder.rlCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeActivity activity = (HomeActivity) homeActivity;
                TimelineDetailFragment fragment = (TimelineDetailFragment) activity.getCurrentFragment();
                fragment.onDestroyView();

                activity.setChannelTitle(model.getName());
                activity.setChannelThumbnail(model.getIcon());
                activity.setChannelId(model.getChannelId());
                activity.pushTab(21, 2);
                activity.navigateTo(activity.createChannelDetailFragment());
                activity.hideToolbarForChannelDetail();
                activity.updateAdsForTab(activity.getCurrentTab());
            }
        });
    }

    /**
     * Handles zero to three avatars and updates the last bound post row. For example, two avatars
     * show rows 1 and 2, hide row 3 and load images into slots 1 and 2. A list of four or more
     * matches no branch and leaves the rows as they were.
     */
    public void bindLovedAvatars(List<String> lovedAvatars) {
        int count = lovedAvatars.size();
        if (count == 0) {
            setLovedRowsVisible(false, false, false);
            return;
        }

        if (count == 1) {
            setLovedRowsVisible(true, false, false);
            loadImageInto(lovedAvatars.get(0), currentDetailHolder.ivLoved1);
            return;
        }

        if (count == 2) {
            setLovedRowsVisible(true, true, false);
            loadImageInto(lovedAvatars.get(0), currentDetailHolder.ivLoved1);
            loadImageInto(lovedAvatars.get(1), currentDetailHolder.ivLoved2);
            return;
        }

        if (count == 3) {
            setLovedRowsVisible(true, true, true);
            loadImageInto(lovedAvatars.get(0), currentDetailHolder.ivLoved1);
            loadImageInto(lovedAvatars.get(1), currentDetailHolder.ivLoved2);
            loadImageInto(lovedAvatars.get(2), currentDetailHolder.ivLoved3);
        }
    }

    /**
     * A NullPointerException, as when no post row has been bound yet, is caught and ignored, so
     * nothing changes.
     */
    private void setLovedRowsVisible(boolean row1, boolean row2, boolean row3) {
        try {
            currentDetailHolder.rlLoved1.setVisibility(row1 ? View.VISIBLE : View.GONE);
            currentDetailHolder.rlLoved2.setVisibility(row2 ? View.VISIBLE : View.GONE);
            currentDetailHolder.rlLoved3.setVisibility(row3 ? View.VISIBLE : View.GONE);
        } catch (NullPointerException ignore) {
        }
    }

    /**
     * Zero shows the hint "0" with no text. Counts from 1 to 3, and any negative count, clear
     * both, because those lovers are already shown as avatars. Larger counts drop the three shown
     * avatars: for example 10 becomes 7, which is formatted into the loved_more_format string.
     */
    public void bindLovedCount(long i) {
        if (i == 0) {
            currentDetailHolder.tvLoved.setHint("0");
            currentDetailHolder.tvLoved.setText("");
        } else if (i < 4) {
            currentDetailHolder.tvLoved.setHint("");
            currentDetailHolder.tvLoved.setText("");
        } else if (i > 3) {
            i -= 3;

            String count = AppUtils.formatNumber(Double.parseDouble(i + ""));
            currentDetailHolder.tvLoved.setText(activity.getResources().getString(R.string.loved_more_format, count));
        }

    }

    /**
     * Loads an avatar into the given slot with the same placeholder as the row icon.
     */
    private void loadImageInto(String imageUrl, ImageView target) {
        ImageRequest request = ImageLoader.with(activity).newRequest();
        request.load(imageUrl);
        request.placeholder(R.drawable.avatar_placeholder).into(AppUtils.imageTarget(activity, target));
    }

    /**
     * The diff must be computed before timelines is replaced, because the callback reads the old
     * list from that field. The new list is copied into a fresh ArrayList, and dispatching after
     * the assignment means any rebind reads the new rows.
     */
    public void updateList(List<TimelineModel> items) {
        DiffUtils.DiffResult result = computeDiff(items);
        timelines = new ArrayList<>(items);
        result.dispatchUpdatesTo(this);
    }

    /**
     * Follows the same reset-then-grant pattern for the remove control as post rows. Delete here
     * passes the comment's key to the fragment's requestLikes, so the key must parse as a long.
     */
    private void bindCommentHolder(timelineCommentTypeViewHolder holder, final int position) {
        final TimelineModel model = timelines.get(position);

        holder.ivRemove.setVisibility(View.GONE);
        holder.lilRemove.setClickable(false);
        holder.lilRemove.setOnClickListener(null);

        if (session.isLoggedIn()) {
            if (session.getChannelId().trim().equalsIgnoreCase(model.getChannelId().trim())) {
                holder.ivRemove.setVisibility(View.VISIBLE);
                holder.lilRemove.setClickable(true);
                holder.lilRemove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        removeDialog.show();
                        removeDialog.delete().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                HomeActivity activity = (HomeActivity) TimelineDetailAdapter.this.activity;
                                TimelineDetailFragment fragment = (TimelineDetailFragment) activity.getCurrentFragment();

                                fragment.requestLikes(Long.parseLong(model.getKey()));
                                removeDialog.dismiss();
                            }
                        });

                        removeDialog.notNow().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                removeDialog.dismiss();
                            }
                        });
                    }
                });
            }
        }

        ImageRequest request = ImageLoader.with(activity).newRequest();
        request.load(model.getIcon());
        request.placeholder(R.drawable.avatar_placeholder).into(AppUtils.imageTarget(activity, holder.ivIcon));

        String time = AppUtils.formatTime(homeActivity.getApplicationContext(), model.getMillisTime());

        holder.tvName.setText(model.getName());
        holder.tvTime.setText(time);
        holder.tvPost.setText(model.getPost());

        // Same channel-detail navigation as the post card: it sets the channel fields on the
        // activity, then pushes the tab and navigates.
        holder.rlCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeActivity activity = (HomeActivity) homeActivity;
                TimelineDetailFragment fragment = (TimelineDetailFragment) activity.getCurrentFragment();
                fragment.onDestroyView();

                activity.setChannelTitle(model.getName());
                activity.setChannelThumbnail(model.getIcon());
                activity.setChannelId(model.getChannelId());
                activity.pushTab(21, 2);
                activity.navigateTo(activity.createChannelDetailFragment());
                activity.hideToolbarForChannelDetail();
                activity.updateAdsForTab(activity.getCurrentTab());
            }
        });
    }

    /**
     * Uses the current selection of ivLoved as the loved state and flips it before asking the
     * fragment. Marking loved records the holder under the model key and calls requestOlderItems;
     * unmarking calls requestReport. The current fragment must be a TimelineDetailFragment.
     */
    public void toggleLoved(timelineDetailTypeViewHolder holder, TimelineModel model) {
        TimelineDetailFragment fragment = (TimelineDetailFragment) ((HomeActivity) activity).getCurrentFragment();

        if (!holder.ivLoved.isSelected()) {
            holder.ivLoved.setSelected(true);
            holdersByKey.put(model.getKey(), holder);
            fragment.requestOlderItems();
        } else {
            holder.ivLoved.setSelected(false);
            fragment.requestReport();
        }
    }

    public void visitChannel(String channelId) {
        // The visit count is stored in the session, so it carries across adapter instances that
        // use the same session.
        int ads_count = session.getAdsCount();
        ads_count++;
        session.setAdsCount(ads_count);

        pendingChannelId = channelId;

        // after more than 16 visits an interstitial is shown; the channel opens when it is closed
        if (session.getAdsCount() > 16 && interstitialAd != null) {
            // Example: a stored count of 16 becomes 17. If an ad is loaded, the count resets to 0
            // and the ad shows; the channel then opens from onAdClosed. If no ad is loaded, the
            // channel opens now and the count is not reset, so the next visit tries again.
            if (interstitialAd.isLoaded()) {
                session.setAdsCount(0);
                interstitialAd.show();
            } else {
                openUrl(channelId);
            }
        } else {
            openUrl(channelId);
        }
    }

    /**
     * Builds the channel address by appending the channel id to the yt_ch string resource and
     * opens it with an ACTION_VIEW intent.
     */
    public void openUrl(String channelId) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(this.activity.getString(R.string.yt_ch) + channelId));
        activity.startActivity(intent);
    }

    /**
     * Login sets the holder, model and current tab on HomeActivity before starting Google sign-in;
     * later only dismisses the dialog. Both listeners are set again on every show.
     */
    private void showLoginDialog(final timelineDetailTypeViewHolder holder, final TimelineModel model) {
        loginDialog.show();

        loginDialog.login().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeActivity activity = (HomeActivity) homeActivity;
                activity.setTimelineDetailViewHolder(holder);
                activity.setSelectedTimelineModel(model);

                activity.setPendingTab(activity.getCurrentTab());
                activity.startGoogleSignIn();
                loginDialog.dismiss();
            }
        });

        loginDialog.later().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginDialog.dismiss();
            }
        });
    }

    /**
     * Items match by millisecond time. For contents, the checks run in order. A differing comment
     * count, human time or loved flag gives false; after that the first remaining count comparison
     * that applies decides the result. If nothing decides, the contents count as the same.
     */
    private DiffUtils.DiffResult computeDiff(final List<TimelineModel> newList) {
        return DiffUtils.calculateDiff(new DiffUtils.DiffCallback() {
            @Override
            public int getNewListSize() {
                return newList.size();
            }

            @Override
            public int getOldListSize() {
                return timelines.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                TimelineModel oldTimeline = timelines.get(oldItemPosition);
                TimelineModel newTimeline = newList.get(newItemPosition);
                // Matches items by millisecond time, the same value getItemId returns.
                return oldTimeline.getMillisTime() == newTimeline.getMillisTime();
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                TimelineModel oldTimeline = timelines.get(oldItemPosition);
                TimelineModel newTimeline = newList.get(newItemPosition);

                // An empty comment count on either side skips this check, so "" against "5" moves
                // on to the later checks.
                if (!oldTimeline.getCommentCount().isEmpty() && !newTimeline.getCommentCount().isEmpty()
                        && !oldTimeline.getCommentCount().equalsIgnoreCase(newTimeline.getCommentCount())) {
                    return false;
                }

                if (!oldTimeline.getHumanTime().equalsIgnoreCase(newTimeline.getHumanTime()))
                    return false;

                if (oldTimeline.isLoved() != newTimeline.isLoved())
                    return false;

                if (oldTimeline.getLovedCount() != "" && newTimeline.getLovedCount() != "") {
                    return oldTimeline.getLovedCount().equalsIgnoreCase(newTimeline.getLovedCount());
                }

                if (oldTimeline.getCommentCount() != "" && newTimeline.getCommentCount() != "") {
                    return oldTimeline.getCommentCount().equalsIgnoreCase(newTimeline.getCommentCount());
                }

                return true;
            }
        });
    }
}
