/*
 * Personal dialog block: an id, the list of RealtimeDialogPersonalContents entries and the list of
 * RealtimeDialogPersonalOptions entries, all mapped by Gson.
 */
package co.renlezo.youtubesubscribers.models.sepuluh.realtime;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RealtimeDialogPersonal {


    @SerializedName("id")
    public long id;
    /**
     * Either list is null, not empty, when its key is absent.
     */
    @SerializedName("contents")
    public List<RealtimeDialogPersonalContents> contents;
    @SerializedName("options")
    public List<RealtimeDialogPersonalOptions> options;

    public List<RealtimeDialogPersonalContents> getContents() {
        return contents;
    }

    public long getId() {
        return id;
    }

    public List<RealtimeDialogPersonalOptions> getOptions() {
        return options;
    }
}
