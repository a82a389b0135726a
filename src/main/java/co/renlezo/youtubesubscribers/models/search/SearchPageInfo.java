/*
 * Gson model for the result counts of a search page. Both fields are int, so a missing key reads
 * as 0.
 */
package co.renlezo.youtubesubscribers.models.search;

import com.google.gson.annotations.SerializedName;

public class SearchPageInfo {
    @SerializedName("totalResults")
    public int totalResults;

    @SerializedName("resultsPerPage")
    public int resultsPerPage;

    public int getTotalResults() {
        return totalResults;
    }

    public int getResultsPerPage() {
        return resultsPerPage;
    }
}
