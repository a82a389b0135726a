// Stand-in for Google sign-in's GoogleSignInAccount (com.google.android.gms.auth.api.signin, play-services-auth is not in the build): the one local account, the same each time.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

public class GoogleSignInAccount {
    static final GoogleSignInAccount LOCAL = new GoogleSignInAccount();

    private GoogleSignInAccount() {
    }

    public String getId() {
        return "100000000000000000001";
    }

    public String getDisplayName() {
        return "Local User";
    }

    public String getGivenName() {
        return "Local";
    }

    public String getFamilyName() {
        return "User";
    }

    /** The local account has no photo. */
    public Uri getPhotoUrl() {
        return null;
    }

    public String getEmail() {
        return "local.user@example.com";
    }

    /** The Firebase Auth stand-in accepts id tokens of this form. */
    public String getIdToken() {
        return "local-id-token." + getId();
    }

    public String getServerAuthCode() {
        return "local-server-auth-code";
    }
}
