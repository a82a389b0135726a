/*
 * Looks up one channel by id on the YouTube channels list and hands the answer to the loved-by
 * screen, with a flag for whether the user is following or unfollowing it. love and unlove differ
 * only in that flag. fetchChannel reads HomeActivity's current fragment before enqueueing, and
 * each callback casts that captured fragment to LovedByFragment and calls one of its submit or
 * revert methods.
 */
package unnamed;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import co.renlezo.youtubesubscribers.models.channels.ChannelsListResponse;
import co.renlezo.youtubesubscribers.v2.activities.HomeActivity;
import co.renlezo.youtubesubscribers.v2.fragments.LovedByFragment;

/**
 * Fetches a loved-by row's channel from YouTube before following or unfollowing it; LovedByFragment then
 * registers it on the back end. The result goes to the fragment that was current when the request started.
 */
public class LoveRequests {

    public static void love(Activity activity, String packageName, String signature, String id) {
        fetchChannel(activity, packageName, signature, id, true);
    }

    public static void unlove(Activity activity, String packageName, String signature, String id) {
        fetchChannel(activity, packageName, signature, id, false);
    }

    private static void fetchChannel(Activity activity, String packageName, String signature, final String id, final boolean follow) {
        // This cast sits outside the try, so an activity other than HomeActivity throws to the
        // caller before any request is sent.
        final Fragment fragment = ((HomeActivity) activity).getCurrentFragment();
        ChannelRequests.channelById(activity, packageName, signature, id).enqueue(new ApiCallback<ChannelsListResponse>() {
            @Override
            public void onResponse(ApiCall<ChannelsListResponse> call, ApiResponse<ChannelsListResponse> response) {
                // If the captured fragment is null or no longer a LovedByFragment, the cast or
                // call throws here and the result is dropped.
                try {
                    // Success needs both a 2xx status and a parsed body. An error status picks
                    // revertFollowChange or revertFollowUpdate by the flag, while a transport
                    // failure below picks revertFollowStatus or revertUnfollowStatus.
                    if (response.isSuccessful() && response.body() != null) {
                        ((LovedByFragment) fragment).submitChannelFromList(response.body().getChannelItems(), follow);
                    } else if (follow) {
                        ((LovedByFragment) fragment).revertFollowChange(id, follow);
                    } else {
                        ((LovedByFragment) fragment).revertFollowUpdate(id, follow);
                    }
                } catch (ClassCastException | NullPointerException e) {
                }
            }

            @Override
            public void onFailure(ApiCall<ChannelsListResponse> call, Throwable t) {
                try {
                    if (follow) {
                        ((LovedByFragment) fragment).revertFollowStatus(id, follow);
                    } else {
                        ((LovedByFragment) fragment).revertUnfollowStatus(id, follow);
                    }
                } catch (ClassCastException | NullPointerException e) {
                }
            }
        });
    }
}
