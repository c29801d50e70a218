/*
 * Runs ResInfoInterceptor ahead of a second interceptor that answers every call with a fixed JSON
 * body. It checks that the body comes back with a top-level resInfo field set to null appended.
 * The nested data object and the brace-bearing string must be left as they were.
 */
package app.http;

import static org.junit.Assert.assertEquals;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import org.junit.Test;

public class ResInfoInterceptorTest {

    @Test
    public void aBodyWithoutResInfoGainsItOnceAtTheTopLevelOnly() throws Exception {
        String served = "{\"state\":0,\"data\":{\"title\":\"{a}\",\"tags\":{}}}";
        // Interceptors run in the order added, so the response built by the second passes back
        // through ResInfoInterceptor, and no network call is made.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new ResInfoInterceptor())
                .addInterceptor(chain -> new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                        .code(200).message("OK").body(ResponseBody.create(MediaType.parse("application/json"), served)).build())
                .build();

        String body = client.newCall(new Request.Builder().url("http://api.test.example/x").build()).execute().body().string();

        assertEquals("{\"state\":0,\"data\":{\"title\":\"{a}\",\"tags\":{}},\"resInfo\":null}", body);
    }
}
