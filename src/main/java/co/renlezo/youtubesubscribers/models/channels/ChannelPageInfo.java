/*
 * Receives the pageInfo JSON object through Gson, which fills both ints by reflection without
 * setters. A missing key leaves its field at 0.
 */
package co.renlezo.youtubesubscribers.models.channels;

import com.google.gson.annotations.SerializedName;

public class ChannelPageInfo {

    @SerializedName("totalResults")
    public int totalResults;

    @SerializedName("resultsPerPage")
    public int resultsPerPage;

    public int getResultsPerPage() {
        return resultsPerPage;
    }

    public int getTotalResults() {
        return totalResults;
    }
}
