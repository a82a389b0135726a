/*
 * One help-center detail entry: text content, a type string, an id, and nested created and updated
 * times, each decoded by Gson from its annotated key.
 */
package co.renlezo.youtubesubscribers.models.sepuluh.help.detail;

import com.google.gson.annotations.SerializedName;

public class HelpCenterDetailItems {
    @SerializedName("content")
    public String content;
    /**
     * Null when the JSON has no "created" object; check it before reading its fields.
     */
    @SerializedName("created")
    public HelpCenterDetailCreated created;
    @SerializedName("id")
    public long id;
    @SerializedName("type")
    public String type;
    /**
     * Same null rule as created; it holds the last-change time.
     */
    @SerializedName("updated")
    public HelpCenterDetailUpdated updated;

    public String getContent() {
        return content;
    }

    public HelpCenterDetailCreated getCreated() {
        return created;
    }

    public long getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public HelpCenterDetailUpdated getUpdated() {
        return updated;
    }
}
