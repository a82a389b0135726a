/*
 * Holds one timeline row, which is a full entry, an entry carrying a Google Mobile Ads
 * NativeExpressAdView, a comment, or a loading row, each made by its own constructor. Time is kept
 * twice, as the long millisTime and the humanTime string, and counts are strings. The entry and
 * comment constructors set loadTimeline to an empty string. The loading constructor stores its
 * first argument in loadTimeline and its message in post, so a non-empty loadTimeline can mark a
 * loading row.
 */
package co.renlezo.youtubesubscribers.models.cards;

import com.google.android.gms.ads.NativeExpressAdView;

public class TimelineModel {
    /**
     * highlight is set only by the two entry constructors, so comment and loading rows keep it at
     * 0.
     */
    public long id, millisTime, highlight;
    public String key, icon, name, humanTime, post, channelId,
            lovedCount, commentCount, keyComment, loadTimeline;

    public NativeExpressAdView nativeExpressAdView;

    public boolean isLoved, isExist, isComment;

    /**
     * Leaves loadTimeline null rather than empty, unlike every other constructor, so code that
     * compares it must handle null.
     */
    public TimelineModel() {
    }

    /**
     * The only constructor that sets id, and it always nulls nativeExpressAdView.
     */
    public TimelineModel(long id, String key, String icon,
                         String name, long millisTime, String humanTime,
                         String post, String channelId, String lovedCount,
                         String commentCount, boolean isLoved, long highlight, boolean isExist) {
        this.id = id;
        this.key = key;
        this.icon = icon;
        this.name = name;
        this.millisTime = millisTime;
        this.humanTime = humanTime;
        this.post = post;
        this.channelId = channelId;
        this.lovedCount = lovedCount;
        this.commentCount = commentCount;
        this.nativeExpressAdView = null;
        this.isLoved = isLoved;
        this.highlight = highlight;
        this.isExist = isExist;
        this.loadTimeline = "";
    }

    /**
     * Loading row. Only loadTimeline, millisTime and post are set, while key, name, channelId and
     * both counts stay null and every flag stays false.
     */
    public TimelineModel(String loadTimeline, long nowMillis, String loadMessage) {
        this.loadTimeline = loadTimeline;
        this.millisTime = nowMillis;
        this.post = loadMessage;
    }

    /**
     * Ad-carrying entry. id stays 0 and isLoved stays false because this constructor does not take
     * them.
     */
    public TimelineModel(String key, String icon,
                         String name, long millisTime, String humanTime,
                         String post, String channelId, String lovedCount,
                         String commentCount, NativeExpressAdView nativeExpressAdView,
                         long highlight, boolean isExist) {
        this.key = key;
        this.icon = icon;
        this.name = name;
        this.millisTime = millisTime;
        this.humanTime = humanTime;
        this.post = post;
        this.channelId = channelId;
        this.lovedCount = lovedCount;
        this.commentCount = commentCount;
        this.nativeExpressAdView = nativeExpressAdView;
        this.highlight = highlight;
        this.isExist = isExist;
        this.loadTimeline = "";
    }

    /**
     * Comment row. Counts are set to empty strings rather than null, highlight stays 0 and isExist
     * stays false.
     */
    public TimelineModel(String key, String keyComment, String icon, String name,
                         long millisTime, String humanTime, String post,
                         String channelId, boolean isComment) {
        this.key = key;
        this.keyComment = keyComment;
        this.icon = icon;
        this.name = name;
        this.millisTime = millisTime;
        this.humanTime = humanTime;
        this.post = post;
        this.channelId = channelId;
        this.nativeExpressAdView = null;
        this.isComment = isComment;
        this.isLoved = false;
        this.lovedCount = "";
        this.commentCount = "";
        this.loadTimeline = "";
    }

    public String getChannelId() {
        return channelId;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public long getHighlight() {
        return highlight;
    }

    public String getHumanTime() {
        return humanTime;
    }

    public String getIcon() {
        return icon;
    }

    public long getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public String getKeyComment() {
        return keyComment;
    }

    /**
     * Returns an empty string for entry and comment rows, the given text for loading rows, and
     * null for objects from the no-argument constructor.
     */
    public String getLoadTimeline() {
        return loadTimeline;
    }

    public String getLovedCount() {
        return lovedCount;
    }

    public long getMillisTime() {
        return millisTime;
    }

    public String getName() {
        return name;
    }

    /**
     * Non-null only for objects built by the ad-carrying constructor with a non-null view
     * argument.
     */
    public NativeExpressAdView getNativeExpressAdView() {
        return nativeExpressAdView;
    }

    public String getPost() {
        return post;
    }

    public boolean isComment() {
        return isComment;
    }

    public boolean isExist() {
        return isExist;
    }

    public boolean isLoved() {
        return isLoved;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public void setExist(boolean exist) {
        isExist = exist;
    }

    public void setLoved(boolean loved) {
        isLoved = loved;
    }

    public void setLovedCount(String lovedCount) {
        this.lovedCount = lovedCount;
    }
}
