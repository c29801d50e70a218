package com.evdanix.cyleria.hepler;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.evdanix.cyleria.api.TormeVelApi;
import com.evdanix.cyleria.entity.CoursewareRecordBean;
import com.evdanix.module_frame.cyleria.CoursewareUploadEntity;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.utils.DbHelp;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.google.gson.Gson;

import java.io.File;
import java.util.Collections;
import java.util.List;

import app.util4.FileUtils;

/**
 * Reading records of the lessons' courseware: kept on the device per class, lesson and student
 * (the page reached and the page count), and sent to the class server. Also drops a downloaded
 * courseware that the teacher has replaced, so that it is downloaded again.
 */
public class CourseWareRecordHelper {

    private static final String PREFS = "cyleria_courseware_records";
    private static CourseWareRecordHelper instance;

    public static synchronized CourseWareRecordHelper getInstance() {
        if (instance == null) {
            instance = new CourseWareRecordHelper();
        }
        return instance;
    }

    private static SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String key(int classId, int courseId, int studentId) {
        return classId + "_" + courseId + "_" + studentId;
    }

    /** The record kept for the lesson's courseware, or null when it was never read here. */
    public static CoursewareRecordBean getRecordById(int classId, int courseId, int studentId) {
        String json = prefs().getString(key(classId, courseId, studentId), null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return new Gson().fromJson(json, CoursewareRecordBean.class);
    }

    /** Keeps the record on the device and sends it to the class server. */
    public void uploadRecord(int userId, CoursewareUploadEntity entity, String chapterName, String courseName) {
        if (entity == null) {
            return;
        }
        CoursewareRecordBean record = new CoursewareRecordBean();
        record.setProgress(entity.getProgress());
        record.setTotalLenght(entity.getTotalLenght());
        prefs().edit().putString(key(entity.getClassId(), entity.getClassScheduleCourseId(), entity.getStudentId()),
                new Gson().toJson(record)).apply();
        List<CoursewareUploadEntity> records = Collections.singletonList(entity);
        ServiceGenerator.getService(TormeVelApi.class)
                .uploadClassCourseWareRecord(userId, new Gson().toJson(records))
                .compose(RxSchedulers.<String>compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccess(String s) {
                    }
                });
    }

    /**
     * Drops the downloaded courseware of the lesson (its file, the decrypted copy and its download
     * rows), so that the new version is downloaded again.
     */
    public static void delRecord(String filePath, int classId, int courseId, String chapterName, String courseName) {
        if (!TextUtils.isEmpty(filePath)) {
            new File(filePath).delete();
            if (filePath.lastIndexOf('.') > 0) {
                new File(FileUtils.buildAlternatePath(filePath)).delete();
            }
        }
        TextDownBeanDao dao = DbHelp.getInstance().getDaoSession().getTextDownBeanDao();
        List<TextDownBean> rows = dao.queryBuilder()
                .where(TextDownBeanDao.Properties.ClassId.eq(classId), TextDownBeanDao.Properties.CourseId.eq(courseId))
                .list();
        for (TextDownBean row : rows) {
            if (TextUtils.isEmpty(filePath) || filePath.equals(row.getFilepath())) {
                dao.delete(row);
            }
        }
    }
}
