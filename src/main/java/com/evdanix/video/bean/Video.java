package com.evdanix.video.bean;

import java.util.List;

/**
 * A video course as the server sends it: the course with its chapters and their lectures.
 */
public class Video {
    public Course course;
    /** empty until the course is known (nothing stored or sent yet) */
    public List<Chapters> chapters = new java.util.ArrayList<>();
    public List<Lecture> lectures = new java.util.ArrayList<>();

    public Course getCourse() {
        return course;
    }

    public List<Chapters> getChapters() {
        return chapters;
    }

    public List<Lecture> getLectures() {
        return lectures;
    }
}
