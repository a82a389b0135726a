package co.renlezo.youtubesubscribers.models.sepuluh.youtube.insert;

import com.google.gson.annotations.SerializedName;

/**
 * Response of the YouTube-record insert-or-update call; status_code is 0 when the key is absent.
 * Its items are not read, so they are not kept.
 */
public class YoutubeInsertOrUpdate {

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
