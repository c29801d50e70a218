/*
 * Pairs a day's createDate with a status that defaults to 0.
 */
package com.evdanix.cet.http.bean

data class DayCompletionStatus(val createDate: Int?, val status: Int = 0)
