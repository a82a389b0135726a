package co.renlezo.youtubesubscribers.models.token;

import com.google.gson.annotations.SerializedName;

/**
 * Google's OAuth token answer. refresh_token is there only when a code was exchanged, not on a
 * refresh.
 */
public class TokenResponse {
    @SerializedName("access_token")
    public String accessToken;

    @SerializedName("refresh_token")
    public String refreshToken;

    @SerializedName("token_type")
    public String tokenType;

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getTokenType() {
        return tokenType;
    }
}
