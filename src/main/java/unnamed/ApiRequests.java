/*
 * Turns app actions into asynchronous calls on an UploadService built from ApiClient, each sending
 * the encoded API key and secret along with its own arguments. Most methods capture HomeActivity's
 * current fragment before enqueueing. The callback then calls one of three hooks on it: one that
 * receives the parsed item list when a successful reply has a body, one for a non-successful reply
 * and one for a transport failure. Requests shared by several screens read HomeActivity's current
 * tab inside the callback to choose which fragment type to cast to. Sign-in is a chain:
 * insertOrUpdateUser stores the returned user id in the static SessionManager and, depending on
 * type, starts insertYoutubeChannel or insertOrUpdateChannel with that id.
 */
package unnamed;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import co.renlezo.youtubesubscribers.models.sepuluh.channel.follow.ChannelFollow;
import co.renlezo.youtubesubscribers.models.sepuluh.channel.follow.ChannelFollowItems;
import co.renlezo.youtubesubscribers.models.sepuluh.channel.insert.ChannelInsertOrUpdate;
import co.renlezo.youtubesubscribers.models.sepuluh.channel.insert.ChannelInsertOrUpdateItems;
import co.renlezo.youtubesubscribers.models.sepuluh.dialog.DialogInsert;
import co.renlezo.youtubesubscribers.models.sepuluh.help.detail.HelpCenterDetail;
import co.renlezo.youtubesubscribers.models.sepuluh.help.detail.HelpCenterDetailItems;
import co.renlezo.youtubesubscribers.models.sepuluh.help.list.HelpCenterList;
import co.renlezo.youtubesubscribers.models.sepuluh.help.list.HelpCenterListItems;
import co.renlezo.youtubesubscribers.models.sepuluh.keyword.insert.KeywordInsert;
import co.renlezo.youtubesubscribers.models.sepuluh.keyword.list.KeywordList;
import co.renlezo.youtubesubscribers.models.sepuluh.keyword.list.KeywordListItems;
import co.renlezo.youtubesubscribers.models.sepuluh.log.detail.ChangeLogDetail;
import co.renlezo.youtubesubscribers.models.sepuluh.log.detail.ChangeLogDetailItems;
import co.renlezo.youtubesubscribers.models.sepuluh.log.list.ChangeLogList;
import co.renlezo.youtubesubscribers.models.sepuluh.log.list.ChangeLogListItems;
import co.renlezo.youtubesubscribers.models.sepuluh.messages.MessagesChannel;
import co.renlezo.youtubesubscribers.models.sepuluh.messages.MessagesList;
import co.renlezo.youtubesubscribers.models.sepuluh.messages.MessagesListItems;
import co.renlezo.youtubesubscribers.models.sepuluh.messages.MessagesNew;
import co.renlezo.youtubesubscribers.models.sepuluh.notification.Notification;
import co.renlezo.youtubesubscribers.models.sepuluh.notification.NotificationItems;
import co.renlezo.youtubesubscribers.models.sepuluh.realtime.Realtime;
import co.renlezo.youtubesubscribers.models.sepuluh.realtime.RealtimeItems;
import co.renlezo.youtubesubscribers.models.sepuluh.report.ReportInsert;
import co.renlezo.youtubesubscribers.models.sepuluh.report.ReportInsertItems;
import co.renlezo.youtubesubscribers.models.sepuluh.subscribe.SubscribeList;
import co.renlezo.youtubesubscribers.models.sepuluh.subscribe.SubscribeListItems;
import co.renlezo.youtubesubscribers.models.sepuluh.timeline.comment.list.TimelineCommentList;
import co.renlezo.youtubesubscribers.models.sepuluh.timeline.comment.list.TimelineCommentListItems;
import co.renlezo.youtubesubscribers.models.sepuluh.timeline.list.TimelineList;
import co.renlezo.youtubesubscribers.models.sepuluh.timeline.list.TimelineListItems;
import co.renlezo.youtubesubscribers.models.sepuluh.timeline.loved.list.TimelineLovedList;
import co.renlezo.youtubesubscribers.models.sepuluh.timeline.loved.list.TimelineLovedListItems;
import co.renlezo.youtubesubscribers.models.sepuluh.user.insert.UserInsertOrUpdate;
import co.renlezo.youtubesubscribers.models.sepuluh.user.insert.UserInsertOrUpdateItems;
import co.renlezo.youtubesubscribers.models.sepuluh.youtube.insert.YoutubeInsertOrUpdate;
import co.renlezo.youtubesubscribers.v2.activities.HomeActivity;
import co.renlezo.youtubesubscribers.v2.fragments.ChangeLogDetailFragment;
import co.renlezo.youtubesubscribers.v2.fragments.ChangeLogFragment;
import co.renlezo.youtubesubscribers.v2.fragments.ChannelDetailFragment;
import co.renlezo.youtubesubscribers.v2.fragments.DetailMessageFragment;
import co.renlezo.youtubesubscribers.v2.fragments.FollowersFragment;
import co.renlezo.youtubesubscribers.v2.fragments.FollowingFragment;
import co.renlezo.youtubesubscribers.v2.fragments.HelpCenterDetailFragment;
import co.renlezo.youtubesubscribers.v2.fragments.HelpCenterFragment;
import co.renlezo.youtubesubscribers.v2.fragments.LovedByFragment;
import co.renlezo.youtubesubscribers.v2.fragments.MessagesFragment;
import co.renlezo.youtubesubscribers.v2.fragments.NewMessageFragment;
import co.renlezo.youtubesubscribers.v2.fragments.NotificationsFragment;
import co.renlezo.youtubesubscribers.v2.fragments.ReportFragment;
import co.renlezo.youtubesubscribers.v2.fragments.SearchFragment;
import co.renlezo.youtubesubscribers.v2.fragments.TimelineDetailFragment;
import co.renlezo.youtubesubscribers.v2.fragments.TimelineFragment;
import co.renlezo.youtubesubscribers.v2.fragments.TrendingFragment;
import co.renlezo.youtubesubscribers.v2.fragments.VisitorsFragment;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Sends API requests and hands the results to the screen that was current when the request was made.
 * ClassCastException and NullPointerException from these UI updates are ignored, since the user may
 * have left that screen in the meantime.
 */
public class ApiRequests {

    /**
     * Shared between the request methods and the rest of the app. It holds null until the first
     * successful user upsert calls setSession. Each later successful upsert replaces it with a new
     * SessionManager built on that call's activity, so code must not expect an instance before one
     * sign-in reply has arrived.
     */
    public static SessionManager session;

    /**
     * Wraps a plain string as a request body with the multipart form media type so it can be a
     * named field in insertReport's part map. The encoded key, the encoded secret, the channel id
     * and the report text all go through this one helper.
     */
    public static RequestBody textBody(String value) {
        return RequestBody.create(MultipartBody.FORM, value);
    }

    /**
     * Entry for sign-ins that carry a video-account profile. The profile fields and
     * youtubeLastSync pass through unchanged, while every follower, channel and statistic argument
     * is filled with a zero or an empty string. With type 3, the upsert reply then hands the
     * youtube fields given here to insertYoutubeChannel.
     */
    public static void insertUserMinimal(Activity activity, String apiKey, String apiSecret, int type, String fullname, String email, String photo, String providerId, String country, String youtubeId, String youtubeTitle, String youtubeThumbnail, long youtubeLastSync) {
        // Argument order matters here: after youtubeLastSync come followers and followings (0L,
        // 0L), then channelKey, channelTitle, channelThumbnail and channelCountry as four empty
        // strings, then subscribers, views, videos and lastUpdate as four zeros. A type 2 call
        // through this path would therefore start a channel insert with an empty title and zero
        // counts.
        insertOrUpdateUser(activity, apiKey, apiSecret, type, fullname, email, photo, providerId, country, youtubeId, youtubeTitle, youtubeThumbnail, youtubeLastSync, 0L, 0L, "", "", "", "", 0L, 0L, 0L, 0L);
    }

    /**
     * Counterpart for sign-ins that carry channel data instead. The youtube id, title and
     * thumbnail become empty strings and youtubeLastSync becomes 0L, while followers, followings
     * and the channel fields pass straight through. With type 2, the reply goes on to
     * insertOrUpdateChannelDefault with the title, country and counts supplied here.
     */
    public static void insertUserWithDefaults(Activity activity, String apiKey, String apiSecret, int type, String fullname, String email, String photo, String providerId, String country, long followers, long followings, String channelKey, String channelTitle, String channelThumbnail, String channelCountry, long subscribers, long views, long videos, long lastUpdate) {
        insertOrUpdateUser(activity, apiKey, apiSecret, type, fullname, email, photo, providerId, country, "", "", "", 0L, followers, followings, channelKey, channelTitle, channelThumbnail, channelCountry, subscribers, views, videos, lastUpdate);
    }

    /**
     * Upserts the signed-in user, then chains a second request chosen by type. Only fullname,
     * email, photo, providerId and country go into this first call. The youtube and channel
     * arguments are held by the callback closure, which is why most of them are final, and are
     * read only when onResponse starts the follow-up.
     */
    public static void insertOrUpdateUser(final Activity activity, final String apiKey, final String apiSecret, final int type, String fullname, String email, final String photo, String providerId, final String country, final String youtubeId, final String youtubeTitle, final String youtubeThumbnail, final long youtubeLastSync, long followers, long followings, String channelKey, final String channelTitle, String channelThumbnail, final String channelCountry, final long subscribers, final long views, final long videos, final long lastUpdate) {
        // A new service proxy is created from ApiClient's client on each call; no proxy is kept in
        // this class. Every other request method repeats this step.
        UploadService apiService = ApiClient.getClient().create(UploadService.class);
        // The raw key and secret come from the caller and are passed through AppUtils.encode here.
        // Every other request in this class does the same, so callers never encode them
        // themselves.
        ApiCall<UserInsertOrUpdate> call = apiService.insertOrUpdateUser(AppUtils.encode(apiKey), AppUtils.encode(apiSecret), fullname, email, photo, providerId, country);
        // enqueue returns at once, so this method ends before any user id exists. Code that needs
        // the id must wait for onResponse to write it into the session, not read the session right
        // after calling this.
        call.enqueue(new ApiCallback<UserInsertOrUpdate>() {
            @Override
            public void onFailure(ApiCall<UserInsertOrUpdate> call, Throwable t) {
                // A Throwable's message can be null. Concatenating it with an empty string gives
                // the text "null" in that case, so the log call always receives a string. The same
                // pattern appears in every failure callback below.
                String err = t.getMessage();
                AppUtils.log("tsss", "" + err);
            }

            @Override
            public void onResponse(ApiCall<UserInsertOrUpdate> call, ApiResponse<UserInsertOrUpdate> response) {
                // A non-successful reply is only logged. The previous session and user id stay as
                // they were, and no follow-up request starts.
                if (response.isSuccessful()) {
                    try {
                        // The session is replaced before the body is checked. A successful reply
                        // with a null body therefore still installs a fresh SessionManager for
                        // this activity, but no user id gets written into it.
                        setSession(new SessionManager(activity));
                        if (response.body() == null) {
                            return;
                        }
                        // Only the first item is used. Its id is written to the session and also
                        // passed as the owner id of the follow-up youtube or channel record.
                        final List<UserInsertOrUpdateItems> results = response.body().getItems();
                        AppUtils.log("tsss", "* USER *");
                        AppUtils.log("tsss", "status message : off");
                        AppUtils.log("tsss", "status code : off");
                        // Other parts of the app read the user id from this shared session, so
                        // this write has to happen before the follow-up request, which also uses
                        // the same id.
                        getSession().setUserId(results.get(0).getId());
                        // Type picks the follow-up: 3 registers the video account through
                        // insertYoutubeChannel, 2 creates a channel record through
                        // insertOrUpdateChannelDefault, and any other value stops after storing
                        // the id.
                        if (type == 3) {
                            insertYoutubeChannel(activity, apiKey, apiSecret, results.get(0).getId(), youtubeId, youtubeTitle, youtubeThumbnail, youtubeLastSync);
                        } else if (type == 2) {
                            long userId = results.get(0).getId();
                            AppUtils.log("tss4", "sending user insert " + userId);
                            // notifyActivity is true, so the channel reply reaches HomeActivity's
                            // onChannelInserted family whatever tab is open. channelId 0L makes
                            // insertOrUpdateChannel send an empty channel id string.
                            insertOrUpdateChannelDefault(true, activity, apiKey, apiSecret, 0L,
                                    userId, photo, channelTitle, country, channelCountry, subscribers, views,
                                    videos, lastUpdate);
                        }
                    } catch (NullPointerException | ClassCastException e) {
                    }
                } else {
                    AppUtils.log("tss5", "user insert update !isSuccessful");
                }
            }
        });
    }

