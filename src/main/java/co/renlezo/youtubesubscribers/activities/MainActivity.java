/*
 * Runs a tabbed screen with a slide-out menu, Google and Firebase sign-in, banner and interstitial
 * ads, a keyword search box in the toolbar and a stack of fragments tracked by tag. A tab click
 * closes the menu, then after the slide ends calls switchState to restyle the toolbar and
 * showFragment to replace the top fragment; pushFragment lays extra screens over a tab, and back
 * or clearFragmentStack pops one. Sign-in is a chain of callbacks: Google result, Firebase
 * credential, a one-time read of the user record, then either a token exchange and channel lookup
 * or a direct call to loadUserAndRoute. loadUserAndRoute, followChannel and refreshFollowState
 * read the pending flags, set through the public setters, to choose which fragment to refresh.
 * currentState, the fragment tags and the user's channel fields go into the saved-instance bundle
 * and come back after recreation.
 */
package co.renlezo.youtubesubscribers.activities;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.transition.ChangeBounds;
import androidx.transition.Fade;
import androidx.transition.Slide;
import androidx.transition.TransitionSet;

import co.renlezo.youtubesubscribers.R;
import co.renlezo.youtubesubscribers.models.channels.ChannelsListResponse;
import co.renlezo.youtubesubscribers.models.databases.TokenModel;
import co.renlezo.youtubesubscribers.models.databases.UserModel;
import co.renlezo.youtubesubscribers.models.firebase.FireDataChannelBase;
import co.renlezo.youtubesubscribers.models.firebase.FireDataFollowerBase;
import co.renlezo.youtubesubscribers.models.firebase.FireDataFollowerBaseCount;
import co.renlezo.youtubesubscribers.models.firebase.FireDataFollowingBase;
import co.renlezo.youtubesubscribers.models.firebase.FireDataGoogleInfo;
import co.renlezo.youtubesubscribers.models.firebase.FireDataKeywordBase;
import co.renlezo.youtubesubscribers.models.firebase.FireDataKeywordBaseCount;
import co.renlezo.youtubesubscribers.models.firebase.FireDataToken;
import co.renlezo.youtubesubscribers.models.firebase.FireDataUser;
import co.renlezo.youtubesubscribers.models.token.TokenResponse;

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
import com.google.android.gms.common.api.OptionalPendingResult;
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
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.AppUtils;
import unnamed.ChannelFragment;
import unnamed.ChannelSearchFragment;
import unnamed.ChatboxFragment;
import unnamed.ChatboxFragment2;
import unnamed.ChatboxListFragment;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import unnamed.ImageLoader;
import unnamed.ImageRequest;
import androidx.core.app.ActivityCompat;
import unnamed.ReportFragment2;
import unnamed.SearchService;
import unnamed.SessionManager;
import unnamed.RedChannelFragment;
import unnamed.SubscribersFragment;
import unnamed.TransitionHelper;
import unnamed.ViewAttributeHelper;

