/*
 * Has the same fields, constructor shape and accessors as ChannelWhiteModel: icon, name,
 * subscriber text and channel id strings plus a follow flag, each replaceable through a setter.
 */
package co.renlezo.youtubesubscribers.models.cards;

public class SearchModel {
    public String icon, name, subscriber, channelId;

    public boolean isFollow;

    /**
     * The only constructor, so every field, including isFollow, must be supplied at creation and
     * none is left at a default.
     */
    public SearchModel(String icon, String name, String subscriber, String channelId, boolean isFollow) {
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
