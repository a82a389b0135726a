/*
 * Builds calls on ApiClient's YouTube client and sends each response to the fragment that
 * HomeActivity reported as current just before the call was enqueued. Search and follow lookups
 * cast that fragment to SearchFragment and swallow ClassCastException and NullPointerException, so
 * a result for a fragment of another type is dropped. Channel lookups go through deliver, which
 * picks ChannelDetailFragment or CountdownFragment by type and ignores failures. channelById
 * builds the request shared by the follow, unfollow and plain id lookups.
 */
package unnamed;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import java.util.List;

import co.renlezo.youtubesubscribers.R;
import co.renlezo.youtubesubscribers.models.channels.ChannelItems;
import co.renlezo.youtubesubscribers.models.channels.ChannelsListResponse;
import co.renlezo.youtubesubscribers.models.databases.TokenModel;
import co.renlezo.youtubesubscribers.models.search.SearchListResponse;
import co.renlezo.youtubesubscribers.v2.activities.HomeActivity;
import co.renlezo.youtubesubscribers.v2.fragments.ChannelDetailFragment;
import co.renlezo.youtubesubscribers.v2.fragments.CountdownFragment;
import co.renlezo.youtubesubscribers.v2.fragments.SearchFragment;

/**
 * The YouTube requests of the v2 screens. Like ApiRequests, each hands its result to the fragment that was current
 * when the request started; a screen left in the meantime gets nothing.
 */
public class ChannelRequests {

    /**
     * One page of channels for the query; an empty token asks for the first page.
     */
    public static void searchChannels(Activity activity, String packageName, String signature, int maxResults, final String pageToken, String query) {
        // Captured before sending, so the response goes to this fragment even if another one is
        // current by the time it arrives.
        final Fragment fragment = ((HomeActivity) activity).getCurrentFragment();
        // maxResults is sent as text by concatenation, so 20 becomes "20"; the field part, config
        // and API key come from string resources.
        ApiClient.getYoutubeClient().create(ApiService.class).searchChannels(packageName, signature, activity.getString(R.string.quotaFieldPart), "" + maxResults, pageToken, query, activity.getString(R.string.configSubs), activity.getString(R.string.apiKey)).enqueue(new ApiCallback<SearchListResponse>() {
            @Override
            public void onResponse(ApiCall<SearchListResponse> call, ApiResponse<SearchListResponse> response) {
                try {
                    // A missing body is treated like an HTTP error: progress is hidden and no
                    // results are loaded.
                    if (response.isSuccessful() && response.body() != null) {
                        ((SearchFragment) fragment).onSearchLoaded(response.body(), pageToken);
                    } else {
                        ((SearchFragment) fragment).hideProgress();
                    }
                } catch (ClassCastException | NullPointerException e) {
                }
            }

            @Override
            public void onFailure(ApiCall<SearchListResponse> call, Throwable t) {
                // A failed call only hides progress, so the search screen does not stay in its
                // loading state.
                try {
                    ((SearchFragment) fragment).hideProgress();
                } catch (ClassCastException | NullPointerException e) {
                }
            }
        });
    }

    /**
     * Fetches a search row's channel before following it; SearchFragment then registers it on the back end.
     */
    public static void fetchChannelForFollow(Activity activity, String packageName, String signature, String channelId) {
        fetchChannelForSearch(activity, packageName, signature, channelId, true);
    }

    public static void fetchChannelForUnfollow(Activity activity, String packageName, String signature, String channelId) {
        fetchChannelForSearch(activity, packageName, signature, channelId, false);
    }

    /**
     * The follow flag travels to the callbacks, so one request serves both actions, and on error
     * it picks the handler. For example, follow with a failed HTTP response calls onFollowError3,
     * and follow through onFailure calls onFollowError2. Unfollow uses onFollowError5 and
     * onFollowError4 in the same two cases.
     */
    private static void fetchChannelForSearch(Activity activity, String packageName, String signature, final String channelId, final boolean follow) {
        final Fragment fragment = ((HomeActivity) activity).getCurrentFragment();
        channelById(activity, packageName, signature, channelId).enqueue(new ApiCallback<ChannelsListResponse>() {
            @Override
            public void onResponse(ApiCall<ChannelsListResponse> call, ApiResponse<ChannelsListResponse> response) {
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        ((SearchFragment) fragment).showChannelDetails(response.body().getChannelItems(), follow);
                    } else if (follow) {
                        ((SearchFragment) fragment).onFollowError3(channelId, follow);
                    } else {
                        ((SearchFragment) fragment).onFollowError5(channelId, follow);
                    }
                } catch (ClassCastException | NullPointerException e) {
                }
            }

            @Override
            public void onFailure(ApiCall<ChannelsListResponse> call, Throwable t) {
                try {
                    if (follow) {
                        ((SearchFragment) fragment).onFollowError2(channelId, follow);
                    } else {
                        ((SearchFragment) fragment).onFollowError4(channelId, follow);
                    }
                } catch (ClassCastException | NullPointerException e) {
                }
            }
        });
    }

    /**
     * The signed-in user's own channel, read with their OAuth token (live statistics).
     */
    public static void fetchChannelWithToken(Activity activity, String packageName, String signature, String id, TokenModel tokenModel) {
        // The credential is the token type and access token joined by one space, so a type of
        // Bearer gives "Bearer" followed by the token.
        deliver(((HomeActivity) activity).getCurrentFragment(), ApiClient.getYoutubeClient().create(SearchService.class).getChannels(packageName, signature, tokenModel.getToken_type() + " " + tokenModel.getAccess_token(), activity.getString(R.string.channel_part), activity.getString(R.string.channel_filter), activity.getString(R.string.api_url)));
    }

    /**
     * Any channel by its YouTube id.
     */
    public static void fetchChannelDefault(Activity activity, String packageName, String signature, String id) {
        deliver(((HomeActivity) activity).getCurrentFragment(), channelById(activity, packageName, signature, id));
    }

    public static ApiCall<ChannelsListResponse> channelById(Activity activity, String packageName, String signature, String id) {
        // Returns the call unsent, so callers decide how to enqueue it: directly, as
        // fetchChannelForSearch does, or through deliver.
        return ApiClient.getYoutubeClient().create(SearchService.class).searchChannelById(packageName, signature, activity.getString(R.string.channel_part), id, activity.getString(R.string.api_url));
    }

    /**
     * Hands the channel to the channel page or the live counter; failures are left to their once-a-second poll.
     */
    private static void deliver(final Fragment fragment, ApiCall<ChannelsListResponse> call) {
        call.enqueue(new ApiCallback<ChannelsListResponse>() {
            @Override
            public void onResponse(ApiCall<ChannelsListResponse> call, ApiResponse<ChannelsListResponse> response) {
                // A non-success response or an empty body is dropped without telling the fragment
                // anything.
                if (!response.isSuccessful() || response.body() == null) {
                    return;
                }
                List<ChannelItems> items = response.body().getChannelItems();
                try {
                    // The instanceof checks mean any other fragment type gets nothing; the catch
                    // absorbs a NullPointerException thrown while the fragment handles the items.
                    if (fragment instanceof ChannelDetailFragment) {
                        ((ChannelDetailFragment) fragment).onChannelLoaded(items);
                    } else if (fragment instanceof CountdownFragment) {
                        ((CountdownFragment) fragment).onChannelsLoaded(items);
                    }
                } catch (NullPointerException e) {
                }
            }

            @Override
            public void onFailure(ApiCall<ChannelsListResponse> call, Throwable t) {
            }
        });
    }
}