    /**
     * Sends the video-account record for a user id already returned by the user upsert. It reports
     * to no screen: a transport failure and a non-successful reply are only logged, and a
     * successful reply is ignored.
     */
    public static void insertYoutubeChannel(Activity activity, String apiKey, String apiSecret, long userId, String youtubeId, String youtubeTitle, String youtubeThumbnail, long youtubeLastSync) {
        UploadService apiService = ApiClient.getClient().create(UploadService.class);
        ApiCall<YoutubeInsertOrUpdate> call = apiService.insertOrUpdateYoutube(AppUtils.encode(apiKey), AppUtils.encode(apiSecret), userId, youtubeId, youtubeTitle, youtubeThumbnail, youtubeLastSync);
        call.enqueue(new ApiCallback<YoutubeInsertOrUpdate>() {
            @Override
            public void onFailure(ApiCall<YoutubeInsertOrUpdate> call, Throwable t) {
                String err = t.getMessage();
                AppUtils.log("tsss", "" + err);
            }

            @Override
            public void onResponse(ApiCall<YoutubeInsertOrUpdate> call, ApiResponse<YoutubeInsertOrUpdate> response) {
                // The body of a successful reply is never read; only the unsuccessful case leaves
                // a log line.
                if (!response.isSuccessful()) {
                    AppUtils.log("tss5", "youtubeinser update isnt successfully");
                }
            }
        });
    }

    /**
     * Returns whatever setSession last stored, which is null before the first successful user
     * upsert.
     */
    public static SessionManager getSession() {
        return session;
    }

    /**
     * Returns the manager it stored, so a caller can set the session and use it in one expression.
     * There is no locking, so readers see whichever value was written last.
     */
    public static SessionManager setSession(SessionManager manager) {
        session = manager;
        return manager;
    }

    /**
     * Fixes refresh to false. notifyActivity still decides whether HomeActivity or the fragment
     * chosen by tab hears the outcome.
     */
    public static void insertOrUpdateChannelDefault(boolean notifyActivity, Activity activity, String apiKey, String apiSecret, long channelId, long userId, String photo, String title, String country, String channelUrl, long subscribers, long views, long videos, long lastUpdate) {
        ApiRequests.insertOrUpdateChannel(notifyActivity, activity, apiKey, apiSecret, channelId, userId, photo, title, country, channelUrl, subscribers, views, videos, lastUpdate, false);
    }

    /**
     * Passes an empty channelId and updateUi false. The tab routing in unfollowChannel still runs,
     * and the fragment hooks that take those two values receive "" and false.
     */
    public static void unfollowChannelDefault(Activity activity, String apiKey, String apiSecret, long userId, String channelKey) {
        unfollowChannel(activity, apiKey, apiSecret, userId, channelKey, "", false);
    }

    /**
     * Same defaults as unfollowChannelDefault, applied to followChannel: channelId "" and updateUi
     * false travel to whichever fragment hook the current tab selects.
     */
    public static void followChannelDefault(Activity activity, String apiKey, String apiSecret, long userId, String channelKey) {
        followChannel(activity, apiKey, apiSecret, userId, channelKey, "", false);
    }

    /**
     * Posts a message to a channel and reports back to DetailMessageFragment. A success hands over
     * the returned message list, a non-successful reply calls dismissKeyboard and a transport
     * failure calls closeKeyboard. Any other screen type makes the cast fail, and the failure is
     * dropped.
     */
    public static void insertMessagesList(Activity activity, String apiKey, String apiSecret, long userId, long channelId, String content) {
        UploadService apiService = ApiClient.getClient().create(UploadService.class);
        // The cast to HomeActivity runs on the caller's side, outside every catch block, so an
        // Activity of another type throws here before the request is sent. The fragment is fixed
        // at this moment and is not looked up again when the reply arrives.
        final Fragment fragment = ((HomeActivity) activity).getCurrentFragment();
        ApiCall<MessagesList> call = apiService.insertMessage(AppUtils.encode(apiKey), AppUtils.encode(apiSecret), userId, channelId, content);
        call.enqueue(new ApiCallback<MessagesList>() {
            @Override
            public void onFailure(ApiCall<MessagesList> call, Throwable t) {
                String err = t.getMessage();
                AppUtils.log("tsss", "" + err);
                try {
                    ((DetailMessageFragment) fragment).closeKeyboard();
                } catch (ClassCastException | NullPointerException e) {
                }
            }

            @Override
            public void onResponse(ApiCall<MessagesList> call, ApiResponse<MessagesList> response) {
                // A null body returns early, so neither onMessagesSent nor either keyboard hook
                // runs in that case.
                if (response.isSuccessful()) {
                    try {
                        if (response.body() == null) {
                            return;
                        }
                        final List<MessagesListItems> results = response.body().getItems();
                        AppUtils.log("tsss", "* MESSAGES INSERT *");
                        AppUtils.log("tsss", "status message : off");
                        AppUtils.log("tsss", "status code : off");
                        try {
                            ((DetailMessageFragment) fragment).onMessagesSent(results);
                        } catch (ClassCastException e) {
                        }
                    } catch (IndexOutOfBoundsException e) {
                    } catch (NullPointerException e) {
                    }
                } else {
                    // A server rejection calls dismissKeyboard while a transport failure calls
                    // closeKeyboard, so the fragment can treat the two error kinds differently.
                    try {
                        ((DetailMessageFragment) fragment).dismissKeyboard();
                    } catch (ClassCastException e) {
                    } catch (NullPointerException e) {
                    }
                }
            }
        });
    }

    /**
     * Stores a search keyword for the user. No screen is notified: a successful reply only writes
     * the fixed log lines, a transport failure logs its message, and a non-successful reply is
     * silent.
     */
    public static void insertKeywordSuggestion(Activity activity, String apiKey, String apiSecret, long userId, String keyword) {
        UploadService apiService = ApiClient.getClient().create(UploadService.class);
        ApiCall<KeywordInsert> call = apiService.insertKeyword(AppUtils.encode(apiKey), AppUtils.encode(apiSecret), userId, keyword);
        call.enqueue(new ApiCallback<KeywordInsert>() {
            @Override
            public void onFailure(ApiCall<KeywordInsert> call, Throwable t) {
                String err = t.getMessage();
                AppUtils.log("tsss", "" + err);
            }

            @Override
            public void onResponse(ApiCall<KeywordInsert> call, ApiResponse<KeywordInsert> response) {
                if (response.isSuccessful()) {
                    AppUtils.log("tsss", "* KEYWORD INSERT *");
                    AppUtils.log("tsss", "status message : off");
                    AppUtils.log("tsss", "status code : off");
                }
            }
        });
    }

    /**
     * Sends a dialog event made of user, event and item ids. The outcome goes to HomeActivity's
     * notification dialog instead of a fragment, with one dialog method for each of the three
     * outcomes. If getNotificationDialog returns null, the catch absorbs the exception and nothing
     * is shown.
     */
    public static void loadNotificationDialog(Activity activity, String apiKey, String apiSecret, long userId, long eventId, long itemId) {
        UploadService apiService = ApiClient.getClient().create(UploadService.class);
        final HomeActivity home = (HomeActivity) activity;
        ApiCall<DialogInsert> call = apiService.insertDialog(AppUtils.encode(apiKey), AppUtils.encode(apiSecret), userId, eventId, itemId);
        call.enqueue(new ApiCallback<DialogInsert>() {
            @Override
            public void onFailure(ApiCall<DialogInsert> call, Throwable t) {
                String err = t.getMessage();
                AppUtils.log("tsss", "" + err);
                try {
                    home.getNotificationDialog().dialogNotificationFailure();
                } catch (ClassCastException e) {
                } catch (NullPointerException e) {
                }
            }

            @Override
            public void onResponse(ApiCall<DialogInsert> call, ApiResponse<DialogInsert> response) {
                // The body is not examined: any successful status counts as success even when the
                // body is null, unlike most methods here, which return early on a null body.
                if (response.isSuccessful()) {
                    try {
                        home.getNotificationDialog().dialogNotificationSuccess();
                    } catch (ClassCastException e) {
                    } catch (NullPointerException e) {
                    }
                } else {
                    try {
                        home.getNotificationDialog().dialogNotificationNotSuccess();
                    } catch (ClassCastException e) {
                    } catch (NullPointerException e) {
                    }
                }
            }
        });
    }

    /**
     * Upserts a channel record. The outcome goes either to HomeActivity, when notifyActivity is
     * true, or to the fragment that matches the activity's current tab. channelUrl and refresh are
     * final so they can be handed back to the search and loved-by screens with each outcome.
     */
    public static void insertOrUpdateChannel(final boolean notifyActivity, Activity activity, String apiKey, String apiSecret, long channelId, long userId, String photo, String title, String country, final String channelUrl, long subscribers, long views, long videos, long lastUpdate, final boolean refresh) {
        UploadService apiService = ApiClient.getClient().create(UploadService.class);
        final HomeActivity home = (HomeActivity) activity;
        // The fragment is captured now, but the tab is read inside the callbacks, so the two can
        // disagree if the user switches tabs in between. In that case either no branch matches or
        // the cast throws and the catch ignores it.
        final Fragment fragment = home.getCurrentFragment();
        String data;
        String data1;
        // A user id of zero means none and is sent as an empty string; any other value is sent as
        // its decimal text. For example, 42L becomes "42" and 0L becomes "".
        if (userId == 0L) {
            data = "";
        } else {
            data = "" + userId;
        }
        // The channel id follows the same rule: 17L becomes "17" and 0L becomes "". The sign-in
        // chain passes 0L here, so its request carries an empty channel id.
        if (channelId != 0L) {
            data1 = "" + channelId;
        } else {
            data1 = "";
        }
        // The channel id text (data1) goes before the user id text (data) in this call, which is
        // the reverse of the order in which they were built above.
        ApiCall<ChannelInsertOrUpdate> call = apiService.insertOrUpdateChannel(AppUtils.encode(apiKey), AppUtils.encode(apiSecret), data1, data, photo, title, country, channelUrl, subscribers, views, videos, lastUpdate);
        call.enqueue(new ApiCallback<ChannelInsertOrUpdate>() {
            @Override
            public void onFailure(ApiCall<ChannelInsertOrUpdate> call, Throwable t) {
                String err = t.getMessage();
                AppUtils.log("tsss", "" + err);
                try {
                    // notifyActivity takes priority over the tab. Otherwise, tabs 21, 13, 15, 23,
                    // 16, 6 and 27 go to ChannelDetailFragment, tab 1 to SearchFragment and tab 22
                    // to LovedByFragment, and any other tab gets no call.
                    if (notifyActivity) {
                        home.onChannelInsertFailure();
                    } else if (home.getCurrentTab() == 21 || home.getCurrentTab() == 13 || home.getCurrentTab() == 15 || home.getCurrentTab() == 23 || home.getCurrentTab() == 16 || home.getCurrentTab() == 6 || home.getCurrentTab() == 27) {
                        ((ChannelDetailFragment) fragment).onFollowComplete();
                    } else if (home.getCurrentTab() == 1) {
                        ((SearchFragment) fragment).onFollowError6(channelUrl, refresh);
                    } else if (home.getCurrentTab() == 22) {
                        ((LovedByFragment) fragment).revertFollowToggle(channelUrl, refresh);
                    }
                } catch (ClassCastException e) {
                } catch (NullPointerException e) {
                }
            }

            @Override
            public void onResponse(ApiCall<ChannelInsertOrUpdate> call, ApiResponse<ChannelInsertOrUpdate> response) {
                if (response.isSuccessful()) {
                    try {
                        // A null body returns before any routing, so neither the activity nor a
                        // fragment is told about this outcome.
                        if (response.body() == null) {
                            return;
                        }
                        final List<ChannelInsertOrUpdateItems> results = response.body().getItems();
                        AppUtils.log("tsss", "* CHANNEL INSERT *");
                        AppUtils.log("tsss", "status message : off");
                        AppUtils.log("tsss", "status code : off");
                        // This logging line reads the first item inside the outer
                        // NullPointerException catch. A null item list therefore ends the callback
                        // silently here, before any screen is notified.
                        AppUtils.log("tsss", "item id : " + results.get(0).getId());
                        try {
                            // Success uses the same tab sets as the failure path but passes the
                            // item list on, to bindChannelStats, handleChannelUpdate or
                            // onChannelUpdated, with channelUrl and refresh for the latter two.
                            if (notifyActivity) {
                                home.onChannelInserted(results);
                            } else if (home.getCurrentTab() == 21 || home.getCurrentTab() == 13 || home.getCurrentTab() == 15 || home.getCurrentTab() == 23 || home.getCurrentTab() == 16 || home.getCurrentTab() == 6 || home.getCurrentTab() == 27) {
                                ((ChannelDetailFragment) fragment).bindChannelStats(results);
                            } else if (home.getCurrentTab() == 1) {
                                ((SearchFragment) fragment).handleChannelUpdate(results, channelUrl, refresh);
                            } else if (home.getCurrentTab() == 22) {
                                ((LovedByFragment) fragment).onChannelUpdated(results, channelUrl, refresh);
                            }
                        } catch (ClassCastException e) {
                        }
                    } catch (NullPointerException e) {
                    }
                } else {
                    try {
                        // A rejection has its own set of hooks. On the channel detail tabs this is
                        // onUnfollowComplete, while a transport failure on the same tabs calls
                        // onFollowComplete.
                        if (notifyActivity) {
                            home.onChannelInsertNotSuccess();
                        } else if (home.getCurrentTab() == 21 || home.getCurrentTab() == 13 || home.getCurrentTab() == 15 || home.getCurrentTab() == 23 || home.getCurrentTab() == 16 || home.getCurrentTab() == 6 || home.getCurrentTab() == 27) {
                            ((ChannelDetailFragment) fragment).onUnfollowComplete();
                        } else if (home.getCurrentTab() == 1) {
                            ((SearchFragment) fragment).onFollowError7(channelUrl, refresh);
                        } else if (home.getCurrentTab() == 22) {
                            ((LovedByFragment) fragment).revertFollowRequest(channelUrl, refresh);
                        }
                    } catch (ClassCastException e) {
                    } catch (NullPointerException e) {
                    }
                }
            }
        });
    }

