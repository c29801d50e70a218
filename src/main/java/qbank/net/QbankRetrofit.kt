/*
 * Builds and caches the Retrofit clients for the question-bank servers and hands out API proxies
 * from them. Each getter builds its Retrofit on the first call, picking the base URL from
 * QbankConfig's environment name at that moment, and reuses that Retrofit afterwards, so a later
 * environment change does not reach a client that is already built. The new-server and old-server
 * clients add ParamsInterceptor, the shared RequestInspector, a log inspector and a silent logger,
 * while the kt client adds only the RequestInspector. All three use Gson, RxJava2 adapters and a
 * 30-second connect timeout.
 */
package qbank.net

import android.os.Build

import com.evdanix.qbank.api.QbankConfig
import com.evdanix.qbank.api.UserVipHelper
import com.evdanix.signature.RequestInspector
import com.evdanix.signature.RequestLogInspector
import com.google.gson.GsonBuilder
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation

import app.config.ServerTimeSync

import java.security.KeyManagementException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.util.HashMap
import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

@NBSInstrumented
object QbankRetrofit {
    /**
     * Cached clients, each null until its getter first runs; nothing resets them.
     */
    private var retrofit: Retrofit? = null
    private var ktRetrofit: Retrofit? = null
    private var oldRetrofit: Retrofit? = null
    /**
     * Created once by getRequestInspector and shared by all three clients.
     */
    private var requestInspector: RequestInspector? = null

    /**
     * Adds skuId, userId and createTime to the query string of each request, keeping the method
     * and body unchanged.
     */
    class ParamsInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            val requestBody = request.body()
            val url = request.url().toString()
            val delimiter = "\\?"
            val parts = url.split(delimiter.toRegex()).dropLastWhile(String::isEmpty)
            var newUrlStrs: String? = ""
            // When a query part exists it is passed on for completion; otherwise newUrlStrs stays
            // empty and appendParams builds the whole query.
            if (parts.size == 2) {
                newUrlStrs = parts[1]
            }
            newUrlStrs = appendParams(newUrlStrs)
            val resultUrl = parts[0] + "?" + newUrlStrs
            val newRequest = request.newBuilder().method(request.method(), requestBody).url(resultUrl).build()