/**
 * Receives its own view clicks, Google API connection failures and permission results. All fields
 * are public, so every method below shares one set of mutable state on the main thread.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener, GoogleApiClient.OnConnectionFailedListener, ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Views looked up once in initViews; setupScreen, switchState and the animations need them set
     * before they run.
     */
    public LinearLayout toolbarLayout,menuLayout,searchLayout,searchPlaceholderLayout,backLayout,refreshLayout,keywordResultLayout,loadingLayout,bottomBarLayout;
    public RelativeLayout rootLayout,slideLayout,contentLayout,floatingMenuLayout,countLayout,signedInLayout,signedOutLayout,homeTabLayout,fansTabLayout;
    public RelativeLayout keywordsTabLayout,searchTabLayout,uploadTabLayout,statsTabLayout,footerLayout;
    public ScrollView scrollView;
    public EditText searchInput;
    public ImageView avatarView,profileImage;
    public TextView homeTab,fansTab,statsTab,uploadTab,keywordsTab,searchTab,logoutButton,signInButton;

    public GoogleSignInOptions gso;
    public GoogleApiClient mGoogleApiClient;
    public FirebaseAuth mAuth;
    public FirebaseAuth.AuthStateListener mAuthListener;
    public FirebaseUser firebaseUser;
    public GoogleSignInAccount account;
    public ProgressDialog progressDialog;

    /**
     * currentState is the screen state from 0 to 7 that switchState applies. It starts at 2, and
     * defaultState is the value restoreState falls back to. authState is 0 until loadUserAndRoute
     * has been triggered for a signed-in Firebase user, then 1. screenWidth is in pixels.
     */
    public int screenWidth,authState,currentState = 2,defaultState = 2;
    public TextView nameText,followerCountText;

    /**
     * keepSearchText is consumed by one switchState(2) call. searchEnabled gates performSearch.
     * signedIn sets the fade delays in buildContentTransition. followListenerRun keeps at most one
     * follower listener attached. pendingAdd and pendingRemove tell which tab fragment lies under
     * a pushed screen.
     */
    public boolean showBackButton,menuOpen,keepSearchText,searchEnabled = true,signedIn,followListenerRun,pendingBack,pendingRemove,pendingAdd;
    public Context mContext;

    public UserModel userModel;
    public TokenModel tokenModel;
    public SessionManager session;

    /**
     * True while onStart's sign-in flow is in progress, so loadUserAndRoute leaves dismissing the
     * progress dialog to that flow.
     */
    public boolean onStart = false;
    /**
     * Flags set through the setters below and read by followChannel and loadUserAndRoute;
     * loadUserAndRoute clears the one it acts on.
     */
    public boolean pendingFollow = false;
    public boolean pendingUnfollow = false;
    public boolean pendingRefresh = false;
    public boolean pendingFollowUpdate = false;

    /**
     * Target of a follow: followChannel writes these three values and compares the id with the
     * session's channel id.
     */
    public  String targetChannelId;

    public  String targetTitle;
    public  String targetChannelName;
    /**
     * Id of the first channel returned by fetchChannelInfo.
     */
    public String channelId = "";
    /**
     * Sanitized text of the last search. Every switchState call resets it to "".
     */
    public String keyword;
    public String pageUrl = "";
    public String pageTitle;

    public String searchQuery = "";
    /**
     * State that a back press returns to after it pops a pushed screen.
     */
    public int lastTab;
    /**
     * Time of the last exit-warning press, from System.currentTimeMillis(). It starts at 0, so the
     * first press at the root always shows the warning.
     */
    public long lastBackPressTime = 0;

    public AdView mAdView;

    public InterstitialAd mInterstitialAd;
    public AdRequest adRequest;

    public String pendingTitle;

    /**
     * Transition sets rebuilt on every use by the build methods, so each one sees the current
     * signedIn value and view targets.
     */
    public TransitionSet mSet;
    public TransitionSet mTextSet;
    public TransitionSet mContentSet;

    /**
     * marginDp is the right margin, in dp, of the profile texts. slideOffsetDp is how far, in dp,
     * the open menu's content stays in from the right screen edge.
     */
    public int marginDp = 60;
    public int slideOffsetDp = 80;

    /**
     * One instance per tab, created with the activity. getFragment maps a state number to one of
     * them, and showFragment adds it to the container again on each tab switch.
     */
    public ChannelFragment homeFragment = new ChannelFragment();
    public SubscribersFragment searchFragment = new SubscribersFragment();
    public RedChannelFragment uploadFragment = new RedChannelFragment();
    public ChannelSearchFragment keywordFragment = new ChannelSearchFragment();
    public ReportFragment2 statsFragment = new ReportFragment2();
    public ChatboxFragment2 settingsFragment = new ChatboxFragment2();

    /**
     * Tags of the fragments in the container, top last. Tab fragments get "fragment_N" and pushed
     * screens get "fragment_child_N", where N is the list size at the moment of adding.
     */
    public ArrayList<String> fragmentStack = new ArrayList<>();

    /**
     * RC_SIGN_IN is matched in onActivityResult and RC_EXTERNAL_STORAGE_AND_GPS in
     * onRequestPermissionsResult. The three strings are keys in the saved-instance bundle.
     */
    private static final int RC_SIGN_IN = 9003;
    private static final int RC_EXTERNAL_STORAGE_AND_GPS = 10103;
    private static final String IS_ONCE = "isOnce";
    private static final String TRACK_FRAGMENT = "trackFragment";
    private static final String CURRENT_STATE = "currentState";

    /**
     * Persistent listener on this user's follower node. The same instance must be passed to
     * removeEventListener to detach it.
     */
    public ValueEventListener followListener;

    public Toast exitToast;

    /**
     * Handles the keyboard action of the toolbar search input.
     */
    public TextView.OnEditorActionListener mOnEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if(actionId == EditorInfo.IME_ACTION_SEARCH) {
                if(searchEnabled) {
                    performSearch();
                }
                // The search action is consumed even while searchEnabled is false, so the key does
                // nothing. Any other action returns false and gets the default handling.
                return true;
            }
            return false;
        }
    };

    public MainActivity() {
        new ChatboxFragment();
        new ChatboxListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session = new SessionManager(getApplicationContext());
        mContext = getApplicationContext();

        setContentView(R.layout.activity_main);
        // Plays the zoom-in entry animation; finish plays the matching zoom-out.
        overridePendingTransition(R.anim.zoom_forward_in, R.anim.zoom_forward_out);

        initViews();
        setupScreen(savedInstanceState);
    }

    public final void initViews() {
        // fragmentContainer and slideBackground are local lookups; fragment transactions use
        // R.id.fragment_container directly.
        LinearLayout fragmentContainer = findViewById(R.id.fragment_container);
        toolbarLayout = findViewById(R.id.toolbar_layout);
        menuLayout = findViewById(R.id.menu_layout);
        searchLayout = findViewById(R.id.search_layout);
        searchInput = findViewById(R.id.search_input);
        searchPlaceholderLayout = findViewById(R.id.search_placeholder_layout);
        loadingLayout = findViewById(R.id.loading_layout);
        rootLayout = findViewById(R.id.center_content_layout);
        contentLayout = findViewById(R.id.center_content);
        RelativeLayout slideBackground = findViewById(R.id.slide_background);
        slideLayout = findViewById(R.id.slide_layout);
        floatingMenuLayout = findViewById(R.id.floating_menu_layout);
        avatarView = findViewById(R.id.avatar);
        bottomBarLayout = findViewById(R.id.bottom_bar_layout);
        refreshLayout = findViewById(R.id.refresh_layout);
        backLayout = findViewById(R.id.back_layout);
        keywordResultLayout = findViewById(R.id.keyword_result_layout);

        signedInLayout = findViewById(R.id.signed_in_layout);
        signedOutLayout = findViewById(R.id.signed_out_layout);
        signInButton = findViewById(R.id.sign_in_button);
        profileImage = findViewById(R.id.profile_image);

        homeTab =findViewById(R.id.home_tab);
        fansTab =findViewById(R.id.fans_tab);
        statsTab = findViewById(R.id.stats_tab);
        uploadTab = findViewById(R.id.upload_tab);
        keywordsTab = findViewById(R.id.keywords_tab);
        searchTab = findViewById(R.id.search_tab);
        logoutButton = findViewById(R.id.logout_button);

        homeTabLayout =findViewById(R.id.home_tab_layout);
        fansTabLayout =findViewById(R.id.fans_tab_layout);
        searchTabLayout =findViewById(R.id.search_tab_layout);
        uploadTabLayout =findViewById(R.id.upload_tab_layout);
        statsTabLayout =findViewById(R.id.stats_tab_layout);
        keywordsTabLayout =findViewById(R.id.keywords_tab_layout);
        footerLayout = findViewById(R.id.footer_layout);
        scrollView = findViewById(R.id.scrollContentLayout);

        nameText = findViewById(R.id.name_text);
        followerCountText = findViewById(R.id.follower_count_text);
        countLayout = findViewById(R.id.count_layout);

        // mAuth must exist before onStart adds the auth listener and before firebaseAuthWithGoogle
        // signs in.
        mAuth = FirebaseAuth.getInstance();
        mAdView=(AdView) findViewById(R.id.adView);
        mInterstitialAd = new InterstitialAd(MainActivity.this);
        // The interstitial is only configured here, not loaded; getInterstitial hands it to
        // callers.
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.InterstitialAd));

        // Initialization completes asynchronously, and only then is the banner requested.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

                // The banner and interstitial are assigned before this callback, which only loads
                // the banner: the first tab and restored fragments use them before it runs.
                adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
                // The banner turns visible when a load succeeds. updateAdVisibility can hide or
                // show it again for each state.
                mAdView.setAdListener(new AdListener(){
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        mAdView.setVisibility(View.VISIBLE);
                    }
                });
            }
        });
    }

    public final void setupScreen(Bundle savedInstanceState) {
        // The activity is the single click listener for every control; onClick dispatches on the
        // view id.
        menuLayout.setOnClickListener(this);
        searchPlaceholderLayout.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        loadingLayout.setOnClickListener(this);
        keywordResultLayout.setOnClickListener(this);
        homeTab.setOnClickListener(this);
        fansTab.setOnClickListener(this);
        statsTab.setOnClickListener(this);
        uploadTab.setOnClickListener(this);
        keywordsTab.setOnClickListener(this);
        signInButton.setOnClickListener(this);
        searchTab.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
        searchInput.setOnClickListener(this);
        searchInput.setOnEditorActionListener(mOnEditorActionListener);
        floatingMenuLayout.setOnClickListener(this);

        // The dialog can't be cancelled and is indeterminate. Sign-in shows it, and whichever
        // callback ends the chain dismisses it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.loading));
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(true);
        }

        // Reset so startFollowerListener attaches a listener once for this activity instance.
        followListenerRun = false;

        // Order matters: resetAnimations below needs screenWidth, and onStart needs the auth
        // listener and Google client built here.
        initScreenSize();
        initAuthListener();
        initGoogleSignIn();
        applyProfileMargins();

        searchInput.setText("");
        keyword = "";

        // restoreState must run before the branch so currentState and fragmentStack hold the saved
        // values.
        restoreState(savedInstanceState);
        boolean once = hasSavedState(savedInstanceState);
        // After recreation only the toolbar and tabs are restyled. The fragment manager brings the
        // fragments back under the saved tags that fragmentStack now lists, so none are added
        // again.
        if(once) {
            updateTabs(currentState);
            switchState(currentState);
        } else {
            // First launch: authState 0 lets the first Firebase user trigger routing, pendingAdd
            // marks the keywords tab, and keywordFragment becomes "fragment_0".
            resetAnimations();
            authState = 0;
            pendingAdd = true;
            switchState(2);
            showFragment(keywordFragment, true);
        }
    }

    public final void initScreenSize() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        // Width in pixels; animateSlide and resetAnimations place the open menu relative to it.
        int screenHeight = metrics.heightPixels;
    }

    /**
     * Holds the listener that onStart adds and onStop removes.
     */
    public final void initAuthListener() {
        mAuthListener = new FirebaseAuth.AuthStateListener() {
            @Override
            public void onAuthStateChanged(FirebaseAuth firebaseAuth) {
                firebaseUser = firebaseAuth.getCurrentUser();
                if (firebaseUser != null) {
                    // Routing runs only on the change from no user to a user. Further callbacks
                    // with the same user do nothing until a null user sets authState back to 0.
                    if (authState == 0) {
                        authState = 1;
                        loadUserAndRoute();
                    }
                } else {
                    if (authState == 1) {
                        authState = 0;
                    }
                }
            }
        };
    }

    public final void initGoogleSignIn() {
        // Requests the scope named in resources, an ID token for the Firebase credential and a
        // server auth code for the token exchange, all with the same client id.
        gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestScopes(new Scope(getString(R.string.youtube)))
                .requestIdToken(getString(R.string.client_id))
                .requestServerAuthCode(getString(R.string.client_id)).requestEmail()
                .build();
        // enableAutoManage ties the client to this activity's lifecycle and sends connection
        // failures to onConnectionFailed.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this,this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
    }

    public final void applyProfileMargins() {
        ViewGroup.MarginLayoutParams nameParam = (ViewGroup.MarginLayoutParams) nameText.getLayoutParams();
        ViewGroup.MarginLayoutParams followerParam = (ViewGroup.MarginLayoutParams) followerCountText.getLayoutParams();
        ViewGroup.MarginLayoutParams countParam = (ViewGroup.MarginLayoutParams) countLayout.getLayoutParams();
        float d = this.getResources().getDisplayMetrics().density;
        // Converts dp to pixels and truncates, e.g. 60 dp at density 2.75 gives 165 px.
        int margin = (int) (marginDp * d); // margin in pixels
        nameParam.rightMargin = margin;
        followerParam.rightMargin = margin;
        countParam.rightMargin = margin;

        nameText.setLayoutParams(nameParam);
        followerCountText.setLayoutParams(followerParam);
        countLayout.setLayoutParams(countParam);
    }

    public final void buildFadeTransition() {

        // 500 ms fade over the toolbar controls and the content, plus a bounds change on the
        // content when switchState shows or hides them.
        mSet = new TransitionSet()
                .addTransition(new Fade().addTarget(backLayout))
                .addTransition(new Fade().addTarget(menuLayout))
                .addTransition(new Fade().addTarget(searchPlaceholderLayout))
                .addTransition(new Fade().addTarget(loadingLayout))
                .addTransition(new Fade().addTarget(searchLayout))
                .addTransition(new Fade().addTarget(contentLayout))
                .addTransition(new ChangeBounds().addTarget(contentLayout))
                .setDuration(500L);
    }

    public final void buildContentTransition() {
        // The signed-in or signed-out layout fades in after a 200 ms delay, so the other layout
        // fades out first. signedIn must already hold the new value; updateSignedInView sets it
        // before calling this.
        mContentSet = new TransitionSet()
                .addTransition(new ChangeBounds().setDuration(200L))
                .addTransition(new ChangeBounds().addTarget(scrollView).setDuration(200L))
                .addTransition(new Fade().addTarget(signedInLayout).setStartDelay(signedIn ? 200L : 0L).setDuration(200L))
                .addTransition(new Fade().addTarget(signedOutLayout).setStartDelay(!signedIn ? 200L : 0L).setDuration(200L));
    }

    /**
     * beginDelayedTransition records the current layout, and the visibility changes made right
     * after it are animated. Callers must call this before changing views, as switchState does.
     */
    public final void applyFadeTransition() {
        buildFadeTransition();
        TransitionHelper.beginDelayedTransition(rootLayout, mSet);
    }

    public final void applyContentTransition() {
        buildContentTransition();
        TransitionHelper.beginDelayedTransition(rootLayout, mContentSet);
    }

    // Shows the name and picture stored in the session.
    public final void setProfile()
    {
        // Reads the "imgUrl" and "name" entries of the session's user details; the default icon
        // shows until the image loads. Also switches to the signed-in layout.
        String imgUrl = (String) session.getUserDetails().get("imgUrl");
        String name = (String) session.getUserDetails().get("name");

        nameText.setText(""+name);
        ImageRequest req = ImageLoader.with(mContext).newRequest();
        req.load(imgUrl);

        req.placeholder(R.drawable.iconuserdefault).into(AppUtils.getImageTarget(mContext, profileImage));
        updateSignedInView(true);
    }

    /**
     * Needs firebaseUser and account, which handleSignInResult and firebaseAuthWithGoogle set
     * before this runs. Reads the user record once and continues the sign-in chain from it.
     */
    public final void syncGoogleInfoAndToken() {
        new FireDataUser().ref.child(firebaseUser.getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                if(dataSnapshot.child("google_info").exists()) {
                    // google_info is a map keyed by record id. The first key in its iteration
                    // order is the record that gets updated.
                    String googleInfoId = dataSnapshot.getValue(UserModel.class).getGoogle_info().keySet().toArray()[0].toString();

                    FireDataGoogleInfo google =new FireDataGoogleInfo();
                    google.writeGoogleInfoUpdate(firebaseUser.getUid(),googleInfoId,account.getId(),account.getDisplayName(),account.getGivenName(),account.getFamilyName(),""+account.getPhotoUrl(),account.getEmail());

                } else {

                    FireDataGoogleInfo google =new FireDataGoogleInfo();

                    google.writeGoogleInfoBasic(firebaseUser.getUid(),account.getId(),account.getDisplayName(),account.getGivenName(),account.getFamilyName(),""+account.getPhotoUrl(),account.getEmail());
                }
                onGoogleInfoSaved();

                // Whether a token is stored decides the path. If one is stored, the session is
                // created once and routing starts. If none is, the server auth code is exchanged,
                // and fetchChannelInfo later creates the session.
                if(dataSnapshot.child("token").exists()) {

                    if(!session.isLoggedIn()){
                        session.createLoginSession(account.getDisplayName(), account.getEmail(), ""+account.getPhotoUrl(), account.getId());
                        loadUserAndRoute();
                    }

                } else {
                    requestAccessToken(account.getServerAuthCode());
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // A cancelled read stops the chain here, after closing the dialog.
                progressDialog.dismiss();
            }
        });

    }

    public final void onGoogleInfoSaved() {
    }

    /**
     * The result comes back through onActivityResult with RC_SIGN_IN.
     */
    public void signIn() {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        this.startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    public final void setSetAnimation() {

        // 250 ms bounds change with the banner sliding in from the bottom; updateAdVisibility uses
        // it before showing or hiding the banner.
        mTextSet = new TransitionSet()
                .addTransition(new ChangeBounds().setDuration(250L))
                .addTransition(new Slide(Gravity.BOTTOM).addTarget(mAdView).setDuration(250L));
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Toast.makeText(this, "failed to connect", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RC_SIGN_IN results are handled. A result code other than OK or CANCELED does
        // nothing.
        if (requestCode == RC_SIGN_IN&&resultCode==RESULT_OK) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);

        } else if(requestCode == RC_SIGN_IN&&resultCode==RESULT_CANCELED){
            Toast.makeText(mContext, "Sign in failed, please try again...", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {

        // With the menu open, back only closes it (else branch). Otherwise back pops a pushed
        // screen, or runs the two-press exit.
        if(!menuOpen) {
            // Back-stack entries come only from pushFragment, so a count above zero means a pushed
            // screen is on top.
            if(getSupportFragmentManager().getBackStackEntryCount()>0) {
                clearFragmentStack();
                // State 2 clears the search text unless keepSearchText is set, so returning to the
                // keywords tab keeps the query.
                if(lastTab==2) {
                    keepSearchText = true;
                }
                switchState(lastTab);
                // One tag left means only the tab fragment remains, so the menu button replaces
                // the back button.
                if (fragmentStack.size() == 1) {
                    menuLayout.setVisibility(View.VISIBLE);
                    backLayout.setVisibility(View.GONE);
                }
            } else if (lastBackPressTime < System.currentTimeMillis() - 4000) {
                exitToast = Toast.makeText(this, "Press'Back' button to exit", Toast.LENGTH_SHORT);
                exitToast.show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                if (exitToast != null) {
                    exitToast.cancel();
                }
                // super.onBackPressed finishes the activity, and the overridden finish plays the
                // zoom-out.
                super.onBackPressed();
                finish();
                overridePendingTransition(R.anim.zoom_backward_in, R.anim.zoom_backward_out);
            }
        } else {
            animateSlide(false);
            menuOpen = false;
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.home_tab: {
                // Each tab click closes the menu and waits its 250 ms slide plus 100 ms, 350 ms in
                // all. Then it sets the tab flags, switches state, pops one pushed screen and
                // replaces the top fragment with the tab's.
                long durationFirst = animateSlide(false);
                long duration = durationFirst + 100;
                menuOpen = false;
                postDelayed2(new Runnable() {
                    @Override
                    public void run() {
                        // pendingAdd and pendingRemove tell refreshFollowState which fragment type
                        // sits under a pushed screen. Only the keywords tab (also shown on first
                        // launch and after sign-out) sets add, and only the fans tab sets remove.
                        pendingAdd = false;
                        pendingRemove = false;
                        keyword = "";
                        // State 0 shows the menu button rather than the back button when this is
                        // true.
                        showBackButton = true;
                        switchState(0);
                        clearFragmentStack();
                        showFragment(homeFragment, false);
                    }
                }, duration);
                break;
            }
            case R.id.upload_tab: {
                long durationFirst = animateSlide(false);
                long duration = durationFirst + 100;
                menuOpen = false;
                postDelayed2(new Runnable() {
                    @Override
                    public void run() {
                        pendingAdd = false;
                        pendingRemove = false;
                        keyword = "";
                        switchState(5);
                        clearFragmentStack();
                        showFragment(settingsFragment, false);
                    }
                }, duration);
                break;
            }
            case R.id.keywords_tab: {
                long durationFirst = animateSlide(false);
                long duration = durationFirst + 100;
                menuOpen = false;
                postDelayed2(new Runnable() {
                    @Override
                    public void run() {
                        pendingAdd = true;
                        pendingRemove = false;
                        keyword = "";
                        switchState(2);
                        clearFragmentStack();
                        showFragment(keywordFragment, false);
                    }
                }, duration);
                break;
            }
            case R.id.fans_tab: {
                long durationFirst = animateSlide(false);
                long duration = durationFirst + 100;
                menuOpen = false;
                postDelayed2(new Runnable() {
                    @Override
                    public void run() {
                        pendingAdd = false;
                        pendingRemove = true;
                        keyword = "";
                        switchState(1);
                        clearFragmentStack();
                        showFragment(searchFragment, false);
                    }
                }, duration);
                break;
            }
            case R.id.stats_tab: {
                long durationFirst = animateSlide(false);
                long duration = durationFirst + 100;
                menuOpen = false;
                postDelayed2(new Runnable() {
                    @Override
                    public void run() {
                        pendingAdd = false;
                        pendingRemove = false;
                        keyword = "";
                        switchState(3);
                        clearFragmentStack();
                        showFragment(uploadFragment, false);
                    }
                }, duration);
                break;
            }
            // Opens the menu; in state 2 the input is editable, so its cursor is hidden while the
            // menu covers it.
            case R.id.menu_layout: {
                if (currentState == 2) {
                    searchInput.setCursorVisible(false);
                }
                animateSlide(true);
                menuOpen = true;
                break;
            }
            case R.id.logout_button: {
                signOut();
                break;
            }
            case R.id.sign_in_button: {
                signIn();
                break;
            }
            case R.id.search_tab: {
                long durationFirst = animateSlide(false);
                long duration = durationFirst + 100;
                menuOpen = false;
                postDelayed2(new Runnable() {
                    @Override
                    public void run() {
                        pendingAdd = false;
                        pendingRemove = false;
                        keyword = "";
                        switchState(4);
                        clearFragmentStack();
                        showFragment(statsFragment, false);
                    }
                }, duration);
                break;
            }
            case R.id.back_layout: {
                onBackPressed();
                break;
            }
            // Clears the current query and reopens the input for a new one. The top fragment must
            // be the ChannelSearchFragment, or the cast throws.
            case R.id.keyword_result_layout: {
                searchInput.setText("");
                searchPlaceholderLayout.setVisibility(View.VISIBLE);
                keywordResultLayout.setVisibility(View.GONE);
                searchInput.setCursorVisible(true);
                searchInput.requestFocus();
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(searchInput, InputMethodManager.SHOW_IMPLICIT);
                searchInput.setEnabled(true);
                ChannelSearchFragment searchFragment = (ChannelSearchFragment) getCurrentFragmentInstance();
                searchFragment.showQueryState(false);
                break;
            }
            case R.id.search_input: {
                searchInput.setCursorVisible(true);
                break;
            }
            // The loading layout is visible only in state 0, where the top fragment is expected to
            // be the ChannelFragment.
            case R.id.loading_layout: {
                ChannelFragment channelFragment = (ChannelFragment) getCurrentFragmentInstance();
                channelFragment.onRefreshClicked();
                break;
            }
            // Tapping the placeholder behaves like the keyboard's search key.
            case R.id.search_placeholder_layout: {
                if (searchEnabled) {
                    performSearch();
                }
                break;
            }
        }
    }

    /**
     * Opening moves the content right by screenWidth - slideOffsetDp*density and scales it to 0.8;
     * e.g. 1080 px wide at density 3 gives 1080 - 240 = 840 px. Closing returns it to zero offset
     * and scale 1.
     */
    public long animateSlide(boolean show) {
        if (show) {
            float d = getResources().getDisplayMetrics().density;
            float distanceInDp = slideOffsetDp * d;
            int duration = 250;
            slideLayout.animate().setDuration(duration)
                    .translationX(screenWidth - distanceInDp)
                    .scaleX(0.8F).scaleY(0.8F).start();
            floatingMenuLayout.animate().setDuration(duration)
                    .translationX(screenWidth - distanceInDp)
                    .scaleX(0.8F).scaleY(0.8F).start();
            avatarView.animate().setDuration(duration)
                    .translationX(screenWidth - distanceInDp)
                    .scaleY(0.87F).start();
            // The bottom bar fades in to its rest position on open. On close it turns transparent
            // and moves 80 px down.
            bottomBarLayout.animate().setDuration(duration)
                    .alpha(1.0F).translationY(0).start();
            floatingMenuLayout.setVisibility(View.VISIBLE);
            // Returns the animation length so callers can wait for it; onClick adds 100 ms.
            return duration;
        } else {
            slideLayout.animate().setDuration(250)
                    .translationX(0).scaleX(1.0F).scaleY(1.0F).start();
            floatingMenuLayout.animate().setDuration(250)
                    .translationX(0).scaleX(1.0F).scaleY(1.0F).start();
            avatarView.animate().setDuration(250)
                    .translationX(0).scaleY(1.0F).start();
            bottomBarLayout.animate().setDuration(250)
                    .alpha(0).translationY(80).start();
            floatingMenuLayout.setVisibility(View.GONE);
            return 250;
        }
    }

    // Puts the slide menu into its open position without animating.
    public final void resetAnimations() {
        float d = getResources().getDisplayMetrics().density;
        // Same target as animateSlide(true) with zero duration, using the same slideOffsetDp
        // conversion.
        float distanceInDp = slideOffsetDp * d;
        slideLayout.animate().setDuration(0)
                .translationX(screenWidth - distanceInDp)
                .scaleX(0.8F).scaleY(0.8F).start();
        floatingMenuLayout.animate().setDuration(0)
                .translationX(screenWidth - distanceInDp)
                .scaleX(0.8F).scaleY(0.8F).start();
        avatarView.animate().setDuration(0)
                .translationX(screenWidth - distanceInDp)
                .scaleY(0.87F).start();
        bottomBarLayout.animate().setDuration(0)
                .alpha(1.0F).translationY(0).start();
    }

    public void setSearchQuery(String fragmentTitle) {
        this.searchQuery = fragmentTitle;
    }

    /**
     * The top fragment must be a ChatboxFragment2, or the cast throws.
     */
    public void forwardSearch(String fragmentTitle)
    {
        ((ChatboxFragment2) getCurrentFragmentInstance()).reloadChannel(fragmentTitle);
    }

    public void setPageTitle(String fragmentTitle) {
        this.pageTitle = fragmentTitle;
    }

    public String getSearchQuery() {
        return searchQuery;
    }

    // The keyword screen searches for the keyword typed in the toolbar.
    public void prepareSearchView() {
        searchQuery = keyword;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public int getCurrentAuthState()
    {
        return authState;
    }

    public void setPageUrl(String url) {
        this.pageUrl = url;
    }

    public void setPendingRefreshFlag(boolean pendingFollow) {
        this.pendingRefresh = pendingFollow;
    }

    public void setPendingFollowUpdateFlag(boolean pendingFollowUpdate) {
        this.pendingFollowUpdate = pendingFollowUpdate;
    }

    public void setPendingUnfollowFlag(boolean pendingUnfollow) {
        this.pendingUnfollow = pendingUnfollow;
    }

    /**
     * The top fragment must be a ChatboxListFragment, or the cast throws.
     */
    public void reloadFragment() {

        ((ChatboxListFragment) getCurrentFragmentInstance()).refreshChats();

    }

    /**
     * Refreshes the fragment under the top one, so the list must hold at least two tags. Exactly
     * one of pendingAdd and pendingRemove picks the keyword or subscriber list. Otherwise a set
     * pendingBack refreshes a chat list and is cleared.
     */
    public void refreshFollowState(){

        if (session.isLoggedIn()) {
            if (pendingAdd && !pendingRemove) {
                ChannelSearchFragment fragment = (ChannelSearchFragment) getPreviousFragment();
                fragment.loadFollowing();
            } else if (!pendingAdd && pendingRemove) {
                SubscribersFragment fragment = (SubscribersFragment) getPreviousFragment();
                fragment.refreshSubscribers();
            } else if (pendingBack) {
                pendingBack = false;
                ChatboxListFragment fragment = (ChatboxListFragment) getPreviousFragment();
                fragment.refreshChats();
            }
        } else {
            session.isLoggedIn();
        }

    }

    /**
     * Needs a ChatboxFragment2 directly under a ChatboxFragment on top; either cast throws
     * otherwise.
     */
    public void refreshMainAndSettings(){
        ChatboxFragment2 previousFragment =(ChatboxFragment2) getPreviousFragment();
        previousFragment.loadCurrentUser();
        ChatboxFragment fragment = (ChatboxFragment) getCurrentFragmentInstance();
         fragment.refreshUser();


    }

    public void refreshSettingsFragment(){
        ChatboxFragment2 fragment =(ChatboxFragment2) getCurrentFragmentInstance();
        fragment.loadCurrentUser();
    }

    public void setLastTab(int lastTab) {
        this.lastTab = lastTab;
    }

    public void setShowBackButtonFlag(boolean showBackButton) {
        this.showBackButton = showBackButton;
    }

    public final Fragment getCurrentFragmentInstance() {

        // Looks up the last tag. An empty list throws IndexOutOfBoundsException, and a tag with no
        // attached fragment gives null.
        return getSupportFragmentManager().findFragmentByTag(fragmentStack.get(fragmentStack.size()-1));
    }

    public final Fragment getPreviousFragment() {

        // Second-last tag, i.e. the screen under a pushed one; fewer than two tags throws
        // IndexOutOfBoundsException.
        return getSupportFragmentManager().findFragmentByTag(fragmentStack.get(fragmentStack.size()-2));
    }

    public ChatboxFragment getCurrentHomeFragment() {
        return (ChatboxFragment) getCurrentFragmentInstance();
    }


    public void setSearchText(String keyword) {
        // Trims both ends and puts the cursor after the last character.
        searchInput.setText(keyword.trim());
        searchInput.setSelection(searchInput.getText().length());
        searchInput.setCursorVisible(true);
    }

    public int getState() {
        return currentState;
    }

    public void setPendingFollow(boolean pendingFollow) {
        this.pendingFollow = pendingFollow;
    }

    public void setPendingBackFlag(boolean pendingBack) {
        this.pendingBack = pendingBack;
    }

    public String getPageUrl() {
        return this.pageUrl;
    }

    public void setLayoutVisible(boolean showRefresh) {
        if(showRefresh) {
            refreshLayout.setVisibility(View.VISIBLE);
        }
        if(!showRefresh) {
            refreshLayout.setVisibility(View.GONE);
        }
    }

    public void setPendingTitle(String title) {
        this.pendingTitle = title;
    }

    public String getPendingTitle() {
        return this.pendingTitle;
    }

    /**
     * Applies toolbar, tab and ad styling for a state. Values outside 0 to 7 change nothing,
     * including currentState.
     */
    public void switchState(int type) {
        switch(type) {
            case 0: {
                updateTabs(0);
                // The banner shows only in states 1, 2 and 3.
                updateAdVisibility(false);
                currentState = type;
                // The fade must start before the visibility changes below so they animate.
                applyFadeTransition();
                keyword = "";

                updateButtonStates(true, false, false);
                searchInput.setEnabled(false);
                // setShowBackButtonFlag(false) before switching to 0 shows the back button in
                // place of the menu button.
                if(showBackButton) {
                    menuLayout.setVisibility(View.VISIBLE);
                    backLayout.setVisibility(View.GONE);
                } else if (!showBackButton){
                    menuLayout.setVisibility(View.GONE);
                    backLayout.setVisibility(View.VISIBLE);
                }
                break;
            }
            case 1: {
                updateTabs(1);
                updateAdVisibility(true);
                currentState = type;
                applyFadeTransition();
                keyword = "";

                updateButtonStates(false, false, false);
                searchInput.setEnabled(false);
                // In the non-search states the disabled input is reused as a title line.
                searchInput.setText(getResources().getString(R.string.search_view_width));
                if (menuLayout.getVisibility() == View.GONE) {
                    menuLayout.setVisibility(View.VISIBLE);
                    backLayout.setVisibility(View.GONE);
                }
                break;
            }
            case 2: {
                updateTabs(2);
                updateAdVisibility(true);
                currentState = type;
                applyFadeTransition();
                keyword = "";

                searchInput.setEnabled(true);
                searchInput.setCursorVisible(false);
                // keepSearchText is consumed here, so it affects only one return to this state.
                if(!keepSearchText) {
                    searchInput.setText("");
                } else if (keepSearchText) {
                    keepSearchText = false;
                }
                // The placeholder-or-result choice reads the input text, so the text must be
                // settled first, as it is here.
                updateButtonStates(false, true, false);
                if (menuLayout.getVisibility() == View.GONE) {
                    menuLayout.setVisibility(View.VISIBLE);
                    backLayout.setVisibility(View.GONE);
                }
                break;
            }
            case 3: {
                updateTabs(3);
                updateAdVisibility(true);
                currentState = type;
                applyFadeTransition();
                keyword = "";

                updateButtonStates(false, false, false);
                searchInput.setEnabled(false);
                searchInput.setText(getResources().getString(R.string.search_view_statistic));
                if (menuLayout.getVisibility() == View.GONE) {
                    menuLayout.setVisibility(View.VISIBLE);
                    backLayout.setVisibility(View.GONE);
                }
                break;
            }
            case 4: {
                updateTabs(4);
                updateAdVisibility(false);
                currentState = type;
                applyFadeTransition();
                keyword = "";

                updateButtonStates(false, false, true);
                searchInput.setEnabled(false);
                if (menuLayout.getVisibility() == View.GONE) {
                    menuLayout.setVisibility(View.VISIBLE);
                    backLayout.setVisibility(View.GONE);
                }
                break;
            }
            case 5: {
                updateTabs(5);
                updateAdVisibility(false);
                currentState = type;
                applyFadeTransition();
                keyword = "";

                updateButtonStates(false, false, false);
                searchInput.setEnabled(false);
                searchInput.setText(getResources().getString(R.string.account_bar_title));
                if (menuLayout.getVisibility() == View.GONE) {
                    menuLayout.setVisibility(View.VISIBLE);
                    backLayout.setVisibility(View.GONE);
                }
                break;
            }
            case 6: {
                updateTabs(6);
                updateAdVisibility(false);
                currentState = type;
                applyFadeTransition();
                keyword = "";

                updateButtonStates(false, false, false);
                searchInput.setEnabled(false);
                searchInput.setText(getResources().getString(R.string.account_bar_title));
                // States 6 and 7 show the back button for pushed screens, but only when the menu
                // button is currently visible.
                if (menuLayout.getVisibility() == View.VISIBLE) {
                    menuLayout.setVisibility(View.GONE);
                    backLayout.setVisibility(View.VISIBLE);
                }
                break;
            }
            case 7: {
                updateTabs(7);
                updateAdVisibility(false);
                currentState = type;
                applyFadeTransition();
                keyword = "";

                updateButtonStates(false, false, false);
                searchInput.setEnabled(false);
                searchInput.setText(getResources().getString(R.string.chat_box_setting_title));
                if (menuLayout.getVisibility() == View.VISIBLE) {
                    menuLayout.setVisibility(View.GONE);
                    backLayout.setVisibility(View.VISIBLE);
                }
                break;
            }
        }
    }

    /**
     * Expects at most one true flag: (true,false,false) for state 0, (false,true,false) for the
     * keywords state, (false,false,true) for state 4, all false for a plain title. Any other
     * combination changes nothing.
     */
    public final void updateButtonStates(boolean menu1, boolean menu2, boolean menu3) {
        if(menu1 && !menu2 && !menu3) {
            searchPlaceholderLayout.setVisibility(View.GONE);
            keywordResultLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            searchLayout.setVisibility(View.INVISIBLE);
            contentLayout.setVisibility(View.INVISIBLE);
            toolbarLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
            footerLayout.setVisibility(View.GONE);
        } else if (!menu1 && menu2 && !menu3) {
            // Empty text shows the placeholder, so the toolbar invites a search; any text shows
            // the result layout with the current query.
            if(searchInput.getText().toString().equalsIgnoreCase("")) {
                searchPlaceholderLayout.setVisibility(View.VISIBLE);
                keywordResultLayout.setVisibility(View.GONE);
            } else {
                searchPlaceholderLayout.setVisibility(View.GONE);
                keywordResultLayout.setVisibility(View.VISIBLE);
            }
            loadingLayout.setVisibility(View.GONE);
            searchLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.VISIBLE);
            toolbarLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.md_blue_500));
            footerLayout.setVisibility(View.VISIBLE);
        } else if (!menu1 && !menu2 && !menu3) {
            searchPlaceholderLayout.setVisibility(View.INVISIBLE);
            loadingLayout.setVisibility(View.GONE);
            keywordResultLayout.setVisibility(View.GONE);
            searchLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.VISIBLE);
            toolbarLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.md_blue_500));
            footerLayout.setVisibility(View.VISIBLE);
        } else if (!menu1 && !menu2 && menu3) {
            searchPlaceholderLayout.setVisibility(View.GONE);
            keywordResultLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.INVISIBLE);
            searchLayout.setVisibility(View.INVISIBLE);
            contentLayout.setVisibility(View.INVISIBLE);
            toolbarLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
            footerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Highlights at most one tab: state 0 home, 1 fans, 2 keywords, 3 stats, 4 search, 5 upload.
     * States 6 and 7 leave every tab plain.
     */
    public final void updateTabs(int type) {

        if(0==type) {
            styleTab(homeTabLayout, homeTab, true);
        }else
        {
            styleTab(homeTabLayout, homeTab, false);
        }
        if(1==type) {
            styleTab(fansTabLayout, fansTab, true);
        }else
        {
            styleTab(fansTabLayout, fansTab,false);
        }
        if(4==type) {
            styleTab(searchTabLayout, searchTab, true);
        }else
        {
            styleTab(searchTabLayout, searchTab,false);
        }
        if(5==type) {
            styleTab(uploadTabLayout, uploadTab, true);
        }else
        {
            styleTab(uploadTabLayout, uploadTab,false);
        }
        if(3==type) {
            styleTab(statsTabLayout, statsTab, true);
        }else
        {
            styleTab(statsTabLayout, statsTab,false);
        }
        if(2==type) {
            styleTab(keywordsTabLayout, keywordsTab, true);
        }else
        {
            styleTab(keywordsTabLayout, keywordsTab,false);
        }

    }

    public final void styleTab(RelativeLayout layout, TextView tab, boolean isLose) {
        // True marks the tab selected with the medium font and enables its layout; false does the
        // reverse with the light font.
        if(isLose) {
            layout.setEnabled(true);
            tab.setSelected(true);
            tab.setTypeface(ViewAttributeHelper.getTypeface(mContext, mContext.getString(R.string.font_nunito), mContext.getResources().getInteger(R.integer.nunito_medium)));

        } else {
            layout.setEnabled(false);
            tab.setSelected(false);
            tab.setTypeface(ViewAttributeHelper.getTypeface(mContext, mContext.getString(R.string.font_nunito), mContext.getResources().getInteger(R.integer.nunito_light)));
        }
    }

    /**
     * Hides the current top fragment without removing it, adds the new one as "fragment_child_N"
     * and records the step on the back stack. For example, ["fragment_0"] becomes
     * ["fragment_0","fragment_child_1"].
     */
    public void pushFragment(Fragment fragment) {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (fragmentStack.size() > 0) {
            transaction.hide(getCurrentFragmentInstance());
        }
        transaction.setCustomAnimations(R.anim.fragment_enter, R.anim.fragment_exit,
                R.anim.fragment_enter, R.anim.fragment_exit);
        String tag = "fragment_child_" + fragmentStack.size();
        transaction.add(R.id.fragment_container, fragment, tag);
        fragmentStack.add(tag);
        // Being on the back stack lets popBackStack undo both the add and the hide.
        transaction.addToBackStack(null);
        transaction.commit();
    }
    public final void popFragment() {
        // Removes only the tag; callers must also pop the fragment manager, as clearFragmentStack
        // does.
        fragmentStack.remove(fragmentStack.size() - 1);
    }
    public final void clearFragmentStack() {
        FragmentManager fm = getSupportFragmentManager();
        // Pops at most one pushed screen. The tag leaves the list at once, while popBackStack runs
        // asynchronously; e.g. ["fragment_0","fragment_child_1"] becomes ["fragment_0"].
        if(fm.getBackStackEntryCount() > 0) {
            popFragment();
            fm.popBackStack();
        }
    }

    /**
     * Despite the parameter name, any fragment can be passed. first=true adds on top, used only on
     * first launch. first=false replaces the top and needs a non-empty list.
     */
    public void showFragment(Fragment homeFragment, boolean first) {
        String tag;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.fragment_enter, R.anim.fragment_exit, R.anim.fragment_enter, R.anim.fragment_exit);
        if(first) {
            tag = "fragment_" + fragmentStack.size();
            transaction.add(R.id.fragment_container, homeFragment, tag);
            fragmentStack.add(tag);
        }else if(!first) {
            // Replace the top fragment with the new one.
            String previousTag = "" + fragmentStack.get(fragmentStack.size() - 1);
            // Removed on its own first: a tab screen re-added in the same transaction as its removal
            // would be created again without a fresh state and throw.
            getSupportFragmentManager().beginTransaction().remove(getSupportFragmentManager().findFragmentByTag(previousTag)).commit();
            // Makes the removal finish before the add transaction below is committed.
            getSupportFragmentManager().executePendingTransactions();
            fragmentStack.remove(fragmentStack.indexOf(previousTag));
            // After the removal the size is one less, so replacing "fragment_0" in a one-tag list
            // gives "fragment_0" again.
            String returnTag = "fragment_" + fragmentStack.size();
            transaction.add(R.id.fragment_container, homeFragment, returnTag);
            fragmentStack.add(returnTag);
        }

        transaction.commit();
    }

    public final void updateAdVisibility(boolean visible) {
        setSetAnimation();

        // Begins the banner slide before the visibility change so the change animates.
        TransitionHelper.beginDelayedTransition(rootLayout, mTextSet);

        if(visible) {
            mAdView.setVisibility(View.VISIBLE);
        } else {
            mAdView.setVisibility(View.GONE);
        }
    }

    public final void performSearch() {
        // Empty or blank input only focuses the field and raises the keyboard.
        if(searchInput.getText().toString().trim().equalsIgnoreCase("")) {
            searchInput.setCursorVisible(true);
            searchInput.requestFocus();
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(searchInput, InputMethodManager.SHOW_IMPLICIT);
        } else {
            // Keeps ASCII letters, digits and spaces, then trims; "!!!" becomes "" and goes to the
            // toast below.
            keyword = sanitizeKeyword(searchInput.getText().toString()).trim();
            if(!keyword.equalsIgnoreCase("")) {
                if (session.isLoggedIn()) {
                    // Stored in lower case under the session's channel id, and only for a
                    // logged-in session.
                    saveKeyword(keyword.toLowerCase(), session.getChannelId());
                }
                // Further searches stay blocked until setSearchEnabled(true) is called.
                searchEnabled = false;
                searchPlaceholderLayout.setVisibility(View.GONE);
                keywordResultLayout.setVisibility(View.VISIBLE);
                searchInput.setEnabled(false);
                searchInput.setCursorVisible(false);
                ((InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
                setLayoutVisible(true);
                // Pops one pushed screen and replaces the top with keywordFragment. switchState is
                // not called, since it would reset keyword to "" before the fragment reads it.
                clearFragmentStack();
                showFragment(keywordFragment, false);
            } else {
                Toast.makeText(mContext, "Please insert another keyword!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Writes the keyword entry with a timestamp, and after a successful write recounts the
     * keyword's entries. A failed write is printed and the count isn't updated.
     */
    public final void saveKeyword(final String name, final String channelId) {

        FireDataKeywordBase dataKeywordBase =new FireDataKeywordBase();
        dataKeywordBase.writeKeyword(name,channelId,AppUtils.getTimestamp(),new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                if (databaseError != null) {
                    System.out.println("Data could not be saved. " + databaseError.getMessage());
                } else {
                    FireDataKeywordBase dataKeywordBase1 =new FireDataKeywordBase();

                    dataKeywordBase1.ref.child(name).addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            FireDataKeywordBaseCount dataKeywordBaseCount =new FireDataKeywordBaseCount();
                            // The count is the number of children under the keyword's node at read
                            // time, e.g. three saved entries write 3.
                            dataKeywordBaseCount.writeKeywordCount(name,dataSnapshot.getChildrenCount());

                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {

                        }
                    });
                }
            }
        });


    }

    public void setSearchEnabled(boolean searchEnabled) {
        this.searchEnabled = searchEnabled;
    }

    public final String sanitizeKeyword(String text) {
        // Each run of other characters is removed, not replaced: "Rock & Roll!" becomes "Rock
        // Roll" with two spaces, and performSearch trims only the ends.
        return text.replaceAll("[^a-zA-Z0-9 ]+", "");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the user's channel fields, the current state, the fragment tag list and the
        // restore marker.
        saveUserModel(outState);
        saveState(outState);
        saveFlags(outState);
    }

    public final void saveFlags(Bundle outState) {
        // IS_ONCE being present is what hasSavedState checks. The tag list is stored as its
        // ArrayList so restoreState can cast it back.
        outState.putSerializable(IS_ONCE, true);
        outState.putSerializable(TRACK_FRAGMENT, fragmentStack);
    }

    public final void saveState(Bundle outState) {
        outState.putSerializable(CURRENT_STATE, currentState);
    }

    public final void saveUserModel(Bundle outState) {
        // Without a userModel, the three keys are left out and restoreState doesn't rebuild one.
        if(userModel!=null ) {
            outState.putSerializable("channel_id", userModel.getChannel_id());
            outState.putSerializable("title", userModel.getTitle());
            outState.putSerializable("img_url", userModel.getImg_url());
        }
    }

    public final boolean hasSavedState(Bundle savedInstanceState) {
        boolean ret = false;
        // True only for a bundle this activity saved, since onSaveInstanceState always writes
        // IS_ONCE.
        if (savedInstanceState != null && savedInstanceState.getSerializable(IS_ONCE) != null) {
            ret = true;
        }
        return ret;
    }

    public final void restoreState(Bundle savedInstanceState) {
        // Missing values fall back to defaultState and the list built with the field. userModel is
        // rebuilt only when a channel id was saved.
        if (savedInstanceState != null && savedInstanceState.getSerializable(CURRENT_STATE) != null) {
            currentState = (Integer) savedInstanceState.getSerializable(CURRENT_STATE);
        } else {
            currentState = defaultState;
        }
        if (savedInstanceState != null && savedInstanceState.getSerializable(TRACK_FRAGMENT) != null) {
            fragmentStack = (ArrayList<String>) savedInstanceState.getSerializable(TRACK_FRAGMENT);
        }

        if (savedInstanceState != null && savedInstanceState.getSerializable("channel_id") != null) {
            String channel_id = (String) savedInstanceState.getSerializable("channel_id");
            String title = (String) savedInstanceState.getSerializable("title");
            String img_url = (String) savedInstanceState.getSerializable("img_url");

            userModel = new UserModel(channel_id, title, img_url);
        }
    }

    public boolean shouldShowBack() {
        return showBackButton;
    }

    @Override
    public void onStart() {
        super.onStart();
        onStart = true;
        // Added on each start and removed in onStop, so auth changes while stopped aren't seen.
        mAuth.addAuthStateListener(mAuthListener);
        // Tries to sign in from the cached Google account; the result may be ready now or arrive
        // later through the callback.
        OptionalPendingResult<GoogleSignInResult> opr = Auth.GoogleSignInApi.silentSignIn(mGoogleApiClient);
        if (opr.isDone()) {
            // If the user's cached credentials are valid, the OptionalPendingResult will be "done"

            progressDialog.show();

            // and the GoogleSignInResult will be available instantly.
            GoogleSignInResult result = opr.get();

            handleSignInResult(result);
            // No result callback follows here, so loadUserAndRoute dismisses the dialog.
            onStart = false;
        } else {
            // Otherwise wait for the silent sign-in attempt to finish.
            progressDialog.show();
            opr.setResultCallback(new ResultCallback<GoogleSignInResult>() {
                @Override
                public void onResult(GoogleSignInResult googleSignInResult) {
                    // A logged-in session only shows the stored profile. With no session and no
                    // Firebase user, the result goes through the full sign-in path; a failure
                    // shows the signed-out view.
                    if(session.isLoggedIn())
                    {
                        setProfile();

                    }else if (!session.isLoggedIn() && firebaseUser == null)
                    {
                        handleSignInResult(googleSignInResult);

                    }
                    progressDialog.dismiss();
                    onStart = false;

                }
            });
        }
    }

    /**
     * Clears the subscriber list, detaches the follower listener, signs out of Google
     * asynchronously and clears the session and Firebase sign-in at once.
     */
    public final void signOut() {

        Fragment fragment = getCurrentFragmentInstance();
        // In state 1 the top fragment is cast to SubscribersFragment and its list is cleared.
        if(fragment !=null&&currentState==1) {
            SubscribersFragment subscribersFragment = (SubscribersFragment) fragment;
            subscribersFragment.clearSubscribers();
        }

        // Runs before logoutUser because it uses the session's channel id to find the node the
        // listener was added to.
        if(userModel!=null && followListener!=null) {
            followListenerRun = false;
            FireDataFollowerBase dataFollowerBase =new FireDataFollowerBase();
            dataFollowerBase.ref.child(session.getChannelId()).removeEventListener(followListener);

        }

        // On success, shows the signed-out layout and returns to the keywords tab as on first
        // launch.
        Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(new ResultCallback<Status>() {
            @Override
            public void onResult(Status status) {
                if (status.isSuccess()) {
                    updateSignedInView(false);
                    onSignOutComplete();

                    pendingAdd = true;
                    pendingRemove = false;
                    keyword = "";
                    switchState(2);
                    clearFragmentStack();
                    showFragment(keywordFragment, false);
                }
            }
        });

        // These run right away, before the Google callback; the Firebase sign-out also makes the
        // auth listener set authState back to 0.
        session.logoutUser();
        FirebaseAuth.getInstance().signOut();
        userModel = null;

    }

    public FirebaseUser getCurrentUser()
    {
        return firebaseUser;
    }

    /**
     * Sets account before starting Firebase sign-in, because later steps read it. A failed result
     * switches to the signed-out view and dismisses the dialog.
     */
    public final void handleSignInResult(GoogleSignInResult result) {
        if (result.isSuccess()) {
            // Signed in successfully, show authenticated UI.
            progressDialog.show();
            account =result.getSignInAccount();
            nameText.setText(""+account.getDisplayName());
            // Firebase sign-in and the profile image load run in parallel; the image shows the
            // default icon until it arrives.
            firebaseAuthWithGoogle(account);
            ImageRequest req = ImageLoader.with(mContext).newRequest();
            req.load(account.getPhotoUrl());

            req.placeholder(R.drawable.iconuserdefault).into(AppUtils.getImageTarget(mContext, profileImage));

        } else {
            // Signed out, show unauthenticated UI.
            updateSignedInView(false);
            progressDialog.dismiss();
        }
    }

    public final void onSignOutComplete(){
    }

    public void setTargetChannelId(String targetChannelId){

        this.targetChannelId = targetChannelId;
    }

    public TokenModel getToken2(){

        return this.tokenModel;
    }
    public void setToken(TokenModel tokenModel){

        this.tokenModel = tokenModel;
    }

    public UserModel getUserModel(){

        return this.userModel;
    }

    public InterstitialAd getInterstitial()
    {
        return mInterstitialAd;
    }

    public String getKeyword()
    {

        return keyword;
    }

    public void setTargetTitle(String targetTitle){

        this.targetTitle = targetTitle;
    }

    public void setTargetChannelName(String targetChannelName){

        this.targetChannelName = targetChannelName;
    }

    /**
     * Builds the credential from the Google ID token alone. The completion listener is scoped to
     * this activity.
     */
    public final void firebaseAuthWithGoogle(GoogleSignInAccount acct) {

        AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if (!task.isSuccessful()) {
                            task.getException();
                            Toast.makeText(getApplicationContext(), "Sign in failed.", Toast.LENGTH_LONG).show();
                            progressDialog.dismiss();
                            // A failed credential sign-in also runs signOut, which clears the
                            // Google sign-in and the session.
                            signOut();

                        } else {
                            updateSignedInView(true);
                            // Continues the chain, which reads the user record and decides between
                            // routing and a token exchange.
                            syncGoogleInfoAndToken();
                        }
                    }
                });
    }

    /**
     * Sets signedIn before building the transition, so the correct layout fades in after the 200
     * ms delay.
     */
    public final void updateSignedInView(boolean value){

        if(value){
            signedIn = true;
            applyContentTransition();
            signedInLayout.setVisibility(View.VISIBLE);
            signedOutLayout.setVisibility(View.GONE);
        }else if(!value)
        {
            signedIn = false;
            applyContentTransition();
            signedInLayout.setVisibility(View.GONE);
            signedOutLayout.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Maps a tab state to its fragment. States 6, 7 and any other value give keywordFragment.
     */
    public final Fragment getFragment(int state) {

        if (state == 2) {
            return keywordFragment;
        } else if (state == 0) {
            return homeFragment;
        } else if (state == 5) {
            return settingsFragment;
        } else if (state == 1) {
            return searchFragment;
        } else if (state == 4){
            return statsFragment;
        }else if (state == 3){
            return uploadFragment;
        }
        return keywordFragment;
    }

    /**
     * Does nothing unless the session is logged in; needs firebaseUser. Reads the user record once
     * and then picks one refresh path.
     */
    public void loadUserAndRoute(){

       if(session.isLoggedIn())
       {

           FireDataUser fireDataUser =new FireDataUser();
            fireDataUser.ref.child(firebaseUser.getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    UserModel user = dataSnapshot.getValue(UserModel.class);
                    userModel = user;
                    // The session's channel id is overwritten only by a non-empty value.
                    if(user.getChannel_id() != null && !user.getChannel_id().equalsIgnoreCase("")) {
                        session.setChannelId(user.getChannel_id());
                    }
                    // Attaches the follower-count listener on the first call only.
                    startFollowerListener();

                    // The first set flag wins, in this order: follow update, unfollow, refresh,
                    // back. Only the follow-update path falls through to the dismiss at the end.
                    if (pendingFollowUpdate) {
                        // pendingFollowUpdate is cleared after followChannel returns, while its
                        // database writes are still running.
                        followChannel();
                        pendingFollowUpdate = false;
                    } else if (pendingUnfollow) {
                        pendingUnfollow = false;
                        progressDialog.dismiss();
                        refreshSettingsFragment();
                        return;
                    } else if (pendingRefresh) {
                        pendingRefresh = false;
                        progressDialog.dismiss();
                        refreshMainAndSettings();
                        return;
                    } else if (pendingBack && !pendingAdd && !pendingRemove) {
                        // As in refreshFollowState: the flag stands for a card list of the
                        // chatbox tab only; over the keywords or fans tab the tab is rebuilt.
                        pendingBack = false;
                        progressDialog.dismiss();
                        reloadFragment();
                        return;
                    } else if (pendingFollowUpdate || pendingRefresh) {
                        return;
                    } else {
                        keyword = "";

                        // Rebuilds the current tab: restyle, pop one pushed screen, replace the
                        // top with the state's fragment.
                        switchState(currentState);
                        clearFragmentStack();
                        showFragment(getFragment(currentState), false);
                        // The onStart sign-in flow dismisses the dialog itself.
                        if (onStart) {
                            return;
                        }
                    }
                    progressDialog.dismiss();
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    progressDialog.dismiss();
                }
            });
        }
    }

    /**
     * Shows the live follower count of the session's channel in the profile area while attached.
     */
    public final void startFollowerListener() {

        if(!followListenerRun) {
            followListener = new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot snapshoot) {
                    if (snapshoot.exists()) {
                        // The text is AppUtils.formatCount of the child count plus " followers"; a
                        // missing node, or one with no children, shows "0 followers".
                        Long count = snapshoot.getChildrenCount();
                        if (count > 0) {
                            followerCountText.setText(AppUtils.formatCount("" + count) + " followers");
                        } else if (count == 0) {
                            followerCountText.setText("0 followers");
                        }
                    } else {
                        if (snapshoot.exists()) {
                        } else {
                            followerCountText.setText("0 followers");
                        }
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            };
            // Set before attaching, so a second call can't add another listener.
            followListenerRun = true;

            FireDataFollowerBase dataFollowerBase =new FireDataFollowerBase();
            dataFollowerBase.ref.child(session.getChannelId()).addValueEventListener(followListener);
        }
    }

    /**
     * Needs targetChannelId, targetChannelName and targetTitle set through their setters.
     * Following one's own channel (ids equal, ignoring case) writes nothing and only refreshes the
     * views and shows a toast.
     */
    public void followChannel(){

        if (session.getChannelId().equalsIgnoreCase(targetChannelId)) {
            // The keyword list under the top screen is reloaded; with pendingFollow, the
            // ChannelFragment on top hides its loading view.
            if(pendingAdd) {
                ((ChannelSearchFragment) getPreviousFragment()).loadFollowing();
            }
            if(pendingFollow) {
                ((ChannelFragment) getCurrentFragmentInstance()).hideLoading();
            }
            Toast.makeText(mContext, "Cant't following yourself", Toast.LENGTH_SHORT).show();
        } else if (!session.getChannelId().equalsIgnoreCase(targetChannelId)) {
            FireDataChannelBase dataChannelBase =new FireDataChannelBase();
            // Three steps, each started by the one before: channel entry, following entry,
            // follower count. A failed write prints its error and stops the chain.
            dataChannelBase.writeChannelBaseAdd(targetChannelId,targetChannelName,targetTitle, new DatabaseReference.CompletionListener() {
                @Override
                public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                    if (databaseError != null) {
                        System.out.println("Data could not be saved. " + databaseError.getMessage());
                    } else {
                        FireDataFollowingBase dataFollowingBase =new FireDataFollowingBase();

                        dataFollowingBase.writeFollowingAdd(session.getChannelId(),targetChannelId,AppUtils.getTimestamp(),new DatabaseReference.CompletionListener() {
                            @Override
                            public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                                if (databaseError != null) {
                                    System.out.println("Data could not be saved. " + databaseError.getMessage());
                                } else {
                                    FireDataFollowerBase dataFollowerBase =new FireDataFollowerBase();

                                    // The count read and the view refresh below both start when
                                    // the following entry is saved. The count written is the
                                    // target's follower total at read time.
                                    dataFollowerBase.ref.child(targetChannelId).addListenerForSingleValueEvent(new ValueEventListener() {

                                        @Override
                                        public void onDataChange(DataSnapshot dataSnapshot) {

                                            FireDataFollowerBaseCount dataFollowerBaseCount =new FireDataFollowerBaseCount();
                                            dataFollowerBaseCount.writeFollowerCount(targetChannelId,dataSnapshot.getChildrenCount());
                                        }

                                        @Override
                                        public void onCancelled(DatabaseError databaseError) {

                                        }
                                    });

                                    // With pendingFollow, refreshFollowState refreshes the list
                                    // under the top screen. Otherwise the top fragment itself must
                                    // be a ChannelSearchFragment.
                                    if(pendingFollow) {
                                        refreshFollowState();
                                    } else if (!pendingFollow) {
                                        ((ChannelSearchFragment) getCurrentFragmentInstance()).loadFollowing();
                                    }
                                }
                            }
                        });

                    }
                }
            });
        }

    }

    /**
     * Returns true if write access to storage is already granted. Otherwise it asks for it and
     * returns false, and the answer arrives in onRequestPermissionsResult.
     */
    public boolean checkStoragePermission() {
        int hasPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (hasPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, RC_EXTERNAL_STORAGE_AND_GPS);
            return false;
        }
        return true;
    }

    /**
     * Exchanges the server auth code for tokens and continues into fetchChannelInfo. Returns at
     * once when the api_url resource is empty, and no later sign-in step runs.
     */
    public final void requestAccessToken(String code){

        if(getString(R.string.api_url).isEmpty())
            return;

        String tokenHeader = getString(R.string.token_header);
        String grantType = getString(R.string.grant_type_authorization);
        String clientId = getString(R.string.client_id);
        String clientSecret = getString(R.string.client_secret);

        SearchService apiInterface = ApiClient.getTokenClient().create(SearchService.class);
        ApiCall<TokenResponse> call = apiInterface.exchangeCode(tokenHeader,grantType,clientId,clientSecret,"", code);

        call.enqueue(new ApiCallback<TokenResponse>() {
            @Override
            public void onResponse(ApiCall<TokenResponse> call, ApiResponse<TokenResponse> response) {

                if (!response.isSuccessful()) {

                    Toast.makeText(getApplicationContext(), "Connection Error, " + response.message(), Toast.LENGTH_LONG).show();
                    progressDialog.dismiss();

                } else {

                    TokenResponse tokenResponse = response.body();

                    FireDataToken dataToken =new FireDataToken();
                    // Stores the refresh token, access token, token type and an expiry from
                    // AppUtils.getExpiryTime(3000) under the Firebase user.
                    dataToken.writeTokenBasic(firebaseUser.getUid(),tokenResponse.getRefreshToken(),tokenResponse.getAccessToken(),AppUtils.getExpiryTime(3000),tokenResponse.getTokenType());

                    // Passes the token type and the access token joined by one space.
                    fetchChannelInfo(tokenResponse.getTokenType()+" "+tokenResponse.getAccessToken());
                }
            }

            @Override
            public void onFailure(ApiCall<TokenResponse> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "" + t, Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Takes the first key of the user's token map, reads that token's refresh token, requests a
     * new access token and stores it under the same id. Failures only show a toast.
     */
    public void refreshAccessToken() {
        new FireDataUser().ref.child(firebaseUser.getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                final String tokenId = "" + dataSnapshot.getValue(UserModel.class).getToken().keySet().toArray()[0];

                new FireDataToken().ref.child(tokenId).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot tokenSnapshot) {
                        String refreshToken = tokenSnapshot.getValue(TokenModel.class).getRefresh_token();

                        SearchService apiInterface = ApiClient.getTokenClient().create(SearchService.class);
                        ApiCall<TokenResponse> call = apiInterface.refreshToken(getString(R.string.token_header), getString(R.string.grant_type_refresh), getString(R.string.client_id), getString(R.string.client_secret), "", refreshToken);

                        call.enqueue(new ApiCallback<TokenResponse>() {
                            @Override
                            public void onFailure(ApiCall<TokenResponse> call, Throwable t) {
                                Toast.makeText(getApplicationContext(), "" + t, Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onResponse(ApiCall<TokenResponse> call, ApiResponse<TokenResponse> response) {
                                if (!response.isSuccessful()) {
                                    Toast.makeText(getApplicationContext(), "Connection Error, " + response.message(), Toast.LENGTH_LONG).show();
                                } else {
                                    TokenResponse tokenResponse = response.body();
                                    long expires = AppUtils.getExpiryTime(3000);
                                    new FireDataToken().writeTokenRefresh(firebaseUser.getUid(), tokenId, tokenResponse.getAccessToken(), expires, tokenResponse.getTokenType());
                                    // Keeps the new access token in memory for getToken2; the
                                    // stored refresh token is left unchanged.
                                    tokenModel = new TokenModel(tokenResponse.getAccessToken(), expires, tokenResponse.getTokenType());
                                }
                            }
                        });
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * Looks up the signed-in user's channel, saves it as the user record and, for a new session,
     * logs in and starts routing. Returns at once when the api_url resource is empty.
     */
    public final void fetchChannelInfo(String accessToken){

        if(getString(R.string.api_url).isEmpty())
            return;

        SearchService apiInterface = ApiClient.getYoutubeClient().create(SearchService.class);

        String pkg = getPackageName();
        // Sends the package name and the value AppUtils.getSignature returns for it with the
        // request.
        String sig = AppUtils.getSignature(getPackageManager(), pkg);

        ApiCall<ChannelsListResponse> call = apiInterface.getChannels(
                pkg, sig, accessToken, getString(R.string.channel_part),
                getString(R.string.channel_filter), getString(R.string.api_url));

        call.enqueue(new ApiCallback<ChannelsListResponse>() {

            @Override
            public void onResponse(ApiCall<ChannelsListResponse> call, ApiResponse<ChannelsListResponse> response) {

                if (!response.isSuccessful()) {

                    Toast.makeText(getApplicationContext(), "Connection Error, " + response.message(), Toast.LENGTH_LONG).show();
                    progressDialog.dismiss();

                } else {

                    ChannelsListResponse videoSearchResponse = response.body();
                    // A missing or empty channel list ends sign-in with a toast, and no user
                    // record is written.
                    if (videoSearchResponse.getChannelItems() == null || videoSearchResponse.getChannelItems().isEmpty()) {
                        Toast.makeText(getApplicationContext(), "No YouTube channel found", Toast.LENGTH_LONG).show();
                        progressDialog.dismiss();
                        return;
                    }

                    // Only the first channel is used; its id, title and default thumbnail fill the
                    // user record and userModel.
                    channelId = videoSearchResponse.getChannelItems().get(0).getId();

                    FireDataUser dataUser =new FireDataUser();

                    dataUser.writeUser(firebaseUser.getUid(),channelId,AppUtils.getTimestamp(),AppUtils.getTimestamp(),videoSearchResponse.getChannelItems().get(0).getChannelSnippet().getTitle(),videoSearchResponse.getChannelItems().get(0).getChannelSnippet().getChannelThumbnails().getDefaults().getUrl());
                    userModel = new UserModel(channelId,videoSearchResponse.getChannelItems().get(0).getChannelSnippet().getTitle(),videoSearchResponse.getChannelItems().get(0).getChannelSnippet().getChannelThumbnails().getDefaults().getUrl());

                    if(channelId!=null && !channelId.equalsIgnoreCase("")) {
                        session.setChannelId(channelId);
                    }
                    // The session is created only if it doesn't already exist, and only then does
                    // routing start.
                    if (!session.isLoggedIn()) {
                        session.createLoginSession(account.getDisplayName(),account.getEmail(), ""+account.getPhotoUrl(),account.getId());
                        loadUserAndRoute();
                    }

                }
            }

            @Override
            public void onFailure(ApiCall<ChannelsListResponse> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "" + t, Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        });

    }

    public final void postDelayed2(Runnable runnable, long duration) {
        // The Handler uses the calling thread's looper; the click handlers call this on the main
        // thread, so the runnables run there.
        new Handler().postDelayed(runnable, duration);
    }

    @Override
    public void onStop() {
        super.onStop();

        if (mAuthListener != null) {
            // Pairs with the add in onStart.
            mAuth.removeAuthStateListener(mAuthListener);
        }


    }

    @Override
    protected void onDestroy() {
        // Detaches the follower listener from the session's channel node if it is still attached.
        if (followListenerRun && followListener != null) {
            new FireDataFollowerBase().ref.child(session.getChannelId()).removeEventListener(followListener);
            followListenerRun = false;
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // Plays the zoom-out exit animation on every finish.
        overridePendingTransition(R.anim.zoom_backward_in, R.anim.zoom_backward_out);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case RC_EXTERNAL_STORAGE_AND_GPS: {
                // Only RC_EXTERNAL_STORAGE_AND_GPS is handled. When granted, the top fragment must
                // be a ReportFragment2, whose pickImage then runs.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ReportFragment2 fragment = (ReportFragment2) getCurrentFragmentInstance();
                    fragment.pickImage();
                }
            }
        }
    }

    /**
     * Throws a RuntimeException on every call; the View parameter lets it serve as a layout click
     * handler.
     */
    public void forceCrash(View view){
        // Force a crash
        throw new RuntimeException("This is a crash");
    }
}
