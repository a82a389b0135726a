package unnamed;

import co.renlezo.youtubesubscribers.models.channels.ChannelsListResponse;
import co.renlezo.youtubesubscribers.models.token.TokenResponse;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Google's OAuth token endpoint (ApiClient.getTokenClient()) and the YouTube Data API channels list
 * (ApiClient.getYoutubeClient()). The package name and signature go in the headers that an Android-restricted key needs.
 */
public interface SearchService {

    @FormUrlEncoded
    @POST("token")
    ApiCall<TokenResponse> exchangeCode(@Header("Accept") String accept, @Field("grant_type") String grantType, @Field("client_id") String clientId, @Field("client_secret") String clientSecret, @Field("redirect_uri") String redirectUri, @Field("code") String code);

    @FormUrlEncoded
    @POST("token")
    ApiCall<TokenResponse> refreshToken(@Header("Accept") String accept, @Field("grant_type") String grantType, @Field("client_id") String clientId, @Field("client_secret") String clientSecret, @Field("redirect_uri") String redirectUri, @Field("refresh_token") String refreshToken);

    /** The channels of the token's owner. */
    @GET("channels")
    ApiCall<ChannelsListResponse> getChannels(@Header("X-Android-Package") String packageName, @Header("X-Android-Cert") String signature, @Header("Authorization") String authorization, @Query("part") String part, @Query("mine") String mine, @Query("key") String key);

    @GET("channels")
    ApiCall<ChannelsListResponse> searchChannelById(@Header("X-Android-Package") String packageName, @Header("X-Android-Cert") String signature, @Query("part") String part, @Query("id") String id, @Query("key") String key);
}
