/*
 * Declares the back end's endpoints for Retrofit: accounts and their YouTube tokens, channel
 * records and follows, keywords, dialogs, a timeline with loves and comments, trending lists,
 * messages, notifications, help and change-log pages, and reports. Each method returns an ApiCall
 * of the model the endpoint's JSON is parsed into. Several endpoints share a model, so the same
 * shape comes back for different actions. Paths are relative to the client's base URL.
 */
package unnamed;

import co.renlezo.youtubesubscribers.models.sepuluh.channel.follow.ChannelFollow;
import co.renlezo.youtubesubscribers.models.sepuluh.channel.insert.ChannelInsertOrUpdate;
import co.renlezo.youtubesubscribers.models.sepuluh.dialog.DialogInsert;
import co.renlezo.youtubesubscribers.models.sepuluh.help.detail.HelpCenterDetail;
import co.renlezo.youtubesubscribers.models.sepuluh.help.list.HelpCenterList;
import co.renlezo.youtubesubscribers.models.sepuluh.keyword.insert.KeywordInsert;
import co.renlezo.youtubesubscribers.models.sepuluh.keyword.list.KeywordList;
import co.renlezo.youtubesubscribers.models.sepuluh.log.detail.ChangeLogDetail;
import co.renlezo.youtubesubscribers.models.sepuluh.log.list.ChangeLogList;
import co.renlezo.youtubesubscribers.models.sepuluh.messages.MessagesList;
import co.renlezo.youtubesubscribers.models.sepuluh.messages.MessagesNew;
import co.renlezo.youtubesubscribers.models.sepuluh.notification.Notification;
import co.renlezo.youtubesubscribers.models.sepuluh.realtime.Realtime;
import co.renlezo.youtubesubscribers.models.sepuluh.report.ReportInsert;
import co.renlezo.youtubesubscribers.models.sepuluh.subscribe.SubscribeList;
import co.renlezo.youtubesubscribers.models.sepuluh.timeline.comment.list.TimelineCommentList;
import co.renlezo.youtubesubscribers.models.sepuluh.timeline.list.TimelineList;
import co.renlezo.youtubesubscribers.models.sepuluh.timeline.loved.list.TimelineLovedList;
import co.renlezo.youtubesubscribers.models.sepuluh.user.insert.UserInsertOrUpdate;
import co.renlezo.youtubesubscribers.models.sepuluh.youtube.insert.YoutubeInsertOrUpdate;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

/**
 * The app's back end (ApiClient.getClient()). Every request is a form POST that starts with the encoded key and secret.
 */
public interface UploadService {

    /**
     * Registers or updates the signed-in account from its Google id, provider, name, email and
     * photo. Every field here is text, and Retrofit leaves out a field whose value is null.
     */
    @FormUrlEncoded
    @POST("user/insert")
    ApiCall<UserInsertOrUpdate> insertOrUpdateUser(@Field("api_key") String apiKey, @Field("api_secret") String apiSecret, @Field("google_id") String googleId, @Field("provider") String provider, @Field("name") String name, @Field("email") String email, @Field("photo") String photo);

    /**
     * Stores a user's OAuth tokens. user_id and expires_in are primitive longs, so they are always
     * sent, and a user id still at SessionManager's default goes out as "0".
     */
    @FormUrlEncoded
    @POST("youtube/insert")
    ApiCall<YoutubeInsertOrUpdate> insertOrUpdateYoutube(@Field("api_key") String apiKey, @Field("api_secret") String apiSecret, @Field("user_id") long userId, @Field("access_token") String accessToken, @Field("refresh_token") String refreshToken, @Field("token_type") String tokenType, @Field("expires_in") long expiresIn);

    /**
     * Unlike most calls, viewer_id and user_id are Strings here and youtube_id names the channel;
     * the four counts are longs.
     */
    @FormUrlEncoded
    @POST("channel/insert")
    ApiCall<ChannelInsertOrUpdate> insertOrUpdateChannel(@Field("api_key") String apiKey, @Field("api_secret") String apiSecret, @Field("viewer_id") String viewerId, @Field("user_id") String userId, @Field("name") String name, @Field("description") String description, @Field("photo") String photo, @Field("youtube_id") String youtubeId, @Field("subscribers") long subscribers, @Field("videos") long videos, @Field("views") long views, @Field("comments") long comments);

    /**
     * Adds one keyword for a user, whereas keyword/list below sends only the key and secret.
     */
    @FormUrlEncoded
    @POST("keyword/insert")
    ApiCall<KeywordInsert> insertKeyword(@Field("api_key") String apiKey, @Field("api_secret") String apiSecret, @Field("user_id") long userId, @Field("keyword") String keyword);

    @FormUrlEncoded
    @POST("keyword/list")
    ApiCall<KeywordList> listKeywords(@Field("api_key") String apiKey, @Field("api_secret") String apiSecret);

