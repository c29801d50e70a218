/*
 * Implements the score model with two requests to the LivingRestApi service built for
 * DevelopHelper.apiketangURL(): one reads a student's grades for a class and one submits a rating.
 * Each request goes through RxSchedulers.compose() and is subscribed with a BaseObserver whose
 * onSuccess, onError and onException forward to the caller's MVPModelCallbacks. The methods return
 * at once, and the callbacks are the only way results or failures reach the caller.
 */
package duia.living.sdk.core.presenter;

import duia.living.sdk.core.helper.common.DevelopHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import duia.living.sdk.core.model.IScoreModel;
import duia.living.sdk.core.model.LivingScoreResultEntity;
import duia.living.sdk.core.net.LivingRestApi;

import java.util.List;

public class ScorePersenter implements IScoreModel {
    /**
     * Requests the grade list for classID and stuID. The list arrives later through the callback,
     * which every branch dereferences, so it has to be non-null.
     */
    public void getTeachScore(int classID, int stuID, final MVPModelCallbacks<List<LivingScoreResultEntity>> mMVPModelCallbacks) {
        ServiceGenerator
                .getCustomService(DevelopHelper.apiketangURL(), LivingRestApi.class)
                .getClassCourseGrade(classID, stuID)
                .compose(RxSchedulers.<List<LivingScoreResultEntity>>compose())
                .subscribe(new BaseObserver<List<LivingScoreResultEntity>>() {
                    @Override
                    public void onError(Throwable e) {
                        // The base handler runs first, so its own error handling is done before
                        // the caller hears of the failure.
                        super.onError(e);
                        mMVPModelCallbacks.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        // Server-side failures wrapped in a BaseModel take a separate path from
                        // transport errors and reach the caller's onException, not onError.
                        super.onException(baseModel);
                        mMVPModelCallbacks.onException(baseModel);
                    }

                    @Override
                    protected void onSuccess(List<LivingScoreResultEntity> livingScoreResultEntities) {
                        mMVPModelCallbacks.onSuccess(livingScoreResultEntities);
                    }
                });
    }

    /**
     * Posts one rating made of the lesson, class, student, teacher and chat ids plus level, skill
     * and evaluation text. The server's String reply is passed to onSuccess unchanged.
     */
    @Override
    public void teacherScore(int lessonId, int classId, int stuId, int teacherId, int chatId, int level, String mSkill, String evaluation, final MVPModelCallbacks<String> mMVPModelCallbacks) {
        ServiceGenerator.getCustomService(DevelopHelper.apiketangURL(), LivingRestApi.class)
                .classCourseGrade(lessonId, classId, stuId, teacherId, chatId, level, mSkill, evaluation)
                .compose(RxSchedulers.<String>compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mMVPModelCallbacks.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        mMVPModelCallbacks.onException(baseModel);
                    }

                    @Override
                    protected void onSuccess(String stringDVO) {
                        mMVPModelCallbacks.onSuccess(stringDVO);
                    }
                });
    }
}
