/*
 * Wraps a JSON reply read by Gson: a list of items, each bound to ReportInsertItems, with a
 * numeric status code and message alongside.
 */
package co.renlezo.youtubesubscribers.models.sepuluh.report;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReportInsert
{

    /**
     * Null, not empty, if the reply has no items key.
     */
    @SerializedName("items")
    public List<ReportInsertItems> items;

    @SerializedName("status_code")
    public int status_code;

    @SerializedName("status_message")
    public String status_message;


    public List<ReportInsertItems> getItems()
    {
        return items;
    }

    public int getStatus_code()
    {
        return status_code;
    }

    public String getStatus_message()
    {
        return status_message;
    }
}
