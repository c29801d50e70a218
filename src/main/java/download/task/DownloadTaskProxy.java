/*
 * Drives one audio download at a time through a single shared instance. addDown first fills in a
 * missing download URL from the audio-URL service and then calls itself again. With a URL, it
 * opens a ranged request from the task's saved start offset, writes the body into the task's file,
 * and lets a DownloadObserver record progress and the final status. currentTask and
 * progressObserver are the shared state: pause and delete dispose the observer's subscription,
 * while changeStatus and clickAction act on whichever task queryDownTask returns and gate a resume
 * on the network type and on flags kept in DownloadConfig.
 */
package download.task;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.evdanix.duiadown.DuiaDownData;
import com.evdanix.duiadown.SPManager;
import com.evdanix.duiadown.model.IDuiaDownProxy;
import com.evdanix.textdown.DownTaskEntity;
import com.evdanix.textdown.dao.DownTaskEntityDao;
import com.evdanix.textdown.download.DownLoadListener.DownloadInterceptor;
import com.evdanix.textdown.download.HttpDownService;
import com.evdanix.textdown.download.courseware.RxDownManager;
import com.evdanix.textdown.exception.RetryWhenNetworkException;
import com.evdanix.textdown.utils.AppUtil;
import com.evdanix.textdown.utils.DbHelp;
import com.evdanix.tool_core.api.ReuseCoreApi;
import com.evdanix.tool_core.entity.AudioUrlInfoEntity;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.ToastUtils2;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import app.util2.NetworkUtils2;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import app.helper.StringUtils2;

import download2.DownloadConfig;

@NBSInstrumented
public class DownloadTaskProxy implements IDuiaDownProxy {
    /**
     * Created lazily by getInstance, with a second null check made while holding the class lock.
     */
    private static DownloadTaskProxy instance;
    /**
     * Holds the task most recently passed to addDown; only delete clears it, so after a pause it
     * still names the same task.
     */
    private DownTaskEntity currentTask;
    /**
     * Holds the observer of the running download; it is non-null from addDown until a pause or
     * delete, and its disposable is what stops the transfer.
     */
    private DownloadObserver progressObserver;

    public static DownloadTaskProxy getInstance() {
        if (instance == null) {
            synchronized (DownloadTaskProxy.class) {
                if (instance == null) {
                    instance = new DownloadTaskProxy();
                }
            }
        }
        return instance;
    }

    private DownloadTaskProxy() {

    }

    /**
     * Returns currentTask when it is set; otherwise it reads the database for tasks of download
     * type 30 whose status is not 400, the value DownloadObserver writes on completion, and takes
     * the first. With no match it shows an error toast and returns null, so callers must check.
     * Each call repeats the query while currentTask is null.
     */
    private DownTaskEntity queryDownTask() {
        DownTaskEntity entity = null;
        if (currentTask != null) {
            entity = currentTask;
        } else {
            List<DownTaskEntity> tasks = DbHelp.getInstance().getDaoSession().getDownTaskEntityDao().queryBuilder().where(DownTaskEntityDao.Properties.DownType.eq(30), DownTaskEntityDao.Properties.Status.notEq(400)).list();
            if (StringUtils2.isListNotEmpty(tasks)) {
                entity = tasks.get(0);
            } else {
                ToastUtils2.showErrorToast("下载失败");
            }

        }
        return entity;
    }

    @Override
    public void init() {
    }

