package com.evdanix.cet.http.url

import androidx.annotation.Keep

/**
 * Kept from shrinking because the environment variants are reached by reflection from the default
 * property, never referenced directly.
 */
@Keep
object NetworkUrlConfig {
    /** 四六级课堂 **/
    const val API_KE_TANG = "https://ketang.api.learnhub.example/"

    /** 四六级课堂 测试环境**/
    const val API_KE_TANG_TEST = "http://ketang.api.test.learnhub.example/"

    /** 四六级课堂 预发环境**/
    const val API_KE_TANG_RDTEST = "http://ketang.api.rd.learnhub.example/"

    /** 四六级章节 **/
    const val MLIST_URL = "https://mlist.learnhub.example/"

    /** 四六级章节 测试环境**/
    const val MLIST_URL_TEST = "https://mlist.test.learnhub.example/"

    /** 四六级章节 预发环境**/
    const val MLIST_URL_RDTEST = "https://mlist.rd.learnhub.example/"

    /** 四六级巨人 **/
    const val API_ENGLISH = "https://english.api.learnhub.example/"

    /** 四六级巨人 测试环境**/
    const val API_ENGLISH_TEST = "http://english.api.test.learnhub.example/"

    /** 四六级巨人 预发环境**/
    const val API_ENGLISH_RDTEST = "http://english.api.rd.learnhub.example/"

    /** vip 学习排名 **/
    const val API_GUIDE_URL = "https://guide.api.learnhub.example"

    /** vip 学习排名 测试环境**/
    const val API_GUIDE_URL_TEST = "http://guide.api.test.learnhub.example"

    /** vip 学习排名 : 预发布环境**/
    const val API_GUIDE_URL_RDTEST = "http://guide.api.rd.learnhub.example"

    /** 小程序 **/
    const val SMALL_PROGRAM_URL = "https://enxcx.learnhub.example/"

    /** 小程序 测试环境**/
    const val SMALL_PROGRAM_URL_TEST = "http://enxcx.test.learnhub.example/"

    /** 小程序 预发环境**/
    const val SMALL_PROGRAM_URL_RDTEST = "http://enxcx.rd.learnhub.example/"

    /** 彩图 **/
    const val TU_URL = "http://tu.learnhub.example/"

    /** 彩图 测试环境**/
    const val TU_URL_TEST = "http://tu.test.learnhub.example/"

    /** 彩图 预发环境**/
    const val TU_URL_RDTEST = "http://tu.rd.learnhub.example/"

    /**
     * Has no _TEST or _RDTEST variant and no getter in HttpUrl, so it is the same in every
     * environment.
     */
    const val SELECT_WORDS_URL = "http://dict-co.iciba.com/api/"
}
