/*
 * Represents one change log entry in a detail response: an id, a type, content text, and created
 * and updated blocks, all filled by Gson from the matching JSON keys.
 */
package co.renlezo.youtubesubscribers.models.sepuluh.log.detail;

import com.google.gson.annotations.SerializedName;

public class ChangeLogDetailItems {

    /**
     * Stored exactly as received; nothing here decodes, trims or limits it.
     */
    @SerializedName("content")
    public String content;

    @SerializedName("created")
    public ChangeLogDetailCreated created;

    @SerializedName("id")
    public long id;

    /**
     * A free-form string; this class checks no set of allowed values.
     */
    @SerializedName("type")
    public String type;

    @SerializedName("updated")
    public ChangeLogDetailUpdated updated;

    public String getContent() {
        return content;
    }

    public ChangeLogDetailCreated getCreated() {
        return created;
    }

    public long getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public ChangeLogDetailUpdated getUpdated() {
        return updated;
    }
}
