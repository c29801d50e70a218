/*
 * Runs the live SDK's setup in a fixed order. It stores the Application in AppContextHolder,
 * updates the download status through FileUtils, syncs time, runs the DuiaLivingChain of data
 * steps, and then starts the DWLiveEngine if it has no instance. The context holder is filled
 * first because the engine start reads its context from it. Gensee setup is separate: doGenseeInit
 * configures VodSite and GenseeConfig on demand and clears LivingCreater's isShouldGenseeInit
 * flag.
 */
package duia.living.sdk.core.helper.init;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.bokecc.sdk.mobile.live.DWLiveEngine;
import com.bokecc.sdk.mobile.live.logging.FwLog;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.TimeHelper;
import com.evdanix.tool_core.utils.FileUtils;
import com.gensee.common.GenseeConfig;
import com.gensee.taskret.OnTaskRet;
import com.gensee.vod.VodSite;

import duia.living.sdk.R;
import duia.living.sdk.core.helper.init.chain.DuiaLivingChain;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * @Description: 初始化必须的所有数据
 */
public class LivingInitializer {

    //直播间初始化
    public static void init(Application app) {
        Context context = app.getApplicationContext();
        initApplication(app);
        initFileSystem(context);
        initSystemTime();
        initNeedDatas(context);
        doCCinit();
    }

    /**
     * 直播间初始化
     */
    public static void doGenseeInit(final Application app) {
        // just evaluates initGenSee(app) at once on the calling thread. The new-thread and
        // main-thread schedulers only govern delivery of the resulting true, which onNext ignores.
        Observable
                .just(initGenSee(app))
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        com.tencent.mars.xlog.Log.printErrStackTrace("BindingClickHelper>runInMainThread", e, "UTF-8", "");
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
        // Marks Gensee setup as done once initGenSee has returned on this thread.
        LivingCreater.getInstance().isShouldGenseeInit = false;
    }

    /**
     * 初始化核心库
     */
    private static void initApplication(Application app) {
        AppContextHolder.getInstance().init(app);
    }

    /**
     * 创建文件系统
     */
    private static void initFileSystem(Context context) {
        new FileUtils().updateDownloadStatus(context, 1);
    }

    /**
     * 初始化Gensee
     */
    private static boolean initGenSee(Context context) {
        // The result callback is empty, so the VodSite init outcome is never checked and
        // initGenSee returns true either way.
        VodSite.init(context.getApplicationContext(), new OnTaskRet() {
            @Override
            public void onTaskRet(boolean b, int i, String s) {
            }
        });
        GenseeConfig.setAppName(context.getResources().getString(R.string.app_name));//设置应用名
        GenseeConfig.isDocDataPng = false; //设置文档是否支持png图片下载：false-不支持、true-支持
        com.tencent.mars.xlog.Log.e("LivingInitializer" + ">>[]>>" + "00000", "初始化" + "LivingInitializer" + ">>" + "行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
        return true;
    }

    private static void initNeedDatas(Context context) {
        // Passes null as the starting StateMessage.
        DuiaLivingChain chain = new DuiaLivingChain();
        chain.init();
        chain.proceed(null);
    }

    private static void initSystemTime() {
        TimeHelper.syncTime();
    }

    /**
     * 初始化CC
     */
    private static void doCCinit() {
        // Starts the engine only when it has no instance, so a repeated init logs instead of
        // starting it again. The database is disabled before the engine's init.
        if (DWLiveEngine.getInstance() == null) {
            DWLiveEngine.disableDatabase();
            DWLiveEngine.init(AppContextHolder.get(), true);
            FwLog.setConsoleLogLevel(4);
        } else {
            Log.e("LivingInitializer", "DWLiveEngine has init");
        }
    }

}
