package com.evdanix.module_frame.cyleria;

/**
 * Posted on the event bus by the dream-class (Aliyun) video player while it plays: where it is in
 * which lesson, so the chapter page of that chapter reports the progress.
 */
public class AliPollingEvent {
    private int chapterId;
    private int classId;
    private int courseId;
    private int lectureId;
    private int position;
    private int duration;
    private boolean back;

    public AliPollingEvent(int chapterId, int classId, int courseId, int lectureId, int position, int duration, boolean back) {
        this.chapterId = chapterId;
        this.classId = classId;
        this.courseId = courseId;
        this.lectureId = lectureId;
        this.position = position;
        this.duration = duration;
        this.back = back;
    }

    public int getChapterId() {
        return chapterId;
    }

    public int getClassId() {
        return classId;
    }

    public int getCourseId() {
        return courseId;
    }

    public int getLectureId() {
        return lectureId;
    }

    public int getPosition() {
        return position;
    }

    public int getDuration() {
        return duration;
    }

    /** True when the player reports as it is left (back pressed). */
    public boolean isBack() {
        return back;
    }
}
