/*
 * Implements LiveDataSource by calling LiveApi through ServiceGenerator, applying the shared
 * RxSchedulers transformer, and turning each BaseObserver outcome into a DataCallback call. Both
 * methods follow one pattern: a successful model goes to successCallBack with 0 and false, while
 * both onError and onException call noNetCallBack(0, false) after the superclass handler has run.
 * A null callback is allowed and simply receives nothing.
 */
package app.report5;

import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import app.account.UserInfoUtils;
import callback.DataCallback;
import live2.LiveApi;
import live2.LiveDataSource;
import model.OpenCourseInfo;

public class RemoteDataSource implements LiveDataSource {

    @Override
    public void requestSubscribeNum(long classId, int alpha, final DataCallback callback) {
        // The current user's id from UserInfoUtils is sent with the class id and alpha; the result
        // arrives as a plain String.
        ServiceGenerator.getService(LiveApi.class).getSubscribeNum(classId, alpha, UserInfoUtils.getUserId2())
                .compose(RxSchedulers.<String>compose())
                .subscribe(new BaseObserver<String>() {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (callback != null) {
                            callback.noNetCallBack(0, false);
                        }
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        // A failure reported through BaseModel reaches the caller exactly like a
                        // transport error, so the callback cannot tell the two apart.
                        super.onException(baseModel);
                        if (callback != null) {
                            callback.noNetCallBack(0, false);
                        }
                    }

                    @Override
                    protected void onSuccess(String model) {
                        if (callback != null) {
                            callback.successCallBack(model, 0, false);
                        }
                    }
                });
    }

    @Override
    public void requestOpenInfo(long k, long alpha, final DataCallback callback) {
        // OpenCourseInfo here is the imported model.OpenCourseInfo, since a single-type import
        // shadows the class of the same name in this package.
        ServiceGenerator.getService(LiveApi.class).getOpenInfo(k, alpha)
                .compose(RxSchedulers.<OpenCourseInfo>compose())
                .subscribe(new BaseObserver<OpenCourseInfo>() {
                    @Override
                    protected void onSuccess(OpenCourseInfo model) {
                        if (callback != null) {
                            callback.successCallBack(model, 0, false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (callback != null) {
                            callback.noNetCallBack(0, false);
                        }

                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        if (callback != null) {
                            callback.noNetCallBack(0, false);
                        }
                    }
                });
    }
}
