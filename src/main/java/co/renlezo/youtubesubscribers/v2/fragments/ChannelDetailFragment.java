/*
 * Shows one channel's detail page: live statistics from a channel fetch, follower, following and
 * visitor counts from a second source, two animated three-bar charts, a follow toggle, navigation
 * to the related lists and a counter, and interstitial ads paced by a counter kept in the session.
 * onAttach caches the host, and onCreateView binds the views and calls setupState, which runs
 * initChannelDetail and then either reads the channel from the host and starts a one-second
 * refresh or restores the saved fields. Fetched data comes back through onChannelLoaded, which
 * fills the views, animates the video/view/comment bars and forwards the figures through
 * updateChannelInfo; bindChannelStats fills the follow counts and animates their bars. The
 * awaiting* flags are set by initCounters and cleared by the posted measurements in measureCharts,
 * and they hold back chart updates until the sizes the scaling divides by are known.
 */
package co.renlezo.youtubesubscribers.v2.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.transition.Fade;
import androidx.transition.TransitionSet;

import butterknife.ButterKnife;

import co.renlezo.youtubesubscribers.R;
import co.renlezo.youtubesubscribers.models.channels.ChannelItems;
import co.renlezo.youtubesubscribers.models.databases.TokenModel;
import co.renlezo.youtubesubscribers.models.dialogs.DialogLogin;
import co.renlezo.youtubesubscribers.models.sepuluh.channel.follow.ChannelFollowItems;
import co.renlezo.youtubesubscribers.models.sepuluh.channel.insert.ChannelInsertOrUpdateItems;
import co.renlezo.youtubesubscribers.models.token.TokenResponse;
import co.renlezo.youtubesubscribers.v2.activities.HomeActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.robinhood.ticker.TickerView;
import com.transitionseverywhere.extra.Scale;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.ChannelRequests;
import unnamed.SizeAnimation;
import androidx.transition.ChangeBounds;
import unnamed.ImageLoader;
import unnamed.ImageRequest;
import unnamed.ApiRequests;
import unnamed.SessionManager;
import unnamed.AppUtils;
import unnamed.StateKeys;
import unnamed.TickerCharacters;
import unnamed.TransitionHelper;
import unnamed.ViewAttributeHelper;

public class ChannelDetailFragment extends Fragment {
    /**
     * Both references are set in onAttach; homeActivity is the same object as activity, cast to
     * the host type.
     */
    public Activity activity;
    public HomeActivity homeActivity;
    public View rootView;

    public LinearLayout lilFollow;
    public LinearLayout lilVisit;
    public LinearLayout lilBack;
    public LinearLayout lilMenu;
    public TextView tvVisit;

    public RelativeLayout rlCanvas;
    public RelativeLayout rlCanvasChartInfo1;
    public RelativeLayout rlCanvasChartInfo2;
    public RelativeLayout rlCanvasChartInfo3;
    public RelativeLayout rlCanvasFollowers;
    public RelativeLayout rlCanvasFollowing;
    public RelativeLayout rlCanvasVisitor;
    public RelativeLayout rlChartBarInfo1;
    public RelativeLayout rlCanvasChart1;
    public RelativeLayout rlCanvasChart2;
    public RelativeLayout rlCanvasChart3;
    public RelativeLayout rlChartCanvasBottom;

    public RelativeLayout rlSubscribers;

    public ImageView ivIcon;
    public ImageView ivStatusActive;

    public TextView tvName;
    public TickerView tvCountSubscribers;
    public TextView tvCountFollowers;
    public TextView tvCountFollowing;
    public TextView tvCountVideos;
    public TextView tvCountVisitors;
    public TextView tvCountComments;
    public TextView tvCountViews;

    /**
     * Filled from the host's package name and package signature in initChannelDetail and passed
     * along with every request this fragment makes.
     */
    public String authUser;
    public String authToken;

    public SessionManager session;
    public DialogLogin loginDialog;
    /**
     * Runs the one-second fetch loop. A cancelled java.util.Timer cannot take new tasks, so
     * initChannelDetail creates a new one each time before startChannelRefresh schedules on it.
     */
    public Timer refreshTimer;
    /**
     * Runs the periodic ad check from scheduleTimer; it is cancelled once an ad shows and replaced
     * in onAdClosed and in initChannelDetail.
     */
    public Timer animTimer;
    public InterstitialAd interstitialAd;
    public AdRequest adRequest;

    public String channelTitle;
    public String thumbnailUrl;

    /**
     * Set by openVisitorPage so that closing the ad opens the channel page; setupAd and onAdClosed
     * clear it.
     */
    public boolean openAfterAd;
    /**
     * While true, onAdClosed does nothing: no reload, no new timer and no pending page.
     * pauseRefresh sets it, and setupAd clears it again when ads are enabled.
     */
    public boolean adPaused;
    /**
     * Milliseconds between ad checks; setupAd sets 240000, so the first check comes four minutes
     * after scheduling.
     */
    public int adDelay;

    /**
     * Gates the timed ad: scheduleTimer shows one only while this is true. setupAd and
     * pauseRefresh set it; onPause and onDestroy clear it.
     */
    public boolean resumed;

    /**
     * Pixel sizes read by measureCharts once layout has run; initCounters resets them to 0.
     */
    public int infoCanvasHeight;
    public int chartHeight;
    public int chartWidth;
    public int infoWidth;

