/*
 * Gson model for one page of search results. Gson fills each field from the JSON key named in its
 * @SerializedName, and a key missing from the JSON leaves the field null.
 */
package co.renlezo.youtubesubscribers.models.search;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchListResponse {
    /**
     * The token sent to fetch the following page. It is null when the response has no such key,
     * which marks that there is no further page to request.
     */
    @SerializedName("nextPageToken")
    public String nextPageToken;

    @SerializedName("prevPageToken")
    public String prevPageToken;

    @SerializedName("pageInfo")
    public SearchPageInfo pageInfo;

    @SerializedName("regionCode")
    public String regionCode;

    /**
     * The list is null, not empty, when the JSON has no "items" key, so callers must check before
     * looping.
     */
    @SerializedName("items")
    public List<SearchItems> searchItems;

    public String getNextPageToken() {
        return nextPageToken;
    }

    public void setNextPageToken(String nextPageToken) {
        this.nextPageToken = nextPageToken;
    }

    public String getPrevPageToken() {
        return prevPageToken;
    }

    public void setPrevPageToken(String prevPageToken) {
        this.prevPageToken = prevPageToken;
    }

    public SearchPageInfo getPageInfo() {
        return pageInfo;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public List<SearchItems> getSearchItems() {
        return searchItems;
    }

    public void setSearchItems(List<SearchItems> searchItems) {
        this.searchItems = searchItems;
    }
}
