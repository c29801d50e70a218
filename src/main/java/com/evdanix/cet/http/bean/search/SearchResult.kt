/*
 * Only means and date accept null; date alone can be reassigned.
 */
package com.evdanix.cet.http.bean.search

data class SearchResult(val id: Long, val english: String, val means: String?, var date: Long?)