    /**
     * True from initCounters until the matching posted measurement runs; bindChannelStats and
     * onChannelLoaded skip the bar animations while any they check is still true.
     */
    public boolean awaitingChartWidth;
    public boolean awaitingChartHeight;
    public boolean awaitingInfoWidth;
    public boolean awaitingInfoHeight;

    /**
     * Re-entry guards: while an animation set is running, a new request is dropped rather than
     * queued, and the flag clears 600 ms after the start.
     */
    public boolean chartAnimating;
    public boolean infoAnimating;

    /**
     * Last unclamped scaled size of each bar, keyed by ChartItem index 1 to 3, and used as the
     * start size of that bar's next animation. initCounters sets them to 15.
     */
    public int infoHeight1;
    public int infoHeight2;
    public int infoHeight3;
    public int chart1Height;
    public int chart2Height;
    public int chart3Height;

    /**
     * Followers, following and visitors bars, kept sorted largest value first, because
     * scaleInfoBar divides by the first item's value.
     */
    public List<ChartItem> infoBars = new ArrayList<>();
    public List<SizeAnimation> infoAnimations = new ArrayList<>();

    /**
     * Videos, views and comments bars, kept in the same largest-first order for scaleCanvasBar.
     */
    public List<ChartItem> chartBars = new ArrayList<>();
    public List<SizeAnimation> chartAnimations = new ArrayList<>();

    public TransitionSet transitionSet;
    public int transitionDuration = 250;

    /**
     * Row id from bindChannelStats as a decimal string. It stays empty until that runs, and
     * checkChannelLoaded and toggleFollowIfLoaded treat empty as not loaded yet.
     */
    public String channelId = "";
    /**
     * Decimal strings parsed with Long.parseLong; initCounters sets "0", so before
     * bindChannelStats every count reads as zero.
     */
    public String followersCount;
    public String followingCount;
    public String visitorsCount;

    /**
     * Formatted counts from the last chart update; onChannelLoaded compares against them to
     * animate only when the displayed text changes.
     */
    public String lastViews;
    public String lastComments;
    public String lastVideos;

    /**
     * Built once and handed to the subscriber ticker as the characters it animates through.
     */
    public static final char[] characterList = TickerCharacters.build();

    /**
     * Channel id used for every fetch, for the browser URL and for comparison with the session's
     * channel id to detect the user's own channel.
     */
    public String userChannelId;
    /**
     * Keeps the token loop from calling syncToken on every tick while a refresh is outstanding;
     * the token callbacks clear it, and so does a tick that sees a valid token.
     */
    public boolean tokenPending;

    /**
     * Active flag from bindChannelStats, shown as the selected state of the status icon.
     */
    public boolean channelActive = false;

    /**
     * Back-stack position recorded at creation as a string; pauseRefresh restarts the refresh only
     * while the host's current top matches it.
     */
    public String selectedChannelId = "";

    /**
     * Read from the host flag on a fresh start and carried through saved instance state.
     */
    public boolean restoredActive;

    public void lilBack() { homeActivity.lilBack(); }

    public void onFollowTapped() { handleFollowTap(); }
    /**
     * When the user is logged out, the login dialog is shown instead. Otherwise followersCount is
     * still "0" until bindChannelStats runs, so the no-followers toast appears; checkChannelLoaded
     * may also toast here, but its result does not stop the count check.
     */
    public void followers() {
        if(session.isLoggedIn()) {
            checkChannelLoaded();

            if(Long.parseLong(followersCount) < 1) {
                Toast.makeText(activity, "This channel doesn't have any followers", Toast.LENGTH_SHORT).show();
            }else {
                // Calling onPause directly cancels the refresh timer and clears resumed, so
                // neither fetches nor the timed ad run while the list screen is up.
                onPause();
                // The host receives the row id from bindChannelStats, not the fetched channel id,
                // before the followers fragment is created.
                homeActivity.setLastTimestamp(Long.parseLong(channelId));
                homeActivity.pushTab(24, 2);

                homeActivity.navigateTo(homeActivity.createFollowersFragment());
                homeActivity.showFollowersToolbar();
                homeActivity.updateAdsForTab(homeActivity.getCurrentTab());
            }
        }else {
            showLoginDialog();
        }
    }

    /**
     * Same flow as followers, gated on followingCount and handing the row id to the host as the
     * following owner.
     */
    public void following() {
        if(session.isLoggedIn()) {
            checkChannelLoaded();

            if(Long.parseLong(followingCount) < 1) {
                Toast.makeText(activity, "This channel doesn't have any following", Toast.LENGTH_SHORT).show();
            }else {
                onPause();
                homeActivity.setFollowingOwnerId(Long.parseLong(channelId));
                homeActivity.pushTab(25, 2);

                homeActivity.navigateTo(homeActivity.createFollowingFragment());
                homeActivity.showFollowingDetailToolbar();
                homeActivity.updateAdsForTab(homeActivity.getCurrentTab());
            }
        }else {
            showLoginDialog();
        }
    }

    /**
     * Same flow as followers, gated on visitorsCount and handing the row id to the host as the
     * last viewed id.
     */
    public void visitors() {
        if(session.isLoggedIn()) {
            checkChannelLoaded();

            if(Long.parseLong(visitorsCount) < 1) {
                Toast.makeText(activity, "This channel doesn't have any visitors", Toast.LENGTH_SHORT).show();
            }else {
                onPause();
                homeActivity.setLastViewedId(Long.parseLong(channelId));
                homeActivity.pushTab(26, 2);

                homeActivity.navigateTo(homeActivity.createVisitorsFragment());
                homeActivity.showVisitorsToolbar();
                homeActivity.updateAdsForTab(homeActivity.getCurrentTab());
            }
        }else {
            showLoginDialog();
        }
    }

