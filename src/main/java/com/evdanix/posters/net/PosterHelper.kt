/*
 * Builds Retrofit PosterApi proxies over one shared OkHttpClient held in the companion object.
 * Both factory methods create the client on first use via manualInitial, then pick a base URL from
 * the environment code and return a new proxy on each call. destroy drops the client so the next
 * factory call builds a fresh one, while proxies already returned keep the old client.
 */
package com.evdanix.posters.net

import app.account.AppInfoUtils
import com.evdanix.signature.RequestInspector
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation
import java.util.concurrent.TimeUnit
import javax.net.ssl.HttpsURLConnection
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * 海报工具类
 */
class PosterHelper {

    companion object {

        /**
         * Null until the first factory call or manualInitial, and null again after destroy.
         */
        private var client: OkHttpClient? = null

        @JvmStatic
        fun destroy() {
            client = null
        }

        /**
         * 变现系接口
         */
        @JvmStatic
        fun makeRequest(): PosterApi {
            // Ensures client is set before the !! below.
            if (client == null) manualInitial()

            val builder = Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
            builder.client(client!!)

            // The environment code selects the host: the two listed codes map to http hosts, and
            // any other value falls back to the https host.
            val url = when (AppInfoUtils.getEnvironment2()) {
                // 测试环境
                127474 -> "http://advert.api.test.school.example/"
                // 开发环境
                193010 -> "http://advert.api.rd.school.example/"
                else -> "https://advert.api.school.example/"
            }

            val retrofit = builder.baseUrl(url).build()
            return retrofit.create(PosterApi::class.java)
        }


        /**
         * 通用接口
         */
        @JvmStatic
        fun makeDuiaRequest(): PosterApi {
            if (client == null) manualInitial()

            val builder = Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
            builder.client(client!!)

            // Same selection as makeRequest, but over the ketang hosts.
            val url = when (AppInfoUtils.getEnvironment2()) {
                // 测试环境
                127474 -> "http://ketang.api.test.school.example/"
                // 开发环境
                193010 -> "http://ketang.api.rd.school.example/"
                else -> "https://ketang.api.school.example/"
            }

            val retrofit = builder.baseUrl(url).build()
            return retrofit.create(PosterApi::class.java)
        }

        /**
         * 手动初始化OkHttpClient
         */
        @JvmStatic
        fun manualInitial() {
            val logging = HttpLoggingInterceptor()
            // set your desired log level
            logging.setLevel(HttpLoggingInterceptor.Level.NONE)

            // RequestInspector runs before logging, callTimeout caps the whole call at 7 seconds,
            // and the verifier defers to the platform default.
            val builder = OkHttpClient.Builder()
                .addInterceptor(RequestInspector())
                .addInterceptor(logging)
                .callTimeout(7, TimeUnit.SECONDS)
                .hostnameVerifier { hostname, session ->
                    HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
                }

            // builder is declared as OkHttpClient.Builder, so the client comes from
            // NBSOkHttp3Instrumentation.builderInit.
            client = if (builder !is OkHttpClient.Builder) builder.build() else NBSOkHttp3Instrumentation.builderInit(builder)
        }
    }
}
