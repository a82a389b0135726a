/*
 * Drives HomeActivity's notification and messaging screens under Robolectric against a back end
 * reached through the app's own UploadService client. Each test first seeds users, follows, posts
 * and messages with direct client calls, then builds the activity, clicks through to a fragment
 * and waits for its polled list to show a row containing a given text. Assertions check the screen
 * (current fragment, tab number, row holder type, toasts, visibility) and also the server's state,
 * read back through the same client. setUp must run before any request because k and s go with
 * every call, and tearDown closes the screen so its polling stops.
 */
package co.renlezo.youtubesubscribers.v2.fragments;

import static co.renlezo.youtubesubscribers.Start.idle;
import static co.renlezo.youtubesubscribers.Start.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.RecyclerView;

import co.renlezo.youtubesubscribers.Start;
import co.renlezo.youtubesubscribers.models.sepuluh.messages.MessagesListItems;
import co.renlezo.youtubesubscribers.models.sepuluh.notification.NotificationItems;
import co.renlezo.youtubesubscribers.v2.activities.HomeActivity;
import co.renlezo.youtubesubscribers.v2.adapters.DetailMessagesAdapter;
import co.renlezo.youtubesubscribers.v2.adapters.MessagesAdapter;
import co.renlezo.youtubesubscribers.v2.adapters.NewMessagesAdapter;
import co.renlezo.youtubesubscribers.v2.adapters.NotificationsAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.UUID;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.AppUtils;
import unnamed.SessionManager;
import unnamed.UploadService;

