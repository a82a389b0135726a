/*
 * Notification summary in a realtime entry, holding totals, view and open counters and the list of
 * RealtimeNotificationLists entries Gson builds from the lists array.
 */
package co.renlezo.youtubesubscribers.models.sepuluh.realtime;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RealtimeNotification {

    @SerializedName("totals")
    public long totals;
    @SerializedName("view")
    public long view;
    @SerializedName("open")
    public long open;
    /**
     * Null, not empty, when the lists key is absent.
     */
    @SerializedName("lists")
    public List<RealtimeNotificationLists> lists;

    public List<RealtimeNotificationLists> getLists() {
        return lists;
    }

    public long getOpen() {
        return open;
    }

    public long getTotals() {
        return totals;
    }

    public long getView() {
        return view;
    }
}
