/*
 * Robolectric tests run HomeActivity's account flow against the back end started by Start.host():
 * the Google sign-in result, tokens kept in Firebase Realtime Database, sign-out, badges from the
 * realtime poll, and server dialogs. Static helpers are shared by the tests. start builds a fresh
 * activity, and signIn replays a successful sign-in and waits for it to finish. read, token and
 * tokenRef read the database synchronously by idling the main looper. api, k, s and call reach the
 * back end through the app's own ApiClient. setUp signs out of Firebase and deletes the UID user
 * record, so each test begins signed out with no stored token.
 */
package co.renlezo.youtubesubscribers.v2.activities;

import static co.renlezo.youtubesubscribers.Start.text;
import static co.renlezo.youtubesubscribers.Start.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import co.renlezo.youtubesubscribers.Start;
import co.renlezo.youtubesubscribers.models.dialogs.DialogNotification;
import co.renlezo.youtubesubscribers.models.firebase.FireDataToken;
import co.renlezo.youtubesubscribers.models.firebase.FireDataUser;
import co.renlezo.youtubesubscribers.models.sepuluh.realtime.RealtimeItems;
import co.renlezo.youtubesubscribers.v2.adapters.TimelineAdapter;
import co.renlezo.youtubesubscribers.v2.fragments.SearchFragment;
import co.renlezo.youtubesubscribers.v2.fragments.TimelineFragment;
import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.AppUtils;
import unnamed.UploadService;

