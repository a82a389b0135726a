/*
 * Holds a millisecond number and its text form, which Gson reads from the millisecond and human
 * keys.
 */
package co.renlezo.youtubesubscribers.models.sepuluh.realtime;

import com.google.gson.annotations.SerializedName;

public class RealtimeNow
{

    @SerializedName("millisecond")
    public long millisecond;

    @SerializedName("human")
    public String human;


    public long getMillisecond()
    {
        return millisecond;
    }

    public String getHuman()
    {
        return human;
    }
}
