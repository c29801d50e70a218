/*
 * Runs one share through ShareSDK's OnekeyShare, either as the full panel or straight to a single
 * chosen platform, using a ShareConfig and a ShareItem. shareItem and shareWith first check that
 * ShareSDK has platforms. shareItem then asks shouldRequestPermission whether storage permission
 * must be requested before calling showShare2. showShare2 checks that the target app is installed,
 * picks an image source, applies hidden platforms or the target, and wires result callbacks that
 * show a toast and forward to the caller's listener and ShareLauncher.defaultListener. Errors pass
 * through a Handler, so the failure toast and onCancel calls run on the thread that started the
 * share.
 */
package com.evdanix.library.share.selfshare;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.share.ShareLauncher;

import share.AppInstallChecker;
import share.ShareActionListener;
import share.ShareBuilder;
import share.ShareItem;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;

import com.blankj.utilcode.util.ToastUtils;
import com.evdanix.library.share.R;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.mars.xlog.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * 分享工具类
 */
@NBSInstrumented
public class ShareUtil {

    /**
     * An empty item description means the full panel is shown. Otherwise the share goes straight
     * to that platform, and it stops with only a log line if that platform's app is not installed.
     */
    private static void showShare2(
        @NonNull final Context context,
        @NonNull final ShareConfig config,
        @NonNull final ShareItem item,
        @Nullable final ShareActionListener outerListener
    ) {
        final String targerPlatform = item.getDescription();
        if (!TextUtils.isEmpty(targerPlatform)) {
            AppInstallChecker checker = new AppInstallChecker();
            boolean isTargerPlatformInstalled = checker.isPlatformInstalled(context, targerPlatform);
            if (!isTargerPlatformInstalled) {
                Log.d(ShareUtil.class.getSimpleName(), "targerplatform not install");
                return;
            }
        } // end if

        // Built with the no-argument constructor, so it posts to the Looper of the calling thread,
        // and showShare2 must run on a thread that has one. Only onError sends it messages; each
        // message shows the item's hint or the default failure text and reports onCancel to both
        // listeners.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                String err = context.getString(R.string.duia_share_share_failed);
                if (!TextUtils.isEmpty(item.getHint())) {
                    err = item.getHint();
                } // end if

                Toast.makeText(context, err, Toast.LENGTH_SHORT).show();

                // 外部回调
                if (outerListener != null) {
                	outerListener.onCancel();
                } // end if
                if (ShareLauncher.defaultListener != null) {
                    ShareLauncher.defaultListener.onCancel();
                } // end if
            }
        };

        final OnekeyShare oks = new OnekeyShare();

        // 关闭sso授权
        oks.disableSSOWhenAuthorize();

        // 设置标题
        oks.setTitle(config.title);
        // 设置标题的超链接
        oks.setTitleUrl(config.titleUrl);

        // 给Sharesdk通知对象设置文本
        oks.setText(config.text);

        // Image priority is the network URL, then the local path, then the launcher icon cached as
        // a PNG in the app's files directory. For example, an empty imageUrl with imagePath set
        // uses the path, and when both are empty the icon file is used.
        if (!TextUtils.isEmpty(config.imageUrl)) {
            // 给Sharesdk通知对象设置网络图片
            oks.setImageUrl(config.imageUrl);
        } else if (!TextUtils.isEmpty(config.getImagePath())) {
            oks.setImagePath(config.getImagePath());
        } else {
            String shareImagePath = getShareImagePath(context);
            File file = new File(shareImagePath);
            // The icon file is written once and reused by later shares for as long as it exists.
            if (!file.exists()) {
                // With no cached file and no icon resource (0 or -1), the share is abandoned with
                // only a log entry and no listener call.
                if (config.launcherResId == -1 || config.launcherResId == 0) {
                    Log.d(ShareUtil.class.getSimpleName(), "launcherResId or ImagePath or imageUrl mast not null");
                    return;
                } // end if
                Bitmap largeIcon = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), config.launcherResId);
                try {
                    if (largeIcon == null) {
                        throw new IOException("launcher icon could not be decoded as a bitmap");
                    }
                    // Write failures are only printed; the same path is still handed to
                    // OnekeyShare afterwards.
                    file.createNewFile();
                    FileOutputStream fos = new FileOutputStream(file);
                    largeIcon.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                } // end try

                // The bitmap is not used again after writing, so it is recycled here.
                if (largeIcon != null && !largeIcon.isRecycled()) {
                    largeIcon.recycle();
                }
            } // end if
            oks.setImagePath(getShareImagePath(context));
        } // end if

        String[] hiddenPlatforms = config.getHiddenPlatforms();
        if (TextUtils.isEmpty(targerPlatform)) { // 未指定平台时隐藏配置的平台
            if (hiddenPlatforms != null) {
                for (String hiddenPlatform : hiddenPlatforms) {
                    oks.addHiddenPlatform(hiddenPlatform);
                }
            }
        } else { // 指定了目标平台
            // setPlatform sends straight to the named platform, so hiddenPlatforms is not
            // consulted on this path.
            oks.setPlatform(targerPlatform);
        } // end if
        // 设置网页地址
        oks.setUrl(config.getTitleUrl());

        // 对ShareSDK分享内容自定义
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                // Lets the caller adjust parameters per platform just before ShareSDK sends; with
                // no callback the defaults go out unchanged.
                if (config.customizeCallback != null) {
                    config.customizeCallback.onShare(platform, paramsToShare);
                } // end if
            }
        });

        // 分享结果回调
        oks.setCallback(new PlatformActionListener() {

            @Override
            public void onError(Platform arg0, int arg1, Throwable arg2) {
                Log.d("ShareSdkUtil", "showShare() onError currentThreadName = " + Thread.currentThread().getName()
                        + " " + android.util.Log.getStackTraceString(arg2));
                // The what value 1 is never inspected; handleMessage treats any message as a
                // failure.
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
                Log.d("ShareSdkUtil", "showShare() onComplete currentThreadName = " + Thread.currentThread().getName());

                // A non-empty item subtitle replaces the default success text, and the caller's
                // listener runs before ShareLauncher.defaultListener.
                String success = context.getString(R.string.duia_share_share_success);
                if (!TextUtils.isEmpty(item.getSubtitle())) {
                	success = item.getSubtitle();
                } // end if
                Toast.makeText(context, success, Toast.LENGTH_SHORT).show();
                if (outerListener != null) {
                	outerListener.onComplete(arg0, arg1, arg2);
                } // end if
                if (ShareLauncher.defaultListener != null) {
                    ShareLauncher.defaultListener.onComplete(arg0, arg1, arg2);
                } // end if
            }

            @Override
            public void onCancel(Platform arg0, int arg1) {
                // A cancel from ShareSDK is only logged and neither listener is told, unlike
                // onError, which reports onCancel to both.
                Log.d("ShareSdkUtil", "showShare() onCancel currentThreadName = " + Thread.currentThread().getName());
            }
        });

        // 显示快捷分享
        oks.show(context);
    } // end method

    /**
     * 启动图标缓存文件的本地路径
     */
    private static String getShareImagePath(Context context) {
        // The file name is fixed, so every share in the app reuses one cached icon.
        return context.getFilesDir().getAbsolutePath() + File.separator + "duia_util_share_icon.png";
    } // end method

    /**
     * Worked cases: with an empty imageUrl and imagePath set, a QQ or QZone target gives true and
     * any other target gives false. With no target (the panel) the result is also true. Any
     * non-empty imageUrl gives false. launcherResId only counts when it is positive.
     */
    public static boolean shouldRequestPermission(@NonNull ShareConfig config, @NonNull ShareItem item) {
        String targerPlatform = item.getDescription();

        boolean isTargerPlatform = false;
        if (!TextUtils.isEmpty(targerPlatform)) {
            isTargerPlatform = true;
        } // end if

        boolean isQQ = false;
        if (QQ.NAME.equals(targerPlatform) || QZone.NAME.equals(targerPlatform)) {
            isQQ = true;
        } // end if

        // 使用本地图片分享（分享面板或QQ/QQ空间）时需要先申请权限
        boolean imageStatus = (TextUtils.isEmpty(config.getImageUrl())) && (!TextUtils.isEmpty(config.getImagePath()) || config.getLauncherResId() > 0);
        if (imageStatus) {
            if (isTargerPlatform) {
                if (isQQ) {
                    return true;
                } else {
                    return false;
                } // end if
            } else {
                return true;
            }
        } else {
            return false;
        } // end if
    } // end method

    private static void requestPermissionAndShare(
        @NonNull final Context context,
        @NonNull final ShareConfig config,
        @NonNull final ShareItem item,
        @Nullable final ShareActionListener listener
    ) {
        android.util.Log.d("ActivityLifecycle", "requestPermissionExcuteShowShare");
        // Permission is requested only when the top activity is a FragmentActivity. If it is
        // denied, nothing is shared and no listener is called. Otherwise the share goes ahead
        // without asking.
        if (com.blankj.utilcode.util.ActivityUtils.getTopActivity() instanceof FragmentActivity) {
            PermissionHelper2.requestStorageFromTopActivity(new PermissionHelper2.PermissionCallback() {
                @Override
                public void onResult(boolean isGranted) {
                    if (isGranted) {
                        showShare2(context, config, item, listener);
                    } // end if
                }
            });
        } else {
            showShare2(context, config, item, listener);
        } // end if
    } // end method

    /**
     * Runs the same platform check as shareItem, then hands the whole share to the builder's core
     * with no permission step.
     */
    public static void shareWith(Context context, ShareBuilder builder) {
        if (ShareSDK.getPlatformList() == null || ShareSDK.getPlatformList().length == 0) {
            ToastUtils.showShort(R.string.duia_share_do_not_support_share);
            return;
        }
        builder.getShareCore().share(context);
    }


    /**
     * Public entry point for a single item: the platform check first, then routing through
     * shouldRequestPermission to either the permission request or a direct share.
     */
    public static void shareItem(
        @NonNull Context context,
        @NonNull ShareConfig config,
        @NonNull ShareItem item,
        @Nullable ShareActionListener listener
    ) {
        if (ShareSDK.getPlatformList() == null || ShareSDK.getPlatformList().length == 0) {
            ToastUtils.showShort(R.string.duia_share_do_not_support_share);
            return;
        }
        if (shouldRequestPermission(config, item)) {
            requestPermissionAndShare(context, config, item, listener);
        } else {
            showShare2(context, config, item, listener);
        } // end if
    } // end method
} // end class
