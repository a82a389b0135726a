/*
 * Stores a user's Google profile fields at release/google_info/<googleInfoId> and hands that id to
 * FireDataUser.writeUserGoogleInfo for the user. The basic write creates a new record under a
 * generated key. The update write merges fields into an existing record, using the key constants
 * declared here.
 */
package co.renlezo.youtubesubscribers.models.firebase;

import android.content.Context;

import co.renlezo.youtubesubscribers.models.databases.GoogleInfoModel;

import com.google.firebase.database.DatabaseReference;

import java.util.HashMap;
import java.util.Map;

public class FireDataGoogleInfo {

    public static final String COLLECTION_GOOGLE_INFO = "google_info";

    public static final String GOOGLE_INFO_VALUE_ID = "id_google";
    public static final String GOOGLE_INFO_VALUE_FULL_NAME = "full_name";
    public static final String GOOGLE_INFO_VALUE_GIVEN_NAME = "given_name";
    public static final String GOOGLE_INFO_VALUE_FAMILY_NAME = "family_name";
    public static final String GOOGLE_INFO_VALUE_IMG_URL = "img_url";
    public static final String GOOGLE_INFO_VALUE_EMAIL = "email";

    public DatabaseReference ref;

    public Context mContext;

    public FireDataGoogleInfo() {
        this.ref = FireData.getRefDatabase().child(COLLECTION_GOOGLE_INFO);
    }

    public FireDataGoogleInfo(Context context) {
        this.mContext = context;
        ref = FireData.getRefDatabase().child(COLLECTION_GOOGLE_INFO);
    }

    /**
     * push().getKey() only generates a unique key locally; nothing is stored until setValue writes
     * the whole model at that key. Every call creates a fresh record, so two calls for one user
     * leave two records, and the newer key is the one passed to writeUserGoogleInfo.
     */
    public void writeGoogleInfoBasic(String userId, String idGoogle, String fullName, String givenName, String familyName, String imgUrl, String email) {
        String googleInfoId = ref.push().getKey();
        GoogleInfoModel gig = new GoogleInfoModel(idGoogle, fullName, givenName, familyName, imgUrl,email);
        ref.child(googleInfoId).setValue(gig);

        FireDataUser fireDataUser = new FireDataUser();
        fireDataUser.writeUserGoogleInfo(userId, googleInfoId);

    }

    /**
     * Merges all six fields into the existing record, then passes the same googleInfoId to
     * writeUserGoogleInfo again. Neither write takes a listener.
     */
    public void writeGoogleInfoUpdate(String userId, String googleInfoId, String idGoogle, String fullName, String givenName, String familyName, String imgUrl, String email) {
        Map<String, Object> values = new HashMap<>();
        values.put(GOOGLE_INFO_VALUE_ID, idGoogle);
        values.put(GOOGLE_INFO_VALUE_FULL_NAME, fullName);
        values.put(GOOGLE_INFO_VALUE_GIVEN_NAME, givenName);
        values.put(GOOGLE_INFO_VALUE_FAMILY_NAME, familyName);
        values.put(GOOGLE_INFO_VALUE_IMG_URL, imgUrl);
        values.put(GOOGLE_INFO_VALUE_EMAIL, email);

        ref.child(googleInfoId).updateChildren(values);

        FireDataUser fireDataUser = new FireDataUser();
        fireDataUser.writeUserGoogleInfo(userId, googleInfoId);
    }
}
