package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import co.renlezo.youtubesubscribers.R;
import co.renlezo.youtubesubscribers.models.channels.ChannelsListResponse;
import co.renlezo.youtubesubscribers.models.search.SearchListResponse;
import co.renlezo.youtubesubscribers.models.sepuluh.channel.follow.ChannelFollowItems;
import co.renlezo.youtubesubscribers.models.sepuluh.keyword.list.KeywordListItems;
import co.renlezo.youtubesubscribers.models.sepuluh.messages.MessagesListItems;
import co.renlezo.youtubesubscribers.models.sepuluh.notification.NotificationItems;
import co.renlezo.youtubesubscribers.models.sepuluh.realtime.RealtimeItems;
import co.renlezo.youtubesubscribers.models.sepuluh.report.ReportInsertItems;
import co.renlezo.youtubesubscribers.models.sepuluh.timeline.list.TimelineListItems;
import co.renlezo.youtubesubscribers.models.token.TokenResponse;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The jobs' requests through the app's own client (ApiClient and the service interfaces) against the stand-in
 * server on 127.0.0.1, at the port of the base-URL settings.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    @org.junit.After
    public void closeScreens() throws Exception {
        co.renlezo.youtubesubscribers.Start.close();
    }

    static final String K = "co.renlezo.youtubesubscribers", S = "signature";

    UploadService api;

    @Before
    public void startServer() throws Exception {
        co.renlezo.youtubesubscribers.Start.host();
        api = ApiClient.getClient().create(UploadService.class);
    }

    /** Enqueues like the app does and runs the main looper until Retrofit posts the answer there. */
    static <T> ApiResponse<T> send(ApiCall<T> call) throws InterruptedException {
        final List<ApiResponse<T>> answer = new ArrayList<>();
        call.enqueue(new ApiCallback<T>() {
            @Override
            public void onResponse(ApiCall<T> call, ApiResponse<T> response) {
                answer.add(response);
            }

            @Override
            public void onFailure(ApiCall<T> call, Throwable t) {
                throw new AssertionError(t);
            }
        });
        for (int i = 0; i < 1000 && answer.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return answer.get(0);
    }

    static <T> T body(ApiCall<T> call) throws InterruptedException {
        ApiResponse<T> response = send(call);
        assertTrue(response.message(), response.isSuccessful());
        return response.body();
    }

    /** J1: a signed-up user registers their channel; returns the user id (= their channel's id). */
    long signUp(String name) throws InterruptedException {
        long id = body(api.insertOrUpdateUser(K, S, UUID.randomUUID().toString(), "google.com", name, name + "@mail.example", "")).getItems().get(0).getId();
        assertEquals(id, body(api.insertOrUpdateChannel(K, S, "", "" + id, name, "", "", "UC-" + name + id, 10, 2, 300, 4)).getItems().get(0).getId());
        return id;
    }

    @Test
    public void signUpThenRealtimeShowsMyChannelAndTheDialogUntilAnswered() throws Exception {
        long me = signUp("ana");
        RealtimeItems realtime = body(api.getRealtime(K, S, me)).getItems().get(0);
        assertEquals("UC-ana" + me, realtime.getChannel().getYoutube_id());
        assertTrue(realtime.getNow().getMillisecond() > 0);
        long dialog = realtime.getDialog().getGlobal().getId();

        body(api.insertDialog(K, S, me, dialog, realtime.getDialog().getGlobal().getOptions().get(0).getId()));
        assertNull(body(api.getRealtime(K, S, me)).getItems().get(0).getDialog());
        assertEquals(404, send(api.insertDialog(K, S, me, dialog, 999)).code());
    }

    @Test
    public void followAndVisitCountAndNotifyTheOwner() throws Exception {
        long owner = signUp("bea"), fan = signUp("cid");
        ChannelFollowItems followed = body(api.followChannel(K, S, fan, "" + owner)).getItems().get(0);
        assertTrue(followed.isFollowed());
        assertEquals(1, followed.getFollowers());
        assertEquals(fan, body(api.listFollowers(K, S, owner, owner, 25)).getItems().get(0).getId());
        // the fan opens the owner's channel page: a visit
        body(api.insertOrUpdateChannel(K, S, "" + fan, "", "bea", "", "", "UC-bea" + owner, 10, 2, 300, 4));
        assertEquals(fan, body(api.listVisitors(K, S, owner, owner, 25)).getItems().get(0).getId());

        assertEquals(2, body(api.getRealtime(K, S, owner)).getItems().get(0).getNotif().getView());
        List<NotificationItems> notes = body(api.listNotifications(K, S, owner, 25)).getItems();
        assertEquals("channel_visit", notes.get(0).getType());
        assertEquals("channel_followed", notes.get(1).getType());
        assertEquals(fan, notes.get(1).getSender().getId());
        assertEquals(0, body(api.getRealtime(K, S, owner)).getItems().get(0).getNotif().getView());
        assertEquals(1, body(api.openNotification(K, S, notes.get(1).getId())).getItems().get(0).getOpen());

        assertFalse(body(api.unfollowChannel(K, S, fan, "" + owner)).getItems().get(0).isFollowed());
        assertTrue(body(api.listFollowers(K, S, owner, owner, 25)).getItems().isEmpty());
    }

    @Test
    public void postLoveCommentAndDeleteOnTheTimeline() throws Exception {
        long writer = signUp("dan"), reader = signUp("eve");
        long post = body(api.insertTimeline(K, S, writer, "hello")).getItems().get(0).getId();
        body(api.loveTimeline(K, S, reader, post));
        body(api.insertTimelineComment(K, S, reader, post, "nice"));

        TimelineListItems item = body(api.listTimeline(K, S, reader, 25)).getItems().get(0);
        assertEquals(post, item.getId());
        assertTrue(item.isLoved());
        assertEquals(1, item.getLoves());
        assertEquals("nice", body(api.listTimelineComments(K, S, post, 25)).getItems().get(0).getContent());
        assertEquals("post_comment", body(api.listNotifications(K, S, writer, 25)).getItems().get(0).getType());

        assertEquals(403, send(api.deleteTimeline(K, S, post, reader)).code());
        body(api.deleteTimeline(K, S, post, writer));
        assertEquals(203, body(api.getTimelineDetail(K, S, "" + post, reader)).getStatus_code());
    }

    @Test
    public void messageReachesTheInboxUntilReadOrDeleted() throws Exception {
        long sender = signUp("fay"), receiver = signUp("gus");
        body(api.insertMessage(K, S, sender, receiver, "hi gus"));
        assertEquals(1, body(api.getRealtime(K, S, receiver)).getItems().get(0).getMessage().getOpen());

        MessagesListItems conversation = body(api.listMessages(K, S, receiver, 25)).getItems().get(0);
        assertEquals(sender, conversation.getChannel().getId());
        assertEquals(1, conversation.getCount());
        List<MessagesListItems> detail = body(api.getMessageDetail(K, S, receiver, sender, 25)).getItems();
        assertEquals("hi gus", detail.get(0).getContent());
        assertEquals(sender, detail.get(0).getChannel().getId());
        assertEquals(0, body(api.getRealtime(K, S, receiver)).getItems().get(0).getMessage().getOpen());

        body(api.deleteMessage(K, S, conversation.getId(), receiver));
        assertTrue(body(api.listMessages(K, S, receiver, 25)).getItems().isEmpty());
        assertEquals(1, body(api.listMessages(K, S, sender, 25)).getItems().size());
    }

    @Test
    public void keywordsRankByHowOftenTheyAreSearched() throws Exception {
        long me = signUp("hal");
        String rare = "rare" + me, often = "often" + me;
        body(api.insertKeyword(K, S, me, rare));
        body(api.insertKeyword(K, S, me, often));
        body(api.insertKeyword(K, S, me, often));
        List<String> ranked = new ArrayList<>();
        for (KeywordListItems keyword : body(api.listKeywords(K, S)).getItems()) {
            ranked.add(keyword.getKeyword());
        }
        assertTrue(ranked.indexOf(often) < ranked.indexOf(rare));
    }

    @Test
    public void reportIsStoredWithItsPhoto() throws Exception {
        Map<String, RequestBody> fields = new HashMap<>();
        fields.put("api_key", RequestBody.create(MultipartBody.FORM, K));
        fields.put("api_secret", RequestBody.create(MultipartBody.FORM, S));
        fields.put("channel_id", RequestBody.create(MultipartBody.FORM, "7"));
        fields.put("content", RequestBody.create(MultipartBody.FORM, "the list does not load"));
        MultipartBody.Part photo = MultipartBody.Part.createFormData("photo", "shot.png", RequestBody.create(MediaType.parse("image/png"), new byte[]{1, 2, 3}));

        ReportInsertItems report = body(api.insertReport(fields, photo)).getItems().get(0);
        assertEquals("shot.png", report.getPhoto());
        assertEquals("the list does not load", report.getContent());
        assertEquals("", body(api.insertReport(fields, null)).getItems().get(0).getPhoto());
    }

    @Test
    public void codeGrantThenRefreshReadsMyYoutubeChannel() throws Exception {
        SearchService google = ApiClient.getTokenClient().create(SearchService.class);
        TokenResponse token = body(google.exchangeCode("application/json", "authorization_code", "client", "secret", "", "local-server-auth-code"));
        TokenResponse refreshed = body(google.refreshToken("application/json", "refresh_token", "client", "secret", "", token.getRefreshToken()));
        // HomeActivity falls back to the code exchange on this 400
        assertEquals(400, send(google.refreshToken("application/json", "refresh_token", "client", "secret", "", "unknown")).code());

        SearchService youtube = ApiClient.getYoutubeClient().create(SearchService.class);
        ChannelsListResponse mine = body(youtube.getChannels(K, S, refreshed.getTokenType() + " " + refreshed.getAccessToken(), "snippet,statistics", "true", "key"));
        assertEquals("Local User", mine.getChannelItems().get(0).getChannelSnippet().getTitle());
        assertEquals("1520", mine.getChannelItems().get(0).getChannelStatistics().getSubscribeCount());
        assertEquals(401, send(youtube.getChannels(K, S, "Bearer unknown", "snippet,statistics", "true", "key")).code());
    }

    @Test
    public void youtubeSearchPagesWithTokens() throws Exception {
        ApiService youtube = ApiClient.getYoutubeClient().create(ApiService.class);
        SearchListResponse first = body(youtube.searchChannels(K, S, "snippet", "2", "", "lessons", "channel", "key"));
        assertEquals(3, first.getPageInfo().getTotalResults());
        assertEquals(2, first.getSearchItems().size());
        SearchListResponse second = body(youtube.searchChannels(K, S, "snippet", "2", first.getNextPageToken(), "lessons", "channel", "key"));
        assertEquals(1, second.getSearchItems().size());
        assertNull(second.getNextPageToken());

        String id = second.getSearchItems().get(0).getSearchSnippet().getChannelId();
        ChannelsListResponse byId = body(ApiClient.getYoutubeClient().create(SearchService.class).searchChannelById(K, S, "snippet,statistics", id, "key"));
        assertNotNull(byId.getChannelItems().get(0).getChannelSnippet().getChannelThumbnails().getDefaults().getUrl());
    }
}
