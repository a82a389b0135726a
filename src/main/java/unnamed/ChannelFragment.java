/*
 * Shows one YouTube channel's dashboard: title, avatar, a subscriber ticker and video, view and
 * comment counts, all polled from the API once a second. It also shows follower, visitor and
 * following counts, kept live by Firebase listeners and drawn as bars scaled against the largest
 * of the three. MainActivity.shouldShowBack() picks between an outside channel fetched by id and
 * the signed-in user's own channel fetched with a stored OAuth token. A stored counter and a
 * three-minute timer decide when an interstitial ad is shown, and the refresh button can hold its
 * browser launch until that ad closes. The follow button writes following, channel and
 * follower-count entries in sequence. onDestroyView cancels both timers, sets the flags the
 * pending callbacks check, and detaches the listeners.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import co.renlezo.youtubesubscribers.R;
import co.renlezo.youtubesubscribers.activities.MainActivity;
import co.renlezo.youtubesubscribers.models.channels.ChannelItems;
import co.renlezo.youtubesubscribers.models.channels.ChannelsListResponse;
import co.renlezo.youtubesubscribers.models.databases.TokenModel;
import co.renlezo.youtubesubscribers.models.dialogs.DialogLogin;
import co.renlezo.youtubesubscribers.models.firebase.FireDataChannelBase;
import co.renlezo.youtubesubscribers.models.firebase.FireDataFollowerBase;
import co.renlezo.youtubesubscribers.models.firebase.FireDataFollowerBaseCount;
import co.renlezo.youtubesubscribers.models.firebase.FireDataFollowingBase;
import co.renlezo.youtubesubscribers.models.firebase.FireDataToken;
import co.renlezo.youtubesubscribers.models.firebase.FireDataVisitorBase;
import co.renlezo.youtubesubscribers.models.firebase.FireDataVisitorBaseCount;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.robinhood.ticker.TickerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ChannelFragment extends Fragment implements View.OnClickListener{

    /**
     * Assigned in bindViews, which onCreateView runs before setupView, so every use in setupView
     * depends on that order.
     */
    private MainActivity mainActivity;

    private View rootView;
    private RelativeLayout rootLayout, followerContainer, channelContainer;
    private TextView refreshButton, titleView, followerCountView, visitorCountView, followingCountView, videoCountView, viewCountView, commentCountView;
    private ImageView avatarView;
    private TickerView subscriberTicker;
    private LinearLayout followButton, loadingLayout;

    /**
     * Measured in the global layout callback from observeLayout and 0 until then. A width computed
     * before that comes out 0 and is raised to the 15-pixel floor in the animate methods.
     */
    private int followerWidth, followerHeight, channelWidth, channelHeight;
    /**
     * followerCount, visitorCount and followingCount must stay plain digit strings, because
     * updateFollowerRows parses them with Long.parseLong. videoCount, viewCount and commentCount
     * instead hold formatCount output, which each poll compares against its new formatted text.
     */
    private String channelId, channelTitle, channelThumbUrl, followerCount, followingCount, visitorCount, videoCount, viewCount, commentCount;
    /**
     * Each list holds exactly three rows and is rebuilt on every update. After sorting, index 0
     * holds the largest count, which the widthFor methods use as the full-width reference.
     */
    private List<StatRow> followerRows = new ArrayList<>();
    private List<StatRow> channelRows = new ArrayList<>();
    private RelativeLayout followerBox1, followerBox2, followerBox3, channelBox1, channelBox2, channelBox3;
    private List<RelativeLayout> channelBoxes = new ArrayList<>();
    /**
     * Last target width of each slot, keyed by StatRow size 1 to 3. The next animation of that
     * slot starts from this value, so bars grow or shrink from where they stopped. They start at
     * 15, the same floor the animate methods apply.
     */
    private int followerAnim1, followerAnim2, followerAnim3, channelAnim1, channelAnim2, channelAnim3;

    private TokenModel token;

    private static final char[] tickerChars = TickerCharacters.build();

    private AdRequest adRequest;
    private InterstitialAd interstitialAd;
    private Timer adTimer, refreshTimer;

    /**
     * firstLoad stays true until the boxes have a measured size. isVisible2 follows start/resume
     * versus pause/stop. refreshPending marks a browser launch waiting for an ad to close.
     * isDetachedFlag and isPaused are set in onDestroyView. tokenRefreshing limits the expiry
     * branch to one refresh request per expiry.
     */
    private boolean firstLoad, isVisible2, refreshPending, isDetachedFlag, isPaused, tokenRefreshing;
    private ValueEventListener followListener, followerCountListener, visitorCountListener, followingCountListener;
    private ViewTreeObserver layoutObserver;

    private Context context;
    private SessionManager session;
    /**
     * 180 * 1000 = 180000 ms, used both as the first delay and as the period of the ad timer.
     */
    private int adIntervalMs;
    private DialogLogin loginDialog;
    private boolean followListening;

    private String packageName, appSignature;

    public ChannelFragment() {
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // bindViews must run first: it sets mainActivity, the timers and every view reference that
        // setupView uses.
        rootView = inflater.inflate(R.layout.fragment_channel, container, false);
        bindViews(rootView);
        setupView(rootView);

        return rootView;
    }

    private void setupView(View view) {
        // Kept for the toasts and image loads in the API callbacks, which run after this method
        // returns.
        this.context = view.getContext();

        this.session = new SessionManager(context);
        this.loginDialog = new DialogLogin(context);
        isPaused = false;
        followListening = false;

        // The ticker animates only between characters in this list, so text built by
        // formatSubscribers has to use characters it contains.
        subscriberTicker.setCharacterList(tickerChars);
        subscriberTicker.setTypeface(ViewAttributeHelper.loadTypeface(context, getString(R.string.font_rubik_medium),
                getResources().getInteger(R.integer.style_bold)));
        subscriberTicker.setAnimationDuration(500L);
        subscriberTicker.setAnimationInterpolator(new OvershootInterpolator());

        channelRows.clear();
        followerRows.clear();

        // Seeding "0" lets the Long.parseLong calls below and in updateFollowerRows succeed before
        // any listener has delivered a count.
        followerCount = "0";
        visitorCount = "0";
        followingCount = "0";
        videoCount = "0";
        viewCount = "0";
        commentCount = "0";

        firstLoad = true;
        refreshPending = false;

        followerAnim1 = 15;
        followerAnim2 = 15;
        followerAnim3 = 15;
        channelAnim1 = 15;
        channelAnim2 = 15;
        channelAnim3 = 15;

        // Placeholder rows with zero counts. updateFollowerRows replaces them as soon as the
        // layout is measured or a count listener fires.
        followerRows.add(new StatRow(Long.parseLong(followerCount), followerBox1, followerAnim1, 1));
        followerRows.add(new StatRow(Long.parseLong(visitorCount), followerBox2, followerAnim2, 2));
        followerRows.add(new StatRow(Long.parseLong(followingCount), followerBox3, followerAnim3, 3));

        channelRows.add(new StatRow(0, channelBox1, channelAnim1, 1));
        channelRows.add(new StatRow(0, channelBox2, channelAnim2, 2));
        channelRows.add(new StatRow(0, channelBox3, channelAnim3, 3));

        // Registered before the count listeners are attached, so the first layout pass can set
        // firstLoad and draw the bars even if no count has arrived yet.
        observeLayout();

        // Without a back button the screen shows an outside channel and polls by id. With one it
        // shows the signed-in user's own channel, and polling waits for fetchToken to load a
        // token.
        if (!mainActivity.shouldShowBack()) {
            // The activity passes the channel id through getPageTitle(), and it is cleared right
            // after reading so a later screen does not pick it up.
            channelId = mainActivity.getPageTitle();

            mainActivity.setPageTitle("");

            followButton.setVisibility(View.VISIBLE);

            attachCountListeners();
            observeVisitorCount(false);

            if (session.isLoggedIn()) {
                String userId = session.getChannelId();
                // A signed-in user viewing their own channel gets no follow button. The comparison
                // ignores case.
                if (userId.equalsIgnoreCase(channelId))
                    followButton.setVisibility(View.INVISIBLE);
            }

            // Runs a first request at once and then one each second until refreshTimer is
            // cancelled in onDestroyView.
            startChannelPollingById(channelId);
        } else if (mainActivity.shouldShowBack()) {
            // Concatenating with "" yields the text "null" when getChannelId() returns null, so
            // channelId is never a null reference here.
            channelId = session.getChannelId()+"";

            followButton.setVisibility(View.INVISIBLE);

            attachCountListeners();
            // Passing true skips recording a visit, so opening your own channel never adds you as
            // a visitor.
            observeVisitorCount(true);

            // Polling with the token starts only inside fetchToken's callback, after the token has
            // been read.
            fetchToken();
        }

        refreshButton.setOnClickListener(this);
        followButton.setOnClickListener(this);

        adRequest = new AdRequest.Builder().build();

        // The interstitial is shared through the activity. It is loaded here and gets this
        // fragment's listener, which drives the refresh-after-ad flow.
        interstitialAd = mainActivity.getInterstitial();
        adIntervalMs = 180*1000;

        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // isDetachedFlag is set in onDestroyView, so nothing is reloaded or rescheduled after that.
                if (!isDetachedFlag) {
                    // Loads the next ad right away so the timer or counter finds one ready next
                    // time.
                    interstitialAd.loadAd(adRequest);

                    // A java.util.Timer cannot take new tasks once cancelled, and the timer task
                    // itself cancels adTimer after showing, so a fresh Timer is needed before
                    // rescheduling.
                    adTimer.cancel();
                    adTimer = new Timer();
                    scheduleAdTimer(adIntervalMs);

                    // Set only by onRefreshClicked when it showed an ad, so the browser opens once
                    // the user closes that ad rather than underneath it.
                    if (refreshPending) {
                        refreshPending = false;
                        openChannelInBrowser();
                    }
                }
            }
        });

        // Cleared on each view creation because onDestroyView of an earlier view may have left it
        // true on this same fragment instance.
        isDetachedFlag = false;
        // Runs once per view creation, so opening this screen also advances the stored ad counter.
        advanceAdCounter();
    }

    private void bindViews(View view) {
        refreshButton = (TextView) view.findViewById(R.id.channel_refresh_button);
        avatarView = (ImageView) view.findViewById(R.id.channel_avatar_view);
        titleView = (TextView) view.findViewById(R.id.channel_title_view);
        followerCountView = (TextView) view.findViewById(R.id.channel_follower_count);
        visitorCountView = (TextView) view.findViewById(R.id.channel_visitor_count);
        followingCountView = (TextView) view.findViewById(R.id.channel_following_count);
        subscriberTicker = (TickerView) view.findViewById(R.id.user_subscriber_count);
        videoCountView = (TextView) view.findViewById(R.id.channel_video_count);
        viewCountView = (TextView) view.findViewById(R.id.channel_view_count);
        commentCountView = (TextView) view.findViewById(R.id.channel_comment_count);
        followButton = (LinearLayout) view.findViewById(R.id.channel_follow_button);
        followerBox1 = (RelativeLayout) view.findViewById(R.id.views_box);
        followerBox2 = (RelativeLayout) view.findViewById(R.id.subs_box);
        followerBox3 = (RelativeLayout) view.findViewById(R.id.revenue_box);
        channelBox1 = (RelativeLayout) view.findViewById(R.id.video_box);
        channelBox2 = (RelativeLayout) view.findViewById(R.id.subscriber_box);
        channelBox3 = (RelativeLayout) view.findViewById(R.id.view_box);

        channelBoxes.add(channelBox1);
        channelBoxes.add(channelBox2);
        channelBoxes.add(channelBox3);

        isVisible2 = true;

        // Both timers are created per view, because onDestroyView cancels them and a cancelled
        // Timer cannot be reused.
        refreshTimer = new Timer();
        adTimer = new Timer();

        packageName = getActivity().getPackageName();
        // The package name and this signature are passed as the first two arguments of both
        // channel requests.
        appSignature = AppUtils.getAppSignature(getActivity().getPackageManager(), packageName);
        mainActivity = (MainActivity) getActivity();

        rootLayout = (RelativeLayout) view.findViewById(R.id.root_layout);
        followerContainer = (RelativeLayout) view.findViewById(R.id.follower_box_container);
        channelContainer = (RelativeLayout) view.findViewById(R.id.channel_box_container);

        mainActivity.getCurrentUser();
    }

    private void scheduleAdTimer(final int delay) {
        try {
            if (adTimer == null)
                adTimer = new Timer();

            // TimerTask runs off the UI thread, so the ad work is posted with runOnUiThread, and
            // it is skipped when getActivity() returns null. The ad is shown only while isVisible2 is true;
            // after that the timer stops until it is rescheduled.
            adTimer.scheduleAtFixedRate(new TimerTask() {

                @Override
                public void run() {
                    // The first check runs after delay ms and then every delay ms. Ticks keep
                    // firing while no ad is loaded or the screen is not visible, and stop once one
                    // shows.
                    if (ChannelFragment.this.getActivity() != null)
                        ChannelFragment.this.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (interstitialAd.isLoaded() && isVisible2) {
                                    interstitialAd.show();
                                    adTimer.cancel();
                                }
                            }
                        });
                }
            }, delay, delay);

        } catch (NullPointerException e) {}

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.channel_refresh_button:
                onRefreshClicked();
                break;
            case R.id.channel_follow_button:
                // The writes below act on the button's state before the click. The flip at the end
                // of this branch then sets the new state at once, so the error paths restore the
                // old state.
                if (session.isLoggedIn()) {
                    if (followButton.isSelected()) {
                        // Disabled until the recount finishes or a write fails, so a second tap
                        // cannot start an overlapping chain.
                        followButton.setEnabled(false);
                        new FireDataFollowingBase().writeFollowingRemove(session.getChannelId(), channelId, AppUtils.timestampString(), new DatabaseReference.CompletionListener() {
                            @Override
                            public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                                if (databaseError != null) {
                                    System.out.println("Data could not be saved. " + databaseError.getMessage());
                                    // The flip after this branch set the button to unselected, so
                                    // a failed removal sets it back to selected.
                                    followButton.setSelected(true);
                                    followButton.setEnabled(true);
                                } else {
                                    // Recount after the write: the channel's follower node is read
                                    // once, and the snapshot's getChildrenCount() is passed to
                                    // writeFollowerCount.
                                    new FireDataFollowerBase().ref.child(channelId).addListenerForSingleValueEvent(new ValueEventListener() {
                                        @Override
                                        public void onDataChange(DataSnapshot dataSnapshot) {
                                            // The stored follower count is derived from the node's
                                            // child count, not from adding or subtracting one, so
                                            // it matches the entries actually present.
                                            new FireDataFollowerBaseCount().writeFollowerCount(channelId, dataSnapshot.getChildrenCount());
                                            followButton.setEnabled(true);
                                            mainActivity.refreshFollowState();
                                        }

                                        @Override
                                        public void onCancelled(DatabaseError databaseError) {

                                        }
                                    });
                                }
                            }
                        });
                    } else if (!followButton.isSelected()) {
                        // Following takes two writes in a row: first a channel entry with the
                        // pending title and page URL, and only after it succeeds the following
                        // entry, then the follower recount.
                        followButton.setEnabled(false);
                        new FireDataChannelBase().writeChannelBaseAdd(channelId, mainActivity.getPendingTitle(), mainActivity.getPageUrl(), new DatabaseReference.CompletionListener() {
                            @Override
                            public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                                if (databaseError != null) {
                                    System.out.println("Data could not be saved. " + databaseError.getMessage());
                                    followButton.setSelected(false);
                                    followButton.setEnabled(true);
                                } else {
                                    // Runs only after the channel entry was saved. A failure here
                                    // leaves the channel entry in place but resets the button to
                                    // unselected.
                                    new FireDataFollowingBase().writeFollowingAdd(session.getChannelId(), channelId, AppUtils.timestampString(), new DatabaseReference.CompletionListener() {
                                        @Override
                                        public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                                            if (databaseError != null) {
                                                System.out.println("Data could not be saved. " + databaseError.getMessage());
                                                followButton.setSelected(false);
                                                followButton.setEnabled(true);
                                            } else {
                                                new FireDataFollowerBase().ref.child(channelId).addListenerForSingleValueEvent(new ValueEventListener() {
                                                    @Override
                                                    public void onDataChange(DataSnapshot dataSnapshot) {
                                                        new FireDataFollowerBaseCount().writeFollowerCount(channelId, dataSnapshot.getChildrenCount());
                                                        followButton.setEnabled(true);
                                                        mainActivity.refreshFollowState();
                                                    }

                                                    @Override
                                                    public void onCancelled(DatabaseError databaseError) {

                                                    }
                                                });
                                            }
                                        }
                                    });
                                }
                            }
                        });
                    }
                    // The selected state flips right away, before the database writes complete.
                    // followListener also sets it from the stored follow entry. The screen
                    // underneath is refreshed once the follow entry is written (as followChannel does).
                    followButton.setSelected(!followButton.isSelected());
                } else if (!session.isLoggedIn()) {
                    loginDialog.show();
                    // Before signing in, the target channel's id, name and thumbnail URL are
                    // handed to the activity so the follow can be completed after login.
                    // setPendingFollowUpdateFlag and setPendingFollow flag it as waiting.
                    loginDialog.login().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mainActivity.setPendingFollowUpdateFlag(true);

                            mainActivity.setTargetChannelId(channelId);
                            mainActivity.setTargetChannelName(channelTitle);
                            mainActivity.setTargetTitle(channelThumbUrl);

                            // hideLoading hides whatever loadingLayout refers to, so after this
                            // line it hides the follow button.
                            loadingLayout = followButton;
                            loginDialog.dismiss();
                            mainActivity.signIn();

                            mainActivity.setPendingFollow(true);
                            // followListening makes onDestroyView skip removing followListener.
                            followListening = true;
                        }
                    });
                    loginDialog.later().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            loginDialog.dismiss();
                        }
                    });
                }

                break;
        }
    }

    /**
     * loadingLayout is assigned only in the login button handler of onClick, so this may be called
     * only after that handler has run.
     */
    public void hideLoading() {
        loadingLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Every refresh counts toward the stored ad counter. Once the counter passes 16, the ad is
     * shown if isLoaded() allows it and the counter resets to 0; the page then opens later from the ad
     * listener through refreshPending. At 16 or below, or when no ad is loaded, the page opens at once.
     */
    public void onRefreshClicked() {
        // Clears any flag left from an earlier refresh so only the ad shown by this click triggers
        // the delayed launch.
        refreshPending = false;
        session.setAdCount(session.getAdCount()+1);
        if (session.getAdCount() > 16) {
            if (interstitialAd.isLoaded()) {
                refreshPending = true;
                session.setAdCount(0);
                interstitialAd.show();
            } else {
                openChannelInBrowser();
            }
        } else {
            openChannelInBrowser();
        }
    }

    /**
     * Example: a stored count of 5 becomes 6 and the three-minute timer starts. At 17 the ad shows
     * at once if loaded and the count returns to 0, and no timer is scheduled. At 17 with no ad
     * loaded, nothing changes and no timer runs for this view.
     */
    private void advanceAdCounter() {
        if (session.getAdCount() > 16) {
            if (interstitialAd.isLoaded()) {
                session.setAdCount(0);
                interstitialAd.show();
            }
        } else {
            session.setAdCount(session.getAdCount()+1);

            scheduleAdTimer(adIntervalMs);
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Stops both the polling ticks and the ad checks. Callbacks already queued still check
        // isDetachedFlag or isPaused before touching the view.
        refreshTimer.cancel();
        adTimer.cancel();
        isDetachedFlag = true;
        isPaused = true;

        // Each removal rebuilds the path from channelId, so channelId must still hold the value it
        // had when the listeners were attached.
        if(session.isLoggedIn() && !followListening) {
            new FireDataFollowerBase().ref.child(channelId).child(session.getChannelId()).removeEventListener(followListener);
        }
        new FireDataFollowerBase().ref.child(channelId).removeEventListener(followerCountListener);
        new FireDataFollowingBase().ref.child(channelId).removeEventListener(followingCountListener);
        new FireDataVisitorBase().ref.child(channelId).removeEventListener(visitorCountListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        // isVisible2 gates the timed ad in scheduleAdTimer. It is cleared here and in onStop, and set
        // in onResume and onStart.
        isVisible2 = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isVisible2 = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        isVisible2 = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        isVisible2 = false;
    }

    private void openChannelInBrowser() {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.base_channel_url) + channelId));
        startActivity(browserIntent);
    }

    private void observeLayout() {
        // getWidth() and getHeight() return 0 before layout, so the sizes are read in the global
        // layout callback instead of here.
        layoutObserver = rootLayout.getViewTreeObserver();
        layoutObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                followerWidth = followerContainer.getWidth();
                followerHeight = followerBox1.getHeight();
                channelWidth = channelContainer.getWidth();
                channelHeight = channelBox1.getHeight();

                // The callback repeats on every layout until all four sizes are positive. Only
                // then are the bars drawn for the first time and the listener removed, so it runs
                // its body once.
                if (followerWidth > 0 && followerHeight > 0 && channelWidth > 0 && channelHeight > 0) {
                    firstLoad = false;
                    updateFollowerRows();
                    // removeOnGlobalLayoutListener exists only on newer API levels, and the older
                    // deprecated name is used below that level.
                    if (Build.VERSION.SDK_INT > 16) {
                        rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        rootLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }
            }
        });
    }

    private void updateFollowerRows() {
        // Each row's starting width is read from the followerAnim fields, so it carries the target
        // of the previous animation of that slot.
        followerRows.clear();
        followerRows.add(new StatRow(Long.parseLong(followerCount), followerBox1, followerAnim1, 1));
        followerRows.add(new StatRow(Long.parseLong(visitorCount), followerBox2, followerAnim2, 2));
        followerRows.add(new StatRow(Long.parseLong(followingCount), followerBox3, followerAnim3, 3));
        Collections.sort(followerRows, new Comparator<StatRow>() {
            @Override
            public int compare(StatRow element1, StatRow element2)
            {
                // Returns -1 when element1 holds the larger count, which sorts the list from
                // largest to smallest. Example: counts 3, 40, 10 sort to 40, 10, 3.
                return (element2.getView() - element1.getView()) < 0 ? -1 : ((element2.getView() - element1.getView()) == 0 ? 0 : 1);
            }
        });
        animateFollowerRows();
    }

    private void updateChannelRows(String sub, String view, String video) {
        channelRows.clear();
        // Each row is tied to a fixed box and a slot number. Only the sort order changes which
        // count sets the reference width.
        channelRows.add(new StatRow(Long.parseLong(sub), channelBox1, channelAnim1, 1));
        channelRows.add(new StatRow(Long.parseLong(view), channelBox2, channelAnim2, 2));
        channelRows.add(new StatRow(Long.parseLong(video), channelBox3, channelAnim3, 3));
        Collections.sort(channelRows, new Comparator<StatRow>() {
            @Override
            public int compare(StatRow element1, StatRow element2)
            {
                return (element2.getView() - element1.getView()) < 0 ? -1 : ((element2.getView() - element1.getView()) == 0 ? 0 : 1);
            }
        });
        animateChannelRows();
    }

    private void animateFollowerRows() {
        for (int i = 0; i < followerRows.size(); i++) {
            // Widths are computed after sorting, so row 0, the largest count, gets the full
            // container width.
            int expectedWidth = followerWidthFor(followerRows.get(i).getView());

            // The start width comes from the row's stored previous width, with anything below 16
            // raised to 15 so a bar never animates from a near-zero size.
            int fromWidth = followerRows.get(i).getValue() < 16 ? 15 : followerRows.get(i).getValue();
            int toWidth = expectedWidth < 16 ? 15 : expectedWidth;
            SizeAnimation anim = new SizeAnimation(followerRows.get(i).getRank(), fromWidth, followerHeight, toWidth, followerHeight);
            anim.setDuration(500);
            // Slot numbers stay with their boxes through sorting, so each box's target width lands
            // in its own field for the next animation.
            if (followerRows.get(i).getSize() == 1) {
                followerAnim1 = expectedWidth;
            } else if (followerRows.get(i).getSize() == 2) {
                followerAnim2 = expectedWidth;
            } else if (followerRows.get(i).getSize() == 3) {
                followerAnim3 = expectedWidth;
            }
            followerRows.get(i).getRank().startAnimation(anim);
        }
    }

    private void animateChannelRows() {
        for (int i = 0; i < channelRows.size(); i++) {
            // Same scaling as the follower bars, but against the channel container width and
            // channelRows.get(0).
            int expectedWidth = channelWidthFor(channelRows.get(i).getView());

            int fromWidth = channelRows.get(i).getValue() < 16 ? 15 : channelRows.get(i).getValue();
            int toWidth = expectedWidth < 16 ? 15 : expectedWidth;
            SizeAnimation anim = new SizeAnimation(channelRows.get(i).getRank(), fromWidth, channelHeight, toWidth, channelHeight);
            anim.setDuration(500);
            if (channelRows.get(i).getSize() == 1) {
                channelAnim1 = expectedWidth;
            } else if (channelRows.get(i).getSize() == 2) {
                channelAnim2 = expectedWidth;
            } else if (channelRows.get(i).getSize() == 3) {
                channelAnim3 = expectedWidth;
            }
            channelRows.get(i).getRank().startAnimation(anim);
        }
    }

    private int followerWidthFor(long viewCount) {
        // Example: container width 600 and counts 40, 10 and 0 give 600, 150 and 0, and the 0 is
        // later raised to 15. When all counts are 0, 0 divided by 0 is NaN, which the int cast
        // turns into 0.
        float scaleFactor = (float) followerWidth * viewCount / followerRows.get(0).getView();

        return (int) scaleFactor;
    }

    private int channelWidthFor(long viewCount) {
        // Uses the channel row at index 0, the largest count after updateChannelRows sorted the
        // list, as the divisor.
        float scaleFactor = (float) channelWidth * viewCount / channelRows.get(0).getView();

        return (int) scaleFactor;
    }

    private void fetchToken() {
        // A guest (skipped login) has no user model and no token: the dashboard stays at zero.
        if (mainActivity.getUserModel() == null) return;
        // Only the first key of the user's token map is used to find the token node, which is read
        // once, not listened to.
        new FireDataToken().ref.child(""+(mainActivity.getUserModel().getToken().keySet().toArray())[0]).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                TokenModel token = dataSnapshot.getValue(TokenModel.class);

                mainActivity.setToken(token);

                // Shared with the polling task, which may replace it with getToken2() once the
                // token expires.
                ChannelFragment.this.token = token;

                // The read can complete after the view is gone. Scheduling on the cancelled
                // refreshTimer is avoided by this check.
                if (!isDetachedFlag)
                    startChannelPolling();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
        // Keeps the whole token node synced locally, so later reads of it can come from the local
        // cache.
        new FireDataToken().ref.keepSynced(true);
    }

    private void startChannelPolling() {
        // The first request runs immediately, then one per second on the Timer's background
        // thread.
        refreshTimer.scheduleAtFixedRate(new TimerTask()
        {
            @Override
            public void run()
            {
                // When the current time equals getExpires_in() neither branch runs, so that tick
                // does nothing.
                if (AppUtils.currentTime() > token.getExpires_in()) {
                    if (!tokenRefreshing) {
                        // Asks the activity for a new token only on the first expired tick. Later
                        // ticks just pick up getToken2() until it returns a token that has not
                        // expired.
                        mainActivity.refreshAccessToken();

                        tokenRefreshing = true;
                    }

                    token = mainActivity.getToken2();
                } else if (AppUtils.currentTime() < token.getExpires_in()) {
                    // Clearing the flag lets the next expiry trigger a new refresh request.
                    tokenRefreshing = false;

                    // The authorization value is the token type, a space, and the access token.
                    ApiClient.getYoutubeClient().create(SearchService.class).getChannels(packageName, appSignature, token.getToken_type()+" "+token.getAccess_token(), ChannelFragment.this.getString(R.string.part_statistics), ChannelFragment.this.getString(R.string.contentDetails), ChannelFragment.this.getString(R.string.part_channelsListResource)).enqueue(new ApiCallback<ChannelsListResponse>() {
                        @Override
                        public void onFailure(ApiCall<ChannelsListResponse> call, Throwable t) {
                            Toast.makeText(context, context.getResources().getString(R.string.error_failed_to_load_more), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(ApiCall<ChannelsListResponse> call, ApiResponse<ChannelsListResponse> response) {
                            // response.message() is shown in the toast, and the stored counts and
                            // bars stay as they were.
                            if (!response.isSuccessful()) {
                                Toast.makeText(context, "Connection Error, "+response.message(), Toast.LENGTH_LONG).show();
                            } else if (response.body().getPageInfo().getTotalResults() > 0) {
                                // Only the first returned item is used.
                                List<ChannelItems> items = response.body().getChannelItems();

                                // The avatar load is skipped when context or getActivity() is null, when getActivity()
                                // is finishing, or after onDestroyView has set isPaused.
                                if (context != null && ChannelFragment.this.getActivity() != null) {
                                    // Skipped when the activity is finishing or the view has been
                                    // destroyed, so no image load targets a dead view.
                                    if (!ChannelFragment.this.getActivity().isFinishing() && !isPaused) {
                                        ImageRequest request = ImageLoader.with(context).load();
                                        request.url(items.get(0).getChannelSnippet().getChannelThumbnails().getDefaults().getUrl());
                                        request.placeholder(R.drawable.ic_action_error)
                                                .into(AppUtils.imageTarget(context, avatarView));
                                    }
                                }

                                // channel title and thumb
                                channelTitle = items.get(0).getChannelSnippet().getTitle();
                                // Kept so the login flow in onClick can pass the current title and
                                // thumbnail to the activity.
                                channelThumbUrl = items.get(0).getChannelSnippet().getChannelThumbnails().getDefaults().getUrl();

                                titleView.setText(items.get(0).getChannelSnippet().getTitle());
                                // Updated on every tick. The ticker animates only the characters
                                // that change.
                                subscriberTicker.setText(AppUtils.formatSubscribers(items.get(0).getChannelStatistics().getSubscribeCount()));

                                String newVideo = items.get(0).getChannelStatistics().getVideoCount();
                                String newView = items.get(0).getChannelStatistics().getViewCount();
                                String newComment = items.get(0).getChannelStatistics().getCommentCount();

                                // The counts arrive as strings and are parsed as doubles only to
                                // format them for display.
                                videoCountView.setText(AppUtils.formatCount(Double.parseDouble(newVideo)));
                                viewCountView.setText(AppUtils.formatCount(Double.parseDouble(newView)));
                                commentCountView.setText(AppUtils.formatCount(Double.parseDouble(newComment)));

                                // The comparison uses formatted text, so the bars animate again
                                // only when the displayed value changes, not on every raw change.
                                if (!videoCount.equalsIgnoreCase(AppUtils.formatCount(Double.parseDouble(newVideo)))
                                        || !viewCount.equalsIgnoreCase(AppUtils.formatCount(Double.parseDouble(newView)))
                                        || !commentCount.equalsIgnoreCase(AppUtils.formatCount(Double.parseDouble(newComment))))
                                {
                                    // Until the layout is measured the stored texts are left
                                    // unchanged, so the first tick after measurement still sees a
                                    // difference and animates.
                                    if (!firstLoad) {
                                        //channel animate

                                        videoCount = AppUtils.formatCount(Double.parseDouble(newVideo));
                                        viewCount = AppUtils.formatCount(Double.parseDouble(newView));
                                        commentCount = AppUtils.formatCount(Double.parseDouble(newComment));

                                        // Argument order here (video, view, comment) differs from
                                        // the parameter names, and slot 1 gets the video count.
                                        updateChannelRows(newVideo, newView, newComment);
                                    }
                                }
                            } else {
                                // channel title and thumb
                                ImageRequest request = ImageLoader.with(context).load();
                                // When the API returns no channel, the avatar and title fall back
                                // to the name and image URL stored in the session, and all counts
                                // show "0".
                                request.url(session.getUserDetails().get("imgUrl"));
                                request.placeholder(R.drawable.ic_action_error)
                                        .into(AppUtils.imageTarget(context, avatarView));

                                channelTitle = session.getUserDetails().get("name");
                                channelThumbUrl = session.getUserDetails().get("imgUrl");

                                titleView.setText(session.getUserDetails().get("name"));
                                subscriberTicker.setText("0");
                                videoCountView.setText("0");
                                viewCountView.setText("0");
                                commentCountView.setText("0");
                            }
                        }
                    });
                }
            }
        }, 0, 1000);
    }

    private void startChannelPollingById(final String id) {
        // Same one-second cadence as startChannelPolling, but this request carries no token, only
        // the channel id.
        refreshTimer.scheduleAtFixedRate(new TimerTask()
        {
            @Override
            public void run()
            {
                // Token expiry is never checked on this path, so each tick always sends the
                // request.
                ApiClient.getYoutubeClient().create(SearchService.class).searchChannelById(packageName, appSignature, ChannelFragment.this.getString(R.string.part_statistics), id, ChannelFragment.this.getString(R.string.part_channelsListResource)).enqueue(new ApiCallback<ChannelsListResponse>() {
                    @Override
                    public void onFailure(ApiCall<ChannelsListResponse> call, Throwable t) {
                        Toast.makeText(context, context.getResources().getString(R.string.error_failed_to_load_more), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(ApiCall<ChannelsListResponse> call, ApiResponse<ChannelsListResponse> response) {
                        if (!response.isSuccessful()) {
                            Toast.makeText(context, "Connection Error, "+response.message(), Toast.LENGTH_LONG).show();
                        } else if (response.body().getPageInfo().getTotalResults() > 0) {
                            List<ChannelItems> items = response.body().getChannelItems();

                            if (context != null && ChannelFragment.this.getActivity() != null) {
                                if (!ChannelFragment.this.getActivity().isFinishing() && !isPaused) {
                                    ImageRequest request = ImageLoader.with(context).load();
                                    request.url(items.get(0).getChannelSnippet().getChannelThumbnails().getDefaults().getUrl());
                                    request.placeholder(R.drawable.ic_action_error)
                                            .into(AppUtils.imageTarget(context, avatarView));
                                }
                            }

                            // channel title and thumb
                            channelTitle = items.get(0).getChannelSnippet().getTitle();
                            channelThumbUrl = items.get(0).getChannelSnippet().getChannelThumbnails().getDefaults().getUrl();

                            titleView.setText(items.get(0).getChannelSnippet().getTitle());
                            subscriberTicker.setText(AppUtils.formatSubscribers(items.get(0).getChannelStatistics().getSubscribeCount()));

                            String newVideo = items.get(0).getChannelStatistics().getVideoCount();
                            String newView = items.get(0).getChannelStatistics().getViewCount();
                            String newComment = items.get(0).getChannelStatistics().getCommentCount();

                            videoCountView.setText(AppUtils.formatCount(Double.parseDouble(newVideo)));
                            viewCountView.setText(AppUtils.formatCount(Double.parseDouble(newView)));
                            commentCountView.setText(AppUtils.formatCount(Double.parseDouble(newComment)));

                            if (!videoCount.equalsIgnoreCase(AppUtils.formatCount(Double.parseDouble(newVideo)))
                                    || !viewCount.equalsIgnoreCase(AppUtils.formatCount(Double.parseDouble(newView)))
                                    || !commentCount.equalsIgnoreCase(AppUtils.formatCount(Double.parseDouble(newComment))))
                            {
                                if (!firstLoad) {
                                    //channel animate

                                    videoCount = AppUtils.formatCount(Double.parseDouble(newVideo));
                                    viewCount = AppUtils.formatCount(Double.parseDouble(newView));
                                    commentCount = AppUtils.formatCount(Double.parseDouble(newComment));

                                    updateChannelRows(newVideo, newView, newComment);
                                }
                            }
                        } else {
                            // channel title and thumb
                            ImageRequest request = ImageLoader.with(context).load();
                            // With no channel found, the avatar and title come from the activity's
                            // page URL and pending title, and the counts show "0".
                            request.url(mainActivity.getPageUrl());
                            request.placeholder(R.drawable.ic_action_error)
                                    .into(AppUtils.imageTarget(context, avatarView));

                            channelTitle = mainActivity.getPendingTitle();
                            channelThumbUrl = mainActivity.getPageUrl();

                            titleView.setText(mainActivity.getPendingTitle());
                            subscriberTicker.setText("0");
                            videoCountView.setText("0");
                            viewCountView.setText("0");
                            commentCountView.setText("0");
                        }
                    }
                });
            }
        }, 0, 1000);
    }

    /**
     * Pairs a count (view) with its box (rank), the box's previous target width (value) and its
     * fixed slot number 1 to 3 (size). Sorting uses the count, and the slot routes the new width
     * back to the right field.
     */
    private class StatRow {
        private long view;
        private RelativeLayout rank;
        private int value;
        private int size;

        StatRow(long view, RelativeLayout rank, int value, int size) {
            this.view = view;
            this.rank = rank;
            this.value = value;
            this.size = size;
        }

        public RelativeLayout getRank() {
            return rank;
        }

        public int getSize() {
            return size;
        }

        public long getView() {
            return view;
        }

        public int getValue() {
            return value;
        }
    }

    private void observeVisitorCount(boolean isOwnedChannel) {
        // A visit is recorded only for a logged-in user looking at someone else's channel. After
        // the write, the visitor node is read once and its getChildrenCount() is passed to writeVisitorCount.
        if (session.isLoggedIn() && !isOwnedChannel) {
            // The equality check ignores case, matching the check that hides the follow button in
            // setupView.
            if (!channelId.equalsIgnoreCase(session.getChannelId())) {
                new FireDataVisitorBase().writeVisitor(channelId, session.getChannelId()+"", mainActivity.getPendingTitle(), mainActivity.getPageUrl(), AppUtils.timestampString(), new DatabaseReference.CompletionListener() {
                    @Override
                    public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                        if (databaseError != null) {
                            System.out.println("Data could not be saved. " + databaseError.getMessage());
                        } else {
                            new FireDataVisitorBase().ref.child(channelId).addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(DataSnapshot dataSnapshot) {
                                    new FireDataVisitorBaseCount().writeVisitorCount(channelId, dataSnapshot.getChildrenCount());
                                }

                                @Override
                                public void onCancelled(DatabaseError databaseError) {

                                }
                            });
                        }
                    }
                });
            }
        }

        // Stays attached until onDestroyView removes it. Each change stores the child count as
        // plain digits, updates the label and redraws the follower bars.
        visitorCountListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A node that exists with no children, such as a plain value, counts as 0.
                if (dataSnapshot.exists()) {
                    Long count = dataSnapshot.getChildrenCount();
                    if (count > 0) {
                        visitorCount = count+"";
                    } else if (count == 0) {
                        visitorCount = "0";
                    }
                } else if (!dataSnapshot.exists()) {
                    visitorCount = "0";
                } else {
                    return;
                }
                // The display text is formatted while visitorCount keeps the raw digits for
                // Long.parseLong.
                visitorCountView.setText(AppUtils.formatCount(Double.parseDouble(visitorCount)));
                updateFollowerRows();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };
        // Attached on every view creation whatever the login state, so guests also see the live
        // visitor count.
        new FireDataVisitorBase().ref.child(channelId).addValueEventListener(visitorCountListener);
    }

    private void attachCountListeners() {
        if (session.isLoggedIn()) {
            // Created only for signed-in users, since it is attached only to the path under the
            // user's own channel id.
            followListener = new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    if (dataSnapshot.exists()) {
                        // The mere presence of this user's entry under the channel's follower node
                        // marks the button as following.
                        followButton.setSelected(true);
                    } else if (!dataSnapshot.exists()) {
                        followButton.setSelected(false);
                    } else {
                        return;
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            };
        }

        // Counts the children under the channel's node in the follower base.
        followerCountListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // When exists() is false, or the count is 0, the text becomes "0". Each change re-sorts
                // and reanimates the follower bars.
                if (dataSnapshot.exists()) {
                    Long count = dataSnapshot.getChildrenCount();
                    if (count > 0) {
                        followerCount = count+"";
                    } else if (count == 0) {
                        followerCount = "0";
                    }
                } else if (!dataSnapshot.exists()) {
                    followerCount = "0";
                } else {
                    return;
                }
                followerCountView.setText(AppUtils.formatCount(Double.parseDouble(followerCount)));
                updateFollowerRows();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };

        // Counts the children under this channel's own node in the following base, the entries
        // written by writeFollowingAdd with this id as the first argument.
        followingCountListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    Long count = dataSnapshot.getChildrenCount();
                    if (count > 0) {
                        followingCount = count+"";
                    } else if (count == 0) {
                        followingCount = "0";
                    }
                } else if (!dataSnapshot.exists()) {
                    followingCount = "0";
                } else {
                    return;
                }
                followingCountView.setText(AppUtils.formatCount(Double.parseDouble(followingCount)));
                updateFollowerRows();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };

        if (session.isLoggedIn()) {
            // followListener is attached as a single-value read, so it sets the button state once
            // per view and later changes do not update it.
            new FireDataFollowerBase().ref.child(channelId).child(session.getChannelId()).addListenerForSingleValueEvent(followListener);
        }
        // The two count listeners stay attached until onDestroyView removes them by the same
        // paths.
        new FireDataFollowerBase().ref.child(channelId).addValueEventListener(followerCountListener);
        new FireDataFollowingBase().ref.child(channelId).addValueEventListener(followingCountListener);
    }
}
