/*
 * Immutable event payload carrying one tip string, compared by value.
 */
package com.evdanix.cyleria.event

data class CachePathEvent(
        val tip:String
)
