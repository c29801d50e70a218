/*
 * Fetches a student's roll-call card and resume job intention through TormeVelApi, sends edits
 * back, and pushes each result to a RollForClassView. The three calls are independent of each
 * other. loadSchoolInfo copies the fetched RollCardInfoEntity into a SchoolInfoBean, and
 * saveSchoolInfo posts that bean's fields back one by one. Each request runs through
 * RxSchedulers.compose and a BaseObserver, and only the save adds its own failure handling.
 */
package r8;

import com.evdanix.cyleria.api.TormeVelApi;
import com.evdanix.module_frame.cyleria.ResumeJobIntensionBean;
import com.evdanix.module_frame.cyleria.RollCardInfoEntity;
import com.evdanix.module_frame.cyleria.SchoolInfoBean;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import app.account.UserInfoUtils;
import p8.RollForClassView;

/**
 * The class roll-call card: the student's info (classes/student/free/info), the job intention of
 * the resume (resume/getMyResumeData) and saving the card (classStudentDetail/updateStudentInfo-V3).
 */
public class RollForClassPresenter {

    /** The resume data kind asked for: the job intention. */
    private static final int RESUME_JOB_INTENTION = 1;

    private final RollForClassView view;

    public RollForClassPresenter(RollForClassView view) {
        this.view = view;
    }

    public void loadSchoolInfo() {
        // The student is looked up by the current user id. On failure no view method here is
        // called.
        ServiceGenerator.getService(TormeVelApi.class).getStudentInfo(UserInfoUtils.getUserId2())
                .compose(RxSchedulers.<RollCardInfoEntity>compose())
                .subscribe(new BaseObserver<RollCardInfoEntity>() {
                    @Override
                    protected void onSuccess(RollCardInfoEntity info) {
                        // A null body leaves the view as it was.
                        if (info == null) {
                            return;
                        }
                        SchoolInfoBean bean = new SchoolInfoBean();
                        bean.setId(info.getStudentId());
                        bean.setName(info.getName());
                        bean.setSid(info.getSid());
                        bean.setLevel(info.getLevel());
                        bean.setLevelId(info.getLevelId());
                        bean.setRecommendWork(info.getRecommendWork());
                        // The student number shown is studentId, the same value stored as the
                        // bean's id.
                        view.showStudentNum(String.valueOf(info.getStudentId()));
                        view.showSchoolInfo(bean);
                    }
                });
    }

    public void loadJobIntension(long userId) {
        // Goes to the resume service, with a userId supplied by the caller, unlike the other two
        // calls, which read UserInfoUtils.
        ServiceGenerator.getResumeService(TormeVelApi.class).getResumeInfo(userId, RESUME_JOB_INTENTION)
                .compose(RxSchedulers.<ResumeJobIntensionBean>compose())
                .subscribe(new BaseObserver<ResumeJobIntensionBean>() {
                    @Override
                    protected void onSuccess(ResumeJobIntensionBean bean) {
                        // The bean goes to the view without the null guard that loadSchoolInfo
                        // applies.
                        view.showJobIntension(bean);
                    }
                });
    }

    public void saveSchoolInfo(SchoolInfoBean bean) {
        // Each outcome below calls onSubmitResult, so the view can close this loading state there.
        view.showLoading("保存中...");
        // getUserId2 is narrowed to int here; an id above Integer.MAX_VALUE would wrap.
        ServiceGenerator.getService(TormeVelApi.class).updateStudentInfo(bean.getId(), bean.getSid(),
                        (int) UserInfoUtils.getUserId2(), bean.getName(), bean.getLevel(), bean.getLevelId(), bean.getRecommendWork())
                .compose(RxSchedulers.<String>compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccess(String s) {
                        // An empty string tells the view the save worked; every failure path
                        // passes a non-empty message.
                        view.onSubmitResult("");
                    }

                    @Override
                    protected void onException(BaseModel model) {
                        super.onException(model);
                        // Prefers the server's stateInfo; a null model or empty text falls back to
                        // the generic save-failed message.
                        String info = model != null ? model.getStateInfo() : null;
                        view.onSubmitResult(info != null && !info.isEmpty() ? info : "保存失败");
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Network and other stream errors always get the generic message, after
                        // BaseObserver's own handling.
                        view.onSubmitResult("保存失败");
                    }
                });
    }
}
