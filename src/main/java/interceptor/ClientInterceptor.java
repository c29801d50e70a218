package interceptor;

import java.io.IOException;

import app.account.AppInfoUtils;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Tells the server which client sends the request: platform, app type, version, channel and device,
 * as request headers read from the app's settings (AppInfoUtils). Headers the request already has
 * are kept.
 */
public class ClientInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        put(builder, request, "platform", "android");
        put(builder, request, "appType", String.valueOf(AppInfoUtils.getAppType2()));
        put(builder, request, "appVersion", AppInfoUtils.getVersionName2());
        put(builder, request, "channel", AppInfoUtils.getChannel2());
        put(builder, request, "deviceId", AppInfoUtils.getDeviceId2());
        return chain.proceed(builder.build());
    }

    private static void put(Request.Builder builder, Request request, String name, String value) {
        if (value == null || value.isEmpty() || request.header(name) != null) {
            return;
        }
        // OkHttp refuses header values outside printable ASCII; such a value is left out.
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c < 0x20 || c > 0x7e) {
                return;
            }
        }
        builder.header(name, value);
    }
}
