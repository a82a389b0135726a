/*
 * Writes a channel summary at release/channel_base/<idChannel>, holding a title and an image URL.
 * Both constructors resolve the same node; the Context one also keeps the context.
 */
package co.renlezo.youtubesubscribers.models.firebase;

import android.content.Context;

import com.google.firebase.database.DatabaseReference;

import java.util.HashMap;
import java.util.Map;

public class FireDataChannelBase {

    public static final String COLLECTION_CHANNEL = "channel_base";

    public static final String CHANNEL_VALUE_TITLE = "title";
    public static final String CHANNEL_VALUE_IMG_URL = "img_url";

    public Context mContext;

    public DatabaseReference ref;

    public FireDataChannelBase() {
        this.ref = FireData.getRefDatabase().child(COLLECTION_CHANNEL);
    }

    public FireDataChannelBase(Context context) {
        this.mContext = context;
        ref = FireData.getRefDatabase().child(COLLECTION_CHANNEL);
    }

    /**
     * updateChildren merges, so only title and img_url are replaced and any other fields under the
     * channel node survive. No completion result is reported.
     */
    public void writeChannelBaseAdd(String idChannel, String title,String imgUrl) {
        Map<String, Object> values = new HashMap<>();
        values.put(CHANNEL_VALUE_TITLE, title);
        values.put(CHANNEL_VALUE_IMG_URL, imgUrl);
        ref.child(idChannel).updateChildren(values);
    }

    /**
     * Does the same merge, but the listener is invoked once the server commits or rejects the
     * write.
     */
    public void writeChannelBaseAdd(String idChannel, String title, String imgUrl, final DatabaseReference.CompletionListener listener) {
        Map<String, Object> values = new HashMap<>();
        values.put(CHANNEL_VALUE_TITLE, title);
        values.put(CHANNEL_VALUE_IMG_URL, imgUrl);
        ref.child(idChannel).updateChildren(values, listener);
    }

}