    /**
     * Unlike the three list screens, this needs no login and no count check, and it hands the host
     * the fetched channel id rather than the row id.
     */
    public void subscribers() {
        checkChannelLoaded();

        onPause();
        homeActivity.setChannelId(userChannelId); // the counter reads the channel from the activity
        homeActivity.pushTab(28, 2);

        homeActivity.navigateTo(homeActivity.createCountdownFragment());
        homeActivity.hideToolbarForCountdown();
        homeActivity.updateAdsForTab(homeActivity.getCurrentTab());
    }

    public void viewLiveCounter() { subscribers(); }
    public void lilMenu() { homeActivity.lilMenu(); }
    public void lilFollow() {
        if(session.isLoggedIn()) toggleFollowIfLoaded(); else showLoginDialog();
    }

    public void lilVisit() { openVisitorPage(); }
    public void visit() { openVisitorPage(); }

    public void openVisitorPage() {
        // Lets the ad listener open the channel page afterwards. onAdClosed() clears the flag, so the page
        // opens only once.
        openAfterAd = true;

        // The counter lives in the session and is shared with maybeShowAd. Past 16, an ad is shown
        // when isLoaded() is true and the counter resets to 0. At 16 or below, the page opens directly.
        session.setRetryCount(session.getRetryCount() + 1);

        // With ads enabled, interstitialAd comes from the host in setupAd. Example: a counter at
        // 16 becomes 17; if the ad is loaded, the counter resets to 0 and the page opens from
        // onAdClosed, and if not, the page opens now and the counter stays at 17, so the next tap
        // tries again.
        if(session.getRetryCount() > 16 && interstitialAd != null &&
                !homeActivity.hasRemovedAds()) {
            if(interstitialAd.isLoaded()) {
                session.setRetryCount(0);
                showAdIfReady();
            } else openChannelIntent();
        }else openChannelIntent();
    }

    public final void openChannelIntent() {
        Intent webIntent = new Intent(Intent.ACTION_VIEW);
        // The URL is the channel_url string with this page's channel id appended.
        webIntent.setData(Uri.parse(getString(R.string.channel_url) + userChannelId));
        startActivity(webIntent);
    }

    public void onFollowStarted() {

    }

    public void onUnfollowStarted() {

    }

    /**
     * Follow failures undo the selection that toggleFollow set before sending the request.
     */
    public void onFollowFailed() {
        lilFollow.setSelected(false);
        Toast.makeText(activity, "Error when follow, please try again...", Toast.LENGTH_SHORT).show();
    }

    public void onFollowError() {
        lilFollow.setSelected(false);
        Toast.makeText(activity, "Error when follow, please try again...", Toast.LENGTH_SHORT).show();
    }

    public void onFollowComplete() {

    }

    public void onUnfollowComplete() {

    }

    /**
     * Unfollow failures put the selection back, because toggleFollow cleared it before sending the
     * request.
     */
    public void onUnfollowFailed() {
        lilFollow.setSelected(true);
        Toast.makeText(activity, "Error when unfollow, please try again...", Toast.LENGTH_SHORT).show();
    }

    public void onUnfollowError() {
        lilFollow.setSelected(true);
        Toast.makeText(activity, "Error when unfollow, please try again...", Toast.LENGTH_SHORT).show();
    }

    public void onFollowingItemsLoaded(List<ChannelFollowItems> list) {

    }

    public void onFollowItemsLoaded(List<ChannelFollowItems> list) {

    }

    /**
     * One bar of a chart: the value it stands for, the view it sizes, its previous scaled size as
     * the animation start (target), and an index from 1 to 3 that maps back to the matching height
     * field.
     */
    public class ChartItem {
        public RelativeLayout layout;
        public long value;
        public int target;
        public int index;

        public ChartItem(long value, RelativeLayout layout, int target, int index) {
            this.value = value;
            this.layout = layout;
            this.target = target;
            this.index = index;
        }

        public RelativeLayout getLayout() {
            return layout;
        }

        public int getIndex() {
            return index;
        }

        public long getValue() {
            return value;
        }

        public int getTarget() {
            return target;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_channel_detail, container, false);
        // Views must be bound before setupState, because initChannelDetail and initCounters use
        // them straight away.
        ButterKnife.bind(this, rootView);
        setupState(savedInstanceState);
        return rootView;
    }

    /**
     * Only the first item is read, so an empty list throws IndexOutOfBoundsException. Setting
     * channelId here is what unlocks following and the list screens.
     */
    public void bindChannelStats(List<ChannelInsertOrUpdateItems> items) {
        channelId = items.get(0).getId() + "";
        followersCount = items.get(0).getFollowers() + "";
        followingCount = items.get(0).getFollowing() + "";
        visitorsCount = items.get(0).getVisitors() + "";

        tvCountFollowers.setText(AppUtils.formatCount(Double.parseDouble(followersCount)));
        tvCountFollowing.setText(AppUtils.formatCount(Double.parseDouble(followingCount)));
        tvCountVisitors.setText(AppUtils.formatCount(Double.parseDouble(visitorsCount)));

        // The follow state lives only in the button's selected flag, which isFollowing reads.
        lilFollow.setSelected(items.get(0).isFollowed());

        channelActive = items.get(0).isActive();
        ivStatusActive.setSelected(channelActive);

        // Info bars animate only after all four measurements have arrived; an update that comes
        // earlier sets the text but leaves the bars unchanged.
        if(!awaitingInfoWidth && !awaitingInfoHeight &&
                !awaitingChartWidth && !awaitingChartHeight)
            updateInfoBars();
    }