    /**
     * Sends a report as a multipart request. The text fields go in a map of named parts, and an
     * optional photo file goes as its own part, with upload progress reported to listener. The
     * result is shown on ReportFragment.
     */
    public static void insertReport(Activity activity, String apiKey, String apiSecret, String channelId, String content, File file, ProgressRequestBody.ProgressListener listener) {
        MultipartBody.Part part;
        // With no file the part stays null and is passed to the service as it is, so a report made
        // only of text is possible.
        if (file != null) {
            // ProgressRequestBody wraps the file so that listener hears about the upload. The form
            // field is named "photo" and the file's own name is sent as the filename.
            ProgressRequestBody fileBody = new ProgressRequestBody(file, listener);
            part = MultipartBody.Part.createFormData("photo", file.getName(), fileBody);
        } else {
            part = null;
        }
        UploadService apiService = ApiClient.getClient().create(UploadService.class);
        final Fragment fragment = ((HomeActivity) activity).getCurrentFragment();
        // Unlike the other requests, here the key and secret travel as multipart text parts, so
        // they are encoded first and then wrapped by textBody.
        RequestBody apiKeyBody = textBody(AppUtils.encode(apiKey));
        RequestBody apiSecretBody = textBody(AppUtils.encode(apiSecret));
        RequestBody channelIdBody = textBody(channelId);
        RequestBody contentBody = textBody(content);
        // The map keys are the form field names the server receives, so renaming any of them
        // changes the request.
        HashMap<String, RequestBody> map = new HashMap<>();
        map.put("api_key", apiKeyBody);
        map.put("api_secret", apiSecretBody);
        map.put("channel_id", channelIdBody);
        map.put("content", contentBody);
        ApiCall<ReportInsert> call = apiService.insertReport(map, part);
        call.enqueue(new ApiCallback<ReportInsert>() {
            @Override
            public void onFailure(ApiCall<ReportInsert> call, Throwable t) {
                // hideLoading runs on both a transport failure and a rejection, so the report
                // screen leaves its loading state either way; only success calls onModelLoaded.
                try {
                    ((ReportFragment) fragment).hideLoading();
                } catch (ClassCastException | NullPointerException e) {
                }
                String err = t.getMessage();
                AppUtils.log("tsss", "" + err);
            }

            @Override
            public void onResponse(ApiCall<ReportInsert> call, ApiResponse<ReportInsert> response) {
                if (response.isSuccessful()) {
                    // A null body returns here without calling hideLoading, because this early
                    // return comes before every fragment call.
                    if (response.body() == null) {
                        return;
                    }
                    final List<ReportInsertItems> results = response.body().getItems();
                    AppUtils.log("tsss", "* REPORT INSERT *");
                    AppUtils.log("tsss", "status message : off");
                    AppUtils.log("tsss", "status code : off");
                    try {
                        ((ReportFragment) fragment).onModelLoaded(results);
                    } catch (ClassCastException | NullPointerException e) {
                    }
                } else {
                    try {
                        ((ReportFragment) fragment).hideLoading();
                    } catch (ClassCastException | NullPointerException e) {
                    }
                }
            }
        });
    }

    /**
     * Fetches the keyword list for the search screen. Only a SearchFragment captured at call time
     * receives anything: setKeywords on success, refreshKeywordLayout on transport failure and
     * resetKeywordLayout on rejection.
     */
    public static void loadKeywordList(Activity activity, String apiKey, String apiSecret) {
        UploadService apiService = ApiClient.getClient().create(UploadService.class);
        final Fragment fragment = ((HomeActivity) activity).getCurrentFragment();
        ApiCall<KeywordList> call = apiService.listKeywords(AppUtils.encode(apiKey), AppUtils.encode(apiSecret));
        call.enqueue(new ApiCallback<KeywordList>() {
            @Override
            public void onFailure(ApiCall<KeywordList> call, Throwable t) {
                // In this failure callback the fragment hook runs before the error is logged.
                // Several later methods use the same order, and it has no effect on what the
                // fragment receives.
                try {
                    ((SearchFragment) fragment).refreshKeywordLayout();
                } catch (ClassCastException e) {
                } catch (NullPointerException e) {
                }
                String err = t.getMessage();
                AppUtils.log("tsss", "" + err);
            }

            @Override
            public void onResponse(ApiCall<KeywordList> call, ApiResponse<KeywordList> response) {
                if (response.isSuccessful()) {
                    if (response.body() == null) {
                        return;
                    }
                    final List<KeywordListItems> results = response.body().getItems();
                    AppUtils.log("tsss", "* KEYWORD LIST *");
                    AppUtils.log("tsss", "status message : off");
                    AppUtils.log("tsss", "status code : off");
                    try {
                        ((SearchFragment) fragment).setKeywords(results);
                    } catch (ClassCastException e) {
                    } catch (NullPointerException e) {
                    }
                } else {
                    try {
                        ((SearchFragment) fragment).resetKeywordLayout();
                    } catch (ClassCastException e) {
                    } catch (NullPointerException e) {
                    }
                }
            }
        });
    }

    /**
     * Loads one help article by id. HelpCenterDetailFragment gets the item list through setItems
     * on success, onDataChanged on a transport failure and onRefresh on a rejection.
     */
    public static void loadHelpCenterDetail(Activity activity, String apiKey, String apiSecret, long id) {
        UploadService apiService = ApiClient.getClient().create(UploadService.class);
        final Fragment fragment = ((HomeActivity) activity).getCurrentFragment();
        ApiCall<HelpCenterDetail> call = apiService.getHelpCenterDetail(AppUtils.encode(apiKey), AppUtils.encode(apiSecret), id);
        call.enqueue(new ApiCallback<HelpCenterDetail>() {
            @Override
            public void onFailure(ApiCall<HelpCenterDetail> call, Throwable t) {
                String err = t.getMessage();
                AppUtils.log("tsss", "" + err);
                try {
                    ((HelpCenterDetailFragment) fragment).onDataChanged();
                } catch (ClassCastException e) {
                } catch (NullPointerException e) {
                }
            }

            @Override
            public void onResponse(ApiCall<HelpCenterDetail> call, ApiResponse<HelpCenterDetail> response) {
                // A successful reply with a null body leaves the fragment untouched, since the
                // early return comes before setItems and before either error hook.
                if (response.isSuccessful()) {
                    if (response.body() == null) {
                        return;
                    }
                    final List<HelpCenterDetailItems> results = response.body().getItems();
                    AppUtils.log("tsss", "* HELP CENTER DETAIL *");
                    AppUtils.log("tsss", "status message : off");
                    AppUtils.log("tsss", "status code : off");
                    try {
                        ((HelpCenterDetailFragment) fragment).setItems(results);
                    } catch (ClassCastException e) {
                    } catch (NullPointerException e) {
                    }
                } else {
                    try {
                        ((HelpCenterDetailFragment) fragment).onRefresh();
                    } catch (ClassCastException e) {
                    } catch (NullPointerException e) {
                    }
                }
            }
        });
    }

    /**
     * Loads one page of help topics. The page number is passed straight to the service with no
     * range check here. HelpCenterFragment gets setItems, refreshFirstLoadState or onListChanged
     * depending on the outcome.
     */
    public static void loadHelpCenterList(Activity activity, String apiKey, String apiSecret, long page) {
        UploadService apiService = ApiClient.getClient().create(UploadService.class);
        final Fragment fragment = ((HomeActivity) activity).getCurrentFragment();
        ApiCall<HelpCenterList> call = apiService.listHelpCenter(AppUtils.encode(apiKey), AppUtils.encode(apiSecret), page);
        call.enqueue(new ApiCallback<HelpCenterList>() {
            @Override
            public void onFailure(ApiCall<HelpCenterList> call, Throwable t) {
                String err = t.getMessage();
                AppUtils.log("tsss", "" + err);
                try {
                    ((HelpCenterFragment) fragment).refreshFirstLoadState();
                } catch (ClassCastException e) {
                } catch (NullPointerException e) {
                }
            }

            @Override
            public void onResponse(ApiCall<HelpCenterList> call, ApiResponse<HelpCenterList> response) {
                if (response.isSuccessful()) {
                    if (response.body() == null) {
                        return;
                    }
                    final List<HelpCenterListItems> results = response.body().getItems();
                    AppUtils.log("tsss", "* HELP CENTER LIST *");
                    AppUtils.log("tsss", "status message : off");
                    AppUtils.log("tsss", "status code : off");
                    try {
                        ((HelpCenterFragment) fragment).setItems(results);
                    } catch (ClassCastException e) {
                    } catch (NullPointerException e) {
                    }
                } else {
                    try {
                        ((HelpCenterFragment) fragment).onListChanged();
                    } catch (ClassCastException e) {
                    } catch (NullPointerException e) {
                    }
                }
            }
        });
    }

    /**
     * Loads one change-log entry by id for ChangeLogDetailFragment. Success calls showDetails with
     * the items, a transport failure calls onRefreshFirstLoad and a rejection calls
     * onRetryFirstLoad.
     */
    public static void loadChangeLogDetail(Activity activity, String apiKey, String apiSecret, long id) {
        UploadService apiService = ApiClient.getClient().create(UploadService.class);
        final Fragment fragment = ((HomeActivity) activity).getCurrentFragment();
        ApiCall<ChangeLogDetail> call = apiService.getChangeLogDetail(AppUtils.encode(apiKey), AppUtils.encode(apiSecret), id);
        call.enqueue(new ApiCallback<ChangeLogDetail>() {
            @Override
            public void onFailure(ApiCall<ChangeLogDetail> call, Throwable t) {
                String err = t.getMessage();
                AppUtils.log("tsss", "" + err);
                try {
                    ((ChangeLogDetailFragment) fragment).onRefreshFirstLoad();
                } catch (ClassCastException e) {
                } catch (NullPointerException e) {
                }
            }

            @Override
            public void onResponse(ApiCall<ChangeLogDetail> call, ApiResponse<ChangeLogDetail> response) {
                if (response.isSuccessful()) {
                    if (response.body() == null) {
                        return;
                    }
                    final List<ChangeLogDetailItems> results = response.body().getItems();
                    AppUtils.log("tsss", "* CHANGE LOG DETAIL *");
                    AppUtils.log("tsss", "status message : off");
                    AppUtils.log("tsss", "status code : off");
                    try {
                        ((ChangeLogDetailFragment) fragment).showDetails(results);
                    } catch (ClassCastException e) {
                    } catch (NullPointerException e) {
                    }
                } else {
                    try {
                        ((ChangeLogDetailFragment) fragment).onRetryFirstLoad();
                    } catch (ClassCastException e) {
                    } catch (NullPointerException e) {
                    }
                }
            }
        });
    }

