package com.evdanix.video.bean;

import java.util.List;

/**
 * A video course as the server sends it: the course with its chapters and their lectures.
 */
public class Video {
    public Course course;
    public List<Chapters> chapters;
    public List<Lecture> lectures;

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
