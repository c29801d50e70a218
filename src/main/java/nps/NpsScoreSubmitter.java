/*
 * Sends a user's NPS score to the server and remembers in shared preferences whether the last
 * attempt failed. submitScore posts asynchronously and sets or clears the lastSubmitMarkScoreFail
 * flag based on the outcome. resubmitFailedScore reads that flag and the stored lastMarkScore to
 * retry. Callers learn the result through the optional SubmitCallback.
 */
package nps;

import app.account.AppInfoUtils;
import app.util.SpUtils;
import app.util.UserInfo;

import android.content.Context;

import com.evdanix.nps_sdk.bean.ResultBean;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import nps.share.NpsApiProvider;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NpsScoreSubmitter {

    private static NpsScoreSubmitter instance;

    public static NpsScoreSubmitter getInstance() {
        if (null == instance) {
            instance = new NpsScoreSubmitter();
        }
        return instance;
    }

    /**
     * Retries only when the user is logged in, the failure flag is set and a positive score is
     * stored; a missing score reads as -1 and is skipped.
     */
    public void resubmitFailedScore(Context context) {
        if (!LoginUserInfoHelper.getInstance().isLogin()) {
            return;
        }

        if (!SpUtils.getBoolean(context, "lastSubmitMarkScoreFail", false)) {
            return;
        }

        int score = SpUtils.getInt(context, "lastMarkScore", -1);
        if (score <= 0) {
            return;
        }

        // No callback is passed, so the outcome shows only in the failure flag.
        submitScore(context, score, null);
    }

    public void submitScore(Context context, int score, SubmitCallback callback) {
        int appId = AppInfoUtils.getAppType2();
        // The sku id is fixed at 1 for every submission.
        int skuId = 1;
        int memberId = LoginUserInfoHelper.getInstance().getUserId();
        String token = UserInfo.getUserToken(context);
        NpsApiProvider.getNpsApi(context).collectNps(appId, skuId, token, score, memberId)
                .enqueue(new Callback<ResultBean>() {
                    @Override
                    public void onResponse(Call<ResultBean> call, Response<ResultBean> response) {
                        // A null response, a null body or a state other than 0 counts as failure:
                        // onFailure is called directly with a null Call, which sets the flag and
                        // fires onFailure2.
                        if (null == response || null == response.body() || response.body().getState() != 0) {
                            onFailure(null, new Throwable("null == response || null == response.body() || response.body().getState() != 0"));
                        } else {
                            SpUtils.putBoolean(context, "lastSubmitMarkScoreFail", false);
                            if (null != callback) {
                                callback.onSuccess();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResultBean> call, Throwable t) {
                        // Setting the flag lets the next resubmitFailedScore call try again.
                        SpUtils.putBoolean(context, "lastSubmitMarkScoreFail", true);
                        if (null != callback) {
                            callback.onFailure2();
                        }
                    }
                });
    }

    /**
     * Result hooks for submitScore; Retrofit calls exactly one of onResponse and onFailure, so
     * only one hook fires per submission.
     */
    public interface SubmitCallback {

        public void onSuccess();

        public void onFailure2();
    }
}
