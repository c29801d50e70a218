package com.evdanix.cyleria.ui.home.event

/**
 * Posted when an ended class (by its classStudentId) was deleted, so the lists that show it drop it.
 */
data class DelPastClassEvent(
        val classStudentId: Long
)
