/*
 * Passes the raw resInfo string of an API response to the listener. When the string is null or
 * empty it calls onFinish instead, and any failure becomes onStatusCode(0) whatever the error.
 */
package ecc;

import com.evdanix.duiba.base_core.http.ApiObserver;
import com.evdanix.duiba.base_core.http.BaseModle;

import app.http.ResultListener;

public final class OcrStringObserver extends ApiObserver<BaseModle<String>> {
    final
    ResultListener<String> resultListener;

    OcrStringObserver(ResultListener<String> resultListener) {
        super(false);
        this.resultListener = resultListener;
    }

    @Override
    public void onSuccess(@org.jetbrains.annotations.NotNull
                          BaseModle<String> t) {
        if (t.getResInfo() == null || t.getResInfo().length() == 0) {
            this.resultListener.onFinish();
            return;
        }
        // Delivered unparsed, with false as the second argument, as in OcrResultObserver.
        this.resultListener.onResult(t.getResInfo(), false);
    }

    @Override
    public void onSubscribe(@org.jetbrains.annotations.NotNull
                            io.reactivex.disposables.Disposable d) {
    }

    @Override
    public void onFailure(@org.jetbrains.annotations.Nullable
                          BaseModle<String> baseModule, @org.jetbrains.annotations.NotNull
                          Throwable e) {
        this.resultListener.onStatusCode(0);
    }

    @Override
    public void onComplete() {
    }
}
