/*
 * Receives the statistics JSON object through Gson and keeps every count as a String, so numeric
 * work needs parsing first. A missing key leaves its field null.
 */
package co.renlezo.youtubesubscribers.models.channels;

import com.google.gson.annotations.SerializedName;

public class ChannelStatistics {

    @SerializedName("viewCount")
    public String viewCount;

    @SerializedName("commentCount")
    public String commentCount;

    /**
     * The JSON key is subscriberCount, while the field and its accessors use subscribeCount. The
     * annotation, not the field name, decides the mapping, so renaming the field keeps parsing
     * intact but changing the annotation does not.
     */
    @SerializedName("subscriberCount")
    public String subscribeCount;

    @SerializedName("videoCount")
    public String videoCount;

    public String getCommentCount() {
        return commentCount;
    }

    public String getSubscribeCount() {
        return subscribeCount;
    }

    public String getVideoCount() {
        return videoCount;
    }

    public String getViewCount() {
        return viewCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public void setSubscribeCount(String subscribeCount) {
        this.subscribeCount = subscribeCount;
    }

    public void setVideoCount(String videoCount) {
        this.videoCount = videoCount;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }


}
