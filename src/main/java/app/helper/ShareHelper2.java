/*
 * Wraps share flows: a link share through the share menu with optional completion and cancel
 * callbacks, and direct image shares to QQ, QZone, WeChat Moments and WeChat chat through
 * ShareSDK. The link path checks the network first and forwards menu results to a ShareCallback.
 * Each of the four image methods builds share params from a local image path plus a fixed image
 * URL that contains the package name, attaches a listener that shows a success or failure toast,
 * then starts the share.
 */
package app.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.evdanix.cet.R;

import java.util.HashMap;

import app.share.ShareLauncher;
import app.util2.NetworkUtils2;
import app.util.ToastUtils2;
import share.ShareActionListener;
import share.ShareBuilder;

public class ShareHelper2 {

    /**
     * Notified by shareLinkWithCallback when the share menu reports completion or cancellation; it
     * has no error method, so errors are not forwarded.
     */
    public interface ShareCallback {
        void onCancel2();
        void onComplete2();
    }

    /**
     * Passes no callback, so the results of the share are dropped.
     */
    public static void shareLink(Context context,String pageURL,String title,String picURL,String comment){
        shareLinkCallback(context,pageURL,title,picURL,comment,null);
    }

    /**
     * Passes null for appName.
     */
    public static void shareLinkCallback(Context context, final String pageURL, String title,String picURL,String comment, final ShareCallback callback) {
        shareLinkWithCallback(context,pageURL,title,picURL,comment,null,callback);
    }

    public static void shareLinkWithCallback(Context context, final String pageURL, String title,String picURL,String comment,String appName, final ShareCallback callback) {
        if(NetworkUtils2.isNetworkAvailable(context)) {
            // An empty or null picture URL falls back to the share_picurl string resource.
            picURL = TextUtils.isEmpty(picURL) ? context.getString(R.string.share_picurl) : picURL;
            ShareLauncher.showShareMenu(context, new ShareBuilder()
                    .setLink(pageURL)
                    .setTitle(title)
                    .setUrl(picURL)
                    .setImagePath(comment)
                    .setComment(appName)
                    .setActionListener(new ShareActionListener() {

                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                            // The callback is optional; a null one makes completion a no-op.
                            if (callback != null) {
                                callback.onComplete2();
                            }
                        }

                        @Override
                        public void onCancel() {
                            if (callback != null) {
                                callback.onCancel2();
                            }
                        }
                    }));
        }else{
            // When offline, only a toast is shown: the menu never opens and no callback fires.
            Toast.makeText(context,context.getString(R.string.user_net_error2),Toast.LENGTH_SHORT).show();
        }
    }


    public static void shareQq(Context context, String path) {
        Platform.ShareParams sp2 = new Platform.ShareParams();
        // The image URL carries this app's package name as a query parameter; the local file at
        // path is set as the image as well.
        sp2.setImageUrl("http://share.example/o/simple.jsp?pkgname=" + context.getPackageName());
        sp2.setImagePath(path);
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // The success toast is shown on the listener's calling thread, while errors are
                // posted to the main looper below.
                ToastUtils2.showTextToast(context,"QQ分享成功");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // Posting to the main looper shows the failure toast on the UI thread, whichever
                // thread delivers the error.
                new Handler(Looper.getMainLooper()).post(() -> showFailToast(context));
            }

            // Cancellation shows nothing.
            @Override
            public void onCancel(Platform platform, int i) {

            }

            // Keeps the failure text in one place for the posted lambda.
            private static void showFailToast(Context context) {
                ToastUtils2.showTextToast(context,"QQ分享失败");
            }
        });
        // Sharing runs asynchronously and its outcome reaches the user only through the listener
        // set above, so the listener must be attached before this call.
        qq.share(sp2);
    }

    public static void shareQzone(Context context,String path){
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setImageUrl("http://share.example/o/simple.jsp?pkgname=" + context.getPackageName());
        sp.setImagePath(path);


        Platform qzone = ShareSDK.getPlatform(QZone.NAME);
        qzone.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                ToastUtils2.showTextToast(context,"QQ空间分享成功");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                new Handler(Looper.getMainLooper()).post(() -> showFailToast(context));
            }

            @Override
            public void onCancel(Platform platform, int i) {

            }

            private static void showFailToast(Context context) {
                ToastUtils2.showTextToast(context,"QQ空间分享失败");
            }
        });
        // Uses the same listener pattern as shareQq, with the QZone toast texts.
        qzone.share(sp);
    }



    public static void shareWechatMoments(Context context,String path){
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(2);
        sp.setTitle("dsdsddwd");
        sp.setImagePath(path);
        sp.setImageUrl("http://share.example/o/simple.jsp?pkgname=" + context.getPackageName());


        // Same flow as shareQq but for WeChat Moments, with share type 2 and the fixed title set
        // above.
        Platform moment = ShareSDK.getPlatform(WechatMoments.NAME);
        moment.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                ToastUtils2.showTextToast(context,"朋友圈分享成功");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                new Handler(Looper.getMainLooper()).post(() -> showFailToast(context));
            }

            @Override
            public void onCancel(Platform platform, int i) {

            }

            private static void showFailToast(Context context) {
                ToastUtils2.showTextToast(context,"朋友圈分享失败");
            }
        });
        moment.share(sp);
    }

    public static void shareWechat(Context context, String path){
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(2);
        sp.setTitle("dsdsddwd");
        sp.setImagePath(path);
        sp.setImageUrl("http://share.example/o/simple.jsp?pkgname=" + context.getPackageName());



        // Targets the WeChat chat platform (Wechat.NAME), not Moments; results are toasted as in
        // shareWechatMoments.
        Platform moment = ShareSDK.getPlatform(Wechat.NAME);
        moment.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                ToastUtils2.showTextToast(context,"微信分享成功");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                new Handler(Looper.getMainLooper()).post(() -> showFailToast(context));
            }

            @Override
            public void onCancel(Platform platform, int i) {

            }

            private static void showFailToast(Context context) {
                ToastUtils2.showTextToast(context,"微信分享失败");
            }
        });
        moment.share(sp);
    }



}
