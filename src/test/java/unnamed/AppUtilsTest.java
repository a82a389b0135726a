package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.TimeZone;

/** The counting, time and expiry rules the screens show and the token checks rely on. */
@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {
    private static final long MINUTE = 60_000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;
    private TimeZone defaultZone;

    @Before
    public void utc() {
        defaultZone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    @After
    public void restore() {
        TimeZone.setDefault(defaultZone);
    }

    @Test
    public void countsAreShortenedAndCutNotRounded() {
        assertEquals("999", AppUtils.formatCount(999));
        assertEquals("1K", AppUtils.formatCount(1000));
        assertEquals("4.3K", AppUtils.formatCount(4300));
        assertEquals("999.9K", AppUtils.formatCount(999_999));
        assertEquals("2.3M", AppUtils.formatCount(2_345_678));
        assertEquals("1B", AppUtils.formatCount("1000000000"));
        assertEquals("1,234,567", AppUtils.formatSubscribers("1234567"));
        assertEquals("0", AppUtils.normalizeCount(null));
    }

    @Test
    public void timeAgoIsMeasuredAgainstTheServerTime() {
        long server = 1_700_000_000_000L;
        assertEquals("just now", AppUtils.formatTime(server, server - 59_000));
        assertEquals("1 minute ago", AppUtils.formatTime(server, server - MINUTE));
        assertEquals("59 minutes ago", AppUtils.formatTime(server, server - 59 * MINUTE - 59_000));
        assertEquals("2 hours ago", AppUtils.formatTime(server, server - 2 * HOUR));
        assertEquals("yesterday", AppUtils.formatTime(server, server - 30 * HOUR));
        assertEquals("6 days ago", AppUtils.formatTime(server, server - 6 * DAY));
        assertEquals("Jan 01, 1970", AppUtils.formatTime(server, 0L));
        // Without a server time yet, the device clock is the reference.
        assertEquals("3 minutes ago", AppUtils.formatTime(0L, System.currentTimeMillis() - 3 * MINUTE));
    }

    @Test
    public void messageTimesCarryTheirDay() {
        long now = System.currentTimeMillis();
        assertEquals("today", AppUtils.timeAgo(now));
        assertEquals("yesterday", AppUtils.timeAgo(now - DAY));
        assertEquals("10:30 AM", AppUtils.formatTime(10 * HOUR + 30 * MINUTE, "today"));
        assertEquals("Jan 01, 1970 10:30 AM", AppUtils.formatTime(10 * HOUR + 30 * MINUTE, AppUtils.timeAgo(10 * HOUR + 30 * MINUTE)));
    }

    @Test
    public void aTokenExpiresTheGivenSecondsFromNow() {
        long before = AppUtils.currentTime();
        long expiry = AppUtils.expiryTime(3000);
        assertTrue(expiry >= before + 3_000_000L && expiry <= AppUtils.currentTime() + 3_000_000L);
        assertTrue(AppUtils.currentTime() < expiry);
    }
}
