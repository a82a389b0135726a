/*
 * Checks under Robolectric that a message whose data has a notification body ends in a posted
 * notification. The message goes straight to MyFirebaseMessagingService.onMessageReceived. The
 * notification must carry the app name as title and the body as text, cancel itself when tapped,
 * and have a channel whenever the target SDK needs one. Its content intent must open MainActivity
 * with FLAG_ACTIVITY_CLEAR_TOP.
 */
package co.renlezo.youtubesubscribers.models.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import co.renlezo.youtubesubscribers.R;
import co.renlezo.youtubesubscribers.activities.MainActivity;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J20: a push message handed to the service becomes a notification that opens MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    @Test
    public void messageShowsANotificationThatOpensMainActivity() {
        // Building through Robolectric's controller runs onCreate, so the service has its Context
        // before onMessageReceived is called on it directly.
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        Bundle data = new Bundle();
        // The gcm.notification. prefix is the one RemoteMessage reads notification fields from;
        // the test checks this body text again on the posted notification.
        data.putString("gcm.notification.body", "Someone loved your post");
        service.onMessageReceived(new RemoteMessage(data));

        Context app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // getNotification(0) reads the notification posted under id 0, so the service must post
        // with that id for this lookup to find it.
        Notification shown = shadowOf(manager).getNotification(0);
        assertEquals(app.getString(R.string.app_name), shadowOf(shown).getContentTitle().toString());
        assertEquals("Someone loved your post", shadowOf(shown).getContentText().toString());
        // FLAG_AUTO_CANCEL set means the notification is removed when the user taps it.
        assertTrue((shown.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        // Android 8+ drops a notification without a channel from an app that targets 26 or more
        assertTrue(shown.getChannelId() != null || app.getApplicationInfo().targetSdkVersion < 26);

        // getSavedIntent returns the Intent Robolectric recorded when the PendingIntent was made,
        // so its target and flags can be checked without firing it.
        Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
        assertTrue((opens.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
