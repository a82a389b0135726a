/*
 * Gson model for one search result. Only the JSON "snippet" object is mapped, into searchSnippet;
 * Gson skips any other keys in the item.
 */
package co.renlezo.youtubesubscribers.models.search;

import com.google.gson.annotations.SerializedName;

public class SearchItems {
    @SerializedName("snippet")
    public SearchSnippet searchSnippet;

    public SearchSnippet getSearchSnippet() {
        return searchSnippet;
    }

    public void setSearchSnippet(SearchSnippet searchSnippet) {
        this.searchSnippet = searchSnippet;
    }
}
