/*
 * Shows a live subscriber count for one channel. It takes the channel id, title and thumbnail from
 * its HomeActivity host, or from saved state, then polls the channel once a second on a
 * java.util.Timer. The poll it picks depends on whether the channel matches the session's own
 * channel. A match polls with the host's token model and asks the host for a token refresh once it
 * expires; any other channel uses the default request. onChannelsLoaded takes a loaded channel
 * list, fills the icon, name and ticker count, and animates the count panel in. The timer is
 * cancelled on pause, detach and destroy, and initState builds a new one.
 */
package co.renlezo.youtubesubscribers.v2.fragments;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.transition.Fade;
import androidx.transition.TransitionSet;

import butterknife.ButterKnife;

import co.renlezo.youtubesubscribers.R;
import co.renlezo.youtubesubscribers.models.channels.ChannelItems;
import co.renlezo.youtubesubscribers.models.databases.TokenModel;
import co.renlezo.youtubesubscribers.v2.activities.HomeActivity;

import com.robinhood.ticker.TickerView;
import com.transitionseverywhere.extra.Scale;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.ViewAttributeHelper;
import unnamed.TransitionHelper;
import unnamed.StateKeys;
import unnamed.ImageRequest;
import unnamed.SessionManager;
import unnamed.AppUtils;
import unnamed.ChannelRequests;
import androidx.transition.ChangeBounds;
import unnamed.ImageLoader;
import unnamed.TickerCharacters;

public class CountdownFragment extends Fragment {
  /**
   * Shared by every instance and handed to the ticker in setupTicker as its character list.
   */
  public static final char[] digitCharacters = TickerCharacters.build();

  public Activity activity;
  public HomeActivity homeActivity;
  public SessionManager tokenStore;

  public View rootView;

  public RelativeLayout rlCountdownParent;
  public RelativeLayout rlSubscribers;

  public TextView tvDate;
  public TextView tvName;
  public TickerView tvCountSubscribers;

  public ImageView ivIcon;

  /**
   * Duration in milliseconds for the scale and fade transitions built in buildTransitions; the
   * ticker's own roll uses a separate 500.
   */
  public int animationDuration = 250;

  /**
   * Starts empty until loadFromHome or restoreState sets it. It then holds the host's back stack
   * top index as text, which checkCountdownEnd compares with the current index.
   */
  public String countdownTarget = "";
  public String channelId;
  public String clientId;
  public String clientSecret;
  public String channelTitle;
  public String channelThumbnailUrl;

  public Timer timer;
  public TransitionSet transitionSet;

