/*
 * Holds the icon, name, subscriber text and channel id of one channel, plus a follow flag. All of
 * these are set by the single constructor and each can be replaced through its setter.
 */
package co.renlezo.youtubesubscribers.models.cards;

public class ChannelWhiteModel {
    public String icon, name, subscriber, channelId;

    /**
     * Read with isFollow() and changed with setFollow, so the same object can be updated in place
     * rather than rebuilt.
     */
    public boolean isFollow;

    public ChannelWhiteModel(String icon, String name, String subscriber, String channelId, boolean isFollow) {
        this.icon = icon;
        this.name = name;
        this.subscriber = subscriber;
        this.channelId = channelId;
        this.isFollow = isFollow;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getSubscriber() {
        return subscriber;
    }

    public boolean isFollow() {
        return isFollow;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setFollow(boolean follow) {
        isFollow = follow;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSubscriber(String subscriber) {
        this.subscriber = subscriber;
    }
}
