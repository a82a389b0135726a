package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SessionManagerTest {

    @Test
    public void signInSurvivesARestartAndSignOutForgetsIt() {
        Context context = RuntimeEnvironment.getApplication();
        SessionManager session = new SessionManager(context);
        assertFalse(session.isLoggedIn());
        assertEquals(0L, session.getUserId());

        session.createLoginSession("Ana", "ana@example.com", "http://127.0.0.1/ana.png", "g-1");
        session.setUserId(42L);
        session.setChannelId("UC123");
        session.setAdCount(5);

        SessionManager restarted = new SessionManager(context);
        assertTrue(restarted.isLoggedIn());
        assertEquals(42L, restarted.getSessionKey());
        assertEquals("UC123", restarted.getYoutubeId());
        assertEquals("Ana", restarted.getUserDetails().get("name"));
        assertEquals("http://127.0.0.1/ana.png", restarted.getUserDetails().get("imgUrl"));
        assertEquals(5, restarted.getAdCount());

        restarted.logoutUser();
        SessionManager afterSignOut = new SessionManager(context);
        assertFalse(afterSignOut.isLoggedIn());
        assertEquals(0L, afterSignOut.getUserId());
        assertEquals("", afterSignOut.getChannelId());
        assertEquals(0, afterSignOut.getAdCount());
    }
}
