/*
 * Serves the course home's data needs by forwarding each request to the TormeVelApi service
 * through BaseObserver.forward, which delivers the result into the caller's callbacks.
 * getTextDownBean is the exception: it reads the local download records and answers before it
 * returns. The class keeps no state; every call fetches the service from ServiceGenerator again.
 */
package com.evdanix.cyleria.ui_new.course_home.model;

import com.evdanix.cyleria.api.TormeVelApi;
import com.evdanix.cyleria.entity.ClassBBSInfoBean;
import com.evdanix.cyleria.entity.ClassServiceAndStatusBean;
import com.evdanix.cyleria.entity.ClassShortInfo;
import com.evdanix.cyleria.entity.DraleLorPackBean;
import com.evdanix.cyleria.entity.ExtensionEntranceBean;
import com.evdanix.cyleria.entity.NoticeBean;
import com.evdanix.cyleria.ui_new.course_home.bean.InsuranceBean;
import com.evdanix.module_frame.cyleria.TeacherDialogueBean;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.utils.DbHelp;
import com.evdanix.cyleria.ui_new.course_home.contract.CourseHomeContract;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.ServiceGenerator;

import java.util.List;

import app.account.UserInfoUtils;

/** The class home's requests on the class server (TormeVelApi). */
public class CourseHomeModelImpl implements CourseHomeContract.IModel {

    @Override
    public void getClassShortInfo(int userId, long studentId, int classStudentId, MVPModelCallbacks<ClassShortInfo> callbacks) {
        // This call and the next fetch the service directly instead of through api(), but they get
        // the same TormeVelApi.
        BaseObserver.forward(ServiceGenerator.getService(TormeVelApi.class).getClassShortInfo(userId, studentId, classStudentId), callbacks);
    }

    @Override
    public void getExtensionEntrance(int userId, int classStudentId, MVPModelCallbacks<ExtensionEntranceBean> callbacks) {
        BaseObserver.forward(ServiceGenerator.getService(TormeVelApi.class).getExtensionEntrance(userId, classStudentId), callbacks);
    }

    private static TormeVelApi api() {
        return ServiceGenerator.getService(TormeVelApi.class);
    }

    @Override
    public void saveUserSubscribe(int talkId, int type, int userId, MVPModelCallbacks<String> callbacks) {
        // The constant "DFT" always goes as the last argument; callers cannot choose it.
        BaseObserver.forward(api().saveUserSubscribe(talkId, type, userId, "DFT"), callbacks);
    }

    @Override
    public void closeClass(int classStudentId, int userId, long studentId, int classTypeId, MVPModelCallbacks<String> callbacks) {
        BaseObserver.forward(api().closeClass(classStudentId, userId, studentId, classTypeId), callbacks);
    }

    @Override
    public void getClassBBS(int classId, int userId, int userType, MVPModelCallbacks<ClassBBSInfoBean> callbacks) {
        BaseObserver.forward(api().getClassBBS(classId, userId, userType), callbacks);
    }

    @Override
    public void getFamousDialogue(int classId, int skuId, int userId, MVPModelCallbacks<TeacherDialogueBean> callbacks) {
        BaseObserver.forward(api().getFamousDialogue(classId, skuId, userId), callbacks);
    }

    @Override
    public void getMockList(int classId, int skuId, int userId, MVPModelCallbacks<DraleLorPackBean> callbacks) {
        // The mock list is served by the API's getMockExaminations call.
        BaseObserver.forward(api().getMockExaminations(classId, skuId, userId), callbacks);
    }

    @Override
    public void getNewNotice(int skuId, int classTypeId, int classId, int userId, MVPModelCallbacks<NoticeBean> callbacks) {
        BaseObserver.forward(api().getNewNotice(skuId, classTypeId, classId, userId), callbacks);
    }

    @Override
    public void getClassServiceAndStatus(long studentId, int classId, int classStudentId, int skuId, MVPModelCallbacks<ClassServiceAndStatusBean> callbacks) {
        BaseObserver.forward(api().getStudentServiceAndStatus(studentId, classId, classStudentId, skuId), callbacks);
    }

    @Override
    public void getNewInsurance(long insuranceId, MVPModelCallbacks<InsuranceBean> callbacks) {
        // Only the insurance id comes from the caller; the student id is read from UserInfoUtils
        // at call time.
        BaseObserver.forward(api().getNewInsurance(insuranceId, UserInfoUtils.getStudentId2()), callbacks);
    }

    @Override
    public void getTextDownBean(int classId, int id, int type, MVPModelCallbacks<TextDownBean> callbacks) {
        // The three conditions in one where() are combined with AND, so a record must match the
        // class, the item id and the download type all at once.
        List<TextDownBean> list = DbHelp.getInstance().getDaoSession().getTextDownBeanDao().queryBuilder()
                .where(TextDownBeanDao.Properties.ClassId.eq(classId), TextDownBeanDao.Properties.CourseId.eq(id),
                        TextDownBeanDao.Properties.DownType.eq(type)).build().list();
        // When several records match, the first one wins. When none match, null is delivered as a
        // success, not as an error. A database exception goes to the caller rather than to the
        // callbacks.
        callbacks.onSuccess(list.isEmpty() ? null : list.get(0));
    }

    @Override
    public void saveNotice(int skuId, int having, int classTypeId, int classId, MVPModelCallbacks callbacks) {
        // The user id sent is the current one from UserInfoUtils, not a parameter.
        BaseObserver.forward(api().saveNotice((int) UserInfoUtils.getUserId2(), having, classTypeId, classId), callbacks);
    }
}
