/*
 * Exposes one base URL per service as static getters, each passing its production constant from
 * NetworkUrlConfig as a property reference to getEnvUrl. Having no backing fields, the getters
 * resolve the URL again on every read.
 */
package com.evdanix.cet.http.url

import androidx.annotation.Keep
import app.crypto.HttpUrlUtils2
import kotlin.reflect.KProperty0

@Keep
object HttpUrl {
    /**
     * JvmStatic lets Java code read these as static getters on HttpUrl.
     */
    @JvmStatic
    val MLIST_URL_ENV_ENV: String
        get() = getEnvUrl(NetworkUrlConfig::MLIST_URL)

    @JvmStatic
    val API_GUIDE_URL_ENV: String
        get() = getEnvUrl(NetworkUrlConfig::API_GUIDE_URL)

    @JvmStatic
    val ENGLISH_URL_ENV: String
        get() = getEnvUrl(NetworkUrlConfig::API_ENGLISH)

    @JvmStatic
    val KE_TANG_URL_ENV: String
        get() = getEnvUrl(NetworkUrlConfig::API_KE_TANG)

    @JvmStatic
    val SMALL_PROGRAM_URL_ENV: String
        get() = getEnvUrl(NetworkUrlConfig::SMALL_PROGRAM_URL)

    @JvmStatic
    val TU_URL_ENV: String
        get() = getEnvUrl(NetworkUrlConfig::TU_URL)

    /** Resolves the URL for the current environment, falling back to the given default property. */
    private fun getEnvUrl(defaultUrlProperty: KProperty0<String>): String {
        return HttpUrlUtils2.getBaseUrl(defaultUrlProperty, NetworkUrlConfig::class)
    }
}