    /**
     * Loads one page of change logs for ChangeLogFragment. It uses the same first-load hook names
     * as the detail request: onRefreshFirstLoad on failure and onRetryFirstLoad on rejection.
     */
    public static void loadChangeLogList(Activity activity, String apiKey, String apiSecret, long page) {
        UploadService apiService = ApiClient.getClient().create(UploadService.class);
        final Fragment fragment = ((HomeActivity) activity).getCurrentFragment();
        ApiCall<ChangeLogList> call = apiService.listChangeLogs(AppUtils.encode(apiKey), AppUtils.encode(apiSecret), page);
        call.enqueue(new ApiCallback<ChangeLogList>() {
            @Override
            public void onFailure(ApiCall<ChangeLogList> call, Throwable t) {
                String err = t.getMessage();
                AppUtils.log("tsss", "" + err);
                try {
                    ((ChangeLogFragment) fragment).onRefreshFirstLoad();
                } catch (ClassCastException e) {
                } catch (NullPointerException e) {
                }
            }

            @Override
            public void onResponse(ApiCall<ChangeLogList> call, ApiResponse<ChangeLogList> response) {
                if (response.isSuccessful()) {
                    if (response.body() == null) {
                        return;
                    }
                    final List<ChangeLogListItems> results = response.body().getItems();
                    AppUtils.log("tsss", "* CHANGE LOG LIST *");
                    AppUtils.log("tsss", "status message : off");
                    AppUtils.log("tsss", "status code : off");
                    try {
                        ((ChangeLogFragment) fragment).showChangeLogs(results);
                    } catch (ClassCastException e) {
                    } catch (NullPointerException e) {
                    }
                } else {
                    try {
                        ((ChangeLogFragment) fragment).onRetryFirstLoad();
                    } catch (ClassCastException e) {
                    } catch (NullPointerException e) {
                    }
                }
            }
        });
    }

    /**
     * Loads a page of followers of a channel for a user. Every outcome is gated on tab 24, so if
     * another tab is current when the reply arrives, the result is dropped even when the captured
     * fragment is a FollowersFragment.
     */
    public static void loadFollowers(Activity activity, String apiKey, String apiSecret, long userId, long channelId, long page) {
        UploadService apiService = ApiClient.getClient().create(UploadService.class);
        final HomeActivity home = (HomeActivity) activity;
        final Fragment fragment = home.getCurrentFragment();
        ApiCall<ChannelFollow> call = apiService.listFollowers(AppUtils.encode(apiKey), AppUtils.encode(apiSecret), userId, channelId, page);
        call.enqueue(new ApiCallback<ChannelFollow>() {
            @Override
            public void onFailure(ApiCall<ChannelFollow> call, Throwable t) {
                String err = t.getMessage();
                AppUtils.log("tsss", "" + err);
                try {
                    // The tab check runs first, which keeps the cast from being tried on a screen
                    // that is not a FollowersFragment. The catch still covers the case where the
                    // tab and the captured fragment disagree.
                    if (home.getCurrentTab() == 24) {
                        ((FollowersFragment) fragment).onFollowersChanged();
                    }
                } catch (ClassCastException e) {
                } catch (NullPointerException e) {
                }
            }

            @Override
            public void onResponse(ApiCall<ChannelFollow> call, ApiResponse<ChannelFollow> response) {
                if (response.isSuccessful()) {
                    if (response.body() == null) {
                        return;
                    }
                    final List<ChannelFollowItems> results = response.body().getItems();
                    AppUtils.log("tsss", "* CHANNEL LIST FOLLOWERS *");
                    AppUtils.log("tsss", "status message : off");
                    AppUtils.log("tsss", "status code : off");
                    try {
                        if (home.getCurrentTab() == 24) {
                            ((FollowersFragment) fragment).displayFollowers(results);
                        }
                    } catch (ClassCastException e) {
                    } catch (NullPointerException e) {
                    }
                } else {
                    try {
                        if (home.getCurrentTab() == 24) {
                            ((FollowersFragment) fragment).onFollowersRefreshing();
                        }
                    } catch (ClassCastException e) {
                    } catch (NullPointerException e) {
                    }
                }
            }
        });
    }

    /**
     * Loads a page of visitors of a channel. It mirrors loadFollowers but is gated on tab 26 and
     * calls onVisitorsLoaded, onVisitorsChanged or onVisitorsReloaded on VisitorsFragment.
     */
    public static void loadVisitors(Activity activity, String apiKey, String apiSecret, long userId, long channelId, long page) {
        UploadService apiService = ApiClient.getClient().create(UploadService.class);
        final HomeActivity home = (HomeActivity) activity;
        final Fragment fragment = home.getCurrentFragment();
        ApiCall<ChannelFollow> call = apiService.listVisitors(AppUtils.encode(apiKey), AppUtils.encode(apiSecret), userId, channelId, page);
        call.enqueue(new ApiCallback<ChannelFollow>() {
            @Override
            public void onFailure(ApiCall<ChannelFollow> call, Throwable t) {
                String err = t.getMessage();
                AppUtils.log("tsss", "" + err);
                try {
                    if (home.getCurrentTab() == 26) {
                        ((VisitorsFragment) fragment).onVisitorsChanged();
                    }
                } catch (ClassCastException e) {
                } catch (NullPointerException e) {
                }
            }

            @Override
            public void onResponse(ApiCall<ChannelFollow> call, ApiResponse<ChannelFollow> response) {
                if (response.isSuccessful()) {
                    if (response.body() == null) {
                        return;
                    }
                    final List<ChannelFollowItems> results = response.body().getItems();
                    AppUtils.log("tsss", "* CHANNEL LIST VISITORS *");
                    AppUtils.log("tsss", "status message : off");
                    AppUtils.log("tsss", "status code : off");
                    try {
                        if (home.getCurrentTab() == 26) {
                            ((VisitorsFragment) fragment).onVisitorsLoaded(results);
                        }
                    } catch (ClassCastException e) {
                    } catch (NullPointerException e) {
                    }
                } else {
                    try {
                        if (home.getCurrentTab() == 26) {
                            ((VisitorsFragment) fragment).onVisitorsReloaded();
                        }
                    } catch (ClassCastException e) {
                    } catch (NullPointerException e) {
                    }
                }
            }
        });
    }

    /**
     * Loads a page of channels the user follows, for two kinds of screen. On tab 1 the list goes
     * to SearchFragment's collectFollowedIds. On tabs 5 and 25 it goes to FollowingFragment's
     * setItems.
     */
    public static void loadFollowing(Activity activity, String apiKey, String apiSecret, long userId, long channelId, long page) {
        UploadService apiService = ApiClient.getClient().create(UploadService.class);
        final HomeActivity home = (HomeActivity) activity;
        final Fragment fragment = home.getCurrentFragment();
        ApiCall<ChannelFollow> call = apiService.listFollowing(AppUtils.encode(apiKey), AppUtils.encode(apiSecret), userId, channelId, page);
        call.enqueue(new ApiCallback<ChannelFollow>() {
            @Override
            public void onFailure(ApiCall<ChannelFollow> call, Throwable t) {
                String err = t.getMessage();
                AppUtils.log("tsss", "" + err);
                try {
                    // On the search tab, both a transport failure and a rejection call
                    // hideProgressIndicator, while FollowingFragment gets onDataChanged and
                    // onRefresh respectively.
                    if (home.getCurrentTab() == 1) {
                        ((SearchFragment) fragment).hideProgressIndicator();
                    } else if (home.getCurrentTab() == 5 || home.getCurrentTab() == 25) {
                        ((FollowingFragment) fragment).onDataChanged();
                    }
                } catch (ClassCastException e) {
                } catch (NullPointerException e) {
                }
            }

            @Override
            public void onResponse(ApiCall<ChannelFollow> call, ApiResponse<ChannelFollow> response) {
                if (response.isSuccessful()) {
                    if (response.body() == null) {
                        return;
                    }
                    final List<ChannelFollowItems> results = response.body().getItems();
                    AppUtils.log("tsss", "* CHANNEL LIST FOLLOWING *");
                    AppUtils.log("tsss", "status message : off");
                    AppUtils.log("tsss", "status code : off");
                    try {
                        if (home.getCurrentTab() == 1) {
                            ((SearchFragment) fragment).collectFollowedIds(results);
                        } else if (home.getCurrentTab() == 5 || home.getCurrentTab() == 25) {
                            ((FollowingFragment) fragment).setItems(results);
                        }
                    } catch (ClassCastException e) {
                    } catch (NullPointerException e) {
                    }
                } else {
                    try {
                        if (home.getCurrentTab() == 1) {
                            ((SearchFragment) fragment).hideProgressIndicator();
                        } else if (home.getCurrentTab() == 5 || home.getCurrentTab() == 25) {
                            ((FollowingFragment) fragment).onRefresh();
                        }
                    } catch (ClassCastException e) {
                    } catch (NullPointerException e) {
                    }
                }
            }
        });
    }

    /**
     * Loads a page of message channels for the user into NewMessageFragment. Success calls bind
     * with the channel list, a transport failure calls refreshView and a rejection calls
     * updateView.
     */
    public static void loadMessagesFollowing(Activity activity, String apiKey, String apiSecret, long userId, long page) {
        UploadService apiService = ApiClient.getClient().create(UploadService.class);
        final Fragment fragment = ((HomeActivity) activity).getCurrentFragment();
        ApiCall<MessagesNew> call = apiService.listMessageChannels(AppUtils.encode(apiKey), AppUtils.encode(apiSecret), userId, page);
        call.enqueue(new ApiCallback<MessagesNew>() {
            @Override
            public void onFailure(ApiCall<MessagesNew> call, Throwable t) {
                String err = t.getMessage();
                AppUtils.log("tsss", "" + err);
                try {
                    ((NewMessageFragment) fragment).refreshView();
                } catch (ClassCastException e) {
                } catch (NullPointerException e) {
                }
            }

            @Override
            public void onResponse(ApiCall<MessagesNew> call, ApiResponse<MessagesNew> response) {
                // Here the null-body check sits inside the NullPointerException catch, unlike
                // loadMessagesList, though in both cases the result is that no fragment hook runs.
                if (response.isSuccessful()) {
                    try {
                        if (response.body() == null) {
                            return;
                        }
                        final List<MessagesChannel> results = response.body().getItems();
                        AppUtils.log("tsss", "* MESSAGES FOLLOWING *");
                        AppUtils.log("tsss", "status message : off");
                        AppUtils.log("tsss", "status code : off");
                        try {
                            ((NewMessageFragment) fragment).bind(results);
                        } catch (ClassCastException e) {
                        }
                    } catch (IndexOutOfBoundsException e) {
                    } catch (NullPointerException e) {
                    }
                } else {
                    try {
                        ((NewMessageFragment) fragment).updateView();
                    } catch (ClassCastException e) {
                    } catch (NullPointerException e) {
                    }
                }
            }
        });
    }

    /**
     * Deletes one message for a user and reports to HomeActivity instead of a fragment, so the
     * result reaches the activity whatever screen is showing. Success passes the returned list to
     * onMessageDeleted.
     */
    public static void deleteMessages(Activity activity, String apiKey, String apiSecret, long messageId, long userId) {
        UploadService apiService = ApiClient.getClient().create(UploadService.class);
        final HomeActivity home = (HomeActivity) activity;
        ApiCall<MessagesList> call = apiService.deleteMessage(AppUtils.encode(apiKey), AppUtils.encode(apiSecret), messageId, userId);
        call.enqueue(new ApiCallback<MessagesList>() {
            @Override
            public void onFailure(ApiCall<MessagesList> call, Throwable t) {
                String err = t.getMessage();
                AppUtils.log("tsss", "" + err);
                try {
                    home.onMessageDeleteFailure();
                } catch (ClassCastException e) {
                } catch (NullPointerException e) {
                }
            }

            @Override
            public void onResponse(ApiCall<MessagesList> call, ApiResponse<MessagesList> response) {
                if (response.isSuccessful()) {
                    try {
                        if (response.body() == null) {
                            return;
                        }
                        final List<MessagesListItems> results = response.body().getItems();
                        AppUtils.log("tsss", "* MESSAGES DELETE *");
                        AppUtils.log("tsss", "status message : off");
                        AppUtils.log("tsss", "status code : off");
                        try {
                            home.onMessageDeleted(results);
                        } catch (ClassCastException e) {
                        }
                    } catch (IndexOutOfBoundsException e) {
                    } catch (NullPointerException e) {
                    }
                } else {
                    try {
                        // A rejection calls onMessageDeleteNotSuccess, which is separate from the
                        // transport-failure hook onMessageDeleteFailure, so the activity can tell
                        // the two apart.
                        home.onMessageDeleteNotSuccess();
                    } catch (ClassCastException e) {
                    } catch (NullPointerException e) {
                    }
                }
            }
        });
    }

