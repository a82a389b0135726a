/*
 * Holds a time as text and as a millisecond number, which Gson reads from the human and
 * millisecond keys.
 */
package co.renlezo.youtubesubscribers.models.sepuluh.subscribe;

import com.google.gson.annotations.SerializedName;

public class SubscribeListCreated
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
