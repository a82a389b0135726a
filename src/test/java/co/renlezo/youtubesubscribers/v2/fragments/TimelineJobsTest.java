package co.renlezo.youtubesubscribers.v2.fragments;

import static co.renlezo.youtubesubscribers.Start.text;
import static co.renlezo.youtubesubscribers.Start.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import co.renlezo.youtubesubscribers.R;
import co.renlezo.youtubesubscribers.Start;
import co.renlezo.youtubesubscribers.models.firebase.FireDataUser;
import co.renlezo.youtubesubscribers.models.sepuluh.timeline.list.TimelineListItems;
import co.renlezo.youtubesubscribers.v2.activities.HomeActivity;
import co.renlezo.youtubesubscribers.v2.adapters.LovedByAdapter;
import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.UploadService;

/**
 * The timeline jobs (J13–J19) through HomeActivity as the app opens them, against the stand-in server. Posts carry a
 * unique text, as other tests may post on the same server at the same time.
 */
@RunWith(RobolectricTestRunner.class)
public class TimelineJobsTest {

    @After
    public void closeScreens() throws Exception {
        Start.close();
    }

    static final String K = "k", S = "s";

    HomeActivity home;
    UploadService api;
    String tag = UUID.randomUUID().toString().substring(0, 8);

    @Before
    public void start() throws Exception {
        Start.host();
        api = ApiClient.getClient().create(UploadService.class);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Start.host(); // again: the test JVM that served the port may have ended while the activity was built
    }

    static <T> T answer(ApiCall<T> call) {
        List<T> body = new ArrayList<>();
        call.enqueue(new ApiCallback<T>() {
            public void onResponse(ApiCall<T> call, ApiResponse<T> response) {
                body.add(response.body());
            }

            public void onFailure(ApiCall<T> call, Throwable t) {
                throw new AssertionError(t);
            }
        });
        waitFor(() -> !body.isEmpty());
        return body.get(0);
    }

    /** Another user, signed up through the app's own client; returns their id. */
    long otherUser(String name) {
        long id = answer(api.insertOrUpdateUser(K, S, UUID.randomUUID().toString(), "google.com", name, name + "@mail.example", "")).getItems().get(0).getId();
        answer(api.insertOrUpdateChannel(K, S, "", "" + id, name, "", "", "UC-" + name + id, 10, 2, 300, 4));
        return id;
    }

    long otherUserPosts(String content) {
        return answer(api.insertTimeline(K, S, otherUser("ola"), content)).getItems().get(0).getId();
    }

    /** The post as the server gives it to me. */
    TimelineListItems stored(String content) {
        for (TimelineListItems item : answer(api.listTimeline(K, S, home.getUserSession().getUserId(), 1000)).getItems()) {
            if (content.equals(item.getContent())) {
                return item;
            }
        }
        return null;
    }

    /** Signs in as the app does: the sign-in screen answers OK with its own intent. */
    void answerSignIn() {
        Intent signIn = shadowOf(home).getNextStartedActivityForResult().intent;
        shadowOf(home).receiveResult(signIn, Activity.RESULT_OK, signIn);
        waitFor(() -> home.getUserSession().isLoggedIn() && home.getUserSession().getUserId() != 0);
    }

    void signIn() {
        new FireDataUser().ref.setValue(null); // a first sign-in in this JVM: no token kept from an earlier test
        home.findViewById(R.id.rlLogin).performClick();
        answerSignIn();
    }

    TimelineFragment openTimeline() {
        home.findViewById(R.id.tvTimeline).performClick();
        waitFor(() -> home.getCurrentFragment() instanceof TimelineFragment);
        return (TimelineFragment) home.getCurrentFragment();
    }

    /** The row of the list showing the post with this text, or null. */
    View find(RecyclerView list, String content) {
        layout();
        return Start.row(list, content);
    }

