package com.evdanix.cyleria.ui_new.course_home.bean;

/**
 * Marks the course home's row of function buttons (question bank, videos, answers, courseware).
 */
public class FunctionBean {
}
