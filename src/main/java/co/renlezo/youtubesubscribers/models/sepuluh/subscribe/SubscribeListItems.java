/*
 * Holds one entry of a subscribe list: a product id string and two nested time objects, updated
 * and created, each read by Gson.
 */
package co.renlezo.youtubesubscribers.models.sepuluh.subscribe;

import com.google.gson.annotations.SerializedName;

public class SubscribeListItems
{

    /**
     * The product_id value is kept as text.
     */
    @SerializedName("product_id")
    public String product_id;

    @SerializedName("updated")
    public SubscribeListUpdated updated;

    @SerializedName("created")
    public SubscribeListCreated created;


    public String getProduct_id()
    {
        return product_id;
    }

    public SubscribeListUpdated getUpdated()
    {
        return updated;
    }

    public SubscribeListCreated getCreated()
    {
        return created;
    }
}
