/*
 * Top-level Gson target for a channel list response. pageInfo goes to ChannelPageInfo and the
 * items array to a list of ChannelItems, which stays null when items is absent.
 */
package co.renlezo.youtubesubscribers.models.channels;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChannelsListResponse {

    @SerializedName("pageInfo")
    public ChannelPageInfo pageInfo;

    @SerializedName("items")
    public List<ChannelItems> channelItems;

    public List<ChannelItems> getChannelItems() {
        return channelItems;
    }

    public ChannelPageInfo getPageInfo() {
        return pageInfo;
    }

    public void setChannelItems(List<ChannelItems> channelItems) {
        this.channelItems = channelItems;
    }
}
