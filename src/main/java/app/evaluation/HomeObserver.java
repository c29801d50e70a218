/*
 * Handles the self-test home-page response. On success it checks whether the user already has
 * papers and, if so, stores a per-user flag in preferences before handing the body to the
 * listener. Failure and subscription events are only forwarded, with the failure body replaced by
 * null. A null listener is allowed in every callback, and the flag is still written when the
 * listener is null.
 */
package app.evaluation;

import app.util.SpUtils;

import com.evdanix.cet.entity.AbilityEvalutionHome;
import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.evdanix.duiba.base_core.http.ApiObserver;
import com.evdanix.duiba.base_core.http.BaseModle;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2;

import io.reactivex.disposables.Disposable;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class HomeObserver extends ApiObserver<BaseModle<AbilityEvalutionHome>> {
    final OnHttpResponseListenner2<AbilityEvalutionHome> onResponse;
    /**
     * Appended to the preference key so each user gets a separate flag.
     */
    final  long userId;

    HomeObserver(OnHttpResponseListenner2<AbilityEvalutionHome> onResponse, long userId) {
        super(false);
        this.onResponse = onResponse;
        this.userId = userId;
    }


    @Override
    public void onFailure(@Nullable BaseModle<AbilityEvalutionHome> baseModule, @NotNull Throwable e) {
        Intrinsics.checkParameterIsNotNull(e, "e");
        final OnHttpResponseListenner2 onResponse2 = this.onResponse;
        if (onResponse2 != null) {
            // The server body is discarded, and only the error reaches the listener.
            onResponse2.onFailure(null, e);
        }
    }

    @Override
    public void onSuccess(@NotNull BaseModle<AbilityEvalutionHome> baseModule) {
        Intrinsics.checkParameterIsNotNull(baseModule, "baseModule");
        // A null resInfo or a null paper list counts as size 0, so no flag is written for either.
        int size;
        AbilityEvalutionHome resInfo = baseModule.getResInfo();
        if (resInfo != null) {
            List<AbilityEvalutionHome.UserPapersBean> userPapers = resInfo.getUserPapers();
            size = userPapers != null ? userPapers.size() : 0;
        } else {
            size = 0;
        }
        // The flag is only ever set to true here, and an empty list leaves any earlier value
        // alone. With userId 42 the key is "already_has_ability_evalution_record_42".
        if (size > 0) {
            SpUtils.putBoolean(ApplicationHelper.Companion.getMAppContext(), "already_has_ability_evalution_record_" + this.userId, true);
        }
        // The preference is written before the listener runs, so code started by the listener can
        // already read the flag.
        final OnHttpResponseListenner2 onResponse2 = this.onResponse;
        if (onResponse2 != null) {
            onResponse2.onSuccsess(baseModule.getResInfo());
        }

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
