/*
 * One content entry of the global dialog: an id, a content string, a type string, and nested
 * updated and created timestamps in their own types.
 */
package co.renlezo.youtubesubscribers.models.sepuluh.realtime;

import com.google.gson.annotations.SerializedName;

public class RealtimeDialogGlobalContents {
    @SerializedName("id")
    public long id;
    @SerializedName("content")
    public String content;
    @SerializedName("type")
    public String type;
    /**
     * These nested objects stay null if the JSON lacks them, while id falls back to 0.
     */
    @SerializedName("updated")
    public RealtimeDialogGlobalUpdated updated;
    @SerializedName("created")
    public RealtimeDialogGlobalCreated created;

    public String getContent() {
        return content;
    }

    public RealtimeDialogGlobalCreated getCreated() {
        return created;
    }

    public long getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public RealtimeDialogGlobalUpdated getUpdated() {
        return updated;
    }
}
