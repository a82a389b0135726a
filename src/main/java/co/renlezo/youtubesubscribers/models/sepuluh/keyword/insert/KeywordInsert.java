/*
 * Holds the status fields of a keyword insert response as Gson parses them from JSON. If a key is
 * absent, status_code stays 0 and status_message stays null.
 */
package co.renlezo.youtubesubscribers.models.sepuluh.keyword.insert;

import com.google.gson.annotations.SerializedName;

public class KeywordInsert {

    @SerializedName("status_message")
    public String status_message;

    @SerializedName("status_code")
    public int status_code;

    public int getStatus_code() {
        return status_code;
    }

    public String getStatus_message() {
        return status_message;
    }
}
