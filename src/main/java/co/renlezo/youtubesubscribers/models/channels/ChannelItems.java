/*
 * Gson maps each element of the items array in a channel list response onto this class. The id
 * goes to a string, the snippet object to ChannelSnippet, and the statistics object to
 * ChannelStatistics.
 */
package co.renlezo.youtubesubscribers.models.channels;

import com.google.gson.annotations.SerializedName;

public class ChannelItems {

    @SerializedName("id")
    public String id;

    @SerializedName("snippet")
    public ChannelSnippet channelSnippet;

    /**
     * Stays null when the JSON has no statistics object, so check it before reading any counts.
     */
    @SerializedName("statistics")
    public ChannelStatistics channelStatistics;

    public ChannelSnippet getChannelSnippet() {
        return channelSnippet;
    }

    public ChannelStatistics getChannelStatistics() {
        return channelStatistics;
    }

    public String getId() {
        return id;
    }

    public void setChannelSnippet(ChannelSnippet channelSnippet) {
        this.channelSnippet = channelSnippet;
    }

    public void setChannelStatistics(ChannelStatistics channelStatistics) {
        this.channelStatistics = channelStatistics;
    }

    public void setId(String id) {
        this.id = id;
    }
}
