/*
 * Event payload bundling a chapter list, learning parameters and teacher dialogue list; every
 * field is reassignable and nullable.
 */
package com.evdanix.cyleria.event

import com.evdanix.cyleria.entity.ChapterBean
import com.evdanix.cyleria.entity.LearnParamBean
import com.evdanix.module_frame.cyleria.TeacherDialogueBean

data class ChaptersCacheEvent(
    var chapters: ArrayList<ChapterBean>?,
    var courseData: LearnParamBean?,
    var msData: ArrayList<TeacherDialogueBean>?
)
