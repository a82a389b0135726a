package co.renlezo.youtubesubscribers.models.databases;

/**
 * A channel under "channel_base/&lt;channelId&gt;" in Firebase: its title and image.
 */
public class ChannelBaseModel {
    public String title;
    public String img_url;

    public ChannelBaseModel() {
    }

    public String getTitle() {
        return title;
    }

    public String getImg_url() {
        return img_url;
    }
}
