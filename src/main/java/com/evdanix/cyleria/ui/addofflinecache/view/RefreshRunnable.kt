/*
 * Runnable that redraws the fragment's list and then, if its past-PDF dialog is attached and the
 * list is not empty, gives that dialog the bean whose course id matches.
 */
package com.evdanix.cyleria.ui.addofflinecache.view

import com.evdanix.cyleria.entity.CourseBean
import app.helper.StringUtils2

class RefreshRunnable(private val list: ArrayList<CourseBean>, private val fragment: VideoPdfCacheFragment) : Runnable {

    override fun run() {
        // The non-null assertion throws if the fragment has no adapter yet.
        fragment.getAdapter()!!.notifyDataSetChanged()

        val dialog = fragment.getPastPdfDialog()
        if (dialog != null && dialog.isAdded && StringUtils2.isNotEmpty(list)) {

            for (bean in list) {
                if (dialog.course.courseId == bean.courseId) {
                    dialog.updateCourse(bean)
                    // Only the first matching course is applied.
                    break
                }
            }
        }

    }
}
