/*
 * OkHttp interceptor that makes sure JSON object responses carry a resInfo field and turns a -1 or
 * empty-string resInfo into null. It then rebuilds the response with the edited body.
 */
package app.http;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ResInfoInterceptor implements Interceptor {

    //拦截okhttp实现请求成功并且resinfo返回为空的处理

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        ResponseBody body = response.body();
        if (body == null) return response;
        // string() consumes the body, so a new body is always built below, even when nothing
        // changed.
        String resString = body.string();
        String trimmed = resString.trim();
        if (!resString.contains("resInfo") && trimmed.startsWith("{") && trimmed.endsWith("}")) {
            // Only the top-level object's closing brace gets the field; a body that is not a JSON
            // object passes unchanged.
            String inner = trimmed.substring(1, trimmed.length() - 1);
            // For example {"a":1} becomes {"a":1,"resInfo":null}, and {} becomes {"resInfo":null}.
            resString = "{" + inner + (inner.trim().isEmpty() ? "" : ",") + "\"resInfo\":null}";
        }


        // These replacements only match when resInfo is the last field before a closing brace.
        if (resString.contains("resInfo\":-1}")) {
            resString = resString.replace("resInfo\":-1}", "resInfo\":null}");
        }

        if (resString.contains("resInfo\":\"\"}")) {
            resString = resString.replace("resInfo\":\"\"}", "resInfo\":null}");
        }

        response=response.newBuilder()
                .body(ResponseBody.create(body.contentType(),resString))
                .build();

        return response;
    }
}
