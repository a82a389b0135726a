/*
 * Summarises one change log in a list response: an id, a title, a cover string, a numeric
 * highlight, and created and updated blocks. An instance comes either from Gson parsing or from
 * the title-only constructor.
 */
package co.renlezo.youtubesubscribers.models.sepuluh.log.list;

import com.google.gson.annotations.SerializedName;

public class ChangeLogListItems {

    @SerializedName("created")
    public ChangeLogListCreated created;

    @SerializedName("title")
    public String title;

    @SerializedName("id")
    public long id;

    @SerializedName("cover")
    public String cover;

    /**
     * Kept as a raw long; this class gives no meaning to particular values.
     */
    @SerializedName("highlight")
    public long highlight;

    @SerializedName("updated")
    public ChangeLogListUpdated updated;

    public ChangeLogListCreated getCreated() {
        return created;
    }

    public String getTitle() {
        return title;
    }

    public long getId() {
        return id;
    }

    public String getCover() {
        return cover;
    }

    public long getHighlight() {
        return highlight;
    }

    public ChangeLogListUpdated getUpdated() {
        return updated;
    }

    /**
     * With no no-argument constructor, Gson allocates instances without running this one, so
     * parsed objects never pass through it. When called directly, every field except title keeps
     * its default of null or 0.
     */
    public ChangeLogListItems(String title) {
        this.title = title;
    }
}
