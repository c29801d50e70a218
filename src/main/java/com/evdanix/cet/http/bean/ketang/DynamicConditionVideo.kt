/*
 * Pairs a nullable video URL with an integer definition value.
 */
package com.evdanix.cet.http.bean.ketang

data class DynamicConditionVideo(val videoUrl: String?, val videoDefinition: Int)