/** HomeActivity's account jobs with the stand-in server: sign in and register the channel, sign out, menu status, server dialog. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @After
    public void closeScreens() throws Exception {
        Start.close();
    }
    /**
     * The sign-in is expected to produce these ids: UID is the user's key in the database, and
     * CHANNEL is the channel id the session and record must hold.
     */
    static final String UID = "uid100000000000000000001";
    static final String CHANNEL = "UCsa0000000000000000001a";

    @Before
    public void setUp() throws Exception {
        Start.host();
        FirebaseAuth.getInstance().signOut();
        // Removing the record also drops its token children, so the token counts in
        // aKeptTokenIsRefreshedAndARefusedOneIsExchangedAnew start from zero; the idle below
        // flushes the write.
        new FireDataUser().ref.child(UID).setValue(null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static HomeActivity start() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** Taps the menu's sign-in, answers the Google sign-in screen with OK and waits for the chain to end. */
    static void signIn(final HomeActivity home) throws Exception {
        // Pending main-looper posts from startup run first, so the login view reacts to the click.
        shadowOf(Looper.getMainLooper()).idle();
        home.rlLogin.performClick();
        Intent signIn = shadowOf(home).getNextStartedActivityForResult().intent;
        // The started intent itself is handed back as result data with RESULT_OK.
        // aFailedGoogleSignIn shows that an empty Intent is treated instead as having no account.
        shadowOf(home).receiveResult(signIn, Activity.RESULT_OK, signIn);
        // The chain counts as finished only when the session is logged in and the progress dialog
        // has closed.
        waitFor(() -> home.userSession.isLoggedIn() && !home.progressDialog.isShowing());
    }

    static DataSnapshot read(Query ref) {
        // The one-element array lets the anonymous listener hand its snapshot out. It stays null
        // if onCancelled fires or no answer arrives within the idle, and callers then get null.
        final DataSnapshot[] snapshot = new DataSnapshot[1];
        ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                snapshot[0] = dataSnapshot;
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return snapshot[0];
    }

    /** The token record users/<uid>/token points at (the newest key). */
    static DataSnapshot token() {
        return read(tokenRef());
    }

    static DatabaseReference tokenRef() {
        String key = null;
        // Every child is visited and the last key kept. Firebase orders children by key, and push
        // keys sort by creation time, so this picks the newest record.
        for (DataSnapshot child : read(new FireDataUser().ref.child(UID).child("token")).getChildren()) {
            key = child.getKey();
        }
        return new FireDataToken().ref.child(key);
    }

    /** Another member of the back end, made through the app's own client: returns its user id. */
    static long otherUser(HomeActivity home) throws Exception {
        // The nanoTime suffix makes each external id unique, so insertOrUpdateUser inserts a new
        // member each time; the id of the first returned item is used.
        return call(api().insertOrUpdateUser(k(home), s(home), "google-" + System.nanoTime(), "google", "A Fan", "fan@example.com", "")).getItems().get(0).getId();
    }

    static UploadService api() {
        return ApiClient.getClient().create(UploadService.class);
    }

    static String k(HomeActivity home) {
        // k and s encode the package name and signature with AppUtils.encode; every back-end call
        // in these tests passes both first.
        return AppUtils.encode(home.getAppPackageName());
    }

    static String s(HomeActivity home) {
        return AppUtils.encode(home.getPackageSignature());
    }

    static <T> T call(ApiCall<T> call) throws Exception {
        // body receives either the response body or the failure Throwable, and waitFor spins until
        // one of them arrives.
        final Object[] body = new Object[1];
        call.enqueue(new ApiCallback<T>() {
            @Override
            public void onResponse(ApiCall<T> call, ApiResponse<T> response) {
                body[0] = response.body();
            }

            @Override
            public void onFailure(ApiCall<T> call, Throwable t) {
                body[0] = t;
            }
        });
        waitFor(() -> body[0] != null);
        @SuppressWarnings("unchecked") T result = (T) body[0];
        return result;
    }

    @Test
    public void signInRegistersTheChannelAndShowsTheAccountInTheMenu() throws Exception {
        HomeActivity home = start();
        assertEquals(View.GONE, home.rlSignedIn.getVisibility());
        signIn(home);

        assertEquals(View.VISIBLE, home.rlSignedIn.getVisibility());
        assertEquals(View.GONE, home.rlSignedOut.getVisibility());
        assertEquals("Local User", home.tvMenuName.getText().toString());
        assertEquals(CHANNEL, home.userSession.getChannelId());
        assertTrue(home.userSession.getUserId() > 0);
        // The channel id must also be written under the user's database record, not only kept in
        // the session.
        assertEquals(CHANNEL, read(new FireDataUser().ref.child(UID).child("channel_id")).getValue(String.class));
        assertTrue(token().child("refresh_token").getValue(String.class).length() > 0);

        // a second start stays signed in
        HomeActivity again = start();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, again.rlSignedIn.getVisibility());
        assertEquals("Local User", again.tvMenuName.getText().toString());
    }

    @Test
    public void signOutReturnsToTheSignedOutMenuAndANewSearchTab() throws Exception {
        HomeActivity home = start();
        signIn(home);
        // The search fragment is kept so the test can show that sign-out installs a new
        // SearchFragment instance instead of reusing it.
        Object search = home.getCurrentFragment();

        home.tvLogout.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, home.rlSignedOut.getVisibility());
        assertEquals(View.GONE, home.rlSignedIn.getVisibility());
        assertFalse(home.userSession.isLoggedIn());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        // Tab 1 is the one holding SearchFragment, as the next assertion checks.
        assertEquals(1, home.getCurrentTab());
        assertTrue(home.getCurrentFragment() instanceof SearchFragment);
        assertNotEquals(search, home.getCurrentFragment());
    }

    @Test
    public void aKeptTokenIsRefreshedAndARefusedOneIsExchangedAnew() throws Exception {
        HomeActivity home = start();
        signIn(home);
        String access = token().child("access_token").getValue(String.class);
        String refresh = token().child("refresh_token").getValue(String.class);

        home.tvLogout.performClick();
        signIn(home);
        assertTrue(home.userSession.isLoggedIn());
        // Still one token child: the second sign-in refreshed the existing record in place. It got
        // a new access token and kept the same refresh token.
        assertEquals(1, read(new FireDataUser().ref.child(UID).child("token")).getChildrenCount());
        assertNotEquals(access, token().child("access_token").getValue(String.class));
        assertEquals(refresh, token().child("refresh_token").getValue(String.class));

        // the OAuth server refuses a revoked refresh token (400): the account's code is exchanged for a new token
        tokenRef().child("refresh_token").setValue("revoked");
        home.tvLogout.performClick();
        signIn(home);
        assertTrue(home.userSession.isLoggedIn());
        assertEquals(2, read(new FireDataUser().ref.child(UID).child("token")).getChildrenCount());
        assertNotEquals("revoked", token().child("refresh_token").getValue(String.class));
    }

    @Test
    public void aFailedGoogleSignInStaysSignedOutAndARefusedCodeIsToldWithItsStatus() throws Exception {
        final HomeActivity home = start();
        // the Google sign-in screen answers without an account
        home.rlLogin.performClick();
        // An empty Intent as result data carries no account, so the activity must close its
        // dialog, stay signed out and leave Firebase without a user.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(home.progressDialog.isShowing());
        assertEquals(View.VISIBLE, home.rlSignedOut.getVisibility());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());

        signIn(home);
        // the OAuth server refuses an unknown code
        home.fetchAccessToken("unknown-code");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast appends the HTTP status of the refusal to its text.
        assertEquals("Connection Error, 400", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusedCodeClosesTheSignInProgressDialog() throws Exception {
        final HomeActivity home = start();
        signIn(home);
        // the sign-in chain's dialog is up while the code is exchanged; the OAuth server refuses the code
        home.progressDialog.show();
        home.fetchAccessToken("unknown-code");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(home.progressDialog.isShowing());
    }

    @Test
    public void anAccountWithoutChannelIsToldAndSignedOut() throws Exception {
        final HomeActivity home = start();
        signIn(home);
        // the seed's account that owns no YouTube channel: its channel list has no items
        home.fetchAccessToken("no-channel-auth-code");
        // Waiting for either effect keeps the wait from hanging if only one happens; both are then
        // asserted.
        waitFor(() -> !home.userSession.isLoggedIn() || ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Login Failed! Please check your youtube account or try another account", ShadowToast.getTextOfLatestToast());
        assertFalse(home.userSession.isLoggedIn());
        assertEquals(View.VISIBLE, home.rlSignedOut.getVisibility());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void theMenuShowsTheFollowersAndTheBadgesOfWhatOthersDid() throws Exception {
        final HomeActivity home = start();
        signIn(home);
        long me = home.userSession.getUserId();
        long fan = otherUser(home);
        // The other member follows this user and sends one message. The menu learns of both only
        // through the realtime poll, hence the wait on the badges and the follower subtitle.
        call(api().followChannel(k(home), s(home), fan, "" + me));
        call(api().insertMessage(k(home), s(home), fan, me, "Hello!"));

        waitFor(() -> home.rlMessagesNotif.getVisibility() == View.VISIBLE && home.rlNotificationsNotif.getVisibility() == View.VISIBLE
                && !home.tvMenuSubtitle.getText().toString().startsWith("0"));
        // Only lower bounds are checked, not exact counts.
        assertTrue(Long.parseLong(home.tvMessagesCount.getText().toString()) >= 1);
        assertTrue(Long.parseLong(home.tvNotificationsCount.getText().toString()) >= 2);
        assertTrue(home.tvMenuSubtitle.getText().toString().matches("[1-9][0-9]* followers"));
        assertTrue(Math.abs(home.serverTime - System.currentTimeMillis()) < 60000);
    }

    @Test
    public void badgesShowNinetyNinePlusAboveNinetyNineAndHideAtZero() {
        HomeActivity home = start();
        // A count of 150 is above 99 and shows as "99+", while exactly 99 shows as is, so the cap
        // starts at 100.
        home.handleRealtimeItems(realtime("[{\"message\":{\"open\":150},\"notif\":{\"view\":99}}]"));
        assertEquals("99+", home.tvMessagesCount.getText().toString());
        assertEquals("99", home.tvNotificationsCount.getText().toString());
        assertEquals(View.VISIBLE, home.rlNotificationsNotif.getVisibility());

        // This item carries only notif with view 0. That hides the notifications badge and leaves
        // the messages badge as the previous item set it.
        home.handleRealtimeItems(realtime("[{\"notif\":{\"view\":0}}]"));
        assertEquals(View.GONE, home.rlNotificationsNotif.getVisibility());
        assertEquals(View.VISIBLE, home.rlMessagesNotif.getVisibility());
    }

    static java.util.List<RealtimeItems> realtime(String json) {
        // Gson parses the array, and Arrays.asList wraps it as the List that handleRealtimeItems
        // takes.
        return java.util.Arrays.asList(new com.google.gson.Gson().fromJson(json, RealtimeItems[].class));
    }

    @Test
    public void aServerDialogOpensAndAnAnswerClosesIt() throws Exception {
        final HomeActivity home = start();
        // a member who hasn't answered the seed dialog yet
        long user = otherUser(home);
        // The poll asks for the session's user, so a member who has not yet answered is given the
        // seed dialog.
        home.userSession.setUserId(user);
        waitFor(() -> home.getNotificationDialog() != null && home.getNotificationDialog().isDialogShow());
        DialogNotification dialog = home.getNotificationDialog();
        assertEquals("Welcome!", text(dialog.lilContentGlobal.getChildAt(0), co.renlezo.youtubesubscribers.R.id.tvNotifTitle));
        TextView yes = dialog.lilOptionGlobal.getChildAt(0).findViewById(co.renlezo.youtubesubscribers.R.id.tvOptionFill);
        assertEquals("Yes", yes.getText().toString());

        // refused by the server (no such user): the error shows and the dialog stays
        home.userSession.setUserId(Long.MAX_VALUE);
        yes.performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(home.getString(co.renlezo.youtubesubscribers.R.string.dialog_error_message), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isDialogShow());

        home.userSession.setUserId(user);
        yes.performClick();
        waitFor(() -> !dialog.isDialogShow());
        // later polls bring it no more
        final long answered = home.serverTime;
        waitFor(() -> home.serverTime > answered + 1000);
        assertFalse(home.getNotificationDialog().isDialogShow());
    }

    @Test
    public void aServerDialogWithOptionsButNoContentsStillShowsItsButtons() throws Exception {
        final HomeActivity home = start();
        // A personal dialog with an empty contents list but one option whose button is "border";
        // the option must still render into tvOptionBorder.
        home.handleRealtimeItems(realtime("[{\"dialog\":{\"personal\":{\"id\":7,\"contents\":[],"
                + "\"options\":[{\"id\":1,\"name\":\"OK\",\"button\":\"border\"}]}}}]"));
        DialogNotification dialog = home.getNotificationDialog();
        assertTrue(dialog.isDialogShow());
        TextView ok = dialog.lilOptionPersonal.getChildAt(0).findViewById(co.renlezo.youtubesubscribers.R.id.tvOptionBorder);
        assertEquals("OK", ok.getText().toString());
    }

    @Test
    public void theLoginOfADialogLoginSignsInAndTellsTheTabThatAsked() throws Exception {
        final HomeActivity home = start();
        home.tvTimeline.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        final TimelineFragment timeline = (TimelineFragment) home.getCurrentFragment();
        // Each round lays the window out, because RecyclerView creates its row views only during
        // layout; the login post row appears for a signed-out user.
        waitFor(() -> {
            layOut(home);
            return timeline.recyclerTimeline.findViewById(co.renlezo.youtubesubscribers.R.id.rl_login_post) != null;
        });
        timeline.recyclerTimeline.findViewById(co.renlezo.youtubesubscribers.R.id.rl_login_post).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((TimelineAdapter) timeline.recyclerTimeline.getAdapter()).loginDialog.login().performClick();
        // The dialog's login records the asking tab (3, the timeline) before starting sign-in.
        // Completing the sign-in resets it to 0.
        assertEquals(3, home.pendingTab);
        Intent signIn = shadowOf(home).getNextStartedActivityForResult().intent;
        shadowOf(home).receiveResult(signIn, Activity.RESULT_OK, signIn);
        waitFor(() -> home.userSession.isLoggedIn() && !home.progressDialog.isShowing());

        assertEquals("Local User", home.tvMenuName.getText().toString());
        assertEquals(0, home.pendingTab);
    }

    static void layOut(Activity activity) {
        // Measuring and laying out the decor view at exactly 480 by 800 makes the RecyclerView
        // bind the rows that fit on screen.
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
    }
}
