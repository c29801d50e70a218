/*
 * A request body whose single field Gson writes under the key "text".
 */
package com.evdanix.cet.http.bean

import com.google.gson.annotations.SerializedName

data class TextParam(@SerializedName("text") val text: String)
