package com.evdanix.duiba.base_core.http.cache

import com.evdanix.duiba.base_core.http.BaseModleNoinfo
import com.evdanix.duiba.base_core.http.ResponseCode
import com.google.gson.Gson
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Stores every successful answer (HTTP 2xx and state STATE_SUCCESS) under the key that
 * HttpCacheHelper.newKey gives for the request's URL and parameters (query parameters, or the
 * form fields of a POST), so that callers can fall back to it when the network fails.
 */
class HttpCacheInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        if (!response.isSuccessful) {
            return response
        }
        try {
            val url = request.url()
            val params = LinkedHashMap<String, String>()
            for (name in url.queryParameterNames()) {
                params[name] = url.queryParameter(name) ?: ""
            }
            val body = request.body()
            if (body is FormBody) {
                for (i in 0 until body.size()) {
                    params[body.name(i)] = body.value(i)
                }
            }
            val baseUrl = url.newBuilder().query(null).build().toString()
            val text = response.peekBody(MAX_CACHED_BYTES).string()
            val state = Gson().fromJson(text, BaseModleNoinfo::class.java)
            if (state != null && state.state == ResponseCode.STATE_SUCCESS) {
                HttpCacheHelper.put(HttpCacheHelper.newKey(baseUrl, params), text)
            }
        } catch (e: Exception) {
            // not JSON of the wrapper form (or too large): nothing to cache
        }
        return response
    }

    companion object {
        private const val MAX_CACHED_BYTES = 1024L * 1024L
    }
}
