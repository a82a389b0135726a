/*
 * Thin wrapper that passes the success flag, body, status message and status code straight through
 * to a Retrofit Response. body() is null when the call was not successful.
 */
package unnamed;

import retrofit2.Response;

/**
 * Retrofit's Response under the name the code uses.
 */
public class ApiResponse<T> {

    private final Response<T> response;

    public ApiResponse(Response<T> response) {
        this.response = response;
    }

    public boolean isSuccessful() {
        return response.isSuccessful();
    }

    public T body() {
        return response.body();
    }

    public String message() {
        return response.message();
    }

    public int code() {
        return response.code();
    }
}
