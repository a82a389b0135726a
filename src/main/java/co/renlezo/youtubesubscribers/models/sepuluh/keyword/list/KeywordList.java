/*
 * Models a keyword list response: a status code, a status message and an items array. Gson parses
 * each item into KeywordListItems, along with that item's nested created and updated blocks.
 */
package co.renlezo.youtubesubscribers.models.sepuluh.keyword.list;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class KeywordList {

    @SerializedName("status_message")
    public String status_message;

    /**
     * Stays null when the JSON has no items key, while an empty array gives an empty list, so
     * callers must tell the two apart.
     */
    @SerializedName("items")
    public List<KeywordListItems> items;

    @SerializedName("status_code")
    public int status_code;

    public List<KeywordListItems> getItems() {
        return items;
    }

    public int getStatus_code() {
        return status_code;
    }

    public String getStatus_message() {
        return status_message;
    }
}
