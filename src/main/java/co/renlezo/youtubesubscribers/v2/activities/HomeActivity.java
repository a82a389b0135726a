/*
 * Runs the app's main screen: one container holds stacked fragments, a side menu slides the main
 * panel aside, a toolbar changes its buttons for each screen, and a banner ad shows or hides.
 * fragmentTags and tabHistory are two parallel stacks, and their last entries give the top
 * fragment and the current numeric tab code; navigation, back presses and state saving all read
 * and write both. Sign-in runs Google Sign-In, then Firebase, then reads the user record, obtains
 * or refreshes an OAuth token, fetches the user's channel and registers it through ApiRequests,
 * with public on* methods taking the results. A Timer requests realtime data every second while
 * the activity is resumed, and billing callbacks decide whether ads count as removed.
 */
package co.renlezo.youtubesubscribers.v2.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.transition.ChangeBounds;
import androidx.transition.Slide;
import androidx.transition.TransitionSet;

import butterknife.ButterKnife;
import co.renlezo.youtubesubscribers.R;

import co.renlezo.youtubesubscribers.models.cards.ChannelRedModel;
import co.renlezo.youtubesubscribers.models.cards.SearchModel;
import co.renlezo.youtubesubscribers.models.cards.TimelineModel;
import co.renlezo.youtubesubscribers.models.channels.ChannelItems;
import co.renlezo.youtubesubscribers.models.channels.ChannelsListResponse;
import co.renlezo.youtubesubscribers.models.databases.TokenModel;
import co.renlezo.youtubesubscribers.models.databases.UserModel;
import co.renlezo.youtubesubscribers.models.dialogs.DialogConfirmationRemoveMessage;
import co.renlezo.youtubesubscribers.models.dialogs.DialogNotification;
import co.renlezo.youtubesubscribers.models.firebase.FireDataGoogleInfo;
import co.renlezo.youtubesubscribers.models.firebase.FireDataToken;
import co.renlezo.youtubesubscribers.models.firebase.FireDataUser;
import co.renlezo.youtubesubscribers.models.sepuluh.channel.insert.ChannelInsertOrUpdateItems;
import co.renlezo.youtubesubscribers.models.sepuluh.messages.MessagesListItems;
import co.renlezo.youtubesubscribers.models.sepuluh.realtime.RealtimeChannel;
import co.renlezo.youtubesubscribers.models.sepuluh.realtime.RealtimeDialog;
import co.renlezo.youtubesubscribers.models.sepuluh.realtime.RealtimeItems;
import co.renlezo.youtubesubscribers.models.sepuluh.realtime.RealtimeMessage;
import co.renlezo.youtubesubscribers.models.sepuluh.realtime.RealtimeNotification;
import co.renlezo.youtubesubscribers.models.sepuluh.realtime.RealtimeNow;
import co.renlezo.youtubesubscribers.models.sepuluh.subscribe.SubscribeListItems;
import co.renlezo.youtubesubscribers.models.sepuluh.timeline.loved.list.TimelineLovedListItems;
import co.renlezo.youtubesubscribers.models.token.TokenResponse;
import co.renlezo.youtubesubscribers.v2.adapters.LovedByAdapter;
import co.renlezo.youtubesubscribers.v2.adapters.SearchAdapter;
import co.renlezo.youtubesubscribers.v2.adapters.TimelineAdapter;
import co.renlezo.youtubesubscribers.v2.adapters.TimelineDetailAdapter;
import co.renlezo.youtubesubscribers.v2.adapters.TrendingAdapter;
import co.renlezo.youtubesubscribers.v2.fragments.ChangeLogDetailFragment;
import co.renlezo.youtubesubscribers.v2.fragments.ChangeLogFragment;
import co.renlezo.youtubesubscribers.v2.fragments.ChannelDetailFragment;
import co.renlezo.youtubesubscribers.v2.fragments.CountdownFragment;
import co.renlezo.youtubesubscribers.v2.fragments.DetailMessageFragment;
import co.renlezo.youtubesubscribers.v2.fragments.FollowersFragment;
import co.renlezo.youtubesubscribers.v2.fragments.FollowingFragment;
import co.renlezo.youtubesubscribers.v2.fragments.HelpCenterDetailFragment;
import co.renlezo.youtubesubscribers.v2.fragments.HelpCenterFragment;
import co.renlezo.youtubesubscribers.v2.fragments.LovedByFragment;
import co.renlezo.youtubesubscribers.v2.fragments.MessagesFragment;
import co.renlezo.youtubesubscribers.v2.fragments.NewMessageFragment;
import co.renlezo.youtubesubscribers.v2.fragments.NotificationsFragment;
import co.renlezo.youtubesubscribers.v2.fragments.RemoveAdsFragment;
import co.renlezo.youtubesubscribers.v2.fragments.ReportFragment;
import co.renlezo.youtubesubscribers.v2.fragments.SearchFragment;
import co.renlezo.youtubesubscribers.v2.fragments.TimelineDetailFragment;
import co.renlezo.youtubesubscribers.v2.fragments.TimelineFragment;
import co.renlezo.youtubesubscribers.v2.fragments.TrendingFragment;
import co.renlezo.youtubesubscribers.v2.fragments.VisitorsFragment;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.ApiCall;
import androidx.fragment.app.FragmentManager;
import unnamed.ViewAttributeHelper;
import unnamed.ApiCallback;
import unnamed.TransitionHelper;
import unnamed.BundleKeys;
import unnamed.ImageRequest;
import unnamed.ApiRequests;
import unnamed.SessionManager;
import androidx.fragment.app.FragmentTransaction;
import unnamed.AppUtils;
import unnamed.TokenRefresher;
import unnamed.HomeFragment;
import unnamed.BillingHelper;
import unnamed.ApiResponse;
import com.anjlab.android.iab.v3.TransactionDetails;
import unnamed.ApiClient;
import unnamed.ImageLoader;
import unnamed.SearchService;

