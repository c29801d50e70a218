/*
 * Builds and caches one Retrofit instance per baseType string, and returns service proxies created
 * from it. The first call for a baseType sets up an OkHttp client. That client gets cache,
 * RequestInspector, logging and body-rewriting interceptors plus the requested timeout, and is
 * passed through the NBS instrumentation. The Retrofit built on it uses Scalars and Gson
 * converters with an RxJava2 call adapter. Later calls reuse the cached instance. Lookup and
 * construction run under a lock on the HttpServer class, so concurrent first calls for one key
 * build it only once.
 */
package com.evdanix.duiba.base_core.http

import android.util.Log
import com.evdanix.duiba.base_core.http.cache.HttpCacheInterceptor
import com.evdanix.duiba.base_core.http.log.RequestLogInterceptor
import com.evdanix.signature.RequestInspector
import com.google.gson.GsonBuilder
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

class HttpServer {

    @NBSInstrumented
    companion object {

        var mRetrofits: HashMap<String, Retrofit>? = HashMap()
        var readTimeNormal: Long = 10 * 1000//通用默认读取时间
        var readTimeSendTopic: Long = 120 * 1000//发送话题读取时间
        val NO_PAGING_IS_REQUIRED_SIZE = 1000//不需要分页的条数

        fun <T> createBaseService(
            baseType: String,
            domainInterFace: Class<T>,
            timeout: Long = readTimeNormal
        ): T {
            synchronized(HttpServer::class) {
                // The map is keyed by baseType alone, so the timeout only takes effect on the
                // first call for a key; a later call with a different timeout gets the cached
                // client unchanged.
                if (mRetrofits?.get(baseType) == null) {
                    try {
                        val builder = GsonBuilder()
                        val gson = builder.create()
                        var baseHttpClient: OkHttpClient.Builder
                        baseHttpClient = OkHttpClient.Builder()
                            .addInterceptor(HttpCacheInterceptor())
                            .addInterceptor(RequestInspector())
                            .addInterceptor(RequestLogInterceptor())
                            .addInterceptor(object : Interceptor {
                                @Throws(IOException::class)
                                override fun intercept(chain: Interceptor.Chain): Response {
                                    //拦截
                                    val originalResponse: Response? =
                                        chain.proceed(chain.request())
                                    // Added last, this interceptor sits closest to the network, so
                                    // the cache, inspector and log interceptors see the rewritten
                                    // body on the way back.
                                    var responseBody: ResponseBody? = originalResponse?.body()
                                    // string() reads the whole body and closes it, which is why a
                                    // new ResponseBody has to be built before returning.
                                    val rawBody = responseBody!!.string()

                                    //修正返回数据中的resInfo
                                    var minusOneFixed: String = ""
                                    var fixedBody: String? = ""
                                    // Only resInfo as the last key before a closing brace is
                                    // matched. For example, {...,"resInfo":-1} and
                                    // {...,"resInfo":""} both become {...,"resInfo":null}, so Gson
                                    // yields a null resInfo for ApiObserver's payload check.
                                    minusOneFixed = if (rawBody.contains("resInfo\":-1}")) {
                                        rawBody.replace("resInfo\":-1}", "resInfo\":null}")
                                    } else rawBody
                                    fixedBody = if (minusOneFixed.contains("resInfo\":\"\"}")) {
                                        minusOneFixed.replace("resInfo\":\"\"}", "resInfo\":null}")
                                    } else minusOneFixed
                                    responseBody = ResponseBody.create(
                                        responseBody.contentType(),
                                        fixedBody
                                    )
                                    return originalResponse!!.newBuilder().body(responseBody).build()
                                }
                            })
                            .readTimeout(timeout, TimeUnit.MILLISECONDS)
                            .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                            .writeTimeout(timeout, TimeUnit.MILLISECONDS)
                        val client = if (baseHttpClient is OkHttpClient.Builder) {
                            NBSOkHttp3Instrumentation.builderInit(baseHttpClient)
                        } else {
                            baseHttpClient.build()
                        }
                        Log.e("time", timeout.toString())
                        Log.e("time", baseType)
                        // When timeout equals readTimeSendTopic, Retrofit points at
                        // HttpUrlUtils.baseUrl instead of baseType, though the instance is still
                        // stored under baseType.
                        val tempBaseUrl = if (timeout == readTimeSendTopic) HttpUrlUtils.baseUrl else baseType

                        Log.e("time", tempBaseUrl)
                        val baseUrl = tempBaseUrl
                        val retrofit = Retrofit.Builder()
                            .baseUrl(baseUrl)
                            .client(client)
                            .addConverterFactory(ScalarsConverterFactory.create())
                            .addConverterFactory(GsonConverterFactory.create(gson))
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .build()
                        mRetrofits?.put(baseType, retrofit!!)
                    } catch (e: Exception) {
                        // On an exception nothing is stored, so the lookup in the return below
                        // finds no entry and throws.
                        e.printStackTrace()
                    }
                }
            }
            // The Retrofit instance is shared per key, while create builds a new proxy for
            // domainInterFace on each call.
            return mRetrofits?.get(baseType)!!.create(domainInterFace)
        }
    }

}
