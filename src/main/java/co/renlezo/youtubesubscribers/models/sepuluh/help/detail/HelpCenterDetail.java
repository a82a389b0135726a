/*
 * Response for a help-center detail request: Gson fills a list of HelpCenterDetailItems plus a
 * status code and message. An absent "items" key leaves the list null rather than empty.
 */
package co.renlezo.youtubesubscribers.models.sepuluh.help.detail;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HelpCenterDetail {
    @SerializedName("items")
    public List<HelpCenterDetailItems> items;
    @SerializedName("status_code")
    public int status_code;
    @SerializedName("status_message")
    public String status_message;

    public List<HelpCenterDetailItems> getItems() {
        return items;
    }

    public int getStatus_code() {
        return status_code;
    }

    public String getStatus_message() {
        return status_message;
    }
}
