/*
 * Each call builds a Retrofit service on the class-room base URL, sends a form-encoded POST,
 * passes it through RxSchedulers.compose and subscribes a BaseObserver. The observer forwards each
 * outcome to the caller's MVPModelCallbacks. The adapter keeps no state, so calls are independent,
 * and nothing is cancelled when the caller goes away.
 */
package e3;

import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import java.util.List;

import duia.living.sdk.core.helper.common.DevelopHelper;
import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import u2.ScoreItem;

/**
 * The live room's course scoring (score panel): reads the score the user gave a class's course and
 * submits a new one, on the class-room server. Each call delivers one callback: the result, the
 * throwable on a transport failure, or the BaseModel on a server error.
 */
public class LearnRankingAdapter {

    /** The scoring endpoints. */
    public interface ScoreApi {
        /**
         * Asks for the scores a class's course has, keyed by course and class id.
         */
        @FormUrlEncoded
        @POST("living/getScoreList")
        Observable<BaseModel<List<ScoreItem>>> getScoreList(@Field("courseId") long courseId, @Field("classId") int classId);

        /**
         * The four star marks are sent as separate fields as given, with no range check here;
         * Retrofit leaves out a field whose value is null, such as a null content.
         */
        @FormUrlEncoded
        @POST("living/submitScore")
        Observable<BaseModel<String>> submitScore(@Field("courseId") long courseId, @Field("classId") int classId,
                                                  @Field("starOne") int starOne, @Field("starTwo") int starTwo,
                                                  @Field("starThree") int starThree, @Field("starFour") int starFour,
                                                  @Field("content") String content, @Field("deviceId") String deviceId);
    }

    private static ScoreApi api() {
        // A service is fetched per call, so the base URL is read afresh for every request.
        return ServiceGenerator.getCustomService(DevelopHelper.apiketangURL(), ScoreApi.class);
    }

    public void getScoreList(long courseId, int classId, final MVPModelCallbacks<List<ScoreItem>> callbacks) {
        api().getScoreList(courseId, classId)
                .compose(RxSchedulers.<List<ScoreItem>>compose())
                .subscribe(new BaseObserver<List<ScoreItem>>() {
                    @Override
                    public void onError(Throwable e) {
                        // The superclass handles the failure first; then the caller learns of it.
                        super.onError(e);
                        callbacks.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        // A server-side error arrives as the BaseModel itself, so the caller can
                        // read its code and message.
                        callbacks.onException(baseModel);
                    }

                    @Override
                    protected void onSuccess(List<ScoreItem> items) {
                        // The list is passed on as received, which may be empty when no score was
                        // given.
                        callbacks.onSuccess(items);
                    }
                });
    }

    public void submitScore(long courseId, int classId, int starOne, int starTwo, int starThree, int starFour,
                            String content, String deviceId, final MVPModelCallbacks<String> callbacks) {
        // Each argument goes straight to its form field in the same order as the endpoint
        // declares.
        api().submitScore(courseId, classId, starOne, starTwo, starThree, starFour, content, deviceId)
                .compose(RxSchedulers.<String>compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // As with reading, the base handling runs before the caller is told.
                        callbacks.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        // The caller gets the BaseModel to tell why the submit was refused.
                        callbacks.onException(baseModel);
                    }

                    @Override
                    protected void onSuccess(String result) {
                        // The server's string result is handed on unchanged.
                        callbacks.onSuccess(result);
                    }
                });
    }
}
