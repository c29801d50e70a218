/*
 * Connects the app to the course, mock-exam and offline-download modules by installing host
 * callbacks and seeding their settings. init resets the course helper, requests city, map and job
 * data, and installs a CustomHomeCallBack. That callback answers the course module with fixed
 * feature flags, routes its jumps to app screens, and writes roll-card and name changes into the
 * logged-in user record. init then installs the mock callback and syncs course records for a
 * logged-in user. initDownTool copies the cellular and auto-cache preferences into the download
 * stores, and initOffline registers the record receiver and an OfflineCallBack that turns
 * downloaded items into TormeVelFrameHelper playback calls.
 */
package com.evdanix.cet.application;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.evdanix.cet.R;
import com.evdanix.duiadown.SPManager;
import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.evdanix.mock.entity.MockPdfRecordBean;
import com.evdanix.mock.entity.MockPdfUploadEntity;
import com.evdanix.module_frame.cyleria.TormeVelFrameHelper;
import com.evdanix.module_frame.cyleria.AudioAllBean;
import com.evdanix.module_frame.cyleria.ClassListBean;
import com.evdanix.module_frame.cyleria.CourseExtraInfoBean;
import com.evdanix.cyleria.receiver.CourseRecordReceiver;
import com.evdanix.module_frame.cyleria.CustomHomeCallBack;
import com.evdanix.module_frame.cyleria.RollCardInfoEntity;
import com.evdanix.module_frame.cyleria.VideoRecordingBean;
import com.evdanix.module_frame.offline.ClassDownedBean;
import com.evdanix.module_frame.offline.OfflineCallBack;
import com.evdanix.module_frame.offline.OfflineFrameHelper;
import com.evdanix.module_frame.offline.OfflineVideoRecord;
import com.evdanix.qbank_transfer.QbankTransferHelper;
import com.evdanix.textdown.utils.DbHelp;
import com.evdanix.tool_core.api.ReuseCoreApi;
import com.evdanix.tool_core.entity.BannerEntity;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.ShareCommonStore;
import com.evdanix.tool_core.helper.TimeHelper;
import com.evdanix.tool_core.net.NetworkWatcher;
import com.evdanix.videotransfer.VideoTransferHelper;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.helper.UpdateUserState;

import app.helper.StringUtils2;

import mock.MockHostCallback;
import mock.MockManager;

import app.openclass2.ClassOpenClassData;
import app.openclass2.OpenClassManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.helper.AppRouter;
import app.helper.SharedPrefsHelper;

import cet.goods.ClassListFilter;

import app.account.SessionUtils;
import app.account.UserInfoUtils;

import app.share2.EmptySingleton;

import app.ad2.BannerAdBean;

import app.rx.Callback2;

import ranknotice.SdkInitializer;

import callback.DataCallback;

import classlist.convert.ClassListConverter;

import font.FontManager;

import com.evdanix.tool_core.utils.FileUtils;
import duia.duiaapp.login.ui.wechat.WeChatRemindActivity;

/**
 * Holds no state, so each method reads what it needs from singletons and the context passed in.
 */
public class ClassModuleInit {

