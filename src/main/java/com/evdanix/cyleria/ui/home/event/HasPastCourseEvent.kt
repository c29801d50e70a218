/*
 * Event holding a mutable flag for whether past courses exist.
 */
package com.evdanix.cyleria.ui.home.event

data class HasPastCourseEvent(
        var hasPast: Boolean
)
