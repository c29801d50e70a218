/*
 * Builds and launches social shares for live and recorded lessons from Intent extras.
 * getShareContent maps the share kind and the source to a share type id. Mock-exam shares to
 * WeChat go to the injected IShareWachat hook as a mini-program path. Every other share asks the
 * server for a text template, and the reply, or null when it is empty or the call fails, goes to
 * showLivingContent or showVodContent. Those fill the placeholders and call share, or fall back to
 * fixed wording through showShareDefualt. The static fields mShareSource, shareTypeId and
 * mIShareWachat carry state across these calls, so a request started later overwrites what an
 * earlier pending request reads.
 */
package duia.living.sdk.core.share;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.share.ShareBuilder;
import app.share.ShareLauncher;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.evdanix.living_export.APPReflect;
import com.evdanix.tool_core.api.ReuseCoreApi;
import duia.living.sdk.core.model.ShareContentEntity;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.ToastUtils2;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import duia.living.sdk.R;
import duia.living.sdk.core.helper.init.LivingCreater;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.net.LivingRestApi;
import com.blankj.utilcode.util.AppUtils;

import app.helper.StringUtils2;

import java.lang.reflect.Method;

public class LivingShareContentUtils {
    /**
     * WeChat mini-program hook, assigned only by the three-argument onLivingShare. When it is
     * null, mock-exam WeChat shares return without sharing, and source-2 WeChat shares fall
     * through to the regular share sheet.
     */
    private static APPReflect.IShareWachat mIShareWachat;
    /**
     * These are the ids sent to the server as the share type. getShareContent assigns the same
     * numbers as literals. For example, source 2 gives 12 for a recording and 11 for a live
     * lesson.
     */
    public static final int SHARE_TYPE_ID_GKK_LIVING = 11;
    public static final int SHARE_TYPE_ID_GKK_RECORD = 12;
    public static final int SHARE_TYPE_ID_ZK_LIVING  = 13;
    public static final int SHARE_TYPE_ID_ZK_RECORD  = 14;
    public static final int SHARE_TYPE_ID_ZTK_LIVING     = 16;
    public static final int SHARE_TYPE_ID_ZTK_RECORD     = 17;
    public static final int SHARE_TYPE_ID_WMOCK_RECORD   = 18;
    public static final int SHARE_TYPE_ID_WMOCK_LIVING   = 19;


    /**
     * This holds the "source" extra, or -1 when it is absent. Values 1 to 4 select the type id and
     * the placeholder rules. share reads this static field directly, not a parameter.
     */
    private static int mShareSource;
    /**
     * Assigned only when the source is 1 to 4. It is read again by the mock-exam check and the
     * server request below.
     */
    public static  int shareTypeId;

