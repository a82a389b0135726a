/*
 * Wraps a Gson-read reply of SubscribeListItems entries with its status code and message; getters
 * return the fields as stored.
 */
package co.renlezo.youtubesubscribers.models.sepuluh.subscribe;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SubscribeList
{

    @SerializedName("items")
    public List<SubscribeListItems> items;

    /**
     * An int, so a reply without status_code reads as 0.
     */
    @SerializedName("status_code")
    public int status_code;

    @SerializedName("status_message")
    public String status_message;


    public List<SubscribeListItems> getItems()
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