    /**
     * Sends a user's choice in a dialog as a dialog id and an option id, both long.
     */
    @FormUrlEncoded
    @POST("dialog/insert")
    ApiCall<DialogInsert> insertDialog(@Field("api_key") String apiKey, @Field("api_secret") String apiSecret, @Field("user_id") long userId, @Field("dialog_id") long dialogId, @Field("option_id") long optionId);

    /**
     * Takes only the user id and answers with the Realtime model.
     */
    @FormUrlEncoded
    @POST("realtime")
    ApiCall<Realtime> getRealtime(@Field("api_key") String apiKey, @Field("api_secret") String apiSecret, @Field("user_id") long userId);

    @FormUrlEncoded
    @POST("subscription/list")
    ApiCall<SubscribeList> listSubscriptions(@Field("api_key") String apiKey, @Field("api_secret") String apiSecret);

    /**
     * timeline/list and the five timeline calls after it, through unlove, all answer with
     * TimelineList, whatever the action.
     */
    @FormUrlEncoded
    @POST("timeline/list")
    ApiCall<TimelineList> listTimeline(@Field("api_key") String apiKey, @Field("api_secret") String apiSecret, @Field("user_id") long userId, @Field("limit") long limit);

    /**
     * Posts text content for a user; the answer still parses as TimelineList.
     */
    @FormUrlEncoded
    @POST("timeline/insert")
    ApiCall<TimelineList> insertTimeline(@Field("api_key") String apiKey, @Field("api_secret") String apiSecret, @Field("user_id") long userId, @Field("content") String content);

    /**
     * timeline_id is a String here, but a long in delete, love, unlove and the loved and comment
     * calls.
     */
    @FormUrlEncoded
    @POST("timeline/detail")
    ApiCall<TimelineList> getTimelineDetail(@Field("api_key") String apiKey, @Field("api_secret") String apiSecret, @Field("timeline_id") String timelineId, @Field("user_id") long userId);

    /**
     * Every delete call here sends the item's id first and user_id second, the reverse of love and
     * unlove.
     */
    @FormUrlEncoded
    @POST("timeline/delete")
    ApiCall<TimelineList> deleteTimeline(@Field("api_key") String apiKey, @Field("api_secret") String apiSecret, @Field("timeline_id") long timelineId, @Field("user_id") long userId);

    /**
     * love and unlove differ only in their path.
     */
    @FormUrlEncoded
    @POST("timeline/love")
    ApiCall<TimelineList> loveTimeline(@Field("api_key") String apiKey, @Field("api_secret") String apiSecret, @Field("user_id") long userId, @Field("timeline_id") long timelineId);

    @FormUrlEncoded
    @POST("timeline/unlove")
    ApiCall<TimelineList> unloveTimeline(@Field("api_key") String apiKey, @Field("api_secret") String apiSecret, @Field("user_id") long userId, @Field("timeline_id") long timelineId);

    /**
     * Takes user_id, timeline_id and a limit, and answers with its own TimelineLovedList model.
     */
    @FormUrlEncoded
    @POST("timeline/loved")
    ApiCall<TimelineLovedList> listTimelineLoved(@Field("api_key") String apiKey, @Field("api_secret") String apiSecret, @Field("user_id") long userId, @Field("timeline_id") long timelineId, @Field("limit") long limit);

    /**
     * Comment list, insert and delete share TimelineCommentList, and only the list leaves out
     * user_id.
     */
    @FormUrlEncoded
    @POST("timeline/comment/list")
    ApiCall<TimelineCommentList> listTimelineComments(@Field("api_key") String apiKey, @Field("api_secret") String apiSecret, @Field("timeline_id") long timelineId, @Field("limit") long limit);

    @FormUrlEncoded
    @POST("timeline/comment/insert")
    ApiCall<TimelineCommentList> insertTimelineComment(@Field("api_key") String apiKey, @Field("api_secret") String apiSecret, @Field("user_id") long userId, @Field("timeline_id") long timelineId, @Field("content") String content);

    @FormUrlEncoded
    @POST("timeline/comment/delete")
    ApiCall<TimelineCommentList> deleteTimelineComment(@Field("api_key") String apiKey, @Field("api_secret") String apiSecret, @Field("comment_id") long commentId, @Field("user_id") long userId);

    /**
     * follow and unfollow take channel_id as a String, while followers, following and visitors
     * take it as a long.
     */
    @FormUrlEncoded
    @POST("channel/follow")
    ApiCall<ChannelFollow> followChannel(@Field("api_key") String apiKey, @Field("api_secret") String apiSecret, @Field("user_id") long userId, @Field("channel_id") String channelId);

    @FormUrlEncoded
    @POST("channel/unfollow")
    ApiCall<ChannelFollow> unfollowChannel(@Field("api_key") String apiKey, @Field("api_secret") String apiSecret, @Field("user_id") long userId, @Field("channel_id") String channelId);

    /**
     * followers, following and visitors share one form of user_id, channel_id and limit, all long,
     * and all answer with ChannelFollow.
     */
    @FormUrlEncoded
    @POST("channel/followers")
    ApiCall<ChannelFollow> listFollowers(@Field("api_key") String apiKey, @Field("api_secret") String apiSecret, @Field("user_id") long userId, @Field("channel_id") long channelId, @Field("limit") long limit);

