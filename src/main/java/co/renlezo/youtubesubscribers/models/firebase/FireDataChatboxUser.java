/*
 * Records which channels a user has a chatbox with, at release/chatbox_user/<userId>/<channelId>,
 * and appends a history event on add. No write here passes a listener, so failures are not
 * reported to the caller.
 */
package co.renlezo.youtubesubscribers.models.firebase;

import android.content.Context;

import com.google.firebase.database.DatabaseReference;

import java.util.HashMap;
import java.util.Map;

public class FireDataChatboxUser {

    public static final String COLLECTION_CHATBOX_USER = "chatbox_user";

    public static final String CHATBOX_VALUE_CHANNEL = "channel_id";
    public static final String CHATBOX_VALUE_CREATED = "created_date";

    public Context mContext;

    public DatabaseReference ref;

    public FireDataChatboxUser() {
        this.ref = FireData.getRefDatabase().child(COLLECTION_CHATBOX_USER);
    }

    public FireDataChatboxUser(Context context) {
        this.mContext = context;
        ref = FireData.getRefDatabase().child(COLLECTION_CHATBOX_USER);
    }

    /**
     * Writes the date, then issues a separate history write. The two writes are independent, so
     * the history write is sent whether or not the first one later succeeds.
     */
    public void writeChatboxUserAdd(String userId, String channelId, Object date) {
        Map<String, Object> values = new HashMap<>();
        values.put(CHATBOX_VALUE_CREATED, date);
        ref.child(userId).child(channelId).updateChildren(values);

        FireDataHistoryBase historyBase = new FireDataHistoryBase();
        historyBase.writeHistoryChatboxAdd(userId, date, channelId);
    }

    /**
     * Deletes the user/channel pair without writing any history event.
     */
    public void writeChatboxUserRemove(String userId, String channelId) {
        ref.child(userId).child(channelId).setValue(null);
    }

}
