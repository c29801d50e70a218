package app.util2;

import android.content.Context;
import android.content.Intent;

import com.evdanix.video.bean.Lecture;

/**
 * Opens the video play screen from inside the app ("fromapp"): the lecture id, its chapter, a local file
 * to play (cacheVideoPlayPath) and the position (play_progress, ms) are what the screen reads.
 */
public class VideoNavigator {

    public static void openByLectureId(Context context, Class<?> screen, long lectureId, String cachePath, long progress) {
        Intent intent = intent(context, screen, lectureId, 0L, cachePath, progress);
        context.startActivity(intent);
    }

    public static void openLecture(Context context, Class<?> screen, String chapterRank, long chapterId, Lecture lecture,
                                   String cachePath, long progress) {
        Intent intent = intent(context, screen, lecture != null ? lecture.getId() : 0L,
                chapterId != 0L ? chapterId : (lecture != null ? lecture.getChapterId() : 0L), cachePath, progress);
        if (chapterRank != null) intent.putExtra("chapterRank", chapterRank);
        if (lecture != null) intent.putExtra("videoName", lecture.getLectureName());
        context.startActivity(intent);
    }

    /** as openLecture; the title names where the play was asked from (e.g. "视频") */
    public static void openLectureWithTitle(Context context, Class<?> screen, long chapterId, Lecture lecture, String cachePath,
                                            long progress, String title) {
        Intent intent = intent(context, screen, lecture != null ? lecture.getId() : 0L,
                chapterId != 0L ? chapterId : (lecture != null ? lecture.getChapterId() : 0L), cachePath, progress);
        if (lecture != null) intent.putExtra("videoName", lecture.getLectureName());
        intent.putExtra("adClassfy", title);
        context.startActivity(intent);
    }

    private static Intent intent(Context context, Class<?> screen, long lectureId, long chapterId, String cachePath, long progress) {
        Intent intent = new Intent(context, screen);
        intent.putExtra("fromapp", true);
        intent.putExtra("id", lectureId);
        intent.putExtra("chapterId", chapterId);
        intent.putExtra("play_progress", progress);
        if (cachePath != null) intent.putExtra("cacheVideoPlayPath", cachePath);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
