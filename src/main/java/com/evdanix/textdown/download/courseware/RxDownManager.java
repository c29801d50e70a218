/*
 * Runs course-file downloads from one in-memory queue, textDownInfos, which is filled from the
 * DbDownUtil store when the singleton is built; each task's stateInte drives scheduling (0
 * waiting, 1 downloading, 2 paused, 3 stopped, 4 error). startDown() picks the next task when none
 * is running, builds a Retrofit client for it, resumes from the saved readLength, writes the bytes
 * to the task's file on an io thread and delivers to a ProgressDownSubscriber on the main thread.
 * subMap keys each live subscriber by file path so that pause, stop, error and delete can dispose
 * it. Finish, pause, error and bulk actions persist state and post ActionEventeinfo events, and
 * most of them call startDown() again to move the queue on.
 */
package com.evdanix.textdown.download.courseware;

import android.os.Handler;

import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.download.DownLoadListener.DownloadInterceptor;
import com.evdanix.textdown.download.HttpDownService;
import com.evdanix.textdown.exception.HttpTimeException;
import com.evdanix.textdown.exception.RetryWhenNetworkException;
import com.evdanix.textdown.listener.NetworkListener;
import com.evdanix.textdown.subscribers.ProgressDownSubscriber;
import com.evdanix.textdown.utils.AppUtil;
import com.evdanix.textdown.utils.DbDownUtil;
import com.evdanix.textdown.utils.DbHelp;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;
import com.tencent.mars.xlog.Log;

import app.helper.StringUtils2;

import io.reactivex.annotations.NonNull;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.AbstractDao;

import io.reactivex.android.schedulers.AndroidSchedulers;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import io.reactivex.functions.Function;

import io.reactivex.schedulers.Schedulers;

/**
 * 开始下载==>正在下载==》将要下载
 * 正在下载==》暂停下载==》将要下载
 *  正在下载==》停止下载
 *  将要下载
 *  下载完成
 */

@NBSInstrumented
public class RxDownManager {
    /*单例赋值调用*/
    private static volatile RxDownManager INSTANCE;
    /*进度条回调*/
    private HashMap<String, ProgressDownSubscriber> subMap;
    /**
     * Queue in insertion order; the first task with state 0 is the one picked next, and the file
     * path acts as each task's identity key in subMap.
     */
    private List<TextDownTaskInfo> textDownInfos;
    private TextDownTaskInfo downloadinginfo;
    /**
     * Last list read from the store by queryDowningAll; it is copied into textDownInfos rather
     * than used as the queue itself.
     */
    List<TextDownTaskInfo> downloadinginfos;
    public DownlongdingUiListerner downloadUilister;


    /**
     * Created and initialised once, when the singleton is built.
     */
    private NetworkListener networkListener;



    private DbDownUtil db;

    private RxDownManager() {
        textDownInfos=new ArrayList<TextDownTaskInfo>();
        subMap = new HashMap<>();
        db=DbDownUtil.getInstance();
        downloadinginfos=db.queryDowningAll();
        // A null or empty store result leaves the queue empty; otherwise the stored unfinished
        // tasks become the queue, so downloads survive a restart.
        if (downloadinginfos!=null&&downloadinginfos.size()>0){
            if (textDownInfos!=downloadinginfos){
                textDownInfos.clear();
                textDownInfos.addAll(downloadinginfos);
            }
        }
        //网络监听
        if (networkListener==null){
            networkListener=new NetworkListener();
            networkListener.init();
        }
    }


