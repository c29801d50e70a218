/*
 * Sends one HTTP POST with an optional UTF-8 body and returns the reply as text. The one static
 * method opens the connection through an instrumentation wrapper, writes the body only when there
 * is one, and reads the reply line by line only on status 200. Any other status and any error give
 * back an empty string, so callers cannot tell a failed call from an empty reply.
 */
package cn.com.chinatelecom.account.a;

import android.content.Context;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

@NBSInstrumented
public class a_2 {
    /**
     * context is not used; url must be a full URL, and data may be null or empty, in which case no
     * body is written.
     */
    public static String a(Context context, String url, String data) {
        String response = "";
        HttpURLConnection httpConnection = null;
        BufferedReader reader = null;
        InputStream response_in = null;

        try {
            httpConnection = (HttpURLConnection)NBSInstrumentation.openConnection(new URL(url).openConnection());
            httpConnection.setRequestProperty("accept", "*/*");
            httpConnection.setRequestMethod("POST");
            httpConnection.setDoOutput(true);
            httpConnection.setDoInput(true);
            // Both connecting and reading give up after 5000 ms; a timeout lands in the catch
            // block and the result stays empty.
            httpConnection.setConnectTimeout(5000);
            httpConnection.setReadTimeout(5000);
            httpConnection.setUseCaches(false);
            httpConnection.addRequestProperty("Accept-Charset", "UTF-8");

            if (!TextUtils.isEmpty(data)) {
                DataOutputStream request_out = new DataOutputStream(new BufferedOutputStream(httpConnection.getOutputStream()));
                request_out.write(data.getBytes("UTF-8"));
                request_out.flush();
                request_out.close();
            } else {
                httpConnection.connect();
            }

            // Any other status, even another 2xx such as 201, leaves response as the empty string.
            if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                response_in = httpConnection.getInputStream();

                StringBuilder responseString = new StringBuilder();
                reader = new BufferedReader(new InputStreamReader(response_in));
                String line = "";
                // Each line gets a trailing newline, so a reply of ok, with or without a final
                // newline, comes back as ok followed by one newline.
                while ((line = reader.readLine()) != null) {
                    responseString.append(line).append("\n");
                }
                response = responseString.toString();
            }

        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
                if (response_in != null) {
                    response_in.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return response;
    }
}
