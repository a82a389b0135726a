package unnamed;

import co.renlezo.youtubesubscribers.models.search.SearchListResponse;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

/**
 * The YouTube Data API search (ApiClient.getYoutubeClient()): one page of channels for a query.
 */
public interface ApiService {

    @GET("search")
    ApiCall<SearchListResponse> searchChannels(@Header("X-Android-Package") String packageName, @Header("X-Android-Cert") String signature, @Query("part") String part, @Query("maxResults") String maxResults, @Query("pageToken") String pageToken, @Query("q") String query, @Query("type") String type, @Query("key") String key);
}
