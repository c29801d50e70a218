/*
 * Three mutable Int settings embedded in CurrentPlan; the class is Serializable and open, so it
 * can be subclassed.
 */
package com.evdanix.cet.http.bean.cet.words

import com.google.gson.annotations.SerializedName

import java.io.Serializable

open class UserWordsPreference(
	@SerializedName("hobby") var hobby: Int,
	@SerializedName("sprint") var sprint: Int,
	@SerializedName("pattern") var pattern: Int,
) : Serializable
