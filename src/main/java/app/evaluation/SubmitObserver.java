/*
 * Finishes an answer submission. It notifies the optional listener, increments the stored count of
 * completed tests and reports completion events to both analytics services. In a developer-level
 * build, a failed submission is treated as a success, so the whole success path runs without a
 * server reply, analytics included. aeEntrance and testNum come from submitAnswers and are used
 * only to name and label those events.
 */
package app.evaluation;

import me.UserXingWeiManager;

import com.baidu.mobstat.StatService;
import com.evdanix.duiba.base_core.global.config.ApkLevelHelper;
import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.evdanix.duiba.base_core.http.ApiObserver;
import com.evdanix.duiba.base_core.http.BaseModleNoinfo;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SubmitObserver extends ApiObserver<BaseModleNoinfo> {
    final OnHttpResponseListenner2<Object> onResponse;
    final String aeEntrance;
    final long testNum;

    SubmitObserver(OnHttpResponseListenner2<Object> onResponse, String aeEntrance, long testNum) {
        super(false);
        this.onResponse = onResponse;
        this.aeEntrance = aeEntrance;
        this.testNum = testNum;
    }


    @Override
    public void onFailure(@Nullable BaseModleNoinfo baseModule, @NotNull Throwable e) {
        Intrinsics.checkParameterIsNotNull(e, "e");
        // For developer builds this sends an empty BaseModleNoinfo to onSuccess, and the return
        // keeps the listener from also getting onFailure.
        if (Intrinsics.areEqual(ApkLevelHelper.INSTANCE.getAPK_LEVEL(), ApkLevelHelper.INSTANCE.getAPK_LEVEL_DEVELOPER())) {
            onSuccess(new BaseModleNoinfo());
            return;
        }
        final OnHttpResponseListenner2 onResponse2 = this.onResponse;
        if (onResponse2 != null) {
            onResponse2.onFailure(null, e);
        }
    }

    @Override
    public void onSuccess(@NotNull BaseModleNoinfo baseModule) {
        Intrinsics.checkParameterIsNotNull(baseModule, "baseModule");
        final OnHttpResponseListenner2 onResponse2 = this.onResponse;
        if (onResponse2 != null) {
            // The listener always receives null, because this response type carries no body to
            // pass on.
            onResponse2.onSuccsess(null);
        }
        // The counter and the events below run after the listener, whether or not a listener was
        // supplied.
        UserXingWeiManager.getInstance().incrementCompletedMoDiKaoShi(ApplicationHelper.Companion.getMAppContext());
        // The value "unknown" suppresses only the entrance event; aeEntrance "home" gives the
        // event name "ae_complete_home".
        if (!Intrinsics.areEqual(aeEntrance, "unknown")) {
            String eventName = "ae_complete_" + aeEntrance;
            StatService.onEvent(ApplicationHelper.Companion.getMAppContext(), eventName, "");
            MobclickAgent.onEvent(ApplicationHelper.Companion.getMAppContext(), eventName);
        }
        // This event is sent on every success; testNum 3 is reported to both services as the label
        // "3".
        StatService.onEvent(ApplicationHelper.Companion.getMAppContext(), "ae_paper_complete_test_num", String.valueOf(testNum));
        MobclickAgent.onEvent(ApplicationHelper.Companion.getMAppContext(), "ae_paper_complete_test_num", String.valueOf(testNum));
    }

    @Override
    public void onSubscribe(@NotNull Disposable d) {
        Intrinsics.checkParameterIsNotNull(d, "d");
        OnHttpResponseListenner2 onResponse2 = this.onResponse;
        if (onResponse2 != null) {
            onResponse2.onSubscribe(d);
        }
    }

    @Override
    public void onComplete() {
    }

}