    /** The row showing this post, once the poll has brought it. */
    View row(RecyclerView list, String content) {
        waitFor(() -> find(list, content) != null);
        return find(list, content);
    }

    boolean shown(RecyclerView list, String content) {
        return find(list, content) != null;
    }

    int height = 4000;

    /** Lays the window out (tall by default, so that every row of interest is on screen). */
    void layout() {
        View decor = home.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, height);
    }

    static void send(EditText box, String text) {
        box.setText(text);
        box.onEditorAction(EditorInfo.IME_ACTION_SEND);
    }

    EditText startPostBox(TimelineFragment timeline) {
        waitFor(() -> timeline.adapter.startPostHolder != null);
        return timeline.adapter.startPostHolder.etStartPost;
    }

    // J13: a guest sees the server's posts, with the box that offers sign-in.
    @Test
    public void timelineShowsTheServersPosts() throws Exception {
        otherUserPosts("first post " + tag);
        TimelineFragment timeline = openTimeline();

        View row = row(timeline.recyclerTimeline, "first post " + tag);
        assertEquals("ola", text(row, R.id.tv_name));
        assertEquals("just now", text(row, R.id.tv_time));
        assertEquals("0", text(row, R.id.tv_loved));
        assertEquals("0", text(row, R.id.tv_comment));
        assertEquals(View.VISIBLE, timeline.adapter.startPostHolder.rlLoginPost.getVisibility());
        assertEquals(View.GONE, timeline.rlFirstLoad.getVisibility());
    }

    // J14: the guest's box offers sign-in; signed in, a post is sent from it, the box is cleared and the post arrives.
    @Test
    public void postAppearsOnTheTimeline() throws Exception {
        TimelineFragment timeline = openTimeline();
        EditText box = startPostBox(timeline);
        timeline.adapter.startPostHolder.rlLoginPost.performClick();
        new FireDataUser().ref.setValue(null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogLogin).performClick();
        answerSignIn();
        waitFor(() -> timeline.adapter.startPostHolder.rlLoginPost.getVisibility() == View.GONE);

        send(box, "hello world " + tag);
        View row = row(timeline.recyclerTimeline, "hello world " + tag);
        assertEquals("", box.getText().toString());
        assertEquals(home.getUserSession().getUserDetails().get("name"), text(row, R.id.tv_name));
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_remove).getVisibility());
    }

    void awaitText(RecyclerView list, String content, int id, String expected) {
        waitFor(() -> expected.equals(text(row(list, content), id)));
    }

    TimelineDetailFragment openPost(TimelineFragment timeline, String content) {
        row(timeline.recyclerTimeline, content).findViewById(R.id.rl_comment).performClick();
        waitFor(() -> home.getCurrentFragment() instanceof TimelineDetailFragment);
        TimelineDetailFragment detail = (TimelineDetailFragment) home.getCurrentFragment();
        row(detail.recyclerTimelineDetail, content);
        return detail;
    }

    /** The remove icon of one of my rows, then "delete" in DialogConfirmationRemove. */
    static void remove(View row, int removeId) {
        assertTrue(row.findViewById(removeId).performClick());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btnDialogDelete).performClick();
        assertFalse(dialog.isShowing());
    }

    // J15: a guest's heart opens the login dialog and the love is done after sign-in; a second tap unloves.
    @Test
    public void loveAfterSignInThenUnlove() throws Exception {
        String text = "love me " + tag;
        otherUserPosts(text);
        TimelineFragment timeline = openTimeline();
        row(timeline.recyclerTimeline, text).findViewById(R.id.rl_loved).performClick();

        Dialog login = ShadowDialog.getLatestDialog();
        assertTrue(login.isShowing());
        new FireDataUser().ref.setValue(null);
        login.findViewById(R.id.btnDialogLogin).performClick();
        answerSignIn();
        awaitText(timeline.recyclerTimeline, text, R.id.tv_loved, "1");
        assertTrue(row(timeline.recyclerTimeline, text).findViewById(R.id.iv_loved).isSelected());
        assertTrue(stored(text).isLoved());

        row(timeline.recyclerTimeline, text).findViewById(R.id.rl_loved).performClick();
        awaitText(timeline.recyclerTimeline, text, R.id.tv_loved, "0");
        assertFalse(stored(text).isLoved());
    }

    // J16: a post's page shows the post, its comments and its lovers (3 avatars, "+N"); a removed post its removed view.
    @Test
    public void postPageShowsCommentsAndLovers() throws Exception {
        String text = "read me " + tag;
        long writer = otherUser("wes");
        long post = answer(api.insertTimeline(K, S, writer, text)).getItems().get(0).getId();
        answer(api.insertTimelineComment(K, S, otherUser("cal"), post, "nice " + tag));
        for (String lover : new String[]{"liz", "max", "ned", "oto", "pam"}) {
            answer(api.loveTimeline(K, S, otherUser(lover), post));
        }
        TimelineDetailFragment detail = openPost(openTimeline(), text);

        assertEquals(14, home.getCurrentTab());
        RecyclerView list = detail.recyclerTimelineDetail;
        assertEquals("cal", text(row(list, "nice " + tag), R.id.tv_timeline_name));
        assertEquals("1 Comment", text(row(list, text), R.id.tv_timeline_comment_label));
        awaitText(list, text, R.id.tv_timeline_loved, "+2");
        waitFor(() -> visibleIn(list, text, R.id.rl_timeline_voke_3));

        answer(api.deleteTimeline(K, S, post, writer));
        waitFor(() -> detail.lilRemoved.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, detail.rlAvailable.getVisibility());
    }

    // J16 while the page is open: a new lover is counted on the post, whose comment count stays the same.
    @Test
    public void postPageCountsALoverWhileOpen() throws Exception {
        String text = "watch me " + tag;
        long post = otherUserPosts(text);
        for (String lover : new String[]{"liz", "max", "ned", "oto"}) {
            answer(api.loveTimeline(K, S, otherUser(lover), post));
        }
        RecyclerView list = openPost(openTimeline(), text).recyclerTimelineDetail;
        awaitText(list, text, R.id.tv_timeline_loved, "+1");

        answer(api.loveTimeline(K, S, otherUser("pam"), post));
        awaitText(list, text, R.id.tv_timeline_loved, "+2");
    }

    boolean visibleIn(RecyclerView list, String text, int id) {
        return row(list, text).findViewById(id).getVisibility() == View.VISIBLE;
    }

    // J17: a comment from the post's page is cleared from the box and arrives under the post.
    @Test
    public void commentAppearsUnderThePost() throws Exception {
        String text = "comment me " + tag;
        otherUserPosts(text);
        signIn();
        TimelineDetailFragment detail = openPost(openTimeline(), text);

        send(detail.etStartPost, "my comment " + tag);
        assertEquals(home.getUserSession().getUserDetails().get("name"), text(row(detail.recyclerTimelineDetail, "my comment " + tag), R.id.tv_timeline_name));
        assertEquals("", detail.etStartPost.getText().toString());
        awaitText(detail.recyclerTimelineDetail, text, R.id.tv_timeline_comment_label, "1 Comment");
        assertEquals(View.GONE, home.lilLoading.getVisibility());
    }

    // J18: my post goes from the timeline, my comment and my post from the post's page.
    @Test
    public void deleteMyPostsAndComment() throws Exception {
        signIn();
        long me = home.getUserSession().getUserId();
        answer(api.insertTimeline(K, S, me, "delete from list " + tag));
        long post = answer(api.insertTimeline(K, S, me, "delete from page " + tag)).getItems().get(0).getId();
        answer(api.insertTimelineComment(K, S, me, post, "delete comment " + tag));
        TimelineFragment timeline = openTimeline();

        remove(row(timeline.recyclerTimeline, "delete from list " + tag), R.id.lil_remove);
        waitFor(() -> !shown(timeline.recyclerTimeline, "delete from list " + tag));
        assertEquals(null, stored("delete from list " + tag));

        TimelineDetailFragment detail = openPost(timeline, "delete from page " + tag);
        remove(row(detail.recyclerTimelineDetail, "delete comment " + tag), R.id.lil_timeline_remove);
        waitFor(() -> !shown(detail.recyclerTimelineDetail, "delete comment " + tag));
        remove(row(detail.recyclerTimelineDetail, "delete from page " + tag), R.id.lil_timeline_remove);
        waitFor(() -> detail.lilRemoved.getVisibility() == View.VISIBLE);
        assertEquals(null, stored("delete from page " + tag));
    }

    // J19: the lovers strip opens who loved the post, me among them without a follow toggle; a row opens that channel's page.
    @Test
    public void loversListOpensTheLoversChannel() throws Exception {
        String text = "loved by " + tag;
        long post = otherUserPosts(text);
        answer(api.loveTimeline(K, S, otherUser("liz"), post));
        signIn();
        answer(api.loveTimeline(K, S, home.getUserSession().getUserId(), post));
        TimelineDetailFragment detail = openPost(openTimeline(), text);
        row(detail.recyclerTimelineDetail, text).findViewById(R.id.rl_timeline_voke).performClick();
        waitFor(() -> home.getCurrentFragment() instanceof LovedByFragment);
        LovedByFragment lovedBy = (LovedByFragment) home.getCurrentFragment();
        assertEquals(22, home.getCurrentTab());

        waitFor(() -> {
            layout();
            return lovedBy.recyclerLovedBy.getChildCount() == 2;
        });
        LovedByAdapter.lovedByTypeViewHolder me = (LovedByAdapter.lovedByTypeViewHolder) lovedBy.recyclerLovedBy.findViewHolderForAdapterPosition(0);
        LovedByAdapter.lovedByTypeViewHolder lover = (LovedByAdapter.lovedByTypeViewHolder) lovedBy.recyclerLovedBy.findViewHolderForAdapterPosition(1);
        assertEquals(home.getUserSession().getUserDetails().get("name"), me.tvName.getText().toString());
        assertEquals(View.INVISIBLE, me.lilFollow.getVisibility());
        assertEquals("liz", lover.tvName.getText().toString());
        assertEquals(View.VISIBLE, lover.lilFollow.getVisibility());
        lover.rlCard.performClick();
        waitFor(() -> home.getCurrentFragment() instanceof ChannelDetailFragment);
        assertEquals(23, home.getCurrentTab());
        assertEquals("liz", home.getChannelTitle());
    }

    // Signed out, a follow on a lover's channel page (tab 23) asks for sign-in, which then ends with its dialog closed.
    @Test
    public void signingInOnALoversChannelPageClosesTheSignInDialog() throws Exception {
        String text = "lover's page " + tag;
        long post = otherUserPosts(text);
        answer(api.loveTimeline(K, S, otherUser("liz"), post));
        TimelineDetailFragment detail = openPost(openTimeline(), text);
        row(detail.recyclerTimelineDetail, text).findViewById(R.id.rl_timeline_voke).performClick();
        waitFor(() -> home.getCurrentFragment() instanceof LovedByFragment);
        LovedByFragment lovedBy = (LovedByFragment) home.getCurrentFragment();
        waitFor(() -> {
            layout();
            return lovedBy.recyclerLovedBy.getChildCount() == 1;
        });
        ((LovedByAdapter.lovedByTypeViewHolder) lovedBy.recyclerLovedBy.findViewHolderForAdapterPosition(0)).rlCard.performClick();
        waitFor(() -> home.getCurrentFragment() instanceof ChannelDetailFragment);
        ((ChannelDetailFragment) home.getCurrentFragment()).lilFollow.performClick();
        new FireDataUser().ref.setValue(null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogLogin).performClick();
        answerSignIn();
        waitFor(() -> !home.progressDialog.isShowing());
        assertEquals(23, home.getCurrentTab());
    }

    // The text rules of the post box (J14) and the comment box (J17).
    @Test
    public void postAndCommentTextRules() throws Exception {
        signIn();
        TimelineFragment timeline = openTimeline();
        EditText box = startPostBox(timeline);

        send(box, "   ");
        assertEquals("Type something...", ShadowToast.getTextOfLatestToast());
        send(box, "spam http://spam.example/x?y=1 SPAM");
        assertEquals("Type again please...", ShadowToast.getTextOfLatestToast());
        assertEquals("", box.getText().toString());

        String text = "no spamming, see https://x.example/a " + tag + " spam";
        send(box, text);
        send(box, "a second send " + tag);
        row(timeline.recyclerTimeline, "no spamming, see  " + tag + " ");
        assertEquals(null, stored("a second send " + tag));

        TimelineDetailFragment detail = openPost(timeline, "no spamming, see  " + tag + " ");
        send(detail.etStartPost, "");
        assertEquals("Type something...", ShadowToast.getTextOfLatestToast());
        send(detail.etStartPost, "Scam ftp://files.example/f");
        assertEquals("Type again please...", ShadowToast.getTextOfLatestToast());
        assertEquals("", detail.etStartPost.getText().toString());
        send(detail.etStartPost, "scammer? xxx " + tag);
        send(detail.etStartPost, "a second comment " + tag);
        row(detail.recyclerTimelineDetail, "scammer?  " + tag);
        assertFalse(shown(detail.recyclerTimelineDetail, "a second comment " + tag));
    }

    // J13: 25 posts at first and 25 more at the list's end; away from the top, the to-top button and the "new posts" pill.
    @Test
    public void scrollingLoadsMoreAndShowsNewPosts() throws Exception {
        long writer = otherUser("ray");
        for (int i = 0; i < 30; i++) {
            answer(api.insertTimeline(K, S, writer, "post " + i + " " + tag));
        }
        height = 800;
        TimelineFragment timeline = openTimeline();
        row(timeline.recyclerTimeline, "post 29 " + tag);
        assertEquals(26, timeline.timelineModels.size());

        waitFor(() -> {
            timeline.recyclerTimeline.scrollBy(0, 2000);
            layout();
            return timeline.loadLimit == 50;
        });
        assertEquals(View.VISIBLE, timeline.rlToTop.getVisibility());
        waitFor(() -> timeline.timelineModels.size() > 30);

        answer(api.insertTimeline(K, S, writer, "newest " + tag));
        waitFor(() -> timeline.rlNewPost.getVisibility() == View.VISIBLE && !"0".equals(timeline.tvCountNewPost.getText().toString()));
        assertTrue(timeline.rlNewPost.findViewById(R.id.text_view_count_new_post) == timeline.tvCountNewPost); // the pill shows the count
        timeline.rlNewPost.performClick();
        waitFor(() -> timeline.rlNewPost.getVisibility() == View.GONE);
        waitFor(() -> shown(timeline.recyclerTimeline, "newest " + tag));
    }

    // J15 from the post's page: a guest's heart there is done after sign-in too (the page over the timeline is told).
    @Test
    public void loveOnThePostPageAfterSignIn() throws Exception {
        String text = "love on page " + tag;
        otherUserPosts(text);
        TimelineDetailFragment detail = openPost(openTimeline(), text);
        row(detail.recyclerTimelineDetail, text).findViewById(R.id.rl_timeline_loved).performClick();

        new FireDataUser().ref.setValue(null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogLogin).performClick();
        answerSignIn();
        waitFor(() -> visibleIn(detail.recyclerTimelineDetail, text, R.id.rl_timeline_voke_1));
        assertTrue(stored(text).isLoved());
        assertEquals(View.GONE, detail.rlLoginPost.getVisibility());
    }
}