    @FormUrlEncoded
    @POST("channel/following")
    ApiCall<ChannelFollow> listFollowing(@Field("api_key") String apiKey, @Field("api_secret") String apiSecret, @Field("user_id") long userId, @Field("channel_id") long channelId, @Field("limit") long limit);

    @FormUrlEncoded
    @POST("channel/visitors")
    ApiCall<ChannelFollow> listVisitors(@Field("api_key") String apiKey, @Field("api_secret") String apiSecret, @Field("user_id") long userId, @Field("channel_id") long channelId, @Field("limit") long limit);

    /**
     * The four trending calls send only the key and secret and, like the follow calls, parse into
     * ChannelFollow.
     */
    @FormUrlEncoded
    @POST("trending/actives")
    ApiCall<ChannelFollow> listTrendingActives(@Field("api_key") String apiKey, @Field("api_secret") String apiSecret);

    @FormUrlEncoded
    @POST("trending/sharings")
    ApiCall<ChannelFollow> listTrendingSharings(@Field("api_key") String apiKey, @Field("api_secret") String apiSecret);

    @FormUrlEncoded
    @POST("trending/followers")
    ApiCall<ChannelFollow> listTrendingFollowers(@Field("api_key") String apiKey, @Field("api_secret") String apiSecret);

    @FormUrlEncoded
    @POST("trending/visitors")
    ApiCall<ChannelFollow> listTrendingVisitors(@Field("api_key") String apiKey, @Field("api_secret") String apiSecret);

    /**
     * message/list, detail, insert and delete answer with MessagesList; only message/channels
     * answers with MessagesNew.
     */
    @FormUrlEncoded
    @POST("message/list")
    ApiCall<MessagesList> listMessages(@Field("api_key") String apiKey, @Field("api_secret") String apiSecret, @Field("user_id") long userId, @Field("limit") long limit);

    /**
     * Sends the same user_id and limit as message/list but parses a different model.
     */
    @FormUrlEncoded
    @POST("message/channels")
    ApiCall<MessagesNew> listMessageChannels(@Field("api_key") String apiKey, @Field("api_secret") String apiSecret, @Field("user_id") long userId, @Field("limit") long limit);

    /**
     * A conversation is chosen by a long channel_id sent with the user's id.
     */
    @FormUrlEncoded
    @POST("message/detail")
    ApiCall<MessagesList> getMessageDetail(@Field("api_key") String apiKey, @Field("api_secret") String apiSecret, @Field("user_id") long userId, @Field("channel_id") long channelId, @Field("limit") long limit);

    @FormUrlEncoded
    @POST("message/insert")
    ApiCall<MessagesList> insertMessage(@Field("api_key") String apiKey, @Field("api_secret") String apiSecret, @Field("user_id") long userId, @Field("channel_id") long channelId, @Field("content") String content);

    @FormUrlEncoded
    @POST("message/delete")
    ApiCall<MessagesList> deleteMessage(@Field("api_key") String apiKey, @Field("api_secret") String apiSecret, @Field("message_id") long messageId, @Field("user_id") long userId);

    @FormUrlEncoded
    @POST("notification/list")
    ApiCall<Notification> listNotifications(@Field("api_key") String apiKey, @Field("api_secret") String apiSecret, @Field("user_id") long userId, @Field("limit") long limit);

    /**
     * Takes only the notification id, with no user_id.
     */
    @FormUrlEncoded
    @POST("notification/open")
    ApiCall<Notification> openNotification(@Field("api_key") String apiKey, @Field("api_secret") String apiSecret, @Field("notification_id") long notificationId);

    /**
     * The help and change-log lists take only a limit, and their detail calls take a long id.
     */
    @FormUrlEncoded
    @POST("help/list")
    ApiCall<HelpCenterList> listHelpCenter(@Field("api_key") String apiKey, @Field("api_secret") String apiSecret, @Field("limit") long limit);

    @FormUrlEncoded
    @POST("help/detail")
    ApiCall<HelpCenterDetail> getHelpCenterDetail(@Field("api_key") String apiKey, @Field("api_secret") String apiSecret, @Field("id") long id);

    @FormUrlEncoded
    @POST("changelog/list")
    ApiCall<ChangeLogList> listChangeLogs(@Field("api_key") String apiKey, @Field("api_secret") String apiSecret, @Field("limit") long limit);

    @FormUrlEncoded
    @POST("changelog/detail")
    ApiCall<ChangeLogDetail> getChangeLogDetail(@Field("api_key") String apiKey, @Field("api_secret") String apiSecret, @Field("id") long id);

    /**
     * The only multipart call, and the only one without api_key and api_secret Fields. Every text
     * value, a key and secret included, must go in the map as a RequestBody keyed by its part
     * name, and the photo part carries its own name and body.
     */
    @Multipart
    @POST("report/insert")
    ApiCall<ReportInsert> insertReport(@PartMap Map<String, RequestBody> fields, @Part MultipartBody.Part photo);
}
