/*
 * Exchanges a refresh token at the OAuth token endpoint for a new access token. It then writes the
 * token through FireDataToken under the user and token key, sets it on the activity and passes the
 * response to the channel page. Any failure only calls onTokenReset on that page.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import co.renlezo.youtubesubscribers.R;
import co.renlezo.youtubesubscribers.models.databases.TokenModel;
import co.renlezo.youtubesubscribers.models.firebase.FireDataToken;
import co.renlezo.youtubesubscribers.models.token.TokenResponse;
import co.renlezo.youtubesubscribers.v2.activities.HomeActivity;
import co.renlezo.youtubesubscribers.v2.fragments.ChannelDetailFragment;

/**
 * HomeActivity.syncToken's refresh: the same OAuth refresh as HomeActivity.refreshAccessToken, stored the same way,
 * without any message on failure. The channel page that asked for it (tokenPending) hears the outcome.
 */
public class TokenRefresher {

    public static void refresh(final HomeActivity home, String packageName, String signature, final String userId, final String tokenKey, String refreshToken) {
        // Captured before the call, so the answer goes to the page that was open when the refresh
        // began, provided it is a ChannelDetailFragment.
        final Fragment fragment = home.getCurrentFragment();
        // The redirect URI is sent empty, and the other form values come from string resources.
        ApiClient.getTokenClient().create(SearchService.class).refreshToken(home.getString(R.string.token_header), home.getString(R.string.grant_type_refresh), home.getString(R.string.client_id), home.getString(R.string.client_secret), "", refreshToken).enqueue(new ApiCallback<TokenResponse>() {
            @Override
            public void onResponse(ApiCall<TokenResponse> call, ApiResponse<TokenResponse> response) {
                // A null or wrong fragment makes a cast or call throw, and the catch swallows it.
                try {
                    if (!response.isSuccessful() || response.body() == null) {
                        ((ChannelDetailFragment) fragment).onTokenReset();
                        return;
                    }
                    TokenResponse tokenResponse = response.body();
                    // The stored expiry comes from AppUtils.expiryTime(3000), not from anything in
                    // the response.
                    long expiresIn = AppUtils.expiryTime(3000);
                    // The store is written before the fragment is told, so even if the cast below
                    // fails, the new token is saved and set on the activity.
                    new FireDataToken().writeTokenRefresh(userId, tokenKey, tokenResponse.getAccessToken(), expiresIn, tokenResponse.getTokenType());
                    home.setTokenModel(new TokenModel(tokenResponse.getAccessToken(), expiresIn, tokenResponse.getTokenType()));
                    ((ChannelDetailFragment) fragment).onTokenResponse(tokenResponse);
                } catch (ClassCastException | NullPointerException e) {
                }
            }

            @Override
            public void onFailure(ApiCall<TokenResponse> call, Throwable t) {
                try {
                    ((ChannelDetailFragment) fragment).onTokenReset();
                } catch (ClassCastException | NullPointerException e) {
                }
            }
        });
    }
}
