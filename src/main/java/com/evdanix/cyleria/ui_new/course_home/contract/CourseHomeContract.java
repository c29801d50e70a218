package com.evdanix.cyleria.ui_new.course_home.contract;

import com.evdanix.cyleria.entity.ClassBBSInfoBean;
import com.evdanix.cyleria.entity.ClassServiceAndStatusBean;
import com.evdanix.cyleria.entity.ClassShortInfo;
import com.evdanix.cyleria.entity.DraleLorPackBean;
import com.evdanix.cyleria.entity.ExtensionEntranceBean;
import com.evdanix.cyleria.entity.FeedbackBean;
import com.evdanix.cyleria.entity.NoticeBean;
import com.evdanix.cyleria.ui_new.course_home.bean.InsuranceBean;
import com.evdanix.module_frame.cyleria.TeacherDialogueBean;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import java.util.List;

/**
 * The class home's data (the past-class page reads the same): the class's short info and its
 * extension (service delay) entrance.
 */
public interface CourseHomeContract {

    interface IModel {

        /** The class's dates, service period and download interval (classes/shortInfo). */
        void getClassShortInfo(int userId, long studentId, int classStudentId, MVPModelCallbacks<ClassShortInfo> callbacks);

        /** Whether the class offers an extension and the user's application state (classes/findClassDelayEntrance). */
        void getExtensionEntrance(int userId, int classStudentId, MVPModelCallbacks<ExtensionEntranceBean> callbacks);

        /** Books (0) or cancels (1) the famous-teacher talk (classes/saveUserSubscribe). */
        void saveUserSubscribe(int talkId, int type, int userId, MVPModelCallbacks<String> callbacks);

        /** Closes the class for the student (classes/closeClass). */
        void closeClass(int classStudentId, int userId, long studentId, int classTypeId, MVPModelCallbacks<String> callbacks);

        /** The class's forum (duiaBbs/classBbs/gt-cls-bbs). */
        void getClassBBS(int classId, int userId, int userType, MVPModelCallbacks<ClassBBSInfoBean> callbacks);

        /** The class's current famous-teacher talk (classes/classfamousDialogue). */
        void getFamousDialogue(int classId, int skuId, int userId, MVPModelCallbacks<TeacherDialogueBean> callbacks);

        /** The class's mock exams and the user's records of them (classes/classDraleLor). */
        void getMockList(int classId, int skuId, int userId, MVPModelCallbacks<DraleLorPackBean> callbacks);

        /** The newest class notice not yet read (duiaBbs/classBbsNotice/f-n-n). */
        void getNewNotice(int skuId, int classTypeId, int classId, int userId, MVPModelCallbacks<NoticeBean> callbacks);

        /** The student's services in the class and their states (classes/getStudentServiceAndStatus). */
        void getClassServiceAndStatus(long studentId, int classId, int classStudentId, int skuId, MVPModelCallbacks<ClassServiceAndStatusBean> callbacks);

        /** The student's pass-guarantee insurance (studentInsurance/findStudentInsure). */
        void getNewInsurance(long insuranceId, MVPModelCallbacks<InsuranceBean> callbacks);

        /** The downloaded pdf of a mock exam (type 2) or teacher talk (type 6) of the class, from the download records; null when none. */
        void getTextDownBean(int classId, int id, int type, MVPModelCallbacks<TextDownBean> callbacks);

        /** Marks the notice read (duiaBbs/classBbsNotice/n-a). */
        void saveNotice(int skuId, int having, int classTypeId, int classId, MVPModelCallbacks callbacks);
    }

    /** The course home screen, as its presenter drives it. */
    interface IView {
        void finishActivity();

        void getOtherDialogData();

        void handleFirstDialog(int flag);

        void showShareLoading();

        void hideShareLoading();

        void jumpInsurance(InsuranceBean insuranceBean);

        void resetBanner();

        void resetMock();

        void resetPdf(int type);

        void resetService();

        void resetSub();

        void resetTcp();

        void resetTeacherDialogue();

        void resetTitleTip();

        void showDropoutDialog();

        void showDropoutFailDialog();

        void showExtensionDialog();

        void showExtensionEntrance(boolean applying);

        void showLivingRedDialog(List<String> copywritings);

        void showNewNoticeDialog(NoticeBean noticeBean);

        void showRestudyDialog();

        void showRestudyFailDialog();

        void showRestudyToPayDialog();

        void showServiceFeedbackDialog(FeedbackBean feedbackBean);

        void showSwitchClassDialog();

        void showSwitchClassFailDialog();

        void showSwitchClassIcon();

        void showWxBindDialog();

        void showWxBindEntrance();

        void showWxUnbindDialog();
    }
}
