/*
 * Declares one GET to a caller-supplied URL, returning the raw ResponseBody without any parsing.
 */
package api;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface UrlApi {
    @GET
    Call<ResponseBody> fetchUrl(@Url String url);
}
