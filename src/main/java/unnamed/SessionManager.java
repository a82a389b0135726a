/*
 * Wraps one private SharedPreferences file named "session" with typed getters and setters for each
 * stored value. Every write uses apply(), so it shows in memory at once and reaches disk in the
 * background. Sign-in stores the account fields, while the back end's user id and the channel id
 * are set on their own, and clearing wipes the whole file. Several getters are aliases that read
 * the same stored key.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * The signed-in session, kept in SharedPreferences so it outlives the process: the Google account
 * (name, email, photo, id), the back end's user id, the user's YouTube channel id and the
 * interstitial-ad counters of the screens.
 */
public class SessionManager {
    /**
     * These strings are the preference keys, and getUserDetails uses the same strings as its map
     * keys.
     */
    private static final String PREF_NAME = "session";
    private static final String KEY_LOGGED_IN = "is_logged_in";
    private static final String KEY_NAME = "name";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_IMG_URL = "imgUrl";
    private static final String KEY_GOOGLE_ID = "google_id";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_CHANNEL_ID = "channel_id";
    private static final String KEY_RETRY_COUNT = "retry_count";
    private static final String KEY_AD_COUNT = "ad_count";
    private static final String KEY_ADS_COUNT = "ads_count";
    private static final String KEY_VISIT_COUNT = "visit_count";
    private static final String KEY_CLICK_COUNT = "click_count";
    private static final String KEY_AD_CLICK_COUNT = "ad_click_count";

    private final SharedPreferences pref;

    public SessionManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Sets only the logged-in flag and the four account fields; the user id, channel id and
     * counters keep whatever they held.
     */
    public void createLoginSession(String name, String email, String imgUrl, String googleId) {
        pref.edit()
                .putBoolean(KEY_LOGGED_IN, true)
                .putString(KEY_NAME, name)
                .putString(KEY_EMAIL, email)
                .putString(KEY_IMG_URL, imgUrl)
                .putString(KEY_GOOGLE_ID, googleId)
                .apply();
    }

    public void saveSession(String name, String email, String imgUrl, String googleId) {
        createLoginSession(name, email, imgUrl, googleId);
    }

    public boolean isLoggedIn() {
        return pref.getBoolean(KEY_LOGGED_IN, false);
    }

    /**
     * The map is keyed by the preference key strings name, email, imgUrl and google_id, and a
     * value is null when it was never saved.
     */
    public Map<String, String> getUserDetails() {
        Map<String, String> user = new HashMap<>();
        user.put(KEY_NAME, pref.getString(KEY_NAME, null));
        user.put(KEY_EMAIL, pref.getString(KEY_EMAIL, null));
        user.put(KEY_IMG_URL, pref.getString(KEY_IMG_URL, null));
        user.put(KEY_GOOGLE_ID, pref.getString(KEY_GOOGLE_ID, null));
        return user;
    }

    /** Signing out forgets everything, the counters included. */
    public void clearSession() {
        // Afterwards isLoggedIn is false, getUserId returns 0 and getChannelId returns "".
        pref.edit().clear().apply();
    }

    public void logoutUser() {
        clearSession();
    }

    /** The back end's id of the user; 0 until the back end has answered. */
    public long getUserId() {
        return pref.getLong(KEY_USER_ID, 0L);
    }

    public void setUserId(long userId) {
        pref.edit().putLong(KEY_USER_ID, userId).apply();
    }

    /**
     * getToken and the five getters after it all return the stored user id unchanged, not a
     * separate value.
     */
    public long getToken() {
        return getUserId();
    }

    public long getUserToken() {
        return getUserId();
    }

    public long getSessionToken() {
        return getUserId();
    }

    public long getSessionKey() {
        return getUserId();
    }

    public long getSessionId() {
        return getUserId();
    }

    public long getUserRowId() {
        return getUserId();
    }

    /** Non-zero once the user's channel is known to the back end. */
    public long getChannelLoadTime() {
        return getUserId();
    }

    /** The user's YouTube channel id; "" while unknown. */
    public String getChannelId() {
        return pref.getString(KEY_CHANNEL_ID, "");
    }

    public void setChannelId(String channelId) {
        pref.edit().putString(KEY_CHANNEL_ID, channelId).apply();
    }

    /**
     * Alias of getChannelId, with the same "" default.
     */
    public String getYoutubeId() {
        return getChannelId();
    }

    /**
     * Each counter defaults to 0 and its setter overwrites it, so counting up means reading,
     * adding one and writing back; nothing here increments.
     */
    public int getRetryCount() {
        return pref.getInt(KEY_RETRY_COUNT, 0);
    }

    /**
     * The counters survive a restart but not clearSession.
     */
    public void setRetryCount(int count) {
        pref.edit().putInt(KEY_RETRY_COUNT, count).apply();
    }

    public int getAdCount() {
        return pref.getInt(KEY_AD_COUNT, 0);
    }

    public void setAdCount(int count) {
        pref.edit().putInt(KEY_AD_COUNT, count).apply();
    }

    public int getAdsCount() {
        return pref.getInt(KEY_ADS_COUNT, 0);
    }

    public void setAdsCount(int count) {
        pref.edit().putInt(KEY_ADS_COUNT, count).apply();
    }

    public int getVisitCount() {
        return pref.getInt(KEY_VISIT_COUNT, 0);
    }

    public void setVisitCount(int count) {
        pref.edit().putInt(KEY_VISIT_COUNT, count).apply();
    }

    public int getClickCount() {
        return pref.getInt(KEY_CLICK_COUNT, 0);
    }

    public void setClickCount(int count) {
        pref.edit().putInt(KEY_CLICK_COUNT, count).apply();
    }

    public int getAdClickCount() {
        return pref.getInt(KEY_AD_CLICK_COUNT, 0);
    }

    public void setAdClickCount(int count) {
        pref.edit().putInt(KEY_AD_CLICK_COUNT, count).apply();
    }
}