            return chain.proceed(newRequest)
        }

        /**
         * Null or empty input yields "skuId=…&userId=…&createTime=…" with no leading '&'.
         * Otherwise each name is appended only when it is absent, tested as a plain substring of
         * the whole query, so a value the caller already supplied is kept.
         */
        fun appendParams(url: String?): String {
            var resultUrl = ""
            if (url == null || url == "") {
                resultUrl += "skuId=" + QbankConfig.INSTANCE.skuId
                resultUrl += "&userId=" + UserVipHelper.INSTANCE.userId
                resultUrl += "&createTime=" + ServerTimeSync.getServerTime()
            } else {
                resultUrl = url
                if (!resultUrl.contains("skuId")) {
                    resultUrl += "&skuId=" + QbankConfig.INSTANCE.skuId
                }
                if (!resultUrl.contains("userId")) {
                    resultUrl += "&userId=" + UserVipHelper.INSTANCE.userId
                }
                if (!resultUrl.contains("createTime")) {
                    resultUrl += "&createTime=" + ServerTimeSync.getServerTime()
                }
            }
            return resultUrl
        }
    }

    private val ktQBankBaseUrl: String
        get() {
            when (QbankConfig.INSTANCE.getEnvironmentName()) {
                "test" -> return "http://ketang.api.test.example/"
                "rdtest" -> return "http://ketang.api.rd.example/"
                "release" -> return "https://ketang.api.example/"
            }
            // Any environment name other than the three listed gives an empty string, which
            // Retrofit's baseUrl rejects with an IllegalArgumentException when the client is first
            // built; the two getters below behave the same way.
            return ""
        }


    private val qbankBaseUrl: String
        get() {
            when (QbankConfig.INSTANCE.getEnvironmentName()) {
                "test" -> return "http://ntiku.test.example/"
                "rdtest" -> return "http://ntiku.rd.example/"
                "release" -> return "https://ntiku.api.example/"
            }
            return ""
        }

    private val newqBankBaseUrl: String
        get() {
            when (QbankConfig.INSTANCE.getEnvironmentName()) {
                "test" -> return "http://ntk.test.example/"
                "rdtest" -> return "http://ntk.rd.example/"
                "release" -> return "https://ntk.api.example/"
            }
            return ""
        }

    /**
     * Logs no headers or bodies (level NONE), so tokens and passwords stay out of the system log.
     */
    fun createLoggingInterceptor(): HttpLoggingInterceptor {
        val logger = HttpLoggingInterceptor(HttpLogger)
        logger.setLevel(HttpLoggingInterceptor.Level.NONE)
        return logger
    }

    fun getKtQbankService(): QbankBaseService {
        // Unlike the other two clients, this one skips ParamsInterceptor and both log
        // interceptors, so its requests carry only what the caller and RequestInspector add.
        if (ktRetrofit == null) {
            val gson = GsonBuilder().create()
            val url = ktQBankBaseUrl
            ktRetrofit = Retrofit.Builder()
                    .baseUrl(url)
                    .client(NBSOkHttp3Instrumentation.builderInit(
                            OkHttpClient.Builder()
                                    .addInterceptor(QbankRetrofit.getRequestInspector())
                                    .connectTimeout(30, TimeUnit.SECONDS)
                    ))
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
        }
        // Each call creates a new proxy, but all proxies share the cached Retrofit and its single
        // OkHttpClient.
        return ktRetrofit!!.create(QbankBaseService::class.java)
    }

    fun getOldQbankService(): ReciteApi {
        if (oldRetrofit == null) {
            val gson = GsonBuilder().create()
            val url = qbankBaseUrl
            // OkHttp runs application interceptors in the order they are added, so the inspector
            // receives the URL already carrying the parameters that ParamsInterceptor appended.
            val builder = NBSOkHttp3Instrumentation.builderInit(
                    OkHttpClient.Builder()
                            .addInterceptor(ParamsInterceptor())
                            .addInterceptor(QbankRetrofit.getRequestInspector())
                            .addInterceptor(RequestLogInspector())
                            .addInterceptor(createLoggingInterceptor())
                            .connectTimeout(30, TimeUnit.SECONDS)
            )
            oldRetrofit = Retrofit.Builder()
                    .baseUrl(url)
                    .client(builder)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
        }
        return oldRetrofit!!.create(ReciteApi::class.java)
    }

    /**
     * Built lazily on the first call and reused by every client, so its configuration map is fixed
     * from then on.
     */
    fun getRequestInspector(): RequestInspector {
        if (requestInspector == null) {
            val map = HashMap<String, String>()
            map["KEY_TOKEN"] = "signtoken"
            map["KEY_SIGN"] = "signature"
            map["KEY_PLATFORM"] = "platform"
            map["KEY_APP_VERSION"] = "version"

            requestInspector = RequestInspector(map, "SIGN_SECRET_PLACEHOLDER")
        }
        return requestInspector!!
    }

    fun getQbankService(): QbankBaseService {
        if (retrofit == null) {
            val gson = GsonBuilder().create()
            val url = newqBankBaseUrl
            val builder = OkHttpClient.Builder()
                    .addInterceptor(ParamsInterceptor())
                    .addInterceptor(getRequestInspector())
                    .addInterceptor(RequestLogInspector())
                    .addInterceptor(createLoggingInterceptor())
                    .connectTimeout(30, TimeUnit.SECONDS)
            // Android 4.1 - 4.4 need an explicit TLS 1.2 socket factory
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                // If building the TLS 1.2 factory or the trust manager throws, the stack trace is
                // printed and the builder keeps OkHttp's default socket factory, so the client is
                // still created.
                try {
                    builder.sslSocketFactory(Tls12SocketFactory(), SystemTrustManager())
                } catch (e: KeyManagementException) {
                    e.printStackTrace()
                } catch (e: NoSuchAlgorithmException) {
                    e.printStackTrace()
                } catch (e: KeyStoreException) {
                    e.printStackTrace()
                }

            }
            retrofit = Retrofit.Builder()
                    .baseUrl(url)
                    .client(NBSOkHttp3Instrumentation.builderInit(builder))
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
        }
        return retrofit!!.create(QbankBaseService::class.java)
    }

}
