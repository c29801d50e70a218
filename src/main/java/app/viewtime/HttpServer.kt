/*
 * Builds a Retrofit client for posting viewing-hour tracking data, and builds the signed,
 * Base64-wrapped JSON body it sends. createHttpApi sets up an OkHttp client with a logging
 * interceptor and takes its base URL from ApiEnvHelper.API_ENV. Callers turn PublicParams into a
 * body string with buildTrackJson, wrap it with toJsonBody, then pass it to postTrack. A null
 * PublicParams comes back as null from both helpers, so callers must check for null before
 * posting.
 */
package app.viewtime

import android.util.Base64
import com.evdanix.duiba.base_core.global.config.ApiEnvHelper
import com.evdanix.signature.MD5
import com.evdanix.signature.RequestLogInspector
import com.evdanix.signature.SSLUtils
import com.google.gson.GsonBuilder
import com.tencent.mars.xlog.Log
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

class HttpServer {

    companion object {

        /**
         * The client is created on first access, so the environment read by getBaseUrl at that
         * moment stays fixed for the rest of the process.
         */
        val activityViewingHoursHttpApi: ActivityViewingHoursHttpApi by lazy { createHttpApi() }


        fun createHttpApi(): ActivityViewingHoursHttpApi {
            val gson = GsonBuilder()
                .create()


            val builder = OkHttpClient.Builder()
                .addInterceptor(RequestLogInspector())
            // The pinned factory exists only when the bundled certificate could be read (SSLUtils.initSSL).
            val pinnedFactory = SSLUtils.getsSLSocketFactory(100)
            val pinnedTrust = SSLUtils.getTrustManager(100)
            // OkHttp takes the socket factory together with its trust manager, so both must be
            // present; otherwise the client keeps the platform's default TLS trust.
            if (pinnedFactory != null && pinnedTrust != null) {
                builder.sslSocketFactory(pinnedFactory, pinnedTrust)
            }

            val clientBuild = builder.build()

            return Retrofit.Builder().baseUrl(
                getBaseUrl()
            ).client(clientBuild)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build().create(ActivityViewingHoursHttpApi::class.java)
        }


        fun getBaseUrl(): String {
            // Any environment value that matches none of the three known constants falls back to
            // the release URL.
            return if (ApiEnvHelper.API_ENV == ApiEnvHelper.API_ENVRIONMENT_RELEASE) {
                "https://ai.api.example/"
            } else if (ApiEnvHelper.API_ENV == ApiEnvHelper.API_ENVRIONMENT_RDTEST) {
                "http://ai.api.rd.example/"
            } else if (ApiEnvHelper.API_ENV == ApiEnvHelper.API_ENVRIONMENT_TEST) {
                "http://ai.api.test.example/"
            } else {
                "https://ai.api.example/"
            }
        }

        /**
         * A null JSON string gives a null body rather than an empty one.
         */
        fun toJsonBody(json: String?): RequestBody? =
            if (json == null) null else RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)


        fun buildTrackJson(
            aiServerPublicParmas: PublicParams?
        ): String? {
            if (aiServerPublicParmas == null) {
                Log.d("ActivityViewingHours", " getAiServerParmastrackJson() aiServerPublicParmas = $aiServerPublicParmas")
                return null
            }
            // The signature depends on this map's iteration order, so the server must join the
            // pairs in the same order.
            val trackJsonData = PublicParamsBuilder.factory.toMap(aiServerPublicParmas)
            // Signature: MD5 of the "key=value" pairs joined by "&", followed by the salt
            val signatureSb = StringBuilder()
            // For example, {a=1, b=2} gives "a=1&b=2&", and the trailing "&" is removed next.
            for ((key, value) in trackJsonData) {
                signatureSb.append(key + "=" + value + "&")
            }
            // This check handles an empty map, where nothing was appended and there is no "&" to
            // remove.
            if (signatureSb.endsWith("&")) {
                signatureSb.deleteCharAt(signatureSb.length - 1)
            }
            val mSignature = "SIGNATURE_SALT_PLACEHOLDER"
            Log.d("ActivityViewingHours", "getAiServerParmastrackJson() aiServerPublicParmas = $signatureSb")
            signatureSb.append(mSignature)
            val signature = MD5.GetMD5Code(signatureSb.toString())
            // The signature is added after hashing, so it is not part of its own input;
            // extendParam is added later and is not covered by the signature either.
            trackJsonData["signature"] = signature
            val trackJson = JSONObject(trackJsonData)
            val extendParam = aiServerPublicParmas.extendParam
            if (extendParam != null) {
                trackJson.put("extendParam", extendParam)
            }
            val trackJsonData2 = trackJson.toString()
            Log.d("ActivityViewingHours", "getAiServerParmastrackJson() trackJsonData = $trackJsonData2")
            val trackBase64Data = trackJsonData2.toByteArray(Charsets.UTF_8)
            // NO_WRAP keeps the encoded text on one line, so it fits in a single JSON string
            // value.
            val trackAES = Base64.encodeToString(trackBase64Data, Base64.NO_WRAP)

            // The final body has the form {"track": "<base64 of the signed JSON>"}.
            val trackJson2 = JSONObject()
            trackJson2.put("track", trackAES)
            Log.d("ActivityViewingHours", "getAiServerParmastrackJson() trackJson = $trackJson2")
            return trackJson2.toString()
        }
    }


    interface ActivityViewingHoursHttpApi {

        @Headers("Content-Type: application/json", "Accept: application/json")
        @POST("track/v2/oclick")
        fun postTrack(@Body track: RequestBody): Call<Any?>
    }
}
