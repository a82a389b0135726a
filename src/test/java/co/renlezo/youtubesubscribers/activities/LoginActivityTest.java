package co.renlezo.youtubesubscribers.activities;

import static co.renlezo.youtubesubscribers.Start.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import co.renlezo.youtubesubscribers.R;
import co.renlezo.youtubesubscribers.Start;

import com.google.android.gms.auth.api.Auth;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.ChannelSearchFragment;

/** The start of the classic screens: LoginActivity's skip opens MainActivity on the keywords tab. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @After
    public void closeScreens() throws Exception {
        Start.close();
    }

    @Before
    public void host() throws Exception {
        Start.host();
        // Sign-outs from earlier tests must not carry over. Without them LoginActivity could start
        // already signed in.
        FirebaseAuth.getInstance().signOut();
        Auth.GoogleSignInApi.signOut(null);
    }

    @Test
    public void skipOpensMainActivityOnTheKeywordsTab() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Running the looper lets the silent sign-in's callbacks finish before the dialog is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        // the silent sign-in of a guest leaves no progress dialog over the buttons
        assertFalse(login.progressDialog.isShowing());
        login.findViewById(R.id.tv_btn_skip_login).performClick();
        // getNextStartedActivity consumes the intent. The same intent then builds MainActivity, so
        // any extras the skip adds reach it.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // State 2 with a ChannelSearchFragment is the keywords tab.
        assertEquals(2, main.getState());
        assertTrue(main.getCurrentFragmentInstance() instanceof ChannelSearchFragment);
        assertFalse(main.progressDialog.isShowing());
        assertEquals(View.VISIBLE, main.findViewById(R.id.signed_out_layout).getVisibility());
    }

    @Test
    public void anAccountWithoutChannelIsToldAndTheDialogCloses() {
        // Signs in to Firebase before the activity is built, so LoginActivity starts with a
        // current user.
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("local-id-token.100000000000000000001", null));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // as after the Google sign-in: the dialog is up while the account's code is exchanged
        login.progressDialog.show();
        // the seed's account that owns no YouTube channel: its channel list has no items
        login.requestAccessToken("no-channel-auth-code");
        // The code exchange answers on other threads, so the toast is awaited rather than read at
        // once.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No YouTube channel found", ShadowToast.getTextOfLatestToast());
        assertFalse(login.progressDialog.isShowing());
        // Null means nothing was started: the user stays on the login screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
