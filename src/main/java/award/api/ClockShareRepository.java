/*
 * Fetches share content for the clock-in feature and renders a view to a JPEG in the external
 * cache. getClockShare unwraps the response, so the listener receives only the ClockShare payload.
 * saveViewShot draws the view into a bitmap, stamps a label image near its bottom-right corner,
 * compresses the result to a file named by the current time and returns that file's path.
 */
package award.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.evdanix.clockin.R;
import com.evdanix.clockin.entity.ClockShare;
import com.evdanix.duiba.base_core.http.ApiObserver;
import com.evdanix.duiba.base_core.http.BaseModle;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.clockin.api.ClockApiProvider;
import app.clockin.DensityUtils;
import kotlin.jvm.internal.Intrinsics;

@NBSInstrumented
public final class ClockShareRepository implements ClockShareSource {

    @Override
    public void getClockShare(int skuId, @NotNull OnHttpResponseListenner2<ClockShare> onHttpResponseListenner2) {
        Intrinsics.checkNotNullParameter(onHttpResponseListenner2, "onHttpResponseListenner2");
        // The first argument is fixed at 1; only skuId varies between calls.
        ClockApiProvider.INSTANCE.getClockApiLazy().fetchClockShare(1, skuId).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ApiObserver<BaseModle<ClockShare>>(false) {
            @Override
            public void onFailure(@Nullable BaseModle<ClockShare> modle, @NotNull Throwable e) {
                Intrinsics.checkNotNullParameter(e, "e");
                // The server model is dropped on failure, so the listener always gets null with
                // the error.
                onHttpResponseListenner2.onFailure(null, e);
            }

            @Override
            public void onSuccess(@NotNull BaseModle<ClockShare> baseModule) {
                Intrinsics.checkNotNullParameter(baseModule, "baseModule");
                // Only resInfo is forwarded, so the envelope's status fields never reach the
                // listener.
                onHttpResponseListenner2.onSuccsess(baseModule.getResInfo());
            }

            @Override
            public void onSubscribe(@NotNull io.reactivex.disposables.Disposable c) {
                Intrinsics.checkNotNullParameter(c, "d");
                onHttpResponseListenner2.onSubscribe(c);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @NotNull
    public String saveViewShot(@NotNull Context context, @Nullable View view) {
        Intrinsics.checkNotNullParameter(context, "context");
        // A null view yields an empty path and no file.
        if (view == null) {
            return "";
        }
        int width = view.getWidth();
        int height = view.getHeight();
        // The view must already be laid out with nonzero size, because createBitmap rejects a zero
        // width or height. RGB_565 has no alpha channel.
        Bitmap sourceBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(sourceBitmap);
        view.draw(canvas);
        DensityUtils densityUtils = new DensityUtils();
        int dx = densityUtils.dpToPx(context, 19.0f);
        int dy = densityUtils.dpToPx(context, 26.0f);
        Bitmap labeBitmap = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.clock_share_app_label);
        // Insets the label dx from the right edge and dy from the bottom. With width 1080, a 200
        // px label and dx of 57, its left edge lands at 823.
        canvas.drawBitmap(labeBitmap, (float) (width - labeBitmap.getWidth() - dx), (float) (height - labeBitmap.getHeight() - dy), new Paint());
        // The file name is the current time in milliseconds plus .jpg, inside the external cache
        // directory.
        File saveViewShotFile =
                new File(context.getExternalCacheDir(), System.currentTimeMillis() + ".jpg");
        try {
            saveViewShotFile.createNewFile();
            FileOutputStream outputStream = new FileOutputStream(saveViewShotFile);
            sourceBitmap.compress(Bitmap.CompressFormat.JPEG, 40, outputStream);
            outputStream.flush();
            outputStream.close();
        } catch (IOException e) {
            // Write errors are only printed; the method still recycles the bitmaps and returns the
            // path.
            e.printStackTrace();
        }
        // Both bitmaps are recycled once compressed, so neither may be used after this point.
        if (!labeBitmap.isRecycled()) labeBitmap.recycle();
        if (!sourceBitmap.isRecycled()) sourceBitmap.recycle();
        String absolutePath = saveViewShotFile.getAbsolutePath();
        Intrinsics.checkNotNullExpressionValue(absolutePath, "saveViewShotFile.absolutePath");
        return absolutePath;
    }
}