    public void onTokenResponse(TokenResponse data) { tokenPending = false; }
    /**
     * Only the first item is used. The local channelId shadows the field and holds the fetched id,
     * which is the one forwarded to updateChannelInfo.
     */
    public void onChannelLoaded(final List<ChannelItems> data) {
        if(data.size() > 0) {
            String channelId = data.get(0).getId();

            channelTitle = data.get(0).getChannelSnippet().getTitle();
            thumbnailUrl = data.get(0).getChannelSnippet().getChannelThumbnails()
                    .getDefaults().getUrl();

            // The host keeps the title and thumbnail, which serve as the fallback when a fetch
            // returns nothing.
            homeActivity.setChannelTitle(channelTitle);
            homeActivity.setChannelThumbnail(thumbnailUrl);

            String subscriberCount = data.get(0).getChannelStatistics().getSubscribeCount();

            String videoCount = AppUtils.normalizeCount(data.get(0)
                    .getChannelStatistics().getVideoCount());

            String viewCount = AppUtils.normalizeCount(data.get(0)
                    .getChannelStatistics().getViewCount());

            String commentCount = AppUtils.normalizeCount(data.get(0)
                    .getChannelStatistics().getCommentCount());

            String description = data.get(0).getChannelSnippet().getDescription();

            // Catching IllegalArgumentException also catches NumberFormatException from the parse
            // calls, so a non-numeric count skips every later step in this block without any
            // message.
            try {
                ImageRequest request = ImageLoader.with(activity).build();

                request.url(thumbnailUrl);
                request.placeholder(R.drawable.bg_icon_placeholder)
                        .into(AppUtils.createIconTarget(activity, ivIcon));

                tvName.setText(channelTitle);

                tvCountSubscribers.setText(AppUtils.formatSubscribers(subscriberCount));
                tvCountVideos.setText(AppUtils.formatCount(Double.parseDouble(videoCount)));
                tvCountViews.setText(AppUtils.formatCount(Double.parseDouble(viewCount)));
                tvCountComments.setText(AppUtils.formatCount(Double.parseDouble(commentCount)));

                // The comparison uses formatted text, so a change too small to alter the displayed
                // count does not re-animate the bars.
                if(!lastVideos.equalsIgnoreCase(AppUtils.formatCount(Double.parseDouble(videoCount))) ||
                        !lastViews.equalsIgnoreCase(AppUtils.formatCount(Double.parseDouble(viewCount))) ||
                        !lastComments.equalsIgnoreCase(AppUtils.formatCount(Double.parseDouble(commentCount)))) {

                    // While chart sizes are still unknown, the last values are left alone, so the
                    // next one-second fetch sees a difference again and retries.
                    if(!awaitingChartWidth && !awaitingChartHeight) {
                        lastVideos = AppUtils.formatCount(Double.parseDouble(videoCount));
                        lastViews = AppUtils.formatCount(Double.parseDouble(viewCount));
                        lastComments = AppUtils.formatCount(Double.parseDouble(commentCount));

                        updateChartBars(videoCount, viewCount, commentCount);
                    }
                }

                // The follow button is hidden on the user's own channel and shown on any other.
                if(isOwnChannel()) updateFollowVisibility(false);
                else if(!isOwnChannel()) updateFollowVisibility(true);

                // Stays 0 when the user is logged out.
                long userId = 0L;

                if(session.isLoggedIn()) userId = session.getUserId();

                updateChannelInfo(false, userId, channelTitle, description, thumbnailUrl, channelId,
                        Long.parseLong(subscriberCount), Long.parseLong(videoCount),
                        Long.parseLong(viewCount), Long.parseLong(commentCount));
            }catch (IllegalArgumentException iae) {

            }
        }else {
            // An empty result falls back to the title and thumbnail stored in the host.
            ImageRequest request = ImageLoader.with(activity).build();

            request.url(homeActivity.getChannelThumbnail());
            request.placeholder(R.drawable.bg_icon_placeholder)
                    .into(AppUtils.createIconTarget(activity, ivIcon));

            tvName.setText(homeActivity.getChannelTitle());
        }
    }

    /**
     * Forwards the fetched figures. mChannelId carries the session's user row id only for the
     * user's own channel and is 0 otherwise.
     */
    public final void updateChannelInfo(boolean local, long userId, String title, String description,
                   String thumbnailUrl, String channelId, long subscriberCount, long videoCount,
                                   long viewCount, long commentCount) {
        long mChannelId = 0L;

        if(isOwnChannel()) mChannelId = session.getUserRowId();

        ApiRequests.insertOrUpdateChannelDefault(local, activity, authUser, authToken,
                userId, mChannelId, title, description, thumbnailUrl, channelId, subscriberCount,
                videoCount, viewCount, commentCount);
    }

    public final void fetchChannelWithToken(String id, TokenModel model) {
        ChannelRequests.fetchChannelWithToken(activity, authUser, authToken, id, model);
    }

    public final void fetchChannel(String id) {
        ChannelRequests.fetchChannelDefault(activity, authUser, authToken, id);
    }

    public final void followChannel() {
        ApiRequests.followChannelDefault(activity, authUser, authToken, session.getUserId(), channelId);
    }

    public final void unfollowChannel() {
        ApiRequests.unfollowChannelDefault(activity, authUser, authToken, session.getUserId(), channelId);
    }

