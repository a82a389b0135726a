/*
 * Holds one channel entry as plain public fields with getters, and only count and order have
 * setters for later changes. Three constructors fill different subsets of the fields, and any
 * field a constructor skips keeps its Java default.
 */
package co.renlezo.youtubesubscribers.models.cards;

public class ChannelRedModel {
    public long id;
    public String name, count;

    public String order;

    public String icon;
    public String channelId;

    public int categoryId;

    /**
     * Full constructor. It is the only one that sets id and categoryId, so objects from the
     * shorter constructors report 0 for both.
     */
    public ChannelRedModel(long id, String icon, String name, String count, String channelId, String order, int categoryId) {
        this.id = id;
        this.icon = icon;
        this.name = name;
        this.count = count;
        this.order = order;
        this.channelId = channelId;
        this.categoryId = categoryId;
    }

    /**
     * Leaves order null, and id and categoryId at 0. Order can be filled in later with setOrder.
     */
    public ChannelRedModel(String icon, String name, String count, String channelId) {
        this.icon = icon;
        this.name = name;
        this.count = count;
        this.channelId = channelId;
    }

    public ChannelRedModel(String icon, String name, String count, String channelId, String order) {
        this.icon = icon;
        this.name = name;
        this.count = count;
        this.order = order;
        this.channelId = channelId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getCount() {
        return count;
    }

    public String getIcon() {
        return icon;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getOrder() {
        return order;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setOrder(String order) {
        this.order = order;
    }
}
