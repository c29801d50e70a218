package com.evdanix.cet.entity

/**
 * A point of a bounding box in image pixels; the rotation helpers move it in place.
 */
data class Point(var x: Int, var y: Int)