    public final void handleFollowTap() {
        toggleFollowIfLoaded();
    }

    /**
     * Both an unloaded channel and the user's own channel get the same wait toast, so the toggle
     * runs only on a loaded channel that is not the user's own.
     */
    public final void toggleFollowIfLoaded() {
        if(channelId.trim().equalsIgnoreCase("") || session.getChannelId().trim()
                .equals(userChannelId)) {
            Toast.makeText(activity, "Please wait till load channel complete", Toast.LENGTH_SHORT)
                    .show();
        } else {
            toggleFollow();
        }
    }

    /**
     * The button flips before the request is sent; the failure and error callbacks flip it back.
     */
    public final void toggleFollow() {
        if(isFollowing()) {
            lilFollow.setSelected(false);
            unfollowChannel();
        } else {
            lilFollow.setSelected(true);
            followChannel();
        }
    }

    public final boolean isFollowing() {
        return lilFollow.isSelected();
    }

    public final boolean checkChannelLoaded() {
        if (channelId.trim().equalsIgnoreCase("")) {
            Toast.makeText(activity, "Please wait till load channel complete", Toast.LENGTH_SHORT)
                    .show();
            return false;
        }
        return true;
    }

    /**
     * The fragment only works inside HomeActivity; any other host ends in a ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            activity = (Activity) context;
            homeActivity = (HomeActivity) activity;
        } catch (ClassCastException cce) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    /**
     * On a fresh start the channel to show comes from the host, and the current back-stack top is
     * stored for pauseRefresh to compare against.
     */
    public final void restoreFromHome() {
        userChannelId = homeActivity.getChannelId();
        channelTitle = homeActivity.getChannelTitle();
        thumbnailUrl = homeActivity.getChannelThumbnail();
        restoredActive = homeActivity.getChannelFlag();

        selectedChannelId = "" + homeActivity.getBackStackTopIndex();
    }

    /**
     * Keys must match those written in onSaveInstanceState().
     */
    public final void restoreState(Bundle bundle) {
        // Only identity fields come back here. Counts and statistics are fetched again once the
        // refresh restarts.
        selectedChannelId = bundle.getString(StateKeys.SELECTED_CHANNEL_ID);
        userChannelId = bundle.getString(StateKeys.USER_CHANNEL_ID);
        channelTitle = bundle.getString(StateKeys.CHANNEL_TITLE);
        thumbnailUrl = bundle.getString(StateKeys.THUMBNAIL_URL);
        restoredActive = bundle.getBoolean(StateKeys.RESTORED_ACTIVE);
    }

    /**
     * Runs at creation and again from pauseRefresh; each run builds new timers and a new login
     * dialog and resets the counters and measurement flags.
     */
    public final void initChannelDetail() {
        authUser = homeActivity.getAppPackageName();
        authToken = homeActivity.getPackageSignature();

        session = homeActivity.getUserSession();
        loginDialog = new DialogLogin(activity);
        refreshTimer = new Timer();
        animTimer = new Timer();

        initToolbarTransitions();

        // With ads removed, setupAd is skipped, so no ad listener or timed check is set up.
        if(!homeActivity.hasRemovedAds()) setupAd();

        initCounters();
        setupCounterFont();
        measureCharts();
    }