    /*获取单例*/
    public static RxDownManager getInstance() {
        // Double-checked locking; INSTANCE is volatile so other threads see a fully built manager.
        if (INSTANCE == null) {
            synchronized (RxDownManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new RxDownManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 防止初始化返回的是空的list
     * @param dbdowninfos
     */
    private void addListerToall(List<TextDownTaskInfo> dbdowninfos) {
        // Copies the listener of each stored task onto every queued task with the same file path,
        // so queue entries rebuilt from the store get their callbacks back.
        for (TextDownTaskInfo dbinfo:dbdowninfos){
            for (TextDownTaskInfo baseinfo:textDownInfos){
                if (baseinfo.getFilepath().equals(dbinfo.getFilepath())){
                    baseinfo.setListener(dbinfo.getListener());
                }
            }
        }
    }


    /**
     * 将任务加入manager去管理
     * @param downLoadInfo
     */
    public void setDownLoadInfo(TextDownTaskInfo downLoadInfo) {
        // No duplicate check is made; the added task starts at once only if no task is in state 1
        // and it is the first task in state 0.
        textDownInfos.add(downLoadInfo);
        startDown();
    }


    /**
     * 移除当前进度条
     * @param downLoadInfo
     */
    public void remove(TextDownTaskInfo downLoadInfo){
        // Only drops the task from the queue; its subscriber and its store record are left as they
        // are.
        textDownInfos.remove(downLoadInfo);
    }

    public void removeSome(List<TextDownTaskInfo> downLoadInfos){
        for (TextDownTaskInfo info:downLoadInfos){
            remove(info);
        }
    }

    /*移除所有下载*/
    public void removeAll(){
        textDownInfos.clear();
    }

    /**
     *完成自动删除自己
     */
    public void onTaskFinish(TextDownTaskInfo downloadinginfo){
        // Order matters: persist the finished record, delete the in-progress record, drop the task
        // from the queue and subMap, post event 0, then schedule the next task.
        Log.e("TextDown","下载课件完成--"+downloadinginfo.toString());
        //数据库保存
        TextDownBean textDownBean = new TextDownBean(downloadinginfo);
        AbstractDao textDownBeanDao = DbHelp.getInstance().getDaoSession().getTextDownBeanDao();
        // Looks up an existing record by URL and download type; if one exists, the first match is
        // marked downState 1 instead of a second row being inserted.
        List<TextDownBean> downBeenlist = textDownBeanDao.queryBuilder().where(TextDownBeanDao.Properties.DownUrl.eq(downloadinginfo.getDownUrl()), TextDownBeanDao.Properties.DownType.eq(downloadinginfo.getDownType())).list();
        //数据库保存
        if (StringUtils2.isNotEmpty(downBeenlist)){
            TextDownBean bean=downBeenlist.get(0);
            bean.setDownState(1);
            textDownBeanDao.update(bean);
        }else {
            textDownBeanDao.insert(textDownBean);
        }
        db.deleteDowninfo(downloadinginfo);
        textDownInfos.remove(downloadinginfo);
      //移除下载消息Manager管理
      subMap.remove(downloadinginfo.getFilepath());
        //发送下载完成事件
        ActionEventeinfo actionEventeinfo = new ActionEventeinfo();
        // The list is queried after the in-progress record has been deleted above.
        actionEventeinfo.setInfos(db.queryDowningbyClassIdAndDowntype(downloadinginfo.getDownType()));
        actionEventeinfo.setCurrentfinishInfo(downloadinginfo);
        //0.下载完成
        actionEventeinfo.setEventtype(0);
        EventBus.getDefault().post(actionEventeinfo);
        // The finished task has already left the queue, so this starts the next task in state 0,
        // if there is one.
        startDown();
    }

    /**
     * 错误后提示
     * @param downLoadInfo
     */
    public void onError(TextDownTaskInfo downLoadInfo){
       // A null task is ignored.
       if (downLoadInfo==null){
           return;
       }
        // State 4 is not 0, so the scheduler will not pick this task again until a start action
        // resets it to 0.
        downLoadInfo.setStateInte(4);
        if (downLoadInfo.getListener()!=null) {
            downLoadInfo.getListener().onError(new Throwable());
        }
        // Disposing the subscriber stops further progress from being saved for a failed transfer.
        if (subMap.containsKey(downLoadInfo.getFilepath())) {
            ProgressDownSubscriber subscriber = subMap.get(downLoadInfo.getFilepath());
            subscriber.getDownloaddisposeable().dispose();
            subMap.remove(downLoadInfo.getFilepath());//已经出现错误了,不能再去保存进度了
        }
        // The error state is saved before the next task is scheduled.
        db.update(downLoadInfo);
        startDown();
    }

    /**
     *
     * @param downloadinginfo 手动点击暂停,一般调用此接口
     */
    public void pause(TextDownTaskInfo downloadinginfo){
        if (downloadinginfo==null){
           return;
       }
        // State 2 keeps the task out of both the running check and the waiting pick.
        downloadinginfo.setStateInte(2);
        if (downloadinginfo.getListener()!=null) {
            downloadinginfo.getListener().onPuase();
        }
        if (subMap.containsKey(downloadinginfo.getFilepath())) {
            ProgressDownSubscriber subscriber = subMap.get(downloadinginfo.getFilepath());
            subscriber.getDownloaddisposeable().dispose();
            subMap.remove(downloadinginfo.getFilepath());
        }
        // The paused state is saved before startDown, so the next waiting task starts and the
        // event then reflects the stored lists.
        db.update(downloadinginfo);
        //暂停后,下载集合中没有其他任务需要下载
        startDown();
        //发送下载暂停事件
        ActionEventeinfo actionEventeinfo   = new ActionEventeinfo();
        actionEventeinfo.setInfos(db.queryDowningbyClassIdAndDowntype(downloadinginfo.getDownType()));
        //2.暂停下载
        actionEventeinfo.setEventtype(2);
        EventBus.getDefault().post(actionEventeinfo);
    }

    public void pauseAll(){
        // Each pause schedules the next task, which can start a later one that the loop then
        // pauses too; for a queue [A:1, B:0], pausing A starts B, then B is paused and nothing
        // runs. One event 2 is posted per task.
        for (TextDownTaskInfo info : textDownInfos) {
            pause(info);
        }
        subMap.clear();
    }



    /**
     * 开始任务调度
     */
    public void startDown(){
    // The overloads resolve by argument type: this one takes no argument and considers every
    // download type.
    boolean haveDowding=isHaveDowding();
        if (haveDowding){
            //有其他任务正在下载中
            return;
        }
        //寻找接下来要下载的任务
        TextDownTaskInfo downLoadInfo=getShouldDowningInfo();
        // When no task is waiting this passes null, and the overload below returns at once.
        startDown(downLoadInfo);
    }


    /**
     * 是否有任务正在下载
     * @return
     */
    /** Number of tasks in the download queue. */
    public int getOnTaskNum() {
        // Counts queued tasks in every state, not only the running one.
        return textDownInfos.size();
    }

    /**
     * Side effect: the first running task found has its subscriber disposed and is restarted from
     * its saved readLength, so calling startDown() while a download runs restarts that transfer
     * rather than leaving it alone.
     */
    public boolean isHaveDowding(){
        for (TextDownTaskInfo info : textDownInfos){
            if (info.getStateInte()==1){
                //停止观察
                ProgressDownSubscriber subscriber = subMap.get(info.getFilepath());
                if (subscriber != null) {
                    subscriber.getDownloaddisposeable().dispose();
                }
                startDown(info);
                return true;
            }
        }
        return false;
    }


    /**
     * @param downLoadInfo 启动或者重启某个下载
     */
    public void startDown(final TextDownTaskInfo downLoadInfo) {

        // Null means nothing to start.
        if (downLoadInfo == null) {
            return;
        }

        // A new subscriber is made on each start; HashMap.put replaces any earlier entry for the
        // same file path.
        ProgressDownSubscriber subscriber = new ProgressDownSubscriber(downLoadInfo);
        subMap.put(downLoadInfo.getFilepath(), subscriber);
        // A separate OkHttp client and Retrofit instance are built per task so that each one
        // carries an interceptor tied to its own subscriber; connecting times out after 5 seconds.
        DownloadInterceptor interceptor = new DownloadInterceptor(subscriber);
        OkHttpClient.Builder builder=new OkHttpClient.Builder();
        builder.connectTimeout(5, TimeUnit.SECONDS);
        builder.addInterceptor(interceptor);
        Retrofit retrofit = new Retrofit.Builder().client(NBSOkHttp3Instrumentation.builderInit(builder))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(AppUtil.getBasUrl(downLoadInfo.getDownUrl()))
                .build();
        // The base URL is derived from the download URL only to satisfy Retrofit, since @Url
        // passes the full URL on the call.
        HttpDownService service=retrofit.create(HttpDownService.class);
        // State 1 is set before the request, so any running check made from now on already sees
        // this task as active.
        downLoadInfo.setStateInte(1);
        // Resume header: with readLength 1048576 it sends "bytes=1048576-", asking for every byte
        // from that offset to the end.
        service.download("bytes=" + downLoadInfo.getReadLength()+"-", downLoadInfo.getDownUrl())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io()).retryWhen(errors -> new RetryWhenNetworkException().apply(errors.toFlowable(io.reactivex.BackpressureStrategy.BUFFER)).toObservable())
                .map(new Function<ResponseBody, Object>() {
                    @Override
                    public Object apply(@NonNull ResponseBody responseBody) throws Exception {
                        // The file is written inside map on the io scheduler; the task itself is
                        // what the subscriber receives on the main thread.
                        writeCaches(responseBody, new File(downLoadInfo.getFilepath()), downLoadInfo);
                        return downLoadInfo;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    /**
     * 写入文件
     */
   public  void writeCaches(ResponseBody responseBody ,File file,TextDownTaskInfo info) {
        // Takes the resume offset and the known total from the task.
        writeCaches(responseBody,file,info.getReadLength(),info.getCountLength());
    }

    /**
     * 写入文件
     */
    public static   void writeCaches(ResponseBody responseBody, File file , long readLength , long countLength) {
        // Writes the body into the file from readLength onward, through a memory-mapped region
        // when the body length is known and plain writes after a seek when it is not.
        InputStream inputStream = null;
        RandomAccessFile randomAccessFile=null;
        MappedByteBuffer buffer=null;
        FileChannel channelOut = null;
        try {
            if (!file.getParentFile().exists()) {
                Log.e("TextDown","writeCaches文件夹不存在000000");
                file.getParentFile().mkdirs();
                Log.e("TextDown","writeCaches文件夹不存在111111");
            }
            Log.e("TextDown","writeCaches2222222");
            if (!file.exists()) {
                Log.e("TextDown","writeCaches文件不存在333333");
                file.getParentFile().mkdirs();
                Log.e("TextDown","writeCaches文件不存在444444");
                file.createNewFile();
            }
            Log.e("TextDown","writeCaches文件444444");
            //需要内存映射的总大小
            //注意计算加上之前的readLength的值
            long ccc=0L == countLength ? responseBody.contentLength() : responseBody.contentLength() + readLength;

            inputStream = responseBody.byteStream();
            // "rwd" mode writes file content through to storage synchronously.
            randomAccessFile=new RandomAccessFile(file,"rwd");
            channelOut=randomAccessFile.getChannel();
            // OkHttp reports -1 when the length is unknown; mapping a region past the end of the
            // file grows the file to fit.
            if (responseBody.contentLength() >= 0) {
                buffer=channelOut.map(FileChannel.MapMode.READ_WRITE,readLength, ccc-readLength);
            } else {
                randomAccessFile.seek(readLength);
            }
            // Reads in 4 KB chunks; the buffer position advances with each put, so chunks land one
            // after another from readLength.
            byte[] bytes = new byte[1024*4];//这个是缓冲区，即一次读取多少个字节
            int num = -1;//读取的字节数（准确说来是长度）
            while ((num = inputStream.read(bytes)) != -1) {//根据num != -1来判断是否还有内容需要读取
               //*3.对MappedByteBuffer进行写入：*
                if (buffer != null) {
                    buffer.put(bytes,0,num);
                } else {
                    randomAccessFile.write(bytes,0,num);
                }
            }
        } catch (IOException e) {
            Log.e("TextDown","下载课件文件写入失败----"+e.getMessage());
            // Read or write failures are rethrown as HttpTimeException, which leaves the map step
            // and reaches the subscriber as an error.
            throw new HttpTimeException(e.getMessage());
        } finally {
            // The stream, channel and file are closed in that order whether or not the write
            // succeeded; a close failure is rethrown the same way.
            try {
                if (inputStream!=null){
                    inputStream.close();
                }if (channelOut!=null){
                    channelOut.close();
                }if (randomAccessFile!=null){
                    randomAccessFile.close();
                }
            } catch (IOException e) {
                Log.e("TextDown","下载课件文件写入失败--"+e.getMessage());
                throw new HttpTimeException(e.getMessage());
            }

        }
    }


    /**
     * 释放当前所有下载资源,回调
     */
    public void stopAllDown(){
        // Every task becomes stopped and is saved; no next task is scheduled, so the queue stays
        // idle afterwards.
        for (TextDownTaskInfo textDownTaskInfo : textDownInfos) {
        stopDown(textDownTaskInfo);
        }
        subMap.clear();
    }

    public TextDownTaskInfo getShouldDowningInfo() {
        // Returns the first task in state 0 in queue order, or null when there is none.
        Iterator<TextDownTaskInfo> iterator = textDownInfos.iterator();
        while (iterator.hasNext()){
            TextDownTaskInfo type= iterator.next();
            if ( type.getStateInte()==0){
                return  type;
            }
        }
        return  null;
    }

    /* 课件手动停止下载一般调用此接口 */
    public void stopDown(TextDownTaskInfo downLoadInfo) {
        if (downLoadInfo == null)
            return;
        // State 3 keeps the task out of scheduling until a start action resets it to 0.
        downLoadInfo.setStateInte(3);
        if (downLoadInfo.getListener() != null) {
            downLoadInfo.getListener().onStop();
        }
        if (subMap.containsKey(downLoadInfo.getFilepath())) {
            ProgressDownSubscriber subscriber = subMap.get(downLoadInfo.getFilepath());
            subscriber.getDownloaddisposeable().dispose();
            subMap.remove(downLoadInfo.getFilepath());
        }
        // Nothing is scheduled after a manual stop.
        db.save(downLoadInfo);
    }


    /**
     * 检测是否需要保存的
     * @param downLoadInfo
     * @return
     */
    public boolean isNeedSave(TextDownTaskInfo downLoadInfo){
        if (downLoadInfo==null){
            return false;
        }

        // True when the store holds no in-progress record for this class, course and download
        // type, whether the query gives null or an empty list.
        return db.queryDowningbyCourseIdandClassId(downLoadInfo.getClassId(), downLoadInfo.getCourseId(), downLoadInfo.getDownType()) == null
                || db.queryDowningbyCourseIdandClassId(downLoadInfo.getClassId(), downLoadInfo.getCourseId(), downLoadInfo.getDownType()).size() <= 0;
    }


    /**
     * 取消当前所有观察者,从数据库刷新下载集合后重新开始调度
     */
    public void updateDowningInfowithbefore() {
        // Every live transfer is cancelled first, so none keeps writing while the queue is
        // replaced.
        if (subMap.size() != 0) {
            Set<String> keySets = subMap.keySet();
            Iterator<String> iterator = keySets.iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                ProgressDownSubscriber subscriber = subMap.get(key);
                subscriber.getDownloaddisposeable().dispose();
            }
            subMap.clear();
        }
        downloadinginfos=db.queryDowningAll();
        // If the store is empty, the old queue is kept as it is; otherwise the tasks come back
        // with their stored states, and a task stored in state 1 gets restarted by the running
        // check in startDown.
        if (downloadinginfos!=null&&downloadinginfos.size()>0){
            if (textDownInfos!=downloadinginfos){
                textDownInfos.clear();
                textDownInfos.addAll(downloadinginfos);
            }
        }
        startDown();
    }
    /* ====================================================================下载
    课件界面后台下载需要的接口============================================================================= */

    /**
     * =====================================开始下载普通点批量下载
     *
     * @param type
     */
    public void clickStartALL(int type) {
    // Every task of this type that is not running is reset to 0, paused, stopped and failed ones
    // alike, and saved.
    for (TextDownTaskInfo info:textDownInfos){
        if (info.getStateInte()==1){
            continue;
        }
        if (info.getDownType()==type){
            info.setStateInte(0);
            db.update(info);
        }
    }
    //开始下载当前有效类型数据
    startDown(type);

    ActionEventeinfo actionEventeinfo   = new ActionEventeinfo();
    // The event carries the live queue list itself, with tasks of all types.
    actionEventeinfo.setInfos(textDownInfos);
    //4.开始下载全部
    actionEventeinfo.setEventtype(4);
    EventBus.getDefault().post(actionEventeinfo);

    }

    public void startDown(int type) {
        // Only a running task of the same type blocks this, so tasks of two different types can
        // download at the same time.
        if (isHaveDowding(type)){
            //有其他任务正在下载中
            return;
        }
        TextDownTaskInfo downLoadInfo=getShouldDowningInfo(type);
        startDown(downLoadInfo);
    }

    /**
     * 是否有任务正在下载
     * @return
     */
    public boolean isHaveDowding(int type){
        for (TextDownTaskInfo info : textDownInfos){
            if (info.getStateInte()==1&&info.getDownType()==type){
                //停止观察
                ProgressDownSubscriber subscriber = subMap.get(info.getFilepath());
                if (subscriber != null) {
                    subscriber.getDownloaddisposeable().dispose();
                }
                startDown(info);
                return true;
            }
        }
        return false;
    }


    /**
     * Like the untyped pick, but only tasks of the given type qualify.
     */
    public TextDownTaskInfo getShouldDowningInfo(int type) {
        Iterator<TextDownTaskInfo> iterator = textDownInfos.iterator();
        while (iterator.hasNext()){
            TextDownTaskInfo type2= iterator.next();
            if ( type2.getStateInte()==0&&type2.getDownType()==type){
                return  type2;
            }
        }
        return  null;
    }

    /**
     * ======================================暂停下载普通点批量下载
     *
     * @param type
     */
    public void clickPauseALL(int type) {
        // Only running tasks of this type are paused; its waiting tasks stay in state 0, and
        // nothing is scheduled afterwards.
        for (TextDownTaskInfo info : textDownInfos) {
            if (info.getStateInte() == 1) {
                //考虑到可能出现大量课件进入调度消息
                if (info.getDownType()==type){
                ProgressDownSubscriber subscriber = subMap.get(info.getFilepath());
                if (subscriber!=null){
                     subscriber.getDownloaddisposeable().dispose();
                     subMap.remove(info.getFilepath());
                  }
                //保存下载道数据库
                info.setStateInte(2);
                db.update(info);
                 }
            }
        }
        //发送下载暂停事件
        ActionEventeinfo actionEventeinfo   = new ActionEventeinfo();
        actionEventeinfo.setInfos(textDownInfos);
        //5.暂停下载全部
        actionEventeinfo.setEventtype(5);
        EventBus.getDefault().post(actionEventeinfo);


    }

    /**
     * 获取该类型下数据库正在下载的集合(数据库集合)==>所有页面批量下载
     *
     * @param type
     */
    public List<TextDownTaskInfo> getCourseWareDownInfos(int type) {
      // The stored list is returned at once; the start event follows 500 ms later on a Handler
      // bound to the calling thread's Looper.
      final List<TextDownTaskInfo>   infos = db.queryDowningbyClassIdAndDowntype(type);
        //延迟发送新的开始
        Handler handler=new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //通知开始该类型的下载
                EventStartinfo eventStartinfo = new EventStartinfo();
                eventStartinfo.setDowntype(type);
                EventBus.getDefault().post(eventStartinfo);
            }
        },500);
        return infos;
    }

    public DownlongdingUiListerner getDownloadUilister() {
        return downloadUilister;
    }

    public void setDownloadUilisterner(DownlongdingUiListerner downloadUilister) {
        this.downloadUilister = downloadUilister;
    }

    /**
     * 开始单个下载正在下载
     *
     */
    public void onClickStart(TextDownTaskInfo downloadinginfo){
        // If any task is running, the clicked task is only set to 0 to wait its turn, and event 1
        // is posted once for each running task found.
        boolean hasDowning=false;
        for (TextDownTaskInfo info:textDownInfos){
            if (info.getStateInte()==1){
                hasDowning=true;
                downloadinginfo.setStateInte(0);
                db.update(downloadinginfo);
                ActionEventeinfo actionEventeinfo   = new ActionEventeinfo();
                actionEventeinfo.setInfos(db.queryDowningbyClassIdAndDowntype(downloadinginfo.getDownType()));
                //1.开始下载
                actionEventeinfo.setEventtype(1);
                EventBus.getDefault().post(actionEventeinfo);
            }
        }
        if (!hasDowning){
            downloadinginfo.setStateInte(0);
            db.update(downloadinginfo);
            ActionEventeinfo actionEventeinfo   = new ActionEventeinfo();
            actionEventeinfo.setInfos(db.queryDowningbyClassIdAndDowntype(downloadinginfo.getDownType()));
            //1.开始下载
            actionEventeinfo.setEventtype(1);
            EventBus.getDefault().post(actionEventeinfo);
            // With nothing running, the clicked task starts directly, even if other tasks are
            // waiting ahead of it in the queue.
            startDown(downloadinginfo);
        }

    }

    /**
     * 监听——正在下载
     */
    public interface DownlongdingUiListerner{

        void onClickStart(List<TextDownTaskInfo> infos);
        void onClickPause(List<TextDownTaskInfo> infos);
        void onclickDelete(List<TextDownTaskInfo> infos);

        /**
         * 结束时候需要的刷新
         * @param infos 当前下载标签下的列表--全部消息
         * @param currentfinishInfo  负责当前完成下载的消息
         */
        void onFinishLoad(List<TextDownTaskInfo> infos, TextDownTaskInfo currentfinishInfo);
        //开始下载全部
        void onclickStartALL(List<TextDownTaskInfo> infos);
        //暂停下载全部
        void onclickPauseAll(List<TextDownTaskInfo> infos);

    }


    /**
     * 暂停下载
     */
    public void pause(){
        // Works on the downloadinginfo field and returns when it is null; unlike pause(info) it
        // posts no event and does not schedule a next task.
        if (downloadinginfo==null){
            return;
        }
        downloadinginfo.setStateInte(2);
        downloadinginfo.getListener().onPuase();
        if (subMap.containsKey(downloadinginfo.getFilepath())) {
            ProgressDownSubscriber subscriber = subMap.get(downloadinginfo.getFilepath());
            subscriber.getDownloaddisposeable().dispose();
            subMap.remove(downloadinginfo.getFilepath());
        }
        db.update(downloadinginfo);

    }

    /**
     * 开始下载全部
     */
    public void clickStartALL() {
        // Every task that is not running is reset to 0 whatever its type; startDown() then either
        // restarts the running task or starts the first waiting one.
        for (TextDownTaskInfo info:textDownInfos){
            if (info.getStateInte()==1){
                continue;
            }
            info.setStateInte(0);
            db.update(info);
        }
        startDown();

        ActionEventeinfo actionEventeinfo   = new ActionEventeinfo();
        actionEventeinfo.setInfos(textDownInfos);
        //4.开始下载全部
        actionEventeinfo.setEventtype(4);
        EventBus.getDefault().post(actionEventeinfo);
    }

    /**
     * Unlike the typed version, every task is set to 2, waiting ones included, after the
     * subscribers of running tasks are disposed.
     */
    public void clickPauseALL() {
        for (TextDownTaskInfo info : textDownInfos) {
            if (info.getStateInte() == 1) {
                //考虑到可能出现大量课件进入调度消息
                ProgressDownSubscriber subscriber = subMap.get(info.getFilepath());
                if (subscriber!=null){
                    subscriber.getDownloaddisposeable().dispose();
                    subMap.remove(info.getFilepath());
                }
            }
            //保存下载道数据库
            info.setStateInte(2);
            db.update(info);
        }
        //发送下载暂停事件
        ActionEventeinfo actionEventeinfo   = new ActionEventeinfo();
        actionEventeinfo.setInfos(textDownInfos);
        //5.暂停下载全部
        actionEventeinfo.setEventtype(5);
        EventBus.getDefault().post(actionEventeinfo);
    }

    /**
     * Each listed task leaves the queue and the store, and a running one has its transfer
     * disposed; a null or empty list skips this but still posts event 3 with that same list.
     */
    public void onClickDelete(List<TextDownTaskInfo> downLoadInfos) {
        if (downLoadInfos != null && downLoadInfos.size() > 0) {
            for (TextDownTaskInfo downLoadInfo : downLoadInfos) {
                ///移除下载消息
                textDownInfos.remove(downLoadInfo);
                //删除可能存在正在下载的东西,这样子就不需要了
                if (downLoadInfo.getStateInte()==1){
                    ProgressDownSubscriber subscriber = subMap.get(downLoadInfo.getFilepath());
                    if (subscriber != null) {
                        subscriber.getDownloaddisposeable().dispose();
                    }
                }
                db.deleteDowninfo(downLoadInfo);
            }
        }
        // The next task is scheduled only when tasks remain.
        if (textDownInfos.size() > 0) {
            startDown();
        }
        ActionEventeinfo actionEventeinfo   = new ActionEventeinfo();
        actionEventeinfo.setInfos(downLoadInfos);
        //3.删除下载
        actionEventeinfo.setEventtype(3);
        EventBus.getDefault().post(actionEventeinfo);

    }

    /**
     * 清除所有任务的监听后重新调度
     */
    public void removeAllListerner() {
// After the listeners are cleared, startDown() restarts a running transfer or starts the first
// waiting task.
for (TextDownTaskInfo info:textDownInfos){
    info.setListener(null);
}
        startDown();
    }
}
