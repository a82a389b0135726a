/*
 * One timeline entry decoded by Gson, linking the posting channel, creation and update times and
 * several counters; TimelineList holds a list of these.
 */
package co.renlezo.youtubesubscribers.models.sepuluh.timeline.list;

import com.google.gson.annotations.SerializedName;

public class TimelineListItems {

    @SerializedName("id")
    public long id;

    /**
     * The JSON key is isloved in lower case while the field is isLoved; the annotation bridges
     * them, so renaming the field keeps parsing intact but changing the string breaks it.
     */
    @SerializedName("isloved")
    public boolean isLoved;

    @SerializedName("channel")
    public TimelineListChannel channel;

    @SerializedName("stats")
    public long stats;

    @SerializedName("content")
    public String content;

    /**
     * created and updated are null when absent, so chains like getCreated().getHuman() need a null
     * check first.
     */
    @SerializedName("created")
    public TimelineListCreated created;

    @SerializedName("updated")
    public TimelineListUpdated updated;

    @SerializedName("highlight")
    public long highlight;

    @SerializedName("loves")
    public long loves;

    @SerializedName("comments")
    public long comments;

    public long getId() {
        return id;
    }

    public boolean isLoved() {
        return isLoved;
    }

    public TimelineListChannel getChannel() {
        return channel;
    }

    public long getStats() {
        return stats;
    }

    public String getContent() {
        return content;
    }

    public TimelineListCreated getCreated() {
        return created;
    }

    public TimelineListUpdated getUpdated() {
        return updated;
    }

    public long getHighlight() {
        return highlight;
    }

    public long getLoves() {
        return loves;
    }

    public long getComments() {
        return comments;
    }
}
