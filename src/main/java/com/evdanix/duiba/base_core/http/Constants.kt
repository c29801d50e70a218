package com.evdanix.duiba.base_core.http

/**
 * Server addresses of the forum (bang), question bank (tiku), image (tu) and class (ketang)
 * services, one per API environment (release, test, rdtest); HttpUrlUtils picks among them by
 * ApiEnvHelper.API_ENV. The hosts are the app's own *.example hosts as tool_core's ServerUrls
 * and the question bank's QbankRetrofit name them.
 */
object Constants {
    /** forum server, release / test / rdtest */
    const val API_SERVER_URL = "https://bang.api.eduhub.example/"
    const val API_SERVER_URL_TEST = "http://bang.api.so.eduhub.example/"
    const val API_SERVER_URL_READY = "http://bang.api.rd.eduhub.example/"

    /** path of the forum app API on the forum server */
    const val MELVAVIK_API = "duibaApp/"

    /** path of the forum's web pages on the forum server */
    const val MELVAVIK_APP = "duibaApp/app/"

    /** question bank server */
    const val API_SERVER_TIKU_URL = "https://ntiku.api.example/"
    const val API_SERVER_TIKU_TEST = "http://ntiku.test.example/"
    const val API_SERVER_TIKU_READY = "http://ntiku.rd.example/"

    /** image server */
    const val API_SERVER_TU_URL = "https://tu.eduhub.example/"
    const val API_SERVER_URL_TU_TEST = "http://tu.test.eduhub.example/"
    const val API_SERVER_URL_TU_READY = "http://tu.rd.eduhub.example/"

    /** main site */
    const val DUIA_URL = "https://www.eduhub.example/"
    const val DUIA_URL_TEST = "http://www.test.eduhub.example/"
    const val DUIA_URL_RDTEST = "http://www.rd.eduhub.example/"

    /** class (ketang) server */
    const val DUIAKETANG_URL = "https://ketang.api.eduhub.example/"
    const val DUIAKETANG_URL_TEST = "http://ketang.api.test.eduhub.example/"
    const val DUIAKETANG_URL_RDTEST = "http://ketang.api.rd.eduhub.example/"

    /** topic page that opens without login (signed query) */
    const val DUIA_NO_LOGIN_URL = "https://ketang.api.eduhub.example/noLogin/topic"
    const val DUIA_NO_LOGIN_URL_TEST = "http://ketang.api.test.eduhub.example/noLogin/topic"
    const val DUIA_NO_LOGIN_URL_RDTEST = "http://ketang.api.rd.eduhub.example/noLogin/topic"

    /** the same page on the forum's own server */
    const val DUIA_BANG_NO_LOGIN_URL = "https://bang.api.eduhub.example/noLogin/topic"
    const val DUIA_BANG_NO_LOGIN_URL_TEST = "http://bang.api.so.eduhub.example/noLogin/topic"
    const val DUIA_BANG_NO_LOGIN_URL_RDTEST = "http://bang.api.rd.eduhub.example/noLogin/topic"
}
