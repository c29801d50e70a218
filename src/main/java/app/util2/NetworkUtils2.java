/*
 * Answers connectivity questions from the ConnectivityManager's active NetworkInfo, and can look
 * up the device's public IP from a remote JSON service. Most checks go through activeInfo, which
 * falls back to AppContextHolder's context when given null. Many of the short methods only forward
 * to isConnected, isNetworkAvailable, isWifiConnected or isMobileConnected. getPublicIp does
 * blocking HTTP I/O on the calling thread.
 */
package app.util2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evdanix.tool_core.helper.AppContextHolder;

import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.mars.xlog.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONObject;

@NBSInstrumented
public class NetworkUtils2 {

    /**
     * Returns the ip followed, in parentheses, by country, area, 区, region, city and isp joined
     * with no separators, but only when the service answers HTTP 200 with code "0". Any other
     * status, any other code or any exception yields the empty string. On the main thread, the
     * platform's network-on-main-thread exception lands in the catch and also yields the empty
     * string.
     */
    public static String getPublicIp(){
        URL infoUrl = null;
        String ip ="";
        try {
            infoUrl = new URL("http://ip.taobao.com/service/getIpInfo2.php?ip=myip");
            URLConnection connection = NBSInstrumentation.openConnection(infoUrl.openConnection());
            HttpURLConnection httpConnection = (HttpURLConnection)connection;

            httpConnection.setUseCaches(false);//是否使用缓冲,默认开着

            int responseCode = httpConnection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream inStream = connection.getInputStream();
                //使用一个输入流来获取URL中的内容
                BufferedReader bReader = new BufferedReader(new InputStreamReader(inStream));
                //这里不能使用bReader.readLine得到Json结果，一次读取一行得到的是单行的流结果（比如说只是换行），
                //要将所有的行相加，才能获取返回的结果，解决办法是使用字符串拼接
                String tempLine = null;
                StringBuilder resultBuffer = new StringBuilder();

                while ((tempLine = bReader.readLine()) != null) {
                    resultBuffer.append(tempLine + "\n");
                }

                JSONObject resultJson = new JSONObject(resultBuffer.toString());
                // getString throws JSONException when a key is absent, and the outer catch turns
                // that into the empty result as well.
                String code = resultJson.getString("code");
                if (code.equals("0")) {
                    JSONObject ipObject = resultJson.getJSONObject("data");
                    String compositeIp = ipObject.getString("ip") + "("
                            + ipObject.getString("country") + ipObject.getString("area") + "区"
                            + ipObject.getString("region") + ipObject.getString("city")
                            + ipObject.getString("isp") + ")";
                    Log.e("提示", "您的IP地址是："+ compositeIp);

                    return compositeIp;

                } else {
                    Log.e("提示", "IP接口异常，无法获取IP地址！");
                }

            } else {
                Log.e("提示", "网络连接异常，无法获取IP地址！");
            }

        } catch (Exception e) {
            Log.e("提示", "获取IP地址时出现异常，异常信息是："+ e.toString());

        }
         return ip;
    }

    /**
     * This uses the given context directly, with no AppContextHolder fallback. It tests
     * isAvailable rather than isConnected, so a Wi-Fi network that is available but not yet
     * connected counts.
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connManager.getActiveNetworkInfo();
        return activeNetInfo != null && activeNetInfo.isAvailable() &&
                ConnectivityManager.TYPE_WIFI == connManager.getActiveNetworkInfo().getType();
    }

    /**
     * Uses the given context, else AppContextHolder's; returns null when neither exists or the
     * service is missing, and callers treat null as offline.
     */
    private static NetworkInfo activeInfo(Context context) {
        Context ctx = context != null ? context : AppContextHolder.getContext();
        if (ctx == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) ctx.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /** True when an active network is connected. */
    public static boolean isConnected(Context context) {
        NetworkInfo info = activeInfo(context);
        // Only a fully connected network counts; a network that is still connecting returns false
        // here.
        return info != null && info.isConnected();
    }

    /** True when an active network is available (connected or connecting). */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeInfo(context);
        // This is also true while the network is still connecting, so it can be true when
        // isConnected is false.
        return info != null && info.isAvailable() && info.isConnectedOrConnecting();
    }

    public static boolean isNetworkConnected(Context context) {
        return isConnected(context);
    }

    public static boolean isAvailable(Context context) {
        return isNetworkAvailable(context);
    }

    /**
     * The no-argument forms rely on the AppContextHolder fallback in activeInfo.
     */
    public static boolean isConnected() {
        return isConnected(null);
    }

    public static boolean isNetworkConnected() {
        return isConnected();
    }

    /**
     * Unlike isNetworkAvailable(Context), this forwards to the connected check, so a network that
     * is still connecting reads as unavailable.
     */
    public static boolean isNetworkAvailable() {
        return isConnected();
    }

    public static boolean hasNetwork() {
        return isConnected();
    }

    /**
     * Exact negation of isConnected(null): no context, no service and no active network all count
     * as no network.
     */
    public static boolean isNoNetwork() {
        return !isConnected(null);
    }

    /**
     * Passes AppContextHolder's context as the argument.
     */
    public static boolean isWifiConnected() {
        return isWifiConnected(AppContextHolder.getContext());
    }

    public static boolean isWifi(Context context) {
        return isWifiConnected(context);
    }

    public static boolean isMobileConnected(Context context) {
        NetworkInfo info = activeInfo(context);
        // Requires a connected network of TYPE_MOBILE; Wi-Fi, or a mobile link that is still
        // connecting, gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    public static boolean isMobile(Context context) {
        return isMobileConnected(context);
    }

    public static boolean isMobileData(Context context) {
        return isMobile(context);
    }

    public static boolean isMobileNetwork(Context context) {
        return isMobile(context);
    }
}
