/*
 * Stores token records under the "token" node and links each record to its user through
 * FireDataUser. writeTokenBasic creates a fresh record under a new push key. writeTokenRefresh
 * updates an existing record. Both then stamp users/<userId>/token/<key> with a server timestamp.
 */
package co.renlezo.youtubesubscribers.models.firebase;

import android.content.Context;

import co.renlezo.youtubesubscribers.models.databases.TokenModel;

import com.google.firebase.database.DatabaseReference;

import java.util.HashMap;
import java.util.Map;

public class FireDataToken {
    public static final String COLLECTION_TOKEN = "token";
    public static final String TOKEN_VALUE_ACCESS = "access_token";
    public static final String TOKEN_VALUE_REFRESH = "refresh_token";
    public static final String TOKEN_VALUE_EXPIRES_IN = "expires_in";
    public static final String TOKEN_VALUE_TYPE = "token_type";

    public Context mContext;
    public DatabaseReference ref;

    public FireDataToken() {
        ref = FireData.getRefDatabase().child(COLLECTION_TOKEN);
    }

    public FireDataToken(Context context) {
        mContext = context;
        ref = FireData.getRefDatabase().child(COLLECTION_TOKEN);
    }

    public void writeTokenBasic(String userId, String refreshToken, String accessToken, long expiresIn, String type) {
        // push() generates a unique key on the client, so the key is known before anything is
        // written.
        String key = ref.push().getKey();
        TokenModel tokenModel = new TokenModel(refreshToken, accessToken, expiresIn, type);
        // setValue replaces the whole node at this key with the TokenModel's fields.
        ref.child(key).setValue(tokenModel);

        // The user link is a separate write that is started right away; it does not wait for the
        // token write.
        new FireDataUser().writeUserToken(userId, key);
    }

    // Write value if the key is exist
    public void writeTokenRefresh(String userId, String key, String accessToken, long expiresIn, String type) {
        Map<String, Object> values = new HashMap<>();
        values.put(TOKEN_VALUE_ACCESS, accessToken);
        values.put(TOKEN_VALUE_EXPIRES_IN, expiresIn);
        values.put(TOKEN_VALUE_TYPE, type);

        ref.child(key).updateChildren(values);
        new FireDataUser().writeUserToken(userId, key);
    }
}
