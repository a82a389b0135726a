/*
 * Drives MainActivity under Robolectric through its chatbox feed tab and a post's page, then
 * checks both what the screen shows and what the actions wrote to the database. Each test runs
 * setUp first, which calls Start.host and signs out of both FirebaseAuth and Google sign-in. It
 * then calls start, which builds the activity, optionally signs in and opens the feed tab, and
 * acts through clicks and keyboard send actions; closeScreens calls Start.close afterwards. All
 * helpers read the single main field, so they always refer to whichever fragment is current. Texts
 * and channel ids get nanoTime suffixes so rows left by earlier tests in the same run never match.
 */
package unnamed;

import static co.renlezo.youtubesubscribers.Start.idle;
import static co.renlezo.youtubesubscribers.Start.row;
import static co.renlezo.youtubesubscribers.Start.text;
import static co.renlezo.youtubesubscribers.Start.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import co.renlezo.youtubesubscribers.R;
import co.renlezo.youtubesubscribers.Start;
import co.renlezo.youtubesubscribers.activities.MainActivity;
import co.renlezo.youtubesubscribers.models.cards.ChatboxModel;
import co.renlezo.youtubesubscribers.models.firebase.FireData;
import co.renlezo.youtubesubscribers.models.firebase.FireDataChannelBase;
import co.renlezo.youtubesubscribers.models.firebase.FireDataChatboxBase;

