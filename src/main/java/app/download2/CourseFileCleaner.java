/*
 * Removes everything stored for one course or one dictionary code. For each downloaded video it
 * deletes the file and then that video's database row, then drops the course rows, and last
 * deletes lecture note files along with their records. Both methods follow the same order: video
 * files and rows first, course rows next, notes last.
 */
package app.download2;

import android.content.Context;
import android.text.TextUtils;

import com.evdanix.video.bean.DownLoadVideo;
import com.evdanix.video.bean.LectureNotes;
import com.tencent.mars.xlog.Log;

import app.data.dao.DownLoadCourseManager;
import app.data.dao.DownLoadVideoManager;
import app.data.dao.LectureNotesManager;
import app.util2.FileUtils;

import java.util.List;

/**
 * 清除课程数据
 */
public class CourseFileCleaner {
    /**
     * Each video's row is deleted by its duia id right after its file is deleted, before the next
     * video in the list is handled.
     */
    public static void deleteCourseData(Context context, DownLoadVideoManager videoDao, DownLoadCourseManager courseDao, int skuId) {
        // 删除视频 文件
        List<DownLoadVideo> videos = videoDao.getDownloadedByCourseId(skuId);
        for (DownLoadVideo video : videos) {
            String videoLoadedSavePath = video.getFilePath();
            FileUtils.deleteFile(videoLoadedSavePath);
            Log.e("deleteFileAndDBbyCourseId", "  videoFilePath:" + videoLoadedSavePath + " videoId:" + video.getId());
            videoDao.deleteByDuiaId(video.getDuiaId());
        }
        courseDao.deleteByCourseId(skuId);

        // 删除讲义
        List<LectureNotes> notes = LectureNotesManager.getInstance().getNotesByCourse(context, skuId);
        for (LectureNotes note : notes) {
            String lectureSavePath = note.getSavePath();
            // A note with an empty save path is skipped entirely, so its database record stays as
            // well.
            if (!TextUtils.isEmpty(lectureSavePath)) {
                FileUtils.deleteFile(lectureSavePath);
                Log.e("deleteFileAndDBbyCourseId", " lectureFilePath:" + lectureSavePath + " 讲义id:" + note.getId());
                LectureNotesManager.getInstance().deleteNote(context, note);
            }
        }
    }

    /**
     * Follows the same sequence as deleteCourseData, with three differences: videos are selected
     * by dictionary code, course rows are dropped with deleteByDicCodeId, and notes are looked up
     * by passing dicId to getNotesByCourse.
     */
    public static void deleteDicData(Context context, DownLoadVideoManager videoDao, DownLoadCourseManager courseDao, int dicId) {
        // 删除视频 文件
        List<DownLoadVideo> videos = videoDao.getDownloadedByDicCode(dicId);
        for (DownLoadVideo video : videos) {
            String videoLoadedSavePath = video.getFilePath();
            Log.e("deleteFileAndDBbyDicId", "  videoFilePath:" + videoLoadedSavePath + " videoId:" + video.getId());
            FileUtils.deleteFile(videoLoadedSavePath);
            videoDao.deleteByDuiaId(video.getDuiaId());
        }
        // 删除课程
        courseDao.deleteByDicCodeId(dicId);
        // 删除讲义
        List<LectureNotes> notes = LectureNotesManager.getInstance().getNotesByCourse(context, dicId);
        for (LectureNotes note : notes) {
            String lectureSavePath = note.getSavePath();
            // As above, a note whose save path is empty keeps its record.
            if (!TextUtils.isEmpty(lectureSavePath)) {
                FileUtils.deleteFile(lectureSavePath);
                Log.e("deleteFileAndDBbyDicId", " lectureFilePath:" + lectureSavePath + " 讲义id:" + note.getId());
                LectureNotesManager.getInstance().deleteNote(context, note);
            }
        }
    }
}