    /**
     * Loads a page of the user's conversations into MessagesFragment. It uses the same refreshView
     * and updateView hook names as loadMessagesFollowing, but on a different fragment class.
     */
    public static void loadMessagesList(Activity activity, String apiKey, String apiSecret, long userId, long page) {
        UploadService apiService = ApiClient.getClient().create(UploadService.class);
        final Fragment fragment = ((HomeActivity) activity).getCurrentFragment();
        ApiCall<MessagesList> call = apiService.listMessages(AppUtils.encode(apiKey), AppUtils.encode(apiSecret), userId, page);
        call.enqueue(new ApiCallback<MessagesList>() {
            @Override
            public void onFailure(ApiCall<MessagesList> call, Throwable t) {
                String err = t.getMessage();
                AppUtils.log("tsss", "" + err);
                try {
                    ((MessagesFragment) fragment).refreshView();
                } catch (ClassCastException e) {
                } catch (NullPointerException e) {
                }
            }

            @Override
            public void onResponse(ApiCall<MessagesList> call, ApiResponse<MessagesList> response) {
                if (response.isSuccessful()) {
                    if (response.body() == null) {
                        return;
                    }
                    final List<MessagesListItems> results = response.body().getItems();
                    AppUtils.log("tsss", "* MESSAGES LIST *");
                    AppUtils.log("tsss", "status message : off");
                    AppUtils.log("tsss", "status code : off");
                    try {
                        ((MessagesFragment) fragment).bind(results);
                    } catch (ClassCastException e) {
                    } catch (NullPointerException e) {
                    }
                } else {
                    try {
                        ((MessagesFragment) fragment).updateView();
                    } catch (ClassCastException e) {
                    } catch (NullPointerException e) {
                    }
                }
            }
        });
    }

    /**
     * Loads a page of the conversation between a user and a channel. DetailMessageFragment
     * receives the items together with the total count, or resetState on transport failure and
     * resetPaging on rejection.
     */
    public static void loadMessagesDetail(Activity activity, String apiKey, String apiSecret, long userId, long channelId, long page) {
        UploadService apiService = ApiClient.getClient().create(UploadService.class);
        final Fragment fragment = ((HomeActivity) activity).getCurrentFragment();
        ApiCall<MessagesList> call = apiService.getMessageDetail(AppUtils.encode(apiKey), AppUtils.encode(apiSecret), userId, channelId, page);
        call.enqueue(new ApiCallback<MessagesList>() {
            @Override
            public void onFailure(ApiCall<MessagesList> call, Throwable t) {
                String err = t.getMessage();
                AppUtils.log("tsss", "" + err);
                try {
                    ((DetailMessageFragment) fragment).resetState();
                } catch (ClassCastException e) {
                } catch (NullPointerException e) {
                }
            }

            @Override
            public void onResponse(ApiCall<MessagesList> call, ApiResponse<MessagesList> response) {
                if (response.isSuccessful()) {
                    try {
                        if (response.body() == null) {
                            return;
                        }
                        final List<MessagesListItems> results = response.body().getItems();
                        // The total arrives as text and is parsed to a long. For example, "35"
                        // gives 35, which is passed along with this page's items so the fragment
                        // knows the full size of the conversation.
                        long totals = Long.parseLong(response.body().getTotals());
                        AppUtils.log("tsss", "* MESSAGES DETAIL *");
                        AppUtils.log("tsss", "status message : off");
                        AppUtils.log("tsss", "status code : off");
                        AppUtils.log("tsss", "totals : " + totals);
                        try {
                            ((DetailMessageFragment) fragment).onMessagesUpdated(results, totals);
                        } catch (ClassCastException e) {
                        }
                    } catch (IndexOutOfBoundsException e) {
                    } catch (NullPointerException e) {
                    }
                } else {
                    try {
                        ((DetailMessageFragment) fragment).resetPaging();
                    } catch (ClassCastException e) {
                    } catch (NullPointerException e) {
                    }
                }
            }
        });
    }

    /**
     * Loads a page of notifications for NotificationsFragment. Success calls setNotifications, a
     * transport failure calls refreshVisibility and a rejection calls refreshVisibilityOnError.
     */
    public static void loadNotifications(Activity activity, String apiKey, String apiSecret, long userId, long page) {
        UploadService apiService = ApiClient.getClient().create(UploadService.class);
        final Fragment fragment = ((HomeActivity) activity).getCurrentFragment();
        ApiCall<Notification> call = apiService.listNotifications(AppUtils.encode(apiKey), AppUtils.encode(apiSecret), userId, page);
        call.enqueue(new ApiCallback<Notification>() {
            @Override
            public void onFailure(ApiCall<Notification> call, Throwable t) {
                String err = t.getMessage();
                AppUtils.log("tsss", "" + err);
                try {
                    ((NotificationsFragment) fragment).refreshVisibility();
                } catch (ClassCastException e) {
                } catch (NullPointerException e) {
                }
            }

            @Override
            public void onResponse(ApiCall<Notification> call, ApiResponse<Notification> response) {
                if (response.isSuccessful()) {
                    if (response.body() == null) {
                        return;
                    }
                    final List<NotificationItems> results = response.body().getItems();
                    AppUtils.log("tsss", "* NOTIFICATION LIST *");
                    AppUtils.log("tsss", "status message : off");
                    AppUtils.log("tsss", "status code : off");
                    try {
                        ((NotificationsFragment) fragment).setNotifications(results);
                    } catch (ClassCastException e) {
                    } catch (NullPointerException e) {
                    }
                } else {
                    try {
                        ((NotificationsFragment) fragment).refreshVisibilityOnError();
                    } catch (ClassCastException e) {
                    } catch (NullPointerException e) {
                    }
                }
            }
        });
    }

    /**
     * Calls the open endpoint for one notification id. The list the server returns goes to
     * onNotificationsUpdated. A transport failure calls onRefreshStarted and a rejection calls
     * onRefreshFinished on the same fragment.
     */
    public static void refreshNotificationClick(Activity activity, String apiKey, String apiSecret, long notificationId) {
        UploadService apiService = ApiClient.getClient().create(UploadService.class);
        final Fragment fragment = ((HomeActivity) activity).getCurrentFragment();
        ApiCall<Notification> call = apiService.openNotification(AppUtils.encode(apiKey), AppUtils.encode(apiSecret), notificationId);
        call.enqueue(new ApiCallback<Notification>() {
            @Override
            public void onFailure(ApiCall<Notification> call, Throwable t) {
                String err = t.getMessage();
                AppUtils.log("tsss", "" + err);
                try {
                    ((NotificationsFragment) fragment).onRefreshStarted();
                } catch (ClassCastException e) {
                } catch (NullPointerException e) {
                }
            }

            @Override
            public void onResponse(ApiCall<Notification> call, ApiResponse<Notification> response) {
                if (response.isSuccessful()) {
                    if (response.body() == null) {
                        return;
                    }
                    final List<NotificationItems> results = response.body().getItems();
                    AppUtils.log("tsss", "* NOTIFICATION OPEN *");
                    AppUtils.log("tsss", "status message : off");
                    AppUtils.log("tsss", "status code : off");
                    try {
                        ((NotificationsFragment) fragment).onNotificationsUpdated(results);
                    } catch (ClassCastException e) {
                    } catch (NullPointerException e) {
                    }
                } else {
                    try {
                        ((NotificationsFragment) fragment).onRefreshFinished();
                    } catch (ClassCastException e) {
                    } catch (NullPointerException e) {
                    }
                }
            }
        });
    }

    /**
     * Loads a page of the user's timeline. TimelineFragment receives the items and the parsed
     * total count, onDataChanged on transport failure or onDataSynced on rejection.
     */
    public static void loadTimelineList(Activity activity, String apiKey, String apiSecret, long userId, long page) {
        UploadService apiService = ApiClient.getClient().create(UploadService.class);
        final Fragment fragment = ((HomeActivity) activity).getCurrentFragment();
        ApiCall<TimelineList> call = apiService.listTimeline(AppUtils.encode(apiKey), AppUtils.encode(apiSecret), userId, page);
        call.enqueue(new ApiCallback<TimelineList>() {
            @Override
            public void onFailure(ApiCall<TimelineList> call, Throwable t) {
                try {
                    ((TimelineFragment) fragment).onDataChanged();
                } catch (ClassCastException e) {
                } catch (NullPointerException e) {
                }
                String err = t.getMessage();
                AppUtils.log("tsss", "" + err);
            }

            @Override
            public void onResponse(ApiCall<TimelineList> call, ApiResponse<TimelineList> response) {
                if (response.isSuccessful()) {
                    if (response.body() == null) {
                        return;
                    }
                    // The total is parsed from text before the items are read. For a body whose
                    // totals is "120", the fragment receives 120 alongside this page's items.
                    long totals = Long.parseLong(response.body().getTotals());
                    final List<TimelineListItems> results = response.body().getItems();
                    AppUtils.log("tsss", "* TIMELINE LIST *");
                    AppUtils.log("tsss", "status message : off");
                    AppUtils.log("tsss", "status code : off");
                    AppUtils.log("tsss", "totals : " + totals);
                    try {
                        ((TimelineFragment) fragment).setTimelineItems(results, totals);
                    } catch (ClassCastException e) {
                    } catch (NullPointerException e) {
                    }
                } else {
                    try {
                        ((TimelineFragment) fragment).onDataSynced();
                    } catch (ClassCastException e) {
                    } catch (NullPointerException e) {
                    }
                }
            }
        });
    }

    /**
     * Posts content as a new timeline entry for the user. The list the server returns goes to
     * TimelineFragment's onClearItems. A transport failure calls onRefreshFailed and a rejection
     * calls onRefreshRetry.
     */
    public static void insertTimeline(Activity activity, String apiKey, String apiSecret, long userId, String content) {
        UploadService apiService = ApiClient.getClient().create(UploadService.class);
        final Fragment fragment = ((HomeActivity) activity).getCurrentFragment();
        ApiCall<TimelineList> call = apiService.insertTimeline(AppUtils.encode(apiKey), AppUtils.encode(apiSecret), userId, content);
        call.enqueue(new ApiCallback<TimelineList>() {
            @Override
            public void onFailure(ApiCall<TimelineList> call, Throwable t) {
                try {
                    ((TimelineFragment) fragment).onRefreshFailed();
                } catch (ClassCastException | NullPointerException e) {
                }
                String err = t.getMessage();
                AppUtils.log("tsss", "" + err);
            }

            @Override
            public void onResponse(ApiCall<TimelineList> call, ApiResponse<TimelineList> response) {
                if (response.isSuccessful()) {
                    if (response.body() == null) {
                        return;
                    }
                    final List<TimelineListItems> results = response.body().getItems();
                    AppUtils.log("tsss", "* TIMELINE INSERT *");
                    AppUtils.log("tsss", "status message : off");
                    AppUtils.log("tsss", "status code : off");
                    try {
                        ((TimelineFragment) fragment).onClearItems(results);
                    } catch (ClassCastException | NullPointerException e) {
                    }
                } else {
                    try {
                        ((TimelineFragment) fragment).onRefreshRetry();
                    } catch (ClassCastException | NullPointerException e) {
                    }
                }
            }
        });
    }

    /**
     * Loads a page of the users who loved a timeline entry, for two screens. Tab 14 goes to
     * TimelineDetailFragment and tab 22 goes to LovedByFragment, each with its own success,
     * failure and rejection hooks.
     */
    public static void loadTimelineLoved(Activity activity, String apiKey, String apiSecret, long userId, long timelineId, long page) {
        UploadService apiService = ApiClient.getClient().create(UploadService.class);
        final HomeActivity home = (HomeActivity) activity;
        final Fragment fragment = home.getCurrentFragment();
        ApiCall<TimelineLovedList> call = apiService.listTimelineLoved(AppUtils.encode(apiKey), AppUtils.encode(apiSecret), userId, timelineId, page);
        call.enqueue(new ApiCallback<TimelineLovedList>() {
            @Override
            public void onFailure(ApiCall<TimelineLovedList> call, Throwable t) {
                try {
                    if (home.getCurrentTab() == 14) {
                        ((TimelineDetailFragment) fragment).onEmptyStub();
                    } else if (home.getCurrentTab() == 22) {
                        ((LovedByFragment) fragment).onLoadStarted();
                    }
                } catch (ClassCastException e) {
                } catch (NullPointerException e) {
                }
                String err = t.getMessage();
                AppUtils.log("tsss", "" + err);
            }

            @Override
            public void onResponse(ApiCall<TimelineLovedList> call, ApiResponse<TimelineLovedList> response) {
                // The success flag is read once. A single NullPointerException catch wraps both
                // branches, while each branch catches only its own ClassCastException, unlike most
                // methods, which catch both exceptions around each hook.
                boolean successful = response.isSuccessful();
                try {
                    if (successful) {
                        if (response.body() == null) {
                            return;
                        }
                        final List<TimelineLovedListItems> results = response.body().getItems();
                        AppUtils.log("tsss", "* TIMELINE LOVED *");
                        AppUtils.log("tsss", "status message : off");
                        AppUtils.log("tsss", "status code : off");
                        try {
                            if (home.getCurrentTab() == 14) {
                                ((TimelineDetailFragment) fragment).updateLovedAvatars(results);
                            } else if (home.getCurrentTab() == 22) {
                                ((LovedByFragment) fragment).showLovedItems(results);
                            }
                        } catch (ClassCastException e) {
                        }
                    } else {
                        try {
                            if (home.getCurrentTab() == 14) {
                                ((TimelineDetailFragment) fragment).onFetchDoneStub();
                            } else if (home.getCurrentTab() == 22) {
                                ((LovedByFragment) fragment).onLoadFinished();
                            }
                        } catch (ClassCastException e) {
                        }
                    }
                } catch (NullPointerException e) {
                }
            }
        });
    }

