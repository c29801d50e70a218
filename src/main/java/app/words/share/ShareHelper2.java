/*
 * Fetches a clock record's share data and renders a view into a labelled JPEG for sharing.
 * requestShare() runs the API call on an IO thread and delivers results on the Android main thread
 * through ShareObserver, which forwards them to the caller's listener. saveViewShot() does not
 * depend on the request and runs synchronously on the caller's thread.
 */
package app.words.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;
import com.evdanix.duiba.base_core.http.ApiObserver;
import com.evdanix.duiba.base_core.http.BaseModle;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2;
import com.evdanix.english.words.R;
import com.evdanix.english.words.business.record.share.WordsRecordShare;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import io.reactivex.schedulers.Schedulers;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

@NBSInstrumented
public final class ShareHelper2 {

    public final void requestShare(int clockId, @NotNull OnHttpResponseListenner2<WordsRecordShare> listener) {
        WordsRecordApiHolder.companion.getCLOCK_HTTP_API_WORDS_RECORD().getRecordShare(1, clockId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ShareObserver(listener));
    }

    /**
     * Adapts the API observer to the listener: a failure always reaches it with a null payload, a
     * success with only the resInfo part of the model, and completion is ignored.
     */
    private static final class ShareObserver extends ApiObserver<BaseModle<WordsRecordShare>> {
        private final OnHttpResponseListenner2<WordsRecordShare> listener;

        ShareObserver(@NotNull OnHttpResponseListenner2<WordsRecordShare> listener) {
            this.listener = listener;
        }

        @Override
        public void onFailure(@Nullable BaseModle<WordsRecordShare> baseModel, @NotNull final Throwable throwable) {
            this.listener.onFailure(null, throwable);
        }

        @Override
        public void onSubscribe(@NotNull Disposable disposable) {
            this.listener.onSubscribe(disposable);
        }

        @Override
        public void onSuccess(@NotNull BaseModle<WordsRecordShare> baseModle) {
            this.listener.onSuccsess(baseModle.getResInfo());
        }

        @Override
        public void onComplete() {
        }
    }

    /**
     * Returns "" for a null view. Otherwise it returns the path of a new file, named with the
     * current time in milliseconds plus .jpg, in the external cache directory. The path is
     * returned even if writing threw, so the file may then be missing or incomplete.
     */
    @NotNull
    public final String saveViewShot(@NotNull Context context, @Nullable View view) {
        if (view == null) {
            return "";
        }
        int width = view.getWidth();
        int height = view.getHeight();
        // The view must already be laid out, because the bitmap takes the view's current size and
        // Bitmap.createBitmap rejects a width or height of 0.
        Bitmap shot = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(shot);
        view.draw(canvas);
        // Margins are converted from dp to pixels. At a density of 3, 19 dp is 57 px, so a 200 px
        // wide label on a 1080 px wide shot starts at x = 1080 - 200 - 57 = 823.
        int rightMargin = SizeUtils.dp2px(19.0F);
        int bottomMargin = SizeUtils.dp2px(26.0F);
        Bitmap label = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.clock_share_app_label);
        // App label in the bottom right corner
        canvas.drawBitmap(label, (width - label.getWidth()) - rightMargin, (height - label.getHeight()) - bottomMargin, new Paint());
        File file = new File(context.getExternalCacheDir(), System.currentTimeMillis() + ".jpg");
        try {
            file.createNewFile();
            FileOutputStream fileOut = new FileOutputStream(file);
            shot.compress(Bitmap.CompressFormat.JPEG, 40, fileOut);
            fileOut.flush();
            fileOut.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Both bitmaps are recycled only after compress has written the shot, which already holds
        // the drawn label.
        if (!label.isRecycled()) {
            label.recycle();
        }
        if (!shot.isRecycled()) {
            shot.recycle();
        }
        return file.getAbsolutePath();
    }
}
