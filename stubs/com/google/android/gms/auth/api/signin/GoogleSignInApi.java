// Stand-in for Google sign-in's GoogleSignInApi (com.google.android.gms.auth.api.signin, play-services-auth is not in the build): signing in yields the local account; the sign-in screen answers with the intent it was started with.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class GoogleSignInApi {
    static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    static final String EXTRA_STATUS = "googleSignInStatus";

    private boolean signedIn;

    /** The sign-in screen's answer: this intent (status success) on OK, nothing on cancel. */
    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent(ACTION_SIGN_IN).putExtra(EXTRA_STATUS, CommonStatusCodes.SUCCESS);
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (data == null || data.getIntExtra(EXTRA_STATUS, CommonStatusCodes.CANCELED) != CommonStatusCodes.SUCCESS) {
            return new GoogleSignInResult(null, new Status(CommonStatusCodes.CANCELED));
        }
        signedIn = true;
        return new GoogleSignInResult(GoogleSignInAccount.LOCAL, new Status(CommonStatusCodes.SUCCESS));
    }

    /**
     * Succeeds once the local account has signed in and not signed out since: done at once, as with cached credentials.
     * Otherwise, as the real client's silent attempt, not done: the callback answers SIGN_IN_REQUIRED.
     */
    public OptionalPendingResult<GoogleSignInResult> silentSignIn(GoogleApiClient client) {
        return new OptionalPendingResult<>(signedIn
                ? new GoogleSignInResult(GoogleSignInAccount.LOCAL, new Status(CommonStatusCodes.SUCCESS))
                : new GoogleSignInResult(null, new Status(CommonStatusCodes.SIGN_IN_REQUIRED)), signedIn);
    }

    public PendingResult<Status> signOut(GoogleApiClient client) {
        signedIn = false;
        return new PendingResult<>(new Status(CommonStatusCodes.SUCCESS));
    }
}
