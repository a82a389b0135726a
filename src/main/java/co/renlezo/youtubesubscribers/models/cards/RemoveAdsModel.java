/*
 * Holds a product id, title, subtitle and price as strings, plus an int id, read back through
 * getters with no setters. The no-argument constructor leaves every field null or 0, so such
 * objects must be filled through the public fields.
 */
package co.renlezo.youtubesubscribers.models.cards;

public class RemoveAdsModel {
    public int id;
    public String productId, title, subTitle, price;

    public RemoveAdsModel() {
    }

    public RemoveAdsModel(int id, String productId, String title, String subTitle, String price) {
        this.id = id;
        this.productId = productId;
        this.title = title;
        this.subTitle = subTitle;
        this.price = price;
    }

    public int getId() {
        return id;
    }

    public String getPrice() {
        return price;
    }

    public String getProductId() {
        return productId;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

}
