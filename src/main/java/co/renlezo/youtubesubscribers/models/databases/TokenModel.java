/*
 * Holds one stored OAuth token, whose public field names are also its database keys. There are two
 * constructors because a token may come with a refresh token or without one; without one,
 * refresh_token stays null.
 */
package co.renlezo.youtubesubscribers.models.databases;

/**
 * A Google OAuth token under "token/&lt;key&gt;" in Firebase; expires_in is the time, in
 * milliseconds, at which the access token expires.
 */
public class TokenModel {
    public String access_token;
    public String refresh_token;
    public long expires_in;
    public String token_type;

    public TokenModel() {
    }

    /**
     * refresh_token comes before access_token here, so swapping the two String arguments still
     * compiles but stores each token under the other's key.
     */
    public TokenModel(String refresh_token, String access_token, long expires_in, String token_type) {
        this.refresh_token = refresh_token;
        this.access_token = access_token;
        this.expires_in = expires_in;
        this.token_type = token_type;
    }

    public TokenModel(String access_token, long expires_in, String token_type) {
        this.access_token = access_token;
        this.expires_in = expires_in;
        this.token_type = token_type;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public long getExpires_in() {
        return expires_in;
    }

    public String getToken_type() {
        return token_type;
    }
}
