/*
 * Contract for a screen that shows a score breakdown of accuracy, fluency, completion and tone,
 * with sentence text and ordered underline lists. It supplies task, user and subject identifiers,
 * toggles loading, handles reconnecting and closing, and keeps Rx subscriptions.
 */
package ecc2;

import ecc.UnderlineInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import io.reactivex.disposables.Disposable;

public interface EccSubmitView {
    void showDetail(@NotNull String recordUUID, int accuracy, int fluency, int completion, int tone, @NotNull String sentences, @Nullable LinkedHashMap<String, ArrayList<UnderlineInfo>> underlineInfo);

    void showLoading();

    @Nullable
    String getTaskId();

    @Nullable
    String getUserCode();
    @Nullable
    String getSubjectName();

    void onReconnect();

    void dismissLoading();

    void finish();

    void addDisposable(@NotNull Disposable d);
}
