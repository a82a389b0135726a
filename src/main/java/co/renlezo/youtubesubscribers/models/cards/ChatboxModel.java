/*
 * Holds one entry in one of three shapes, each built by its own constructor: with a Google Mobile
 * Ads NativeExpressAdView, without one, or as a comment that carries keyComment and the isComment
 * flag. Counts are kept as strings. Only lovedCount, commentCount and isExist can change after
 * construction.
 */
package co.renlezo.youtubesubscribers.models.cards;

import com.google.android.gms.ads.NativeExpressAdView;

public class ChatboxModel {
    public String key, icon, name, post, channelId,
            lovedCount, commentCount, keyComment;
    public long time;

    public NativeExpressAdView nativeExpressAdView;

    public boolean isExist, isComment;

    /**
     * Leaves every field null, 0 or false, and nothing here sets them, so callers must assign the
     * public fields directly.
     */
    public ChatboxModel() {
    }

    public ChatboxModel(String key, String icon, String name, long time, String post,
                        String channelId, String lovedCount, String commentCount,
                        NativeExpressAdView nativeExpressAdView, boolean isExist) {
        this.key = key;
        this.icon = icon;
        this.name = name;
        this.time = time;
        this.post = post;
        this.channelId = channelId;
        this.lovedCount = lovedCount;
        this.commentCount = commentCount;
        this.nativeExpressAdView = nativeExpressAdView;
        this.isExist = isExist;
    }

    /**
     * Same as the ad-carrying constructor except that nativeExpressAdView is set to null, so
     * getNativeExpressAdView returns null for entries made here.
     */
    public ChatboxModel(String key, String icon, String name, long time, String post,
                        String channelId, String lovedCount, String commentCount, boolean isExist) {
        this.key = key;
        this.icon = icon;
        this.name = name;
        this.time = time;
        this.post = post;
        this.channelId = channelId;
        this.lovedCount = lovedCount;
        this.commentCount = commentCount;
        this.nativeExpressAdView = null;
        this.isExist = isExist;
    }

    /**
     * Comment shape. isExist stays false, and lovedCount and commentCount stay null because this
     * constructor does not set them.
     */
    public ChatboxModel(String key, String keyComment, String icon, String name,
                        long time, String post, String channelId, boolean isComment) {
        this.key = key;
        this.keyComment = keyComment;
        this.icon = icon;
        this.name = name;
        this.time = time;
        this.post = post;
        this.channelId = channelId;
        this.nativeExpressAdView = null;
        this.isComment = isComment;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public String getIcon() {
        return icon;
    }

    public String getKey() {
        return key;
    }

    public String getKeyComment() {
        return keyComment;
    }

    public String getLovedCount() {
        return lovedCount;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns null for objects from the two constructors that assign null and from the no-argument
     * constructor.
     */
    public NativeExpressAdView getNativeExpressAdView() {
        return nativeExpressAdView;
    }

    public String getPost() {
        return post;
    }

    public long getTime() {
        return time;
    }

    public boolean isComment() {
        return isComment;
    }

    public boolean isExist() {
        return isExist;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public void setExist(boolean exist) {
        isExist = exist;
    }

    public void setLovedCount(String lovedCount) {
        this.lovedCount = lovedCount;
    }
}
