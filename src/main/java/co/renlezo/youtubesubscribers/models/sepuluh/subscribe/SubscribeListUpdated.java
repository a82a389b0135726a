/*
 * Holds an update time as text and as a millisecond number; it has the same shape as
 * SubscribeListCreated but is a separate type.
 */
package co.renlezo.youtubesubscribers.models.sepuluh.subscribe;

import com.google.gson.annotations.SerializedName;

public class SubscribeListUpdated
{

    @SerializedName("human")
    public String human;

    @SerializedName("millisecond")
    public long millisecond;


    public String getHuman()
    {
        return human;
    }

    public long getMillisecond()
    {
        return millisecond;
    }
}