    /**
     * Order matters here: the course helper is destroyed first, the callback is installed on
     * getInstance() next, and only then do the mock callback and the record sync run, since both
     * call into TormeVelFrameHelper.
     */
    public void init(final Context context) {
        TormeVelFrameHelper.destroy();
        initSchoolRoll();
        // Gives the open-class manager its data source before the course helper is set up.
        OpenClassManager.getInstance().setData(new ClassOpenClassData());
        TormeVelFrameHelper.getInstance().init(new CustomHomeCallBack() {
            @Override
            public Typeface getFontStyle(String fontName, String fontType) {
                String fontPath = FontManager.getInstance().getFontConfig().getFontPath(fontName, fontType);
                if (StringUtils2.isNotEmpty(fontPath)) {
                    return Typeface.createFromAsset(AppContextHolder.get().getAssets(), fontPath);
                }
                return null;
            }

            @Override
            public void handleClassAdJump(final Context context, int skuId, final BannerEntity bean, String mTypeCode, String mTypeId, boolean isTrack) {
                // If either id is empty, both are replaced together, so the ad is always tagged
                // with a matching pair ("other" and "r_other") and never with a half-filled one.
                if (TextUtils.isEmpty(mTypeId)||TextUtils.isEmpty(mTypeCode)) {
                    mTypeId = "other";
                    mTypeCode = "r_other";
                }
                // Only a successful ad routing leads to the check that may switch back to the
                // default sku.
                AppRouter.handleAdWithCallback(context, new BannerAdBean(bean, mTypeId, mTypeCode), new Callback2() {
                    @Override
                    public void onSuccess(Object data) {
                        SkuSwitcher.checkSwitchToDefaultSku(context);
                    }
                });
            }

            @Override
            public int getCourseHomeAdPosition() {
                // A fixed ad position is reported for the course home, whatever the sku.
                return 19;
            }

            @Override
            public AudioAllBean getAudioData() {
                // No audio data is provided to the module.
                return null;
            }

            @Override
            public List<Integer> getValidClassId() {
                // Builds the ids in three steps: it converts the module's class list into the
                // app's forum ClassListBean type, drops hidden classes, then keeps what
                // filterClassList returns for the app context. For example, with three classes
                // where one is hidden and the filter rejects one more, a single id comes back.
                List<Integer> classIds = new ArrayList<>();
                ClassListFilter filter = new ClassListFilter();
                List<ClassListBean> classList = TormeVelFrameHelper.getClassList();
                List<com.evdanix.cet.entity.forum.ClassListBean> result = ClassListConverter.companion.convertList(classList);
                // Works on result in place, and the filter on the next line sees the trimmed list.
                filter.removeHiddenClasses(result);
                List<com.evdanix.cet.entity.forum.ClassListBean> validList = filter.filterClassList(ApplicationHelper.Companion.getMAppContext(), result);
                for (com.evdanix.cet.entity.forum.ClassListBean bean : validList) {
                    classIds.add(bean.getClassId());
                }
                return classIds;
            }

            @Override
            public void getStduentIdByNet(final DataCallback dataCallBack) {
                // Only refreshes the user state and reports that it finished. The callback always
                // gets null data, 0 and false, so the student id has to be read from the user
                // store afterwards.
                UpdateUserState.getUpdateUserState(new UpdateUserState.UpdateUserFinish() {

                    @Override
                    public void updateFinish() {
                        // A null callback is allowed; the refresh still runs.
                        if (dataCallBack != null) {
                            dataCallBack.successCallBack(null, 0, false);
                        }
                    }
                });
            }

            // Both WeChat account binding and the points home are no-ops here.
            @Override
            public void jumpWxGZHBindAction() {
            }

            @Override
            public void jumpIntegralHomeAction() {
            }


            @Override
            public void jumpToQbankHome(long skuId) {
                // The sku argument is ignored; the question-bank home page always opens.
                QbankTransferHelper.toHomePage();
            }

            @Override
            public void jumpToVideoList(long skuId) {

            }

            @Override
            public String getWxOpenID() {
                // Captures the context passed to init, which this anonymous class holds for its
                // whole life.
                return context.getString(R.string.cet_wx_open_id);
            }

            @Override
            public long getMenuIdBySkuId(long skuId) {
                // The same menu id is returned for every sku.
                return 65L;
            }

            // isSkuHasTK, isSkuHasSP, isSkuHasBJGG and isSkuHasZx return true, while isSkuHasBDC
            // and isSkuHasJF return false; none of them reads the sku.
            @Override
            public boolean isSkuHasTK(long skuId) {
                return true;
            }

            @Override
            public boolean isSkuHasBDC(long skuId) {
                return false;
            }

            @Override
            public boolean isSkuHasSP(long skuId) {
                return true;
            }

            @Override
            public boolean isSkuHasJF(long skuId) {
                return false;
            }

            @Override
            public boolean isSkuHasBJGG(long skuId) {
                return true;
            }

            @Override
            public boolean isSkuHasZx(long skuId) {
                return true;
            }

            // Among the isShow flags that follow, only isShowAgreement returns true.
            @Override
            public boolean isShow518WXGZH() {
                return false;
            }

            @Override
            public boolean isShowLearnReport() {
                return false;
            }

            @Override
            public boolean isShowClassVideo() {
                return false;
            }

            @Override
            public boolean isShowClassQBank() {
                return false;
            }

            @Override
            public boolean isShowExportQBank() {
                return false;
            }

            @Override
            public boolean isShowClassCheck() {
                return false;
            }

            @Override
            public boolean isShowAgreement() {
                return true;
            }

            @Override
            public String getClassListFragment() {
                // A null fragment name is returned.
                return null;
            }

            @Override
            public void jumpWxRemindAction() {
                // The class module's "bind WeChat" dialog hands on to the WeChat study-reminder screen.
                context.startActivity(new Intent(context, WeChatRemindActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }


            @Override
            public void jumpAudioPage(Context context) {
            }

            @Override
            public void setAudioData(AudioAllBean mData) {

            }

            @Override
            public String getSkuNameById(long skuId) {
                // Every sku maps to the app name.
                return context.getString(R.string.cet_app_name);
            }

            @Override
            public void initAudioPlayer() {

            }

            @Override
            public void resetTkSkuInfo(int skuId) {

            }

            @Override
            public void resetTkSubjectData(int menuId, String subjectName, int range) {
                // Stores the entry first and the range second, both under the same menu id through
                // the application context.
                SessionUtils.setEntry(AppContextHolder.get(), menuId, range, subjectName);
                SessionUtils.setRange(AppContextHolder.get(), menuId, range);
            }

            @Override
            public void toAnswerPage(HashMap maps) {
                QbankTransferHelper.toAnswerPage(maps);
            }

            @Override
            public void setClassReportRankNotice(String text) {
                // The text is stored before anything else. The notify call runs only while a
                // resumed top activity is recorded; otherwise the text stays in the SdkInitializer
                // field.
                SdkInitializer.classReportRankNotice = text;
                if (CetSuportLibraryInit.mResumedTopActivity != null) {
                    SdkInitializer.notifyClassReportRank(context);
                }
            }



            @Override
            public List<ClassListBean> handleCustomClassList(List<ClassListBean> list) {
                // The module's class list passes through unchanged.
                return list;
            }


            @Override
            public void updateUseByRollCardInfo(RollCardInfoEntity info) {
                // A null info is ignored. Student id, name and sid are each compared with the
                // stored value, and only the differing ones are written. updateDB runs once at the
                // end, and only if something was written.
                if (info != null) {
                    boolean isChange = false;
                    if (UserInfoUtils.getStudentId2() != info.getStudentId()) {
                        LoginUserInfoHelper.getInstance().setStudentId((int) info.getStudentId());
                        isChange = true;
                    }
                    if (UserInfoUtils.getStudentName2() != info.getName()) {
                        LoginUserInfoHelper.getInstance().setStudentName(info.getName());
                        isChange = true;
                    }
                    if (UserInfoUtils.getSid2() != info.getSid()) {
                        LoginUserInfoHelper.getInstance().setSid(info.getSid());
                        isChange = true;
                    }
                    if (isChange) {
                        LoginUserInfoHelper.getInstance().updateDB();
                    }
                }
            }

            @Override
            public void updateUserName(String userName) {
                // A null or empty name is ignored; any other name is written and saved to the
                // database at once.
                if (StringUtils2.isNotEmpty(userName)) {
                    LoginUserInfoHelper.getInstance().setStudentName(userName);
                    LoginUserInfoHelper.getInstance().updateDB();
                }
            }

            @Override
            public void syncSkuInfo(long skuId) {
            }

            @Override
            public void registerBuglyForAudioFlutter(Object o) {

            }


        });
        // Mock and record sync run after the course helper is initialised, since both call into
        // TormeVelFrameHelper.
        initMock(context);
        // Runs its own login check, so it is harmless for a guest.
        syncCourseRecord();
    }




    /**
     * Installs the mock-exam host callback. Playback goes to TormeVelFrameHelper, sharing goes
     * through ShareSDK and WeChat, and the goods jump goes through AppRouter.
     */
    private void initMock(final Context context){
        MockManager.installCallback(new MockHostCallback() {
            @Override
            public void toMockLiving(String orderSn, String className, int orderId, long skuId, int mockType, String openTime, String openDate, String openTimeDate, String userNo, int classId, String questionUrl, String questionName, int classType, int uncloseTime, int userType) {
                // Passes every argument through and inserts a fixed false between classType and
                // uncloseTime.
                TormeVelFrameHelper.playMockLiving(orderSn,className,orderId,skuId,mockType,openTime,openDate,openTimeDate,userNo,classId,questionUrl, questionName,classType,false, uncloseTime, userType);
            }

            @Override
            public void toMockRecord(String orderSn, String className, int orderId, long skuId, int mockType, String openTime, String openDate, String openTimeDate, String userNo, String questionUrl, String questionName, int classType, String questionAnswerUrl, String questionAnswerName, int openMockId) {
                // Appends the fixed trailing arguments false, false and "" after
                // questionAnswerName and openMockId.
                TormeVelFrameHelper.playMockRecord(orderSn, className, orderId, skuId, mockType, openTime, openDate, openTimeDate, userNo, questionUrl, questionName, classType, questionAnswerUrl, questionAnswerName, false, openMockId, false, "");
            }

            @Override
            public boolean hideShareDialog() {
                return false;
            }

            @Override
            public void jumpToGoodsList() {
                AppRouter.openMainFromGoods(context);
            }

            @Override
            public boolean isShowBaoBan() {
                return false;
            }

            @Override
            public void shareWeChat(int type,int openMockId) {
                Platform weixin = ShareSDK.getPlatform(Wechat.NAME);

                String desc =  context.getString(R.string.cet_mock_share_copyright);
                String title = "【"+context.getString(R.string.cet_app_name)+"】"+desc;
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setTitle(title);
                sp.setText(title);
                sp.setUrl("https://cdn.example/app/icon/mock_jf.png");
                sp.setImageUrl("https://cdn.example/app/icon/mock_jf.png");
                //微信小程序id,固定值
                EmptySingleton instance = EmptySingleton.INSTANCE;
                String appId = "YOUR_MINI_PROGRAM_ID";
                sp.setWxUserName(appId);
                //跳转到小程序路径
                String path = type==0?("examination/appointment/appointment?source=app&skuId=" + SessionUtils.getSkuId2(context) + "&mockType=0&classify_name=" + SessionUtils.getSkuId2(context)+"&openMockId=" + openMockId+"&share=1"):
                        type==1?("examination/appointment/appointment?source=app&skuId=" + SessionUtils.getSkuId2(context) + "&mockType=1&classify_name=" + SessionUtils.getSkuId2(context)+"&openMockId=" + openMockId+"&share=1"):
                                type==2?("examination/history/history?source=app&skuId=" + SessionUtils.getSkuId2(context) + "&mockType=0&classify_name=" + SessionUtils.getSkuId2(context)):
                                        type==3?("examination/history/history?source=app&skuId=" + SessionUtils.getSkuId2(context) + "&mockType=1&classify_name=" + SessionUtils.getSkuId2(context)):"";

                // The path depends on type. Types 0 and 1 open the appointment page with mockType
                // 0 or 1, openMockId and share=1. Types 2 and 3 open the history page with
                // mockType 0 or 1 and no openMockId. Any other type gives an empty path. The sku
                // id fills both skuId and classify_name, so type 1 with sku 5 and openMockId 7
                // gives
                // "...appointment?source=app&skuId=5&mockType=1&classify_name=5&openMockId=7&share=1".
                sp.setWxPath(path);
                // Sends the share as a mini-program card rather than a link or an image.
                sp.setShareType(Platform.SHARE_WXMINIPROG);
                sp.setWxMiniProgramType(0);//0正式版本  1测试版本

                weixin.share(sp);
            }

            @Override
            public void shareMoment(String imagePath) {

                // Opens the one-key share UI preset to WeChat Moments with the local image path.
                OnekeyShare oks = new OnekeyShare();
                oks.setImagePath(imagePath);
                oks.setPlatform(WechatMoments.NAME);
                oks.show(context);
            }

            @Override
            public void resetTkSkuInfo() {

            }

            @Override
            public void trackLookOnlineMaterialAdd(int questionType, int openMockId, String paperName, int paperType, String paperUrl) {

            }

            @Override
            public boolean isWXAppInstalled() {
                // Creates a WeChat API object on each call only to ask whether WeChat is
                // installed.
                return WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID").isWXAppInstalled();
            }

            @Override
            public MockPdfRecordBean getPdfRecord(int type, int openMockId, int downId) {
                // No PDF record is ever returned.
                return null;
            }

            // Scans the normal class list for a class with this sku. It returns false when
            // isNotEmpty rejects the list or when nothing matches.
            public boolean hasClassBySku(long skuId) {
                List<ClassListBean> classListNormal = TormeVelFrameHelper.getClassListNormal();
                if (StringUtils2.isNotEmpty(classListNormal)) {
                    for (ClassListBean classListBean : classListNormal) {
                        if (classListBean.getSkuId() == skuId) {
                            return true;
                        }
                    }
                }
                return false;
            }

            @Override
            public void uploadRecord(MockPdfUploadEntity entity, String name, String url) {

            }

            @Override
            public void delRecord(String questionName, int questionType, int openMockId, String questionUrl, String url) {

            }
        });
    }



    /**
     * Makes three ReuseCoreApi calls: city data, map data, and the job list at the current time.
     */
    private void initSchoolRoll() {
        ReuseCoreApi.getCityJson();
        ReuseCoreApi.getMapJson();
        ReuseCoreApi.getJobListByNet(TimeHelper.getCurrentTime(), null, false, true);
    }

    public void syncCourseRecord() {
        // A guest has no records to sync, so nothing runs without a login.
        if (LoginUserInfoHelper.getInstance().isLogin()) {
            TormeVelFrameHelper.syncCourseRecord();
        }
    }

    /**
     * Both preferences default to true, so an unset preference means cellular downloads and
     * auto-caching are allowed. Their values are mirrored into SPManager as NET_AUTO and NET_ALLOW
     * and into ShareCommonStore.
     */
    public void initDownTool(Application application) {
        boolean isOpen4g = SharedPrefsHelper.getBoolean(application, "isnet4g", true);
        boolean isAutoSave = SharedPrefsHelper.getBoolean(application.getApplicationContext(), "saveaoto", true);
        SPManager.getInstance().putBooleanData(application, "NET_AUTO", isAutoSave);
        SPManager.getInstance().putBooleanData(application, "NET_ALLOW", isOpen4g);
        // Resets the stored download status to state 2 before the download helpers start.
        new FileUtils().updateDownloadStatus(application, 2);
        /*
         * 离线工具类初始化；
         */
        VideoTransferHelper.getInstance().videoCacheStartOrPause();
        OfflineFrameHelper.initDown();
        ShareCommonStore.setOpenChargeFlow(isOpen4g);
        ShareCommonStore.setOpenAutoCache(isAutoSave);
        // new Handler() binds to the calling thread's Looper, so this method has to run on a
        // thread that has one. The network watcher is registered 1500 ms later, and each change
        // calls downNetChange.
        Handler handler = new Handler();
        Runnable runnable = () -> NetworkWatcher.getInstance().register(data -> OfflineFrameHelper.downNetChange());
        handler.postDelayed(runnable, 1500);
    }

    public void initOffline(Application application) {
        // Listens on the local broadcast manager for the "<package>.intent.record" action.
        LocalBroadcastManager.getInstance(application).registerReceiver(new CourseRecordReceiver(), new IntentFilter(application.getPackageName() + ".intent.record"));
        // The download layer and the database helper are set up before the offline callback is
        // installed.
        OfflineFrameHelper.initDown();
        DbHelp.getInstance();
        OfflineFrameHelper.getInstance().init(new OfflineCallBack() {
            @Override
            public OfflineVideoRecord findVideoRecordById(int classId, long skuId, int courseId) {
                // Maps a stored recording to progress, max progress and video length as a string;
                // it returns null when the course helper has no record.
                VideoRecordingBean recordingBean = TormeVelFrameHelper.getVideoRecordById(classId, skuId, courseId);
                if (recordingBean != null) {
                    return new OfflineVideoRecord(recordingBean.getProgress(), recordingBean.getMaxProgress(), String.valueOf(recordingBean.getVideoLength()));
                }
                return null;
            }

            @Override
            public void toAudioPlay(ClassDownedBean bean) {
                TormeVelFrameHelper.playAudioCache(bean);
            }

            @Override
            public void toLogin(Bundle bundle) {
                // The bundle is ignored, and the login screen opens from the application context.
                AppRouter.getInstance();
                AppRouter.openLoginOther(application);
            }

            @Override
            public void toRecord(ClassDownedBean bean) {
                int resourceType = 0;
                String filePath = "";
                // Download type 20 plays the stored file path as resource type 1. Any other type
                // uses resource type 2 and points at record.xml, adding a separator and the file
                // name unless the path already contains it, so "/a/b" becomes "/a/b/record.xml".
                if (bean.getDownType() == 20) {
                    filePath = bean.getFilePath();
                    resourceType = 1;
                } else {
                    filePath = bean.getFilePath().contains("record.xml") ? bean.getFilePath() : bean.getFilePath() + File.separator + "record.xml";
                    resourceType = 2;
                }

                // classArg1 == 2 sets the first flag. The class id is parsed with Integer.parseInt
                // for two arguments, so a non-numeric id throws NumberFormatException. The custom
                // JSON is parsed by Gson into CourseExtraInfoBean, and the sku is narrowed to int.
                TormeVelFrameHelper.playCourseRecord(bean.getClassArg1() == 2,
                        Integer.parseInt(bean.getClassID()),
                        Integer.parseInt(bean.getClassID()),
                        (int) bean.getCourseId(),
                        bean.getClassName(),
                        bean.getChapterName(),
                        bean.getCourseName(),
                        null,
                        null,
                        bean.getGroupId(),
                        true,
                        resourceType,
                        true,
                        filePath,
                        NBSGsonInstrumentation.fromJson(new Gson(), bean.getCustomJson(), CourseExtraInfoBean.class),
                        (int) bean.getSkuId(),
                        "");
            }

            @Override
            public void toMockRecord(ClassDownedBean bean) {

            }

            @Override
            public boolean isShowBook() {
                // The offline screens are always told to show the book entry.
                return true;
            }
        });
    }


}
