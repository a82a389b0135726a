/*
 * Response to a dialog insert request that carries only a status code and message, with no items
 * list, unlike the other response models.
 */
package co.renlezo.youtubesubscribers.models.sepuluh.dialog;

import com.google.gson.annotations.SerializedName;

public class DialogInsert {
    @SerializedName("status_code")
    public int status_code;
    @SerializedName("status_message")
    public String status_message;

    public int getStatus_code() {
        return status_code;
    }

    public String getStatus_message() {
        return status_message;
    }
}
