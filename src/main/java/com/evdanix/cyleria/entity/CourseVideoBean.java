package com.evdanix.cyleria.entity;

/** The video of a scheduled lesson (classes/getScheduleCourse); nothing reads its fields. */
public class CourseVideoBean {
}
