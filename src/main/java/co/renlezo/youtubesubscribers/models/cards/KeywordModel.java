/*
 * Holds a keyword with its count and order as strings, plus an int id. Only count and order have
 * setters.
 */
package co.renlezo.youtubesubscribers.models.cards;

public class KeywordModel {
    public int id;
    public String keyword, count;

    public String order;

    public KeywordModel() {
    }

    public KeywordModel(int id, String keyword, String count, String order) {
        this.id = id;
        this.keyword = keyword;
        this.count = count;
        this.order = order;
    }

    /**
     * Leaves id at 0 and order null, so getOrder returns null until setOrder is called.
     */
    public KeywordModel(String keyword, String count) {
        this.keyword = keyword;
        this.count = count;
    }

    public String getCount() {
        return count;
    }

    public int getId() {
        return id;
    }

    public String getKeyword() {
        return keyword;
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