    /**
     * 获取分享内容
     */
    public static void getShareContent(final Context context, Intent intent, String platfrom) {
        // Every extra is read once and kept in a final local, because the asynchronous observer
        // below captures them.
        final String shareTtile = intent.getStringExtra("share_Title");
        final String appName = intent.getStringExtra("skuName");
        final String shareUrl = intent.getStringExtra("shareUrl");
        mShareSource = intent.getIntExtra("source", -1);
        final String className = intent.getStringExtra("className");
        final String shareType = intent.getStringExtra("share_Type");

        // shareType is dereferenced, so the share_Type extra has to be set. "record" picks the
        // recorded ids and any other value picks the live ids. For example, source 3 gives 17 with
        // "record" and 16 otherwise.
        if (shareType.equals("record")) {//录播分享
            if (mShareSource == 2) {
                shareTypeId = 12;
            } else if (mShareSource == 1) {
                shareTypeId = 14;
            } else if (mShareSource == 3) {
                shareTypeId = 17;
            } else if (mShareSource == 4) {
                shareTypeId = 18;
            }
        } else {//直播分享
            if (mShareSource == 2) {
                shareTypeId = 11;
            } else if (mShareSource == 1) {
                shareTypeId = 13;
            } else if (mShareSource == 3) {
                shareTypeId = 16;
            } else if (mShareSource == 4) {
                shareTypeId = 19;
            }
        }
        //微模考录播(18)、微模考直播(19)分享到微信时走小程序分享
        if ((shareTypeId==18||shareTypeId==19)&&platfrom.equals(Wechat.NAME)){
            if(mIShareWachat!=null){
                // The title wording and the image are fixed here instead of coming from the server
                // template.
                String titleWachat="【启明学苑】我正在《"+shareTtile+"》学习";
                String imgUrl="http://tu.example/app/icon/mock_jf.png";

                // The enclosing check allows only 18 or 19, so one of the two branches below
                // always replaces this empty path.
                String weChatPath = "";
                // The replay path joins the recorded room, record id, live id, sku and course id
                // from LVDataTransfer's current data, with the share title concatenated as is.
                if (shareTypeId == SHARE_TYPE_ID_WMOCK_RECORD){//微模考录播
                    weChatPath="/openclass/pages/replay/player/index?roomId="
                            +LVDataTransfer.getInstance().getLvData().vodPlayUrl+"&recordId="
                            +LVDataTransfer.getInstance().getLvData().vodccRecordId
                            +"&id=0&share=1&liveid="
                            +LVDataTransfer.getInstance().getLvData().vodccLiveId+"&skuId="
                            +LVDataTransfer.getInstance().getLvData().skuID+"&name="
                            +shareTtile+"&com_type=mock&draleLorId="
                            +LVDataTransfer.getInstance().getLvData().courseId;
                }else if (shareTypeId == SHARE_TYPE_ID_WMOCK_LIVING){//微模考直播
                    // The live path uses liveId as roomId and fixed zeros for the record id and
                    // the live id.
                    weChatPath="/openclass/pages/live/player/index?roomId="
                            +LVDataTransfer.getInstance().getLvData().liveId
                            +"&recordId=0&id=0&share=1&liveid=0&skuId="
                            +LVDataTransfer.getInstance().getLvData().skuID+"&roomTitle="
                            +shareTtile+"&com_type=mock&draleLorId="
                            +LVDataTransfer.getInstance().getLvData().courseId;
                }
                mIShareWachat.onShreWachat(titleWachat,imgUrl,weChatPath);
            }
            return;
        }
        // Regular path: fetch the template for this app type and share type id. Each observer
        // callback picks the recorded or live renderer from shareType.
        ServiceGenerator.getService(LivingRestApi.class).
                getShareContent(LivingCreater.getInstance().appType, shareTypeId)
                .compose(RxSchedulers.<ShareContentEntity>compose())
                .subscribe(new BaseObserver<ShareContentEntity>() {
                    @Override
                    protected void onSuccess(ShareContentEntity shareContentEntity) {
                        // The template is used only when both its content and its title are
                        // non-empty. Otherwise null is passed, so the renderer builds its default
                        // wording.
                        if (!TextUtils.isEmpty(shareContentEntity.getTxContent()) && !TextUtils.isEmpty(shareContentEntity.getTxTitle())) {
                            if (shareType.equals("record")) {
                                showVodContent(shareContentEntity, context, shareTtile, appName, shareUrl, mShareSource, className, platfrom);
                            } else {
                                showLivingContent(shareContentEntity, context, shareTtile, appName, shareUrl, mShareSource, className, platfrom);
                            }
                        } else {
                            if (shareType.equals("record")) {
                                showVodContent(null, context, shareTtile, appName, shareUrl, mShareSource, className, platfrom);
                            } else {
                                showLivingContent(null, context, shareTtile, appName, shareUrl, mShareSource, className, platfrom);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport error takes the same fallback as an empty template.
                        super.onError(e);
                        if (shareType.equals("record")) {
                            showVodContent(null, context, shareTtile, appName, shareUrl, mShareSource, className, platfrom);
                        } else {
                            showLivingContent(null, context, shareTtile, appName, shareUrl, mShareSource, className, platfrom);
                        }
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        // A server-reported exception also falls back to default wording, so the
                        // user still gets a share sheet.
                        super.onException(baseModel);
                        if (shareType.equals("record")) {
                            showVodContent(null, context, shareTtile, appName, shareUrl, mShareSource, className, platfrom);
                        } else {
                            showLivingContent(null, context, shareTtile, appName, shareUrl, mShareSource, className, platfrom);
                        }
                    }
                });

    }

    /**
     * Uses the caller's context and leaves mIShareWachat as it is, so a hook set by an earlier
     * call stays in effect.
     */
    public static void onLivingShare(Context view, Intent intent, String platfrom) {
        getShareContent(view, intent, platfrom);
    }

    /**
     * Same flow as onLivingShare, but it uses the application context from AppContextHolder for
     * callers that have no context of their own.
     */
    public static void reflectLivingShare(Intent intent, String platfrom) {
        Context context = AppContextHolder.getAppContext();
        getShareContent(context, intent, platfrom);
    }

    /**
     * Shares a filled template. A WeChat share whose static source is 2 goes to the mini-program
     * hook and returns; the template's tx url is the image and the path carries the course id. If
     * the hook is null, it continues like any other platform.
     */
    private static void share(final Context context, ShareContentEntity shareContentEntity, final String title, final String shareContent, final String sinaContent, String shareURL, String platfrom) {
        if (platfrom.equals(Wechat.NAME) && mShareSource == 2) {
            if (mIShareWachat != null) {
                mIShareWachat.onShreWachat(title, shareContentEntity.getTxUrl(), "openclass/pages/class_detail/class_detail?liveId=" + LVDataTransfer.getInstance().getLvData().courseId);
                return;
            }
        }

        // A null template shares nothing here. Both renderers call this method only with a
        // non-null template.
        if (shareContentEntity != null) {
            String mShareUrl = shareContentEntity.getTxUrl();
            // An empty share URL gives only a toast: no task is credited and nothing is shared.
            if (StringUtils2.isNotEmpty(shareURL)) {
                // The task is credited before the share sheet opens, so it counts even if the user
                // then cancels.
                completeTasks(LVDataTransfer.getInstance().getLvData().userID, 4, -1);

                // The template's tx url becomes the image, and the launcher icon is passed to
                // withShareType.
                ShareBuilder shareBuilder = new ShareBuilder()
                        .withTitle(title)
                        .withTitleUrl(shareURL)
                        .withText(shareContent)
                        .withUrl(shareURL)
                        .withImageUrl(mShareUrl)
                        .withShareType(R.drawable.ic_launcher)//分享图片
                        .withCustomizeCallback(new ShareContentCustomizeCallback() {
                            @Override
                            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {

                                // Platform names are compared without case. For Moments the
                                // content replaces the title. For Weibo the link field is cleared
                                // and the URL is appended to the Weibo-specific text instead.
                                if (platform.getName().equalsIgnoreCase(WechatMoments.NAME)) {
                                    paramsToShare.setTitle(shareContent);//朋友圈
                                    paramsToShare.setText(shareContent);
                                } else if (platform.getName().equalsIgnoreCase(SinaWeibo.NAME)) {
                                    paramsToShare.setUrl("");
                                    paramsToShare.setText(sinaContent + shareURL);
                                }
                            }
                        });
                ShareLauncher.shareWithBuilder(context, shareBuilder);
            } else {
                ToastUtils2.showCenter("暂不支持分享");
            }
        }
    }

    /**
     * 完成任务
     */
    public static void completeTasks(long vipuser, int action, int showType) {
        // Calls ReuseCoreApi.completeTasks(long, int, int) by reflection, passing the class object
        // as the receiver, which Java ignores for a static method. Any failure, including a
        // missing method, is printed and swallowed, so sharing goes on.
        try {
            Method method = ReuseCoreApi.class.getDeclaredMethod("completeTasks", long.class, int.class,int.class);
            method.invoke(ReuseCoreApi.class, vipuser, action, showType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the live-lesson template, or builds fallback wording. Sources 1, 3 and 4 replace BX
     * with className, source 2 replaces GKK with share_Title, and all of them replace SKU with
     * appName. For example, the title "SKU live BX" with className "Math" and appName "Acc"
     * becomes "Acc live Math". Any other source does nothing.
     */
    public static void showLivingContent(ShareContentEntity shareContentEntity, final Context context, String share_Title, String appName, final String shareUrl, int source, String className, String platfrom) {
        final String title;
        String sinaContent;
        if (source == 1) {
            // The template is used only if it was supplied and both substitution values are
            // non-empty. A null field inside it becomes an empty string instead of failing.
            if (shareContentEntity != null && !TextUtils.isEmpty(className) && !TextUtils.isEmpty(appName)) {
                title = shareContentEntity.getTxTitle() != null
                        ? shareContentEntity.getTxTitle().replaceAll("BX", className).replaceAll("SKU", appName)
                        : "";
                final String shareContent = shareContentEntity.getTxContent() != null
                        ? shareContentEntity.getTxContent().replaceAll("BX", className).replaceAll("SKU", appName)
                        : "";
                sinaContent = shareContentEntity.getWeiboContent() != null
                        ? shareContentEntity.getWeiboContent().replaceAll("BX", className).replaceAll("SKU", appName)
                        : "";

                share(context, shareContentEntity, title, shareContent, sinaContent, shareUrl, platfrom);
            } else {
                // The fallback names the share title and the app name from AppUtils, and takes its
                // picture url from the lv_share_picurl string resource.
                title = "【" + AppUtils.getAppName() + "】我正在《" + share_Title + "》学习";
                final String shareContent = "我正在听启明网《" + share_Title + "》的直播课，快来跟我一起学习吧！";
                showShareDefualt(context, title, shareContent, AppContextHolder.getAppContext().getResources().getString(R.string.lv_share_picurl), shareUrl, R.drawable.ic_launcher
                        , platfrom);
            }
        } else if (source == 2) {
            // Source 2 checks share_Title instead of className, because GKK is filled from the
            // share title.
            if (shareContentEntity != null && !TextUtils.isEmpty(share_Title) && !TextUtils.isEmpty(appName)) {
                title = shareContentEntity.getTxTitle() != null
                        ? shareContentEntity.getTxTitle().replaceAll("GKK", share_Title).replaceAll("SKU", appName)
                        : "";
                final String shareContent = shareContentEntity.getTxContent() != null
                        ? shareContentEntity.getTxContent().replaceAll("GKK", share_Title).replaceAll("SKU", appName)
                        : "";
                sinaContent = shareContentEntity.getWeiboContent() != null
                        ? shareContentEntity.getWeiboContent().replaceAll("GKK", share_Title).replaceAll("SKU", appName)
                        : "";

                share(context, shareContentEntity, title, shareContent, sinaContent, shareUrl, platfrom);
            } else {
                title = "【" + AppUtils.getAppName() + "】正在免费直播《" + share_Title + "》";
                // In this fallback the body names appName while the title names the lesson.
                final String shareContent = "我正在听启明网《" + appName + "》的公开课直播，快来跟我一起学习吧！";
                showShareDefualt(context, title, shareContent, AppContextHolder.getAppContext().getResources().getString(R.string.lv_share_picurl), shareUrl, R.drawable.ic_launcher
                        , platfrom);
            }
        } else if (source == 3 || source == 4) {

            // Sources 3 and 4 follow the same BX and SKU rules as source 1.
            if (shareContentEntity != null && !TextUtils.isEmpty(className) && !TextUtils.isEmpty(appName)) {
                title = shareContentEntity.getTxTitle() != null
                        ? shareContentEntity.getTxTitle().replaceAll("BX", className).replaceAll("SKU", appName)
                        : "";
                final String shareContent = shareContentEntity.getTxContent() != null
                        ? shareContentEntity.getTxContent().replaceAll("BX", className).replaceAll("SKU", appName)
                        : "";
                sinaContent = shareContentEntity.getWeiboContent() != null
                        ? shareContentEntity.getWeiboContent().replaceAll("BX", className).replaceAll("SKU", appName)
                        : "";

                share(context, shareContentEntity, title, shareContent, sinaContent, shareUrl, platfrom);
            } else {
                // Unlike source 1, this fallback puts className in the wording instead of the
                // share title.
                title = "【" + AppUtils.getAppName() + "】我正在《" + className + "》学习";
                final String shareContent = "我正在听启明网《" + className + "》的直播课，快来跟我一起学习吧！";
                showShareDefualt(context, title, shareContent, AppContextHolder.getAppContext().getResources().getString(R.string.lv_share_picurl), shareUrl, R.drawable.ic_launcher
                        , platfrom);
            }
        }
    }

    //最后的缺省方案的分享
    private static void showShareDefualt(final Context context, final String title, final String content, String smallImgUrl, final String shareUrl, int placeImageID, String platfrom) {

        // Last-resort share with fixed text. The task is credited first, then the chosen platform
        // is opened directly, with no empty-URL check of the kind share makes.
        completeTasks(LVDataTransfer.getInstance().getLvData().userID, 4, -1);

        // placeImageID is the launcher icon. The callback treats Moments as share does, but for
        // Weibo it appends the URL to the general content, because no Weibo-specific text exists
        // here.
        ShareLauncher.shareWithPlatform(context, title, content, smallImgUrl, shareUrl, placeImageID, platfrom, null, new ShareContentCustomizeCallback() {
            @Override
            public void onShare(final Platform platform, Platform.ShareParams paramsToShare) {
                if (platform.getName().equalsIgnoreCase(WechatMoments.NAME)) {//设置朋友圈分享内容
                    paramsToShare.setTitle(content);//朋友圈
                    paramsToShare.setText(content);
                } else if (platform.getName().equalsIgnoreCase(SinaWeibo.NAME)) {
                    paramsToShare.setUrl("");
                    paramsToShare.setText(content + shareUrl);
                }

            }
        });
    }

    /**
     * Recorded-lesson counterpart of showLivingContent, with the same placeholder rules per
     * source; here title is the share title from the Intent.
     */
    public static void showVodContent(ShareContentEntity shareContentEntity, final Context activity, String title, String appName, final String shareUrl, int source, String className, String platfrom) {

        final String title1;
        String sinaContent;
        if (source == 1) {
            // The same guard as the live renderer: a supplied template plus non-empty appName and
            // className, with null template fields turned into empty strings.
            if (shareContentEntity != null && !TextUtils.isEmpty(appName) && !TextUtils.isEmpty(className)) {
                title1 = shareContentEntity.getTxTitle() != null
                        ? shareContentEntity.getTxTitle().replaceAll("BX", className).replaceAll("SKU", appName)
                        : "";
                final String shareContent = shareContentEntity.getTxContent() != null
                        ? shareContentEntity.getTxContent().replaceAll("BX", className).replaceAll("SKU", appName)
                        : "";
                sinaContent = shareContentEntity.getWeiboContent() != null
                        ? shareContentEntity.getWeiboContent().replaceAll("BX", className).replaceAll("SKU", appName)
                        : "";
                share(activity, shareContentEntity, title1, shareContent, sinaContent, shareUrl, platfrom);
            } else {
                title1 = "【" + AppUtils.getAppName() + "】我在《" + title + "》学习";
                final String shareContent = "我正在听启明网《" + title + "》的课程，快来跟我一起学习吧！";
                showShareDefualt(activity, title1, shareContent, AppContextHolder.getAppContext().getResources().getString(R.string.lv_share_picurl), shareUrl, R.drawable.ic_launcher
                        , platfrom);
            }
        } else if (source == 2) {
            // Source 2 substitutes the share title for GKK, so title rather than className has to
            // be non-empty.
            if (shareContentEntity != null && !TextUtils.isEmpty(title) && !TextUtils.isEmpty(appName)) {

                title1 = shareContentEntity.getTxTitle() != null
                        ? shareContentEntity.getTxTitle().replaceAll("GKK", title).replaceAll("SKU", appName)
                        : "";
                final String shareContent = shareContentEntity.getTxContent() != null
                        ? shareContentEntity.getTxContent().replaceAll("GKK", title).replaceAll("SKU", appName)
                        : "";
                sinaContent = shareContentEntity.getWeiboContent() != null
                        ? shareContentEntity.getWeiboContent().replaceAll("GKK", title).replaceAll("SKU", appName)
                        : "";
                share(activity, shareContentEntity, title1, shareContent, sinaContent, shareUrl, platfrom);
            } else {
                // This fallback names the title in the heading and appName in the body.
                title1 = "【" + AppUtils.getAppName() + "】免费课程《" + title + "》";
                final String shareContent = "我正在听启明网《" + appName + "》的公开课，快来跟我一起学习吧！";
                showShareDefualt(activity, title1, shareContent, AppContextHolder.getAppContext().getResources().getString(R.string.lv_share_picurl), shareUrl, R.drawable.ic_launcher
                        , platfrom);
            }
        } else if (source == 3 || source == 4) {
            // Sources 3 and 4 share source 1's rules, and both templated and fallback output match
            // it.
            if (shareContentEntity != null && !TextUtils.isEmpty(appName) && !TextUtils.isEmpty(className)) {
                title1 = shareContentEntity.getTxTitle() != null
                        ? shareContentEntity.getTxTitle().replaceAll("BX", className).replaceAll("SKU", appName)
                        : "";
                final String shareContent = shareContentEntity.getTxContent() != null
                        ? shareContentEntity.getTxContent().replaceAll("BX", className).replaceAll("SKU", appName)
                        : "";
                sinaContent = shareContentEntity.getWeiboContent() != null
                        ? shareContentEntity.getWeiboContent().replaceAll("BX", className).replaceAll("SKU", appName)
                        : "";
                share(activity, shareContentEntity, title1, shareContent, sinaContent, shareUrl, platfrom);
            } else {
                // Unlike the live renderer, this fallback uses the share title, not className.
                title1 = "【" + AppUtils.getAppName() + "】我在《" + title + "》学习";
                final String shareContent = "我正在听启明网《" + title + "》的课程，快来跟我一起学习吧！";
                showShareDefualt(activity, title1, shareContent, AppContextHolder.getAppContext().getResources().getString(R.string.lv_share_picurl), shareUrl, R.drawable.ic_launcher
                        , platfrom);
            }
        }
    }

    /**
     * The only entry that sets the WeChat hook. It replaces any earlier hook, even with null,
     * before the share starts, and it uses the application context.
     */
    public static void onLivingShare(Intent intent, String platfrom, APPReflect.IShareWachat iShareWachat) {
        mIShareWachat = iShareWachat;
        Context context = AppContextHolder.getAppContext();
        getShareContent(context, intent, platfrom);
    }
}
