/*
 * Global dialog block: an id, the list of RealtimeDialogGlobalContents entries and the list of
 * RealtimeDialogGlobalOptions entries, all mapped by Gson.
 */
package co.renlezo.youtubesubscribers.models.sepuluh.realtime;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RealtimeDialogGlobal {
    @SerializedName("id")
    public long id;
    /**
     * Either list is null, not empty, when its key is absent.
     */
    @SerializedName("contents")
    public List<RealtimeDialogGlobalContents> contents;
    @SerializedName("options")
    public List<RealtimeDialogGlobalOptions> options;

    public List<RealtimeDialogGlobalContents> getContents() {
        return contents;
    }

    public long getId() {
        return id;
    }

    public List<RealtimeDialogGlobalOptions> getOptions() {
        return options;
    }
}
