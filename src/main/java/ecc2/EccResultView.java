/*
 * Contract for a screen that shows a Tencent evaluation result with underline lists grouped by
 * string key, in insertion order. It supplies task, user and subject identifiers plus a Context.
 * It also toggles a loading state, handles reconnecting and closing, and keeps Rx subscriptions
 * for disposal.
 */
package ecc2;

import ecc.UnderlineInfo;

import android.content.Context;

import com.evdanix.cet.entity.ecc.TencentECCResult;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import io.reactivex.disposables.Disposable;

public interface EccResultView {
    void showTencentResult(@NotNull String recordUUID, @NotNull TencentECCResult result, @Nullable LinkedHashMap<String, ArrayList<UnderlineInfo>> underlineInfo);

    void showLoading();

    @Nullable
    String getTaskId();

    @Nullable
    String getUserCode();
    @Nullable
    String getSubjectName();
    @NotNull
    Context getContext();

    void onReconnect();

    void dismissLoading();

    void finish();

    void addDisposable(@NotNull Disposable d);
}
