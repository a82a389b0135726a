/*
 * One help-center list entry: a cover string, a title, an id, a highlight value held as long, and
 * nested created and updated times, all filled by Gson from the annotated keys.
 */
package co.renlezo.youtubesubscribers.models.sepuluh.help.list;

import com.google.gson.annotations.SerializedName;

public class HelpCenterListItems {
    @SerializedName("cover")
    public String cover;
    @SerializedName("created")
    public HelpCenterListCreated created;
    /**
     * Decoded as a number, not a boolean; the code here gives no meaning to its values.
     */
    @SerializedName("highlight")
    public long highlight;
    @SerializedName("id")
    public long id;
    @SerializedName("updated")
    public HelpCenterListUpdated updated;
    @SerializedName("title")
    public String title;

    public String getCover() {
        return cover;
    }

    public HelpCenterListCreated getCreated() {
        return created;
    }

    public long getHighlight() {
        return highlight;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public HelpCenterListUpdated getUpdated() {
        return updated;
    }

    /**
     * Sets only the title, leaving id and highlight at 0 and the other references null. Gson does
     * not run this constructor when decoding, because the class lacks a no-arg constructor.
     */
    public HelpCenterListItems(String title) {
        this.title = title;
    }
}
