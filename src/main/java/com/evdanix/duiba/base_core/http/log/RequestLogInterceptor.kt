package com.evdanix.duiba.base_core.http.log

import com.evdanix.duiba.base_core.api.xlog.XlogApi
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Writes each request (method, URL), its HTTP code and duration to the app log.
 */
class RequestLogInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val start = System.nanoTime()
        try {
            val response = chain.proceed(request)
            val ms = (System.nanoTime() - start) / 1_000_000
            XlogApi.d("RequestLog", "${request.method()} ${request.url()} -> ${response.code()} (${ms}ms)")
            return response
        } catch (e: Exception) {
            XlogApi.e("RequestLog", "${request.method()} ${request.url()} failed: ${e.message}")
            throw e
        }
    }
}