    @Override
    public void addDown(DownTaskEntity entity) {
        currentTask = entity;
        // The download URL is kept in column2; an empty value, as left by a failed download or by
        // a click on a task with status 500, makes the method fetch the URL first.
        String url = currentTask.getColumn2();
        if (!StringUtils2.isNotEmpty(url)) {
            // The course id is narrowed to int for the URL lookup.
            ReuseCoreApi.getAudioUrl((int) currentTask.getCourseId(), new MVPModelCallbacks<AudioUrlInfoEntity>() {
                @Override
                public void onSuccess(AudioUrlInfoEntity entity) {
                    if (entity != null && StringUtils2.isNotEmpty(entity.getAudioUrl())) {
                        currentTask.setColumn2(entity.getAudioUrl());
                        Log.e("LG", "下载地址:" + entity.getAudioUrl());
                        // Calling again with the URL now set takes the download branch below; a
                        // response without a URL instead stores status 500, so the method does not
                        // loop.
                        addDown(currentTask);
                    } else {
                        currentTask.setStatus(500);
                        DuiaDownData.updateTask(currentTask);
                    }

                }

                @Override
                public void onError(Throwable e) {
                    currentTask.setStatus(500);
                    DuiaDownData.updateTask(currentTask);
                }

                @Override
                public void onException(BaseModel data) {
                    currentTask.setStatus(500);
                    DuiaDownData.updateTask(currentTask);
                }
            });

        } else {
            // A new observer is made on each call; it is both the Rx subscriber and the
            // interceptor's progress listener, so byte counts and completion land on the same task
            // object.
            progressObserver = new DownloadObserver<DownTaskEntity>(currentTask);
            DownloadInterceptor interceptor = new DownloadInterceptor(progressObserver);
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Connection attempts give up after five seconds, and failures then pass through the
            // retry policy below.
            builder.connectTimeout(5, TimeUnit.SECONDS);
            builder.addInterceptor(interceptor);
            // Retrofit needs a base URL, so one is derived from the full file URL, while the full
            // URL itself is passed to the download call.
            Retrofit retrofit = new Retrofit.Builder()
                    .client(NBSOkHttp3Instrumentation.builderInit(builder))
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .baseUrl(AppUtil.getBasUrl(currentTask.getColumn2()))
                    .build();
            HttpDownService request = retrofit.create(HttpDownService.class);
            // The Range header resumes from the saved offset: start 500 gives "bytes=500-", and
            // start 0 fetches the whole file. The request and unsubscription run on the io
            // scheduler, and retryWhen turns the error stream into a buffered Flowable for
            // RetryWhenNetworkException and then back into an Observable.
            request.download("bytes=" + currentTask.getStart() + "-", currentTask.getColumn2()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).unsubscribeOn(io.reactivex.schedulers.Schedulers.io()).retryWhen(errors -> new RetryWhenNetworkException().apply(errors.toFlowable(io.reactivex.BackpressureStrategy.BUFFER)).toObservable())
                    .map(new Function<ResponseBody, Object>() {
                        @Override
                        public Object apply(@NonNull ResponseBody responseBody) throws Exception {
                            // The write happens inside map on the io thread, between the saved
                            // start and end offsets. Only after it returns does the observer's
                            // onComplete run on the main thread, which stores the final status.
                            RxDownManager.writeCaches(responseBody, new File(currentTask.getFilePath()), currentTask.getStart(), currentTask.getEnd());
                            return currentTask;
                        }
                    }).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(progressObserver);
        }

    }

    @Override
    public void changeStatus(DownTaskEntity entity, int status) {
        // The entity argument is not used; the task comes from queryDownTask. Status 300 goes
        // through pauseDownload, so the running stream is disposed before the status is written.
        if (status == 300) {
            pauseDownload(true);
        } else {
            // Any other status is only stored; no stream is started or stopped here.
            if (queryDownTask() != null) {
                DownTaskEntity task = queryDownTask();
                task.setStatus(status);
                DuiaDownData.updateTask(task);
            }

        }

    }

