/*
 * Writes user-related data under users/<userId>. Each method merges through updateChildren, so
 * fields it does not name are kept. Two methods use a caller-supplied name as a child key with a
 * server timestamp as its value, which builds a keyed set of entries. FireDataToken calls
 * writeUserToken to link a token record to its user.
 */
package co.renlezo.youtubesubscribers.models.firebase;

import android.content.Context;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ServerValue;

import java.util.HashMap;
import java.util.Map;

public class FireDataUser {
    public static final String COLLECTION_USER = "users";
    public static final String USER_VALUE_CHANNEL_ID = "channel_id";
    public static final String USER_VALUE_CREATED_DATE = "created_date";
    public static final String USER_VALUE_UPDATE_DATE = "update_date";
    public static final String USER_VALUE_TITLE = "title";
    public static final String USER_VALUE_IMG_URL = "img_url";
    public static final String USER_VALUE_TOKEN = "token";
    public static final String USER_VALUE_GOOGLE_INFO = "google_info";
    public static final String USER_VALUE_REPORT = "report";

    public Context mContext;
    public DatabaseReference ref;

    public FireDataUser() {
        ref = FireData.getRefDatabase().child(COLLECTION_USER);
    }

    public FireDataUser(Context mContext) {
        this.mContext = mContext;
        ref = FireData.getRefDatabase().child(COLLECTION_USER);
    }

    /**
     * Merges the five profile fields. The dates are passed as Object and stored unchanged; any
     * other children of the user node, such as token or report, stay as they are.
     */
    public void writeUser(String userId, String channelId, Object createdDate, Object updateDate, String channelTitle, String channelImgUrl) {
        Map<String, Object> values = new HashMap<>();
        values.put(USER_VALUE_CHANNEL_ID, channelId);
        values.put(USER_VALUE_CREATED_DATE, createdDate);
        values.put(USER_VALUE_UPDATE_DATE, updateDate);
        values.put(USER_VALUE_TITLE, channelTitle);
        values.put(USER_VALUE_IMG_URL, channelImgUrl);

        ref.child(userId).updateChildren(values);
    }

    /**
     * The name becomes the child key under google_info, and its value is the server's write time.
     * For example, name "a" gives users/<userId>/google_info/a = timestamp. Calling again with the
     * same name only refreshes that timestamp, while different names add entries.
     */
    public void writeUserGoogleInfo(String userId, String name) {
        Map<String, Object> values = new HashMap<>();
        values.put(name, ServerValue.TIMESTAMP);
        ref.child(userId).child(USER_VALUE_GOOGLE_INFO).updateChildren(values);
    }

    /**
     * Sets users/<userId>/report to the given value. The listener reports when this single merge
     * finishes or fails.
     */
    public void writeUserReport(String userId, String value, DatabaseReference.CompletionListener listener) {
        Map<String, Object> values = new HashMap<>();
        values.put(USER_VALUE_REPORT, value);

        ref.child(userId).updateChildren(values, listener);
    }

    /**
     * Same pattern as writeUserGoogleInfo, but under token. FireDataToken passes its push key as
     * the name, so each token record the user gets leaves one timestamped entry here.
     */
    public void writeUserToken(String userId, String name) {
        Map<String, Object> values = new HashMap<>();
        values.put(name, ServerValue.TIMESTAMP);
        ref.child(userId).child(USER_VALUE_TOKEN).updateChildren(values);
    }
}
