package co.renlezo.youtubesubscribers.models.databases;

import java.util.Map;

/**
 * A user under "users/&lt;uid&gt;" in Firebase: the YouTube channel, its title and image, and the
 * keys of the user's tokens and Google-info records (each key mapped to the time it was written).
 */
public class UserModel {
    public String channel_id;
    public String title;
    public String img_url;
    public Map<String, Object> token;
    public Map<String, Object> google_info;

    public UserModel() {
    }

    public UserModel(String channel_id, String title, String img_url) {
        this.channel_id = channel_id;
        this.title = title;
        this.img_url = img_url;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public String getTitle() {
        return title;
    }

    public String getImg_url() {
        return img_url;
    }

    public Map<String, Object> getToken() {
        return token;
    }

    public Map<String, Object> getGoogle_info() {
        return google_info;
    }
}
