/*
 * Works out base URLs for the current API environment and rewrites links before they are loaded.
 * Each getter compares ApiEnvHelper.API_ENV with the release, test and rdtest constants and
 * returns the matching Constants value. The main server URL is read once from online config, falls
 * back to a per-environment constant, and is cached in companion fields. baseUrl, baseUrl_APP and
 * the ".examplebbs." check in melvaVikNoLoginUrl all read that cache.
 * checkTuUrlIsCompleteAlsoCompletion completes relative tu links against getTuBaseUrl, then
 * percent-encodes them with replaceChineseEncode, which puts back the characters that give a URL
 * its structure.
 */
package com.evdanix.duiba.base_core.http

import app.config.OnlineConfigManager
import com.evdanix.duiba.base_core.global.config.ApiEnvHelper
import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.net.URLEncoder

class HttpUrlUtils {
    companion object {
        /**
         * Built on every read from the cached server URL plus the API path, so it picks up any
         * change to the cache fields.
         */
        val baseUrl: String
            get() = getMelvaVikBaseServerUrl() + Constants.MELVAVIK_API

        val melvaVikNoLoginUrl: String
            get() {
                // Hosts without ".examplebbs." get the generic no-login URL from duiaNoLoginUrl;
                // only that host family gets the environment-specific bang URLs below.
                if (!getMelvaVikBaseServerUrl().contains(".examplebbs.")) {
                    return HttpUrlUtils.duiaNoLoginUrl
                }
                if (ApiEnvHelper.API_ENV == ApiEnvHelper.API_ENVRIONMENT_RELEASE) {
                    return Constants.DUIA_BANG_NO_LOGIN_URL
                } else if (ApiEnvHelper.API_ENV == ApiEnvHelper.API_ENVRIONMENT_TEST) {
                    return Constants.DUIA_BANG_NO_LOGIN_URL_TEST
                } else if (ApiEnvHelper.API_ENV == ApiEnvHelper.API_ENVRIONMENT_RDTEST) {
                    return Constants.DUIA_BANG_NO_LOGIN_URL_RDTEST
                }
                // An environment matching none of the three gets the release URL.
                return Constants.DUIA_BANG_NO_LOGIN_URL

            }

        /**
         * Holds the cached server URL; it is only meaningful once ALREADY_GET_BANG_SERVER_URL is
         * true.
         */
        var BANG_SERVER_URL_ONLIN: String = ""
        val BANG_SERVER_URL_ONLIN_KEY = "bang_server_url_onlin_key"
        /**
         * Once true, getMelvaVikBaseServerUrl returns the cache without asking online config
         * again; setting it back to false forces a fresh lookup.
         */
        var ALREADY_GET_BANG_SERVER_URL = false
        fun getMelvaVikBaseServerUrl(): String {
            if (ALREADY_GET_BANG_SERVER_URL) {
                return BANG_SERVER_URL_ONLIN
            }
            // A non-empty online config value takes priority over the built-in per-environment
            // constant.
            var value: String? =
                OnlineConfigManager.getInstance().getConfigValue(
                    ApplicationHelper.mAppContext,
                    BANG_SERVER_URL_ONLIN_KEY
                )
            if (value.isNullOrEmpty()) {
                // If the environment matches none of the three, the field keeps whatever it
                // already held (empty at start), and the flag below still marks it as loaded.
                if (ApiEnvHelper.API_ENV == ApiEnvHelper.API_ENVRIONMENT_RELEASE) {
                    BANG_SERVER_URL_ONLIN = Constants.API_SERVER_URL
                } else if (ApiEnvHelper.API_ENV == ApiEnvHelper.API_ENVRIONMENT_TEST) {
                    BANG_SERVER_URL_ONLIN = Constants.API_SERVER_URL_TEST
                } else if (ApiEnvHelper.API_ENV == ApiEnvHelper.API_ENVRIONMENT_RDTEST) {
                    BANG_SERVER_URL_ONLIN = Constants.API_SERVER_URL_READY
                }
            } else {
                BANG_SERVER_URL_ONLIN = value
            }
            // Set only after the value is stored, so every later call returns this same string.
            ALREADY_GET_BANG_SERVER_URL = true
            return BANG_SERVER_URL_ONLIN
        }

        fun getTiKuBaseUrl(): String {
            // The release URL is the default, so an unrecognised environment falls back to it.
            var tIkuBaseUrl = Constants.API_SERVER_TIKU_URL
            if (ApiEnvHelper.API_ENV == ApiEnvHelper.API_ENVRIONMENT_RELEASE) {
                tIkuBaseUrl = Constants.API_SERVER_TIKU_URL
            } else if (ApiEnvHelper.API_ENV == ApiEnvHelper.API_ENVRIONMENT_TEST) {
                tIkuBaseUrl = Constants.API_SERVER_TIKU_TEST
            } else if (ApiEnvHelper.API_ENV == ApiEnvHelper.API_ENVRIONMENT_RDTEST) {
                tIkuBaseUrl = Constants.API_SERVER_TIKU_READY
            }
            return tIkuBaseUrl

        }

        fun getTuBaseUrl(): String {
            var tuBaseUrl: String = Constants.API_SERVER_TU_URL
            if (ApiEnvHelper.API_ENV == ApiEnvHelper.API_ENVRIONMENT_RELEASE) {
                tuBaseUrl = Constants.API_SERVER_TU_URL
            } else if (ApiEnvHelper.API_ENV == ApiEnvHelper.API_ENVRIONMENT_TEST) {
                tuBaseUrl = Constants.API_SERVER_URL_TU_TEST
            } else if (ApiEnvHelper.API_ENV == ApiEnvHelper.API_ENVRIONMENT_RDTEST) {
                tuBaseUrl = Constants.API_SERVER_URL_TU_READY
            }
            return tuBaseUrl
        }


        val baseUrl_APP: String get() = getMelvaVikBaseServerUrl() + Constants.MELVAVIK_APP

        val WEB_VIEW_FAILURE_URL = "about:blank"


        fun getDuiaUrl(): String {
            var baseDuiaUrl: String = Constants.DUIA_URL
            if (ApiEnvHelper.API_ENV == ApiEnvHelper.API_ENVRIONMENT_RELEASE) {
                baseDuiaUrl = Constants.DUIA_URL
            } else if (ApiEnvHelper.API_ENV == ApiEnvHelper.API_ENVRIONMENT_TEST) {
                baseDuiaUrl = Constants.DUIA_URL_TEST
            } else if (ApiEnvHelper.API_ENV == ApiEnvHelper.API_ENVRIONMENT_RDTEST) {
                baseDuiaUrl = Constants.DUIA_URL_RDTEST
            }
            return baseDuiaUrl
        }

        /**
         * 获得环境对应的课堂地址
         */
        fun getKeTang(): String {
            var baseDuiaUrl: String = Constants.DUIAKETANG_URL
            if (ApiEnvHelper.API_ENV == ApiEnvHelper.API_ENVRIONMENT_RELEASE) {
                baseDuiaUrl = Constants.DUIAKETANG_URL
            } else if (ApiEnvHelper.API_ENV == ApiEnvHelper.API_ENVRIONMENT_TEST) {
                baseDuiaUrl = Constants.DUIAKETANG_URL_TEST
            } else if (ApiEnvHelper.API_ENV == ApiEnvHelper.API_ENVRIONMENT_RDTEST) {
                baseDuiaUrl = Constants.DUIAKETANG_URL_RDTEST
            }
            return baseDuiaUrl
        }

        /**
         * 检查tu域名是否匹配---->调用连接website?link=%@匹配tu域名
         */
        fun checkTuUrlIsCompleteAlsoCompletion(tuUrl: String?): String {
            // Null or empty input gives an empty string and skips both steps.
            if (tuUrl.isNullOrEmpty()) return ""
            var urlToLoad: String? = tuUrl
            // Anything starting with "http" is treated as absolute and skips completion, but every
            // path still goes through encoding.
            if (!tuUrl!!.startsWith("http")) {
                /**
                 * 未包含http的URL需进行路由包装
                 * 1.判断三种后台环境的匹配情况
                 * 2.补齐未包含http的URL
                 * /%@、/../%@、/%@/......需要在路由中转URL中包含完成的URL
                 */
                urlToLoad = completionTuRelativePathUrl(tuUrl)
            }
            //替换中文地址
            urlToLoad = replaceChineseEncode(urlToLoad)
            return urlToLoad
        }

        /**
         * 1.判断三种后台环境的匹配情况
         * 2.补齐未包含http的URL
         * /%@、/../%@、/%@/......需要在路由中转URL中包含完成的URL
         * 三种格式1、//tu.、2、://tu.、（/）%@/.....
         */
        private fun completionTuRelativePathUrl(relativePathUrl: String?): String {
            var relativePath = relativePathUrl
            if (relativePath?.startsWith("//tu.") == true) {
                return StringBuffer().append("http:").append(relativePath).toString()

            } else if (relativePath?.startsWith("://tu.") == true) {
                return StringBuffer().append("http").append(relativePath).toString()

            } else if (relativePath?.startsWith("/") == true) {
                // Only one leading slash is removed, so "/a/b" is appended as "a/b" directly after
                // getTuBaseUrl(); paths like "../a" pass through unchanged.
                relativePath = relativePath?.substring(1)
            }
            return StringBuffer().append(getTuBaseUrl()).append(relativePath).toString()

        }

        /**
         * 获取不需要登录的固定地址
         */
        val duiaNoLoginUrl: String
            get() {
                if (ApiEnvHelper.API_ENV == ApiEnvHelper.API_ENVRIONMENT_RELEASE) {
                    return Constants.DUIA_NO_LOGIN_URL
                } else if (ApiEnvHelper.API_ENV == ApiEnvHelper.API_ENVRIONMENT_TEST) {
                    return Constants.DUIA_NO_LOGIN_URL_TEST
                } else if (ApiEnvHelper.API_ENV == ApiEnvHelper.API_ENVRIONMENT_RDTEST) {
                    return Constants.DUIA_NO_LOGIN_URL_RDTEST
                }
                return Constants.DUIA_NO_LOGIN_URL
            }

        /**
         * 处理中文参数
         */
        fun replaceChineseEncode(url: String?): String {
            var restultUrl = ""
            if (null != url) {
                restultUrl = url
                try {
                    restultUrl = URLEncoder.encode(restultUrl, "utf-8")
                    restultUrl = restultUrl.replace("\\+".toRegex(), "%20")
                } catch (e: UnsupportedEncodingException) {
                    e.printStackTrace()
                }
                restultUrl = restultUrl.replace("%3A".toRegex(), ":")
                restultUrl = restultUrl.replace("%2F".toRegex(), "/")
                restultUrl = restultUrl.replace("%3F".toRegex(), "?")
                restultUrl = restultUrl.replace("%3D".toRegex(), "=")
                restultUrl = restultUrl.replace("%40".toRegex(), "@")
                restultUrl = restultUrl.replace("%26".toRegex(), "&")
                restultUrl = restultUrl.replace("%23".toRegex(), "#")
                // Restored last, so input that was already percent-encoded, e.g. "%3A" (encoded to
                // "%253A"), comes back as "%3A" instead of turning into ':'.
                restultUrl = restultUrl.replace("%25".toRegex(), "%")
            }
            return restultUrl
        }

        /**
         * 转化成URL地址
         * 将%23,%25DefinedByBCL, %2F, %24%24%25等被url编码的字符串转码后才能获取到其真实的意义
         */
        fun replaceChineseDecode(url: String?): String {
            // Null input gives an empty string.
            var result: String = ""
            if (null != url) {
                try {
                    // Separators are encoded first so that decode turns them back into themselves.
                    // "%20" becomes '+', which decode turns into a space, and every other percent
                    // sequence is decoded to its character.
                    result =
                        url.replace("%20".toRegex(), "\\+") // 处理空格
                            .replace(":".toRegex(), "%3A")// 处理冒号
                            .replace("/".toRegex(), "%2F")// 处理斜杠
                            .replace("\\?".toRegex(), "%3F")// 处理问号
                            .replace("=", "%3D")// 处理等号
                            .replace("@", "%40")

                    result = URLDecoder.decode(result, "utf-8")
                } catch (e: UnsupportedEncodingException) {
                    e.printStackTrace()
                    // If the charset is rejected, the untouched input is returned.
                    return url
                }

            }
            return result
        }

        /**
         * 补齐http://前缀
         */
        fun checkStartHttpUrl(url: String): String {
            var resultUrl = url
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                resultUrl = java.lang.StringBuffer().append("http://").append(url).toString()
            }
            return resultUrl
        }

        private fun completionNoHttpUrl(relativePathUrl: String): String {
            return java.lang.StringBuffer().append("http:").append(relativePathUrl).toString()
        }

    }
}
