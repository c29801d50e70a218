/*
 * Adapts an API response holding JSON text into listener calls for an OCR result. Blank text ends
 * with onFinish; otherwise the text is parsed as MSOCRResult and delivered. Any failure becomes
 * onStatusCode(0).
 */
package ecc;

import com.evdanix.cet.entity.MSOCRResult;
import com.evdanix.duiba.base_core.http.ApiObserver;
import com.evdanix.duiba.base_core.http.BaseModle;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.http.ResultListener;

@NBSInstrumented
public final class OcrResultObserver extends ApiObserver<BaseModle<String>> {
    final
    ResultListener<MSOCRResult> resultListener;

    OcrResultObserver(ResultListener<MSOCRResult> resultListener) {
        super(false);
        this.resultListener = resultListener;
    }

    @Override
    public void onSuccess(@org.jetbrains.annotations.NotNull
                          BaseModle<String> t) {
        // A null or empty resInfo calls only onFinish and never onResult.
        if (t.getResInfo() == null || t.getResInfo().length() == 0) {
            this.resultListener.onFinish();
        } else {
            this.resultListener.onResult(com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation.fromJson(new com.google.gson.Gson(), t.getResInfo(), MSOCRResult.class), false);
        }
    }

    @Override
    public void onSubscribe(@org.jetbrains.annotations.NotNull
                            io.reactivex.disposables.Disposable d) {
    }

    @Override
    public void onFailure(@org.jetbrains.annotations.Nullable
                          BaseModle<String> baseModule, @org.jetbrains.annotations.NotNull
                          Throwable e) {
        // The error and the response are dropped, so every failure reports the same code 0.
        this.resultListener.onStatusCode(0);
    }

    @Override
    public void onComplete() {
    }
}
