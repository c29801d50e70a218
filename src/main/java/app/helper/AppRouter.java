/*
 * Starts the app's screens and outside flows. Static methods build an Intent, a launch-scheme
 * address or a module call from their arguments and start it from the given Context. A few
 * instance methods, reached through getInstance, cover permission-gated and wap entries. The
 * methods that start an Intent from a Context add FLAG_ACTIVITY_NEW_TASK when that Context is not
 * an Activity. Scheme addresses are built by buildLaunchUrl and opened by launchScheme, while
 * routeUrlWithParams first intercepts some addresses for login, network or VIP checks. The login
 * methods all reach startLogin, which fills in the default event and category.
 */
package app.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.baidu.mobstat.StatService;
import com.blankj.utilcode.util.Utils;
import com.evdanix.cet.R;
import com.evdanix.cet.activity.InvitationActivity_;
import com.evdanix.cet.activity.banner.BannerWebviewActivity_;
import com.evdanix.cet.activity.examcard.ExamCardActivity_;
import com.evdanix.cet.activity.main.MainActivity_;
import com.evdanix.cet.activity.modelexam.LimittimeExamActivity_;
import com.evdanix.cet.activity.post.MyPostActivity_;
import com.evdanix.cet.activity.speak.BiGeRankListWapActivity_;
import com.evdanix.cet.activity.speak.MyOralListActivity_;
import com.evdanix.cet.activity.speak.OneRecordShareActivity_;
import com.evdanix.cet.activity.speak.OralCurShareActivity_;
import com.evdanix.cet.activity.speak.SpeakingDetailActivity_;
import com.evdanix.cet.activity.speak.SpeakingListActivity_;
import duia.duiaapp.login.ui.userinfo.view.UserInfoActivity;
import com.evdanix.cet.activity.usercenter.MessageSettingActivityNetem_;
import com.evdanix.cet.activity.usercenter.MessageSettingActivity_;
import com.evdanix.cet.activity.usercenter.ModUserNameActivity;
import com.evdanix.cet.activity.usercenter.TeamActivity;
import com.evdanix.cet.activity.util.WebViewFormonsterActivity_;
import com.evdanix.cet.activity.vedioplay.PlayVideoActivity;
import com.evdanix.cet.activity.zhuanxiang.SpecialActivity_;
import com.evdanix.cet.application.CetSuportLibraryInit;
import com.evdanix.cet.application.PermissionHelper;
import com.evdanix.cet.application.QbankModuleInit;
import com.evdanix.cet.application.SkuSwitcher;
import com.evdanix.cet.application.WordsModuleInit;
import com.evdanix.cet.entity.VedioListLiveIdFilter;
import com.evdanix.cet.entity.forum.ClassListBean;
import com.evdanix.cet.entity.almevio.AlmeVioPingCeJiLu;
import com.evdanix.cet.flutter.view.SimplePathFlutterActivity;
import com.evdanix.cet.receiver.LoginSuccessReceive;
import com.evdanix.cet.view.web.WebViewActivity;
import com.evdanix.cet.vip.view.DredgeVipDialogFragment;
import com.evdanix.duiba.base_core.global.config.AppTypeHelper;
import com.evdanix.duiba.base_core.global.config.ChannelHelper;
import com.evdanix.duiba.base_core.global.config.CustomerServiceHelper;
import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.evdanix.duiba.luntan.topicdetail.view.TopicDetailActivity;
import com.evdanix.living_export.APPLivingVodBean;
import com.evdanix.living_export.APPLivingVodHelper;
import com.evdanix.living_export.APPReflect;
import com.evdanix.logupload.LogUploader;
import com.evdanix.module_frame.cyleria.TormeVelFrameHelper;
import com.evdanix.openlive.bean.OpenLive;
import com.evdanix.qbank_transfer.QbankCodes;
import com.evdanix.qbank_transfer.QbankTransferHelper;
import com.evdanix.qbank_transfer.bean.SpecialListEntity;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.unique_id.DuiaUniqueID;
import com.evdanix.videotransfer.VideoTransferHelper;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.tencent.mars.xlog.Log;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.view.NormalWebViewActivity;
import duia.duiaapp.login.ui.userlogin.register.view.RegisterActivity;
import duia.duiaapp.login.ui.userlogin.retrieve.view.RetrievePhoneActivity;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import pay.clientZfb.paypost.creater.PayCreater;
import pay.freelogin.WapJumpUtils;
import pay.freelogin.WapLoginFree;
import pay.webview.PayWebActivity;

import app.util2.NetworkUtils2;
import app.util.ToastUtils2;
import vip.VipHelper;
import abtest.AbTestManager;
import event.EventBuilder;
import ui.view.SpecialNavigator;
import app.rx.ConfigUtils;
import app.rx.ServiceConfig;
import app.rx.Callback2;
import app.navigation.NavigatorHolder;
import app.usetime.VipEntranceStats;
import app.guide.popup.GuidePopupManager;
import app.classes.wx.ClassWxDialogHelper;
import app.check.ShareAvailability;
import app.version.VersionChecker;
import app.http.ShareConfig;
import app.http.UrlBuilder;
import app.timer.VoicePlayer;
import app.ad.AdBean;
import app.ad.AdEvent;
import app.ad.AdEventFactory;
import app.ad.AdClickable;
import app.ad.AdLoadListener;
import app.ad.DefaultAdEventFactory;
import me.UserXingWeiManager;
import app.account.UserInfoUtils;

@NBSInstrumented
public class AppRouter {

    /**
     * Single shared router for the instance methods. getInstance creates it lazily and never
     * clears it, so one object serves every caller after the first.
     */
    private static AppRouter instance;

    /**
     * The first call creates the router; each later call returns that same object.
     */
    public static AppRouter getInstance() {
        if (instance == null) {
            instance = new AppRouter();
        }
        return instance;
    }

    /**
     * getZhiboCcMode is called with the application context before the launch. The scheme is then
     * built by buildLaunchUrl from "OpenLiveActivity" and opened through launchScheme, so the live
     * screen is found by its scheme and not by its class.
     */
    public static void openLiveActivity(Context context) {
        ServiceConfig.getZhiboCcMode(context.getApplicationContext());
        launchScheme(context, AppRouter.buildLaunchUrl(context.getApplicationContext(), "OpenLiveActivity"));
    }

    /**
     * 邀请有礼
     */
    public void requestLoginFilePermission(Activity activity) {
        // The invitation screen starts only when the permission callback reports true. A refused
        // request does nothing and shows no message, so the caller gets no signal that the screen
        // did not open.
        PermissionHelper.requestFilePermission(aBoolean -> {
            if (aBoolean) {
                activity.startActivity(new Intent(activity, InvitationActivity_.class));
            }
        });
    }

    /**
     * Same as the three-argument form with an empty share image.
     */
    public void openWapUrl(Context context, String url) {
        openWapUrl(context, url, "");
    }

    public void openWapUrl(Context context, String url, String sharePic) {
        // A null or empty url returns at once, and no cookies are cleared.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // A logged-out user keeps id 0 and an empty password, and these defaults are still passed
        // on to UrlBuilder for signing.
        int userId = 0;
        String password = "";
        if (LoginUserInfoHelper.getInstance().getUserInfo() != null) {
            userId = LoginUserInfoHelper.getInstance().getUserInfo().getId();
            password = LoginUserInfoHelper.getInstance().getUserInfo().getPassword();
        }

        // The signed address is what the banner page loads. The raw url, built without the user's
        // id and password, is passed as the share url.
        String finalUrl = UrlBuilder.buildSignedUrl(context, userId, password, url);
        openBannerWebView(context, finalUrl, url, sharePic);
    }

