package com.evdanix.down.down;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lanlevio.base.pojo.entity.business.video.Course;
import com.lanlevio.base.pojo.entity.business.video.CourseChapter;
import com.lanlevio.base.pojo.entity.business.video.Lecture;
import app.db.DbManagerProvider;
import com.evdanix.down.utils.UrlConverter;
import com.evdanix.down.down.ui.VideoCachaingActivity;
import com.evdanix.down.down.ui.VideoCachaingActivity_;
import com.evdanix.down.utils.FileNameUtil;
import com.evdanix.down.utils.FileUtils;
import com.evdanix.down.utils.NetAllowState;
import com.evdanix.down.utils.NetworkUtil;
import com.evdanix.down.utils.TimeFormatter;
import com.evdanix.down.utils.ToastUtils;
import com.evdanix.down.leDB.LeDownloadDao;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.db.converter.ColumnConverter;
import com.lidroid.xutils.db.converter.ColumnConverterFactory;
import com.lidroid.xutils.db.sqlite.ColumnDbType;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownVideoManager {

    /**
     * 视频下载开始
     */
    public static final int DOWN_START = 0;

    /**
     * 视频下载暂停
     */
    public static final int DOWN_STOP = 1;

    /**
     * 视频等待下载
     */
    public static final int DOWN_WAIT = 2;

    /**
     * 视频下载完成
     */
    public static final int DOWN_FINISH = 3;

    /**
     * 视频下载失败
     */
    public static final int DOWN_ERROR = 4;

    Context mContext;

    /**
     * Thread-pool size handed to each HttpUtils that startDownload creates; a new HttpUtils is
     * built per start, so this caps each instance, while the START check in startDownload keeps a
     * second task from being launched.
     */
    private int maxDownloadThread = 1;

    /**
     * Set by startDownload and again by ManagerCallBack.onStart; nothing in this class clears it,
     * so after a task finishes it still points at that task.
     */
    private DownloadInfo downingInfo; //正在下载的下载信息

    private List<DownloadInfo> downloadInfoList;

    private List<DownloadInfo> downloadFinishList;

    private LeDownloadDao leDownloadDao;

    /**
     * Mirrors downloadInfoList keyed by lecture id; adds and removes on the list are paired with
     * one here, and finishDownToUpdateList only moves a task whose key is present.
     */
    private Map<Integer, DownloadInfo> downloadingMap;

    /**
     * Finished tasks keyed by lecture id, kept alongside downloadFinishList; the constructor fills
     * it only with entries whose file exists.
     */
    private Map<Integer, DownloadInfo> downFinishMap;

    /**
     * Optional listener; when it is null, only the adapter refresh in updateUI reports changes.
     */
    DownVideoFinishListener mDownFinishListener;

    /**
     * Opened on the cet-setting file in multi-process mode; its saveInSDCard flag picks the
     * storage root in addDownload, isRoomAvaliable and onFailure.
     */
    private  SharedPreferences sharedPreferences;
    private boolean hasDismissed = false;

    public DownVideoManager(Context context) {
        // Registered before the first query so that any HttpHandler.State field on loaded entities
        // converts through HttpHandlerStateConverter.
        ColumnConverterFactory.registerColumnConverter(HttpHandler.State.class,
                new HttpHandlerStateConverter());
        mContext = context;
        leDownloadDao=new LeDownloadDao(mContext);
        downloadingMap = new HashMap<>();
        downFinishMap = new HashMap<>();
        try {//找出正在下载或等待下载的，非下载完成的任务，用于初始化
            // Loads every row not in DOWN_FINISH, whatever state it was saved in, and indexes each
            // by lecture id.
            downloadInfoList = DbManagerProvider.getDbUtils().findAll(
                            Selector.from(DownloadInfo.class).where(
                                    "downstate", "!=",
                                    DOWN_FINISH
                            ));
            if (downloadInfoList!=null){
                for (DownloadInfo info:downloadInfoList){
                    downloadingMap.put(info.getLectureId(),info);
                }
            }
            // Finished rows are loaded separately so that each can be checked for its file before
            // it reaches downFinishMap.
            downloadFinishList = DbManagerProvider.getDbUtils().findAll(
                            Selector.from(DownloadInfo.class).where(
                                    "downstate", "=",
                                    DOWN_FINISH));
            if (downloadFinishList!=null) {
                List<DownloadInfo> removeList = new ArrayList<>();
                for (DownloadInfo info : downloadFinishList) {
                    // A finished row whose file is gone is dropped from the in-memory finished
                    // list only; its database row stays, and getFinishListByCourseId and
                    // getDownFinishMapIn filter such rows again on each call.
                    if (!FileUtils.isFileExist(info.getPlayUrl())){
                        SharedPreferences pref = mContext.getSharedPreferences("APP_VERSION",Context.MODE_PRIVATE);
                        // The downfiledismissed flag in the APP_VERSION preferences limits the
                        // missing-file analytics event to its first report; once set, no later
                        // missing file sends it. Build.VERSION.SDK is a string parsed with
                        // Integer.valueOf; at level 19 and above only paths containing files
                        // count, below 19 any missing file does.
                        if( !pref.getBoolean("downfiledismissed", false) && Build.VERSION.SDK!=null ){
                            if ( Integer.valueOf(Build.VERSION.SDK).intValue() >= 19  ){
                                if (info.getPlayUrl().contains("files")){
                                    pref.edit().putBoolean("downfiledismissed", true).commit();
                                    MobclickAgent.onEvent(mContext,"video_native_dismiss","视频本地文件消失" + info.getPlayUrl() + "--SDK--" + Build.VERSION.SDK + "--appversion--"+NetworkUtil.getAppVersion(context));
                                }
                            }else {
                                pref.edit().putBoolean("downfiledismissed", true).commit();
                                MobclickAgent.onEvent(mContext,"video_native_dismiss","视频本地文件消失" + info.getPlayUrl() + "--SDK--" + Build.VERSION.SDK + "--appversion--" + NetworkUtil.getAppVersion(context));
                            }
                        }

                        removeList.add(info);
                    }else {
                        downFinishMap.put(info.getLectureId(),info);
                    }
                }
                // Removal happens after the loop because removing inside the for-each would throw
                // ConcurrentModificationException.
                downloadFinishList.removeAll(removeList);
                removeList.clear();
            }

        } catch (DbException e) {
            LogUtils.e(e.getMessage(), e);
        }
        // Null query results, or a DbException part-way through, leave empty lists so later calls
        // can iterate without null checks; the maps keep whatever was put before the exception.
        if (downloadInfoList==null){
            downloadInfoList= new ArrayList<>();
        }
        if (downloadFinishList==null){
            downloadFinishList=new ArrayList<>();
        }
        sharedPreferences = mContext.getSharedPreferences("cet-setting", Context.MODE_MULTI_PROCESS);
    }

    public DownloadInfo getDowningInfo() {
        return downingInfo;
    }

    public void setDowningInfo(DownloadInfo downingInfo) {
        this.downingInfo = downingInfo;
    }

    /**
     * Returns the live list, not a copy; callers that change it bypass downloadingMap and the
     * database.
     */
    public List<DownloadInfo> getDownloadingList() {
        return downloadInfoList;
    }

    /**
     * Builds a fresh list with unfinished tasks first, then finished ones; changing it leaves the
     * manager's lists untouched.
     */
    public List<DownloadInfo> getDownTotalList(){
        List<DownloadInfo> infoList=new ArrayList<>();
        infoList.addAll(downloadInfoList);
        infoList.addAll(downloadFinishList);
        return infoList;
    }

    /**
     * For a lecture id present in both maps the finished entry wins, because downFinishMap is put
     * last.
     */
    public Map<Integer,DownloadInfo> getDownTotalMap(){
        Map<Integer,DownloadInfo> infoMap=new HashMap<>();
        infoMap.putAll(downloadingMap);
        infoMap.putAll(downFinishMap);
        return infoMap;
    }

    /**
     * Returns the live map that the delete and finish methods change.
     */
    public Map<Integer,DownloadInfo> getDownFinishMapInfo(){
        return downFinishMap;
    }

    /**
     * Reads finished rows from the database on each call rather than from downFinishMap and keeps
     * only those whose file exists; any exception is swallowed and the map built so far is
     * returned, empty if the query itself failed.
     */
    public Map<Integer,DownloadInfo> getDownFinishMapIn(){
        Map<Integer,DownloadInfo> infoMap=new HashMap<>();
        try {
            List<DownloadInfo> dbFinishList = DbManagerProvider.getDbUtils().findAll(
                            Selector.from(DownloadInfo.class).where(
                                    "downstate", "=",
                                    DOWN_FINISH));
            if (dbFinishList==null||dbFinishList.size()==0){
                return infoMap;
            }
            for (DownloadInfo info:dbFinishList){
                if (FileUtils.isFileExist(info.getPlayUrl())){
                    infoMap.put(info.getLectureId(),info);
                }
            }
        }catch (Exception e){}
        return infoMap;
    }

    public List<DownloadInfo> getDownFinishList(){
        return downloadFinishList;
    }

    /**
     * Queries one course's finished rows and drops those whose file is missing from the returned
     * list only; rows are not touched. A null or empty query result is returned as it is, and on
     * an exception whatever the list held at that point.
     */
    public List<DownloadInfo> getFinishListByCourseId(int courseId) {
        List<DownloadInfo> downloadingList = new ArrayList<>();
        List<DownloadInfo> deleteList = new ArrayList<>();
        try {
            downloadingList = DbManagerProvider.getDbUtils().findAll(
                            Selector.from(DownloadInfo.class).where("courseId", "=", courseId).and("downState","=",DOWN_FINISH));
            if (downloadingList==null||downloadingList.size()==0){
                return downloadingList;
            }
            for (DownloadInfo downloadInfo:downloadingList){
                if (!FileUtils.isFileExist(downloadInfo.getPlayUrl())){
                    deleteList.add(downloadInfo);
                }
            }
            downloadingList.removeAll(deleteList);
        }catch (Exception e){}
        return downloadingList;
    }

    /**
     * Keeps the course's finished rows of one chapter whose file exists, then orders them by
     * ascending lecture id with repeated adjacent swaps. For lecture ids 5, 2, 9 an inner pass
     * compares 9 with 2 (kept) and then 2 with 5 (swapped), giving 2, 5, 9.
     */
    public List<DownloadInfo> getFinishListByChapterId(int chapterId,int courseId) {
        List<DownloadInfo> downloadingList = new ArrayList<>();
        try {
            List<DownloadInfo> downInfo= DbManagerProvider.getDbUtils().findAll(
                            Selector.from(DownloadInfo.class).where("courseId", "=", courseId).and("downState","=",DOWN_FINISH));
            for (DownloadInfo info:downInfo){
                if (info.getChapterId() == chapterId&&info.getCourseId()==courseId&&FileUtils.isFileExist(info.getPlayUrl())){
                    downloadingList.add(info);
                }
            }
            for (int i=1;i<= downloadingList.size();i++){
                for (int j= downloadingList.size()-1;j>=1;j--){
                    if (downloadingList.get(j).getLectureId()<downloadingList.get(j-1).getLectureId()){
                        DownloadInfo infodo= downloadingList.get(j);
                        downloadingList.set(j,downloadingList.get(j-1));
                        downloadingList.set(j-1,infodo);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return downloadingList;
    }


    /**
     * 添加下载任务
     *
     * @param lectureInfo 视频讲义信息
     */
    public boolean addDownload(Lecture lectureInfo) {
        // The chapter row supplies the course id and, through the course row, the cover URL; if a
        // lookup finds nothing or throws, the task is still saved without those fields.
        DownloadInfo downloadInfo = new DownloadInfo();
        downloadInfo.setLectureId(lectureInfo.getId());
        downloadInfo.setChapterId(lectureInfo.getChapterId());
        try {
            CourseChapter chapterInfo = DbManagerProvider.getDbUtils().findById(CourseChapter.class, lectureInfo.getChapterId());
            if (chapterInfo!=null){
                downloadInfo.setClassId(chapterInfo.getCourseId());

                Course vipClassInfo =DbManagerProvider.getDbUtils().findById(Course.class, chapterInfo.getCourseId());
                if (vipClassInfo != null ){
                    downloadInfo.setPictureUrl(vipClassInfo.getCoverUrl());
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        downloadInfo.setDownloadUrl(lectureInfo.getVideoUrl());
        downloadInfo.setTitle(lectureInfo.getLectureName());




        // The save path is the chosen root joined directly to the literal duiavideo and the file
        // name taken from the URL; with saveInSDCard on but no card available it falls back to the
        // local root, the same choice isRoomAvaliable makes for its free-space check.
        String fileName= FileNameUtil.getFileName(lectureInfo.getVideoUrl());
        downloadInfo.setFileName(fileName);
        String filePath="";
        if (sharedPreferences.getBoolean("saveInSDCard", false)) {
            // 到sdcard
            if( FileUtils.sdCardAvailable ){
                filePath = FileUtils.sdCardPath + "duiavideo"+ fileName;
            }else {
                filePath = FileUtils.localPath + "duiavideo"+ fileName;
            }
        }else {
            // 保存到手机里面

            filePath = FileUtils.localPath + "duiavideo" + fileName;
        }

        LogUtils.e("videodown---filepath-->>"+filePath);

        downloadInfo.setFileSavePath(filePath);
        downloadInfo.setState( DOWN_WAIT);
        // playUrl holds the same local path as the save path; the file-existence checks and
        // deletes elsewhere in this class go through playUrl.
        downloadInfo.setPlayUrl(filePath);
        downloadInfo.setToBeDown(true);
        try {
            // The task joins the list and map only after the row is saved, so a DbException leaves
            // memory unchanged and makes the method return false.
            DbManagerProvider.getDbUtils().saveOrUpdate(downloadInfo);
            downloadInfoList.add(downloadInfo);
            downloadingMap.put(lectureInfo.getId(),downloadInfo);
            LogUtils.e("downloadinfo---toString--->>"+downloadInfo.toString());
            for (DownloadInfo info : downloadInfoList) {
                if (info.getState() == DOWN_START
                        || info.getState() == DOWN_FINISH) {
                    return  true;
                }
            }
            // Otherwise the earliest waiting task in list order is started, which may be an older
            // one rather than the task just added.
            for (DownloadInfo info : downloadInfoList) {
                if (info.getState() == DOWN_WAIT) {
                    startDownload(info.getId(), null);
                    return true;
                }
            }
            startDownload(downloadInfo.getId(), null);

            return true;
        } catch (DbException e) {
            LogUtils.e("save--downloadinfo--failure++" + e);
        }
        return false;
    }


    /**
     * 开始下载
     */
    public void startDownload(int id, VideoCachaingActivity.DownManagerCallBack downManagerCallBack) {
        // Looks the task up by database id in the unfinished list only.
        DownloadInfo downloadInfo = null;
        for (DownloadInfo info : downloadInfoList) {
            if (info.getId() == id) {
                downloadInfo = info;
                break;
            }
        }
        // isRoomAvaliable already stops all downloads when space is short; this branch
        // additionally marks the requested task stopped and shows a toast.
        if (isRoomAvaliable()) {
            NetAllowState.downloadAllowed = true;
        }else {
            // 容量不足
            downloadInfo.setState( DOWN_STOP);
            ToastUtils.show(mContext, "内存不足", Toast.LENGTH_SHORT);
            stopAllDownload();
            return;
        }
        // The task is set to waiting before the check below, so if another task is in START it
        // stays queued in DOWN_WAIT and only the adapter is refreshed.
        downloadInfo.setState(DOWN_WAIT);
        for (DownloadInfo info : downloadInfoList) {
            if (info.getState() == DOWN_START&&(info.getId()!=id)) {
                updateUI();
                return;
            }
        }
        HttpUtils httpUtils = new HttpUtils();
        // Building the transfer under the manager lock keeps it from interleaving with
        // stopDownload's cancel-and-clear of a handler, which takes the same lock.
        synchronized (this) {
            httpUtils.configRequestThreadPoolSize(maxDownloadThread);
            // An existing callback is reused across restarts, in which case the
            // downManagerCallBack argument is ignored; a new one wraps it only on the first start.
            ManagerCallBack callBack = downloadInfo.getCallback();
            if (callBack == null) {
                callBack = new ManagerCallBack(downloadInfo, downManagerCallBack);
            }
            HttpHandler<File> handler = downloadInfo.getHandler();
            // Any earlier transfer for this task is cancelled before the new handler replaces it.
            if (handler != null) {
                handler.cancel();
            }
            String downUrl = UrlConverter.convert(downloadInfo.getDownloadUrl());
            // xUtils download with autoResume true and autoRename false: the request continues
            // from the bytes already at the save path and keeps the file name as given.
            downloadInfo.setHandler(httpUtils.download(downUrl,
                    downloadInfo.getFileSavePath(),
                    true,
                    false, callBack));
            downloadInfo.setCallback(callBack);
        }
        // Marks this task as current and notifies the listener right away, before onStart has run.
        setDowningInfo(downloadInfo);
        if (mDownFinishListener!=null){
            mDownFinishListener.startNextInfo(downloadInfo);
        }
    }

    public void updateUI(){
        // Refreshes only when the caching screen reports it is shown and its adapter exists;
        // otherwise nothing happens.
        if (VideoCachaingActivity_.isShow){
            VideoCachaingActivity.CachingAdapter mSwipLVAdapter= VideoCachaingActivity_.mSwipLVAdapter;
            if (mSwipLVAdapter!=null){
                mSwipLVAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * @param newDownloadInfo 下载文件对象
     */
    public void updatePlayStatues(DownloadInfo newDownloadInfo) {

        // Marks the finished task played and stores it in downFinishMap under its lecture id,
        // replacing any earlier object for that id, then writes the row.
        if (newDownloadInfo != null ) {
            downFinishMap.remove(downFinishMap.get(newDownloadInfo.getLectureId()));
            newDownloadInfo.setPlayed(true);
            downFinishMap.put(newDownloadInfo.getLectureId(),newDownloadInfo);
        }
        databaseUpdate(newDownloadInfo);
    }

    /**
     * Drops a finished task from memory only; the row and any file are left as they are.
     */
    public void removeFinishInfoByFileNull(DownloadInfo downloadInfo){
        if (downloadInfo!=null){
            downloadFinishList.remove(downloadInfo);
            downFinishMap.remove(downloadInfo.getLectureId());
        }
    }

    /**
     * 删除正在下载列表
     */
    public void deleteDownLoadingList(List<DownloadInfo> downloadingInfo) {
        HttpHandler<File> handler;
        // Each task's transfer is cancelled, the task leaves the list and map, and its file is
        // deleted; all rows are then removed with a single deleteAll.
        for (DownloadInfo info : downloadingInfo) {
            handler = info.getHandler();
            if (handler != null && !handler.isCancelled()) {
                handler.cancel();
            }
            downloadInfoList.remove(info);
            downloadingMap.remove(info.getLectureId());
            FileUtils.deleteFile(info.getPlayUrl());
        }
        try {
            DbManagerProvider.getDbUtils().deleteAll(downloadingInfo);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void deleteDownloading(DownloadInfo downloadingInfo) {
        // The cast assumes the handler's callback is a ManagerCallBack, which holds for handlers
        // made by startDownload. The state is set to DOWN_STOP before cancel so the task no longer
        // counts as running.
        HttpHandler<File> handler = downloadingInfo.getHandler();
        if (handler != null && !handler.isCancelled()) {
            ((ManagerCallBack) handler.getRequestCallBack()).getDownloadInfo().setState(
                    DOWN_STOP);

            handler.cancel();
        }
        downloadInfoList.remove(downloadingInfo);
        downloadingMap.remove(downloadingInfo.getLectureId());
        FileUtils.deleteFile(downloadingInfo.getPlayUrl());
        try {
            DbManagerProvider.getDbUtils().delete(downloadingInfo);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only rows returned by getFinishListByCourseId are deleted, so rows of that course whose file
     * is already missing stay in the database. Removing the map entry and then its stored value
     * from the list also catches list entries that are different objects for the same lecture.
     */
    public void deleteFinishListByCourseId(int courseId){
        List<DownloadInfo> infoList=getFinishListByCourseId(courseId);
        try {
            DbManagerProvider.getDbUtils().deleteAll(infoList);
            downloadFinishList.removeAll(infoList);
            for (int i=0;i<infoList.size();i++){
                downloadFinishList.remove(downFinishMap.remove(infoList.get(i).getLectureId()));
                FileUtils.deleteFile(infoList.get(i).getPlayUrl());
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        LogUtils.e("delete----finish---list---size---->>"+downloadFinishList.size()+"---map---size--->>"+downFinishMap.size());
    }
    /**
     * 删除下载完成的任务
     */
    public void deleteFinishDownload(DownloadInfo downloadInfo) {
        // The in-memory copy is found through downFinishMap by lecture id and that stored object
        // is removed from the list, so the caller's object need not be the same instance. If the
        // row delete throws, the file and the memory entries are kept.
        if (downloadInfo != null) {
            try {
                DbManagerProvider.getDbUtils().delete(downloadInfo);
                FileUtils.deleteFile(downloadInfo.getPlayUrl());
                DownloadInfo info=downFinishMap.get(downloadInfo.getLectureId());
                if (info!=null){
                    downloadFinishList.remove(info);
                    downFinishMap.remove(info.getLectureId());
                }

            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    public void startAllDown() {
        if (downloadInfoList.size() != 0) {
            for (DownloadInfo downloadInfo : downloadInfoList) {
                downloadInfo.setState(DOWN_WAIT);//其他的开始下载等待
            }
            startDownload(downloadInfoList.get(0).getId(), null);
        }
        updateUI();
    }

    /**
     * Matches by database id and skips finished entries. The handler is taken from the argument
     * while the state is set on the list entry, so the two may be different objects; clearing the
     * handler makes the callback's getHandler() checks skip further state changes for this task.
     */
    public void stopDownload(DownloadInfo downloadInfoOut, int type) {
        for (DownloadInfo downloadInfo : downloadInfoList) {
            if (downloadInfo.getId() == downloadInfoOut.getId()
                    && downloadInfo.getState() != DOWN_FINISH) {
                synchronized (this) {
                    HttpHandler<File> handler = downloadInfoOut.getHandler();
                    if (handler != null && !handler.isCancelled()) {
                        handler.cancel();
                    }
                    downloadInfoOut.setHandler(null);
                    downloadInfo.setState( DOWN_STOP);
                }
                databaseUpdate(downloadInfo);
            }
        }
    }

    /**
     * Cancels and clears every unfinished transfer, marks each stopped and writes them in one
     * batch. With the handler cleared, the onCancelled and onLoading guards no longer change these
     * tasks' states.
     */
    public void stopAllDownload() {
        if (downloadInfoList.size() != 0) {
            HttpHandler<File> handler;
            for (DownloadInfo downloadInfo : downloadInfoList) {
                if (downloadInfo.getState() != DOWN_FINISH) {
                    handler = downloadInfo.getHandler();
                    if (handler != null && !handler.isCancelled()) {
                        handler.cancel();
                    }
                    downloadInfo.setState(DOWN_STOP);
                    downloadInfo.setHandler(null);
                }
            }
            databaseUpdateAll(downloadInfoList);
        }
        updateUI();
    }

    /**
     * 备份处于下载状态的记录 用于后台退出前调用
     *
     * @throws DbException
     */
    public void backupDownloadInfoList() throws DbException {
        // Tasks that still hold a handler, running or queued, are saved as stopped, so a later
        // load does not list them as running; tasks without a handler keep their state.
        for (DownloadInfo downloadInfo : downloadInfoList) {
            if (downloadInfo.getHandler() != null) {
                // 正在下载或等待的入库
                downloadInfo.setState(DOWN_STOP);
            }
        }
        databaseUpdateAll(downloadInfoList);
    }

    /**
     * Starts the first DOWN_WAIT task in list order and returns. If none waits and every task is
     * DOWN_STOP, or the list is empty, the global download-allowed flag is reset; with any task in
     * START the flag stays set. For three tasks all stopped, the count 3 equals the list size 3,
     * so the flag goes false.
     */
    public void toDownNext() {
        if (downloadInfoList.size() != 0) {
            List<DownloadInfo> downloadInfos = new ArrayList<>();
            for (DownloadInfo downloadInfo : downloadInfoList) {
                if (downloadInfo.getState() == DOWN_WAIT) {
                    startDownload(downloadInfo.getId(), null);
                    if (mDownFinishListener!=null){
                        mDownFinishListener.startNextInfo(downloadInfo);
                    }
                    LogUtils.e("--todownnext---->>"+downloadInfo.getTitle());
                    return;
                }
                if (downloadInfo.getState() == DOWN_STOP) {
                    downloadInfos.add(downloadInfo);
                }
            }
            if (downloadInfos.size() == downloadInfoList.size()) {
                // 所有下载全部终止
                NetAllowState.downloadAllowed = false;
            }
        } else {
            // 没有下载任务时重置允许下载的全局变量
            NetAllowState.downloadAllowed = false;
        }
    }

    /**
     * Stores HttpHandler.State as its integer value() in an INTEGER column and reads it back with
     * State.valueOf(int); the string form goes through State.valueOf(String).
     */
    private class HttpHandlerStateConverter implements ColumnConverter<HttpHandler.State> {

        @Override
        public HttpHandler.State getFieldValue(Cursor cursor, int index) {
            return HttpHandler.State.valueOf(cursor.getInt(index));
        }

        @Override
        public HttpHandler.State getFieldValue(String fieldStringValue) {
            return fieldStringValue == null ? null : HttpHandler.State
                    .valueOf(fieldStringValue);
        }

        @Override
        public Object fieldValue2ColumnValue(HttpHandler.State fieldValue) {
            return fieldValue.value();
        }

        @Override
        public ColumnDbType getColumnDbType() {
            return ColumnDbType.INTEGER;
        }
    }

    /**
     * Per-task xUtils callback that keeps the task's state, progress and row up to date and drives
     * the queue, forwarding each event to an optional outer callback. The same instance is kept on
     * the DownloadInfo and reused when the task restarts.
     */
    public class ManagerCallBack extends RequestCallBack<File> {

        RequestCallBack<File> baseCallBack;

        DownloadInfo downloadInfo;

        public RequestCallBack<File> getBaseCallBack() {
            return baseCallBack;
        }

        public void setBaseCallBack(RequestCallBack<File> baseCallBack) {
            this.baseCallBack = baseCallBack;
        }

        /**
         * User tags live on the wrapped callback; without one, the tag reads as null and sets are
         * dropped.
         */
        @Override
        public Object getUserTag() {
            return baseCallBack == null ? null : baseCallBack.getUserTag();
        }

        @Override
        public void setUserTag(Object userTag) {
            if (baseCallBack != null)
                baseCallBack.setUserTag(userTag);
        }

        private ManagerCallBack(DownloadInfo downloadInfo,
                                RequestCallBack<File> baseCallBack) {
            this.baseCallBack = baseCallBack;
            this.downloadInfo = downloadInfo;
        }

        public DownloadInfo getDownloadInfo() {
            return downloadInfo;
        }

        @Override
        public void onStart() {
            // The state becomes DOWN_START only while the task still has a handler; a task stopped
            // and cleared meanwhile keeps its state.
            if (downloadInfo.getHandler() != null) {
                downloadInfo.setState(DOWN_START);
            }
            databaseUpdate(downloadInfo);
            if (baseCallBack != null) {
                baseCallBack.onStart();
            }
            setDowningInfo(downloadInfo);
            // handler here is the manager's analytics Handler; the DOWN_START message records the
            // start time keyed by the download URL.
            handler.sendMessage(handler.obtainMessage(DOWN_START,downloadInfo.getDownloadUrl()));
        }

        @Override
        public void onCancelled() {
            // The queue advances on cancel only when an outer callback is present; cancels from
            // stopDownload or stopAllDownload, whose handler is already null, change no state but
            // still write the row.
            HttpHandler<File> handler = downloadInfo.getHandler();
            if (handler != null) {
                // 这里自己维护取消状态
                downloadInfo.setState(DOWN_STOP);
                LogUtils.e("-----onCancelled----->>"+handler.getState());
            }
            databaseUpdate(downloadInfo);
            if (baseCallBack != null) {
                baseCallBack.onCancelled();
                toDownNext();
            }
        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {
            // current equal to total marks the task finished inside the loading callback, before
            // onSuccess runs. The row is written only when setProgressInfo reports a multiple of
            // 10 percent, which limits database writes during the transfer.
            if (downloadInfo.getHandler() != null) {
                downloadInfo.setState(DOWN_START);
                if (current == total) {
                    // 下载完成
                    downloadInfo.setState(DOWN_FINISH);
                }
                if (setProgressInfo(total, current)){
                    databaseUpdate(downloadInfo);
                }
            }
            // Without an outer callback the adapter is refreshed on each progress event instead.
            if (baseCallBack != null) {
                baseCallBack.onLoading(total, current, isUploading);
            }else {
                updateUI();
            }
        }

        @Override
        public void onSuccess(ResponseInfo<File> responseInfo) {

            HttpHandler<File> handler = downloadInfo.getHandler();

            // Nothing in this block runs when a stop has already cleared the handler; only the row
            // write and the analytics message below still do.
            if (handler != null) {
                File file = new File(downloadInfo.getFileSavePath());
                // Counts the file as complete when the stored MB length minus the file's size in
                // whole MB (rounded down) is under 3. With a stored length of 11 and 9.5 MB on
                // disk, 11 - 9 = 2 passes. The check reads this callback's downloadInfo.
                if (file != null && downloadInfo.getFileLength()-file.length()/1024/1024<3) {
                    LogUtils.e("000--filelengh---"+file.length()/1024/1024);
                    LogUtils.e("000---filesize---"+ downloadInfo.getFileLength());
                    downloadInfo.setState(DOWN_FINISH);
                    // The list move, UI refresh, next start and listener call wait 2000 ms; a
                    // Handler made with the no-argument constructor posts to the looper of the
                    // thread running this callback.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finishDownToUpdateList(downloadInfo);
                            updateUI();
                            toDownNext();
                            if (mDownFinishListener != null) {
                                mDownFinishListener.finishInfo(downloadInfo);
                            }
                        }
                    }, 2000);
                } else {
                    // A file too short for the stored length is treated as stopped, not finished,
                    // and the queue moves on.
                    if (handler != null) {
                        downloadInfo.setState(DOWN_STOP);
                    }
                    if (baseCallBack != null) {
                        baseCallBack.onSuccess(responseInfo);
                    }
                    updateUI();
                    toDownNext();
                    if (mDownFinishListener != null) {
                        mDownFinishListener.finishInfo(downloadInfo);
                    }
                }
            }
            // The row is written immediately, so the database already says DOWN_FINISH while the
            // in-memory move waits for the delayed runnable.
            databaseUpdate(downloadInfo);
            // Qualified because the local handler variable above shadows the manager's Handler;
            // the DOWN_FINISH message is sent on both branches, so the timing event is logged even
            // for short files.
            DownVideoManager.this.handler.sendMessage(DownVideoManager.this.handler.obtainMessage(DOWN_FINISH,downloadInfo.getDownloadUrl()));
        }

        @Override
        public void onFailure(HttpException error, String msg) {
            LogUtils.e("---onFailure---->>"+downloadInfo.getTitle()+"---erro-->>"+error.getExceptionCode());
            // 416 is HTTP Range Not Satisfiable, which a resumed request gets when its start
            // offset is at or past the end of the resource, so the file on disk may already be
            // whole; the same size rule as onSuccess decides.
            if(error.getExceptionCode() == 416){
                File file = new File(downloadInfo.getFileSavePath());
                if (file != null && downloadInfo.getFileLength()-file.length()/1024/1024<3) {
                    LogUtils.e("000--filelengh---"+file.length()/1024/1024);
                    LogUtils.e("000---filesize---"+ downloadInfo.getFileLength());
                    downloadInfo.setState(DOWN_FINISH);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finishDownToUpdateList(downloadInfo);
                            if (baseCallBack != null) {
                                // error and msg are captured by the delayed runnable, so the outer
                                // callback hears of the failure only after the 2000 ms delay, once
                                // the task has moved.
                                baseCallBack.onFailure(error, msg);
                            }
                            if (mDownFinishListener != null) {
                                mDownFinishListener.finishInfo(downloadInfo);
                            }else {
                                updateUI();
                            }
                            toDownNext();
                        }
                    }, 2000);
                } else {
                    if (downloadInfo.getHandler() != null) {
                        downloadInfo.setState(DOWN_STOP);
                    }
                    databaseUpdate(downloadInfo);
                    if (baseCallBack != null) {
                        baseCallBack.onFailure(error, msg);
                    }
                    updateUI();
                    toDownNext();
                }

            }else {
                // No local handler exists in this method, so this is the manager's analytics
                // Handler; it reports the exception code.
                handler.sendMessage(handler.obtainMessage(DOWN_ERROR,error.getExceptionCode()));
                if (downloadInfo.getHandler() != null) {
                    downloadInfo.setState(DOWN_STOP);
                }
                databaseUpdate(downloadInfo);
                if (baseCallBack != null) {
                    baseCallBack.onFailure(error, msg);
                }
                updateUI();
                FileUtils fileUtils =new FileUtils();
                // With saveInSDCard on, the next task starts only when isStorageReady returns
                // true; otherwise the queue stays where it is.
                if (sharedPreferences.getBoolean("saveInSDCard", false)) {
                    if ( sharedPreferences.getBoolean("saveInSDCard", false) && fileUtils.isStorageReady(mContext)) {
                        toDownNext();
                    }
                }else {
                    toDownNext();
                }
            }
            databaseUpdate(downloadInfo);
        }

        /**
         * File length is stored in whole MB rounded up, and progress uses the MB count of current
         * rounded down. For total 52,428,800 bytes filesize is 50; at current 26,214,400 bytes, 25
         * / 50 * 100 = 50, so progress is 50 and the method returns true. At 50 MB each whole MB
         * is 2 percent, so writes happen every 5 MB.
         */
        private boolean setProgressInfo(long total, long current) {
            int filesize = (int) Math.ceil(total / 1024.0 / 1024.0);
            int progress = (int) Math.ceil((current / 1024 / 1024) / ((double) filesize) * 100);
            downloadInfo.setFileLength(filesize);
            downloadInfo.setProgress(progress);
            return  progress % 10 == 0;
        }
    }

    /**
     * Runs from the delayed runnables; if the task was deleted from downloadingMap during the
     * delay, it is not added to the finished collections.
     */
    final void finishDownToUpdateList( DownloadInfo downloadInfo) {
        // Moves the task only when the file exists and downloadingMap has the task under its lecture id.
        if (FileUtils.isFileExist(downloadInfo.getPlayUrl())&&downloadingMap.containsKey(downloadInfo.getLectureId())) {
            downloadInfoList.remove(downloadInfo);
            downloadingMap.remove(downloadInfo.getLectureId());
            downloadFinishList.add(downloadInfo);
            downFinishMap.put(downloadInfo.getLectureId(),downloadInfo);
        }
    }

    /**
     * The free-space check reads the same root addDownload would pick: the card path when
     * saveInSDCard is on and a card is available, else the local path. Below 500, in the units
     * getAvailableSpace returns, it stops all downloads and returns false.
     */
    private boolean isRoomAvaliable() {
        boolean flag = false;
        if (sharedPreferences.getBoolean("saveInSDCard", false)) {
            // 到sdcard
            if( FileUtils.sdCardAvailable ){
                Integer size = FileUtils.getAvailableSpace(FileUtils.sdCardPath);
                if (size < 500) {
                    // 容量不足
                    stopAllDownload();
                    return flag;
                }else{
                    return true;
                }
            }else{
                Integer size = FileUtils.getAvailableSpace(FileUtils.localPath);
                if (size < 500) {
                    // 容量不足
                    stopAllDownload();
                    return flag;
                }else{
                    return true;
                }
            }
        }else {
            // 保存到手机里面
            Integer size = FileUtils.getAvailableSpace(FileUtils.localPath);
            if (size < 500) {
                // 容量不足
                stopAllDownload();
                return flag;
            }else{
                return true;
            }
        }
    }

    public interface DownVideoFinishListener {
        void finishInfo(DownloadInfo downloadInfo);
        void startNextInfo(DownloadInfo downloadInfo);
    }

    public void setDownVideoFinishListener(DownVideoFinishListener downVideoFinishListener) {
        this.mDownFinishListener = downVideoFinishListener;
    }

    public void clearDowningList() {
        try {
            // Files on disk and running handlers are left as they are; only the list, the map and
            // the rows lose these tasks.
            List<DownloadInfo> removeList=new ArrayList<>();
            // Collects downloading tasks stored outside the local path, then removes them from
            // the list and the database.
            for (DownloadInfo info:downloadInfoList){
                if (!info.getPlayUrl().contains(FileUtils.localPath)){
                    removeList.add(info);
                    downloadingMap.remove(info.getLectureId());
                }
            }
            if (removeList!=null){
                downloadInfoList.removeAll(removeList);
                DbManagerProvider.getDbUtils().deleteAll(removeList);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**数据库更新单条信息
     * @param downloadInfo downloadinfo*/
    public void databaseUpdate(DownloadInfo downloadInfo){
        // Errors are printed and swallowed, so callers cannot tell whether the row was written.
        try {
            DbManagerProvider.getDbUtils().update(downloadInfo);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 数据库更新一组信息
     * @param downloadInfoList downloadInfoList
     */
    public void databaseUpdateAll(List<DownloadInfo> downloadInfoList){
        // Same as databaseUpdate for a batch; a failure is printed and the caller carries on.
        try {
            DbManagerProvider.getDbUtils().updateAll(downloadInfoList);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    /**
     * Start times in milliseconds keyed by download URL, written on DOWN_START and read on
     * DOWN_FINISH.
     */
    Map<String, Long> mobclickMap = new HashMap<>();
    /**
     * Built during construction with the no-argument constructor, so it is bound to the looper of
     * the thread that creates the manager, and callback messages are handled there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case DOWN_START:
                    mobclickMap.put((String) msg.obj, System.currentTimeMillis());
                    break;
                case DOWN_FINISH:
                    // Elapsed time is measured only when a start was recorded for the same URL;
                    // starting a URL again overwrites its start time.
                    if (mobclickMap.containsKey((String) msg.obj)) {
                        String se = TimeFormatter.format((System.currentTimeMillis() - mobclickMap.get((String) msg.obj)));
                        if (se != null)
                            MobclickAgent.onEvent(mContext, "", "视频下载时间" + se);
                    }
                    break;
                case DOWN_ERROR:
                    MobclickAgent.onEvent(mContext,"video_down_failure","视频下载失败错误码" + msg.obj);
                    break;
                default:
                    break;
            }
        }
    };

}