    /**
     * Posts content as a new comment on a timeline entry for the user. TimelineDetailFragment
     * receives the returned comment list through onPostSuccess, onPostError on a transport failure
     * or onPostFailed on a rejection.
     */
    public static void loadTimelineComments(Activity activity, String apiKey, String apiSecret, long userId, long timelineId, String content) {
        UploadService apiService = ApiClient.getClient().create(UploadService.class);
        final Fragment fragment = ((HomeActivity) activity).getCurrentFragment();
        ApiCall<TimelineCommentList> call = apiService.insertTimelineComment(AppUtils.encode(apiKey), AppUtils.encode(apiSecret), userId, timelineId, content);
        call.enqueue(new ApiCallback<TimelineCommentList>() {
            @Override
            public void onFailure(ApiCall<TimelineCommentList> call, Throwable t) {
                try {
                    ((TimelineDetailFragment) fragment).onPostError();
                } catch (ClassCastException e) {
                } catch (NullPointerException e) {
                }
                String err = t.getMessage();
                AppUtils.log("tsss", "" + err);
            }

            @Override
            public void onResponse(ApiCall<TimelineCommentList> call, ApiResponse<TimelineCommentList> response) {
                if (response.isSuccessful()) {
                    if (response.body() == null) {
                        return;
                    }
                    final List<TimelineCommentListItems> results = response.body().getItems();
                    AppUtils.log("tsss", "* TIMELINE INSERT COMMENT *");
                    AppUtils.log("tsss", "status message : off");
                    AppUtils.log("tsss", "status code : off");
                    try {
                        ((TimelineDetailFragment) fragment).onPostSuccess(results);
                    } catch (ClassCastException e) {
                    } catch (NullPointerException e) {
                    }
                } else {
                    try {
                        ((TimelineDetailFragment) fragment).onPostFailed();
                    } catch (ClassCastException e) {
                    } catch (NullPointerException e) {
                    }
                }
            }
        });
    }

    /**
     * Loads one timeline entry for a user. TimelineDetailFragment gets the items together with the
     * reply's status code as text, refreshEmptyState on failure or refreshEmptyStateOnEvent on
     * rejection.
     */
    public static void loadTimelineDetail(Activity activity, String apiKey, String apiSecret, long timelineId, long userId) {
        UploadService apiService = ApiClient.getClient().create(UploadService.class);
        final Fragment fragment = ((HomeActivity) activity).getCurrentFragment();
        // A timeline id of zero is sent as an empty string and any other id as its decimal text.
        // For example, 0L becomes "" and 305L becomes "305".
        String timelineIdText = timelineId == 0L ? "" : "" + timelineId;
        ApiCall<TimelineList> call = apiService.getTimelineDetail(AppUtils.encode(apiKey), AppUtils.encode(apiSecret), timelineIdText, userId);
        call.enqueue(new ApiCallback<TimelineList>() {
            @Override
            public void onFailure(ApiCall<TimelineList> call, Throwable t) {
                try {
                    ((TimelineDetailFragment) fragment).refreshEmptyState();
                } catch (ClassCastException e) {
                } catch (NullPointerException e) {
                }
                String err = t.getMessage();
                AppUtils.log("tsss", "" + err);
            }

            @Override
            public void onResponse(ApiCall<TimelineList> call, ApiResponse<TimelineList> response) {
                if (response.isSuccessful()) {
                    if (response.body() == null) {
                        return;
                    }
                    // The status code is turned into its string form with string concatenation,
                    // and the fragment receives that text together with the items.
                    String statusCode = "" + response.body().getStatus_code();
                    final List<TimelineListItems> results = response.body().getItems();
                    AppUtils.log("tsss", "* TIMELINE DETAIL *");
                    AppUtils.log("tsss", "status message : off");
                    AppUtils.log("tsss", "status code : off");
                    try {
                        ((TimelineDetailFragment) fragment).onTimelineLoaded(results, statusCode);
                    } catch (ClassCastException e) {
                    } catch (NullPointerException e) {
                    }
                } else {
                    try {
                        ((TimelineDetailFragment) fragment).refreshEmptyStateOnEvent();
                    } catch (ClassCastException e) {
                    } catch (NullPointerException e) {
                    }
                }
            }
        });
    }

    /**
     * Loads a page of comments on a timeline entry. The fragment receives the items, the parsed
     * total and the status code text together, so it can handle paging and the reply's status in
     * one call.
     */
    public static void loadTimelineCommentList(Activity activity, String apiKey, String apiSecret, long timelineId, long page) {
        UploadService apiService = ApiClient.getClient().create(UploadService.class);
        final Fragment fragment = ((HomeActivity) activity).getCurrentFragment();
        ApiCall<TimelineCommentList> call = apiService.listTimelineComments(AppUtils.encode(apiKey), AppUtils.encode(apiSecret), timelineId, page);
        call.enqueue(new ApiCallback<TimelineCommentList>() {
            @Override
            public void onFailure(ApiCall<TimelineCommentList> call, Throwable t) {
                try {
                    ((TimelineDetailFragment) fragment).refreshEmptyStateOnResume();
                } catch (ClassCastException e) {
                } catch (NullPointerException e) {
                }
                String err = t.getMessage();
                AppUtils.log("tsss", "" + err);
            }

            @Override
            public void onResponse(ApiCall<TimelineCommentList> call, ApiResponse<TimelineCommentList> response) {
                if (response.isSuccessful()) {
                    if (response.body() == null) {
                        return;
                    }
                    String statusCode = "" + response.body().getStatus_code();
                    final List<TimelineCommentListItems> results = response.body().getItems();
                    // The total is parsed from text after the items are read. For example, "8"
                    // gives 8, which onCommentsLoaded receives next to this page of comments.
                    long totals = Long.parseLong(response.body().getTotals());
                    AppUtils.log("tsss", "* TIMELINE LIST COMMENT *");
                    AppUtils.log("tsss", "status message : off");
                    AppUtils.log("tsss", "status code : off");
                    AppUtils.log("tsss", "totals : " + totals);
                    try {
                        ((TimelineDetailFragment) fragment).onCommentsLoaded(results, totals, statusCode);
                    } catch (ClassCastException e) {
                    } catch (NullPointerException e) {
                    }
                } else {
                    try {
                        ((TimelineDetailFragment) fragment).refreshEmptyStateOnStart();
                    } catch (ClassCastException e) {
                    } catch (NullPointerException e) {
                    }
                }
            }
        });
    }

    /**
     * Marks a timeline entry as loved by the user. Every outcome hands timelineId back to the
     * fragment chosen by tab: TimelineFragment on tab 3 and TimelineDetailFragment on tab 14.
     */
    public static void lovedTimeline(Activity activity, String apiKey, String apiSecret, long userId, final long timelineId) {
        UploadService apiService = ApiClient.getClient().create(UploadService.class);
        final HomeActivity home = (HomeActivity) activity;
        final Fragment fragment = home.getCurrentFragment();
        ApiCall<TimelineList> call = apiService.loveTimeline(AppUtils.encode(apiKey), AppUtils.encode(apiSecret), userId, timelineId);
        call.enqueue(new ApiCallback<TimelineList>() {
            @Override
            public void onFailure(ApiCall<TimelineList> call, Throwable t) {
                try {
                    // On a transport failure the fragments get unmarkLovedOnFailure or markUnloved
                    // for this id, which are separate from the rejection hooks further down.
                    if (home.getCurrentTab() == 3) {
                        ((TimelineFragment) fragment).unmarkLovedOnFailure(timelineId);
                    } else if (home.getCurrentTab() == 14) {
                        ((TimelineDetailFragment) fragment).markUnloved(timelineId);
                    }
                } catch (ClassCastException e) {
                } catch (NullPointerException e) {
                }
                String err = t.getMessage();
                AppUtils.log("tsss", "" + err);
            }

            @Override
            public void onResponse(ApiCall<TimelineList> call, ApiResponse<TimelineList> response) {
                if (response.isSuccessful()) {
                    if (response.body() == null) {
                        return;
                    }
                    // The item list is fetched but not passed on. The screens receive only
                    // timelineId, which the callback captured as a final parameter.
                    response.body().getItems();
                    AppUtils.log("tsss", "* TIMELINE LOVED *");
                    AppUtils.log("tsss", "status message : off");
                    AppUtils.log("tsss", "status code : off");
                    try {
                        if (home.getCurrentTab() == 3) {
                            ((TimelineFragment) fragment).onPostRemoved(timelineId);
                        } else if (home.getCurrentTab() == 14) {
                            ((TimelineDetailFragment) fragment).onFetchStub(timelineId);
                        }
                    } catch (ClassCastException e) {
                    } catch (NullPointerException e) {
                    }
                } else {
                    try {
                        if (home.getCurrentTab() == 3) {
                            ((TimelineFragment) fragment).unmarkLoved(timelineId);
                        } else if (home.getCurrentTab() == 14) {
                            ((TimelineDetailFragment) fragment).markUnlovedItem(timelineId);
                        }
                    } catch (ClassCastException e) {
                    } catch (NullPointerException e) {
                    }
                }
            }
        });
    }

    /**
     * Fetches the subscription list and reports to HomeActivity, not a fragment. Success calls
     * onSubscriptionsLoaded, a transport failure calls reloadSubscriptionsDelayed and a rejection
     * calls refreshSubscriptionsDelayed.
     */
    public static void loadRemoveAds(Activity activity, String apiKey, String apiSecret) {
        UploadService apiService = ApiClient.getClient().create(UploadService.class);
        final HomeActivity home = (HomeActivity) activity;
        ApiCall<SubscribeList> call = apiService.listSubscriptions(AppUtils.encode(apiKey), AppUtils.encode(apiSecret));
        call.enqueue(new ApiCallback<SubscribeList>() {
            @Override
            public void onFailure(ApiCall<SubscribeList> call, Throwable t) {
                String err = t.getMessage();
                AppUtils.log("tsss", "" + err);
                try {
                    home.reloadSubscriptionsDelayed();
                } catch (ClassCastException e) {
                } catch (NullPointerException e) {
                }
            }

            @Override
            public void onResponse(ApiCall<SubscribeList> call, ApiResponse<SubscribeList> response) {
                if (response.isSuccessful()) {
                    if (response.body() == null) {
                        return;
                    }
                    final List<SubscribeListItems> results = response.body().getItems();
                    AppUtils.log("tsss", "* REMOVE ADS *");
                    AppUtils.log("tsss", "status message : off");
                    AppUtils.log("tsss", "status code : off");
                    try {
                        home.onSubscriptionsLoaded(results);
                    } catch (ClassCastException e) {
                    } catch (NullPointerException e) {
                    }
                } else {
                    try {
                        home.refreshSubscriptionsDelayed();
                    } catch (ClassCastException e) {
                    } catch (NullPointerException e) {
                    }
                }
            }
        });
    }

