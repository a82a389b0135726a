package co.renlezo.youtubesubscribers.v2.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import co.renlezo.youtubesubscribers.R;
import co.renlezo.youtubesubscribers.Start;
import co.renlezo.youtubesubscribers.models.cards.TimelineModel;
import co.renlezo.youtubesubscribers.models.firebase.FireDataUser;
import co.renlezo.youtubesubscribers.models.sepuluh.timeline.list.TimelineListItems;
import co.renlezo.youtubesubscribers.v2.activities.HomeActivity;
import co.renlezo.youtubesubscribers.v2.adapters.LovedByAdapter;
import co.renlezo.youtubesubscribers.v2.adapters.TimelineAdapter;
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

    static final String K = "k", S = "s";

    HomeActivity home;
    UploadService api;
    String tag = UUID.randomUUID().toString().substring(0, 8);

    @Before
    public void start() throws Exception {
        Start.host();
        api = ApiClient.getClient().create(UploadService.class);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** Runs the main looper (and the screens' polls) until the condition holds, at most 10 s. */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    static <T> T answer(ApiCall<T> call) throws InterruptedException {
        List<T> body = new ArrayList<>();
        call.enqueue(new ApiCallback<T>() {
            public void onResponse(ApiCall<T> call, ApiResponse<T> response) {
                body.add(response.body());
            }

            public void onFailure(ApiCall<T> call, Throwable t) {
                throw new AssertionError(t);
            }
        });
        await(() -> !body.isEmpty());
        return body.get(0);
    }

    /** Another user, signed up through the app's own client; returns their id. */
    long otherUser(String name) throws InterruptedException {
        long id = answer(api.insertOrUpdateUser(K, S, UUID.randomUUID().toString(), "google.com", name, name + "@mail.example", "")).getItems().get(0).getId();
        answer(api.insertOrUpdateChannel(K, S, "", "" + id, name, "", "", "UC-" + name + id, 10, 2, 300, 4));
        return id;
    }

    long otherUserPosts(String content) throws InterruptedException {
        return answer(api.insertTimeline(K, S, otherUser("ola"), content)).getItems().get(0).getId();
    }

    /** The post as the server gives it to me. */
    TimelineListItems stored(String content) throws InterruptedException {
        for (TimelineListItems item : answer(api.listTimeline(K, S, home.getUserSession().getUserId(), 1000)).getItems()) {
            if (content.equals(item.getContent())) {
                return item;
            }
        }
        return null;
    }

    /** Signs in as the app does: the sign-in screen answers OK with its own intent. */
    void answerSignIn() throws InterruptedException {
        Intent signIn = shadowOf(home).getNextStartedActivityForResult().intent;
        shadowOf(home).receiveResult(signIn, Activity.RESULT_OK, signIn);
        await(() -> home.getUserSession().isLoggedIn() && home.getUserSession().getUserId() != 0);
    }

    void signIn() throws InterruptedException {
        new FireDataUser().ref.setValue(null); // a first sign-in in this JVM: no token kept from an earlier test
        home.findViewById(R.id.rlLogin).performClick();
        answerSignIn();
    }

    TimelineFragment openTimeline() throws InterruptedException {
        home.findViewById(R.id.tvTimeline).performClick();
        await(() -> home.getCurrentFragment() instanceof TimelineFragment);
        return (TimelineFragment) home.getCurrentFragment();
    }

    /** The row of the list showing the post with this text, once the poll has brought it. */
    View row(RecyclerView list, String content) throws InterruptedException {
        View[] found = new View[1];
        await(() -> {
            layout();
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView post = list.getChildAt(i).findViewById(list.getId() == R.id.recycler_timeline ? R.id.tv_post : R.id.tv_timeline_post);
                if (post != null && post.getText().toString().equals(content)) {
                    found[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    boolean shown(RecyclerView list, String content) {
        layout();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView post = list.getChildAt(i).findViewById(list.getId() == R.id.recycler_timeline ? R.id.tv_post : R.id.tv_timeline_post);
            if (post != null && post.getText().toString().equals(content)) {
                return true;
            }
        }
        return false;
    }

    void layout() {
        View decor = home.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 4000);
    }

    static void send(EditText box, String text) {
        box.setText(text);
        box.onEditorAction(EditorInfo.IME_ACTION_SEND);
    }

    EditText startPostBox(TimelineFragment timeline) throws InterruptedException {
        await(() -> timeline.adapter.startPostHolder != null);
        return timeline.adapter.startPostHolder.etStartPost;
    }

    // J13: a guest sees the server's posts, with the box that offers sign-in.
    @Test
    public void timelineShowsTheServersPosts() throws Exception {
        otherUserPosts("first post " + tag);
        TimelineFragment timeline = openTimeline();

        View row = row(timeline.recyclerTimeline, "first post " + tag);
        assertEquals("ola", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("just now", ((TextView) row.findViewById(R.id.tv_time)).getText().toString());
        assertEquals("0", ((TextView) row.findViewById(R.id.tv_loved)).getText().toString());
        assertEquals("0", ((TextView) row.findViewById(R.id.tv_comment)).getText().toString());
        assertEquals(View.VISIBLE, timeline.adapter.startPostHolder.rlLoginPost.getVisibility());
        assertEquals(View.GONE, timeline.rlFirstLoad.getVisibility());
    }

    // J14: a signed-in user posts from the box; it is cleared and the post arrives with the poll.
    @Test
    public void postAppearsOnTheTimeline() throws Exception {
        signIn();
        TimelineFragment timeline = openTimeline();
        EditText box = startPostBox(timeline);

        send(box, "hello world " + tag);
        View row = row(timeline.recyclerTimeline, "hello world " + tag);
        assertEquals("", box.getText().toString());
        assertEquals(home.getUserSession().getUserDetails().get("name"), ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_remove).getVisibility());
    }
}