    @Override
    public void clickAction(Context context, DownTaskEntity entity) {
        // Acts on the task from queryDownTask rather than on the entity passed in, and switches on
        // its stored status; any status other than these five does nothing.
        if (queryDownTask() != null) {
            DownTaskEntity task = queryDownTask();
            switch (task.getStatus()) {
                // Statuses 100 and 200 are paused, which disposes any running stream and stores
                // 300.
                case 100:
                case 200:
                    pauseDownload(true);
                    break;
                case 300:
                    // Mobile data is checked before Wi-Fi. lastProgress becomes 1 only through the
                    // enable dialog below. lastStatus becomes 1 after a continue or enable, and 2
                    // after a cancel on the continue dialog.
                    if (NetworkUtils2.isMobileConnected(AppContextHolder.getContext())) {
                        if (DownloadConfig.lastProgress == 1) {
                            // After an earlier continue, the user sees only a warning toast and
                            // the task is stored as 100 straight away.
                            if (DownloadConfig.lastStatus == 1) {
                                ToastUtils2.showToast("2G/3G/4G网络下缓存可能产生超额流量费");
                                task.setStatus(100);
                                DuiaDownData.updateTask(task);
                            } else {
                                // Otherwise the user is asked again: cancel records 2, so the
                                // dialog returns on later clicks, and continue records 1 and
                                // stores the task as 100.
                                new AlertDialog.Builder(context)
                                        .setMessage("2G/3G/4G网络下缓存可能产生超额流量费，是否继续")
                                        .setNegativeButton(
                                                "取消", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        DownloadConfig.lastStatus = 2;
                                                    }
                                                })
                                        .setPositiveButton(
                                                "继续缓存", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        DownloadConfig.lastStatus = 1;
                                                        task.setStatus(100);
                                                        DuiaDownData.updateTask(task);
                                                    }
                                                }).create().show();
                            }
                        } else {
                            // 当前手机网络，判断是否允许使用移动网络
                            new AlertDialog.Builder(context)
                                    .setMessage("使用2G/3G/4G网络缓存可能产生超额流量费，确定要开启吗？开启后，可在设置界面重新关闭。")
                                    .setNegativeButton(
                                            "取消", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {

                                                }
                                            })
                                    .setPositiveButton(
                                            "开启", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // Enabling sets both flags, so later clicks on
                                                    // mobile data take the toast-only path, and it saves
                                                    // NET_ALLOW as true. The cancel button changes
                                                    // nothing, so this dialog appears again on the next
                                                    // click.
                                                    DownloadConfig.lastStatus = 1;
                                                    DownloadConfig.lastProgress = 1;
                                                    task.setStatus(100);
                                                    DuiaDownData.updateTask(task);
                                                    SPManager.getInstance().putBooleanData(AppContextHolder.getContext(), "NET_ALLOW", true);
                                                }
                                            }).create().show();
                        }
                    } else if (NetworkUtils2.isWifiConnected(AppContextHolder.getContext())) {
                        // On Wi-Fi the task is stored as 100 without a prompt. In every branch,
                        // resuming here only writes the status; this method does not call addDown.
                        task.setStatus(100);
                        DuiaDownData.updateTask(task);
                    } else if (!NetworkUtils2.hasNetwork()) {//无网络连接提示
                        ToastUtils2.showToast("暂无网络连接！");
                    }
                    break;
                // Status 400, the value written on completion, ignores clicks.
                case 400:
                    break;
                case 500:
                    // Status 500 clears the stored URL so that the next addDown fetches a new one,
                    // then stores 100.
                    task.setColumn2("");
                    task.setStatus(100);
                    DuiaDownData.updateTask(task);
                    break;
            }
        }
    }

    @Override
    public void delete(DownTaskEntity entity) {
        // Ignores the entity argument and stops only the running download. Both fields are cleared
        // only when a subscription exists, and no database row is changed here.
        if (progressObserver != null) {//当前正在下载
            if (progressObserver.getDisposable() != null) {
                progressObserver.getDisposable().dispose();
                progressObserver = null;
                currentTask = null;
            }
        }
    }

    public void pauseDownload(boolean isPause) {
        // Disposing stops the request and the file writing. currentTask is kept, so queryDownTask
        // still returns it and a later addDown can resume from its saved start.
        if (progressObserver != null) {//当前正在下载
            if (progressObserver.getDisposable() != null) {
                progressObserver.getDisposable().dispose();
                progressObserver = null;
            }
        }
        // With isPause false, the stream is only stopped and the stored status is left as it was.
        if (isPause) {
            if (queryDownTask() != null) {
                DownTaskEntity task = queryDownTask();
                task.setStatus(300);
                DuiaDownData.updateTask(task);
            }
        }
    }

}