    /**
     * Follows a channel by key for the user. The outcome is routed by the current tab to one of
     * six fragment types. channelId and updateUi are captured so that most of those fragments get
     * them back with a failure.
     */
    public static void followChannel(Activity activity, String apiKey, String apiSecret, long userId, String channelKey, final String channelId, final boolean updateUi) {
        UploadService apiService = ApiClient.getClient().create(UploadService.class);
        final HomeActivity home = (HomeActivity) activity;
        final Fragment fragment = home.getCurrentFragment();
        ApiCall<ChannelFollow> call = apiService.followChannel(AppUtils.encode(apiKey), AppUtils.encode(apiSecret), userId, channelKey);
        call.enqueue(new ApiCallback<ChannelFollow>() {
            @Override
            public void onFailure(ApiCall<ChannelFollow> call, Throwable t) {
                String err = t.getMessage();
                AppUtils.log("tsss", "" + err);
                try {
                    // Tabs 21, 13, 15, 23, 16 and 27 go to ChannelDetailFragment, and tab 6 is not
                    // in this list, unlike in insertOrUpdateChannel. Tab 1 goes to search, 22 to
                    // loved-by, 5 and 25 to following, 24 to followers and 26 to visitors, and any
                    // other tab gets no call.
                    if (home.getCurrentTab() == 21 || home.getCurrentTab() == 13 || home.getCurrentTab() == 15 || home.getCurrentTab() == 23 || home.getCurrentTab() == 16 || home.getCurrentTab() == 27) {
                        ((ChannelDetailFragment) fragment).onFollowFailed();
                    } else if (home.getCurrentTab() == 1) {
                        ((SearchFragment) fragment).onFollowError(channelId, updateUi);
                    } else if (home.getCurrentTab() == 22) {
                        ((LovedByFragment) fragment).revertFollowResult(channelId, updateUi);
                    } else if (home.getCurrentTab() == 5 || home.getCurrentTab() == 25) {
                        ((FollowingFragment) fragment).onFollowError(channelId, updateUi);
                    } else if (home.getCurrentTab() == 24) {
                        ((FollowersFragment) fragment).onFollowFailed(channelId, updateUi);
                    } else if (home.getCurrentTab() == 26) {
                        ((VisitorsFragment) fragment).onFollowFailed(channelId, updateUi);
                    }
                } catch (ClassCastException e) {
                } catch (NullPointerException e) {
                }
            }

            @Override
            public void onResponse(ApiCall<ChannelFollow> call, ApiResponse<ChannelFollow> response) {
                if (response.isSuccessful()) {
                    if (response.body() == null) {
                        return;
                    }
                    final List<ChannelFollowItems> results = response.body().getItems();
                    AppUtils.log("tsss", "* CHANNEL FOLLOW *");
                    AppUtils.log("tsss", "status message : off");
                    AppUtils.log("tsss", "status code : off");
                    try {
                        // On success each screen gets the returned follow list through its own
                        // hook. The ids are not passed here, because the list is expected to carry
                        // what the screen needs.
                        if (home.getCurrentTab() == 21 || home.getCurrentTab() == 13 || home.getCurrentTab() == 15 || home.getCurrentTab() == 23 || home.getCurrentTab() == 16 || home.getCurrentTab() == 27) {
                            ((ChannelDetailFragment) fragment).onFollowItemsLoaded(results);
                        } else if (home.getCurrentTab() == 1) {
                            ((SearchFragment) fragment).onEmptyFollowResult(results);
                        } else if (home.getCurrentTab() == 22) {
                            ((LovedByFragment) fragment).onFollowListLoaded(results);
                        } else if (home.getCurrentTab() == 5 || home.getCurrentTab() == 25) {
                            ((FollowingFragment) fragment).onItemsLoaded(results);
                        } else if (home.getCurrentTab() == 24) {
                            ((FollowersFragment) fragment).onFollowersUnchanged(results);
                        } else if (home.getCurrentTab() == 26) {
                            ((VisitorsFragment) fragment).onFollowItemsLoaded(results);
                        }
                    } catch (ClassCastException e) {
                    } catch (NullPointerException e) {
                    }
                } else {
                    try {
                        // Rejection hooks differ from the transport-failure ones on every screen.
                        // For example, search gets onFollowError8 here but onFollowError on
                        // failure, both with channelId and updateUi.
                        if (home.getCurrentTab() == 21 || home.getCurrentTab() == 13 || home.getCurrentTab() == 15 || home.getCurrentTab() == 23 || home.getCurrentTab() == 16 || home.getCurrentTab() == 27) {
                            ((ChannelDetailFragment) fragment).onFollowError();
                        } else if (home.getCurrentTab() == 1) {
                            ((SearchFragment) fragment).onFollowError8(channelId, updateUi);
                        } else if (home.getCurrentTab() == 22) {
                            ((LovedByFragment) fragment).revertFollowOutcome(channelId, updateUi);
                        } else if (home.getCurrentTab() == 5 || home.getCurrentTab() == 25) {
                            ((FollowingFragment) fragment).onRetryError(channelId, updateUi);
                        } else if (home.getCurrentTab() == 24) {
                            ((FollowersFragment) fragment).onFollowStatusFailed(channelId, updateUi);
                        } else if (home.getCurrentTab() == 26) {
                            ((VisitorsFragment) fragment).onFollowStateFailed(channelId, updateUi);
                        }
                    } catch (ClassCastException e) {
                    } catch (NullPointerException e) {
                    }
                }
            }
        });
    }

    /**
     * Unfollows a channel by key for the user. It uses the same tab routing as followChannel, with
     * separate hooks for unfollow results on most screens.
     */
    public static void unfollowChannel(Activity activity, String apiKey, String apiSecret, long userId, String channelKey, final String channelId, final boolean updateUi) {
        UploadService apiService = ApiClient.getClient().create(UploadService.class);
        final HomeActivity home = (HomeActivity) activity;
        final Fragment fragment = home.getCurrentFragment();
        ApiCall<ChannelFollow> call = apiService.unfollowChannel(AppUtils.encode(apiKey), AppUtils.encode(apiSecret), userId, channelKey);
        call.enqueue(new ApiCallback<ChannelFollow>() {
            @Override
            public void onFailure(ApiCall<ChannelFollow> call, Throwable t) {
                String err = t.getMessage();
                AppUtils.log("tsss", "" + err);
                try {
                    // On the search and loved-by tabs a transport failure reuses followChannel's
                    // hooks, onFollowError and revertFollowResult, so those screens handle a
                    // failed follow and a failed unfollow the same way.
                    if (home.getCurrentTab() == 21 || home.getCurrentTab() == 13 || home.getCurrentTab() == 15 || home.getCurrentTab() == 23 || home.getCurrentTab() == 16 || home.getCurrentTab() == 27) {
                        ((ChannelDetailFragment) fragment).onUnfollowFailed();
                    } else if (home.getCurrentTab() == 1) {
                        ((SearchFragment) fragment).onFollowError(channelId, updateUi);
                    } else if (home.getCurrentTab() == 22) {
                        ((LovedByFragment) fragment).revertFollowResult(channelId, updateUi);
                    } else if (home.getCurrentTab() == 5 || home.getCurrentTab() == 25) {
                        ((FollowingFragment) fragment).onUnfollowError(channelId, updateUi);
                    } else if (home.getCurrentTab() == 24) {
                        ((FollowersFragment) fragment).onUnfollowFailed(channelId, updateUi);
                    } else if (home.getCurrentTab() == 26) {
                        ((VisitorsFragment) fragment).onUnfollowFailed(channelId, updateUi);
                    }
                } catch (ClassCastException e) {
                } catch (NullPointerException e) {
                }
            }

            @Override
            public void onResponse(ApiCall<ChannelFollow> call, ApiResponse<ChannelFollow> response) {
                if (response.isSuccessful()) {
                    if (response.body() == null) {
                        return;
                    }
                    final List<ChannelFollowItems> results = response.body().getItems();
                    AppUtils.log("tsss", "* CHANNEL UNFOLLOW *");
                    AppUtils.log("tsss", "status message : off");
                    AppUtils.log("tsss", "status code : off");
                    try {
                        // Success uses unfollow-specific hooks on every tab set, such as
                        // onEmptyFollowResult2 on search and onTrendingUnchanged on the followers
                        // screen.
                        if (home.getCurrentTab() == 21 || home.getCurrentTab() == 13 || home.getCurrentTab() == 15 || home.getCurrentTab() == 23 || home.getCurrentTab() == 16 || home.getCurrentTab() == 27) {
                            ((ChannelDetailFragment) fragment).onFollowingItemsLoaded(results);
                        } else if (home.getCurrentTab() == 1) {
                            ((SearchFragment) fragment).onEmptyFollowResult2(results);
                        } else if (home.getCurrentTab() == 22) {
                            ((LovedByFragment) fragment).onFollowListUpdated(results);
                        } else if (home.getCurrentTab() == 5 || home.getCurrentTab() == 25) {
                            ((FollowingFragment) fragment).onListUpdated(results);
                        } else if (home.getCurrentTab() == 24) {
                            ((FollowersFragment) fragment).onTrendingUnchanged(results);
                        } else if (home.getCurrentTab() == 26) {
                            ((VisitorsFragment) fragment).onFollowItemsUpdated(results);
                        }
                    } catch (ClassCastException e) {
                    } catch (NullPointerException e) {
                    }
                } else {
                    try {
                        // Search and loved-by again share followChannel's rejection hooks,
                        // onFollowError8 and revertFollowOutcome. The other screens have
                        // unfollow-specific handlers.
                        if (home.getCurrentTab() == 21 || home.getCurrentTab() == 13 || home.getCurrentTab() == 15 || home.getCurrentTab() == 23 || home.getCurrentTab() == 16 || home.getCurrentTab() == 27) {
                            ((ChannelDetailFragment) fragment).onUnfollowError();
                        } else if (home.getCurrentTab() == 1) {
                            ((SearchFragment) fragment).onFollowError8(channelId, updateUi);
                        } else if (home.getCurrentTab() == 22) {
                            ((LovedByFragment) fragment).revertFollowOutcome(channelId, updateUi);
                        } else if (home.getCurrentTab() == 5 || home.getCurrentTab() == 25) {
                            ((FollowingFragment) fragment).onStateError(channelId, updateUi);
                        } else if (home.getCurrentTab() == 24) {
                            ((FollowersFragment) fragment).onFollowSyncFailed(channelId, updateUi);
                        } else if (home.getCurrentTab() == 26) {
                            ((VisitorsFragment) fragment).onVisitorsFailed(channelId, updateUi);
                        }
                    } catch (ClassCastException e) {
                    } catch (NullPointerException e) {
                    }
                }
            }
        });
    }

    /**
     * Deletes a timeline entry for the user. TimelineFragment hears onEmptyAction on success,
     * onNetworkError on transport failure and onNetworkRetry on rejection. The returned items are
     * read but not passed on.
     */
    public static void deleteTimelineById(Activity activity, String apiKey, String apiSecret, long timelineId, long userId) {
        UploadService apiService = ApiClient.getClient().create(UploadService.class);
        final Fragment fragment = ((HomeActivity) activity).getCurrentFragment();
        ApiCall<TimelineList> call = apiService.deleteTimeline(AppUtils.encode(apiKey), AppUtils.encode(apiSecret), timelineId, userId);
        call.enqueue(new ApiCallback<TimelineList>() {
            @Override
            public void onFailure(ApiCall<TimelineList> call, Throwable t) {
                try {
                    ((TimelineFragment) fragment).onNetworkError();
                } catch (ClassCastException e) {
                } catch (NullPointerException e) {
                }
                String err = t.getMessage();
                AppUtils.log("tsss", "" + err);
            }

            @Override
            public void onResponse(ApiCall<TimelineList> call, ApiResponse<TimelineList> response) {
                if (response.isSuccessful()) {
                    if (response.body() == null) {
                        return;
                    }
                    response.body().getItems();
                    AppUtils.log("tsss", "* TIMELINE DELETE *");
                    AppUtils.log("tsss", "status message : off");
                    AppUtils.log("tsss", "status code : off");
                    try {
                        ((TimelineFragment) fragment).onEmptyAction();
                    } catch (ClassCastException e) {
                    } catch (NullPointerException e) {
                    }
                } else {
                    try {
                        ((TimelineFragment) fragment).onNetworkRetry();
                    } catch (ClassCastException e) {
                    } catch (NullPointerException e) {
                    }
                }
            }
        });
    }

    /**
     * Loads the trending actives list. The current fragment must be a TrendingFragment, and the
     * result goes to its actives child rather than to the trending screen itself.
     */
    public static void loadTrendingActives(Activity activity, String apiKey, String apiSecret) {
        UploadService apiService = ApiClient.getClient().create(UploadService.class);
        final Fragment fragment = ((HomeActivity) activity).getCurrentFragment();
        ApiCall<ChannelFollow> call = apiService.listTrendingActives(AppUtils.encode(apiKey), AppUtils.encode(apiSecret));
        call.enqueue(new ApiCallback<ChannelFollow>() {
            @Override
            public void onFailure(ApiCall<ChannelFollow> call, Throwable t) {
                // If getActivesFragment returns null, the call on it throws NullPointerException,
                // which this catch absorbs together with a failed cast.
                try {
                    ((TrendingFragment) fragment).getActivesFragment().onRefreshFirstLoad();
                } catch (ClassCastException e) {
                } catch (NullPointerException e) {
                }
                String err = t.getMessage();
                AppUtils.log("tsss", "" + err);
            }

            @Override
            public void onResponse(ApiCall<ChannelFollow> call, ApiResponse<ChannelFollow> response) {
                if (response.isSuccessful()) {
                    if (response.body() == null) {
                        return;
                    }
                    final List<ChannelFollowItems> results = response.body().getItems();
                    AppUtils.log("tsss", "* TRENDING ACTIVES *");
                    AppUtils.log("tsss", "status message : off");
                    AppUtils.log("tsss", "status code : off");
                    try {
                        ((TrendingFragment) fragment).getActivesFragment().showChannels(results);
                    } catch (ClassCastException e) {
                    } catch (NullPointerException e) {
                    }
                } else {
                    try {
                        ((TrendingFragment) fragment).getActivesFragment().onRetryFirstLoad();
                    } catch (ClassCastException e) {
                    } catch (NullPointerException e) {
                    }
                }
            }
        });
    }

