package db

import api.GuideApi
import com.evdanix.cet.http.bean.BaseModelGuide
import com.evdanix.cet.http.url.HttpUrl
import com.evdanix.duiba.base_core.http.HttpServer

/**
 * Reads the follow-WeChat guide settings from the guide server (api.GuideApi on the guide base
 * URL); one instance for the process.
 */
class GuideRepository private constructor() {

    private val api: GuideApi by lazy { HttpServer.createBaseService(HttpUrl.API_GUIDE_URL_ENV, GuideApi::class.java) }

    /** The original id of the mini program that the guide opens (in data), or null without answer. */
    suspend fun getWxSchemeInfo(): BaseModelGuide<String>? = api.getOriginalId()

    companion object {
        private val shared by lazy { GuideRepository() }

        @JvmStatic
        fun getInstance(): GuideRepository = shared
    }
}
