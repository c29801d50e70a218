/*
 * Hosts a Flutter insurance page inside an Android activity and links it to native features
 * through one method channel. onCreate, and onNewIntent when h5js is not 1, copy class, insurance
 * and SKU identifiers from the launching intent into fields. During creation FlutterActivity calls
 * provideFlutterEngine, which reuses or builds a cached engine and installs the channel handler
 * that reads those fields. Dart calls either get back JSON strings built from these fields and
 * from app, user or time data, or start native actions such as live or replay playback, customer
 * service, web pages and dialogs. The engine outlives the activity unless h5js is 1, in which case
 * onDestroy destroys it and removes it from the cache.
 */
package com.evdanix.cyleria.ui_new.course_home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import app.account.AppInfoUtils as AppInfoHelper
import app.account.SessionUtils
import app.account.UserInfoUtils as UserInfoHelper
import download.RankingCallback
import app.util2.NetworkUtils2
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.evdanix.cyleria.R
import com.evdanix.cyleria.api.ReuseTormeVelApi
import com.evdanix.cyleria.dialog.MyKnowDialog
import com.evdanix.cyleria.entity.MengKeLiveInfo
import com.evdanix.cyleria.hepler.TormeVelHelper
import com.evdanix.cyleria.hepler.LivingVodHelperProxy
import com.evdanix.cyleria.hepler.SobotHelper
import com.evdanix.cyleria.hepler.UrlHostHelper
import com.evdanix.duiadown.DuiaDownData
import com.evdanix.module_frame.cyleria.TormeVelFrameHelper
import com.evdanix.module_frame.cyleria.ClassListBean
import com.evdanix.module_frame.cyleria.CourseExtraInfoBean
import com.evdanix.tool_core.helper.AppContextHolder
import com.evdanix.tool_core.helper.NetCacheHelper
import com.evdanix.tool_core.helper.ServerUrls
import com.evdanix.tool_core.helper.TimeHelper
import com.evdanix.tool_core.helper.ToastUtils2
import com.evdanix.tool_core.net.BaseModel
import com.evdanix.tool_core.net.MVPModelCallbacks
import app.util2.NetworkUtils2 as CoreNetworkUtils2
import com.evdanix.videotransfer.VideoTransferHelper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.umeng.analytics.MobclickAgent
import app.util.DateUtils
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import pay.webview.PayWebActivity
import java.io.File
import java.util.HashMap

/**
 * The fields below start at their defaults and are filled from intent extras in onCreate.
 * onNewIntent refills them unless h5js is 1, and the transfer and rebuild channel calls overwrite
 * insureId and periodId.
 */
@NBSInstrumented
class BaoXianActivity : FlutterActivity() {
    @JvmField
    var _nbs_trace: NBSTraceUnit? = null
    /**
     * Assigned each time initDataBeforeView runs, and null before that.
     */
    var methodChannel: MethodChannel? = null
    /**
     * A value of 1 changes three things: back press also calls finish, onDestroy tears down the
     * cached engine, and onNewIntent keeps the previous class fields.
     */
    var h5js = 0
    var classType = 0
    var insureId = 0
    var periodId = 0
    var skuId = 0
    var classStudentId = 0
    var classId = 0
    var claimStatus = 0
    /**
     * Defaults to 1, the same default used when the intent extra is missing.
     */
    var projectType = 1
    /**
     * Parcelable from the launching intent. It supplies class type, chat, service, schedule and
     * order data to the handlers. Handlers that null-check it show a parameter-error toast when it
     * is absent.
     */
    var classListBean: ClassListBean? = null

