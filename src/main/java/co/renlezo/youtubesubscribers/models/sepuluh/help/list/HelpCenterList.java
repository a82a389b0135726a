/*
 * Response listing help-center articles: Gson maps "items" to HelpCenterListItems and reads the
 * status code and message beside it; the getters return the decoded fields unchanged.
 */
package co.renlezo.youtubesubscribers.models.sepuluh.help.list;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HelpCenterList {
    @SerializedName("items")
    public List<HelpCenterListItems> items;
    @SerializedName("status_code")
    public int status_code;
    @SerializedName("status_message")
    public String status_message;

    public List<HelpCenterListItems> getItems() {
        return items;
    }

    public int getStatus_code() {
        return status_code;
    }

    public String getStatus_message() {
        return status_message;
    }
}
