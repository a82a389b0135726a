/*
 * Builds three Retrofit instances lazily, one per base URL string resource, and keeps each in a
 * static field so later calls reuse it. Each one parses bodies with Gson and has a call adapter
 * that lets service methods return ApiCall<T>. The context must be set before the first getter
 * runs, because build reads the base URL through it; if it is null, build throws a
 * NullPointerException.
 */
package unnamed;

import android.content.Context;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import co.renlezo.youtubesubscribers.R;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit clients: the app's back end, the OAuth token endpoint and the YouTube Data API. Their base URLs are
 * settings (string resources), read through the application context that App hands over at start.
 */
public class ApiClient {

    public static Context context;

    private static Retrofit client, tokenClient, youtubeClient;

    public static Retrofit getClient() {
        // Storing build's result caches the client, so only the first call creates one.
        return client = build(client, R.string.api_base_url);
    }

    public static Retrofit getTokenClient() {
        return tokenClient = build(tokenClient, R.string.oauth_base_url);
    }

    public static Retrofit getYoutubeClient() {
        return youtubeClient = build(youtubeClient, R.string.youtube_base_url);
    }

    /**
     * Returns the given instance unchanged when it already exists.
     */
    private static Retrofit build(Retrofit retrofit, int baseUrl) {
        if (retrofit != null) {
            return retrofit;
        }
        return new Retrofit.Builder()
                .baseUrl(context.getString(baseUrl))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(new CallAdapter.Factory() {
                    @Override
                    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
                        // Returning null tells Retrofit this factory does not handle the return
                        // type, so Retrofit tries its other adapters.
                        if (getRawType(returnType) != ApiCall.class) {
                            return null;
                        }
                        // For ApiCall<SearchListResponse>, bodyType is SearchListResponse, the
                        // type Gson parses the body into. A raw ApiCall with no type argument
                        // fails this cast.
                        final Type bodyType = getParameterUpperBound(0, (ParameterizedType) returnType);
                        return new CallAdapter<Object, ApiCall<Object>>() {
                            @Override
                            public Type responseType() {
                                return bodyType;
                            }

                            @Override
                            public ApiCall<Object> adapt(Call<Object> call) {
                                // Wraps Retrofit's call without starting it; the request only runs
                                // when enqueue is called.
                                return new ApiCall<>(call);
                            }
                        };
                    }
                })
                .build();
    }
}
