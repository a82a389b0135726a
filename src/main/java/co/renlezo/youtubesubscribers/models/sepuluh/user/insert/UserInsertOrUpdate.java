/*
 * Decodes a JSON response into a list of UserInsertOrUpdateItems plus a status code and message;
 * Gson leaves items null, not empty, when the key is missing.
 */
package co.renlezo.youtubesubscribers.models.sepuluh.user.insert;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserInsertOrUpdate {

    @SerializedName("items")
    public List<UserInsertOrUpdateItems> items;
    @SerializedName("status_code")
    public int status_code;
    @SerializedName("status_message")
    public String status_message;

    public List<UserInsertOrUpdateItems> getItems() {
        return items;
    }

    public int getStatus_code() {
        return status_code;
    }

    public String getStatus_message() {
        return status_message;
    }
}