  /**
   * Set to true once a token refresh has been requested, and back to false on the next tick that
   * finds a valid token, so one refresh is asked for per expiry.
   */
  public boolean countdownFinished;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Views are bound before initFromBundle because initState configures the ticker and date on
    // bound fields; homeActivity is already set because onAttach runs before onCreateView.
    rootView = inflater.inflate(R.layout.countdown_fragment, container, false);
    ButterKnife.bind(this, rootView);
    initFromBundle(savedInstanceState);
    return rootView;
  }


  @Override
  public void onAttach(Context context) {
    // The host must be a HomeActivity, since every later step reads channel data, the session and
    // the token through homeActivity.
    super.onAttach(context);
    Activity attachedActivity = null;
    try {
      attachedActivity = (Activity) context;
      activity = attachedActivity;
      homeActivity = (HomeActivity) attachedActivity;
    } catch (ClassCastException e) {
      throw new ClassCastException(attachedActivity.toString()
          + " must implement OnHeadlineSelectedListener");
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);

    // Only the channel identity and countdown target are saved; initState rebuilds the client id,
    // secret, session and timer on recreation.
    outState.putString(StateKeys.COUNTDOWN_TARGET, countdownTarget);
    outState.putString(StateKeys.CHANNEL_ID, channelId);
    outState.putString(StateKeys.CHANNEL_TITLE, channelTitle);
    outState.putString(StateKeys.CHANNEL_THUMBNAIL, channelThumbnailUrl);
  }

  @Override
  public void onDestroy() {
    // Timer.cancel may run several times across onPause, onDetach and onDestroy; later calls have
    // no effect.
    timer.cancel();
    super.onDestroy();
  }

  public void checkCountdownEnd() {
    // Restarts polling only when the stored target matches the host's current back stack top
    // index. For example, target "3" and index 3 compare equal as strings.
    if (countdownTarget.trim().equalsIgnoreCase("" + homeActivity.getBackStackTopIndex())) {
      timer.cancel();

      // initState creates a fresh Timer, which is needed because the old one was just cancelled
      // and a cancelled java.util.Timer rejects new tasks.
      initState();
      scheduleTimerTask();

      homeActivity.updateAdsForTab(homeActivity.getCurrentTab());
    }
  }


  /**
   * Sets the ticker to zero and shows the panel through the transition; clearSubscriberCount
   * performs the same steps.
   */
  public void resetSubscriberCount() {
    tvCountSubscribers.setText("0");
    animateSubscribers(true);
  }

  public void clearSubscriberCount() {
    tvCountSubscribers.setText("0");
    animateSubscribers(true);
  }

  /**
   * The anonymous TimerTasks use these static accessors to read and change the fragment's state
   * and to start requests.
   */
  public static HomeActivity getHomeActivity(CountdownFragment countdownFragment) {
    return countdownFragment.homeActivity;
  }

  public static void requestChannel(CountdownFragment countdownFragment, String channelId) {
    countdownFragment.startRequest(channelId);
  }

  public static void requestChannelWithToken(CountdownFragment countdownFragment,
                                             String channelId, TokenModel tokenModel) {
    countdownFragment.startChannelRequest(channelId, tokenModel);
  }

  public static boolean setCountdownFinished(CountdownFragment countdownFragment, boolean countdownFinished) {
    countdownFragment.countdownFinished = countdownFinished;
    return countdownFinished;
  }

  public static boolean isCountdownFinished(CountdownFragment countdownFragment) {
    return countdownFragment.countdownFinished;
  }

  public static String getChannelId(CountdownFragment countdownFragment) {
    return countdownFragment.channelId;
  }

  public final void scheduleTimerTask() {
    if (isSameChannel())
      scheduleCountdownRefresh();
    else if (!isSameChannel())
      scheduleSimpleRefresh();
  }

  /**
   * A null channelId makes this false, so such a fragment takes the simple refresh path.
   */
  public final boolean isSameChannel() {
    return tokenStore.getChannelId().trim().equals(channelId);
  }

  public final void scheduleCountdownRefresh() {
    // Runs on the Timer's background thread, first at once and then every 1000 ms at a fixed rate,
    // so each request starts off the main thread.
    timer.scheduleAtFixedRate(new TimerTask() {
      @Override
      public void run() {
        // Reload the channel while the token is valid, otherwise refresh the token once.
        if (getHomeActivity(CountdownFragment.this).getTokenModel() != null) {
          // Worked case: at time 1000 with expires_in 1000, this check passes but the strict one
          // below fails, so the tick neither reloads nor refreshes. At time 999 it reloads and
          // clears the finished flag.
          if (AppUtils.currentTime()
              <= getHomeActivity(CountdownFragment.this).getTokenModel().getExpires_in()) {
            if (AppUtils.currentTime()
                < getHomeActivity(CountdownFragment.this).getTokenModel().getExpires_in()) {
              setCountdownFinished(CountdownFragment.this, false);
              requestChannelWithToken(CountdownFragment.this,
                  getChannelId(CountdownFragment.this),
                  getHomeActivity(CountdownFragment.this).getTokenModel());
            }
            return;
          }
          // Reached only when the time is past expires_in; after the first refresh, the flag stops
          // later ticks from refreshing again.
          if (isCountdownFinished(CountdownFragment.this))
            return;
        } else if (getHomeActivity(CountdownFragment.this).getTokenModel() != null
            || isCountdownFinished(CountdownFragment.this)) {
          return;
        }
        // The flag is set right after asking the host for a new token, so later ticks return early
        // until a valid token resets it.
        getHomeActivity(CountdownFragment.this).refreshAccessToken();
        setCountdownFinished(CountdownFragment.this, true);
      }
    }, 0, 1000);
  }

  public final void scheduleSimpleRefresh() {
    timer.scheduleAtFixedRate(new TimerTask() {
      @Override
      public void run() {
        // Used for channels other than the session's own; each tick sends the default request
        // without a token.
        CountdownFragment.requestChannel(CountdownFragment.this, getChannelId(CountdownFragment.this));
      }
    }, 0, 1000);
  }

  public final void buildTransitions() {
    // Scale from 0.7 and fade apply only to rlSubscribers, while the untargeted ChangeBounds
    // covers bound changes of views under the transition root.
    transitionSet = new TransitionSet()
        .addTransition(new Scale(0.7f).addTarget(rlSubscribers).setDuration((long) animationDuration))
        .addTransition(new Fade().addTarget(rlSubscribers).setDuration((long) animationDuration))
        .addTransition(new ChangeBounds());
  }

  public final void loadFromHome() {
    channelId = homeActivity.getChannelId();
    channelTitle = homeActivity.getChannelTitle();
    channelThumbnailUrl = homeActivity.getChannelThumbnail();
    // Snapshot of the back stack top index taken on first load, which checkCountdownEnd later
    // matches against.
    countdownTarget = "" + homeActivity.getBackStackTopIndex();
  }

  public final void showDate() {
    // Formats the host's server time rather than the device clock, so the shown date follows the
    // server.
    final String datePublished = AppUtils.formatDate(homeActivity.getServerTime(), "MMMM dd, yyyy hh:mm a");
    tvDate.setText(datePublished);
  }

  public final void setupTicker() {
    tvCountSubscribers.setCharacterList(digitCharacters);
    Typeface typefaceNumber = ViewAttributeHelper.getTypeface(activity,
        getString(R.string.font_nexa_rust_sans_normal_black_5),
        getResources().getInteger(R.integer.font_nexa_rust_sans_normal_black_5_style));
    tvCountSubscribers.setTypeface(typefaceNumber);
    // Each digit change rolls for 500 ms and overshoots at the end.
    tvCountSubscribers.setAnimationDuration(500);
    tvCountSubscribers.setAnimationInterpolator(new OvershootInterpolator());
  }

  public final void initState() {
    clientId = homeActivity.getAppPackageName();
    clientSecret = homeActivity.getPackageSignature();
    tokenStore = homeActivity.getUserSession();
    // A new Timer is created on each call, so initState must run before any scheduleTimerTask
    // call.
    timer = new Timer();
    setupTicker();
    showDate();
  }

  public final void restoreState(Bundle savedInstanceState) {
    countdownTarget = savedInstanceState.getString(StateKeys.COUNTDOWN_TARGET);
    channelId = savedInstanceState.getString(StateKeys.CHANNEL_ID);
    channelTitle = savedInstanceState.getString(StateKeys.CHANNEL_TITLE);
    channelThumbnailUrl = savedInstanceState.getString(StateKeys.CHANNEL_THUMBNAIL);
  }

  public final void initFromBundle(Bundle savedInstanceState) {
    initState();

    // A fresh start loads the channel from the host and starts polling; a restored fragment reads
    // its saved values and schedules no timer here.
    if (savedInstanceState == null) {
      loadFromHome();
      scheduleTimerTask();
    } else {
      restoreState(savedInstanceState);
    }
  }

  public final void startChannelRequest(String playerId, TokenModel tokenModel) {
    ChannelRequests.fetchChannelWithToken(activity, clientId, clientSecret, playerId, tokenModel);
  }

  public final void startRequest(String playerId) {
    ChannelRequests.fetchChannelDefault(activity, clientId, clientSecret, playerId);
  }

  public void onChannelsLoaded(List<ChannelItems> channelItems) {
    // Only the first item is used. An empty list falls back to the host's stored title and
    // thumbnail and leaves the count unchanged.
    if (channelItems.size() > 0) {
      channelTitle = channelItems.get(0).getChannelSnippet().getTitle();
      channelThumbnailUrl = channelItems.get(0).getChannelSnippet().getChannelThumbnails().getDefaults().getUrl();
      // The host is updated too, so a later empty result falls back to these values.
      homeActivity.setChannelTitle(channelTitle);
      homeActivity.setChannelThumbnail(channelThumbnailUrl);
      String channelSubscriberCount = channelItems.get(0).getChannelStatistics().getSubscribeCount();
      try {
        ImageRequest request = ImageLoader.with(activity).newRequest();
        request.load(channelThumbnailUrl);
        ((ImageRequest) request.placeholder(R.drawable.circle_material))
            .into(AppUtils.imageTarget(activity, ivIcon));
      } catch (IllegalArgumentException ignored) {}
      tvName.setText(channelTitle);
      // The catch covers only the image load, so an IllegalArgumentException from it does not
      // skip the name, count and animation updates.
      tvCountSubscribers.setText(AppUtils.formatCount(channelSubscriberCount));
      // Passing true makes the panel visible through the transition.
      animateSubscribers(true);
    } else {
      ImageRequest request = ImageLoader.with(activity).newRequest();
      request.load(homeActivity.getChannelThumbnail());
      ((ImageRequest) request.placeholder(R.drawable.circle_material))
          .into(AppUtils.imageTarget(activity, ivIcon));
      tvName.setText(homeActivity.getChannelTitle());
    }
  }

  public void animateSubscribers(boolean animate) {
    buildTransitions();
    TransitionHelper.beginDelayedTransition(rlCountdownParent, transitionSet);
    // Visibility changes after the transition has been started on the parent, so the scale and
    // fade apply to this change.
    rlSubscribers.setVisibility(animate ? View.VISIBLE : View.GONE);
  }

  public void lilRemove() {
    homeActivity.onBackPressed();
  }

  @Override
  public void onDetach() {
    timer.cancel();
    super.onDetach();
  }

  @Override
  public void onPause() {
    // Polling stops on every pause; onResume restarts it only through checkCountdownEnd.
    timer.cancel();
    super.onPause();
  }

  @Override
  public void onResume() {
    // The countdown end is checked only when the host's current tab is 28; on any other tab the
    // fragment resumes without polling.
    if (homeActivity.getCurrentTab() == 28)
      checkCountdownEnd();
    super.onResume();
  }
}
