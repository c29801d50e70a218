/*
 * Callbacks the share presenter drives: the loading state, the request's subscription, three
 * failure states and the share payload.
 */
package app.words.share;

import android.app.Activity;

import com.evdanix.english.words.business.record.share.WordsRecordShare;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import io.reactivex.disposables.Disposable;

public interface WordsRecordShareView {

    void showLoading();

    void hideLoading();

    void onSubscribe(@NotNull Disposable d);

    void showError();

    void showNoNetwork();

    void showNoInfo();

    void showShare(@Nullable WordsRecordShare share);

    /**
     * The presenter uses this activity's application context for the cover prefetch and its UI
     * thread for the callbacks; a null result skips the prefetch.
     */
    @Nullable
    Activity getActivity();
}
