/*
 * Represents one keyword entry in a list response: its id, the keyword text, a count, and created
 * and updated blocks that Gson fills from nested objects with the same keys.
 */
package co.renlezo.youtubesubscribers.models.sepuluh.keyword.list;

import com.google.gson.annotations.SerializedName;

public class KeywordListItems {

    @SerializedName("count")
    public long count;

    @SerializedName("created")
    public KeywordListCreated created;

    /**
     * Parsed as an int, so ids must stay within int range (at most 2147483647), unlike count,
     * which is a long.
     */
    @SerializedName("id")
    public int id;

    @SerializedName("keyword")
    public String keyword;

    @SerializedName("updated")
    public KeywordListUpdated updated;

    public long getCount() {
        return count;
    }

    public KeywordListCreated getCreated() {
        return created;
    }

    public int getId() {
        return id;
    }

    public String getKeyword() {
        return keyword;
    }

    public KeywordListUpdated getUpdated() {
        return updated;
    }
}
