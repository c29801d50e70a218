package com.evdanix.cyleria.ui_new.course.view;

/**
 * Marks the class course screens (course, special, other, work) and their chapter fragments; no
 * member is called through this type.
 */
public interface ClassCourseView {
}
