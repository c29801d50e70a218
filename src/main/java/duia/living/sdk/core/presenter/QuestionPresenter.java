package duia.living.sdk.core.presenter;

import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import java.util.List;

import duia.living.sdk.core.model.GbbsChildsEntity;
import duia.living.sdk.core.model.LivingQuestionEntity;
import duia.living.sdk.core.model.SameQuestionEntity;
import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Questions of the live room's class forum (class bbs server): the forum and category of the
 * class, the questions asked in a lesson, and "ask the same" on one of them.
 */
public class QuestionPresenter {

    /** The class forum's calls that the question panel makes. */
    public interface QuestionApi {
        /** Categories of the class's forum (the first one's forum id and id are the panel's). */
        @FormUrlEncoded
        @POST("duiaBbs/classBbsChild/g-bbs-childs-by-class")
        Observable<BaseModel<List<GbbsChildsEntity>>> getGbbsChilds(@Field("classId") int classId,
                                                                   @Field("userId") int userId,
                                                                   @Field("ut") int userType);

        /** Questions of a lesson in a forum category, newest first, at most pageSize. */
        @FormUrlEncoded
        @POST("duiaBbs/bbsTopic/findCourseQuestion")
        Observable<BaseModel<List<LivingQuestionEntity>>> getQuestionPosts(@Field("pageSize") long pageSize,
                                                                          @Field("bbsId") int bbsId,
                                                                          @Field("bbsCateId") int bbsCateId,
                                                                          @Field("courseId") long courseId,
                                                                          @Field("userId") int userId,
                                                                          @Field("ut") int userType);

        /** Asks the same question as the topic's author. */
        @FormUrlEncoded
        @POST("duiaBbs/bbsSameQuestion/ask-in-class")
        Observable<BaseModel<SameQuestionEntity>> bbsSameQuestion(@Field("topicId") String topicId,
                                                                 @Field("classId") int classId,
                                                                 @Field("userId") int userId);
    }

    private static QuestionApi api() {
        return ServiceGenerator.getBBSService(QuestionApi.class);
    }

    public void getGbbsChilds(int classId, int userId, int userType, MVPModelCallbacks<List<GbbsChildsEntity>> callbacks) {
        api().getGbbsChilds(classId, userId, userType)
                .compose(RxSchedulers.<List<GbbsChildsEntity>>compose())
                .subscribe(new Relay<List<GbbsChildsEntity>>(callbacks));
    }

    public void getQuestionPosts(long pageSize, int bbsId, int bbsCateId, long courseId, int userId, int userType,
                                 MVPModelCallbacks<List<LivingQuestionEntity>> callbacks) {
        api().getQuestionPosts(pageSize, bbsId, bbsCateId, courseId, userId, userType)
                .compose(RxSchedulers.<List<LivingQuestionEntity>>compose())
                .subscribe(new Relay<List<LivingQuestionEntity>>(callbacks));
    }

    public void bbsSameQuestion(String topicId, int classId, int userId, MVPModelCallbacks<SameQuestionEntity> callbacks) {
        api().bbsSameQuestion(topicId, classId, userId)
                .compose(RxSchedulers.<SameQuestionEntity>compose())
                .subscribe(new Relay<SameQuestionEntity>(callbacks));
    }

    /** Hands the reply, the server's refusal or the failure to the caller's callbacks. */
    private static class Relay<T> extends BaseObserver<T> {
        private final MVPModelCallbacks<T> callbacks;

        Relay(MVPModelCallbacks<T> callbacks) {
            this.callbacks = callbacks;
        }

        @Override
        protected void onSuccess(T data) {
            if (callbacks != null) callbacks.onSuccess(data);
        }

        @Override
        protected void onException(BaseModel model) {
            super.onException(model);
            if (callbacks != null) callbacks.onException(model);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (callbacks != null) callbacks.onError(e);
        }
    }
}
