/*
 * Each request reports to LimittimeExamView: showLoading before the call, hideLoading after it,
 * and onRequestError with a code of 0 for an exception, 1 for a business or parse failure, 2 for a
 * server error or empty body, and 3 for a network failure. The item configs use ResultObserverCet,
 * the paper booking uses a plain Observer, and both are bound to the activity's lifecycle. The
 * live booking uses a Retrofit Call with enqueue instead, so it is not bound to the lifecycle. The
 * presenter keeps no request state between calls.
 */
package mockpresenter;

import android.app.Activity;

import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.BaseModleNoinfo;
import com.evdanix.cet.entity.mokao.ModelExamAllInfo;
import com.evdanix.cet.entity.mokao.ModelExamPcResultInfo;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.HashMap;
import java.util.Map;

import app.crypto.RsaParamEncryptor;
import app.crypto.SignatureParamBuilder;
import app.http.RetrofitClients;
import app.network4.LiveApiHolder;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import http.ResultObserverCet;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import mockview.LimittimeExamView;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The mock-exam page's requests: its item configs (learn-app en-item configs of type "mock-exam"),
 * booking the mock paper (signed, encrypted learn-app mock-exam/book) and booking a live class of
 * the page (live getSubscribeNum with type 0, which subscribes the user and answers the count).
 */
public class LimittimeExamPresenter {
    /**
     * Used only to build ResultObserverCet in loadExamInfo, which takes the activity and the
     * progress flag.
     */
    private final Activity activity;
    private final boolean showProgress;
    private final LimittimeExamView view;

    public LimittimeExamPresenter(Activity activity, boolean showProgress, LimittimeExamView view) {
        this.activity = activity;
        this.showProgress = showProgress;
        this.view = view;
    }

    /**
     * The rxlifecycle compose disposes the request when the activity's lifecycle ends. Here
     * hideLoading is called only from onComplete.
     */
    public void loadExamInfo(int skuId, int appType, String type, int userId, RxAppCompatActivity context) {
        view.showLoading();
        RetrofitClients.englishService().getItemConfigInfo(skuId, appType, type, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(context.bindToLifecycle())
                .subscribe(new ResultObserverCet<BaseModle<ModelExamAllInfo>>(activity, showProgress) {
                    // A network failure maps to code 3.
                    @Override
                    public void onNetworkError() {
                        view.onRequestError(null, 3);
                    }

                    // A server error maps to code 2.
                    @Override
                    public void onServerError() {
                        view.onRequestError(null, 2);
                    }

                    // A business-level failure in the answer maps to code 1.
                    @Override
                    public void onBusinessError(BaseModle<ModelExamAllInfo> model) {
                        view.onRequestError(null, 1);
                    }

                    // Any other throwable is passed on with code 0.
                    @Override
                    public void onError(Throwable e, BaseModle<ModelExamAllInfo> model) {
                        view.onRequestError(e, 0);
                    }

                    @Override
                    public void onSuccess(BaseModle<ModelExamAllInfo> model) {
                        view.onExamInfoLoaded(model);
                    }

                    @Override
                    public void onComplete() {
                        view.hideLoading();
                    }
                });
    }

    /**
     * Every value goes in as a string. For example, userId 42 becomes "42".
     */
    public void reservePaper(long userId, long paperId, String mobile, RxAppCompatActivity context) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));
        params.put("paperId", String.valueOf(paperId));
        params.put("mobile", mobile);
        // Signed first, then the signed map is encrypted (as the other ra/ requests do).
        String encrypted = RsaParamEncryptor.INSTANCE.encryptParams(SignatureParamBuilder.INSTANCE.buildSignedParams(params));
        // The encrypted string and the current time in milliseconds are the only request
        // arguments.
        view.showLoading();
        RetrofitClients.englishService().bookDraleLor(encrypted, System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(context.<BaseModleNoinfo>bindToLifecycle())
                .subscribe(new Observer<BaseModleNoinfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseModleNoinfo result) {
                        // A state of 0 means the paper is booked. A null result or any other state
                        // reports code 1.
                        if (result != null && result.getState() == 0) {
                            view.onReserveSuccess();
                        } else {
                            view.onRequestError(null, 1);
                        }
                    }

                    // In RxJava an error ends the stream without onComplete, so loading has to be
                    // hidden here too.
                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        view.onRequestError(e, 0);
                    }

                    // Runs after onNext on both paths, so loading is hidden once whether the
                    // booking succeeded or not.
                    @Override
                    public void onComplete() {
                        view.hideLoading();
                    }
                });
    }

    /**
     * The live id comes as a string. A value that is not numeric, such as "abc", reports code 1
     * and returns before showLoading.
     */
    public void reserveLive(ModelExamPcResultInfo live, RxAppCompatActivity context) {
        int liveCourseId;
        try {
            liveCourseId = Integer.parseInt(live.getLiveId());
        } catch (NumberFormatException e) {
            view.onRequestError(e, 1);
            return;
        }
        view.showLoading();
        LiveApiHolder.getLiveApi(context).getSubscribeNum(liveCourseId, 0, LoginUserInfoHelper.getInstance().getUserId())
                .enqueue(new Callback<com.evdanix.openlive.bean.BaseModle<Integer>>() {
                    @Override
                    public void onResponse(Call<com.evdanix.openlive.bean.BaseModle<Integer>> call, Response<com.evdanix.openlive.bean.BaseModle<Integer>> response) {
                        view.hideLoading();
                        com.evdanix.openlive.bean.BaseModle<Integer> body = response.body();
                        // Retrofit gives a null body for an unsuccessful HTTP response or an empty
                        // answer; both report code 2.
                        if (body == null) {
                            view.onRequestError(null, 2);
                        } else if (body.getState() != 0) {
                            view.onRequestError(null, 1);
                        } else {
                            // The live module's BaseModle is copied into the exam module's
                            // BaseModle, field by field, so the view deals with one model type.
                            BaseModle<Integer> result = new BaseModle<>();
                            result.setState(body.getState());
                            result.setStateInfo(body.getStateInfo());
                            result.setResInfo(body.getResInfo());
                            view.onReserveResponse(result);
                        }
                    }

                    @Override
                    public void onFailure(Call<com.evdanix.openlive.bean.BaseModle<Integer>> call, Throwable t) {
                        // Transport failures, such as no connection, report code 3.
                        view.hideLoading();
                        view.onRequestError(t, 3);
                    }
                });
    }
}