import com.google.android.gms.auth.api.Auth;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The chatbox jobs (J11–J17) through MainActivity's chatbox tab, its post page and the Firebase stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChatboxJobsTest {

    /**
     * Runs after every test, including failing ones, and pairs with the Start.host call in setUp.
     */
    @After
    public void closeScreens() throws Exception {
        Start.close();
    }

    /**
     * Only start assigns this field, so every helper below needs start to have run first in the
     * same test.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        Start.host();
        // The stand-ins' sign-in lasts for the JVM: every test starts signed out.
        FirebaseAuth.getInstance().signOut();
        Auth.GoogleSignInApi.signOut(null);
    }

    /**
     * Signing in happens before the upload tab is clicked, so the feed fragment is created with
     * the signed-in state already in place. The tests rely on that tab being ChatboxFragment2, the
     * feed, while openPage switches to ChatboxFragment.
     */
    private void start(boolean signIn) throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1600);
        if (signIn) {
            main.findViewById(R.id.sign_in_button).performClick();
            completeSignIn();
        }
        main.findViewById(R.id.upload_tab).performClick();
        idle(1600);
    }

    /** The sign-in screen answers with its own intent and OK; waits until the session and user model are set. */
    private void completeSignIn() throws Exception {
        Intent signIn = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(signIn, Activity.RESULT_OK, signIn);
        // Both conditions are needed because me() and the name assertions read getUserModel, which
        // can still be null once isLoggedIn is already true.
        waitFor(() -> main.session.isLoggedIn() && main.getUserModel() != null);
        idle(1600);
    }

    /**
     * The signed-in channel id is the per-user key segment in the chatbox_user, loved_user,
     * comment_user and histories_base paths checked below. It throws NullPointerException when no
     * one is signed in.
     */
    private String me() {
        return main.getUserModel().getChannel_id();
    }

    /**
     * This follows the current fragment, so after openPage it returns the post page rather than
     * the feed.
     */
    private View screen() {
        return main.getCurrentFragmentInstance().getView();
    }

    /**
     * Firing IME_ACTION_SEND goes through the field's editor-action listener, the same path as the
     * keyboard's send key. The cast fails for any view that is not an EditText.
     */
    private static void send(View field, String text) throws Exception {
        ((EditText) field).setText(text);
        ((EditText) field).onEditorAction(EditorInfo.IME_ACTION_SEND);
        idle(1600);
    }

    /** Posts from the feed's header field. */
    private void post(String text) throws Exception {
        send(screen().findViewById(R.id.chatbox_header_search_input), text);
    }

    /**
     * Reads the feed adapter's items rather than the RecyclerView, so items without a bound row
     * count too. The tests treat index 0 as something other than a post and expect the newest post
     * at index 1. It throws ClassCastException while a post page is current.
     */
    private List<String> feedPosts() {
        List<String> posts = new ArrayList<>();
        for (ChatboxModel item : ((ChatboxFragment2) main.getCurrentFragmentInstance()).chatAdapter.items) {
            posts.add(item.getPost());
        }
        return posts;
    }

    /**
     * Matches on the exact post text and returns the first hit, or null when nothing matches.
     */
    private ChatboxModel feedItem(String post) {
        for (ChatboxModel item : ((ChatboxFragment2) main.getCurrentFragmentInstance()).chatAdapter.items) {
            if (post.equals(item.getPost())) return item;
        }
        return null;
    }

    /**
     * Both row lookups return null when no row shows the text;
     * deletingMyCommentRemovesItEverywhere relies on that.
     */
    private View feedRow(String post) {
        return row((RecyclerView) screen().findViewById(R.id.list), post);
    }

    private View pageRow(String post) {
        return row((RecyclerView) screen().findViewById(R.id.chatbox_list), post);
    }

    /** Opens a feed post's page through its comment button. */
    private void openPage(String post) throws Exception {
        feedRow(post).findViewById(R.id.chatbox_item_comment_button).performClick();
        idle(1600);
        assertTrue(main.getCurrentFragmentInstance() instanceof ChatboxFragment);
    }

    /**
     * The remove control must open a dialog. ShadowDialog.getLatestDialog returns the most recent
     * one, so no other dialog may open between the click and the lookup.
     */
    private static void confirmDelete(View removeButton) throws Exception {
        removeButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btnDialogDelete).performClick();
        idle(1600);
    }

    /**
     * The one-element array lets the anonymous listener hand the snapshot out. The method returns
     * null if, after the main looper is idled, onDataChange has not been called, including when
     * onCancelled fired instead.
     */
    static DataSnapshot read(String path) throws Exception {
        final DataSnapshot[] out = new DataSnapshot[1];
        FireData.getRefDatabase().child(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                out[0] = snapshot;
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return out[0];
    }

    /**
     * For example, unique("love me") gives "love me " followed by the current nanoTime, so texts
     * from repeated runs within one JVM stay distinct.
     */
    private static String unique(String text) {
        return text + " " + System.nanoTime();
    }

    @Test
    public void feedListsPostsNewestFirstWithChannelNamesAndFollowsChangesLive() throws Exception {
        String other = "UCfeed" + System.nanoTime();
        long now = System.currentTimeMillis();
        // posts of earlier tests, made within the last second, would sort above these
        new FireDataChatboxBase().ref.setValue(null);
        new FireDataChannelBase().writeChannelBaseAdd(other, "Feed Channel", "");
        FireDataChatboxBase posts = new FireDataChatboxBase();
        // The timestamps are now-3000, now-2000 and now-1000. Post b is removed before the
        // activity starts, so the feed must never show it, and c is the newest visible post.
        posts.writeChatboxBaseAdd(other, other + "a", "older words", now - 3000, null);
        posts.writeChatboxBaseAdd(other, other + "b", "removed words", now - 2000, null);
        posts.writeChatboxBaseRemove(other + "b", null);
        posts.writeChatboxBaseAdd(other, other + "c", "newer words", now - 1000, null);

        start(false);
        assertTrue(main.getCurrentFragmentInstance() instanceof ChatboxFragment2);
        List<String> shown = feedPosts();
        // A result greater than 0 also proves the post is listed at all, since indexOf returns -1
        // when it is missing.
        assertTrue(shown.indexOf("newer words") > 0);
        assertTrue(shown.indexOf("newer words") < shown.indexOf("older words"));
        assertFalse(shown.contains("removed words"));
        assertEquals("Feed Channel", feedItem("newer words").getName());
        feedRow("newer words").findViewById(R.id.chatbox_item_channel_layout).performClick();
        // The feed's channel link opens app_url followed by the channel id.
        assertEquals(main.getString(R.string.app_url) + other, shadowOf(main).getNextStartedActivity().getDataString());

        // These writes happen after the feed is shown, so the counts and the removal of post a
        // must reach the open list through live updates.
        posts.writeChatboxBaseAddLovedBy(other + "c", "UCfan", now, null);
        posts.writeChatboxBaseAddCommentBy(other + "c", "UCfan", "c1", "hi", now, null);
        posts.writeChatboxBaseRemove(other + "a", null);
        idle(1600);
        assertEquals("1", feedItem("newer words").getLovedCount());
        assertEquals("1", feedItem("newer words").getCommentCount());
        assertFalse(feedPosts().contains("older words"));
    }

    @Test
    public void feedChannelLinkOpensWhenTheAdDueIsNotLoaded() throws Exception {
        String other = "UClink" + System.nanoTime();
        new FireDataChannelBase().writeChannelBaseAdd(other, "Link Channel", "");
        new FireDataChatboxBase().writeChatboxBaseAdd(other, other + "a", "link words", System.currentTimeMillis(), null);
        start(false);
        // the 17th channel link is due for an ad, and the stand-in never loads one
        new SessionManager(main).setClickCount(16);

        // Even when the click count makes an ad due, the channel link must still start its view
        // intent.
        feedRow("link words").findViewById(R.id.chatbox_item_channel_layout).performClick();
        assertEquals(main.getString(R.string.app_url) + other, shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void signedInPostIsStoredAndShownOnTopOfTheFeed() throws Exception {
        start(true);
        String text = unique("first post");
        // A link is appended after a space. The stored and shown text is expected to equal text
        // exactly, so both the link and the trailing space are stripped.
        post(text + " https://example.com/watch?v=1");

        assertEquals("Send post success", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(screen(), R.id.chatbox_header_search_input));
        assertEquals(text, feedPosts().get(1));
        assertNotNull(feedRow(text));
        ChatboxModel item = feedItem(text);
        assertEquals(main.getUserModel().getTitle(), item.getName());

        // Checks every record a new post writes: the base entry with owner, message, is_exist true
        // and a positive created_date, the per-user index, the channel's title and one history
        // entry.
        DataSnapshot stored = read("chatbox_base/" + item.getKey());
        assertEquals(me(), stored.child("channel_id").getValue(String.class));
        assertEquals(text, stored.child("message").getValue(String.class));
        assertTrue(stored.child("is_exist").getValue(Boolean.class));
        assertTrue(stored.child("created_date").getValue(Long.class) > 0);
        assertTrue(read("chatbox_user/" + me() + "/" + item.getKey()).exists());
        assertEquals(main.getUserModel().getTitle(), read("channel_base/" + me() + "/title").getValue(String.class));
        // One history child after creating the post; deleting it adds a second one, as checked in
        // the delete test.
        assertEquals(1, read("histories_base/chatbox/" + me() + "/" + item.getKey()).getChildrenCount());
    }

    @Test
    public void guestSeesALoginPromptWhoseLoginOpensThePostBox() throws Exception {
        start(false);
        View prompt = screen().findViewById(R.id.home_header_login_prompt);
        assertEquals(View.VISIBLE, prompt.getVisibility());
        assertEquals(View.GONE, screen().findViewById(R.id.chatbox_header_post_container).getVisibility());

        // The login dialog must close when its button is clicked, before the sign-in result
        // arrives.
        prompt.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btnDialogLogin).performClick();
        assertFalse(dialog.isShowing());
        completeSignIn();

        // The same prompt view is reused after sign-in, and it must hide while the post box
        // appears with the logged-in hint.
        assertEquals(View.GONE, prompt.getVisibility());
        assertEquals(View.VISIBLE, screen().findViewById(R.id.chatbox_header_post_container).getVisibility());
        assertEquals(main.getString(R.string.chatbox_header_hint_login),
                ((EditText) screen().findViewById(R.id.chatbox_header_search_input)).getHint().toString());
    }

    @Test
    public void postsAndCommentsAreCleanedOfLinksAndBannedWords() throws Exception {
        start(true);
        View field = screen().findViewById(R.id.chatbox_header_search_input);
        // Whitespace only gives "Type something...".
        send(field, "   ");
        assertEquals("Type something...", ShadowToast.getTextOfLatestToast());
        // Text made only of banned words, matched regardless of case since "SPAM" is rejected,
        // gives "Type again please..." and clears the field. A lone link behaves the same way.
        send(field, "SPAM scam");
        assertEquals("Type again please...", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) field).getText().toString());
        send(field, "http://example.com/only-a-link");
        assertEquals("Type again please...", ShadowToast.getTextOfLatestToast());
        String text = unique("great spam video spammer");
        send(field, text);
        assertEquals("Send post success", ShadowToast.getTextOfLatestToast());
        // Only the standalone word is removed, leaving two spaces. For example, "great spam video
        // spammer 123" becomes "great  video spammer 123", so "spammer" survives.
        String cleaned = text.replace(" spam ", "  ");
        assertEquals(cleaned, feedPosts().get(1));

        openPage(cleaned);
        View message = screen().findViewById(R.id.message_edit);
        send(message, " ");
        assertEquals("Type something...", ShadowToast.getTextOfLatestToast());
        // Comments follow the same rules: a banned word plus a link leaves nothing and is
        // rejected, while "nice" plus a banned word and a link still posts.
        send(message, "porn https://example.com/x");
        assertEquals("Type again please...", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) message).getText().toString());
        send(message, "nice Sex https://example.com/x");
        assertEquals("Send post success", ShadowToast.getTextOfLatestToast());
        assertNotNull(pageRow("nice "));
    }

    @Test
    public void deletingMyPostHidesItFromTheFeedAndLocksItsPage() throws Exception {
        start(true);
        String fromFeed = unique("delete from feed");
        String fromPage = unique("delete from page");
        post(fromFeed);
        post(fromPage);
        String feedKey = feedItem(fromFeed).getKey();
        String pageKey = feedItem(fromPage).getKey();

        View row = feedRow(fromFeed);
        // Only the user's own posts show the owner icon, and on those the action layout acts as
        // the remove control.
        assertEquals(View.VISIBLE, row.findViewById(R.id.chatbox_item_owner_icon).getVisibility());
        confirmDelete(row.findViewById(R.id.chatbox_item_action_layout));
        assertFalse(feedPosts().contains(fromFeed));
        // Deleting a post is soft: is_exist turns false and the message is kept. The user's index
        // entry is removed, and history now has two children, one for creation and one for
        // deletion.
        assertFalse(read("chatbox_base/" + feedKey + "/is_exist").getValue(Boolean.class));
        assertEquals(fromFeed, read("chatbox_base/" + feedKey + "/message").getValue(String.class));
        assertFalse(read("chatbox_user/" + me() + "/" + feedKey).exists());
        assertEquals(2, read("histories_base/chatbox/" + me() + "/" + feedKey).getChildrenCount());

        openPage(fromPage);
        // While the post exists the bottom_layout_two view is hidden. After the post is deleted
        // from its page, that view appears and the hint is hidden.
        assertEquals(View.GONE, screen().findViewById(R.id.bottom_layout_two).getVisibility());
        confirmDelete(pageRow(fromPage).findViewById(R.id.remove_button));
        assertFalse(read("chatbox_base/" + pageKey + "/is_exist").getValue(Boolean.class));
        assertFalse(read("chatbox_user/" + me() + "/" + pageKey).exists());
        assertEquals(View.VISIBLE, screen().findViewById(R.id.bottom_layout_two).getVisibility());
        assertEquals(View.GONE, screen().findViewById(R.id.hint_layout).getVisibility());

        // Going back to the feed must show the list without the post deleted on the page.
        main.onBackPressed();
        idle(1600);
        assertFalse(feedPosts().contains(fromPage));
    }

    @Test
    public void aPostAfterTheOnlyPostWasDeletedIsShown() throws Exception {
        // Empties chatbox_base so the one post is the whole feed. This covers posting into a feed
        // that became empty after a delete.
        new FireDataChatboxBase().ref.setValue(null);
        start(true);
        String only = unique("only post");
        post(only);
        confirmDelete(feedRow(only).findViewById(R.id.chatbox_item_action_layout));
        assertFalse(feedPosts().contains(only));

        String next = unique("next post");
        post(next);
        assertNotNull(feedRow(next));
    }

    @Test
    public void loveInTheFeedAndUnloveOnThePostPage() throws Exception {
        start(true);
        String text = unique("love me");
        post(text);
        String key = feedItem(text).getKey();

        View row = feedRow(text);
        // Right after the click the icon is selected, the count reads "1" and the button is
        // disabled. It is enabled again only after the idle, which stops repeated taps.
        row.findViewById(R.id.chatbox_item_loved_button).performClick();
        assertTrue(row.findViewById(R.id.chatbox_item_loved_icon).isSelected());
        assertEquals("1", text(row, R.id.chatbox_item_loved_count));
        assertFalse(row.findViewById(R.id.chatbox_item_loved_button).isEnabled());
        idle(1600);
        assertTrue(row.findViewById(R.id.chatbox_item_loved_button).isEnabled());
        assertTrue(read("chatbox_base/" + key + "/loved_by/" + me()).exists());
        assertTrue(read("loved_user/" + me() + "/" + key).exists());
        // A love is written in three places: the post's loved_by map, loved_user and loved_base.
        assertTrue(read("loved_base/" + key + "/" + me()).exists());

        openPage(text);
        View page = pageRow(text);
        assertTrue(page.findViewById(R.id.icon_love).isSelected());
        // With one lover the first preview row shows; unloving must hide it and remove all three
        // love records, leaving two history children.
        assertEquals(View.VISIBLE, page.findViewById(R.id.chatbox_preview_row_1).getVisibility());
        page.findViewById(R.id.love_button).performClick();
        idle(1600);
        assertFalse(page.findViewById(R.id.icon_love).isSelected());
        assertTrue(page.findViewById(R.id.love_button).isEnabled());
        assertEquals(View.GONE, page.findViewById(R.id.chatbox_preview_row_1).getVisibility());
        assertFalse(read("chatbox_base/" + key + "/loved_by").exists());
        assertFalse(read("loved_user/" + me() + "/" + key).exists());
        assertFalse(read("loved_base/" + key).exists());
        assertEquals(2, read("histories_base/loved/" + me() + "/" + key).getChildrenCount());

        main.onBackPressed();
        idle(1600);
        // The feed item reads "0" after going back, so the page's unlove must reach the feed.
        assertEquals("0", feedItem(text).getLovedCount());
    }

    @Test
    public void postPageShowsThePostItsCommentsNewestFirstAndItsLovers() throws Exception {
        String owner = "UCowner" + System.nanoTime();
        String fan = "UCfan" + System.nanoTime();
        String key = owner + "p";
        long now = System.currentTimeMillis();
        new FireDataChannelBase().writeChannelBaseAdd(owner, "Post Owner", "");
        new FireDataChannelBase().writeChannelBaseAdd(fan, "Fan", "");
        FireDataChatboxBase posts = new FireDataChatboxBase();
        posts.writeChatboxBaseAdd(owner, key, "read me", now, null);
        posts.writeChatboxBaseAddCommentBy(key, fan, "c1", "first comment", now + 1, null);
        posts.writeChatboxBaseAddCommentBy(key, fan, "c2", "second comment", now + 2, null);
        // Five distinct lovers, fan0 to fan4, with timestamps now to now+4.
        for (int i = 0; i < 5; i++) posts.writeChatboxBaseAddLovedBy(key, fan + i, now + i, null);

        start(true);
        openPage("read me");
        assertEquals(6, main.getState());
        List<ChatboxModel> rows = ((ChatboxFragment) main.getCurrentFragmentInstance()).adapter.chatboxList;
        // The post comes first, then its comments newest first: c2 at now+2 comes before c1 at
        // now+1.
        assertEquals(3, rows.size());
        assertEquals("read me", rows.get(0).getPost());
        assertEquals("Post Owner", rows.get(0).getName());
        assertEquals("second comment", rows.get(1).getPost());
        assertEquals("Fan", rows.get(1).getName());
        assertEquals("first comment", rows.get(2).getPost());

        View page = pageRow("read me");
        assertEquals("2 Comments", text(page, R.id.comment_count_text));
        // Five lovers fill three preview rows and leave 5 - 3 = 2 for the "+2" label.
        assertEquals(View.VISIBLE, page.findViewById(R.id.chatbox_preview_row_3).getVisibility());
        assertEquals("+2", text(page, R.id.chatbox_extra_count));
        // The remove control stays hidden on a comment by another channel, and a post with
        // comments keeps the input hint visible.
        assertEquals(View.GONE, pageRow("second comment").findViewById(R.id.chatbox_remove).getVisibility());
        assertEquals(View.VISIBLE, screen().findViewById(R.id.hint_layout).getVisibility());
        assertEquals(main.getString(R.string.press_keyboard), ((EditText) screen().findViewById(R.id.message_edit)).getHint().toString());
        page.findViewById(R.id.hyper_link_layout).performClick();
        // Unlike the feed's channel link, the page's link opens youtube_url followed by the owner
        // id.
        assertEquals(main.getString(R.string.youtube_url) + owner, shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void guestOnAPostPageSignsInFromTheInputAndThenComments() throws Exception {
        String owner = "UCowner" + System.nanoTime();
        new FireDataChannelBase().writeChannelBaseAdd(owner, "Post Owner", "");
        new FireDataChatboxBase().writeChatboxBaseAdd(owner, owner + "p", "guest reads me", System.currentTimeMillis(), null);
        start(false);
        openPage("guest reads me");
        assertEquals(View.VISIBLE, screen().findViewById(R.id.guest_layout).getVisibility());
        assertEquals(main.getString(R.string.want_to_chat), ((EditText) screen().findViewById(R.id.message_edit)).getHint().toString());

        // Signing in from the page must keep the post page current and switch its input from the
        // guest layout to the user layout.
        screen().findViewById(R.id.guest_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogLogin).performClick();
        completeSignIn();
        assertTrue(main.getCurrentFragmentInstance() instanceof ChatboxFragment);
        assertEquals(View.GONE, screen().findViewById(R.id.guest_layout).getVisibility());
        assertEquals(View.VISIBLE, screen().findViewById(R.id.user_layout).getVisibility());
        send(screen().findViewById(R.id.message_edit), "guest no more");
        assertEquals("Send post success", ShadowToast.getTextOfLatestToast());
        assertNotNull(pageRow("guest no more"));
    }

    @Test
    public void commentIsStoredAndShownUnderThePost() throws Exception {
        start(true);
        String text = unique("comment on me");
        post(text);
        String key = feedItem(text).getKey();
        openPage(text);

        EditText message = screen().findViewById(R.id.message_edit);
        send(message, "my comment");
        assertEquals("Send post success", ShadowToast.getTextOfLatestToast());
        assertEquals("", message.getText().toString());
        assertNotNull(pageRow("my comment"));
        // With a single comment the label is singular, "1 Comment".
        assertEquals("1 Comment", text(pageRow(text), R.id.comment_count_text));

        // Index 0 of chatboxList is the post itself, so the new comment is at index 1.
        String comment = ((ChatboxFragment) main.getCurrentFragmentInstance()).adapter.chatboxList.get(1).getKeyComment();
        DataSnapshot stored = read("chatbox_base/" + key + "/comment_by/" + comment);
        assertEquals(me(), stored.child("channel_id").getValue(String.class));
        assertEquals("my comment", stored.child("message").getValue(String.class));
        // A comment is stored under the post's comment_by, under comment_base by post key and
        // under comment_user by user and post key, with one history child.
        assertEquals(me(), read("comment_base/" + key + "/" + comment + "/channel_id").getValue(String.class));
        assertEquals("my comment", read("comment_user/" + me() + "/" + key + "/" + comment + "/message").getValue(String.class));
        assertEquals(1, read("histories_base/comment/" + me() + "/" + key + "/" + comment).getChildrenCount());
    }

    /**
     * Unlike a post, a deleted comment is removed outright from comment_by, comment_base and
     * comment_user. Only its history, now with two children, remains, and the count label reads
     * "No comments yet".
     */
    @Test
    public void deletingMyCommentRemovesItEverywhere() throws Exception {
        start(true);
        String text = unique("comment then delete");
        post(text);
        String key = feedItem(text).getKey();
        openPage(text);
        send(screen().findViewById(R.id.message_edit), "short lived");
        String comment = ((ChatboxFragment) main.getCurrentFragmentInstance()).adapter.chatboxList.get(1).getKeyComment();

        View row = pageRow("short lived");
        assertEquals(View.VISIBLE, row.findViewById(R.id.chatbox_remove).getVisibility());
        confirmDelete(row.findViewById(R.id.remove_button));
        assertEquals(null, pageRow("short lived"));
        assertEquals("No comments yet", text(pageRow(text), R.id.comment_count_text));
        assertFalse(read("chatbox_base/" + key + "/comment_by").exists());
        assertFalse(read("comment_base/" + key).exists());
        assertFalse(read("comment_user/" + me() + "/" + key).exists());
        assertEquals(2, read("histories_base/comment/" + me() + "/" + key + "/" + comment).getChildrenCount());
    }
}