    /**
     * resumed is set before the listener and maybeShowAd, because the timed check shows an ad only
     * while it is true.
     */
    public final void setupAd() {
        resumed = true;
        openAfterAd = false;
        adRequest = new AdRequest.Builder().build();
        interstitialAd = homeActivity.getInterstitialAd();
        adDelay = 240000;

        // Without an interstitial from the host, no listener is attached and no check is
        // scheduled.
        if(interstitialAd == null) return;

        interstitialAd.loadAd(adRequest);

        // When onAdClosed() runs and ads are not paused, the next ad is loaded, a new animTimer replaces
        // the cancelled one and any pending channel visit opens.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                if(!adPaused) {
                    interstitialAd.loadAd(adRequest);
                    // The old timer is cancelled and replaced, because a cancelled Timer rejects
                    // new tasks with IllegalStateException and scheduleTimer needs a live one.
                    animTimer.cancel();
                    animTimer = new Timer();
                    scheduleTimer(adDelay);

                    if(openAfterAd) {
                        openAfterAd = false;
                        openChannelIntent();
                    }
                }
            }
        });

        // Cleared before maybeShowAd so that the listener reacts to closes from here on.
        adPaused = false;
        maybeShowAd();
    }

    /**
     * Checked again because ads can be removed after setupAd has already run.
     */
    public final void showAdIfReady() {
        if(homeActivity.hasRemovedAds()) return;
        interstitialAd.show();
    }

    /**
     * The user's own channel is fetched through the token path, and any other channel through the
     * plain fetch.
     */
    public final void startChannelRefresh() {
        if (isOwnChannel()) scheduleTokenRefresh();
        else if (!isOwnChannel()) scheduleChannelRefresh();
    }

    public final boolean isOwnChannel() {
        return session.getChannelId().trim().equals(userChannelId);
    }

    /**
     * With saved state, no refresh is started here; onResume can restart it through pauseRefresh.
     */
    public final void setupState(Bundle savedInstanceState) {
        initChannelDetail();

        if(savedInstanceState == null){
            restoreFromHome();
            startChannelRefresh();
        } else restoreState(savedInstanceState);
    }

    /**
     * The first check comes after one delay, then one every delay ms. The task runs on the timer
     * thread, so it moves to the UI thread, and it is skipped once the fragment has no activity.
     * After an ad shows, the timer is cancelled, so at most one ad shows per schedule, and the
     * next schedule comes from onAdClosed.
     */
    public final void scheduleTimer(int delay) {
        try {
            if(animTimer == null) animTimer = new Timer();

            animTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    if(getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(interstitialAd.isLoaded() && resumed) {
                                    showAdIfReady();
                                    animTimer.cancel();
                                }
                            }
                        });
                    }
                }
            }, delay, delay);
        }catch (NullPointerException npe) {
        }
    }

    /**
     * Ticks every second starting at once. A tick that finds a token with the current time before
     * expires_in fetches with it; a missing or expired token triggers one syncToken until
     * tokenPending is cleared. When the time equals expires_in exactly, the outer test passes and
     * the inner one fails, so that tick does nothing.
     */
    public final void scheduleTokenRefresh() {
        refreshTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                if(homeActivity.getTokenModel() != null) {
                    if (AppUtils.currentTime() <= homeActivity.getTokenModel()
                            .getExpires_in()) {

                        if (AppUtils.currentTime() < homeActivity.getTokenModel()
                                .getExpires_in()) {
                            tokenPending = false;

                            fetchChannelWithToken(userChannelId,
                                    homeActivity.getTokenModel());
                        }
                    }else {
                        if(!tokenPending) {
                            homeActivity.syncToken();
                            tokenPending = true;
                        }
                    }
                }else {
                    if (homeActivity.getTokenModel() == null && !tokenPending) {
                        homeActivity.syncToken();
                        tokenPending = true;
                    }
                }
            }
        }, 0, 1000);
    }

    /**
     * Fetches the channel every second, starting at once, until refreshTimer is cancelled.
     */
    public final void scheduleChannelRefresh() {
        refreshTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                fetchChannel(userChannelId);
            }
        }, 0, 1000);
    }

    /**
     * The three bars are rebuilt from the current counts, each starting from its last scaled size,
     * and then sorted so that the largest value is first.
     */
    public final void updateInfoBars() {
        infoBars.clear();

        infoBars.add(new ChartItem(Long.parseLong(followersCount), rlCanvasChartInfo1,
                infoHeight1, 1));

        infoBars.add(new ChartItem(Long.parseLong(followingCount), rlCanvasChartInfo2,
                infoHeight2, 2));

        infoBars.add(new ChartItem(Long.parseLong(visitorsCount), rlCanvasChartInfo3,
                infoHeight3, 3));

        // Orders by value, largest first. Collections.sort is stable, so equal values keep the
        // order followers, following, visitors.
        Collections.sort(infoBars, new Comparator<ChartItem>() {
            @Override
            public int compare(ChartItem o1, ChartItem o2) {
                long diff = o1.getValue() - o2.getValue();
                if(diff < 0) return 1;
                else if(diff == 0) return 0;
                else return -1;
            }
        });

        animateInfoBars();
    }

    public final void updateChartBars(String videoCount, String viewCount, String commentCount) {
        chartBars.clear();

        chartBars.add(new ChartItem(Long.parseLong(videoCount), rlCanvasChart1,
                chart1Height, 1));

        chartBars.add(new ChartItem(Long.parseLong(viewCount), rlCanvasChart2,
                chart2Height, 2));

        chartBars.add(new ChartItem(Long.parseLong(commentCount), rlCanvasChart3,
                chart3Height, 3));

        Collections.sort(chartBars, new Comparator<ChartItem>() {
            @Override
            public int compare(ChartItem o1, ChartItem o2) {
                long diff = o1.getValue() - o2.getValue();
                if(diff < 0) return 1;
                else if(diff == 0) return 0;
                else return -1;
            }
        });

        animateChartBars();
    }

    /**
     * Scales against the largest value, which sorting put first. Example: infoWidth 600, largest
     * 200, value 50 gives 150. If every value is 0, 0f/0 gives NaN, which casts to int 0.
     */
    public final int scaleInfoBar(final long barToCheck) {
        return (int) (((float) infoWidth * barToCheck) / infoBars.get(0).getValue());
    }

    /**
     * Same scaling over chartWidth. Example: chartWidth 500, views 1000, comments 20 gives 10,
     * which the animation then raises to 15.
     */
    public final int scaleCanvasBar(final long barToCheck) {
        return (int) (((float) chartWidth * barToCheck) / chartBars.get(0).getValue());
    }

    public final void animateInfoBars() {
        if(infoAnimating) return;
        infoAnimating = true;

        // Any size under 16 is drawn at 15, so even a zero bar stays visible.
        int initial = 15;
        infoAnimations.clear();

        for (int i = 0; i < infoBars.size(); i++) {
            int scaledHeight = scaleInfoBar(infoBars.get(i).getValue());
            int startHeight = infoBars.get(i).getTarget() < 16 ? initial : infoBars.get(i).getTarget();
            int targetHeight = scaledHeight < 16 ? initial : scaledHeight;
            SizeAnimation anim = new SizeAnimation(infoBars.get(i).getLayout(),
                    startHeight, infoCanvasHeight, targetHeight, infoCanvasHeight);

            anim.setDuration(500);
            infoAnimations.add(anim);

            // The unclamped scaled height is kept as the next start height
            if(infoBars.get(i).getIndex() == 1) infoHeight1 = scaledHeight;
            else if(infoBars.get(i).getIndex() == 2) infoHeight2 = scaledHeight;
            else if(infoBars.get(i).getIndex() == 3) infoHeight3 = scaledHeight;

            // All three animations start together once the loop has built the last one.
            if(i == (infoBars.size() - 1)) {
                infoBars.get(0).getLayout().startAnimation(infoAnimations.get(0));
                infoBars.get(1).getLayout().startAnimation(infoAnimations.get(1));
                infoBars.get(2).getLayout().startAnimation(infoAnimations.get(2));

                // The guard clears at 600 ms, just after the 500 ms animation; updates that arrive
                // before then are dropped.
                homeActivity.runDelayed(new Runnable() {
                    @Override
                    public void run() {
                        infoAnimating = false;
                    }
                }, 600);
            }
        }
    }

    /**
     * Same steps as animateInfoBars, over the chart bars with chartWidth and chartHeight.
     */
    public final void animateChartBars() {
        if(chartAnimating) return;
        chartAnimating = true;

        int initial = 15;
        chartAnimations.clear();

        for (int i = 0; i < chartBars.size(); i++) {
            int scaledHeight = scaleCanvasBar(chartBars.get(i).getValue());
            int startHeight = chartBars.get(i).getTarget() < 16 ? initial : chartBars.get(i).getTarget();
            int targetHeight = scaledHeight < 16 ? initial : scaledHeight;
            SizeAnimation anim = new SizeAnimation(chartBars.get(i).getLayout(),
                    startHeight, chartHeight, targetHeight, chartHeight);

            anim.setDuration(500);
            chartAnimations.add(anim);

            // The unclamped scaled height is kept as the next start height
            if(chartBars.get(i).getIndex() == 1) chart1Height = scaledHeight;
            else if(chartBars.get(i).getIndex() == 2) chart2Height = scaledHeight;
            else if(chartBars.get(i).getIndex() == 3) chart3Height = scaledHeight;

            if(i == (chartBars.size() - 1)) {
                chartBars.get(0).getLayout().startAnimation(chartAnimations.get(0));
                chartBars.get(1).getLayout().startAnimation(chartAnimations.get(1));
                chartBars.get(2).getLayout().startAnimation(chartAnimations.get(2));

                homeActivity.runDelayed(new Runnable() {
                    @Override
                    public void run() {
                        chartAnimating = false;
                    }
                }, 600);
            }
        }
    }

    /**
     * The transition has to begin before the visibility change, so that the change is captured and
     * animated; ChangeBounds lets the neighbouring views move smoothly.
     */
    public void animateFollowButton(boolean add) {
        createTransitions();
        TransitionHelper.beginDelayedTransition(rlCanvas, transitionSet);
        lilFollow.setVisibility(add ? View.VISIBLE : View.GONE);
    }

    /**
     * Each post runs after the view has been laid out, so the sizes read are the real ones rather
     * than 0, and each clears its own awaiting flag.
     */
    public final void measureCharts() {
        rlChartBarInfo1.post(new Runnable() {
            @Override
            public void run() {
                infoWidth = rlChartBarInfo1.getWidth();
                awaitingInfoWidth = false;
            }
        });

        rlCanvasChartInfo1.post(new Runnable() {
            @Override
            public void run() {
                infoCanvasHeight = rlCanvasChartInfo1.getHeight();
                awaitingInfoHeight = false;
            }
        });

        rlChartCanvasBottom.post(new Runnable() {
            @Override
            public void run() {
                chartWidth = rlChartCanvasBottom.getWidth();
                awaitingChartWidth = false;
            }
        });

        rlCanvasChart1.post(new Runnable() {
            @Override
            public void run() {
                chartHeight = rlCanvasChart1.getHeight();
                awaitingChartHeight = false;
            }
        });
    }

    public final void updateFollowVisibility(boolean visible) {
        animateFollowButton(visible);
    }

    /**
     * The listeners are set again on every show. Login saves the current tab as pending before
     * sign-in starts, then closes the dialog.
     */
    public final void showLoginDialog() {
        loginDialog.show();

        loginDialog.login().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeActivity.setPendingTab(homeActivity.getCurrentTab());
                homeActivity.startGoogleSignIn();
                loginDialog.dismiss();
            }
        });

        loginDialog.later().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { loginDialog.dismiss(); }
        });
    }

    /**
     * A new set is built for each toggle: a scale from 0.7 and a fade, both aimed at the follow
     * button, plus bounds changes for the layout around it.
     */
    public final void createTransitions() {
        Scale scale = new Scale(0.7f);

        scale.addTarget((View) lilFollow);
        scale.setDuration((long) transitionDuration);

        Fade fade = new Fade();

        fade.addTarget((View) lilFollow);
        fade.setDuration((long) transitionDuration);

        transitionSet = new TransitionSet()
                .addTransition(scale)
                .addTransition(fade)
                .addTransition(new ChangeBounds());
    }

    /**
     * Starts from zero counts, bar sizes of 15 and all four measurements pending, and seeds both
     * bar lists with zero-valued items.
     */
    public final void initCounters() {
        awaitingInfoWidth = true;
        awaitingInfoHeight = true;
        awaitingChartWidth = true;
        awaitingChartHeight = true;

        infoWidth = 0;
        infoCanvasHeight = 0;
        chartWidth = 0;
        chartHeight = 0;

        followersCount = "0";
        followingCount = "0";
        visitorsCount = "0";

        lastVideos = "0";
        lastViews = "0";
        lastComments = "0";

        infoHeight1 = 15;
        infoHeight2 = 15;
        infoHeight3 = 15;

        chart1Height = 15;
        chart2Height = 15;
        chart3Height = 15;

        infoBars.add(new ChartItem(Long.parseLong(followersCount), rlCanvasChartInfo1, infoHeight1, 1));
        infoBars.add(new ChartItem(Long.parseLong(followingCount), rlCanvasChartInfo2, infoHeight2, 2));
        infoBars.add(new ChartItem(Long.parseLong(visitorsCount), rlCanvasChartInfo3, infoHeight3, 3));

        chartBars.add(new ChartItem(0L, rlCanvasChart1, chart1Height, 1));
        chartBars.add(new ChartItem(0L, rlCanvasChart2, chart2Height, 2));
        chartBars.add(new ChartItem(0L, rlCanvasChart3, chart3Height, 3));
    }

    /**
     * Gives the subscriber ticker its character list, the YouTube font and a 500 ms overshooting
     * animation.
     */
    public final void setupCounterFont() {
        tvCountSubscribers.setCharacterList(characterList);
        tvCountSubscribers.setTypeface(ViewAttributeHelper
                .getTypeface(activity, getString(R.string.font_YouTube), getResources().getInteger(R.integer.font_YouTube_weight)));

        tvCountSubscribers.setAnimationDuration(500);
        tvCountSubscribers.setAnimationInterpolator(new OvershootInterpolator());
    }

    /**
     * Tab codes pick back or menu; codes outside these lists leave both as the layout sets them.
     * The visit button is always shown.
     */
    public final void initToolbarTransitions() {
        if(homeActivity.getCurrentTab() == 21 ||
                homeActivity.getCurrentTab() == 13 ||
                homeActivity.getCurrentTab() == 16 ||
                homeActivity.getCurrentTab() == 23) {

            lilMenu.setVisibility(View.GONE);
            lilBack.setVisibility(View.VISIBLE);

        } else if(homeActivity.getCurrentTab() == 15 ||
                homeActivity.getCurrentTab() == 27) {

            lilMenu.setVisibility(View.GONE);
            lilBack.setVisibility(View.VISIBLE);

        } else if(homeActivity.getCurrentTab() == 6) {

            lilMenu.setVisibility(View.VISIBLE);
            lilBack.setVisibility(View.GONE);
        }

        lilVisit.setVisibility(View.VISIBLE);
    }

    /**
     * Shares the session counter with openVisitorPage. Above 16 with a loaded ad, the counter
     * resets and the ad shows; above 16 without one, nothing is scheduled. At 16 or below, the
     * counter goes up by one and a check is scheduled; for example, 3 becomes 4 and the check
     * comes four minutes later.
     */
    public final void maybeShowAd() {
        if(session.getRetryCount() > 16) {
            if (interstitialAd.isLoaded()) {
                session.setRetryCount(0);
                showAdIfReady();
            }
        }else {
            session.setRetryCount(session.getRetryCount() + 1);
            scheduleTimer(adDelay);
        }
    }

    /**
     * Stops refreshing and the timed ad check, and clears resumed.
     */
    @Override
    public void onDestroy() {
        refreshTimer.cancel();
        animTimer.cancel();
        resumed = false;

        super.onDestroy();
    }

    @Override
    public void onDetach() {
        // Only the refresh stops here; the ad timer is cancelled in onDestroy.
        refreshTimer.cancel();

        super.onDetach();
    }

    @Override
    public void onPause() {
        // After this cancel, refreshTimer cannot be reused, so resuming depends on pauseRefresh,
        // whose initChannelDetail creates a new timer.
        refreshTimer.cancel();
        resumed = false;

        super.onPause();
    }

    public void onTokenReset() { tokenPending = false; }
    public void onTokenRefreshed() { tokenPending = false; }
    /**
     * Restarts the page only while this fragment's recorded back-stack position is still the
     * host's top. The timers are cancelled, then initChannelDetail builds new ones; with ads
     * enabled, setupAd clears adPaused again, while with ads removed it stays true.
     */
    public void pauseRefresh() {
        if(selectedChannelId.trim().equalsIgnoreCase(homeActivity.getBackStackTopIndex() + "")) {
            refreshTimer.cancel();
            animTimer.cancel();

            adPaused = true;
            resumed = true;

            initChannelDetail();
            startChannelRefresh();

            homeActivity.updateAdsForTab(homeActivity.getCurrentTab());
        }
    }

    @Override
    public void onResume() {
        // Only these tab codes restart the refresh on resume; on any other tab it stays stopped
        // after onPause.
        if(homeActivity.getCurrentTab() == 21 ||
                homeActivity.getCurrentTab() == 13 ||
                homeActivity.getCurrentTab() == 6 ||
                homeActivity.getCurrentTab() == 16 ||
                homeActivity.getCurrentTab() == 23) {
            pauseRefresh();

        }else if(homeActivity.getCurrentTab() == 15 ||
                homeActivity.getCurrentTab() == 27) {
            pauseRefresh();
        }

        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only identity fields are saved, under the keys restoreState reads; counts are fetched
        // again after restore.
        super.onSaveInstanceState(outState);

        outState.putString(StateKeys.SELECTED_CHANNEL_ID, selectedChannelId);
        outState.putString(StateKeys.USER_CHANNEL_ID, userChannelId);
        outState.putString(StateKeys.CHANNEL_TITLE, channelTitle);
        outState.putString(StateKeys.THUMBNAIL_URL, thumbnailUrl);
        outState.putBoolean(StateKeys.RESTORED_ACTIVE, restoredActive);
    }
}
