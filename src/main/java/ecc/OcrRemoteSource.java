/*
 * Sends OCR requests to the backend on behalf of a fragment. uploadImage posts an image file as a
 * multipart form and passes the returned string on. fetchOcrResult requests the result for an
 * operation id and passes it on parsed. Both run on the io scheduler, deliver on the main thread,
 * and are disposed when the bound fragment is destroyed.
 */
package ecc;

import app.http.ResultListener;
import app.http.ServiceFactory;

import scan.OcrDataSource;

public final class OcrRemoteSource implements OcrDataSource {
    private final
    @org.jetbrains.annotations.NotNull
    com.trello.rxlifecycle2.LifecycleProvider<Object> lifecycleProvider;

    public OcrRemoteSource(@org.jetbrains.annotations.NotNull com.trello.rxlifecycle2.LifecycleProvider<java.lang.Object> lifecycleProvider) {

        this.lifecycleProvider = lifecycleProvider;
    }

    @Override
    public void uploadImage(long customerId, @org.jetbrains.annotations.NotNull
    java.io.File file, @org.jetbrains.annotations.NotNull
    ResultListener<java.lang.String> response) {
        okhttp3.RequestBody requestFile =
                okhttp3.RequestBody.create(okhttp3.MediaType.parse("image/*"), file);
        okhttp3.MultipartBody.Part ocrImg = okhttp3.MultipartBody.Part.createFormData(
                "ocr-img", file.getName(), requestFile
        );
        ServiceFactory.baseService().uploadCompositionOcr(customerId, ocrImg).compose(lifecycleProvider.bindUntilEvent(com.trello.rxlifecycle2.android.FragmentEvent.DESTROY)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new OcrStringObserver(response));
    }

    @Override
    public void fetchOcrResult(long customerId, @org.jetbrains.annotations.NotNull
    java.lang.String operationId, @org.jetbrains.annotations.NotNull
    ResultListener<com.evdanix.cet.entity.MSOCRResult> response) {
        ServiceFactory.baseService().getOcrResult(customerId, operationId).compose(lifecycleProvider.bindUntilEvent(com.trello.rxlifecycle2.android.FragmentEvent.DESTROY)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new OcrResultObserver(response));
    }
}
