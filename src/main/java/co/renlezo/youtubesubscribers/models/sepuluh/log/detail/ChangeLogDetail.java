/*
 * Models a change log detail response: a status code, a status message and a list of entries. Each
 * entry is parsed into ChangeLogDetailItems, carrying content text, a type, and created and
 * updated timestamps.
 */
package co.renlezo.youtubesubscribers.models.sepuluh.log.detail;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChangeLogDetail {

    @SerializedName("status_message")
    public String status_message;

    /**
     * Null when the key is missing rather than an empty list.
     */
    @SerializedName("items")
    public List<ChangeLogDetailItems> items;

    @SerializedName("status_code")
    public int status_code;

    public List<ChangeLogDetailItems> getItems() {
        return items;
    }

    public int getStatus_code() {
        return status_code;
    }

    public String getStatus_message() {
        return status_message;
    }
}