    public void openBannerWebView(Context context, String url, String shareUrl, String shareImage) {
        // Removes every cookie in the WebView CookieManager and syncs before the page opens, so
        // the banner page starts with no cookies from earlier pages. CookieManager is shared by
        // all WebViews in the app, so those pages lose their cookies as well.
        CookieSyncManager.createInstance(context);
        CookieManager.getInstance().removeAllCookie();
        CookieSyncManager.getInstance().sync();
        // The Intent is built on the application context, and the caller's context only decides
        // the task flag below. The page url is put under the key "wevViewUrl", spelled as it
        // stands.
        Intent intent = new Intent(context.getApplicationContext(), BannerWebviewActivity_.class);
        intent.putExtra("wevViewUrl", url);
        intent.putExtra("shareUrl", shareUrl);
        intent.putExtra("sharePicUrl", shareImage);
        // Android refuses to start an activity from a non-Activity context without
        // FLAG_ACTIVITY_NEW_TASK, so services and application contexts get the flag here.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 修改昵称
     */
    public static void openModUserName(Activity activity, Bundle options, int request) {
        // Started for a result with the caller's request code, so the nickname screen's answer
        // comes back to that activity's onActivityResult under the same code.
        Intent intent = new Intent(activity.getApplicationContext(), ModUserNameActivity.class);
        activity.startActivityForResult(intent, request);
    }

    /**
     * 个人消息设置
     */
    public static void openMessageSettings(Activity activity, Bundle options) {
        Intent intent;
        // App type 46 opens the Netem settings screen, and every other app type opens the standard
        // one. Both screens are started from the application context but launched by the activity.
        if (AppTypeHelper.INSTANCE.getAPP_TYPE() == 46) {
            intent = new Intent(activity.getApplicationContext(), MessageSettingActivityNetem_.class);
        } else {
            intent = new Intent(activity.getApplicationContext(), MessageSettingActivity_.class);
        }
        activity.startActivity(intent);
    }

    public static void openOneRecordShare(Activity activity, String shareUrl,
                                          int recordseconds, String english, String share_image_url, String recordpath,
                                          int oralId) {

        // Passes the recording's share url, its length in seconds, the English text, the share
        // image, the local file path and the oral id to the one-record share screen. The share
        // image goes under the shorter key "shareimg".
        Intent shareIntent = new Intent(activity, OneRecordShareActivity_.class);
        shareIntent.putExtra("shareUrl", shareUrl);
        shareIntent.putExtra("recordseconds", recordseconds);
        shareIntent.putExtra("english", english);
        shareIntent.putExtra("shareimg", share_image_url);
        shareIntent.putExtra("recordpath", recordpath);
        shareIntent.putExtra("oralId", oralId);
        activity.startActivity(shareIntent);
    }

    public static void openOralCurShare(Activity activity, ArrayList<AlmeVioPingCeJiLu> list) {

        Intent intent = new Intent(activity, OralCurShareActivity_.class);
        // The ArrayList is put as a Serializable extra under "record", so each element must be
        // serializable when the Intent is parcelled for the new screen.
        intent.putExtra("record", list);
        activity.startActivity(intent);
    }

    public static void openSpeakingList(Activity activity, int cardId, String cardname) {
        // The card id and name go under "cardid" and "cardName"; the keys differ in case.
        Intent intent = new Intent(activity, SpeakingListActivity_.class);
        intent.putExtra("cardid", cardId);
        intent.putExtra("cardName", cardname);
        activity.startActivity(intent);
    }

    public static void openSpecial(Activity activity, int itemId, String name) {
        // The item id and display name go to the special screen under "itemid" and "name".
        Intent intent = new Intent(activity, SpecialActivity_.class);
        intent.putExtra("itemid", itemId);
        intent.putExtra("name", name);
        activity.startActivity(intent);
    }

    /**
     * 口语打开方式
     */
    public static void openSpeakingPage(Context context, int cardId) {
        String concat = StringUtils2.concat(AppRouter.buildLaunchUrl(context, "SpeakingActivity"), "?", "itemId", "=", cardId);
        AppRouter.launchScheme(context, concat);
    }

    public static void openSpeakingDetail(Activity activity, int id, int fromId) {
        // Marks UserXingWeiManager for a sync before the detail screen opens, as the other
        // learning entries in this class do.
        UserXingWeiManager.getInstance().markSyncNeeded(activity.getApplicationContext());
        Intent intent = new Intent(activity, SpeakingDetailActivity_.class);
        intent.putExtra("id", id);
        // fromId is sent under the key "fragementindex", spelled as it stands.
        intent.putExtra("fragementindex", fromId);
        activity.startActivity(intent);
    }

    /**
     * 口语评测
     */
    public static void openOralList(Activity activity) {
        Intent intent = new Intent(activity, MyOralListActivity_.class);
        activity.startActivity(intent);
    }

    public static void openBiGeRankList(Activity activity, long spokenId) {
        Intent intent = new Intent(activity, BiGeRankListWapActivity_.class);
        // spokenId is a long, so it is put as a long extra.
        intent.putExtra("spokenId", spokenId);
        activity.startActivity(intent);
    }

    // 获取微信appID
    public static String getWxAppId() {
        // The same fixed app id is used to create and to register the WeChat API in
        // launchWxMiniProgram.
        return "YOUR_WX_APP_ID";
    }

    public static void openWxMiniProgram(Context context) {
        // A null path leaves the request without a page path, so the mini program opens its
        // default page.
        openWxMiniProgramPath(context, null);
    }

    public static void openWxMiniProgramPath(Context context, String path) {
        // The origin id is read from the config key "english_default_wx_origin_id", and the
        // built-in default is used when the config has no value.
        launchWxMiniProgram(context, path,
                ConfigUtils.getConfigOrDefault(context, "english_default_wx_origin_id", "YOUR_MINI_PROGRAM_ORIGIN_ID"));
    }

    public static void launchWxMiniProgram(Context context, String path, String userName) {
        if (!TextUtils.isEmpty(path)) {
            // A non-empty path is trimmed, so " 1 " becomes "1" and is then treated as no page
            // below. A null path stays null.
            path = path.trim();
        }
        // "1" 表示不指定页面路径
        if ("1".equals(path)) {
            path = "";
        }
        // The install check runs first, so no request is built or sent when WeChat is missing, and
        // a toast shows instead.
        if (WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID").isWXAppInstalled()) {
            IWXAPI api = WXAPIFactory.createWXAPI(context, getWxAppId());
            // The app is registered with WeChat on every call, before sendReq. The request then
            // targets the mini program given by userName.
            api.registerApp(getWxAppId());
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            // Type 0 is the release mini program in the WeChat SDK.
            req.miniprogramType = 0;
            // An empty path, including the one that came from "1", leaves req.path unset, so the
            // mini program opens its default page.
            if (!TextUtils.isEmpty(path)) {
                req.path = path;
            }
            req.userName = userName;
            api.sendReq(req);
        } else {
            Toast.makeText(context, "您还未安装微信", Toast.LENGTH_SHORT).show();
        }
    }

    public static void openUserAgreement(Context context) {
        // The agreement url comes from UrlBuilder and opens in NormalWebViewActivity with a fixed
        // title. The extra keys are "title" and "url".
        String url = UrlBuilder.userAgreementUrl();
        Intent intent = new Intent(context, NormalWebViewActivity.class);
        intent.putExtra("title", "《用户注册协议》");
        intent.putExtra("url", url);
        // An Activity starts the page in its own task. Any other context gets
        // FLAG_ACTIVITY_NEW_TASK added, because Android requires it there.
        if (context instanceof Activity) {
            context.startActivity(intent);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static void openPrivacyPolicy(Context context) {
        // Same as openUserAgreement but with the policy url and its own title, and the same
        // task-flag rule.
        String url = UrlBuilder.policyUrl();
        Intent intent = new Intent(context, NormalWebViewActivity.class);
        intent.putExtra("title", "《隐私条款》");
        intent.putExtra("url", url);
        if (context instanceof Activity) {
            context.startActivity(intent);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * 单词首页
     */
    public static void openWordsIndex(Activity activity) {
        // A logged-out user is sent to login with the action key "TO_WORDS_INDEX", so the words
        // index can be opened after login. The event is built on the context from Utils.getApp(), not on
        // the passed activity.
        if (!UserInfoUtils.isLogin2()) {
            // check login
            Bundle bundle = new Bundle();
            bundle.putString("CET_LOGIN_ACTION_KEY", "TO_WORDS_INDEX");
            startLoginWithParams(new EventBuilder(Utils.getApp())
                    .setEventName("word_index")
                    .setCategory("r_scrkzc_wordregister")
                    .setExtras(bundle));
        } else {
            // Logged-in path: closes any living activity through APPReflect, gives the words
            // module the chance to show its WeChat guide dialog, and navigates with the secondary
            // navigator. The activity itself is used only for its application context in the sync
            // mark.
            APPReflect.shutLivingActivity();
            new WordsModuleInit().checkShowGuideWxDialog();
            NavigatorHolder.INSTANCE.getSecondaryNavigator().navigate();
            UserXingWeiManager.getInstance().markSyncNeeded(activity.getApplicationContext());
        }
    }

    /**
     * 题库答题页
     */
    public static void openQbankAnswerPage(Context context, SpecialListEntity specialListEntity) {
        // Sync is marked and the default sku is set before the answer page opens. The entity gives
        // the last paper state, its id as a string and the last user paper id, and the source is
        // QbankCodes code8.
        UserXingWeiManager.getInstance().markSyncNeeded(context.getApplicationContext());
        SkuSwitcher.setDefaultSku(context);
        QbankTransferHelper.toAnswerPage(new QbankModuleInit.ToAnswerPageParamsBuilder().
                buildSource(QbankCodes.codeValues.getCode8()).
                buildPaperState(specialListEntity.getLastDoStatus()).
                buildId(String.valueOf(specialListEntity.getId())).
                buildUserPaperId(specialListEntity.getLastDoUserPaperId()).build()
        );
    }

    public static void openTopicDetail(Context context, String topicId, String extra) {
        // A topic id that is not a number leaves -1. Any id of 0 or less returns without opening,
        // so "abc", "0" and "-5" stop here and "42" opens topic 42.
        long id = -1L;
        try {
            id = Long.parseLong(topicId);
        } catch (NumberFormatException e) {
            // 非法id按无效处理
        }
        if (id <= 0L) {
            return;
        }
        TopicDetailActivity.Launcher.start(context, id, "");
    }

    /**
     * Dispatches by a type code. 1 opens a special banner page, 2 a goods detail, 3 the goods
     * list, 4 the QQ group, 5 scheme routing, 6 a web page and 7 a mini program; 10 and 17 are
     * handled further down. The callback's onSuccess(null) runs before the jump. An unknown code
     * does nothing and never calls the callback.
     */
    @Deprecated
    public static void jumpByType(Context context, String type, String url, String planEventType,
                                  String planEventNameChinese, int specialId,
                                  @Nullable Callback2 callback) {
        // type must not be null, since equals is called on it.
        if (type.equals("1")) {
            //无网络
            if (!NetworkUtils2.isConnected(context)) {
                ToastUtils2.showResToast(context, R.string.net_error);
                return;
            }
            // A specialId of -1 means no special to open, so the method returns after the network
            // check and before any callback.
            if (specialId == -1) {
                return;
            }

            if (callback != null) {
                callback.onSuccess(null);
            }

            // The banner url is built from the special id and the A/B-test sku. planEventType and
            // planEventNameChinese reach the page as its scene and position extras.
            String wapUrl = StringUtils2.buildBannerUrl(specialId, AbTestManager.getInstance().getSku(true), true);
            AppRouter.openWebViewWithScene(context, wapUrl, true, ShareConfig.shareCount,
                    planEventType, planEventNameChinese);
        } else if (type.equals("2")) {
            if (callback != null) {
                callback.onSuccess(null);
            }
            // The url holds the goods id as text here. openGoodsDetail parses it and sends -1 when
            // it is not a number.
            AppRouter.openGoodsDetail(context, planEventType, planEventNameChinese, url);
        } else if (type.equals("3")) {
            if (callback != null) {
                callback.onSuccess(null);
            }
            // The goods list uses the current sku and the channel name, with the plan event fields
            // as event and category.
            int skuId = SkuHelper.INSTANCE.getSKU_ID_CURRENT();
            WapJumpUtils.jumpToGoodsList(context, skuId, planEventType,
                    AppUtils2.getChannelName(context), planEventNameChinese, false);
        } else if (type.equals("4")) {
            if (callback != null) {
                callback.onSuccess(null);
            }
            QqGroupHelper.joinQqGroup(context);
        } else if (type.equals("5")) {
            if (callback != null) {
                callback.onSuccess(null);
            }
            // The url is a scheme address, and the plan event fields are passed as event and
            // category for the goods branches of routeUrlWithParams.
            AppRouter.routeUrlWithParams(context, url, planEventType, planEventNameChinese);
        }
        // This starts a new if, but a type already matched above cannot equal "6", "7", "10" or
        // "17", so at most one branch of the whole method runs.
        if (type.equals("6")) {
            if (callback != null) {
                callback.onSuccess(null);
            }
            AppRouter.openWebViewIfOnline(context, url);
        } else if (type.equals("7")) {
            if (callback != null) {
                callback.onSuccess(null);
            }
            AppRouter.openWxMiniProgramPath(context, url);
        } else if (type.equals("10")) {
            // Type 10: an empty url returns at once. Otherwise only a user whose id is 0 or less
            // gets the callback, and nothing is opened here.
            if (TextUtils.isEmpty(url)) return;
            if (UserHelper.INSTANCE.getUSERID() <= 0) {
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }
        } else if (type.equals("17")) {
            try {
                // Type 17: the url holds the topic id. A value that is not a number is caught and
                // printed, and the callback is not called for this type.
                long topicId = Long.parseLong(url);
                TopicDetailActivity.Launcher.start(context, topicId, "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void handleAd(Context context, AdBean bean) {
        // Uses the default event factory and reports to no listener.
        handleAdWithFactory(context, bean, new DefaultAdEventFactory());
    }

    public static void handleAdWithCallback(Context context, AdBean bean, Callback2 callback) {
        // Wraps the callback in a DeferredAdLoadListener, so the callback follows the start and
        // result events that dispatchAd reports.
        dispatchAd(context, bean, new DefaultAdEventFactory(), new AdLoadListener.DeferredAdLoadListener(callback));
    }

    public static void handleAdWithFactory(Context context, AdBean bean, @NonNull AdEventFactory factory) {
        // The caller chooses how beans become events, and no progress is reported.
        dispatchAd(context, bean, factory, null);
    }

    /**
     * The listener is told the start before handling. onLoadResult(true) follows only after a
     * successful handle. When the event cannot handle the bean, only onLoadResult(false) is reported.
     * A null listener is allowed at every step.
     */
    public static void dispatchAd(Context context, AdBean bean, @NonNull AdEventFactory factory,
                                  AdLoadListener listener) {
        // The factory must return an event that is not null, because canHandle is called on it
        // without a check.
        AdEvent event = factory.create(bean);
        if (event instanceof AdClickable) {
            boolean isCallbackAdapter = listener instanceof AdLoadListener.DeferredAdLoadListener;
        }
        // For example, a bean the event accepts gives onLoadStart, then handle, then
        // onLoadResult(true). If handle throws, onLoadResult(true) is never reached and the
        // listener is left after its start.
        if (event.canHandle(context, bean)) {
            if (listener != null) {
                listener.onLoadStart();
            }
            event.handle(context, bean);
            if (listener != null) {
                listener.onLoadResult(true);
            }
        } else if (listener != null) {
            listener.onLoadResult(false);
        }
    }

    /**
     * 限时模考
     */
    public static void openLimitTimeExam(Activity activity) {
        // Opens the timed mock exam screen from the caller's activity, with no extras.
        Intent intent = new Intent(activity, LimittimeExamActivity_.class);
        activity.startActivity(intent);
    }

    public static void openExamCard(Context context) {
        // The exam card screen takes no extras. A context that is not an Activity gets the
        // new-task flag.
        Intent intent = new Intent(context, ExamCardActivity_.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openTeam(Activity activity, Bundle options) {
        // The Intent is built on the application context but started by the activity, so the team
        // screen joins the activity's task.
        Intent intent = new Intent(activity.getApplicationContext(), TeamActivity.class);
        activity.startActivity(intent);
    }

    @SuppressLint("MissingPermission")
    public static void openPayWeb(Context context) {
        // Builds the wap url for url type "47" from the exam type code and the pay module's wap
        // user info. PayCreater's callBack must already be set, since getWapUserInfo is called on
        // it.
        WapLoginFree wapLoginFree = new WapLoginFree();
        wapLoginFree.setAppType(ExamTypeHelper.getExamTypeCode(true));
        wapLoginFree.setUrlType("47");
        String url = WapJumpUtils.getWapUrl("47", wapLoginFree, PayCreater.getInstance().callBack.getWapUserInfo());
        Intent intent = new Intent(context, PayWebActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // PayWebActivity receives the built url and the same "47" url type as extras.
        intent.putExtra("url", url);
        intent.putExtra("urlType", "47");
        context.startActivity(intent);
    }

    public static void openMainFromGoods(Context context) {
        // Sets FLAG_ACTIVITY_NEW_TASK for every context, including an Activity, and marks the
        // start with from=goodsdetail.
        MainActivity_.intentBuilder(context)
                .extra("from", "goodsdetail")
                .flags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .start();
    }

    /**
     * The class tab of the main screen with "my class" (the one-shot "jumptoclass" flag that
     * MainActivity reads when it comes back from goods).
     */
    public static void jumpToMyClass(Context context) {
        // The flag is stored before the main screen is started, so it is already saved when that
        // screen launches.
        SharedPrefsHelper.putBooleanSync(context, "jumptoclass", true);
        openMainFromGoods(context);
    }

    /**
     * The goods list (web) of the given sku; an id that is not a number falls back to the current
     * sku.
     */
    public static void jumpToGoodsList(Context context, String skuId) {
        int sku;
        try {
            // For example, "12" opens sku 12. Null or "" make parseInt throw
            // NumberFormatException, so the current sku is used instead.
            sku = Integer.parseInt(skuId);
        } catch (NumberFormatException e) {
            sku = SkuHelper.INSTANCE.getSKU_ID_CURRENT();
        }
        // An empty event and an empty category are sent with the goods list jump.
        WapJumpUtils.jumpToGoodsList(context, sku, "", AppUtils2.getChannelName(context), "", false);
    }

    public static void openMainWithListId(Context context, String listId) {
        try {
            // Stores listId under "conpouslistid" before main opens. A failed write is caught and
            // printed, and main still opens.
            SharedPrefsHelper.putStringSync(context, "conpouslistid", listId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Same start as openMainFromGoods: a new task every time, marked with from=goodsdetail.
        MainActivity_.intentBuilder(context)
                .extra("from", "goodsdetail")
                .flags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .start();
    }

    public static void openFormonsterWebView(Context context, String url, String title, boolean share,
                                             String formonster_image_url) {
        // Opens WebViewFormonsterActivity_ with the url, title, share switch and share image. The
        // url uses the same "wevViewUrl" key as the other web views.
        Intent intent = new Intent(context.getApplicationContext(), WebViewFormonsterActivity_.class);
        intent.putExtra("wevViewUrl", url);
        intent.putExtra("title", title);
        intent.putExtra("isShare", share);
        intent.putExtra("sharePicUrl", formonster_image_url);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openWebViewIfOnline(Context context, String url) {
        // Online opens WebViewActivity with sharing on, no title and no share image, and
        // ShareConfig.shareCount as the share type. Offline shows a centred toast and opens
        // nothing.
        if (NetworkUtils2.isConnected(context)) {
            AppRouter.openWebView(context, url, "", true, "", ShareConfig.shareCount);
        } else {
            ToastHelper.showCenterMessage("无网络链接");
        }
    }

    public static void openWebView(Context context, String url, String title, boolean share, String banner, int shareType) {
        // shareType is stored under the key held in ShareConfig.shareType, not under a literal
        // string.
        Intent intent = new Intent(context.getApplicationContext(), WebViewActivity.class);
        intent.putExtra("wevViewUrl", url);
        intent.putExtra("title", title);
        intent.putExtra("isShare", share);
        intent.putExtra("sharePicUrl", banner);
        intent.putExtra(ShareConfig.shareType, shareType);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openWebViewWithScene(Context context, String url, boolean share, int shareType,
                                            String scene, String position) {
        // Unlike openWebView this sends no title or share image. It adds scene and position extras
        // taken from the caller's event fields.
        Intent intent = new Intent(context.getApplicationContext(), WebViewActivity.class);
        intent.putExtra("wevViewUrl", url);
        intent.putExtra("isShare", share);
        intent.putExtra(ShareConfig.shareType, shareType);
        intent.putExtra("scene", scene);
        intent.putExtra("position", position);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 视频缓存
     */
    public static void openVideoCache(Context context) {
        // Creates each app-specific external files directory that does not exist yet.
        // getExternalFilesDirs can return null entries for storage that is not mounted, and those
        // are skipped.
        File[] fs = ContextCompat.getExternalFilesDirs(context, "");
        for (File f : fs) {
            if (f != null && f.exists() == false) {
                f.mkdirs();
            }
        }
        VersionChecker helper = new VersionChecker();
        // Nothing opens until the version check answers. Its boolean is handed to
        // gotoVideoCacheAfterFocus as the learning-planner focus flag.
        helper.checkAppVersion(aBoolean -> gotoVideoCacheAfterFocus(context, aBoolean));
    }

    private static void gotoVideoCacheAfterFocus(Context context, Boolean result) {
        // The focus flag is set first, then the cache screen is opened with the current sku and
        // zeros for the other ids. Sync is marked last.
        VideoTransferHelper.getInstance().setFocusOnLearningPlanner(result);

        VideoTransferHelper.getInstance().gotoVideoCache(true, true, 0
                , 0, 0, SkuHelper.INSTANCE.getSKU_ID_CURRENT(), 0);

        UserXingWeiManager.getInstance().markSyncNeeded(context.getApplicationContext());
    }

    /**
     * 播放本地/在线视频
     */
    public static void openPlayVideo(Activity activity, String localPath, String onlineUrl) {
        Intent intent = new Intent(activity, PlayVideoActivity.class);
        if (!StringUtils2.isEmptyString(localPath)) {
            intent.putExtra("localPath", localPath);
        }
        if (!StringUtils2.isEmptyString(onlineUrl)) {
            intent.putExtra("onLineUrl", onlineUrl);
        }
        activity.startActivity(intent);
    }

    /**
     * 播放视频
     */
    public static void openVideoPlay(Activity activity, int id) {
        VoicePlayer.Companion companion = VoicePlayer.Companion;
        // Pauses VoicePlayer's media player if it is playing, so its audio does not run under the
        // video.
        if (companion.getInstance().getMediaPlayer() != null && companion.getInstance().getMediaPlayer().isPlaying()) {
            companion.getInstance().getMediaPlayer().pause();
        }
        // Same storage directory preparation as openVideoCache, using the activity as the context.
        File[] fs = ContextCompat.getExternalFilesDirs(activity, "");
        for (File f : fs) {
            if (f != null && f.exists() == false) {
                f.mkdirs();
            }
        }

        VersionChecker helper = new VersionChecker();
        helper.checkAppVersion(aBoolean -> gotoVideoPlayAfterFocus(id, activity, aBoolean));
    }

    private static void gotoVideoPlayAfterFocus(int id, Activity activity, Boolean aBoolean) {
        // Same order as the cache path: the focus flag is set first, then gotoVideoPlay runs with
        // the video id as its fourth argument and the current sku.
        VideoTransferHelper.getInstance().setFocusOnLearningPlanner(aBoolean);


        VideoTransferHelper.getInstance().gotoVideoPlay(true, true, 0
                , id, 0, SkuHelper.INSTANCE.getSKU_ID_CURRENT(), 0);

        UserXingWeiManager.getInstance().markSyncNeeded(activity.getApplicationContext());
    }

    public static void openFeedback(Context context) {
        // Runs only when file permission is granted. It uploads the bokecc_log folder under the
        // app's files dir, tagged with the username when logged in or with the device unique id
        // otherwise.
        PermissionHelper.requestFilePermission(aBoolean -> {
            if (aBoolean) {
                String crashDir = context.getFilesDir().getAbsolutePath() + File.separator + "bokecc_log";
                ArrayList<String> list = new ArrayList<>();
                list.add(crashDir);
                if (LoginUserInfoHelper.getInstance().isLogin()) {
                    // The last argument is the same regular expression of file names in both
                    // branches; only the tag differs.
                    LogUploader.getInstance().upload(null, null,
                            LoginUserInfoHelper.getInstance().getUserInfo().getUsername(), list,
                            "(.*words.db)|(.*.mp3)|(.*.wav)|(.*daoxue.*)|(.*cmf_plugins.*)|(.*duiaGiftRes.*)|(.*ACache.*)|(.*.umeng.*)");
                } else {
                    String uniqueID = DuiaUniqueID.Companion.getINSTANCE().getUniqueID();
                    LogUploader.getInstance().upload(null, null,
                            uniqueID, list,
                            "(.*words.db)|(.*.mp3)|(.*.wav)|(.*daoxue.*)|(.*cmf_plugins.*)|(.*duiaGiftRes.*)|(.*ACache.*)|(.*.umeng.*)");

                }
                Map<String, Object> map = new HashMap<>();
                // The choice depends on getUserId() being above 0, not on isLogin(). Logged-in
                // users send id and name, and others send deviceId.
                if (LoginUserInfoHelper.getInstance().getUserId() > 0) {
                    map.put("id", LoginUserInfoHelper.getInstance().getUserInfo().getId());
                    map.put("name", LoginUserInfoHelper.getInstance().getUserInfo().getUsername());
                } else {
                    map.put("deviceId", DuiaUniqueID.Companion.getINSTANCE().getUniqueID());
                }
                JSONObject jsonObject = new JSONObject(map);
                // The map is attached as JSON ext info before the feedback screen opens, so the
                // screen receives the user or device fields.
                FeedbackAPI.setAppExtInfo(jsonObject);
                Log.d("jumpfeadbackActivity", NBSJSONObjectInstrumentation.toString(jsonObject));
                FeedbackAPI.openFeedbackActivity();
            }
        });
    }

    public static void openAppMarket(Context context) {
        try {
            Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
            Intent intentMarket = new Intent(Intent.ACTION_VIEW, uri);
            intentMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (!(context instanceof Activity)) {
                intentMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intentMarket);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 按scheme地址跳转
    public static void routeUrl(Context context, String url) {
        routeUrlWithParams(context, url, null, null);
    }

    public static void routeUrlWithParams(Context context, String url, String event, String category) {
        // The url is checked in a fixed order and the first match wins: the exact feedback scheme,
        // WebviewNologinActivity, ZKZActivity, MissionPagerActivity, the exact listen scheme, then
        // writeCorrection for a logged-out user. Anything else goes to launchScheme. Event and
        // category are used only by the goods jumps.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (url.equals(AppRouter.buildLaunchUrl(context, "FeedbackActivity"))) {
            // The feedback scheme opens the Flutter feedback route instead of a native screen.
            SimplePathFlutterActivity.start(context, "flutter.cet.evdanix.com/feedbackEntry");
        } else if (url.contains("WebviewNologinActivity")) {
            Uri uri = Uri.parse(url);
            // urlType "1" opens the goods list for the current sku and "2" the detail for goodsId.
            // Any other value, or none, does nothing.
            String urlType = uri.getQueryParameter("urlType");
            if ("1".equals(urlType)) {
                // 商品列表
                WapJumpUtils.jumpToGoodsList(context, SkuHelper.INSTANCE.getSKU_ID_CURRENT(),
                        event, new ChannelHelper().getChannel(context), category, false);
            } else if ("2".equals(urlType)) {
                // 商品详情
                WapJumpUtils.jumpToGoodsDetail(context, uri.getQueryParameter("goodsId"),
                        event, new ChannelHelper().getChannel(context), category, false);
            }
        } else if (url.contains("ZKZActivity")) {
            // A logged-out user goes to login with the generic event and category, and the page is
            // not opened after login from here.
            if (LoginUserInfoHelper.getInstance().isLogin()) {
                launchScheme(context, url);
            } else {
                openLoginOther(context);
            }
        } else if (url.contains("MissionPagerActivity")) {
            if (!LoginUserInfoHelper.getInstance().isLogin()) {
                openLoginOther(context);
            } else {

                // The network check comes after the login check and before the VIP query, so an
                // offline user sees the error tip without a VIP request.
                if (!NetworkUtil.isAvailable()) {
                    ToastUtils2.showResToast(context, R.string.net_error_tip);
                    return;
                }
                // isHigh is false when missing. For example, "...?isHigh=true" goes through the
                // VIP check, and without the parameter the page opens directly.
                boolean isHigh = Uri.parse(url).getBooleanQueryParameter("isHigh", false);
                if (isHigh) {
                    VipHelper.manager.checkIsVip(result -> {
                        // The VIP answer counts only once the VIP state has been fetched;
                        // otherwise a retry toast shows.
                        if (VipHelper.isStateFetched()) {
                            if (result) {
                                AppRouter.launchScheme(context, url);
                            } else {
                                // A non-VIP sees the buy dialog on the top resumed activity.
                                // Nothing shows if that activity is gone or is not a
                                // FragmentActivity.
                                WeakReference<Activity> mResumedTopActivity = CetSuportLibraryInit.mResumedTopActivity;
                                if (mResumedTopActivity != null) {
                                    Activity activity = mResumedTopActivity.get();
                                    if (activity instanceof FragmentActivity) {
                                        FragmentActivity topActivity = (FragmentActivity) activity;
                                        new VipEntranceStats().onBuyEntranceClicked(topActivity.getApplicationContext(), "_1");
                                        new DredgeVipDialogFragment().show(topActivity.getSupportFragmentManager(), DredgeVipDialogFragment.class.getName());
                                    }
                                }
                            }
                        } else {
                            ToastUtils2.showResToast(context, R.string.cet_load_failure_please_retry);
                        }
                        // Returns null for the Unit result that the Kotlin callback expects.
                        return null;
                    });
                } else {
                    AppRouter.launchScheme(context, url);
                }

            }
        } else if (url.equals(AppRouter.buildLaunchUrl(context, "ListenActivity"))) {
            // The exact listen scheme opens the latest listening through SpecialNavigator instead
            // of launching the scheme.
            new SpecialNavigator().openListeningLatest();
        } else if (url.contains("writeCorrection") && !LoginUserInfoHelper.getInstance().isLogin()) {
            Bundle bundle = new Bundle();
            bundle.putString("CET_LOGIN_ACTION_KEY", "TO_HW_ESSAY");
            startLoginWithParams(new EventBuilder(context).setExtras(bundle));
        } else {
            launchScheme(context, url);
        }
    }

    public static void launchLivingRecord(Context context, String vodccLiveId,
                                          String title,
                                          String vodPlayUrl,

                                          int classID,
                                          int liveType,
                                          String startTime,
                                          String endTime,
                                          String vodccRecordId,
                                          String teacherName,
                                          String teacherId,
                                          String paperId) {
        // Replay for a normal class: every argument is forwarded in order to launchLivingHuiFang,
        // with isSpecialClass false.
        launchLivingHuiFang(context, vodccLiveId, title, vodPlayUrl,
                classID, liveType, startTime, endTime, vodccRecordId, teacherName,
                teacherId, paperId, false);


    }

    public static void launchLivingVod(Context context, String startTime,
                                       String endTime,
                                       String liveId,
                                       int classID,
                                       String title,
                                       int liveType,
                                       String teacherName,
                                       String teacherId,
                                       String paperId,
                                       boolean isSpecialClass,
                                       boolean showRedpacket) {
        // Action codes are set on the bean through several setAction calls, in this order: 512 for
        // a sku VIP user, then 2, 65536 and 512 for a special class or 1 for other classes, then
        // 64 or 32 by live type, 512 again for a VIP sku, and 1024 or 2048 by the customer-service
        // setting.
        APPLivingVodBean livingBean = new APPLivingVodBean();
        // showRedpacket is sent as 1 or 0.
        livingBean.showRedpacket = showRedpacket ? 1 : 0;
        if (UserHelper.INSTANCE.getUSER_IS_SKUVIP()) {
            livingBean.setAction(512);
        }
        livingBean.isLogin = LoginUserInfoHelper.getInstance().isLogin();
        if (isSpecialClass) {
            livingBean.setAction(2, 65536, 512);
        } else {
            livingBean.setAction(1);
        }
        livingBean.classID = classID;
        livingBean.startTime = startTime;
        livingBean.endTime = endTime;
        livingBean.teacherId = teacherId;

        // User fields are filled only when logged in. studentId copies userID, and realname copies
        // username.
        if (livingBean.isLogin) {
            livingBean.picUrl = LoginUserInfoHelper.getInstance().isLogin() ? LoginUserInfoHelper.getInstance().getUserInfo().getPicUrl() : "";
            livingBean.username = LoginUserInfoHelper.getInstance().isLogin() ? LoginUserInfoHelper.getInstance().getUserInfo().getUsername() : "";
            livingBean.realname = livingBean.username;
            livingBean.userID = LoginUserInfoHelper.getInstance().isLogin() ? LoginUserInfoHelper.getInstance().getUserId() : 0;
            livingBean.studentId = livingBean.userID;
            livingBean.userPassWord = LoginUserInfoHelper.getInstance().isLogin() ? LoginUserInfoHelper.getInstance().getUserInfo().getPassword() : "";
        }
        livingBean.teacherName = teacherName;
        livingBean.courseId = classID;
        livingBean.paperId = paperId;
        //基础参数设置
        if (liveType == 1) {
            // liveType 1 sets action 64 and any other value sets 32. liveId is set the same way in
            // both branches.
            livingBean.setAction(64);
            livingBean.liveId = liveId;
        } else {
            livingBean.setAction(32);
            livingBean.liveId = liveId;
        }

        livingBean.title = title;
        // The sku id comes from the A/B-test manager and the sku name from the app name string.
        livingBean.skuID = AbTestManager.getInstance().getSku(true);
        livingBean.skuName = context.getString(R.string.cet_app_name);//sku名字
        // VIP needs a login and VIP status for the A/B-test sku. It sets 512 again, copies the
        // title into courseName and sets courseId to classID.
        boolean vip = livingBean.isLogin && LoginUserInfoHelper.getInstance().isVipSku(AbTestManager.getInstance().getSku(true));
        if (vip) {
            livingBean.setAction(512);
            livingBean.courseName = title;
            livingBean.courseId = classID;
        }
        // Customer service off sets 1024, and customer service on sets 2048, so exactly one of the
        // two is set.
        boolean is_nead_customer_service = CustomerServiceHelper.INSTANCE.getIS_NEAD_CUSTOMER_SERVICE();
        if (!is_nead_customer_service) {
            livingBean.setAction(1024);
        } else {
            livingBean.setAction(2048);
        }
        // The SDK jump happens after every field is set, and the sync mark follows it.
        APPLivingVodHelper.jumpLivingSDK(livingBean);
        UserXingWeiManager.getInstance().markSyncNeeded(context.getApplicationContext());
    }

    //直播回放
    public static void launchLivingHuiFang(Context context, String vodccLiveId,
                                           String title,
                                           String vodPlayUrl,

                                           int classID,
                                           int liveType,
                                           String startTime,
                                           String endTime,
                                           String vodccRecordId,
                                           String teacherName,
                                           String teacherId,
                                           String paperId,
                                           boolean isSpecialClass) {
        // Builds the replay bean with the same steps as launchLivingVod. A special class sets 16,
        // 65536 and 512, any other class sets 4, and id copies classID.
        APPLivingVodBean livingBean = new APPLivingVodBean();

        if (UserHelper.INSTANCE.getUSER_IS_SKUVIP()) {
            livingBean.setAction(512);
        }
        livingBean.isLogin = LoginUserInfoHelper.getInstance().isLogin();
        if (isSpecialClass) {
            livingBean.setAction(16, 65536, 512);
        } else {
            livingBean.setAction(4);
        }
        livingBean.classID = classID;
        livingBean.id = classID;
        livingBean.startTime = startTime;
        livingBean.endTime = endTime;

        // liveType 1 needs vodccRecordId and uses the CC ids with the play url. Any other type
        // moves vodccLiveId into vodPlayUrl and vodPlayUrl into vodPostChatID. For example,
        // liveType 2 with an empty vodccLiveId shows a toast and returns before the SDK call.
        if (liveType == 1) {
            livingBean.setAction(64);
            livingBean.vodPlayUrl = vodPlayUrl;
            livingBean.vodccLiveId = vodccLiveId;
            livingBean.vodccRecordId = vodccRecordId;
            //  检查vodccRecordId是否为空
            if (TextUtils.isEmpty(vodccRecordId)) {
                Toast.makeText(context, "老师正在上传课程回放", Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            livingBean.setAction(32);
            livingBean.vodPlayUrl = vodccLiveId;
            livingBean.vodPostChatID = vodPlayUrl;
            //  检查vodccLiveId是否为空
            if (TextUtils.isEmpty(vodccLiveId)) {
                Toast.makeText(context, "老师正在上传课程回放", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        livingBean.teacherName = teacherName;
        livingBean.courseId = classID;//课程id
        livingBean.paperId = paperId;//试卷id
        livingBean.teacherId = teacherId;//老师ID

        // User fields are filled only when logged in, and realname copies username.
        if (livingBean.isLogin) {
            livingBean.picUrl = LoginUserInfoHelper.getInstance().isLogin() ? LoginUserInfoHelper.getInstance().getUserInfo().getPicUrl() : "";
            livingBean.username = LoginUserInfoHelper.getInstance().isLogin() ? LoginUserInfoHelper.getInstance().getUserInfo().getUsername() : "";
            livingBean.realname = livingBean.username;
            livingBean.userID = LoginUserInfoHelper.getInstance().isLogin() ? LoginUserInfoHelper.getInstance().getUserId() : 0;
        }
        livingBean.title = title;
        livingBean.skuID = AbTestManager.getInstance().getSku(true);
        livingBean.skuName = context.getString(R.string.cet_app_name);//sku名字
        boolean vip = livingBean.isLogin && LoginUserInfoHelper.getInstance().isVipSku(AbTestManager.getInstance().getSku(true));
        if (vip) {
            livingBean.setAction(512);
            livingBean.courseName = title;
            livingBean.courseId = classID;
        }
        boolean is_nead_customer_service = CustomerServiceHelper.INSTANCE.getIS_NEAD_CUSTOMER_SERVICE();
        if (!is_nead_customer_service) {
            livingBean.setAction(1024);
        } else {
            livingBean.setAction(2048);
        }
        // The replay SDK call runs only after the id checks above pass, and the sync mark follows
        // it.
        APPLivingVodHelper.jumpLivingHuiFang(livingBean);
        UserXingWeiManager.getInstance().markSyncNeeded(context.getApplicationContext());
    }

    public static void openLiveRoom(Activity activity, OpenLive entity, FragmentManager fragmentManager) {
        // A null entity or state 0 returns. State 2 needs the network, and every other state opens
        // through launchLivingVodSimple.
        if (entity == null || entity.getStates() == 0) {
            return;
        }
        if (entity.getStates() == 2) {
            if (!NetworkUtil.isAvailable()) {
                ToastUtils2.showResToast(activity, R.string.net_error_tip);
                return;
            }
            // For example, state 2 with a start date of today calls launchLivingRecord without a
            // login or VIP check. The same state on another day asks for login first, then for a
            // VIP answer.
            if (com.blankj.utilcode.util.TimeUtils.isToday(entity.getStartDate())) {
                // The filtered live id fills the vodPlayUrl argument, and getOperatorCompany()
                // fills the liveType argument.
                String vodLiveId = VedioListLiveIdFilter.filterLiveId(entity);
                launchLivingRecord(activity, entity.getRecordRoomId(), entity.getTitle(), vodLiveId,
                        entity.getId(),
                        entity.getOperatorCompany(),
                        entity.getStartTime(),
                        entity.getEndTime(),
                        entity.getCcPlaybackId(),
                        entity.getTeacherName(),
                        entity.getAuthorityUserId(),
                        entity.getPaperId());
            } else {
                if (!LoginUserInfoHelper.getInstance().isLogin()) {
                    openLoginOther(activity);
                } else {
                    // The VIP answer is handled in handleLiveDialogResult, which opens the replay,
                    // the buy dialog or a retry toast.
                    VipHelper.manager.checkIsVip(result -> {
                        handleLiveDialogResult(activity, fragmentManager, entity, result);
                        return null;
                    });
                }

            }
        } else {
            String vodLiveId = VedioListLiveIdFilter.filterLiveId(entity);
            // The filtered live id and isRedEnvelopeClass() go in as the live id and the
            // red-packet switch.
            AppRouter.launchLivingVodSimple(activity, entity.getStartTime(),
                    entity.getEndTime(),
                    vodLiveId,
                    entity.getId(),
                    entity.getTitle(),
                    entity.getOperatorCompany(),
                    entity.getTeacherName(),
                    entity.getAuthorityUserId(),
                    entity.getPaperId(),
                    entity.isRedEnvelopeClass());
        }
    }

    public static void launchLivingVodSimple(Context context, String startTime, String endTime,
                                             String vodPlayUrl, int classID, String title, int liveType,
                                             String teacherName, String teacherId, String paperId,
                                             boolean isRedEnvelope) {
        // Forwards to launchLivingVod as a non-special class. Its vodPlayUrl argument becomes
        // liveId, and isRedEnvelope becomes showRedpacket.
        launchLivingVod(context, startTime, endTime, vodPlayUrl, classID, title, liveType, teacherName,
                teacherId, paperId, false, isRedEnvelope);
    }

    /**
     * Returns null only to fit the callback shape used by checkIsVip. An unloaded VIP state
     * shows a retry toast.
     */
    private static kotlin.Unit handleLiveDialogResult(Activity activity, FragmentManager fragmentManager,
                                                  OpenLive entity, Boolean result) {
        if (VipHelper.isStateFetched()) {
            if (result) {
                // VIP: the same replay launch as the today branch of openLiveRoom.
                String vodLiveId = VedioListLiveIdFilter.filterLiveId(entity);
                launchLivingRecord(activity, entity.getRecordRoomId(), entity.getTitle(), vodLiveId,
                        entity.getId(),
                        entity.getOperatorCompany(),
                        entity.getStartTime(),
                        entity.getEndTime(),
                        entity.getCcPlaybackId(),
                        entity.getTeacherName(),
                        entity.getAuthorityUserId(),
                        entity.getPaperId());
            } else {
                // Non-VIP: records the buy-entrance click with suffix "_3" and shows the VIP
                // dialog on the caller's fragment manager.
                new VipEntranceStats().onBuyEntranceClicked(activity.getApplicationContext(), "_3");
                new DredgeVipDialogFragment().show(fragmentManager, DredgeVipDialogFragment.class.getName());
            }
        } else {
            ToastUtils2.showResToast(activity, R.string.cet_load_failure_please_retry);
        }
        return null;
    }

    public static void openTormeVel(Activity activity, ClassListBean classListBean) {

        // The class opens directly when sharing is unavailable, when the class is overdue, or when
        // the WeChat dialog was already shown for this class id. Otherwise the first-enter dialog
        // shows instead.
        boolean mIsExpiredClass = classListBean.getStatusType() == ClassListBean.STATUS_TYPE_OVERDUE;
        ClassWxDialogHelper classWxDialogHelper = new ClassWxDialogHelper();
        if (!ShareAvailability.isAvailable() || mIsExpiredClass || classWxDialogHelper.isClassIdShown(classListBean.getClassId())) {
            VoicePlayer.Companion companion = VoicePlayer.Companion;
            // Pauses VoicePlayer's media player before the class opens, so no audio keeps playing
            // under it.
            if (companion.getInstance().getMediaPlayer() != null && (companion.getInstance().getMediaPlayer().isPlaying())) {
                companion.getInstance().getMediaPlayer().pause();
            }
            // Switches to the class's sku before the class screen opens.
            SkuSwitcher.changeSku(activity.getApplicationContext(), classListBean.getSkuId());
            // Converts the app's ClassListBean to the module's ClassListBean by a Gson round trip.
            // Fields are matched by their JSON names, and a field with no match in the target
            // class is dropped.
            Gson gson = new Gson();
            String gsonString = NBSGsonInstrumentation.toJson(gson, classListBean);
            com.evdanix.module_frame.cyleria.ClassListBean sdkClassList = NBSGsonInstrumentation.fromJson(gson,
                    gsonString, com.evdanix.module_frame.cyleria.ClassListBean.class);

            TormeVelFrameHelper.jumpTormeVelActivity(activity, sdkClassList);
            UserXingWeiManager.getInstance().markSyncNeeded(activity.getApplicationContext());

            // 低版本系统统计
            if (Build.VERSION.SDK_INT < 21){
                // SDK_INT below 21 means a system older than Android 5.0.
                StatService.onEvent(activity.getApplicationContext(),"low_system_open_class","");
            }

        } else {
            // The dialog gets the id of getPopup8Rule() together with the class id, course types
            // and sku.
            classWxDialogHelper.showFirstEnterDialog(GuidePopupManager.INSTANCE.getPopup8Rule().getId(),
                    classListBean.getClassId(),
                    classListBean.getCourseType(),
                    classListBean.getClassCourseType(),
                    classListBean.getSkuId());
        }

    }

    public static void openGoodsDetail(Context context, String event, String category, String url) {
        // Offline shows a centred toast and returns before any parsing.
        if (!NetworkUtils2.isConnected(context)) {
            ToastHelper.showCenterMessage("无网络链接");
            return;
        }
        // An empty url, or one that is not an integer, keeps -1, which is still sent on as "-1".
        // For example, "305" gives goods id "305".
        int goodsId = -1;
        if (!TextUtils.isEmpty(url)) {
            try {
                goodsId = Integer.parseInt(url);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        WapJumpUtils.jumpToGoodsDetail(context, goodsId + "", event,
                AppUtils2.getChannelName(context), category, false);
    }

    public static void launchScheme(Context context, String concat) {
        // The url is trimmed first, so concat must not be null; a null value throws before the
        // try.
        Intent intent = new Intent();
        Uri uri = Uri.parse(concat.trim());
        intent.setData(uri);
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addCategory("android.intent.category.BROWSABLE");
        intent.setAction("android.intent.action.VIEW");
        // The explicit VIEW intent carries the DEFAULT and BROWSABLE categories and is pinned to
        // this package, so only this app's screens can receive it.
        intent.setPackage(context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            MobclickAgent.reportError(context.getApplicationContext(), e);
            Log.e("scheme launch", e.getMessage());
        }
    }

    public static void openRegister(Context context, String event, String category) {
        // Register with no extra bundle; a fresh one is made in openRegisterPage.
        openRegisterPage(context, event, category, null);
    }

    public static void openLoginOther(Context context) {
        // Login, not register, with the generic "other" and "r_other" pair.
        openLogin(context, "other",
                "r_other");
    }

    public static void openRegisterPage(Context context, String event, String category, Bundle bundle) {
        // If either the event is "other" or the category is "r_other", both are set to that pair,
        // so a half-generic pair is never sent.
        if ("other".equals(event) || "r_other".equals(category)) {
            event = "other";
            category = "r_other";
        }

        Intent intent = new Intent(context, RegisterActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // A given bundle is reused, so the caller's own bundle gains the scene, position and sku
        // entries.
        Bundle schemeBundle = bundle != null ? bundle : new Bundle();
        schemeBundle.putString("scene", event);
        schemeBundle.putString("position", category);
        schemeBundle.putInt("sku", AbTestManager.getInstance().getSku(true));

        intent.putExtra("scheme", schemeBundle);
        context.startActivity(intent);
    }

    public static void openRetrievePassword(Activity activity, Bundle bundle) {
        // Always opens the change-password flow of RetrievePhoneActivity.
        Intent intent = new Intent(activity, RetrievePhoneActivity.class);
        intent.putExtra("retrieveType", "changePW");
        activity.startActivity(intent);
    }

    public static void openEditInfo(Activity activity, Bundle options) {
        // Built on the application context and started by the activity.
        Intent intent = new Intent(activity.getApplicationContext(), UserInfoActivity.class);
        activity.startActivity(intent);
    }

    public static void openMyPost(Context context) {
        // A logged-out user goes to login with the my_index event and the r_wdtz_myregister
        // category.
        if (LoginUserInfoHelper.getInstance().isLogin()) {
            Intent intent = new Intent(context, MyPostActivity_.class);
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } else {
            AppRouter.openLogin(context, "my_index"
                    , "r_wdtz_myregister");
        }
    }

    public static void startLogin(Context context, String event, String category
            , boolean isLoginHandled, Bundle bundle) {
        // isLoginHandled is a static flag shared by every login start, so the value from the
        // latest call is the one kept.
        LoginSuccessReceive.isLoginHandled = isLoginHandled;
        // A null bundle becomes an empty one. An empty event or category becomes "other" or
        // "r_other"; for example, null with "" gives "other" and "r_other".
        Bundle loginBundle = bundle == null ? new Bundle() : bundle;
        UserHelper.INSTANCE.startDuiaLoginActivity(context,
                TextUtils.isEmpty(event) ? "other" : event,
                TextUtils.isEmpty(category) ? "r_other" : category, loginBundle);
    }

    public static void openLogin(Context context, String event, String category) {
        openLoginWithBundle(context, event, category, null);
    }

    public static void openLoginWithBundle(Context context, String event, String category,
                                           Bundle bundle) {
        // Plain login leaves isLoginHandled false.
        startLogin(context, event, category, false, bundle);
    }

    public static void startLoginWithParams(EventBuilder eventBuilder) {
        // The builder's isEnabled() becomes isLoginHandled, and its extras become the login
        // bundle.
        startLogin(eventBuilder.getContext(), eventBuilder.getEventName(), eventBuilder.getCategory()
                , eventBuilder.isEnabled(), eventBuilder.getExtras());
    }


    /**
     * 图书订单列表
     */
    @SuppressLint("MissingPermission")
    public static void openBookOrderList(Context context) {
        // Opens the book order list through WapJumpUtils.
        WapJumpUtils.jumpToBookOrderList(context);
    }

    public static String buildLaunchUrl(Context context, String className) {
        return StringUtils2.concat("launch", "://", ExamTypeHelper.getExamTypeCode(true), ".", className);
    }

    public static void openLogin(Context context) {
        // Null event and category become "other" and "r_other" in startLogin.
        openLogin(context, null, null);
    }

    public static void toLogin(Context context, String event, String category) {
        // Same as openLogin with the given event and category.
        openLogin(context, event, category);
    }

    /**
     * 我的订单
     */
    public static void openMyOrders(Context context) {
        // The order list is the book order list.
        openBookOrderList(context);
    }

    public static void openSmallProgram(Context context) {
        // Opens the default page of the configured mini program.
        openWxMiniProgram(context);
    }

    public static void getToFormonsterWebview(Context context, String url, String title, boolean share,
                                              String formonster_image_url) {
        // Forwards every argument unchanged to openFormonsterWebView.
        openFormonsterWebView(context, url, title, share, formonster_image_url);
    }

    // 推荐学习的跳转（链接类型 1 到 7）

    /**
     * A web page, opened in the app's web view when online. The page event and register category
     * are not passed to the page.
     */
    public static void openOuterLink(Context context, String pageEvent, String category, String url) {
        openWebViewIfOnline(context, url);
    }

    /**
     * A page of the app, given by its launch scheme address.
     */
    public static void openInnerLink(Context context, String url) {
        // Addresses go through routeUrl, so login, network and VIP checks apply to them.
        routeUrl(context, url);
    }

    /**
     * A forum topic by id; the type (general or special topic) is passed on as the extra.
     */
    public static void openTopic(Context context, String topicId, String type) {
        // A topic id that is not a positive number opens nothing there.
        openTopicDetail(context, topicId, type);
    }

    /**
     * The live lessons page.
     */
    public static void openCourseLive(Context context, String content) {
        // Opens the live lessons screen by its launch scheme.
        openLiveActivity(context);
    }

    /**
     * The words module; the book number is chosen there.
     */
    public static void openWordBook(Activity activity, int bookNum) {
        // A logged-out user is sent to login first by openWordsIndex.
        openWordsIndex(activity);
    }

    /**
     * A goods (quality course) detail page by goods id.
     */
    public static void openQualityCourse(Context context, String goodsId) {
        // Null event and category go to the goods page. Offline shows a toast, and an id that is
        // not a number is sent as "-1".
        openGoodsDetail(context, null, null, goodsId);
    }
}