    /**
     * Loads the trending sharings list into TrendingFragment's sharings child. Success calls
     * loadChannels, a transport failure calls refreshSharingsLayout and a rejection calls
     * resetSharingsLayout.
     */
    public static void loadTrendingSharings(Activity activity, String apiKey, String apiSecret) {
        UploadService apiService = ApiClient.getClient().create(UploadService.class);
        final Fragment fragment = ((HomeActivity) activity).getCurrentFragment();
        ApiCall<ChannelFollow> call = apiService.listTrendingSharings(AppUtils.encode(apiKey), AppUtils.encode(apiSecret));
        call.enqueue(new ApiCallback<ChannelFollow>() {
            @Override
            public void onFailure(ApiCall<ChannelFollow> call, Throwable t) {
                try {
                    ((TrendingFragment) fragment).getSharingsFragment().refreshSharingsLayout();
                } catch (ClassCastException e) {
                } catch (NullPointerException e) {
                }
                String err = t.getMessage();
                AppUtils.log("tsss", "" + err);
            }

            @Override
            public void onResponse(ApiCall<ChannelFollow> call, ApiResponse<ChannelFollow> response) {
                if (response.isSuccessful()) {
                    if (response.body() == null) {
                        return;
                    }
                    final List<ChannelFollowItems> results = response.body().getItems();
                    AppUtils.log("tsss", "* TRENDING SHARINGS *");
                    AppUtils.log("tsss", "status message : off");
                    AppUtils.log("tsss", "status code : off");
                    try {
                        ((TrendingFragment) fragment).getSharingsFragment().loadChannels(results);
                    } catch (ClassCastException e) {
                    } catch (NullPointerException e) {
                    }
                } else {
                    try {
                        ((TrendingFragment) fragment).getSharingsFragment().resetSharingsLayout();
                    } catch (ClassCastException e) {
                    } catch (NullPointerException e) {
                    }
                }
            }
        });
    }

    /**
     * Loads the trending followers list into TrendingFragment's followers child, using
     * displayTrending, onTrendingChanged and onTrendingRefreshing for the three outcomes.
     */
    public static void loadTrendingFollowers(Activity activity, String apiKey, String apiSecret) {
        UploadService apiService = ApiClient.getClient().create(UploadService.class);
        final Fragment fragment = ((HomeActivity) activity).getCurrentFragment();
        ApiCall<ChannelFollow> call = apiService.listTrendingFollowers(AppUtils.encode(apiKey), AppUtils.encode(apiSecret));
        call.enqueue(new ApiCallback<ChannelFollow>() {
            @Override
            public void onFailure(ApiCall<ChannelFollow> call, Throwable t) {
                try {
                    ((TrendingFragment) fragment).getFollowersFragment().onTrendingChanged();
                } catch (ClassCastException e) {
                } catch (NullPointerException e) {
                }
                String err = t.getMessage();
                AppUtils.log("tsss", "" + err);
            }

            @Override
            public void onResponse(ApiCall<ChannelFollow> call, ApiResponse<ChannelFollow> response) {
                if (response.isSuccessful()) {
                    if (response.body() == null) {
                        return;
                    }
                    final List<ChannelFollowItems> results = response.body().getItems();
                    AppUtils.log("tsss", "* TRENDING FOLLOWERS *");
                    AppUtils.log("tsss", "status message : off");
                    AppUtils.log("tsss", "status code : off");
                    try {
                        ((TrendingFragment) fragment).getFollowersFragment().displayTrending(results);
                    } catch (ClassCastException e) {
                    } catch (NullPointerException e) {
                    }
                } else {
                    try {
                        ((TrendingFragment) fragment).getFollowersFragment().onTrendingRefreshing();
                    } catch (ClassCastException e) {
                    } catch (NullPointerException e) {
                    }
                }
            }
        });
    }

    /**
     * Loads the trending visitors list into the visitors child. It shares onTrendingChanged for
     * transport failure with the followers child but has its own success and rejection hooks.
     */
    public static void loadTrendingVisitors(Activity activity, String apiKey, String apiSecret) {
        UploadService apiService = ApiClient.getClient().create(UploadService.class);
        final Fragment fragment = ((HomeActivity) activity).getCurrentFragment();
        ApiCall<ChannelFollow> call = apiService.listTrendingVisitors(AppUtils.encode(apiKey), AppUtils.encode(apiSecret));
        call.enqueue(new ApiCallback<ChannelFollow>() {
            @Override
            public void onFailure(ApiCall<ChannelFollow> call, Throwable t) {
                try {
                    ((TrendingFragment) fragment).getVisitorsFragment().onTrendingChanged();
                } catch (ClassCastException e) {
                } catch (NullPointerException e) {
                }
                String err = t.getMessage();
                AppUtils.log("tsss", "" + err);
            }

            @Override
            public void onResponse(ApiCall<ChannelFollow> call, ApiResponse<ChannelFollow> response) {
                if (response.isSuccessful()) {
                    if (response.body() == null) {
                        return;
                    }
                    final List<ChannelFollowItems> results = response.body().getItems();
                    AppUtils.log("tsss", "* TRENDING VISITORS *");
                    AppUtils.log("tsss", "status message : off");
                    AppUtils.log("tsss", "status code : off");
                    try {
                        ((TrendingFragment) fragment).getVisitorsFragment().onTrendingLoaded(results);
                    } catch (ClassCastException e) {
                    } catch (NullPointerException e) {
                    }
                } else {
                    try {
                        ((TrendingFragment) fragment).getVisitorsFragment().onTrendingReloaded();
                    } catch (ClassCastException e) {
                    } catch (NullPointerException e) {
                    }
                }
            }
        });
    }

    /**
     * Fetches realtime items for the user and reports to HomeActivity. Success calls
     * handleRealtimeItems, a transport failure calls onContentShown and a rejection calls
     * onContentHidden, so the two error kinds lead to different visibility hooks.
     */
    public static void loadRealtime(Activity activity, String apiKey, String apiSecret, long userId) {
        UploadService apiService = ApiClient.getClient().create(UploadService.class);
        final HomeActivity home = (HomeActivity) activity;
        ApiCall<Realtime> call = apiService.getRealtime(AppUtils.encode(apiKey), AppUtils.encode(apiSecret),
                userId);
        call.enqueue(new ApiCallback<Realtime>() {
            @Override
            public void onFailure(ApiCall<Realtime> call, Throwable t) {
                String err = t.getMessage();
                AppUtils.log("tsss", "" + err);
                try {
                    home.onContentShown();
                } catch (ClassCastException e) {
                } catch (NullPointerException e) {
                }
            }

            @Override
            public void onResponse(ApiCall<Realtime> call, ApiResponse<Realtime> response) {
                if (response.isSuccessful()) {
                    if (response.body() == null) {
                        return;
                    }
                    final List<RealtimeItems> results = response.body().getItems();
                    AppUtils.log("tsss", "* REALTIME *");
                    AppUtils.log("tsss", "status message : off");
                    AppUtils.log("tsss", "status code : off");
                    try {
                        home.handleRealtimeItems(results);
                    } catch (ClassCastException e) {
                    } catch (NullPointerException e) {
                    }
                } else {
                    try {
                        home.onContentHidden();
                    } catch (ClassCastException e) {
                    } catch (NullPointerException e) {
                    }
                }
            }
        });
    }

    /**
     * Deletes one timeline comment for the user. TimelineDetailFragment receives the returned
     * comment list through onCommentListEmpty, onLoadedStub on transport failure or onResumeStub
     * on rejection.
     */
    public static void deleteTimelineComment(Activity activity, String apiKey, String apiSecret, long commentId, long userId) {
        UploadService apiService = ApiClient.getClient().create(UploadService.class);
        final Fragment fragment = ((HomeActivity) activity).getCurrentFragment();
        ApiCall<TimelineCommentList> call = apiService.deleteTimelineComment(AppUtils.encode(apiKey), AppUtils.encode(apiSecret), commentId, userId);
        call.enqueue(new ApiCallback<TimelineCommentList>() {
            @Override
            public void onFailure(ApiCall<TimelineCommentList> call, Throwable t) {
                try {
                    ((TimelineDetailFragment) fragment).onLoadedStub();
                } catch (ClassCastException e) {
                } catch (NullPointerException e) {
                }
                String err = t.getMessage();
                AppUtils.log("tsss", "" + err);
            }

            @Override
            public void onResponse(ApiCall<TimelineCommentList> call, ApiResponse<TimelineCommentList> response) {
                if (response.isSuccessful()) {
                    if (response.body() == null) {
                        return;
                    }
                    final List<TimelineCommentListItems> results = response.body().getItems();
                    AppUtils.log("tsss", "* TIMELINE DELETE COMMENT *");
                    AppUtils.log("tsss", "status message : off");
                    AppUtils.log("tsss", "status code : off");
                    try {
                        ((TimelineDetailFragment) fragment).onCommentListEmpty(results);
                    } catch (ClassCastException e) {
                    } catch (NullPointerException e) {
                    }
                } else {
                    try {
                        ((TimelineDetailFragment) fragment).onResumeStub();
                    } catch (ClassCastException e) {
                    } catch (NullPointerException e) {
                    }
                }
            }
        });
    }

    /**
     * Removes the user's love from a timeline entry, routed like lovedTimeline: tab 3 goes to
     * TimelineFragment and tab 14 goes to TimelineDetailFragment, each receiving timelineId.
     */
    public static void unlovedTimeline(Activity activity, String apiKey, String apiSecret, long userId, final long timelineId) {
        UploadService apiService = ApiClient.getClient().create(UploadService.class);
        final HomeActivity home = (HomeActivity) activity;
        final Fragment fragment = home.getCurrentFragment();
        ApiCall<TimelineList> call = apiService.unloveTimeline(AppUtils.encode(apiKey), AppUtils.encode(apiSecret), userId, timelineId);
        call.enqueue(new ApiCallback<TimelineList>() {
            @Override
            public void onFailure(ApiCall<TimelineList> call, Throwable t) {
                try {
                    // On a transport failure both screens call markLoved for the id, which differs
                    // from the rejection hooks markLovedOnSuccess and markLovedItem used further
                    // down.
                    if (home.getCurrentTab() == 3) {
                        ((TimelineFragment) fragment).markLoved(timelineId);
                    } else if (home.getCurrentTab() == 14) {
                        ((TimelineDetailFragment) fragment).markLoved(timelineId);
                    }
                } catch (ClassCastException e) {
                } catch (NullPointerException e) {
                }
                String err = t.getMessage();
                AppUtils.log("tsss", "" + err);
            }

            @Override
            public void onResponse(ApiCall<TimelineList> call, ApiResponse<TimelineList> response) {
                if (response.isSuccessful()) {
                    if (response.body() == null) {
                        return;
                    }
                    // As in lovedTimeline, the item list is read but not passed on; success hands
                    // only timelineId to onPostUnloved or onLovedStub.
                    response.body().getItems();
                    AppUtils.log("tsss", "* TIMELINE UNLOVED *");
                    AppUtils.log("tsss", "status message : off");
                    AppUtils.log("tsss", "status code : off");
                    try {
                        if (home.getCurrentTab() == 3) {
                            ((TimelineFragment) fragment).onPostUnloved(timelineId);
                        } else if (home.getCurrentTab() == 14) {
                            ((TimelineDetailFragment) fragment).onLovedStub(timelineId);
                        }
                    } catch (ClassCastException e) {
                    } catch (NullPointerException e) {
                    }
                } else {
                    try {
                        if (home.getCurrentTab() == 3) {
                            ((TimelineFragment) fragment).markLovedOnSuccess(timelineId);
                        } else if (home.getCurrentTab() == 14) {
                            ((TimelineDetailFragment) fragment).markLovedItem(timelineId);
                        }
                    } catch (ClassCastException e) {
                    } catch (NullPointerException e) {
                    }
                }
            }
        });
    }
}
