/*
 * Callback extending BaseView that receives the loaded share data wrapped in BaseModle and a share
 * bitmap, which may be null.
 */
package app.dialog;

import android.graphics.Bitmap;

import base.BaseView;

import com.evdanix.duiba.base_core.http.BaseModle;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import share2.ShareInfo2;

public interface ImageCallback extends BaseView {

    void onDataLoaded(@NotNull BaseModle<ShareInfo2> shareInfo);

    void showImage(@Nullable Bitmap shareBmp);


}
