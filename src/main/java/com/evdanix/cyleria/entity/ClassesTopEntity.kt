/*
 * Data holder carrying a single mutable, reassignable list of integer ids.
 */
package com.evdanix.cyleria.entity

data class ClassesTopEntity(var classStudentIdList: MutableList<Int>)