/** J20–J24: notifications, inbox, new message, conversation, delete, through HomeActivity's screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MessagesNotificationsTest {

    /**
     * Created in setUp from ApiClient; every helper and test uses it both to seed data and to read
     * results back.
     */
    private UploadService upload;
    /**
     * The encoded package name and the encoded signing signature, computed once per test and
     * passed as the first two arguments of every UploadService request.
     */
    private String k, s;

    @Before
    public void setUp() throws Exception {
        Start.host();
        upload = ApiClient.getClient().create(UploadService.class);
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        k = AppUtils.encode(pkg);
        // The signature is read from the package manager for the same package and encoded the same
        // way as the package name.
        s = AppUtils.encode(AppUtils.getSignature(RuntimeEnvironment.getApplication().getPackageManager(), pkg));
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void j20FollowNotificationOpensTheChannelAndIsMarkedRead() throws Exception {
        // signIn also stores this id in myId, which the lambda on the waitFor below reads.
        long me = signIn("Mia");
        long other = member("Otto");
        // The first id is the follower and the second the followed channel, as the string form
        // shows, so Otto follows Mia and Mia gets the notification named in the row text.
        call(upload.followChannel(k, s, other, "" + me));

        HomeActivity home = home();
        home.tvNotifications.performClick();
        NotificationsFragment notifications = current(home, NotificationsFragment.class);
        // The row is waited for until the list's poll brings it; ivTimeIsOpen must be visible
        // before the tap, and the tap is then expected to set the server's open flag to 1.
        NotificationsAdapter.notificationTypeViewHolder row = row(notifications.recyclerNotifications, "Otto followed your channel");
        assertEquals(View.VISIBLE, row.ivTimeIsOpen.getVisibility());

        // Tapping a follow notification opens the follower's channel page; idle lets the fragment
        // change and its loads settle.
        row.rlCard.performClick();
        idle(400);
        assertTrue(current(home, ChannelDetailFragment.class) != null);
        assertEquals(15, home.getCurrentTab());
        assertEquals("Otto", home.channelTitle);
        // Polled because marking a note read is an asynchronous server request; get(0) is the only
        // notification this freshly made user has.
        waitFor(() -> notes(myId).get(0).getOpen() == 1);

        // Back from the channel page returns to the notifications list and its tab number.
        home.onBackPressed();
        idle(400);
        assertEquals(7, home.getCurrentTab());
        assertTrue(current(home, NotificationsFragment.class) != null);
    }

    @Test
    public void j21InboxShowsTheConversationAndOpensIt() throws Exception {
        long me = signIn("Ina");
        long other = member("Olaf");
        // Olaf sends to Ina, so Ina's inbox holds one conversation with one message.
        call(upload.insertMessage(k, s, other, me, "hello Ina"));

        HomeActivity home = home();
        home.tvMessages.performClick();
        MessagesAdapter.messagesUserTypeViewHolder row = row(current(home, MessagesFragment.class).recyclerMessages, "hello Ina");
        assertEquals("Olaf", row.tvName.getText().toString());
        assertEquals("1", row.tvMessagesCount.getText().toString());

        row.rlCard.performClick();
        // A message from the other person is expected in the left-side bubble holder.
        Object bubble = row(current(home, DetailMessageFragment.class).recyclerDetailMessage, "hello Ina");
        assertEquals(18, home.getCurrentTab());
        assertTrue(bubble instanceof DetailMessagesAdapter.messagesLeftTypeViewHolder);
    }

    @Test
    public void j22NewMessageListsMyFollowingAndBackReturnsToTheInbox() throws Exception {
        long me = signIn("Nora");
        long other = member("Nils");
        // Nora follows Nils, and the new-message screen lists channels she follows, so Nils
        // appears there.
        call(upload.followChannel(k, s, me, "" + other));

        HomeActivity home = home();
        home.tvMessages.performClick();
        current(home, MessagesFragment.class);
        home.lilNew.performClick();
        NewMessagesAdapter.messagesUserTypeViewHolder row = row(current(home, NewMessageFragment.class).recyclerNewMessage, "Nils");
        row.rlCard.performClick();
        current(home, DetailMessageFragment.class);
        // Opening a conversation from the new-message list sets getMessageId to the partner's user
        // id.
        assertEquals(other, home.getMessageId());
        assertEquals(18, home.getCurrentTab());

        // Back skips the new-message list and lands on the inbox.
        home.onBackPressed();
        idle(400);
        assertEquals(8, home.getCurrentTab());
        assertTrue(current(home, MessagesFragment.class) != null);
    }

    @Test
    public void j23SentMessageShowsOnTheRightAndInTheInbox() throws Exception {
        long me = signIn("Cleo");
        long other = member("Carl");
        call(upload.insertMessage(k, s, other, me, "hi Cleo"));

        HomeActivity home = home();
        DetailMessageFragment chat = openConversation(home, "hi Cleo");
        // The link is expected to be removed before sending: the row is found by the text in front
        // of it, and the server copy must equal that text exactly, without the trailing space.
        send(chat, "hi Carl, see https://example.com/x");
        Object bubble = row(chat.recyclerDetailMessage, "hi Carl, see");
        // Your own message uses the right-side bubble holder; the box is cleared and the loading
        // overlay hidden after sending.
        assertTrue(bubble instanceof DetailMessagesAdapter.messagesRightTypeViewHolder);
        assertEquals("", chat.etMessageForm.getText().toString());
        assertEquals(View.GONE, home.lilLoading.getVisibility());

        // Read as Carl, the sender: his conversation list's newest content is the reply.
        List<MessagesListItems> inbox = call(upload.listMessages(k, s, other, 25)).getItems();
        assertEquals("hi Carl, see", inbox.get(0).getContent());
    }

    @Test
    public void j24DeletingTheConversationEmptiesIt() throws Exception {
        long me = signIn("Dana");
        long other = member("Dirk");
        call(upload.insertMessage(k, s, other, me, "hi Dana"));

        HomeActivity home = home();
        openConversation(home, "hi Dana");
        // The delete control is shown once a conversation is open.
        assertTrue(home.lilDelete.isShown());
        home.lilDelete.performClick();
        // idle lets the confirmation dialog appear before its delete button is pressed.
        idle(400);
        home.removeDialog.delete().performClick();
        waitFor(() -> "Delete message success!".equals(ShadowToast.getTextOfLatestToast()));
        // After a successful delete the activity returns to the inbox tab, and Dana's list is read
        // back empty from the server.
        assertEquals(8, home.getCurrentTab());
        assertEquals(0, call(upload.listMessages(k, s, me, 25)).getItems().size());
        final MessagesFragment inbox = current(home, MessagesFragment.class);
        // The inbox's poll is awaited to swap the list for its empty view.
        waitFor(() -> inbox.lilEmpty.getVisibility() == View.VISIBLE && inbox.recyclerMessages.getVisibility() == View.GONE);
    }

    // ------------------------------------------------------------------ rules

    @Test
    public void loveAndCommentNotificationsOpenThePostOtherTypesStay() throws Exception {
        long me = signIn("Lena");
        long other = member("Leo");
        // insertTimeline returns the new post as its first item; its id is what getTimelineOffset
        // must later hold.
        long post = call(upload.insertTimeline(k, s, me, "my post")).getItems().get(0).getId();
        call(upload.loveTimeline(k, s, other, post));
        // Sent after the love, so the message notification is the newer one, at index 0 of notes.
        call(upload.insertMessage(k, s, other, me, "psst"));

        HomeActivity home = home();
        home.tvNotifications.performClick();
        NotificationsFragment notifications = current(home, NotificationsFragment.class);
        ((NotificationsAdapter.notificationTypeViewHolder) row(notifications.recyclerNotifications, "Leo sent you a message")).rlCard.performClick();
        idle(400);
        // A message notification does not navigate: the notifications tab stays current.
        assertEquals(7, home.getCurrentTab());

        ((NotificationsAdapter.notificationTypeViewHolder) row(notifications.recyclerNotifications, "Leo loved your post")).rlCard.performClick();
        current(home, TimelineDetailFragment.class);
        assertEquals(14, home.getCurrentTab());
        assertEquals(post, home.getTimelineOffset());
        final long mine = me;
        waitFor(() -> notes(mine).get(1).getOpen() == 1);   // the love, read; the newer message note stays unread
        assertEquals(0, notes(me).get(0).getOpen());
    }

    @Test
    public void sendRefusesBlankAndBannedOnlyTextAndStripsLinks() throws Exception {
        long me = signIn("Rita");
        long other = member("Rolf");
        call(upload.insertMessage(k, s, other, me, "hey"));

        HomeActivity home = home();
        DetailMessageFragment chat = openConversation(home, "hey");
        // Whitespace-only text is refused with one toast; text made only of banned words with
        // another, and that text is also cleared from the box.
        send(chat, "   ");
        assertEquals("Type something...", ShadowToast.getTextOfLatestToast());
        send(chat, "SPAM scam");
        assertEquals("Type again please...", ShadowToast.getTextOfLatestToast());
        assertEquals("", chat.etMessageForm.getText().toString());
        assertEquals(View.GONE, home.lilLoading.getVisibility());
        // The server still holds just the first message, so neither refused text was sent.
        assertEquals(1, call(upload.getMessageDetail(k, s, me, other, 25)).getItems().size());
    }

    @Test
    public void inboxFollowsNewAndDroppedConversations() throws Exception {
        long me = signIn("Ivo");
        long first = member("Ada");
        long second = member("Ben");
        // Only Ada's conversation exists when the inbox opens.
        call(upload.insertMessage(k, s, first, me, "from Ada"));

        HomeActivity home = home();
        home.tvMessages.performClick();
        MessagesFragment inbox = current(home, MessagesFragment.class);
        row(inbox.recyclerMessages, "from Ada");
        // Sent while the inbox is open, so Ben's conversation must arrive through the inbox's
        // poll, and Ada's must still be listed.
        call(upload.insertMessage(k, s, second, me, "from Ben"));
        row(inbox.recyclerMessages, "from Ben");
        row(inbox.recyclerMessages, "from Ada");
    }

    @Test
    public void deleteWithoutAConversationYetFailsAndStays() throws Exception {
        long me = signIn("Finn");
        long other = member("Fay");
        // A follow with no message yet, so the conversation opened below is empty.
        call(upload.followChannel(k, s, me, "" + other));

        HomeActivity home = home();
        home.tvMessages.performClick();
        current(home, MessagesFragment.class);
        home.lilNew.performClick();
        ((NewMessagesAdapter.messagesUserTypeViewHolder) row(current(home, NewMessageFragment.class).recyclerNewMessage, "Fay")).rlCard.performClick();
        current(home, DetailMessageFragment.class);
        home.lilDelete.performClick();
        idle(400);
        home.removeDialog.delete().performClick();
        // Deleting a conversation with no messages is answered with the failure toast and the chat
        // stays open.
        waitFor(() -> "Delete message failed!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(18, home.getCurrentTab());
    }

    // ------------------------------------------------------------------ helpers

    private long myId;

    /** A user and channel made at the server through the app's client, as the sign-in flow makes them. */
    private long member(String name) throws Exception {
        // A random value per call keeps each member distinct and also forms the channel id after
        // the "UC" prefix.
        String google = UUID.randomUUID().toString();
        // The user insert returns the created user as its first item; that id keys every later
        // call for this member.
        long id = call(upload.insertOrUpdateUser(k, s, google, "google", name, name + "@example.com", "")).getItems().get(0).getId();
        call(upload.insertOrUpdateChannel(k, s, "", "" + id, name, "", "", "UC" + google, 1, 1, 1, 1));
        return id;
    }

    /** The session as the sign-in flow leaves it (onChannelInserted). */
    private long signIn(String name) throws Exception {
        // Stored in myId for lambdas that read notifications later.
        myId = member(name);
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        session.setUserId(myId);
        session.setChannelId("UC" + name);
        session.createLoginSession(name, name + "@example.com", "", "g-" + name);
        return myId;
    }

    private ActivityController<HomeActivity> controller;

    private HomeActivity home() {
        // setup() runs create, start and resume; idle lets the first loads and polls run before
        // the test clicks.
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        idle(400);
        return controller.get();
    }

    /** Ends the screen, so its once-a-second polls don't go on into the next tests. */
    @After
    public void tearDown() throws Exception {
        Start.close();
    }

    private DetailMessageFragment openConversation(HomeActivity home, String text) throws Exception {
        home.tvMessages.performClick();
        ((MessagesAdapter.messagesUserTypeViewHolder) row(current(home, MessagesFragment.class).recyclerMessages, text)).rlCard.performClick();
        DetailMessageFragment chat = current(home, DetailMessageFragment.class);
        // Waits for the message itself too, so callers get a chat whose list has loaded.
        row(chat.recyclerDetailMessage, text);
        return chat;
    }

    private void send(DetailMessageFragment chat, String text) throws Exception {
        chat.etMessageForm.setText(text);
        // onEditorAction with the send action takes the same path as the keyboard's send key.
        chat.etMessageForm.onEditorAction(EditorInfo.IME_ACTION_SEND);
        idle(400);
    }

    private List<NotificationItems> notes(long user) {
        // Up to 25 notifications for the user, in the order the server returns them.
        return call(upload.listNotifications(k, s, user, 25)).getItems();
    }

    @SuppressWarnings("unchecked")
    private static <T> T current(final HomeActivity home, final Class<T> type) throws Exception {
        // Fragment changes complete asynchronously, so this waits for both the class and a created
        // view; the unchecked cast then matches the type test.
        waitFor(() -> type.isInstance(home.getCurrentFragment()) && home.getCurrentFragment().getView() != null);
        return (T) home.getCurrentFragment();
    }

    /** The holder of the list's row whose texts include text, once the poll has shown it. */
    @SuppressWarnings("unchecked")
    private static <H> H row(final RecyclerView list, final String text) throws Exception {
        waitFor(() -> {
            // RecyclerView creates rows only during layout, so each poll measures and lays the
            // list out at a fixed 480x800 before searching.
            layout(list);
            return Start.row(list, text) != null;
        });
        // The row is looked up again because the lambda cannot hand its result out.
        return (H) list.getChildViewHolder(Start.row(list, text));
    }

    private static void layout(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    /** Runs a request of the app's client and gives its answer's body. */
    private static <T> T call(ApiCall<T> call) {
        // A one-slot array lets the anonymous callback pass back either the body or an
        // AssertionError.
        final Object[] answer = new Object[1];
        call.enqueue(new ApiCallback<T>() {
            public void onResponse(ApiCall<T> c, ApiResponse<T> response) {
                // An unsuccessful answer becomes an AssertionError carrying its status code.
                answer[0] = response.isSuccessful() ? response.body() : new AssertionError("HTTP " + response.code());
            }

            public void onFailure(ApiCall<T> c, Throwable t) {
                answer[0] = new AssertionError(t);
            }
        });
        waitFor(() -> answer[0] != null);
        if (answer[0] instanceof AssertionError) {
            // Failures are rethrown on the test thread so they fail the test instead of staying
            // inside the callback.
            throw (AssertionError) answer[0];
        }
        return (T) answer[0];
    }
}
