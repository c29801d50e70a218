/*
 * Bridge object called from page scripts. interactiveFun parses a JSON message, and for the two
 * supported types it hands a code to ClipboardHelper.copyAndOpenTaobao. Type 35 looks the code up
 * in the poster's jumpParam, and type 36 takes it from the message.
 */
package com.evdanix.posters.ui

import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.webkit.JavascriptInterface
import clipboard.ClipboardHelper
import com.evdanix.posters.model.PosterBean
import org.json.JSONObject

class SupportJs(private val context: Context, private val posterBean: PosterBean? = null) {

    /**
     * 支持的js方法，现在是 tbcode(type=35) mnCode(type=36)
     */
    @JavascriptInterface
    fun interactiveFun(json: String) {
        Log.e("poster","interactiveFun :"+json)
        // A malformed message makes JSONObject throw JSONException, and a missing type reads as 0,
        // which matches no branch.
        val jsonObject = JSONObject(json)
        val type = jsonObject.optInt("type")
        if (type == 35) {
            // A missing data field gives index 0. An out-of-range index, a missing tbcode array or
            // a null posterBean all give an empty code, so nothing is copied.
            val index = jsonObject.optInt("data")
            val jumpParam: JSONObject
            val tbcode = if (posterBean != null) {
                if (TextUtils.isEmpty(posterBean.jumpParam)) return
                jumpParam = JSONObject(posterBean.jumpParam)
                val tbCodes = jumpParam.optJSONArray("tbcode")
                tbCodes?.optString(index) ?: ""
            } else {
                ""
            }

            if (!TextUtils.isEmpty(tbcode))
                ClipboardHelper.copyAndOpenTaobao(context, tbcode)
        } else if (type == 36) {
            val mnCode = jsonObject.optString("data")
            ClipboardHelper.copyAndOpenTaobao(context, mnCode)
        }

    }
}