public class HomeActivity extends AppCompatActivity
        implements GoogleApiClient.OnConnectionFailedListener, BillingHelper.Handler {
    /**
     * Offsets counted down from the top fragment for getFragmentByOffset: 1 is the fragment
     * directly under the top one, 2 the one under that, and so on.
     */
    public static int OFFSET_ONE_BACK = 1;
    public static int OFFSET_TWO_BACK = 2;
    public static int OFFSET_THREE_BACK = 3;

    /**
     * Request code for the Google Sign-In intent; onActivityResult only treats a result as a
     * sign-in result when its request code equals this value.
     */
    private static final int RC_GOOGLE_SIGN_IN = 9003;

    /**
     * Views of the shell layout, which ButterKnife.bind fills in onCreate; initialize and the menu
     * and toolbar methods use them directly, so they must be bound before initialize runs.
     */
    public EditText etTitle;
    public ImageView ivHomeMainShadow;
    public ImageView ivIcon;
    public LinearLayout lilBack;
    public LinearLayout lilContainer;
    public LinearLayout lilCount;
    public LinearLayout lilDelete;
    public LinearLayout lilHomeMenu;
    public LinearLayout lilLoading;
    public LinearLayout lilMenu;
    public LinearLayout lilNew;
    public LinearLayout lilRemove;
    public LinearLayout lilSearch;
    public LinearLayout lilTitle;
    public LinearLayout lilVisit;
    public AdView mAdView;
    public RelativeLayout rlChangeLogBorder;
    public RelativeLayout rlChannelsBorder;
    public RelativeLayout rlCountToolbar;
    public RelativeLayout rlCreatorAcademyBorder;
    public RelativeLayout rlFollowingBorder;
    public RelativeLayout rlHelpCenterBorder;
    public RelativeLayout rlHomeContainer;
    public RelativeLayout rlHomeMain;
    public RelativeLayout rlLockMain;
    public RelativeLayout rlLockMenu;
    public RelativeLayout rlLogin;
    public RelativeLayout rlMessagesBorder;
    public RelativeLayout rlMessagesNotif;
    public RelativeLayout rlNotificationsBorder;
    public RelativeLayout rlNotificationsNotif;
    public RelativeLayout rlRemoveAdsBorder;
    public RelativeLayout rlReportBorder;
    public RelativeLayout rlSearchBorder;
    public RelativeLayout rlSeparateMenu;
    public RelativeLayout rlSeparateMenu2;
    public RelativeLayout rlSeparatorToolbar;
    public RelativeLayout rlShadowToolbar;
    public RelativeLayout rlSignedIn;
    public RelativeLayout rlSignedOut;
    public RelativeLayout rlTimelineBorder;
    public RelativeLayout rlTrendingBorder;
    public RelativeLayout toolbarMain;
    public TextView tvChangeLog;
    public TextView tvChannels;
    public TextView tvCountToolbar;
    public TextView tvCreatorAcademy;
    public TextView tvFollowing;
    public TextView tvHelpCenter;
    public TextView tvLogout;
    public TextView tvMenuName;
    public TextView tvMenuSubtitle;
    public TextView tvMessages;
    public TextView tvMessagesCount;
    public TextView tvNotifications;
    public TextView tvNotificationsCount;
    public TextView tvRemoveAds;
    public TextView tvReport;
    public TextView tvSearch;
    public TextView tvTimeline;
    public TextView tvTrending;

    /**
     * Created in initBillingHelper; its callbacks arrive through the BillingHelper.Handler methods
     * below, and it is released in onDestroy.
     */
    public BillingHelper billingHelper;

    /**
     * Both contexts are set at the start of initialize; appContext is used for toasts, resources
     * and the session, activityContext for dialogs and API requests that need the activity.
     */
    public Activity activityContext;
    public Context appContext;

    /**
     * Built in initGoogleSignIn; the client is auto-managed by this activity and is needed for the
     * sign-in intent and for signOut.
     */
    public GoogleSignInOptions googleSignInOptions;
    public GoogleApiClient googleApiClient;

    /**
     * firebaseUser is refreshed by the auth listener and by restoreState; the listener is created
     * in initAuthListener, attached in onStart and detached in onStop.
     */
    public FirebaseAuth firebaseAuth;
    public FirebaseUser firebaseUser;
    public FirebaseAuth.AuthStateListener authStateListener;

    /**
     * userModel is the last user record read in loadUserData; tokenModel holds the current OAuth
     * token and is rebuilt after a refresh or from the saved Bundle.
     */
    public UserModel userModel;
    public TokenModel tokenModel;
    public SessionManager userSession;
    public FragmentManager fragmentManager;
    /**
     * Set by a successful sign-in result; loadUserData, fetchAccessToken, fetchChannelUserId and
     * onChannelInserted read its id, names, email, photo and server auth code.
     */
    public GoogleSignInAccount googleAccount;
    public ProgressDialog progressDialog;
    public DialogConfirmationRemoveMessage removeDialog;
    /**
     * Package name and signing signature, computed once in initialize and passed with each
     * ApiRequests call and token refresh.
     */
    public String packageName;
    public String packageSignature;

    /**
     * Rebuilt on each use by initTransitions and initToolbarTransitions; enterTransition slides
     * the banner, exitTransition slides the toolbar and its shadow.
     */
    public TransitionSet enterTransition;
    public TransitionSet exitTransition;

    /**
     * toast and lastBackPressTime hold the double-press-to-exit state of handleBackPress.
     */
    public Toast toast;
    public long lastBackPressTime = 0L;
    /**
     * Milliseconds taken from realtime data, reset to 0 when an item has no time part; saved and
     * restored with the instance state.
     */
    public long serverTime = 0L;

    /**
     * Tags of the fragments in the container, oldest first; the last tag names the visible
     * fragment. Tags are "fragments_" plus the list size at the time of adding, so the list must
     * change only through replaceFragment and popFragment.
     */
    public ArrayList<String> fragmentTags = new ArrayList<>();
    /**
     * Tab codes parallel to the screens, oldest first; the last entry is what getCurrentTab
     * returns. pushTab with status 1 resets it to a single entry, while status 2 appends one for a
     * drill-down screen.
     */
    public ArrayList<Integer> tabHistory = new ArrayList<>();

    /**
     * Tab code last passed to selectTab, which drives the menu highlight; the tab buttons compare
     * against it to skip reloading a screen already shown.
     */
    public int currentTab = 1;
    /**
     * Animation lengths in milliseconds; tab buttons wait animDuration so the fragment swap
     * happens after the menu has closed.
     */
    public long animDuration = 250L;
    public long shortAnimDuration = 250L;

    /**
     * Tab code that notifySignedIn receives once login completes in onChannelInserted;
     * notifySignedIn resets it to 0.
     */
    public int pendingTab;
    public boolean menuOpen = false;
    /**
     * Width in pixels read in readScreenMetrics; the open menu shifts the main panel by this width
     * minus the slide distance.
     */
    public int screenWidth;
    /**
     * menuMarginDp and slideDistanceDp are converted from dp to pixels before use; menuOffsetDp is
     * passed to translationY unconverted, so it acts as a pixel count.
     */
    public int menuMarginDp = 60;
    public int slideDistanceDp = 80;
    public int menuOffsetDp = 80;

    /**
     * True while the toolbar field takes a new query (set by setSearchMode(false)); the keyboard
     * search action and the search button only start a search while it is true.
     */
    public boolean searchActive;
    /**
     * searchQuery is the sanitized current query, empty when no search is shown; the channel
     * fields describe the channel that the channel screens open.
     */
    public String searchQuery;
    public String channelId;
    public String channelTitle;
    public String channelThumbnail;
    public boolean channelFlag;

    /**
     * Parameters that detail screens read through the getters below; all of these are saved to and
     * restored from the instance Bundle.
     */
    public String timelineQuery;
    public long lastSyncTime;
    public String detailKey;
    public String detailId;
    public long followingOwnerId;
    public long lastViewedId;
    public long lastTimestamp;
    public long messageId;
    public long pageCount;
    public long totalCount;
    public String messageTitle;
    public String subtitleText;
    public String ownerName;
    public long timelineOffset;

    /**
     * Posts a realtime request each second; replaced in onResume because a cancelled Timer cannot
     * be scheduled again.
     */
    public Timer refreshTimer;

    /**
     * View holders and models that list screens hand over to the screens they open through the
     * getters and setters below.
     */
    public SearchAdapter.SearchViewHolder searchViewHolder;
    public SearchModel searchModel;

    public TimelineAdapter.timelineTypeViewHolder timelineViewHolder;
    public TimelineModel timelineModel;
    public TimelineDetailAdapter.timelineDetailTypeViewHolder timelineDetailViewHolder;
    public TimelineModel selectedTimelineModel;
    public LovedByAdapter.lovedByTypeViewHolder lovedByViewHolder;
    public TimelineLovedListItems timelineLovedList;

    /**
     * Created after MobileAds initialization finishes in initAds; both stay null until then.
     */
    public AdRequest adRequest;
    public InterstitialAd interstitialAd;

    /**
     * Product ids from the latest subscription list; subscriptionsLoaded turns true after the
     * first list arrives and hasRemovedAds reflects the last checkRemovedAds run.
     */
    public ArrayList<String> subscriptionIds = new ArrayList<>();
    public boolean subscriptionsLoaded;
    public boolean hasRemovedAds;

    /**
     * Channel id read from the channels response in fetchChannelUserId; onChannelInserted prefers
     * it over the inserted record's id when it is non-empty.
     */
    public String channelUserId = "";

    /**
     * The realtime dialog currently built; handleRealtimeDialog reuses it while it is still
     * showing.
     */
    public DialogNotification notificationDialog;

    /**
     * Handles the keyboard's search key on the title field: it returns true to consume the action
     * even when searchActive is false, so the key then does nothing; other actions return false
     * and keep their default handling.
     */
    public TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (searchActive) {
                    performSearch();
                }
                return true;
            }
            return false;
        }
    };

    /**
     * BillingHelper.Handler callback; nothing needs to happen when purchase history is restored.
     */
    @Override
    public void onHistoryRestored() {
    }

    /**
     * Once billing is ready, the subscription list is requested only if loadOwned reports success;
     * both outcomes are logged.
     */
    @Override
    public void onBillingReady() {
        AppUtils.log("tss5", "billing initialized");

        String message;
        if (billingHelper.loadOwned()) {
            loadSubscriptions();
            message = "billing load owned";
        } else {
            message = "billing not load owned";
        }

        AppUtils.log("tss5", message);
    }

    /**
     * Shows a generic billing error toast; the response code and throwable are not shown to the
     * user.
     */
    @Override
    public void onBillingError(int responseCode, Throwable throwable) {
        Toast.makeText(appContext, getApplicationContext().getResources().getString(R.string.toast_billing_error), Toast.LENGTH_SHORT).show();
    }

    /**
     * After a purchase the owned products are reloaded, and when that succeeds the subscription
     * list is requested again so checkRemovedAds can hide the banner.
     */
    @Override
    public void onPurchased(String productId, TransactionDetails details) {
        Toast.makeText(appContext, getApplicationContext().getResources().getString(R.string.toast_purchase_success), Toast.LENGTH_SHORT).show();

        if (billingHelper.loadOwned()) {
            loadSubscriptions();
        }
    }

    /**
     * Views are bound before initialize because initialize sets the editor listener on etTitle and
     * measures the menu views; the slide animation matches the reverse one in finish.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);

        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        initialize(savedInstanceState);
    }

    @Override
    public void onResume() {
        // The Timer from onCreate or the last resume is cancelled and replaced, since scheduling
        // on a cancelled Timer throws IllegalStateException.
        refreshTimer.cancel();

        refreshTimer = new Timer();
        startRefreshTimer();

        // When resuming on the trending tab, the history is reset to that tab and its fragment is
        // rebuilt after the menu close animation, so the list is fresh after returning.
        if (getCurrentTab() == 2) {
            pushTab(2, 1);
            selectTab(2);
            animateMenu(false);
            runDelayed(new Runnable() {
                @Override
                public void run() {
                    showTrendingToolbar();
                    replaceFragmentNoBack(createTrendingFragment());
                }
            }, animDuration);
        }

        super.onResume();
    }

    /**
     * Stops realtime polling while the activity is not in the foreground.
     */
    @Override
    public void onPause() {
        refreshTimer.cancel();

        super.onPause();
    }

    /**
     * Stops polling and releases billing; the null check covers an activity destroyed before
     * initBillingHelper ran.
     */
    @Override
    public void onDestroy() {
        refreshTimer.cancel();

        if (billingHelper != null) {
            billingHelper.release();
        }

        super.onDestroy();
    }

    /**
     * The auth listener is attached only while the activity is started; it fires with the current
     * user soon after being added.
     */
    @Override
    public void onStart() {
        super.onStart();
        firebaseAuth.addAuthStateListener(authStateListener);
    }

    @Override
    public void onStop() {
        firebaseAuth.removeAuthStateListener(authStateListener);
        super.onStop();
    }

    /**
     * saveState stores every navigation field so restoreState can rebuild the same screen after
     * recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveState(outState);
    }

    /**
     * Four cases: with stacked screens and a closed menu, the top screen is dropped; with stacked
     * screens and an open menu, the menu closes; with no stacked screens and an open menu, the
     * double-press exit check runs; with no stacked screens and a closed menu, the menu opens.
     */
    @Override
    public void onBackPressed() {
        boolean showMenu;

        if (fragmentManager.getBackStackEntryCount() > 0) {
            if (!menuOpen) {
                // The tab code is removed before the fragment so that getCurrentTab below already
                // names the screen now on top, e.g. history [3, 14] becomes [3] and tab 3's
                // toolbar, timer and ad state are applied.
                removeTab(getBackStackTopIndex());
                popFragment(getLastFragmentIndex());

                applyTabState(getCurrentTab());
                refreshCurrentFragment(getCurrentTab());
                updateAdsForTab(getCurrentTab());
                return;
            }

            showMenu = false;
        } else if (menuOpen) {
            handleBackPress();
            return;
        } else {
            showMenu = true;
        }

        animateMenu(showMenu);
    }

    /**
     * A successful sign-in result is processed; a cancelled one is only logged. Every result,
     * sign-in or not, is then offered to BillingHelper.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        String message;
        if (requestCode == RC_GOOGLE_SIGN_IN && resultCode == RESULT_OK) {
            handleSignInResult(Auth.GoogleSignInApi.getSignInResultFromIntent(data));
            message = "on result ok";
            AppUtils.log("tsss", message);
        } else if (requestCode == RC_GOOGLE_SIGN_IN && resultCode == RESULT_CANCELED) {
            message = "on result not ok";
            AppUtils.log("tsss", message);
        }

        if (!billingHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Plays the reverse of the slide used when the activity opened.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Sets up contexts, session, Firebase, polling, billing, menu geometry, the progress dialog
     * and sign-in, then either builds the first screen or restores a saved one. The session must
     * exist before startRefreshTimer, because the first Timer tick runs at once and reads the user
     * id from it.
     */
    public final void initialize(Bundle savedInstanceState) {
        appContext = getApplicationContext();
        activityContext = this;
        packageName = activityContext.getPackageName();
        // The signature is computed once here and passed with every request that needs it.
        packageSignature = AppUtils.getSignature(activityContext.getPackageManager(), packageName);

        userSession = new SessionManager(appContext);
        fragmentManager = getSupportFragmentManager();

        firebaseAuth = FirebaseAuth.getInstance();

        etTitle.setOnEditorActionListener(editorActionListener);

        refreshTimer = new Timer();
        startRefreshTimer();

        resetSearchFields();
        initBillingHelper();
        readScreenMetrics();
        initMenuMargins();
        initProgressDialog();
        initAuthListener();
        initGoogleSignIn();

        // A fresh start opens the search screen and starts ads; a recreation rebuilds the saved
        // screen, and restoreState starts ads itself.
        if (savedInstanceState == null) {
            initTabs();
            initAds();
        } else {
            restoreState(savedInstanceState);
        }
    }

    /**
     * Handles a restore on the trending tab by rebuilding it: currentTab is set to 0 so that
     * tvTrending's check against tab 2 passes, e.g. saved tab 2 leads tvTrending to push 2,
     * reselect it and load a new trending fragment. Returns true so restoreState skips its generic
     * steps.
     */
    public final boolean handleSavedTabState() {
        if (currentTab == 2) {
            currentTab = 0;
            initAds();
            tvTrending();
            animateMenu(menuOpen);
            setSoftInputModeNothing();
            return true;
        }

        return false;
    }

    /**
     * Reads back the fields saveState wrote. tabHistory must be restored before handleTokenBundle,
     * because that method decides from getCurrentTab whether a token was saved.
     */
    public final void restoreState(Bundle savedInstanceState) {
        // Read directly because the auth listener is only attached in onStart, after this runs.
        firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        serverTime = savedInstanceState.getLong(BundleKeys.SERVER_TIME);
        fragmentTags = savedInstanceState.getStringArrayList(BundleKeys.FRAGMENT_TAGS);
        tabHistory = savedInstanceState.getIntegerArrayList(BundleKeys.TAB_HISTORY);
        currentTab = savedInstanceState.getInt(BundleKeys.CURRENT_TAB);
        menuOpen = savedInstanceState.getBoolean(BundleKeys.MENU_OPEN);
        searchQuery = savedInstanceState.getString(BundleKeys.SEARCH_QUERY);
        channelId = savedInstanceState.getString(BundleKeys.CHANNEL_ID);
        channelTitle = savedInstanceState.getString(BundleKeys.CHANNEL_TITLE);
        channelThumbnail = savedInstanceState.getString(BundleKeys.CHANNEL_THUMBNAIL);
        channelFlag = savedInstanceState.getBoolean(BundleKeys.CHANNEL_FLAG);
        handleTokenBundle(savedInstanceState, false);

        detailId = savedInstanceState.getString(BundleKeys.DETAIL_ID);
        detailKey = savedInstanceState.getString(BundleKeys.DETAIL_KEY);
        timelineQuery = savedInstanceState.getString(BundleKeys.TIMELINE_QUERY);
        timelineOffset = savedInstanceState.getLong(BundleKeys.TIMELINE_OFFSET);
        lastSyncTime = savedInstanceState.getLong(BundleKeys.LAST_SYNC_TIME);
        messageTitle = savedInstanceState.getString(BundleKeys.MESSAGE_TITLE);
        subtitleText = savedInstanceState.getString(BundleKeys.SUBTITLE_TEXT);
        messageId = savedInstanceState.getLong(BundleKeys.MESSAGE_ID);
        ownerName = savedInstanceState.getString(BundleKeys.OWNER_NAME);
        pageCount = savedInstanceState.getLong(BundleKeys.PAGE_COUNT);
        totalCount = savedInstanceState.getLong(BundleKeys.TOTAL_COUNT);

        // The trending tab is rebuilt rather than restored, so the generic restore below is
        // skipped for it.
        if (handleSavedTabState()) {
            return;
        }

        // The query is put back in the title field, the menu returns to its saved position, and
        // the toolbar is set for the restored tab.
        etTitle.setText("" + searchQuery);
        animateMenu(menuOpen);
        selectTab(currentTab);
        applyTabState(getCurrentTab());
        initAds();
        setSoftInputModeNothing();
    }

    /**
     * Keys must match the ones restoreState reads; any field added here needs a matching read
     * there.
     */
    public final void saveState(Bundle outState) {
        outState.putLong(BundleKeys.SERVER_TIME, serverTime);
        outState.putStringArrayList(BundleKeys.FRAGMENT_TAGS, fragmentTags);
        outState.putIntegerArrayList(BundleKeys.TAB_HISTORY, tabHistory);
        outState.putInt(BundleKeys.CURRENT_TAB, currentTab);
        outState.putBoolean(BundleKeys.MENU_OPEN, menuOpen);
        outState.putString(BundleKeys.SEARCH_QUERY, searchQuery);
        outState.putString(BundleKeys.CHANNEL_ID, channelId);
        outState.putString(BundleKeys.CHANNEL_TITLE, channelTitle);
        outState.putString(BundleKeys.CHANNEL_THUMBNAIL, channelThumbnail);
        outState.putBoolean(BundleKeys.CHANNEL_FLAG, channelFlag);
        // Stores the token only when handleTokenBundle's tab and channel checks pass.
        handleTokenBundle(outState, true);

        outState.putString(BundleKeys.DETAIL_ID, detailId);
        outState.putString(BundleKeys.DETAIL_KEY, detailKey);
        outState.putString(BundleKeys.TIMELINE_QUERY, timelineQuery);
        outState.putLong(BundleKeys.TIMELINE_OFFSET, timelineOffset);
        outState.putLong(BundleKeys.LAST_SYNC_TIME, lastSyncTime);
        outState.putString(BundleKeys.MESSAGE_TITLE, messageTitle);
        outState.putString(BundleKeys.SUBTITLE_TEXT, subtitleText);
        outState.putLong(BundleKeys.MESSAGE_ID, messageId);
        outState.putString(BundleKeys.OWNER_NAME, ownerName);
        outState.putLong(BundleKeys.PAGE_COUNT, pageCount);
        outState.putLong(BundleKeys.TOTAL_COUNT, totalCount);
    }

    // The token is only kept across restarts on screens that show the signed-in user's own channel
    public final void handleTokenBundle(Bundle bundle, boolean save) {
        // Any NullPointerException, e.g. a null tokenModel while saving or a null session channel
        // id, ends the method silently; when tokenModel is null the first put throws, so none of
        // the four token keys are written.
        try {
            // These tab codes are the channel screens; on any other tab the Bundle's token keys
            // are neither written nor read.
            if (getCurrentTab() == 6 || getCurrentTab() == 13 || getCurrentTab() == 15 || getCurrentTab() == 16 || getCurrentTab() == 21 || getCurrentTab() == 23) {
                // The token is kept only when the shown channel is the signed-in user's own,
                // compared after trimming the session's channel id.
                if (userSession.getChannelId().trim().equals(channelId)) {
                    if (save) {
                        bundle.putString(BundleKeys.REFRESH_TOKEN, tokenModel.getRefresh_token());
                        bundle.putString(BundleKeys.ACCESS_TOKEN, tokenModel.getAccess_token());
                        bundle.putLong(BundleKeys.EXPIRES_IN, tokenModel.getExpires_in());
                        bundle.putString(BundleKeys.TOKEN_TYPE, tokenModel.getToken_type());
                    } else {
                        String refresh_token = bundle.getString(BundleKeys.REFRESH_TOKEN);
                        String access_token = bundle.getString(BundleKeys.ACCESS_TOKEN);
                        long expires_in = bundle.getLong(BundleKeys.EXPIRES_IN);
                        String token_type = bundle.getString(BundleKeys.TOKEN_TYPE);

                        // Rebuilds the in-memory token from the four saved values; a missing key
                        // gives null for the strings and 0 for the expiry.
                        tokenModel = new TokenModel(refresh_token, access_token, expires_in, token_type);
                    }
                }
            }
        } catch (NullPointerException e) {
            // do nothing
        }
    }

    /**
     * Stacks a new screen over the current one, which is hidden and restored by the back button.
     */
    public void navigateTo(Fragment newFragment) {
        replaceFragment(newFragment, false, true);
    }

    /**
     * Adds the first screen; nothing is hidden and no back-stack entry is made, since there is
     * nothing beneath it.
     */
    public final void addBaseFragment(Fragment newFragment) {
        replaceFragment(newFragment, true, true);
    }

    /**
     * Swaps out the top screen for a new one in its place, without adding a back-stack entry.
     */
    public void replaceFragmentNoBack(Fragment newFragment) {
        replaceFragment(newFragment, false, false);
    }

    /**
     * Adds newFragment to the container under a new tag. With addToBackStack, the old top fragment
     * is hidden (unless isBase) and a back-stack entry is recorded; without it, the old top
     * fragment is removed and popFragment drops its tag before the new tag is built, so the name
     * is reused, e.g. tags [fragments_0, fragments_1] become [fragments_0, fragments_1] with the
     * new fragment under fragments_1.
     */
    public final void replaceFragment(Fragment newFragment, boolean isBase, boolean addToBackStack) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // The same enter and exit animations are used for forward transactions and for back-stack
        // pops.
        transaction.setCustomAnimations(
                R.anim.fragment_enter,
                R.anim.fragment_exit,
                R.anim.fragment_enter,
                R.anim.fragment_exit
        );

        if (addToBackStack) {
            if (!isBase) {
                // The old top fragment is hidden rather than removed so it keeps its view and
                // state; the back-stack entry lets popBackStack undo both the hide and the add.
                transaction.hide(fragmentManager.findFragmentByTag("" + fragmentTags.get(getLastFragmentIndex())));
                transaction.addToBackStack(null);
            }
            fragmentTags.add("fragments_" + fragmentTags.size());
            transaction.add(R.id.fragment_container, newFragment, fragmentTags.get(getLastFragmentIndex()));
        } else {
            transaction.remove(fragmentManager.findFragmentByTag("" + fragmentTags.get(getLastFragmentIndex())));
            // popFragment also asks the manager to pop the newest back-stack entry, and the tag
            // list shrinks by one before the new tag is built.
            popFragment(getLastFragmentIndex());

            fragmentTags.add("fragments_" + fragmentTags.size());
            transaction.add(R.id.fragment_container, newFragment, fragmentTags.get(getLastFragmentIndex()));
        }

        transaction.commit();
    }

    /**
     * Records which tab's screens notifySignedIn refreshes once a sign-in started from that tab
     * completes.
     */
    public void setPendingTab(int tabCode) {
        pendingTab = tabCode;
    }

    /**
     * The ad request is built only after MobileAds finishes initializing. When a banner loads,
     * visibility is set again for the current tab, and the interstitial is given its unit id but
     * is not loaded here.
     */
    public final void initAds() {
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                adRequest = new AdRequest.Builder().build();

                mAdView.loadAd(adRequest);
                mAdView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        updateAdsForTab(getCurrentTab());
                    }
                });

                interstitialAd = new InterstitialAd(HomeActivity.this);
                interstitialAd.setAdUnitId(getResources().getString(R.string.InterstitialAd));
            }
        });
    }

    /**
     * Maps each tab code to banner shown or hidden; codes not listed, such as 20, leave the banner
     * as it is. updateAdVisibility still keeps the banner hidden once ads are removed.
     */
    public void updateAdsForTab(int nextTabCode) {
        switch (nextTabCode) {
            case 1:
            case 2:
            case 3:
            case 5:
            case 7:
            case 8:
            case 17:
            case 22:
            case 24:
            case 25:
            case 26:
                updateAdVisibility(true);
                break;
            case 4:
            case 6:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 18:
            case 19:
            case 21:
            case 23:
            case 27:
            case 28:
                updateAdVisibility(false);
                break;
            default:
                break;
        }
    }

    /**
     * The second argument is a string resource fetched by its numeric id; initialize starts the
     * connection whose readiness arrives in onBillingReady.
     */
    public final void initBillingHelper() {
        billingHelper = new BillingHelper(this, getApplicationContext().getResources().getString(2131623966), this);
        billingHelper.initialize();
    }

    /**
     * First-launch state: history [1], search highlighted, the toolbar field editable, the menu
     * shown open at once, and the search screen as the base fragment.
     */
    public final void initTabs() {
        pushTab(1, 1);
        selectTab(1);
        setSearchMode(false);
        setSoftInputModeNothing();
        openMenuInstantly();
        addBaseFragment(createSearchFragment());
    }

    /**
     * Only the width is kept; animateMenuPosition uses it to place the shifted main panel.
     */
    public final void readScreenMetrics() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
    }

    /**
     * On each auth change firebaseUser is refreshed; with a user present, the menu header follows
     * the session's login flag, and with none the change is only logged.
     */
    public final void initAuthListener() {
        authStateListener = new FirebaseAuth.AuthStateListener() {
            @Override
            public void onAuthStateChanged(FirebaseAuth auth) {
                firebaseUser = auth.getCurrentUser();

                if (firebaseUser != null) {
                    AppUtils.log("tsss", "init firebase auth -> success");
                    updateSignInUi(userSession.isLoggedIn());
                } else {
                    AppUtils.log("tsss", "init firebase auth -> failed");
                }
            }
        };
    }

    /**
     * Requests an extra scope from a resource, an ID token for Firebase sign-in, a server auth
     * code for fetchAccessToken, and the email. enableAutoManage ties the client's connection to
     * this activity and routes failures to onConnectionFailed.
     */
    public final void initGoogleSignIn() {
        googleSignInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestScopes(new Scope(activityContext.getResources().getString(R.string.scope_youtube)))
                .requestIdToken(activityContext.getResources().getString(R.string.client_id))
                .requestServerAuthCode(activityContext.getResources().getString(R.string.client_id))
                .requestEmail()
                .build();

        googleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, googleSignInOptions)
                .build();
    }

    /**
     * Success shows the progress dialog and continues to Firebase sign-in; failure resets the menu
     * header to signed out and closes the dialog.
     */
    public final void handleSignInResult(GoogleSignInResult result) {
        if (result.isSuccess()) {
            progressDialog.show();

            googleAccount = result.getSignInAccount();
            firebaseAuthWithGoogle(googleAccount);
        } else {
            updateSignInUi(false);
            progressDialog.dismiss();
        }
    }

    /**
     * The result returns to onActivityResult under RC_GOOGLE_SIGN_IN.
     */
    public void startGoogleSignIn() {
        startActivityForResult(Auth.GoogleSignInApi.getSignInIntent(googleApiClient), RC_GOOGLE_SIGN_IN);
    }

    public final void animateMenu(boolean open) {
        animateMenuPosition(open, animDuration);
    }

    /**
     * Opens the menu with zero duration, so it appears open without animation.
     */
    public final void openMenuInstantly() {
        animateMenuPosition(true, 0L);
    }

    /**
     * Opening shifts the main panel right by screenWidth minus the slide distance and scales it to
     * 80%, e.g. a 1080 px wide screen at density 3 gives 240 px and a shift of 840 px. rlLockMain
     * covers the panel so a tap closes the menu. menuOpen changes at once, not when the animation
     * ends, and the duration passed in is returned.
     */
    public final long animateMenuPosition(boolean open, long duration) {
        if (open) {
            float slideDistance = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    slideDistanceDp,
                    getResources().getDisplayMetrics()
            );

            rlHomeMain.animate()
                    .setDuration(duration)
                    .translationX(screenWidth - slideDistance)
                    .scaleX(0.8f)
                    .scaleY(0.8f)
                    .start();

            ivHomeMainShadow.animate()
                    .setDuration(duration)
                    .translationX(screenWidth - slideDistance)
                    .scaleY(0.87f)
                    .start();

            lilHomeMenu.animate()
                    .setDuration(duration)
                    .alpha(1)
                    .translationY(0)
                    .start();

            rlLockMain.setVisibility(View.VISIBLE);
            rlLockMain.animate()
                    .setDuration(duration)
                    .alpha(0.6f)
                    .start();

            // The menu lock is removed while the menu is open so its entries take taps, and
            // restored when it closes.
            rlLockMenu.setVisibility(View.GONE);
            menuOpen = true;
        } else {
            rlHomeMain.animate()
                    .setDuration(duration)
                    .translationX(0)
                    .scaleX(1)
                    .scaleY(1)
                    .start();

            ivHomeMainShadow.animate()
                    .setDuration(duration)
                    .translationX(0)
                    .scaleY(1)
                    .start();

            lilHomeMenu.animate()
                    .setDuration(duration)
                    .alpha(0)
                    .translationY(menuOffsetDp)
                    .start();

            rlLockMain.animate()
                    .setDuration(duration)
                    .alpha(0)
                    .start();

            // The overlay is hidden only after its fade ends, so it fades out visibly; until then
            // it still takes taps.
            runDelayed(new Runnable() {
                @Override
                public void run() {
                    rlLockMain.setVisibility(View.GONE);
                }
            }, duration);

            rlLockMenu.setVisibility(View.VISIBLE);
            menuOpen = false;
        }

        return duration;
    }

    /**
     * Each branch returns early when its layout is already visible, so repeated calls neither
     * reload the avatar nor clear the name again. Signed in, the name and avatar come from the
     * session details with a placeholder until the image loads.
     */
    public final void updateSignInUi(boolean isSignedIn) {
        if (isSignedIn) {
            if (rlSignedIn.getVisibility() == View.VISIBLE) {
                return;
            }

            rlSignedIn.setVisibility(View.VISIBLE);
            rlSignedOut.setVisibility(View.GONE);

            tvMenuName.setText("" + userSession.getUserDetails().get("name"));

            ImageRequest imageRequest = ImageLoader.with(appContext).request();
            imageRequest.load(userSession.getUserDetails().get("imgUrl"));
            ((ImageRequest) imageRequest.placeholder(R.drawable.avatar_placeholder)).into(AppUtils.imageTarget(appContext, ivIcon));
        } else if (!isSignedIn) {
            if (rlSignedOut.getVisibility() == View.VISIBLE) {
                return;
            }

            rlSignedIn.setVisibility(View.GONE);
            rlSignedOut.setVisibility(View.VISIBLE);

            tvMenuName.setText("");
            ivIcon.setImageResource(android.R.color.transparent);
        }
    }

    /**
     * Gives the menu name, subtitle and both separators the same right margin, e.g. 60 dp at
     * density 3 becomes 180 px, presumably keeping them clear of the shifted main panel.
     */
    public final void initMenuMargins() {
        ViewGroup.MarginLayoutParams menuNameParams =
                (ViewGroup.MarginLayoutParams) tvMenuName.getLayoutParams();
        ViewGroup.MarginLayoutParams subtitleParams =
                (ViewGroup.MarginLayoutParams) tvMenuSubtitle.getLayoutParams();
        ViewGroup.MarginLayoutParams sep1Params =
                (ViewGroup.MarginLayoutParams) rlSeparateMenu.getLayoutParams();
        ViewGroup.MarginLayoutParams sep2Params =
                (ViewGroup.MarginLayoutParams) rlSeparateMenu2.getLayoutParams();

        int menuMarginPx = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                menuMarginDp,
                getResources().getDisplayMetrics()
        );

        menuNameParams.rightMargin = menuMarginPx;
        subtitleParams.rightMargin = menuMarginPx;
        sep1Params.rightMargin = menuMarginPx;
        sep2Params.rightMargin = menuMarginPx;

        tvMenuName.setLayoutParams(menuNameParams);
        tvMenuSubtitle.setLayoutParams(subtitleParams);
        rlSeparateMenu.setLayoutParams(sep1Params);
        rlSeparateMenu2.setLayoutParams(sep2Params);
    }

    /**
     * Builds the transition that toggleToolbar runs: bounds change plus the toolbar and its shadow
     * sliding from the top, all lasting shortAnimDuration.
     */
    public final void initToolbarTransitions() {
        exitTransition = new TransitionSet()
                .addTransition(new ChangeBounds().setDuration(shortAnimDuration))
                .addTransition(new Slide(Gravity.TOP)
                        .addTarget((View) rlShadowToolbar)
                        .setDuration(shortAnimDuration)
                )
                .addTransition(new Slide(Gravity.TOP)
                        .addTarget((View) toolbarMain)
                        .setDuration(shortAnimDuration)
                );
    }

    /**
     * Builds the transition that updateAdVisibility runs: bounds change plus the banner sliding
     * from the bottom.
     */
    public final void initTransitions() {
        enterTransition = new TransitionSet()
                .addTransition(new ChangeBounds().setDuration(shortAnimDuration))
                .addTransition(new Slide(Gravity.BOTTOM)
                        .addTarget((View) mAdView)
                        .setDuration(shortAnimDuration)
                );
    }

    /**
     * The first press, or one more than 4000 ms after the last, shows a toast and stores the time;
     * a press within that window exits. For example, a press at 10000 then 12000 exits, since
     * 10000 is not below 8000, while a second press at 15000 shows the toast again.
     */
    public final void handleBackPress() {
        if (lastBackPressTime < System.currentTimeMillis() - 4000) {
            toast = Toast.makeText(this, "Press'Back' button to exit", Toast.LENGTH_SHORT);
            toast.show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            if (toast != null) {
                toast.cancel();
            }
            super.onBackPressed();
            finish();
        }
    }

    public boolean isSubscriptionsLoaded() {
        return subscriptionsLoaded;
    }

    public boolean hasRemovedAds() {
        return hasRemovedAds;
    }

    /**
     * Replaces the stored product ids and runs checkRemovedAds after the last one is added. An
     * empty list skips the loop, so checkRemovedAds does not run and hasRemovedAds keeps its
     * previous value.
     */
    public void onSubscriptionsLoaded(List<SubscribeListItems> subscribeListItems) {
        subscriptionsLoaded = true;

        subscriptionIds.clear();

        for (int i = 0; i < subscribeListItems.size(); i++) {
            subscriptionIds.add(subscribeListItems.get(i).getProduct_id());

            if (i == subscribeListItems.size() - 1) {
                checkRemovedAds();
            }
        }
    }

    // Ads count as removed when any owned product is one of the known subscriptions
    public void checkRemovedAds() {
        // Walks the owned ids; the first one found in subscriptionIds sets hasRemovedAds and hides
        // the banner at once. If none match, the flag turns false but the banner is left as it is
        // until updateAdsForTab runs again.
        Iterator<String> iterator = billingHelper.getOwnedIds().iterator();

        String message;
        while (true) {
            if (!iterator.hasNext()) {
                hasRemovedAds = false;
                message = "NOT has removed ads";
                break;
            }

            String productId = iterator.next();
            if (subscriptionIds.contains(productId)) {
                hasRemovedAds = true;

                updateAdVisibility(false);
                message = "HAS removed ads";

                break;
            }
        }

        AppUtils.log("tss5", message);
    }

    /**
     * The transition is rebuilt and started before the change so the banner slides; once ads are
     * removed the banner is hidden whatever show asks for.
     */
    public void updateAdVisibility(boolean show) {
        initTransitions();

        TransitionHelper.beginDelayedTransition(rlHomeContainer, enterTransition);

        if (!hasRemovedAds()) {
            mAdView.setVisibility(show ? View.VISIBLE : View.GONE);
        } else if (hasRemovedAds()) {
            mAdView.setVisibility(View.GONE);
        }
    }

    /**
     * Trades the Google ID token for a Firebase credential. The listener is tied to this activity,
     * so it is dropped if the activity stops first; failure signs out, success continues with
     * loadUserData.
     */
    public final void firebaseAuthWithGoogle(GoogleSignInAccount account) {
        AuthCredential credential = GoogleAuthProvider.getCredential(account.getIdToken(), null);
        firebaseAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if (!task.isSuccessful()) {
                            AppUtils.log("tsss", "firebase auth with google -> failed");
                            signOut();
                        } else {
                            AppUtils.log("tsss", "firebase auth with google -> success");
                            loadUserData();
                        }
                    }
                });
    }

    /**
     * Reads the user record once. A stored non-empty channel id goes to the session, the Google
     * profile is updated under the existing key or written fresh, and then an existing token is
     * refreshed or a new one is fetched with the server auth code. A NullPointerException while
     * reading, e.g. a missing record or a null googleAccount, is only logged.
     */
    public final void loadUserData() {
        FireDataUser fireDataUser = new FireDataUser();
        fireDataUser.ref.child(firebaseUser.getUid())
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {

                        try {
                            UserModel userModel = dataSnapshot.getValue(UserModel.class);
                            HomeActivity.this.userModel = userModel;

                            if (dataSnapshot.child("channel_id").exists()) {
                                if (userModel.getChannel_id() != null && !userModel.getChannel_id().equalsIgnoreCase("")) {
                                    userSession.setChannelId(userModel.getChannel_id());
                                }
                            }

                            if (dataSnapshot.child("google_info").exists()) {
                                AppUtils.log("tsss", "google info is exist");

                                // The first key of the stored google_info map is taken as the
                                // entry to update.
                                String id = userModel.getGoogle_info().keySet().toArray()[0].toString();
                                FireDataGoogleInfo fireDataGoogleInfo = new FireDataGoogleInfo();
                                fireDataGoogleInfo.writeGoogleInfoUpdate(
                                        firebaseUser.getUid(),
                                        id,
                                        googleAccount.getId(),
                                        googleAccount.getDisplayName(),
                                        googleAccount.getGivenName(),
                                        googleAccount.getFamilyName(),
                                        "" + googleAccount.getPhotoUrl(),
                                        googleAccount.getEmail()
                                );
                            } else {
                                AppUtils.log("tsss", "google info isn't exist");

                                FireDataGoogleInfo fireDataGoogleInfo = new FireDataGoogleInfo();
                                fireDataGoogleInfo.writeGoogleInfoBasic(
                                        firebaseUser.getUid(),
                                        googleAccount.getId(),
                                        googleAccount.getDisplayName(),
                                        googleAccount.getGivenName(),
                                        googleAccount.getFamilyName(),
                                        "" + googleAccount.getPhotoUrl(),
                                        googleAccount.getEmail()
                                );
                            }

                            clearPendingAction();

                            if (dataSnapshot.child("token").exists()) {
                                AppUtils.log("tsss", "token info is exist");
                                AppUtils.log("tss4", "token info is exist");

                                refreshAccessToken();
                            } else {
                                AppUtils.log("tsss", "token info isn't exist");

                                fetchAccessToken(googleAccount.getServerAuthCode());
                            }
                        } catch (NullPointerException e) {
                            AppUtils.log("tsss", "setup data null exception");
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
    }

    /**
     * Starts the Google sign-out and, without waiting, closes the progress dialog, clears the
     * session and signs out of Firebase. When the Google sign-out reports success, the menu header
     * is reset and the screen returns to a fresh search with history [1].
     */
    public final void signOut() {
        Auth.GoogleSignInApi.signOut(googleApiClient)
                .setResultCallback(new ResultCallback<Status>() {
                    @Override
                    public void onResult(Status status) {
                        if (status.isSuccess()) {
                            updateSignInUi(false);

                            clearPendingState();

                            pushTab(1, 1);
                            selectTab(1);
                            setSearchMode(false);

                            replaceFragmentNoBack(createSearchFragment());
                        }
                    }
                });
        progressDialog.dismiss();

        userSession.clearSession();

        FirebaseAuth.getInstance().signOut();
    }

    public final void clearPendingAction() {
    }

    public final void clearPendingState() {
    }

    /**
     * Reads the user record for its token value, turns it into the token node key, reads the
     * refresh token there and sends a refresh request. A 200-range reply writes and keeps the new
     * access token and fetches the channel; read cancellations and request failures only log, and
     * request failures close the progress dialog.
     */
    public void refreshAccessToken() {
        FireDataUser fireDataUser = new FireDataUser();
        fireDataUser.ref.child(firebaseUser.getUid())
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        String token_key = AppUtils.toTokenKey(dataSnapshot.getValue(UserModel.class).getToken());

                        FireDataToken fireDataToken = new FireDataToken();
                        fireDataToken.ref.child(token_key)
                                .addListenerForSingleValueEvent(new ValueEventListener() {
                                    @Override
                                    public void onDataChange(DataSnapshot tokenSnapshot) {
                                        // A token node without a value makes getValue return null,
                                        // and this line then throws inside the callback.
                                        String refreshToken = tokenSnapshot.getValue(TokenModel.class).getRefresh_token();

                                        ApiClient.getTokenClient()
                                                .create(SearchService.class)
                                                .refreshToken(
                                                        getString(R.string.token_header),
                                                        getString(R.string.grant_type_refresh),
                                                        getString(R.string.client_id),
                                                        getString(R.string.client_secret),
                                                        "",
                                                        refreshToken
                                                )
                                                .enqueue(new ApiCallback<TokenResponse>() {
                                                    @Override
                                                    public void onFailure(ApiCall<TokenResponse> call, Throwable t) {
                                                        logCurrentChannel();
                                                        progressDialog.dismiss();
                                                    }

                                                    @Override
                                                    public void onResponse(ApiCall<TokenResponse> call, ApiResponse<TokenResponse> response) {
                                                        if (!response.isSuccessful()) {
                                                            logCurrentChannel();

                                                            // A 400 from the refresh call falls back to a full
                                                            // code exchange with the account's auth code. Other
                                                            // failures are logged and close the progress dialog.
                                                            if (response.code() == 400) {
                                                                fetchAccessToken(googleAccount.getServerAuthCode());
                                                            } else {
                                                                progressDialog.dismiss();
                                                            }
                                                        } else {
                                                            TokenResponse tokenResponse = response.body();
                                                            // The same expiry value is written to the database
                                                            // and kept in tokenModel, so both agree.
                                                            long expiresInMilliSeconds = AppUtils.expiryTime(3000);
                                                            FireDataToken fireDataToken = new FireDataToken();
                                                            fireDataToken.writeTokenRefresh(
                                                                    firebaseUser.getUid(),
                                                                    token_key,
                                                                    tokenResponse.getAccessToken(),
                                                                    expiresInMilliSeconds,
                                                                    tokenResponse.getTokenType()
                                                            );

                                                            // This three-argument model has no refresh token;
                                                            // the refresh token stays only in the database.
                                                            tokenModel = new TokenModel(
                                                                    tokenResponse.getAccessToken(),
                                                                    expiresInMilliSeconds,
                                                                    tokenResponse.getTokenType()
                                                            );

                                                            AppUtils.log("tsss", tokenResponse.getTokenType());

                                                            // The authorization header is the token type, a
                                                            // space and the access token, e.g. "Bearer abc".
                                                            fetchChannelUserId(tokenResponse.getTokenType() + " " + tokenResponse.getAccessToken());
                                                        }
                                                    }
                                                });
                                    }

                                    @Override
                                    public void onCancelled(DatabaseError databaseError) {
                                        logCurrentChannel();
                                    }
                                });
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        logCurrentChannel();
                    }
                });
    }

    /**
     * Follows the same two reads as refreshAccessToken but hands the refresh to TokenRefresher.
     * The catch only covers exceptions thrown while starting the first read, such as a null
     * firebaseUser; errors inside the callbacks are not caught here, and cancellations are
     * ignored.
     */
    public void syncToken() {
        try {
            FireDataUser fireDataUser = new FireDataUser();
            fireDataUser.ref.child(firebaseUser.getUid())
                    .addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            String token_key = AppUtils.toTokenKey(dataSnapshot.getValue(UserModel.class).getToken());

                            FireDataToken fireDataToken = new FireDataToken();
                            fireDataToken.ref.child(token_key)
                                    .addListenerForSingleValueEvent(new ValueEventListener() {
                                        @Override
                                        public void onDataChange(DataSnapshot tokenSnapshot) {
                                            String refreshToken = tokenSnapshot.getValue(TokenModel.class).getRefresh_token();

                                            TokenRefresher.refresh(HomeActivity.this, packageName, packageSignature, firebaseUser.getUid(), token_key, refreshToken);
                                        }

                                        @Override
                                        public void onCancelled(DatabaseError databaseError) {
                                            // do nothing
                                        }
                                    });
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                            // do nothing
                        }
                    });
        } catch (NullPointerException e) {
            // do nothing
        }
    }

    /**
     * Only logs; the failure paths of the token calls use it as a marker.
     */
    public final void logCurrentChannel() {
        AppUtils.log("tss5", "getting current channel");
    }

    /**
     * Exchanges a server auth code for tokens. An empty api_url resource stops it with a toast
     * before any request. On success the token is written to Firebase, the user is registered with
     * the tokens, and the channel lookup starts with the new access token.
     */
    public final void fetchAccessToken(final String authCode) {
        if (getString(R.string.api_url).isEmpty()) {
            Toast.makeText(getApplicationContext(), "Error when obtain data", Toast.LENGTH_LONG).show();
            return;
        }

        ApiClient.getTokenClient()
                .create(SearchService.class)
                .exchangeCode(
                        getString(R.string.token_header),
                        getString(R.string.grant_type_authorization),
                        getString(R.string.client_id),
                        getString(R.string.client_secret),
                        "",
                        authCode
                )
                .enqueue(new ApiCallback<TokenResponse>() {
                    @Override
                    public void onFailure(ApiCall<TokenResponse> call, Throwable t) {
                        // The toast shows the throwable's string form, e.g. its class and message.
                        Toast.makeText(getApplicationContext(), "" + t, Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onResponse(ApiCall<TokenResponse> call, ApiResponse<TokenResponse> response) {
                        // On failure the toast shows the HTTP status code, and the progress dialog
                        // is closed.
                        if (!response.isSuccessful()) {
                            Toast.makeText(getApplicationContext(), "Connection Error, " + response.code(), Toast.LENGTH_LONG).show();
                            progressDialog.dismiss();
                        } else {
                            TokenResponse tokenResponse = response.body();
                            FireDataToken fireDataToken = new FireDataToken();
                            fireDataToken.writeTokenBasic(
                                    firebaseUser.getUid(),
                                    tokenResponse.getRefreshToken(),
                                    tokenResponse.getAccessToken(),
                                    AppUtils.expiryTime(3000),
                                    tokenResponse.getTokenType()
                            );

                            ApiRequests.insertUserMinimal(
                                    activityContext,
                                    packageName,
                                    packageSignature,
                                    3,
                                    googleAccount.getId(),
                                    activityContext.getResources().getString(R.string.login_provider),
                                    googleAccount.getDisplayName(),
                                    googleAccount.getEmail(),
                                    "" + googleAccount.getPhotoUrl(),
                                    tokenResponse.getAccessToken(),
                                    tokenResponse.getRefreshToken(),
                                    tokenResponse.getTokenType(),
                                    AppUtils.expiryTime(3000)
                            );

                            fetchChannelUserId(tokenResponse.getTokenType() + " " + tokenResponse.getAccessToken());

                            AppUtils.log("tsss", "getting token milis success");
                        }
                    }
                });
    }

    /**
     * Looks up the signed-in user's channel with the given authorization, package name and
     * signature. A non-success reply or a missing item list signs out; otherwise the first
     * channel's details and counts are registered and written to the user record.
     */
    public final void fetchChannelUserId(String authorization) {
        if (getString(R.string.api_url).isEmpty()) {
            Toast.makeText(getApplicationContext(), "Error when obtain data", Toast.LENGTH_LONG).show();
            return;
        }

        AppUtils.log("tss4", "getting channel user id");

        ApiClient.getYoutubeClient()
                .create(SearchService.class)
                .getChannels(
                        getPackageName(),
                        AppUtils.getSignature(getPackageManager(), getPackageName()),
                        authorization,
                        getString(R.string.channel_part),
                        getString(R.string.channel_filter),
                        getString(R.string.api_url)
                )
                .enqueue(new ApiCallback<ChannelsListResponse>() {
                    @Override
                    public void onFailure(ApiCall<ChannelsListResponse> call, Throwable t) {
                        Toast.makeText(getApplicationContext(), "" + t, Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onResponse(ApiCall<ChannelsListResponse> call, ApiResponse<ChannelsListResponse> response) {
                        if (!response.isSuccessful()) {
                            Toast.makeText(getApplicationContext(), "Connection Error, " + response.code(), Toast.LENGTH_LONG).show();
                            signOut();
                        } else {
                            AppUtils.log("tsss", "getting channel user id success");

                            ChannelsListResponse channelsListResponse = response.body();
                            List<ChannelItems> channelItems = channelsListResponse.getChannelItems();
                            // When the list is not null it must hold at least one item, since the
                            // first item is read directly, and its counts must be numeric text
                            // because Long.parseLong throws NumberFormatException otherwise.
                            if (channelItems != null) {
                                channelUserId = channelItems.get(0).getId();

                                ApiRequests.insertUserWithDefaults(
                                        activityContext,
                                        packageName,
                                        packageSignature,
                                        2,
                                        googleAccount.getId(),
                                        activityContext.getResources().getString(R.string.login_provider),
                                        googleAccount.getDisplayName(),
                                        googleAccount.getEmail(),
                                        "" + googleAccount.getPhotoUrl(),
                                        0L,
                                        0L,
                                        channelsListResponse.getChannelItems().get(0).getChannelSnippet().getTitle(),
                                        channelsListResponse.getChannelItems().get(0).getChannelSnippet().getDescription(),
                                        channelsListResponse.getChannelItems().get(0).getChannelSnippet().getChannelThumbnails().getDefaults().getUrl(),
                                        channelUserId,
                                        Long.parseLong(channelsListResponse.getChannelItems().get(0).getChannelStatistics().getSubscribeCount()),
                                        Long.parseLong(channelsListResponse.getChannelItems().get(0).getChannelStatistics().getVideoCount()),
                                        Long.parseLong(channelsListResponse.getChannelItems().get(0).getChannelStatistics().getViewCount()),
                                        Long.parseLong(channelsListResponse.getChannelItems().get(0).getChannelStatistics().getCommentCount())
                                );

                                FireDataUser fireDataUser = new FireDataUser();
                                // Writes the user record with the channel id, current time twice,
                                // title and default thumbnail URL.
                                fireDataUser.writeUser(
                                        firebaseUser.getUid(),
                                        channelUserId,
                                        AppUtils.currentTime(),
                                        AppUtils.currentTime(),
                                        channelsListResponse.getChannelItems().get(0).getChannelSnippet().getTitle(),
                                        channelsListResponse.getChannelItems().get(0).getChannelSnippet().getChannelThumbnails().getDefaults().getUrl()
                                );
                            } else {
                                Toast.makeText(getApplicationContext(),
                                        "Login Failed! Please check your youtube account or try another account",
                                        Toast.LENGTH_LONG
                                ).show();
                                signOut();
                            }
                        }
                    }
                });
    }

    /**
     * Finishes login: the session channel id is set from the inserted record, then replaced by
     * channelUserId when that is non-empty. The login session is created only if none exists,
     * which also updates the menu and refreshes screens for pendingTab; the progress dialog closes
     * in both cases.
     */
    public void onChannelInserted(List<ChannelInsertOrUpdateItems> list) {
        userSession.setChannelId("" + list.get(0).getId());
        new UserModel(channelUserId, list.get(0).getName(), list.get(0).getPhoto());

        if (channelUserId != null && !channelUserId.equalsIgnoreCase("")) {
            userSession.setChannelId(channelUserId);
        }

        if (!userSession.isLoggedIn()) {
            userSession.createLoginSession(googleAccount.getDisplayName(), googleAccount.getEmail(), "" + googleAccount.getPhotoUrl(), googleAccount.getId());
            updateSignInUi(true);
            notifySignedIn(pendingTab);
            AppUtils.log("tsss", "getting channel user id session login");
        }

        progressDialog.dismiss();
    }

    /**
     * Closes the sign-in progress dialog when the channel insert request fails, so the screen is
     * not left blocked.
     */
    public void onChannelInsertFailure() {
        AppUtils.log("tsss4", "failure");
        progressDialog.dismiss();
    }

    public void onChannelInsertNotSuccess() {
        AppUtils.log("tsss4", "not success");
        progressDialog.dismiss();
    }

    /**
     * Clears the channel fields so the first channel screen does not show stale data.
     */
    public final void resetSearchFields() {
        channelTitle = "";
        channelThumbnail = "";
        channelFlag = false;
    }

    /**
     * For example "Hello, World! 2" becomes "Hello World 2"; letters outside a-z and A-Z, such as
     * accented ones, are removed too.
     */
    public final String sanitizeQuery(String str) {
        // remove all non alphanumeric and space characters
        return str.replaceAll("[^a-zA-Z0-9 ]+", "");
    }

    /**
     * Chooses between hiding and showing the keyboard for the given field.
     */
    public final void toggleKeyboard(final EditText etTitle, boolean show) {
        if (!show) {
            hideKeyboard(etTitle);
        } else {
            showKeyboard(etTitle);
        }
    }

    /**
     * A blank field just opens the keyboard. Otherwise the text is sanitized and trimmed; if
     * nothing remains, e.g. "!!!", a toast asks for another keyword. A usable query is recorded in
     * lowercase for signed-in users, then the history is reset to [1], the toolbar switches to
     * result mode, the menu closes and the search screen is rebuilt.
     */
    public final void performSearch() {
        if (etTitle.getText().toString().trim().equalsIgnoreCase("")) {
            showKeyboard(etTitle);
        } else {
            searchQuery = sanitizeQuery(etTitle.getText().toString()).trim();

            if (!searchQuery.equalsIgnoreCase("")) {
                String message;
                if (userSession.isLoggedIn()) {
                    ApiRequests.insertKeywordSuggestion(
                            activityContext,
                            packageName,
                            packageSignature,
                            userSession.getUserId(),
                            searchQuery.toLowerCase()
                    );
                    message = "do search : login";
                } else {
                    message = "do search : not login";
                }

                AppUtils.log("tsss", message);

                hideKeyboard(etTitle);

                setLoadingVisible(true);

                pushTab(1, 1);
                selectTab(1);
                // Result mode turns searchActive off, so the keyboard search key does nothing
                // until lilRemove starts a new search.
                setSearchMode(true);
                animateMenu(false);

                replaceFragmentNoBack(createSearchFragment());
                AppUtils.log("tsss", "query : " + searchQuery);
            } else {
                Toast.makeText(appContext, "Please insert another keyword!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    // Called when returning to a screen through the back stack
    public final void refreshCurrentFragment(int tabCode) {
        // Casts the top fragment to the class used for that tab code, so a mismatch between
        // tabHistory and the fragments throws ClassCastException. Codes without a case, such as 2,
        // 4, 17 and 20, do nothing.
        Fragment fragment = getCurrentFragment();

        switch (tabCode) {
            case 1:
                ((SearchFragment) fragment).resumePolling();
                break;
            case 3:
                ((TimelineFragment) fragment).restartRefreshTimer();
                break;
            case 5:
            case 25:
                ((FollowingFragment) fragment).refreshIfTagMatches();
                break;
            case 6:
            case 13:
            case 15:
            case 16:
            case 19:
            case 21:
            case 23:
            case 27:
                ((ChannelDetailFragment) fragment).pauseRefresh();
                break;
            case 7:
                ((NotificationsFragment) fragment).restartTimer();
                break;
            case 8:
                ((MessagesFragment) fragment).reload();
                break;
            case 9:
                ((HelpCenterFragment) fragment).restartPolling();
                break;
            case 10:
                ((ChangeLogFragment) fragment).restartAutoRefresh();
                break;
            case 11:
                ((RemoveAdsFragment) fragment).restartTimer();
                break;
            case 12:
                ((HomeFragment) fragment).restartTimer();
                break;
            case 14:
                ((TimelineDetailFragment) fragment).restartRefreshTimer();
                break;
            case 18:
                ((DetailMessageFragment) fragment).restartRefreshTimer();
                break;
            case 22:
                ((LovedByFragment) fragment).restartPolling();
                break;
            case 24:
                ((FollowersFragment) fragment).resetTimerIfSameChannel();
                break;
            case 26:
                ((VisitorsFragment) fragment).restartTimer();
                break;
            case 28:
                ((CountdownFragment) fragment).checkCountdownEnd();
                break;
            default:
                break;
        }
    }

    // Tells the current screen, and the screens stacked under it, that sign-in finished
    public final void notifySignedIn(int tabCode) {
        // pendingTab is cleared before dispatch, so each completed login refreshes the screens at
        // most once. Deeper tabs also refresh the screens beneath, e.g. for 23 the stack is
        // timeline, timeline detail, loved-by, channel at offsets 3, 2, 1 and 0.
        pendingTab = 0;

        switch (tabCode) {
            case 1:
                ((SearchFragment) getCurrentFragment()).refreshSearchAdapter();
                break;
            case 3:
                ((TimelineFragment) getCurrentFragment()).refreshAdapter();
                break;
            case 13:
                ((ChannelDetailFragment) getCurrentFragment()).pauseRefresh();
                break;
            case 14: {
                Fragment current = getCurrentFragment();
                Fragment timeline = getFragmentByOffset(OFFSET_ONE_BACK);
                ((TimelineDetailFragment) current).refreshAdapter();
                ((TimelineFragment) timeline).refreshAdapter();
                break;
            }
            case 15: {
                Fragment current = getCurrentFragment();
                Fragment timeline = getFragmentByOffset(OFFSET_ONE_BACK);
                ((ChannelDetailFragment) current).pauseRefresh();
                ((TimelineFragment) timeline).refreshAdapter();
                break;
            }
            case 21: {
                Fragment current = getCurrentFragment();
                Fragment timelineDetail = getFragmentByOffset(OFFSET_ONE_BACK);
                Fragment timeline = getFragmentByOffset(OFFSET_TWO_BACK);
                ((ChannelDetailFragment) current).pauseRefresh();
                ((TimelineDetailFragment) timelineDetail).refreshAdapter();
                ((TimelineFragment) timeline).refreshAdapter();
                break;
            }
            case 22: {
                Fragment current = getCurrentFragment();
                Fragment timelineDetail = getFragmentByOffset(OFFSET_ONE_BACK);
                Fragment timeline = getFragmentByOffset(OFFSET_TWO_BACK);
                ((LovedByFragment) current).refreshList();
                ((TimelineDetailFragment) timelineDetail).refreshAdapter();
                ((TimelineFragment) timeline).refreshAdapter();
                break;
            }
            case 23: {
                Fragment current = getCurrentFragment();
                Fragment lovedBy = getFragmentByOffset(OFFSET_ONE_BACK);
                Fragment timelineDetail = getFragmentByOffset(OFFSET_TWO_BACK);
                Fragment timeline = getFragmentByOffset(OFFSET_THREE_BACK);
                AppUtils.log("tsss4", "1");
                ((ChannelDetailFragment) current).pauseRefresh();
                AppUtils.log("tsss4", "2");
                ((LovedByFragment) lovedBy).refreshList();
                AppUtils.log("tsss4", "3");
                ((TimelineDetailFragment) timelineDetail).refreshAdapter();
                AppUtils.log("tsss4", "4");
                ((TimelineFragment) timeline).refreshAdapter();
                AppUtils.log("tsss4", "5");
                break;
            }
            default:
                break;
        }
    }

    /**
     * Called by the auto-managed Google API client when it cannot connect.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Toast.makeText(this, "failed to connect", Toast.LENGTH_SHORT).show();
    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must be called from a thread
     * that has one, such as the main thread.
     */
    public void runDelayed(Runnable runnable, long delay) {
        Handler handler = new Handler();
        handler.postDelayed(runnable, delay);
    }

    /**
     * Hides the cursor as well as the keyboard, which lilMenu checks to decide whether the
     * keyboard needs hiding.
     */
    public void hideKeyboard(EditText editText) {
        editText.setCursorVisible(false);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Focus is requested before showSoftInput, which needs the field to have focus to show the
     * keyboard.
     */
    public void showKeyboard(EditText editText) {
        editText.setCursorVisible(true);
        editText.requestFocus();
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Shows or hides the loading overlay.
     */
    public void setLoadingVisible(boolean visible) {
        if (visible) {
            lilLoading.setVisibility(View.VISIBLE);
        }

        if (!visible) {
            lilLoading.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the menu subtitle with the follower count through a format string resource.
     */
    public final void updateChannel(RealtimeChannel realtimeChannel) {
        tvMenuSubtitle.setText(String.format(getString(R.string.menu_followers_format), "" + realtimeChannel.getFollowers()));
    }

    /**
     * The badge shows while the open count is above 0, with counts over 99 shown as "99+", e.g. 5
     * gives "5", 0 hides it and 150 gives "99+". The toolbar counter mirrors it only on tab 8.
     */
    public final void updateMessageBadge(RealtimeMessage realtimeMessage) {
        long open = realtimeMessage.getOpen();
        boolean hasUnread = open > 0L;
        String count = open > 99L ? "99+" : "" + open;

        rlMessagesNotif.setVisibility(hasUnread ? View.VISIBLE : View.GONE);
        tvMessagesCount.setText(count);

        if (getCurrentTab() == 8) {
            rlCountToolbar.setVisibility(hasUnread ? View.VISIBLE : View.GONE);
            tvCountToolbar.setText(count);
        }
    }

    /**
     * Same rule as the message badge, using the view count; the toolbar counter mirrors it only on
     * tab 7.
     */
    public final void updateNotificationBadge(RealtimeNotification realtimeNotification) {
        long view = realtimeNotification.getView();
        boolean hasUnread = view > 0L;
        String count = view > 99L ? "99+" : "" + view;

        rlNotificationsNotif.setVisibility(hasUnread ? View.VISIBLE : View.GONE);
        tvNotificationsCount.setText(count);

        if (getCurrentTab() == 7) {
            rlCountToolbar.setVisibility(hasUnread ? View.VISIBLE : View.GONE);
            tvCountToolbar.setText(count);
        }
    }

    /**
     * Applies each item's parts in turn; an item without a time part resets serverTime to 0, so
     * with several items the last one decides serverTime.
     */
    public void handleRealtimeItems(List<RealtimeItems> realtimeItemsList) {
        for (int i = 0; i < realtimeItemsList.size(); i++) {
            RealtimeItems realtimeItems = realtimeItemsList.get(i);

            if (realtimeItems.getMessage() != null) {
                updateMessageBadge(realtimeItems.getMessage());
            }

            if (realtimeItems.getNotif() != null) {
                updateNotificationBadge(realtimeItems.getNotif());
            }

            if (realtimeItems.getChannel() != null) {
                updateChannel(realtimeItems.getChannel());
            }

            if (realtimeItems.getNow() != null) {
                setServerTime(realtimeItems.getNow());
            } else {
                serverTime = 0L;
            }

            if (realtimeItems.getDialog() != null) {
                handleRealtimeDialog(realtimeItems.getDialog());
            }
        }
    }

    public final void setServerTime(RealtimeNow realtimeNow) {
        serverTime = realtimeNow.getMillisecond();
    }

    /**
     * Dialogs with neither a global nor a personal part are ignored. New data opens a new dialog
     * unless one is showing, in which case it is appended to that dialog.
     */
    public final void handleRealtimeDialog(RealtimeDialog realtimeDialog) {
        if (realtimeDialog.getGlobal() == null && realtimeDialog.getPersonal() == null) {
            return;
        }

        if (notificationDialog == null || !notificationDialog.isDialogShow()) {
            showRealtimeDialog(realtimeDialog);
        } else {
            notificationDialog.addData(realtimeDialog);
        }
    }

    /**
     * Replaces the stored dialog with a new one holding this data.
     */
    public final void showRealtimeDialog(RealtimeDialog realtimeDialog) {
        notificationDialog = new DialogNotification(activityContext);
        notificationDialog.addData(realtimeDialog);
    }

    public void onChannelRed(ChannelRedModel channelRedModel) {
    }

    /**
     * Sends the delete request with lastSyncTime, set by setLastSyncTime, and the user id.
     */
    public void deleteMessage() {
        ApiRequests.deleteMessages(
                activityContext,
                packageName,
                packageSignature,
                lastSyncTime,
                userSession.getUserId()
        );
    }

    /**
     * The back press leaves the deleted message's screen before the toast and the dialog
     * dismissal.
     */
    public void onMessageDeleted(List<MessagesListItems> list) {
        onBackPressed();
        Toast.makeText(appContext, "Delete message success!", Toast.LENGTH_SHORT).show();
        removeDialog.dismiss();
    }

    public void onMessageDeleteFailure() {
        Toast.makeText(appContext, "Delete message failed!", Toast.LENGTH_SHORT).show();
        removeDialog.dismiss();
    }

    public void onMessageDeleteNotSuccess() {
        Toast.makeText(appContext, "Delete message failed!", Toast.LENGTH_SHORT).show();
        removeDialog.dismiss();
    }

    /**
     * Requests the subscription product list that onSubscriptionsLoaded receives.
     */
    public void loadSubscriptions() {
        ApiRequests.loadRemoveAds(activityContext, packageName, packageSignature);
    }

    /**
     * Requests realtime data for the session user id; startRefreshTimer calls it on the Timer's
     * thread.
     */
    public void loadRealtime() {
        ApiRequests.loadRealtime(activityContext, packageName, packageSignature, userSession.getUserId());
    }

    /**
     * Runs loadRealtime at once and then every 1000 ms on the Timer's background thread; with
     * fixed-rate scheduling, ticks delayed by a slow run are caught up quickly.
     */
    public final void startRefreshTimer() {
        refreshTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                loadRealtime();
            }
        }, 0L, 1000L);
    }

    /**
     * Both this method and the next wait 1000 ms on the calling thread's Handler before requesting
     * the subscription list.
     */
    public void reloadSubscriptionsDelayed() {
        runDelayed(new Runnable() {
            @Override
            public void run() {
                loadSubscriptions();
            }
        }, 1000L);
    }

    public void refreshSubscriptionsDelayed() {
        runDelayed(new Runnable() {
            @Override
            public void run() {
                loadSubscriptions();
            }
        }, 1000L);
    }

    public void onContentShown() {
    }

    public void onContentHidden() {
    }

    /**
     * Tapping the title field opens the keyboard for it.
     */
    public void etTitle() {
        toggleKeyboard(etTitle, true);
    }

    /**
     * Builds a confirmation dialog: delete sends the request, whose result handlers dismiss the
     * dialog, and "not now" only dismisses it.
     */
    public void lilDelete() {
        removeDialog = new DialogConfirmationRemoveMessage(activityContext);
        removeDialog.delete().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteMessage();
            }
        });
        removeDialog.notNow().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeDialog.dismiss();
            }
        });
        removeDialog.show();
    }

    public void lilBack() {
        onBackPressed();
    }

    /**
     * Pauses the messages screen when it is on top, then stacks the new-message screen with status
     * 2 so back returns to messages, and hides the banner for tab 17.
     */
    public void lilNew() {
        try {
            ((MessagesFragment) getCurrentFragment()).onPause();
        } catch (ClassCastException e) {
            // not on the messages screen
        }

        pushTab(17, 2);
        navigateTo(createNewMessageFragment());

        showNewMessageToolbar();
        updateAdsForTab(getCurrentTab());
    }

    /**
     * The search button only searches while the field is in input mode.
     */
    public void lilSearch() {
        if (searchActive) {
            performSearch();
        }
    }

    /**
     * Taps on the overlay covering the shifted main panel close the menu.
     */
    public void rlLockMain() {
        animateMenu(false);
    }

    public void rlLockMenu() {
        animateMenu(false);
    }

    /**
     * Opens the menu and hides the keyboard if the title field was in use.
     */
    public void lilMenu() {
        animateMenu(true);

        if (etTitle.isCursorVisible()) {
            toggleKeyboard(etTitle, false);
        }
    }

    /**
     * Only a channel screen on top can open its visitor page; other screens ignore the tap.
     */
    public void lilVisit() {
        Fragment tempFrag = getCurrentFragment();

        try {
            ((ChannelDetailFragment) tempFrag).openVisitorPage();
        } catch (ClassCastException e) {
            // not on a channel screen
        }
    }

    /**
     * Clears the current search and returns to an empty search screen; setSearchMode(false) makes
     * the title field editable again.
     */
    public void lilRemove() {
        searchQuery = "";
        hideKeyboard(etTitle);
        pushTab(1, 1);
        selectTab(1);
        setSearchMode(false);
        animateMenu(false);
        replaceFragmentNoBack(createSearchFragment());
        AppUtils.log("tsss", "remove searching");
    }

    public void rlLogin() {
        startGoogleSignIn();
    }

    public void tvLogout() {
        signOut();
    }

    /**
     * Every top-level tab button follows this pattern: when the tab is not already current,
     * history resets to it, the menu entry is highlighted and the menu closes, then after
     * animDuration the toolbar and screen are swapped so the swap happens behind a closed menu.
     * When it is current, the menu just closes.
     */
    public void tvSearch() {
        if (currentTab != 1) {
            pushTab(1, 1);
            selectTab(1);
            animateMenu(false);

            runDelayed(new Runnable() {
                @Override
                public void run() {
                    setSearchMode(false);
                    replaceFragmentNoBack(createSearchFragment());
                }
            }, animDuration);
        } else {
            animateMenu(false);
        }
    }

    public void tvTrending() {
        if (currentTab != 2) {
            pushTab(2, 1);
            selectTab(2);
            animateMenu(false);

            runDelayed(new Runnable() {
                @Override
                public void run() {
                    showTrendingToolbar();
                    replaceFragmentNoBack(createTrendingFragment());
                }
            }, animDuration);
        } else {
            animateMenu(false);
        }
    }

    /**
     * timelineQuery is cleared right away, before the delayed swap, so the new timeline screen
     * starts with no query.
     */
    public void tvTimeline() {
        if (currentTab != 3) {
            pushTab(3, 1);
            selectTab(3);
            animateMenu(false);

            runDelayed(new Runnable() {
                @Override
                public void run() {
                    showTimelineToolbar();
                    replaceFragmentNoBack(createTimelineFragment());
                }
            }, animDuration);

            timelineQuery = "";
        } else {
            animateMenu(false);
        }
    }

    /**
     * No delay is used here; commit() is scheduled rather than run at once, so the report screen
     * created by this transaction sees the cleared detail fields.
     */
    public void tvReport() {
        if (currentTab != 4) {
            pushTab(4, 1);
            selectTab(4);

            showReportToolbar();
            animateMenu(false);
            replaceFragmentNoBack(createReportFragment());
            detailId = "";
            detailKey = null;
        } else {
            animateMenu(false);
        }
    }

    /**
     * The following list opens for the signed-in user's own id.
     */
    public void tvFollowing() {
        if (currentTab != 5) {
            pushTab(5, 1);
            selectTab(5);
            setFollowingOwnerId(userSession.getUserId());
            animateMenu(false);

            runDelayed(new Runnable() {
                @Override
                public void run() {
                    showFollowingToolbar();
                    replaceFragmentNoBack(createFollowingFragment());
                }
            }, animDuration);
        } else {
            animateMenu(false);
        }
    }

    /**
     * The channel fields are set to the signed-in user's own channel, so on tab 6
     * handleTokenBundle finds a matching channel and keeps the token.
     */
    public void tvChannels() {
        if (currentTab != 6) {
            setChannelTitle("" + userSession.getUserDetails().get("name"));
            setChannelThumbnail("" + userSession.getUserDetails().get("imgUrl"));
            setChannelId(userSession.getChannelId());
            pushTab(6, 1);
            selectTab(6);

            animateMenu(false);

            runDelayed(new Runnable() {
                @Override
                public void run() {
                    hideToolbarForChannels();
                    replaceFragmentNoBack(createChannelDetailFragment());
                }
            }, animDuration);
        } else {
            animateMenu(false);
        }
    }

    public void tvNotifications() {
        rlNotifications();
    }

    public void rlNotifications() {
        if (currentTab != 7) {
            pushTab(7, 1);
            selectTab(7);
            animateMenu(false);

            runDelayed(new Runnable() {
                @Override
                public void run() {
                    showNotificationsToolbar();
                    replaceFragmentNoBack(createNotificationsFragment());
                }
            }, animDuration);
        } else {
            animateMenu(false);
        }
    }

    public void tvMessages() {
        rlMessages();
    }

    public void rlMessages() {
        if (currentTab != 8) {
            pushTab(8, 1);
            selectTab(8);
            animateMenu(false);

            runDelayed(new Runnable() {
                @Override
                public void run() {
                    showMessagesToolbar();
                    replaceFragmentNoBack(createMessagesFragment());
                }
            }, animDuration);
        } else {
            animateMenu(false);
        }
    }

    public void tvHelpCenter() {
        if (currentTab != 9) {
            pushTab(9, 1);
            selectTab(9);
            animateMenu(false);

            runDelayed(new Runnable() {
                @Override
                public void run() {
                    showHelpCenterToolbar();
                    replaceFragmentNoBack(createHelpCenterFragment());
                }
            }, animDuration);
        } else {
            animateMenu(false);
        }
    }

    public void tvChangeLog() {
        if (currentTab != 10) {
            pushTab(10, 1);
            selectTab(10);
            animateMenu(false);

            runDelayed(new Runnable() {
                @Override
                public void run() {
                    showChangeLogToolbar();
                    replaceFragmentNoBack(createChangeLogFragment());
                }
            }, animDuration);
        } else {
            animateMenu(false);
        }
    }

    public void tvRemoveAds() {
        if (currentTab != 11) {
            pushTab(11, 1);
            selectTab(11);
            animateMenu(false);

            runDelayed(new Runnable() {
                @Override
                public void run() {
                    showRemoveAdsToolbar();
                    replaceFragmentNoBack(createRemoveAdsFragment());
                }
            }, animDuration);
        } else {
            animateMenu(false);
        }
    }

    public void tvCreatorAcademy() {
        if (currentTab != 12) {
            pushTab(12, 1);
            selectTab(12);
            animateMenu(false);

            runDelayed(new Runnable() {
                @Override
                public void run() {
                    showCreatorAcademyToolbar();
                    replaceFragmentNoBack(createCreatorAcademyFragment());
                }
            }, animDuration);
        } else {
            animateMenu(false);
        }
    }

    /**
     * Sets currentTab and highlights only the menu entry for codes 1 to 12; any other code, such
     * as a detail screen, leaves every entry unhighlighted.
     */
    public final void selectTab(int tabCode) {
        currentTab = tabCode;

        if (6 == tabCode) {
            setTabHighlight(rlChannelsBorder, tvChannels, true);
        } else {
            setTabHighlight(rlChannelsBorder, tvChannels, false);
        }

        if (8 == tabCode) {
            setTabHighlight(rlMessagesBorder, tvMessages, true);
        } else {
            setTabHighlight(rlMessagesBorder, tvMessages, false);
        }

        if (7 == tabCode) {
            setTabHighlight(rlNotificationsBorder, tvNotifications, true);
        } else {
            setTabHighlight(rlNotificationsBorder, tvNotifications, false);
        }

        if (5 == tabCode) {
            setTabHighlight(rlFollowingBorder, tvFollowing, true);
        } else {
            setTabHighlight(rlFollowingBorder, tvFollowing, false);
        }

        if (4 == tabCode) {
            setTabHighlight(rlReportBorder, tvReport, true);
        } else {
            setTabHighlight(rlReportBorder, tvReport, false);
        }

        if (3 == tabCode) {
            setTabHighlight(rlTimelineBorder, tvTimeline, true);
        } else {
            setTabHighlight(rlTimelineBorder, tvTimeline, false);
        }

        if (2 == tabCode) {
            setTabHighlight(rlTrendingBorder, tvTrending, true);
        } else {
            setTabHighlight(rlTrendingBorder, tvTrending, false);
        }

        if (1 == tabCode) {
            setTabHighlight(rlSearchBorder, tvSearch, true);
        } else {
            setTabHighlight(rlSearchBorder, tvSearch, false);
        }

        if (9 == tabCode) {
            setTabHighlight(rlHelpCenterBorder, tvHelpCenter, true);
        } else {
            setTabHighlight(rlHelpCenterBorder, tvHelpCenter, false);
        }

        if (10 == tabCode) {
            setTabHighlight(rlChangeLogBorder, tvChangeLog, true);
        } else {
            setTabHighlight(rlChangeLogBorder, tvChangeLog, false);
        }

        if (12 == tabCode) {
            setTabHighlight(rlCreatorAcademyBorder, tvCreatorAcademy, true);
        } else {
            setTabHighlight(rlCreatorAcademyBorder, tvCreatorAcademy, false);
        }

        if (11 == tabCode) {
            setTabHighlight(rlRemoveAdsBorder, tvRemoveAds, true);
        } else {
            setTabHighlight(rlRemoveAdsBorder, tvRemoveAds, false);
        }
    }

    /**
     * Enables the border and selects the label for the active entry; both states use the same menu
     * font and differ only in the style integer resource.
     */
    public final void setTabHighlight(RelativeLayout rlBorder, TextView tvMenu, boolean active) {
        Context context;
        String calligraphyPath;
        Resources res;
        int styleResId;

        if (active) {
            rlBorder.setEnabled(true);
            tvMenu.setSelected(true);

            context = appContext;
            calligraphyPath = context.getString(R.string.font_menu);
            res = appContext.getResources();
            styleResId = R.integer.style_bold;
        } else {
            rlBorder.setEnabled(false);
            tvMenu.setSelected(false);

            context = appContext;
            calligraphyPath = context.getString(R.string.font_menu);
            res = appContext.getResources();
            styleResId = R.integer.style_normal;
        }

        tvMenu.setTypeface(ViewAttributeHelper.getTypeface(context, calligraphyPath, res.getInteger(styleResId)));
    }

    /**
     * The check parses as (visible == VISIBLE) == show, so nothing happens when the toolbar
     * already has the requested state; otherwise the toolbar and its shadow slide in or out
     * together.
     */
    public void toggleToolbar(boolean show) {
        if (toolbarMain.getVisibility() == View.VISIBLE == show) {
            return;
        }

        initToolbarTransitions();

        TransitionHelper.beginDelayedTransition(rlHomeContainer, exitTransition);

        rlShadowToolbar.setVisibility(show ? View.VISIBLE : View.GONE);
        toolbarMain.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * false puts the field in input mode: editable, empty, with a hint, and the query cleared.
     * true puts it in result mode: read-only, showing the typed text, with the remove button shown
     * instead of search.
     */
    public final void setSearchMode(boolean fromToolbar) {
        if (!fromToolbar) {
            searchActive = true;
            setToolbarState(true, false, true, false, true, false, false, false, false);
            setTitleText("", true);
            searchQuery = "";
        } else {
            searchActive = false;
            setToolbarState(true, false, true, true, false, false, false, false, false);
            setTitleText("" + etTitle.getText(), false);
        }
    }

    /**
     * The text and editability change 300 ms later (shortAnimDuration plus 50), after the toolbar
     * fade has finished.
     */
    public final void setTitleText(final String title, final boolean editable) {
        runDelayed(new Runnable() {
            @Override
            public void run() {
                etTitle.setText(title);
                etTitle.setEnabled(editable);

                if (editable) {
                    etTitle.setHint(R.string.hint_search);
                } else if (!editable) {
                    etTitle.setHint("");
                }
            }
        }, shortAnimDuration + 50);
    }

    public void setSearchText(String searchText) {
        etTitle.setText(searchText);
    }

    /**
     * Sets the toolbar for a tab code after a back press or restore. Only 1, 3 and 4 fall through
     * to setSoftInputModeNothing; the rest return early. Tab 1 picks result mode when a query is
     * kept, e.g. "cats" gives result mode and "" gives input mode.
     */
    public final void applyTabState(int tabCode) {
        switch (tabCode) {
            case 1:
                setSearchMode(!searchQuery.equalsIgnoreCase(""));
                break;
            case 2:
                showTrendingToolbar();
                return;
            case 3:
                showTimelineToolbar();
                break;
            case 4:
                showReportToolbar();
                break;
            case 5:
                showFollowingToolbar();
                return;
            case 6:
                hideToolbarForChannels();
                return;
            case 7:
                showNotificationsToolbar();
                return;
            case 8:
                showMessagesToolbar();
                return;
            case 9:
                showHelpCenterToolbar();
                return;
            case 10:
                showChangeLogToolbar();
                return;
            case 11:
                showRemoveAdsToolbar();
                return;
            case 12:
                showCreatorAcademyToolbar();
                return;
            case 13:
            case 15:
            case 16:
            case 21:
            case 23:
                hideToolbarForChannelDetail();
                return;
            case 14:
                showTimelineDetailToolbar();
                return;
            case 17:
                showNewMessageToolbar();
                return;
            case 18:
                showDetailMessageToolbar();
                return;
            case 19:
                showTab19Toolbar();
                return;
            case 20:
                showTab20Toolbar();
                return;
            case 22:
                showLovedByToolbar();
                return;
            case 24:
                showFollowersToolbar();
                return;
            case 25:
                showFollowingDetailToolbar();
                return;
            case 26:
                showVisitorsToolbar();
                return;
            case 27:
                hideToolbarForTab27();
                return;
            case 28:
                hideToolbarForCountdown();
                return;
            default:
                return;
        }

        setSoftInputModeNothing();
    }

    public void hideToolbarForTab27() {
        toggleToolbar(false);
    }

    public void hideToolbarForCountdown() {
        toggleToolbar(false);
    }

    public void hideToolbarForChannels() {
        toggleToolbar(false);
    }

    public void hideToolbarForChannelDetail() {
        toggleToolbar(false);
    }

    /**
     * The argument order is menu, back, title, remove, search, visit, count, new, delete; messages
     * shows the unread counter and the new-message button.
     */
    public final void showMessagesToolbar() {
        setToolbarState(true, false, true, false, false, false, true, true, false);
        setTitleText(appContext.getResources().getString(R.string.title_messages), false);
    }

    /**
     * Detail screens show back instead of menu; this one also shows delete and uses the message
     * title set by setMessageTitle.
     */
    public void showDetailMessageToolbar() {
        setToolbarState(false, true, true, false, false, false, false, false, true);
        setTitleText(messageTitle, false);
    }

    public final void showNewMessageToolbar() {
        setToolbarState(false, true, true, false, false, false, false, false, false);
        setTitleText(appContext.getResources().getString(R.string.title_new_message), false);
    }

    public final void showNotificationsToolbar() {
        setToolbarState(true, false, true, false, false, false, true, false, false);
        setTitleText(appContext.getResources().getString(R.string.title_notifications), false);
    }

    public void showRemoveAdsToolbar() {
        setToolbarState(true, false, true, false, false, false, false, false, false);
        setTitleText(appContext.getResources().getString(R.string.title_remove_ads), false);
    }

    /**
     * Report shows only the menu button, with no title, so the title, shadow and separator are
     * hidden.
     */
    public final void showReportToolbar() {
        setToolbarState(true, false, false, false, false, false, false, false, false);
    }

    public final void showTimelineToolbar() {
        setToolbarState(true, false, true, false, false, false, false, false, false);
        setTitleText(appContext.getResources().getString(R.string.title_timeline), false);
    }

    public void showTimelineDetailToolbar() {
        setToolbarState(false, true, true, false, false, false, false, false, false);
        setTitleText(appContext.getResources().getString(R.string.title_timeline), false);
    }

    public void showLovedByToolbar() {
        setToolbarState(false, true, true, false, false, false, false, false, false);
        setTitleText(appContext.getResources().getString(R.string.title_loved_by), false);
    }

    public final void showTrendingToolbar() {
        setToolbarState(true, false, true, false, false, false, false, false, false);
        setTitleText(appContext.getResources().getString(R.string.title_trending), false);
    }

    public void showFollowersToolbar() {
        setToolbarState(false, true, true, false, false, false, false, false, false);
        setTitleText(appContext.getResources().getString(R.string.title_followers), false);
    }

    public void showFollowingDetailToolbar() {
        setToolbarState(false, true, true, false, false, false, false, false, false);
        setTitleText(appContext.getResources().getString(R.string.title_following), false);
    }

    public void showVisitorsToolbar() {
        setToolbarState(false, true, true, false, false, false, false, false, false);
        setTitleText(appContext.getResources().getString(R.string.title_visitors), false);
    }

    public final void showChangeLogToolbar() {
        setToolbarState(true, false, true, false, false, false, false, false, false);
        setTitleText(appContext.getResources().getString(R.string.title_change_log), false);
    }

    public void showTab20Toolbar() {
        setToolbarState(false, true, true, false, false, false, false, false, false);
        setTitleText(appContext.getResources().getString(R.string.title_change_log_detail), false);
    }

    public void showCreatorAcademyToolbar() {
        setToolbarState(true, false, true, false, false, false, false, false, false);
        setTitleText(appContext.getResources().getString(R.string.title_creator_academy), false);
    }

    public final void showFollowingToolbar() {
        setToolbarState(true, false, true, false, false, false, false, false, false);
        setTitleText(appContext.getResources().getString(R.string.title_following), false);
    }

    public final void showHelpCenterToolbar() {
        setToolbarState(true, false, true, false, false, false, false, false, false);
        setTitleText(appContext.getResources().getString(R.string.title_help_center), false);
    }

    public void showTab19Toolbar() {
        setToolbarState(false, true, true, false, false, false, false, false, false);
        setTitleText(appContext.getResources().getString(R.string.title_help_center_detail), false);
    }

    /**
     * Makes sure the toolbar is shown, fades eleven groups to the flags, where the shadow and
     * separator follow showTitle, then sets final visibility once the fade ends. The search button
     * becomes INVISIBLE, keeping its space, when no right-side button is wanted; the title, shadow
     * and separator become INVISIBLE rather than GONE.
     */
    public final void setToolbarState(
            boolean showMenu,
            boolean showBack,
            boolean showTitle,
            boolean showRemove,
            boolean showSearch,
            boolean showVisit,
            boolean showCount,
            boolean showNew,
            boolean showDelete
    ) {
        // Brings the toolbar back first in case a channel screen had hidden it.
        toggleToolbar(true);
        animateGroupsAlpha(new ViewGroup[] {
                lilMenu,
                lilBack,
                lilTitle,
                lilRemove,
                lilSearch,
                lilVisit,
                lilCount,
                lilNew,
                lilDelete,
                rlShadowToolbar,
                rlSeparatorToolbar,
        }, new boolean[] {
                showMenu,
                showBack,
                showTitle,
                showRemove,
                showSearch,
                showVisit,
                showCount,
                showNew,
                showDelete,
                showTitle,
                showTitle,
        }, new Runnable() {
            @Override
            public void run() {
                lilMenu.setVisibility(showMenu ? View.VISIBLE : View.GONE);
                lilBack.setVisibility(showBack ? View.VISIBLE : View.GONE);
                lilRemove.setVisibility(showRemove ? View.VISIBLE : View.GONE);
                lilVisit.setVisibility(showVisit ? View.VISIBLE : View.GONE);
                lilCount.setVisibility(showCount ? View.VISIBLE : View.GONE);
                lilNew.setVisibility(showNew ? View.VISIBLE : View.GONE);
                lilDelete.setVisibility(showDelete ? View.VISIBLE : View.GONE);

                if (showRemove || showSearch || showVisit || showNew || showDelete) {
                    lilSearch.setVisibility(showSearch ? View.VISIBLE : View.GONE);
                } else {
                    lilSearch.setVisibility(View.INVISIBLE);
                }

                if (!showTitle) {
                    lilTitle.setVisibility(View.INVISIBLE);
                    rlShadowToolbar.setVisibility(View.INVISIBLE);
                    rlSeparatorToolbar.setVisibility(View.INVISIBLE);
                } else {
                    lilTitle.setVisibility(View.VISIBLE);
                    rlShadowToolbar.setVisibility(View.VISIBLE);
                    rlSeparatorToolbar.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    // Fades each group in or out, then runs onEnd once the fade is over
    public final void animateGroupsAlpha(ViewGroup[] groups, boolean[] visible, Runnable onEnd) {
        // groups and visible must have the same length, matched by index. onEnd is posted after
        // shortAnimDuration through a Handler rather than an animation end listener, so it also
        // runs if an animation is interrupted.
        for (int i = 0; i < groups.length; i++) {
            ViewPropertyAnimator animator;
            float alpha;
            if (visible[i]) {
                animator = groups[i].animate().setDuration(shortAnimDuration);
                alpha = 1.0F;
            } else {
                animator = groups[i].animate().setDuration(shortAnimDuration);
                alpha = 0.0F;
            }
            animator.alpha(alpha).start();
        }

        runDelayed(onEnd, shortAnimDuration);
    }

    /**
     * Keeps the keyboard hidden when the window gains focus.
     */
    public final void setSoftInputModeNothing() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * Created once; it cannot be cancelled by the user, so each sign-in step that ends the flow
     * has to dismiss it.
     */
    public final void initProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.progress_signing_in));
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(true);
        }
    }

    /**
     * Removes the history entry at the given index; onBackPressed passes the last index.
     */
    public void removeTab(int index) {
        tabHistory.remove(index);
    }

    /**
     * Status 1 resets the history to one entry, for top-level tabs; status 2 appends, for
     * drill-down screens; other values do nothing. For example [3] with pushTab(14, 2) becomes [3,
     * 14], and pushTab(1, 1) then gives [1].
     */
    public void pushTab(int tabCode, int status) {
        if (status == 2) {
            tabHistory.add(tabCode);
        } else if (status == 1) {
            tabHistory.clear();
            tabHistory.add(tabCode);
        }
    }

    /**
     * Pops the newest back-stack entry, which happens asynchronously, and drops the tag at the
     * given index at once.
     */
    public void popFragment(int index) {
        fragmentManager.popBackStack();
        fragmentTags.remove(index);
    }

    /**
     * Offset 0 is the top fragment; with four tags, offset 1 reads index 2. An offset past the
     * bottom of the list throws.
     */
    public Fragment getFragmentByOffset(int offset) {
        return fragmentManager.findFragmentByTag("" + fragmentTags.get(fragmentTags.size() - (offset + 1)));
    }

    /**
     * Looks up the top fragment by the last stored tag.
     */
    public Fragment getCurrentFragment() {
        return fragmentManager.findFragmentByTag("" + fragmentTags.get(getLastFragmentIndex()));
    }

    /**
     * If reading the last entry throws ArrayIndexOutOfBoundsException, the history is reset to [1]
     * and tab 1 is returned, so callers always get a tab code.
     */
    public int getCurrentTab() {
        try {
            return tabHistory.get(getBackStackTopIndex());
        } catch (ArrayIndexOutOfBoundsException e) {
            pushTab(1, 1);

            return tabHistory.get(getBackStackTopIndex());
        }
    }

    /**
     * Returns -1 when no fragments are stored.
     */
    public int getLastFragmentIndex() {
        return fragmentTags.size() - 1;
    }

    /**
     * Returns -1 when the history is empty.
     */
    public int getBackStackTopIndex() {
        return tabHistory.size() - 1;
    }

    /**
     * Each factory returns a new, argument-less screen; the screens read their parameters from
     * this activity's getters instead.
     */
    public Fragment createTrendingFragment() {
        return new TrendingFragment();
    }

    public Fragment createChangeLogDetailFragment() {
        return new ChangeLogDetailFragment();
    }

    public Fragment createVisitorsFragment() {
        return new VisitorsFragment();
    }

    public Fragment createChangeLogFragment() {
        return new ChangeLogFragment();
    }

    public Fragment createChannelDetailFragment() {
        return new ChannelDetailFragment();
    }

    public Fragment createCountdownFragment() {
        return new CountdownFragment();
    }

    /**
     * Tab 12's screen is a HomeFragment, which refreshCurrentFragment's case 12 casts to.
     */
    public Fragment createCreatorAcademyFragment() {
        return new HomeFragment();
    }

    public Fragment createDetailMessageFragment() {
        return new DetailMessageFragment();
    }

    public Fragment createFollowersFragment() {
        return new FollowersFragment();
    }

    public Fragment createFollowingFragment() {
        return new FollowingFragment();
    }

    public Fragment createHelpCenterDetailFragment() {
        return new HelpCenterDetailFragment();
    }

    public Fragment createHelpCenterFragment() {
        return new HelpCenterFragment();
    }

    public Fragment createMessagesFragment() {
        return new MessagesFragment();
    }

    public Fragment createNewMessageFragment() {
        return new NewMessageFragment();
    }

    public Fragment createNotificationsFragment() {
        return new NotificationsFragment();
    }

    public Fragment createRemoveAdsFragment() {
        return new RemoveAdsFragment();
    }

    public Fragment createReportFragment() {
        return new ReportFragment();
    }

    public Fragment createSearchFragment() {
        return new SearchFragment();
    }

    public Fragment createTimelineDetailFragment() {
        return new TimelineDetailFragment();
    }

    public Fragment createLovedByFragment() {
        return new LovedByFragment();
    }

    public Fragment createTimelineFragment() {
        return new TimelineFragment();
    }

    /**
     * Accessors that let the screens share the activity's billing, session, token, ads, dialog and
     * request data.
     */
    public BillingHelper getBillingHelper() {
        return billingHelper;
    }

    public SessionManager getUserSession() {
        return userSession;
    }

    public TokenModel getTokenModel() {
        return tokenModel;
    }

    public void setTokenModel(TokenModel tokenModel) {
        this.tokenModel = tokenModel;
    }

    public InterstitialAd getInterstitialAd() {
        return interstitialAd;
    }

    public DialogNotification getNotificationDialog() {
        return notificationDialog;
    }

    public ArrayList<String> getSubscriptionIds() {
        return subscriptionIds;
    }

    public String getAppPackageName() {
        return packageName;
    }

    public String getPackageSignature() {
        return packageSignature;
    }

    /**
     * Last server time from realtime data, or 0 when the latest item had none.
     */
    public long getServerTime() {
        return serverTime;
    }

    public String getSearchQuery() {
        return searchQuery;
    }

    /**
     * Channel fields read by the channel screens; tvChannels sets them to the user's own channel.
     */
    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelTitle() {
        return channelTitle;
    }

    public void setChannelTitle(String channelTitle) {
        this.channelTitle = channelTitle;
    }

    public String getChannelThumbnail() {
        return channelThumbnail;
    }

    public void setChannelThumbnail(String channelThumbnail) {
        this.channelThumbnail = channelThumbnail;
    }

    public boolean getChannelFlag() {
        return channelFlag;
    }

    /**
     * Detail fields read by detail screens; tvReport clears them before opening the report screen.
     */
    public String getDetailId() {
        return detailId;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }

    public String getDetailKey() {
        return detailKey;
    }

    public void setDetailKey(String detailKey) {
        this.detailKey = detailKey;
    }

    public String getTimelineQuery() {
        return timelineQuery;
    }

    public void setTimelineQuery(String timelineQuery) {
        this.timelineQuery = timelineQuery;
    }

    public long getTimelineOffset() {
        return timelineOffset;
    }

    public void setTimelineOffset(long timelineOffset) {
        this.timelineOffset = timelineOffset;
    }

    public void setLastSyncTime(long lastSyncTime) {
        this.lastSyncTime = lastSyncTime;
    }

    public void setMessageTitle(String messageTitle) {
        this.messageTitle = messageTitle;
    }

    public void setSubtitleText(String subtitleText) {
        this.subtitleText = subtitleText;
    }

    public long getMessageId() {
        return messageId;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    /**
     * Owner id of the following list; tvFollowing sets it to the session user id.
     */
    public long getFollowingOwnerId() {
        return followingOwnerId;
    }

    public void setFollowingOwnerId(long followingOwnerId) {
        this.followingOwnerId = followingOwnerId;
    }

    public long getLastViewedId() {
        return lastViewedId;
    }

    public void setLastViewedId(long lastViewedId) {
        this.lastViewedId = lastViewedId;
    }

    public long getLastTimestamp() {
        return lastTimestamp;
    }

    public void setLastTimestamp(long lastTimestamp) {
        this.lastTimestamp = lastTimestamp;
    }

    public long getPageCount() {
        return pageCount;
    }

    public void setPageCount(long pageCount) {
        this.pageCount = pageCount;
    }

    public long getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(long totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Holders and models passed between list screens and the detail screens they open.
     */
    public SearchAdapter.SearchViewHolder getSearchViewHolder() {
        return searchViewHolder;
    }

    public SearchModel getSearchModel() {
        return searchModel;
    }

    public TimelineAdapter.timelineTypeViewHolder getTimelineViewHolder() {
        return timelineViewHolder;
    }

    public void setTimelineViewHolder(TimelineAdapter.timelineTypeViewHolder timelineViewHolder) {
        this.timelineViewHolder = timelineViewHolder;
    }

    public TimelineModel getTimelineModel() {
        return timelineModel;
    }

    public void setTimelineModel(TimelineModel timelineModel) {
        this.timelineModel = timelineModel;
    }

    public TimelineDetailAdapter.timelineDetailTypeViewHolder getTimelineDetailViewHolder() {
        return timelineDetailViewHolder;
    }

    public void setTimelineDetailViewHolder(TimelineDetailAdapter.timelineDetailTypeViewHolder timelineDetailViewHolder) {
        this.timelineDetailViewHolder = timelineDetailViewHolder;
    }

    public TimelineModel getSelectedTimelineModel() {
        return selectedTimelineModel;
    }

    public void setSelectedTimelineModel(TimelineModel selectedTimelineModel) {
        this.selectedTimelineModel = selectedTimelineModel;
    }

    public LovedByAdapter.lovedByTypeViewHolder getLovedByViewHolder() {
        return lovedByViewHolder;
    }

    public void setLovedByViewHolder(LovedByAdapter.lovedByTypeViewHolder lovedByViewHolder) {
        this.lovedByViewHolder = lovedByViewHolder;
    }

    public TimelineLovedListItems getTimelineLovedList() {
        return timelineLovedList;
    }

    public void setTimelineLovedList(TimelineLovedListItems timelineLovedList) {
        this.timelineLovedList = timelineLovedList;
    }

    public void setTrendingViewHolder(TrendingAdapter.trendingTypeViewHolder trendingViewHolder) {
    }
}
