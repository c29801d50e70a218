/*
 * Carries goods data in which every field may be null.
 */
package com.evdanix.cet.http.bean.ketang

data class Goods(
        val id: Long?,
        val classCourseType: Int?,
        val activityStatus: Int?,
        val appCoverUrl: String?,
        val respStuNum: Long?
)
