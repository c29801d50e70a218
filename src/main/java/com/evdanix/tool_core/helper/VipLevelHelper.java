/*
 * Supplies VIP level badges, either as a bundled drawable chosen by level or as an image fetched
 * through Fresco and handed back through a callback. Both operations live on the nested Companion
 * class and are reached through the static Companion field. LevelIconCallback is the result
 * interface for the asynchronous load.
 */
package com.evdanix.tool_core.helper;

import com.evdanix.unique_id.ApplicationsHelper;

import android.graphics.drawable.Drawable;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.content.res.Resources;
import android.app.Application;
import android.net.Uri;
import android.text.TextUtils;

import com.evdanix.tool_core.R;
import com.facebook.common.references.CloseableReference;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * vip等级帮助类
 */
public final class VipLevelHelper {

    /**
     * Single shared instance, used as in VipLevelHelper.Companion.getLevelIconRes(level).
     */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        /**
         * 获取VIP等级Icon的资源ID
         */
        public final int getLevelIconRes(int level) {
            switch (level) {
                case 1:
                    return R.drawable.app_me_vip_one_level;
                case 2:
                    return R.drawable.app_me_vip_two_level;
                case 3:
                    return R.drawable.app_me_vip_three_level;
                case 4:
                    return R.drawable.app_me_vip_four_level;
                case 5:
                    return R.drawable.app_me_vip_five_level;
                case 6:
                    return R.drawable.app_me_vip_six_level;
                default:
                    // Levels above 6 return 0, meaning no resource, while 0 and negative levels
                    // fall back to the level-one badge. For example, 7 gives 0 and -1 gives
                    // app_me_vip_one_level.
                    return level > 0 ? 0 : R.drawable.app_me_vip_one_level;
            }
        }

        /**
         * 获取VIP等级Icon
         *
         * @param level               等级
         * @param url                 图标地址
         * @param levelInconCallBack 回调数据接口
         */
        public final void loadLevelIcon(final int level, @NotNull String url, @NotNull final LevelIconCallback levelInconCallBack) {
            Uri uri = null;
            // An empty url leaves uri null, so the method returns without a request and the
            // callback is never called.
            if (!TextUtils.isEmpty(url)) {
                uri = Uri.parse(url);
            }
            // Nothing is requested when url is empty.
            if (uri == null) {
                return;
            }
            // Progressive rendering lets a progressive JPEG be decoded in passes; this Companion
            // is passed to fetchDecodedImage as the caller context.
            com.facebook.imagepipeline.request.ImageRequest imageRequest = com.facebook.imagepipeline.request.ImageRequestBuilder.newBuilderWithSource(uri).setProgressiveRenderingEnabled(true).build();
            com.facebook.datasource.DataSource<CloseableReference<com.facebook.imagepipeline.image.CloseableImage>> dataSource = com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().fetchDecodedImage(imageRequest,this);
            // CallerThreadExecutor runs the subscriber on whichever thread delivers the result, so
            // the callback may arrive off the main thread. On failure the callback is never
            // called, so callers get no signal.
            dataSource.subscribe(new com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber() {
                /** 拉取数据成功，把图片回调给调用方*/
                @Override
                protected void onNewResultImpl(@Nullable Bitmap bitmap) {
                    if (levelInconCallBack != null) {
                        Application application = ApplicationsHelper.context();
                        Resources mResource = application.getResources();
                        // The level is passed back unchanged, so one callback shared across
                        // several loads can tell which badge arrived. The bitmap is wrapped with
                        // the application's Resources, which set the drawable's density.
                        levelInconCallBack.levelIconBack(level, new BitmapDrawable(mResource,bitmap));
                    }
                }

                /** 拉取数据失败，不做处理*/
                @Override
                protected void onFailureImpl(@NotNull com.facebook.datasource.DataSource<CloseableReference<com.facebook.imagepipeline.image.CloseableImage>> dataSource) {
                }
            }, com.facebook.common.executors.CallerThreadExecutor.getInstance());
        }
    }

    /**
     * Receives the requested level with the downloaded badge and is called only after a successful
     * fetch.
     */
    public interface LevelIconCallback {
        void levelIconBack(int level, @Nullable Drawable icon);
    }

}