    /**
     * 初始化flutter引擎和方法通道
     * return 当前使用的引擎
     */
    fun initDataBeforeView(): FlutterEngine {
        Log.e("BaoxianActivity", "通道初始化")
        // The lookup uses the same cache key that onDestroy clears. A hit means an engine already
        // running is reused as it is, without setting its route again.
        var flutterEngine = FlutterEngineCache.getInstance().get("duia_baoxian_xn")
        if (flutterEngine == null) {
            flutterEngine = FlutterEngine(this@BaoXianActivity)
            val navigationChannel = flutterEngine.navigationChannel
            // The route has to be set before executeDartEntrypoint, because Dart reads the initial
            // route when it starts. Setting it afterwards would not change the first screen.
            navigationChannel?.setInitialRoute("duia_baoxian");
            val dartExecutor = flutterEngine.dartExecutor
            dartExecutor?.executeDartEntrypoint(DartExecutor.DartEntrypoint.createDefault())
            // Caching the new engine lets later instances of this activity reuse it. Because
            // shouldDestroyEngineWithHost returns false, it stays alive after this activity is
            // gone.
            FlutterEngineCache.getInstance().put("duia_baoxian_xn", flutterEngine);
            Log.e("BaoxianActivity", "application初始化的引擎为空了，这里重新设置")
        } else {
            Log.e("BaoxianActivity", "保险引擎用的是application初始化的")
        }
        // Runs for both a cached engine and a new one, so it is called again every time an engine
        // is provided.
        TormeVelFrameHelper.getInstance().registerBuglyForAudioFlutter(flutterEngine)
        val binaryMessenger = flutterEngine.dartExecutor.binaryMessenger;
        // A channel with the same name on the same messenger replaces any earlier handler. So
        // after a relaunch, Dart calls reach the newest activity and read its fields.
        methodChannel = MethodChannel(binaryMessenger, "com.evdanix.baoxian/bxChannel");
        methodChannel?.setMethodCallHandler { call: MethodCall, result: MethodChannel.Result ->
            var jsonObject: JSONObject? = null
            // Arguments arrive as any object and are stringified, then parsed with fastjson. Null
            // or blank arguments leave jsonObject null, which is why the key reads below use safe
            // calls.
            if (call.arguments != null && !TextUtils.isEmpty(call.arguments.toString())) {
                jsonObject = JSON.parseObject(call.arguments.toString())
            }
            when {
                //设置黑色导航栏文字颜色
                call.method.equals("blackBarFontImmersionBar") -> {
                    ImmersionBar.with(this@BaoXianActivity)?.fitsSystemWindows(false)?.statusBarDarkFont(true)?.transparentStatusBar()?.statusBarColor(R.color.white)?.hideBar(BarHide.FLAG_SHOW_BAR)?.init()
                }
                //设置白色导航栏文字颜色
                call.method.equals("whiteBarFontImmersionBar") -> {
                    // Differs from the previous branch only in the status bar colour, which is
                    // transparent here instead of white.
                    ImmersionBar.with(this@BaoXianActivity)?.fitsSystemWindows(false)?.statusBarDarkFont(true)?.transparentStatusBar()?.statusBarColor(R.color.transparent)?.hideBar(BarHide.FLAG_SHOW_BAR)?.init()
                }
                //初始化保险数据
                call.method.equals("initBaoxianInfo") -> {
                    // The reply is a JSON string built by Gson, not a map, so Dart must decode it.
                    // studentId comes from the user helper rather than from the intent.
                    // classTypeId is added only when classListBean is present.
                    val hashMap = HashMap<String, Any>()
                    hashMap["classId"] = classId
                    hashMap["insureId"] = insureId
                    hashMap["periodId"] = periodId
                    hashMap["studentId"] = UserInfoHelper.getStudentId2()
                    hashMap["classStudentId"] = classStudentId
                    hashMap["skuId"] = skuId
                    hashMap["classType"] = classType
                    hashMap["claimStatus"] = claimStatus
                    hashMap["projectType"] = projectType
                    classListBean?.run {
                        hashMap["classTypeId"] = classTypeId
                        Log.e("BaoXianActivity", "classTypeId:" + classTypeId.toString()+" userId:"+UserInfoHelper.getUserId2())
                    }
                    result.success(Gson().toJson(hashMap))
                }
               // 原生传给flutter
                call.method.equals("getAppinfo") -> {
                    val map = HashMap<String, Any>()
                    //原生获取版本号
                    var appVersion = AppInfoHelper.getVersionName2()
                    map["appVersion"] = appVersion
                    //原生获取设备id
                    map["signtoken"] = AppInfoHelper.getDeviceId2()
                    //appType
                    map["appType"] = AppInfoHelper.getAppType2()
                    // 环境：测试 "test"，rdtest "rdtest"，其余 "release"
                    val environment = AppInfoHelper.getEnvironment2()
                    map["api_env"] = if (environment == 127474) {
                        "test"
                    } else if (environment == 193010) {
                        "rdtest"
                    } else {
                        "release"
                    }
                    //是否是iPad
                    map["isIPad"] = 0
                    // isIPad is fixed at 0 on this host. Like every reply here, the map is sent as
                    // a Gson JSON string.
                    result.success(Gson().toJson(map))
                }
               // 原生传给flutter
                call.method.equals("getUserInfo") -> {
                    val map = HashMap<String, Any>()
                    map["userId"] = UserInfoHelper.getUserId2()
                    map["username"] = UserInfoHelper.getUserName2()
                    map["picUrl"] = UserInfoHelper.getUserPic2()
                    // The vipLev key carries whatever SessionUtils.getRetryCount returns for this
                    // activity.
                    var retryCount = SessionUtils.getRetryCount(this@BaoXianActivity)
                    map["vipLev"] = retryCount
                    Log.e("flutterjson-user", Gson().toJson(map).toString())
                    result.success(Gson().toJson(map).toString())
                }
                // 跳转到直播
                call.method.equals("jumpLiving") -> {
                    // fastjson getLong gives null when the key or the whole argument object is
                    // missing, and that falls to the outer elvis toast. A value of 0, or an absent
                    // classListBean, hits the inner else toast instead. For example,
                    // {"classCourseId":0} shows the parameter-error toast and sends no request.
                    val classCourseId = jsonObject?.getLong("classCourseId")
                    classCourseId?.run {
                        if (classCourseId != 0L && classListBean != null) {
                            // Student and class type IDs come from classListBean here, not from
                            // the activity's classStudentId field. The result arrives
                            // asynchronously through the callback object.
                            ReuseTormeVelApi.getCourseExtraInfo(classCourseId, classListBean!!.classStudentId,
                                classListBean!!.classTypeId,object :MVPModelCallbacks<CourseExtraInfoBean?>{
                                    override fun onSuccess(bean: CourseExtraInfoBean?) {
                                        // The class type is compared to INTERVIEW_CLASS ignoring
                                        // case. Inside that branch, type 2 only shows a toast, and
                                        // any other type opens the chapter live page. All other
                                        // class types need a non-null bean.
                                        if ("INTERVIEW_CLASS".equals(bean?.classType, true)) {
                                            if (bean?.type == 2) {
                                                ToastUtils2.showCenter("请到官网上课")
                                            }else{
                                                LivingVodHelperProxy.toMNChapterLiving(classListBean!!.classId.toLong(),classListBean!!.todayCourseId.toLong(),bean)
                                            }
                                        } else if (classListBean != null && bean != null) {
                                            // The live id passed is classListBean.todayCourseId,
                                            // not the classCourseId sent from Dart. classChat is
                                            // turned into a Boolean by comparing it with 1.
                                            TormeVelFrameHelper.playCourseLiving(
                                                false,
                                                classId,
                                                classId,
                                                classListBean!!.todayCourseId,//今日直播id
                                                classListBean!!.classTypeTitle,
                                                bean.scheduleChapterName,
                                                bean.scheduleLectureName,
                                                bean.startTime,
                                                bean.endTime,
                                                classListBean!!.classTypeId.toString(),
                                                classListBean!!.classChat == 1,//是否开启聊天
                                                classListBean!!.redpackNotice,//抢红包通知
                                                bean.type,
                                                bean,
                                                skuId
                                            )
                                        }
                                    }

                                    // Transport errors and error models show the same retry toast.
                                    override fun onError(throwable: Throwable) {
                                        ToastUtils2.showCenter("数据获取失败，请点击重试")
                                    }

                                    override fun onException(model: BaseModel<*>?) {
                                        ToastUtils2.showCenter("数据获取失败，请点击重试")
                                    }
                                })
                        }else{
                            ToastUtils2.showCenter("保险跳直播参数错误")
                        }
                    } ?: run {
                        ToastUtils2.showCenter("保险跳直播参数错误")
                    }
                }
                //跳转到回放
                call.method.equals("jumpPlayback") -> {
                    // Validation matches jumpLiving: a missing id or a missing classListBean falls
                    // to the outer elvis toast, and 0 hits the inner else toast.
                    val classCourseId = jsonObject?.getLong("classCourseId")
                    classCourseId?.run {
                        if (classCourseId != 0L && classListBean != null) {
                            //查询回放缓存
                            val downTaskEntity = DuiaDownData.getDownTasks().values.firstOrNull {
                                it.courseId == classCourseId && it.classID == classId.toString()
                            }
                            // Each cached branch returns from the handler lambda right after
                            // starting playback. So a local copy always takes priority and no
                            // network request is made.
                            if (downTaskEntity != null) {
                                //音频
                                if (downTaskEntity.downType == 30) {
                                    TormeVelHelper.playAudioCache(classListBean!!.classId, classCourseId, downTaskEntity.customJson, classListBean!!.skuId.toLong(), downTaskEntity.className, downTaskEntity.chapterId, downTaskEntity.chapterName, downTaskEntity.chapterOrder, downTaskEntity.video_videoLength, downTaskEntity.fileName)
                                    return@setMethodCallHandler
                                }else if (downTaskEntity.downType == 99) {
                                    TormeVelHelper.playVideoOffline(this@BaoXianActivity, downTaskEntity.filePath, downTaskEntity.downUrl, downTaskEntity.video_videoLength,
                                        classListBean!!.classId, downTaskEntity.courseId, downTaskEntity.classArg1 != 1, downTaskEntity.courseName, downTaskEntity.chapterName, downTaskEntity.video_player_type)
                                    return@setMethodCallHandler
                                }
                                else {
                                    // downType 20 gives type 1 and uses filePath as is. Other
                                    // types point at a record.xml inside filePath. For example,
                                    // "/d/c7" becomes "/d/c7" + File.separator + "record.xml",
                                    // while a path already containing record.xml is kept.
                                    val type = if (downTaskEntity.downType == 20) 1 else 2
                                    val xmlPath = if (downTaskEntity.downType == 20) {
                                        downTaskEntity.filePath
                                    } else {
                                        if (downTaskEntity.filePath.contains("record.xml"))
                                            downTaskEntity.filePath
                                        else
                                            downTaskEntity.filePath + File.separator + "record.xml"
                                    }
                                    // The stored customJson is parsed back into a
                                    // CourseExtraInfoBean, so the player gets the same extra info
                                    // without any network access.
                                    TormeVelFrameHelper.playCourseRecord(
                                        downTaskEntity.classArg1 == 2,
                                        downTaskEntity.classID.toInt(),
                                        downTaskEntity.classID.toInt(),
                                        downTaskEntity.courseId.toInt(),
                                        downTaskEntity.className,
                                        downTaskEntity.chapterName,
                                        downTaskEntity.courseName,
                                        null,
                                        null,
                                        downTaskEntity.column2,
                                        true,
                                        type,
                                        true,
                                        xmlPath,
                                        Gson().fromJson(downTaskEntity.customJson, CourseExtraInfoBean::class.java),
                                        downTaskEntity.skuId.toInt(),
                                        null
                                    )
                                    return@setMethodCallHandler
                                }
                            }else{
                                //如果本地没有，判断网络是否链接
                                if (CoreNetworkUtils2.isNetworkConnected()) {
                                    //网络请求数据
                                    ReuseTormeVelApi.getCourseExtraInfo(classCourseId, classListBean!!.classStudentId,
                                        classListBean!!.classTypeId,object :MVPModelCallbacks<CourseExtraInfoBean?>{
                                            override fun onSuccess(bean: CourseExtraInfoBean?) {
                                                bean?.run {
                                                    this@BaoXianActivity.jumpToReplay(classCourseId,bean)
                                                }?: run{
                                                    ToastUtils2.showCenter("数据获取失败，请点击重试")
                                                }
                                            }

                                            override fun onError(throwable: Throwable) {
                                                ToastUtils2.showCenter("数据获取失败，请点击重试")
                                            }

                                            override fun onException(model: BaseModel<*>?) {
                                                ToastUtils2.showCenter("数据获取失败，请点击重试")
                                            }
                                        })
                                }else{
                                    //无网络时取缓存
                                    val queryUrl: String =
                                        ServerUrls.getKetangApiUrl() + "classes/course/extraInfo"
                                    // The URL and these three string parameters go into
                                    // NetCacheHelper.newKey2, so any change to a name or value
                                    // here changes the key looked up. Note that classStudentId
                                    // here is the activity field, while the online request uses
                                    // classListBean.classStudentId.
                                    val param = java.util.HashMap<String, String>()
                                    param["courseId"] = classCourseId.toString() + ""
                                    param["classStudentId"] = classStudentId.toString() + ""
                                    param["classTypeId"] = classListBean!!.classTypeId.toString() + ""
                                    val cacheKey = NetCacheHelper.newKey2(queryUrl, param)
                                    // The anonymous TypeToken subclass keeps the generic argument.
                                    // Gson therefore builds resInfo as a CourseExtraInfoBean
                                    // instead of a generic map.
                                    val type = object : TypeToken<BaseModel<CourseExtraInfoBean>>() {}.type
                                    // Gson returns null for a null cached string, so a cache miss
                                    // reaches the toast branch instead of jumpToReplay.
                                    val data = Gson().fromJson<BaseModel<CourseExtraInfoBean>>(
                                        NetCacheHelper.getCachedString(cacheKey), type
                                    )
                                    if (data != null && data.resInfo != null) {
                                        this@BaoXianActivity.jumpToReplay(classCourseId,data.resInfo!!)
                                    }else{
                                        ToastUtils2.showCenter("数据获取失败，请点击重试")
                                    }

                                }
                            }
                        }else{
                            ToastUtils2.showCenter("保险跳回放参数错误")
                        }
                    } ?: run {
                        ToastUtils2.showCenter("保险跳回放参数错误")
                    }
                }
                //跳转到商务通
                call.method.equals("jumpBusinessPointsQQ") -> {
                    Log.e("BaoXianActivity","classListBean?.hasService"+classListBean?.run { hasService })
                    // The network check comes first. With a connection, service opens only when
                    // classListBean exists and hasService equals 1; otherwise a not-opened toast
                    // is shown.
                    if (!NetworkUtils2.isConnected(this@BaoXianActivity)) {
                        ToastUtils2.showCenter(getString(R.string.ai_str_duia_d_net_error_tip))
                    }else if (classListBean != null && classListBean?.hasService == 1) {
                        // The schedule id is passed as a string, and the numeric constant is
                        // passed unchanged.
                        SobotHelper.serviceByNet(
                            this@BaoXianActivity, 15855875,
                            skuId,
                            null, classListBean!!.classScheduleId.toString()
                        )
                    }else{
                        ToastUtils2.showCenter("暂未开通教务服务")
                    }
                }
                //跳转到转班
                call.method.equals("jumpTransferClass") -> {
                    // fastjson getIntValue returns 0 for a missing key. So with a non-null
                    // argument object, courseId is never null and insureId and periodId fall back
                    // to 0. Both are written into fields, so a later initBaoxianInfo reports these
                    // values instead of the intent's.
                    val courseId = jsonObject?.getIntValue("courseId")
                    insureId = jsonObject?.getIntValue("insureId")!!
                    periodId = jsonObject?.getIntValue("periodId")!!
                    Log.e("flutter","insureId:"+insureId+"  periodId:"+periodId)
                    courseId?.run {
                        // The second argument 1 is the only difference from the jumpRebuild call,
                        // which passes 2.
                        UrlHostHelper.jumpToPrivilegeWapNew(this@BaoXianActivity, 1,classId,classStudentId.toLong(),classListBean!!.classTypeId,periodId,courseId)
                    }

                }
                //跳转到重制
                call.method.equals("jumpRebuild") -> {
                    val courseId = jsonObject?.getIntValue("courseId")
                    insureId = jsonObject?.getIntValue("insureId")!!
                    periodId = jsonObject?.getIntValue("periodId")!!
                    Log.e("flutter","insureId:"+insureId+"  periodId:"+periodId)
                    courseId?.run {
                        UrlHostHelper.jumpToPrivilegeWapNew(this@BaoXianActivity, 2,classId,classStudentId.toLong(),classListBean!!.classTypeId,periodId,courseId)
                    }
                }
                //下载app
                call.method.equals("jumpDownApp") -> {

                }
                // 调起Toast
                call.method.equals("showToast") -> {
                    // getString returns null when message is absent, and then no toast is shown.
                    val stringExtra = jsonObject?.getString("message")
                    stringExtra?.apply {
                        ToastUtils2.showCenter(stringExtra)
                    }
                }
                //关闭当前页面
                call.method.equals("exitflutter") -> {
                    // Finishing keeps the cached engine alive unless h5js is 1, in which case
                    // onDestroy releases it.
                    finish()
                }
                //跳转到服务协议
                call.method.equals("gotoServiceAgreementDuia") -> {
                    // Inside run the receiver is the bean, which has its own classId,
                    // classStudentId and skuId. The this@ qualifier picks the activity's fields,
                    // while orderId and hasService come from the bean.
                    classListBean?.run {
                        UrlHostHelper.jumpToUpInsurance(this@BaoXianActivity,this@BaoXianActivity.classId.toString(),orderId.toString(),this@BaoXianActivity.classStudentId.toString(),this@BaoXianActivity.skuId.toString(),hasService)
                    }
                }
                //获取时间
                call.method.equals("getSystemTime") -> {
                    val map = HashMap<String, Any>()
                    //原生获取时间
                    var time = TimeHelper.getCurrentTime()
                    map["time"] = time
                    result.success(Gson().toJson(map))
                }
                //跳转到延期服务页面
                call.method.equals("jumpDelayServiceH5") -> {
                    val intent = Intent(AppContextHolder.getContext(), PayWebActivity::class.java)
                     // The host is chosen from the same environment codes that getAppinfo maps to
                     // labels.
                     val url = if (AppInfoHelper.getEnvironment2() == 193010) {
                            "https://muc.rd.edu-platform.example/postpone"
                     } else if (AppInfoHelper.getEnvironment2() == 127474) {
                            "https://muc.test.edu-platform.example/postpone"
                      } else  {
                            "https://muc.edu-platform.example/postpone"
                      }
                    // The query is built by plain concatenation, with os fixed to 2. For example,
                    // classId 5 and classStudentId 9 give "?classId=5&classStudentId=9&..."
                    // followed by the class type, SKU, service and app type values.
                    intent.putExtra("url", url + "?classId=" + classId + "&classStudentId=" + classStudentId + "&classTypeId=" + classListBean!!.classTypeId + "&skuId=" + skuId + "&hasService=" + classListBean!!.hasService + "&appType=" + AppInfoHelper.getAppType2() + "&os=2")
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)

                }
                //展示延期服务弹窗
                call.method.equals("showPassDelayServiceDialog") -> {
                    // getLong may be null here, and the value is formatted as yyyy.MM.dd.
                    val showTime = jsonObject?.getLong("showTime")
                    Log.e("BaoXianActivity","showTime"+showTime)
                    val myKnowDialog = MyKnowDialog.create(false,false,17)
                    myKnowDialog?.run {
                        withTime(DateUtils.formatDate(showTime!!,"yyyy.MM.dd"))
                    }
                    // The time is set by the earlier block, and only then is the dialog shown, so
                    // it appears with the formatted date.
                    myKnowDialog?.run {
                        showDialog()
                    }

                }
                else -> {

                }
            }

        }
        // Returned to provideFlutterEngine, which hands it to FlutterActivity.
        return flutterEngine
    }

    //状态栏工具
    fun initImmersionBar() {
        // Same settings as the whiteBarFontImmersionBar channel call. It is applied once in
        // onCreate before Dart can change the bar.
        ImmersionBar.with(this@BaoXianActivity)?.fitsSystemWindows(false)?.statusBarDarkFont(true)?.transparentStatusBar()
            ?.statusBarColor(R.color.transparent)?.hideBar(BarHide.FLAG_SHOW_BAR)?.init()
    }


    /**
     * Picks a player from playType: 1 or 3 opens the record player, 2 or 6 opens video with
     * playback reporting, 7 sets an audio list and opens the audio page, and 5 fetches a vid and
     * auth before launching a player. Any other value does nothing. Both the online and the cached
     * path of jumpPlayback end here.
     */
    fun jumpToReplay(
        courseId: Long,
        extraInfoBean: CourseExtraInfoBean,
    ) {
        if (extraInfoBean.playType == 3 || extraInfoBean.playType == 1) {
            // Chat is off when classListBean is absent. Otherwise it is on only when classChat
            // equals 1.
            val isOpenClassChat = classListBean?.run { classChat == 1 } ?: false
            TormeVelFrameHelper.playCourseRecord(
                false,
                classId,
                classId,
                courseId.toInt(),
                classListBean?.classTypeTitle,
                extraInfoBean.scheduleChapterName,
                extraInfoBean.scheduleLectureName,
                extraInfoBean.startTime,
                extraInfoBean.endTime,
                classListBean?.run {classTypeId.toString() + ""},
                isOpenClassChat,
                extraInfoBean.type,
                false,
                null,
                extraInfoBean,
                skuId,
                null
                )
        }else if (extraInfoBean.playType == 2|| extraInfoBean.playType ==6) {
            //视频
            val dataTransmissionDuration =
                if (extraInfoBean.dataTransmissionDuration > 0) extraInfoBean.dataTransmissionDuration else 120
            // The reporting interval falls back to 120 when the bean's duration is 0 or negative,
            // so 0 gives 120 and 60 stays 60. A new RankingCallback is made for each replay, and
            // the callback narrows edit and start times to Int before posting. It is registered
            // before the video screen is opened.
            val videoPollingPost = RankingCallback()
            VideoTransferHelper.getInstance().setClassVideoTongjiCallback(
                dataTransmissionDuration
            ) { intValue, pause_freq, startTime, eidtTime, _, isNew ->
                videoPollingPost.post(eidtTime.toInt(), startTime.toInt(), pause_freq, extraInfoBean, courseId, classId, isNew)
            }
            TormeVelHelper.toCourseVideo(
                this@BaoXianActivity,
                extraInfoBean,
                classId,
                courseId,
            )
        }else if (extraInfoBean.playType == 7) {
            //音频
            TormeVelHelper.setClassAudioList(
                extraInfoBean,
                classId,
                courseId,
            )
            // The audio list is stored on the helper first, and only then is the audio page
            // opened.
            TormeVelFrameHelper.getInstance().jumpAudioPage(this@BaoXianActivity)
        } else if (extraInfoBean.playType == 5) {
            //点播
            ReuseTormeVelApi.getMengKeLiveInfo(
                UserInfoHelper.getUserId2(),
                extraInfoBean.courseLectureId,
                object : MVPModelCallbacks<MengKeLiveInfo?> {
                    // The player activity is looked up by name with Class.forName, so this code
                    // has no compile-time reference to it. If the class is missing, the exception
                    // is only printed and nothing opens.
                    override fun onSuccess(mengKeLiveInfo: MengKeLiveInfo?) {
                        if (mengKeLiveInfo != null) {
                            try {
                                val cls =
                                    Class.forName("com.aliyun.vodplayerview.activity.DuiaAliyunPalyerActivity")
                                val it = Intent(this@BaoXianActivity, cls)
                                it.putExtra("vid", mengKeLiveInfo.vid)
                                it.putExtra("playAuth", mengKeLiveInfo.playauth)
                                it.putExtra("classId", classId)
                                // Long values are narrowed with toInt, so anything above
                                // Int.MAX_VALUE wraps. For example, 4294967297 becomes 1.
                                it.putExtra("courseId", courseId.toInt())
                                it.putExtra(
                                    "lectureId",
                                    extraInfoBean.courseLectureId.toInt()
                                )
                                it.putExtra(
                                    "chapterId",
                                    extraInfoBean.scheduleChapterId
                                )
                                startActivity(it)
                            } catch (e: ClassNotFoundException) {
                                e.printStackTrace()
                            }
                        } else {
                            ToastUtils2.showCenter("无课程信息")
                        }
                    }

                    override fun onError(e: Throwable) {

                    }

                    override fun onException(baseModel: BaseModel<*>?) {

                    }
                })
        }
    }
    /**
     * The default back handling runs first, and for h5js 1 finish is also called.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        if (h5js == 1) {
            finish()
        }
    }

    /**
     * FlutterActivity asks for its engine inside super.onCreate, so the channel handler exists
     * before the fields below are set. This works because the handler reads the fields only when
     * Dart calls.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(BaoXianActivity::class.java.name)
        super.onCreate(savedInstanceState)
        initImmersionBar()
        h5js = intent.getIntExtra("h5js", 0)
        projectType = intent.getIntExtra("projectType", 1)
        classType = intent.getIntExtra("classType", 0)
        insureId = intent.getIntExtra("insureId", 0)
        periodId = intent.getIntExtra("periodId", 0)
        skuId = intent.getIntExtra("skuId", 0)
        classStudentId = intent.getIntExtra("classStudentId", 0)
        classId = intent.getIntExtra("classId", 0)
        claimStatus = intent.getIntExtra("claimStatus", 0)
        // This is null when the extra is missing.
        classListBean = intent.getParcelableExtra<ClassListBean>("classListBean")
        Log.e("BaoXianActivity","h5js  onCreate")
        NBSAppInstrumentation.activityCreateEndIns()
    }

    /**
     * Only an h5js launch destroys the shared engine. Otherwise it stays cached for the next
     * instance.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (h5js == 1) {
            if (FlutterEngineCache.getInstance().get("duia_baoxian_xn") != null) {
                val engine = FlutterEngineCache.getInstance().get("duia_baoxian_xn")
                if (engine != null) {
                    engine.destroy()
                }
            }
            // Removing the entry makes the next initDataBeforeView build a fresh engine instead of
            // getting back the destroyed one.
            FlutterEngineCache.getInstance().remove("duia_baoxian_xn");
        }

    }

    /*
    初始化一些flutter的框架，这里直接指定通道了
    */
    override fun provideFlutterEngine(context: Context): FlutterEngine? {
        // Returning a non-null engine makes FlutterActivity use it instead of creating its own,
        // and this is also what installs the method channel.
        return initDataBeforeView()
    }

    /**
     * This is the same route that initDataBeforeView sets on engines it creates.
     */
    override fun getInitialRoute(): String? {
        return "duia_baoxian"
    }

    override fun onFlutterUiDisplayed() {
        super.onFlutterUiDisplayed()
        Log.e("BaoxianActivity", "onFlutterUiDisplayed 第一帧初始化好")
    }

    /**
     * False keeps the engine alive after this activity is destroyed, which is what lets
     * FlutterEngineCache reuse it.
     */
    override fun shouldDestroyEngineWithHost(): Boolean {
        return false
    }

    /**
     * h5js and projectType are always refreshed. The class fields change only when the new h5js is
     * not 1, so a relaunch with h5js 1 keeps the earlier classId and classListBean.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        h5js = intent.getIntExtra("h5js", 0)
        projectType = intent.getIntExtra("projectType", 1)
        Log.e("BaoXianActivity","h5js"+"zzzzh5js"+h5js.toString())

        if(h5js != 1) {
            classType = intent.getIntExtra("classType", 0)
            insureId = intent.getIntExtra("insureId", 0)
            periodId = intent.getIntExtra("periodId", 0)
            skuId = intent.getIntExtra("skuId", 0)
            classStudentId = intent.getIntExtra("classStudentId", 0)
            classId = intent.getIntExtra("classId", 0)
            claimStatus = intent.getIntExtra("claimStatus", 0)
            classListBean = intent.getParcelableExtra("classListBean")
        }
    }


    override fun onPause() {
        super.onPause()
        // onPageEnd here pairs with onPageStart in onResume, and both use the same page name.
        MobclickAgent.onPageEnd("BaoXianActivity")  //统计页面
        MobclickAgent.onPause(this)
    }

    override fun onResume() {
        // The NBS begin hook runs before super and the end hook after, so the timing covers the
        // base onResume.
        NBSAppInstrumentation.activityResumeBeginIns(BaoXianActivity::class.java.name)
        super.onResume()
        MobclickAgent.onPageStart("BaoXianActivity") //统计页面
        MobclickAgent.onResume(this)
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The key press is reported to NBS before the default handling decides the return value.
        NBSActionInstrumentation.onKeyDownAction(keyCode, BaoXianActivity::class.java.name);
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        // The begin and end hooks wrap super.onRestart, the same way as in onResume.
        NBSAppInstrumentation.activityRestartBeginIns(BaoXianActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onStart() {
        // NBS is told the activity started before super runs, and the end hook runs after it.
        NBSApplicationStateMonitor.getInstance().activityStarted(BaoXianActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        // NBS is told the activity stopped before the base onStop runs.
        NBSApplicationStateMonitor.getInstance().activityStopped(BaoXianActivity::class.java.name)
        super.onStop()
    }
}
