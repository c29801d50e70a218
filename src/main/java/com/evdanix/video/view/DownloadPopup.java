package com.evdanix.video.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.util2.CacheDirUtils;
import app.util2.SdCardPrefs;
import app.util2.SpUtils;
import app.util2.StorageUtils;
import app.util2.ToastUtils2;
import app.util2.VideoManager;

import app.data.dao.DownLoadVideoManager;
import app.data.dao.UploadRecordManager;
import app.data.dao.UserVideoInfoManager;
import app.data.dao.VideoRepository;

import app.download4.DownloadManager;
import app.report4.ReportUploader;
import app.subscription.SubscriptionManager;

import screen.VideoSizeUtils;

import com.evdanix.video.DialogActivity;
import com.evdanix.video.R;
import com.evdanix.video.VideoPlayActivity;
import com.evdanix.video.bean.BaseModle;
import com.evdanix.video.bean.Chapters;
import com.evdanix.video.bean.Course;
import com.evdanix.video.bean.DownLoadVideo;
import com.evdanix.video.bean.DownloadInfoBean;
import com.evdanix.video.bean.Lecture;
import com.evdanix.video.bean.UploadBean;
import com.evdanix.video.bean.UserVideoInfo;
import com.evdanix.video.bean.VideoUrlBean;
import com.evdanix.video.cache.NewHasCacheActivity;
import com.evdanix.video.utils.VideoUtils;
import com.tencent.mars.xlog.Log;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import video.VideoHttp;

public class DownloadPopup extends PopupWindow{
    /**
     * Positions that this popup instance has successfully queued, in tap order; its size is stored
     * under the "downloadsize" preference after each addition.
     */
    public List<Integer> downloadedPositions = new ArrayList();
    private Context activity;
    private Context appContext;
    private DownLoadVideoManager videoDao;
    private VideoRepository dataManager;
    private UserVideoInfo userVideoInfo;
    private int userId;
    /**
     * Retry counter per lecture id for URL requests. downloadVideo resets it to 0, each failed
     * attempt adds 1, and addToDownload removes the entry once a URL is in hand.
     */
    private HashMap<Long, Integer> retryCounts = null;
    private FrameLayout closeLayout;
    private TextView numText,pathText,titleText;
    private FrameLayout pathLayout;

    private View contentView;
    private RelativeLayout headLayout;
    public ListView listView;
    private LectureAdapter adapter;
    /**
     * Row-aligned with the list. In chapter mode each header position holds an empty placeholder
     * Lecture, so an adapter position can index this list directly.
     */
    private List<Lecture> lectures;
    private List<String> chapterTitles; // 章节名称列表
    /**
     * Entry i is the header position of chapter i+2 (chapter i+1's last lecture position plus
     * one). The final entry equals the total row count, so it never matches a visible row.
     */
    private List<Integer> chapterStartPositions; // 每个章节标题所在的位置
    private List<Chapters> chapters;
    private int courseId;
    private int dicCodeId;
    private String chapterName;
    private int popupHeight;
    /**
     * Set on every tap that passes header filtering, even when the tap is then rejected by the
     * debounce.
     */
    public int selectedPosition;
    private String source;
    /**
     * Holds the host activity's hasExternalSd flag, not where the popup came from. When it is
     * true, downloadVideo routes through the storage-path chooser.
     */
    private boolean fromVideoPlay=false;
    private String courseTitle;
    private String coverUrl;
    /**
     * Never reassigned in this class; downloadVideo passes it as the videoType argument of the URL
     * request.
     */
    private int line=1;
    private int skuId;
    /**
     * Counts lecture rows only; header rows are added on top of it in getCount.
     */
    private int lectureCount;
    /**
     * Time of the last accepted tap, in milliseconds; rejected taps do not update it.
     */
    private long lastClickTime=0;
    private View anchorView;
    /**
     * Created anew on each showPathChooser call; the field keeps the most recent one so its click
     * handlers can dismiss it.
     */
    public PopupWindow pathChoosePopup = null;
    /**
     * The context must be a VideoPlayActivity when source is "VideoPlay" and a NewHasCacheActivity
     * otherwise, because both are cast; source must be non-null since equals is called on it.
     * clickListener receives the close, path-area and path-text clicks.
     */
    public DownloadPopup(Activity context, View.OnClickListener clickListener,String source,View anchorView,int skuId, int courseid,int dicCodeId) {
        super(context);
        this.activity=context;
        this.source=source;
        this.anchorView=anchorView;
        this.skuId=skuId;
        this.dicCodeId=dicCodeId;
        this.courseId=courseid;
        appContext = context.getApplicationContext();
        DownloadManager.getInstance();
        lectures=new ArrayList<>();
        chapterTitles = new ArrayList<>();
        chapterStartPositions = new ArrayList<>();
        retryCounts = new HashMap<>();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.video_download_pop, null);
        headLayout=(RelativeLayout)contentView.findViewById(R.id.head_rl);
        closeLayout=(FrameLayout)contentView.findViewById(R.id.pop_close_fl);
        listView=(ListView)contentView.findViewById(R.id.lv_download_video);
        pathLayout=(FrameLayout)contentView.findViewById(R.id.po_down_hcgl);
        numText=(TextView)contentView.findViewById(R.id.pop_down_num_tv);
        pathText=(TextView)contentView.findViewById(R.id.pop_down_choosepath_tv);
        titleText=(TextView)contentView.findViewById(R.id.pop_down_bar_title);
        closeLayout.setOnClickListener(clickListener);
        pathLayout.setOnClickListener(clickListener);
        pathText.setOnClickListener(clickListener);
        updateCountBadge();
        // The "VideoPlay" mode shows the storage-path area in place of the title text and reads
        // the external-SD flag from the player activity.
        if(source.equals("VideoPlay")){
            pathLayout.setVisibility(View.VISIBLE);
            titleText.setVisibility(View.GONE);
            fromVideoPlay=((VideoPlayActivity)context).hasExternalSd;
        }else {
            pathLayout.setVisibility(View.GONE);
            titleText.setVisibility(View.VISIBLE);
            fromVideoPlay=((NewHasCacheActivity)context).hasExternalSd;
        }
        // For a target SDK of exactly 21 the header is 70dp and the status bar is not subtracted;
        // otherwise the header is 50dp and the status bar height is also removed. In player mode
        // the height of a 16:9 video area is subtracted as well, so the popup fills the space
        // below the video.
        if(appContext.getApplicationInfo().targetSdkVersion==21){
            headLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, VideoUtils.dpToPx(appContext,70f)));
            if(source.equals("VideoPlay")){
                popupHeight= VideoUtils.getScreenHeight(context)-VideoSizeUtils.getVideoSize(appContext,16,9).height;
            }else {
                popupHeight= VideoUtils.getScreenHeight(context);
            }
        }else {
            headLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, VideoUtils.dpToPx(appContext,50f)));
            if(source.equals("VideoPlay")){
                popupHeight= VideoUtils.getScreenHeight(context)-VideoSizeUtils.getVideoSize(appContext,16,9).height-VideoUtils.getStatusBarHeight(appContext);
            }else {
                popupHeight= VideoUtils.getScreenHeight(context)-VideoUtils.getStatusBarHeight(appContext);
            }
        }
        setContentView(contentView);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(popupHeight);
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.popupAnimation);
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        // The repositories must be assigned before the list is first drawn, because the adapter's
        // getView reads download state through videoDao.
        initRepositories();
        loadLectures();

    }

    /**
     * Queues one lecture after its URL has been resolved. It records course metadata, builds and
     * stores a DownloadInfoBean plus a DownLoadVideo row when none exists yet, and reports
     * analytics. It then always warns when storage is low and refreshes the badge and the list. It
     * must run on the main thread because it shows toasts and notifies the adapter.
     */
    private void addToDownload(String url,final int position,boolean isChooseSdCard,int line) {
        Course course = dataManager.getCourse(activity, lectures.get(position).getDicCodeId(), lectures.get(position).getCourseId());
        // These assignments overwrite the popup-wide courseId and dicCodeId with the tapped
        // lecture's values, so later requests in player mode use them.
        courseId=lectures.get(position).courseId;
        dicCodeId=lectures.get(position).dicCodeId;
        retryCounts.remove(lectures.get(position).id);
        // When no course is found, courseTitle and coverUrl keep whatever an earlier call left in
        // them, which is null on the first call.
        if (null != course) {
            courseTitle=course.getTitle();
            coverUrl=course.getCoverUrl();
        }
        //检查当前课程是否允许继续添加下载
        boolean canDownload = VideoManager.getInstance().checkCanDownload(activity, dicCodeId, this.courseId);
        // Returns without a toast of its own; any user feedback is left to checkCanDownload.
        if(!canDownload) {
            return;
        }
        Lecture lecture=lectures.get(position);
        String leVideoId=String.valueOf(lectures.get(position).id);
        String videoUrl=lectures.get(position).videoUrl;
        String lsUuID = lecture.getLsUuId();
        String lsvid=lecture.getLsVideoId();
        CacheDirUtils.recordVideoUrl(videoUrl);
        String title=lecture.lectureName;
        String pdfurl=lecture.getLectureHandoutsUrl();
        String size=lecture.videoSize;//视频大小
        long id=lecture.getId();
        Map<String, String> map = new HashMap<>();
        map.put("videoId", String.valueOf(lecture.id));
        map.put("skuId", String.valueOf(skuId));
        map.put("line", String.valueOf(line));
        // The "video_down_add" event is sent before the network check, so it is recorded even when
        // the request is then refused for being offline.
        MobclickAgent.onEvent(activity, "video_down_add", map);
        if(!VideoUtils.isNetworkConnected(activity)){
            ToastUtils2.show(activity,activity.getResources().getString(R.string.ssx_no_net),0);
            return;
        }
        boolean isSavedSD;
        if (true == isChooseSdCard) {
            isSavedSD = true;
        } else {
            isSavedSD = false;
        }
        // For example, lecture id 1234 gives "<save dir>/1234.mp4". The directory depends on
        // whether the SD card was chosen.
        String savePath = CacheDirUtils.getVideoSavePath(activity, lecture, isSavedSD) + "/" + leVideoId+".mp4" ;
        CacheDirUtils.ensureDir(savePath);
        Log.e("Pop_download", "getLeDownloadUrl downloadpath :" + savePath + " videourl：" + url + " sku：" + skuId + " userid：" + userId);
        // The lecture id is parsed as an int here, so an id above Integer.MAX_VALUE throws
        // NumberFormatException.
        if (!videoDao.existsByDuiaId(Integer.valueOf(leVideoId))) {
            DownloadInfoBean downloadInfo = new DownloadInfoBean();
            downloadInfo.setDownloadUrl(url);
            downloadInfo.setVideoSize(size);
            downloadInfo.setFileName(title);
            downloadInfo.setFileSavePath(savePath);
            downloadInfo.setVideoId(leVideoId);
            downloadInfo.setAutoResume(true);
            downloadInfo.setAutoRename(false);
            downloadInfo.setSkuId(skuId);
            downloadInfo.setDiccodeId(dicCodeId);
            downloadInfo.setDiccodeName(courseTitle);
            downloadInfo.setPicpath(coverUrl);
            downloadInfo.setCourseId(courseId);
            downloadInfo.setCurrentNode(line);
            downloadInfo.setVideoType(0);
            DownloadManager.saveAndRecord(downloadInfo);

            Toast.makeText(activity,"成功添加到缓存列表~", Toast.LENGTH_SHORT).show();
            //保存下载信息到数据库
            if (!videoDao.existsByDuiaId(Integer.valueOf(leVideoId))) {
                DownLoadVideo downVideo = new DownLoadVideo();
                downVideo.setDuiaId(id);
                downVideo.setTitle(title);
                downVideo.setSkuId(skuId);
                downVideo.setDiccodeId(dicCodeId);
                downVideo.setDiccodeName(courseTitle);
                downVideo.setCourseId(courseId);
                downVideo.setVideoSize(size);
                downVideo.setVideoPath(videoUrl);
                downVideo.setLecturePath(pdfurl);
                downVideo.setUserId(userId);
                downVideo.setIsSavedSD(isSavedSD);
                downVideo.setFilePath(savePath);
                // The string "false" is what the adapter shows as "下载中" (downloading) until the
                // record changes.
                downVideo.setDownloadState("false");
                downVideo.setChapterId(lecture.getChapterId());
                downVideo.setCoursePicPath(coverUrl);
                downVideo.setLectureOrder(lecture.getLectureOrder());
                downVideo.setVideoType(0);
                downVideo.setId(id);
                // Chapter order and name are saved only in chapter mode, and only when the
                // lecture's chapter can be found.
                if (userVideoInfo.isShowChapterName()) {
                    int chapterOrder = dataManager.getChapterOrderByLecture(lecture, activity);
                    Chapters chapter = dataManager.getChapterOfLecture(activity, id);
                    if (chapter != null) {
                        chapterName = chapter.getChapterName();
                        downVideo.setMyChapterId(chapterOrder);
                        downVideo.setChapterName(chapterName);
                    }
                }
                downVideo.setVideoLength(lectures.get(position).videoLength);
                downVideo.setStudyNum(lectures.get(position).studyNum);
                videoDao.insertVideo(downVideo);
            }
            // Reached only when no record existed for this id, so each lecture is added at most
            // once while its record remains.
            downloadedPositions.add(position);
            SpUtils.putInt(activity,"downloadsize",downloadedPositions.size());
            ReportUploader.reportTrackVideoDownload(userVideoInfo.getUserId(), leVideoId, courseTitle, userVideoInfo.getSkuId(), lectures.get(position).getType());
            Map<String, String> eventParams = new HashMap<>();
            eventParams.put("video_down_num_all", "全部用户");
            eventParams.put("video_down_num_user", userVideoInfo.isVipUser() ? "vip" : "非vip");
            eventParams.put("video_down_num_sku", String.valueOf(userVideoInfo.getSkuId()));
            MobclickAgent.onEvent(activity, "video_down_num", eventParams);
        } else {
            if(videoDao.isDownloaded(Integer.valueOf(leVideoId))){
                ToastUtils2.show(activity,activity.getString(R.string.cache_video_down),0);
            }else {
                ToastUtils2.show(activity,activity.getString(R.string.cache_video_exits),0);
            }

        }
        // Runs for new and already-existing records alike. SD-card saves check
        // getAvailableSpaceMb(activity) and phone saves check getExternalAvailableMb(); either
        // warns with a long toast below 500 MB.
        if(isSavedSD){
            //如果小于500M
            if (StorageUtils.getAvailableSpaceMb(activity) < 500d){
                ToastUtils2.show(activity,activity.getString(R.string.cache_size_less_500),1);
            }
        }else {
            if(StorageUtils.getExternalAvailableMb()<500d){
                ToastUtils2.show(activity,activity.getString(R.string.cache_size_less_500),1);
            }
        }
        updateCountBadge();
        adapter.notifyDataSetChanged();
    }

    private void requestVideoUrl(final boolean isChooseSdCard, final int position, final int courseid, final long lectureId, final int line, final int videoType){
        Observable<BaseModle<List<VideoUrlBean>>> observable = VideoHttp.getVideoService(activity).getVideoUrl(courseid,lectureId,line,videoType,2);
        Observer<BaseModle<List<VideoUrlBean>>> observer = new Observer<BaseModle<List<VideoUrlBean>>>() {

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                // Registered under a fixed key, so every request made by this popup shares the
                // same subscription name.
                SubscriptionManager.getInstance().addSubscription("popdownloadVideoUrl",d);
            }

            @Override
            public void onNext(BaseModle<List<VideoUrlBean>> data) {
                // -1 and 1 are treated as failures, and 0 as success. Any other state matches no
                // case, so it neither retries nor shows a toast.
                switch(data.getState()){
                    case -1:
                    case 1:
                        // Trace: the count starts at 0, so the first failure stores 1 and retries,
                        // and the second stores 2 and retries. The third sees 2 > 1 and gives up
                        // with the cache_video_noadd toast.
                        if(retryCounts.get(lectureId)!=null&&retryCounts.get(lectureId)>1){
                            ToastUtils2.show(activity,activity.getString(R.string.cache_video_noadd),0);
                            break;
                        }
                        retryCounts.put(lectureId,(retryCounts.get(lectureId)!=null?retryCounts.get(lectureId):0)+1);
                        requestVideoUrl(isChooseSdCard,position,courseid,lectureId,line==1?2:1,videoType);
                        break;
                    case 0:
                        // A success state with a null or empty list is retried the same way as a
                        // failure.
                        if((data.getResInfo()!=null)&&(data.getResInfo().size()>0)){
                            String videoUrl;
                            //按清晰度升序排列，有第二条地址时优先使用第二条
                            Comparator<VideoUrlBean> comparator = new Comparator<VideoUrlBean>() {
                                @Override
                                public int compare(VideoUrlBean o1, VideoUrlBean o2) {
                                    if (o1.getVideoDefinition() < o2.getVideoDefinition()) {
                                        return -1;
                                    } else if (o1.getVideoDefinition() == o2.getVideoDefinition()) {
                                        return 0;
                                    } else if (o1.getVideoDefinition() > o2.getVideoDefinition()) {
                                        return 1;
                                    } else {
                                        return 0;
                                    }
                                }
                            };

                            // Sorting ascending by definition and then taking index 1 picks the
                            // second-lowest definition. For example, definitions 3, 1, 2 sort to
                            // 1, 2, 3 and the URL for definition 2 is used. A single entry, or an
                            // empty URL at index 1, falls back to index 0.
                            Collections.sort(data.getResInfo(), comparator);
                            if (data.getResInfo().size() > 1 && data.getResInfo().get(1) != null && !TextUtils.isEmpty(data.getResInfo().get(1).getVideoUrl())) {
                                videoUrl = data.getResInfo().get(1).getVideoUrl();
                            } else {
                                videoUrl = data.getResInfo().get(0).getVideoUrl();
                            }
                            addToDownload(videoUrl, position, isChooseSdCard,line);
                        }else if(retryCounts.get(lectureId)!=null&&retryCounts.get(lectureId)>1){
                            ToastUtils2.show(activity,activity.getString(R.string.cache_video_noadd),0);
                        }else{
                            retryCounts.put(lectureId,(retryCounts.get(lectureId)!=null?retryCounts.get(lectureId):0)+1);
                            requestVideoUrl(isChooseSdCard,position,courseid,lectureId,line==1?2:1,videoType);
                        }
                        break;
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.e("newvideopath",e.toString());
                if(retryCounts.get(lectureId)!=null&&retryCounts.get(lectureId)>1){
                    ToastUtils2.show(activity,activity.getString(R.string.cache_video_noadd),0);
                }else{
                    if(retryCounts.get(lectureId)==null){
                        retryCounts.put(lectureId,1);
                    }else{
                        retryCounts.put(lectureId,retryCounts.get(lectureId)+1);
                    }
                    requestVideoUrl(isChooseSdCard,position,courseid,lectureId,line==1?2:1,videoType);
                }
            }

            @Override
            public void onComplete() {

            }
        };
        // The request runs on the io scheduler and the observer on the Android main thread, which
        // addToDownload relies on.
        observable
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);

    }



    /**
     * In player mode this reuses the activity's own DAO objects; otherwise it creates a new
     * DownLoadVideoManager and uses the VideoRepository singleton.
     */
    private void initRepositories() {
        if("VideoPlay".equals(source)){
            videoDao = ((VideoPlayActivity)activity).downloadDao;
            dataManager = ((VideoPlayActivity)activity).lectureDao;
        }else {
            videoDao =new DownLoadVideoManager(activity);
            dataManager = VideoRepository.getInstance(activity);
        }

    }

    /**
     * Shows how many type-0 download tasks are unfinished; a count above 99 is displayed as "99+".
     */
    private void updateCountBadge() {
        if(numText!=null){
            if(null!=DownloadManager.getUnfinishedInfosByType(0)&&DownloadManager.getUnfinishedInfosByType(0).size()>0){
                numText.setVisibility(View.VISIBLE);
                if(DownloadManager.getUnfinishedInfosByType(0).size()>99){
                    numText.setText("99"+"+");
                }else{
                    numText.setText(""+DownloadManager.getUnfinishedInfosByType(0).size());//显示缓存数量
                }

            }else{
                // INVISIBLE rather than GONE keeps the badge's space in the layout.
                numText.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * line selects the first server line to try. When the host reports an external SD card, the
     * user's storage choice is needed first.
     */
    public void downloadVideo(final int position,int line){
        Log.e("Pop_download", " dowloadaddVideo position:" + position + " datares:" + line);
        // Resets this lecture's counter so each tap gets the full set of retries again.
        retryCounts.put(lectures.get(position).getId(),0);
        if (fromVideoPlay){
            boolean chosen = SdCardPrefs.hasShownChoose(activity);
            SpUtils.putBoolean(activity,"isShowFeedBack",true);
            if (chosen) {
                requestVideoUrl(SdCardPrefs.isChooseSdCard(activity),position, courseId,lectures.get(position).getId(),line, this.line);
            } else {
                // The first time, this only shows the chooser and returns. The user has to tap the
                // lecture again once a location is stored.
                showPathChooser(anchorView);
            }
        }else {
            // Without an external SD card the file always goes to phone storage, and the lecture's
            // own courseId is used instead of the popup field.
            requestVideoUrl(false,position, lectures.get(position).getCourseId(),lectures.get(position).getId(),line, this.line);
        }
    }

    /**
     * Only an upper bound is checked, so the position must not be negative. Header placeholder
     * rows are filtered out earlier by the click listener.
     */
    public void checkVipAndDownload(int position){
        if(position>=lectures.size()){
            return;
        }
        if (lectures.get(position).getType() != 0 && userVideoInfo.isVipUser() || lectures.get(position).getType() == 0) {
            downloadVideo(position, 2);
        } else {
            ToastUtils2.show(activity,"vip视频，非vip用户暂不提供下载，请开通会员下载", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Rebuilds the rows from the repository using the current user info. Calling it again replaces
     * the list contents and the click listener, but keeps the same adapter.
     */
    public void loadLectures(){
        //根据是否分章节展示显示listview
        userVideoInfo = UserVideoInfoManager.getInstance().getUserVideoInfo(activity);
        userId = userVideoInfo.getUserId();
        DownloadManager.getInstance();
        // Reset on every load. In the flat branch it stays 0 when the repository returns no list,
        // so the adapter shows no rows even though lectures keeps its old contents.
        lectureCount=0;
        chapters = new ArrayList<>();
        //分章节
        if(userVideoInfo.isShowChapterName()){
            chapters = VideoRepository.getInstance(activity).getVideoByInfo(activity, userVideoInfo).getChapters();
            chapterTitles.clear();
            chapterStartPositions.clear();
            lectures.clear();
            // Example: chapters with 3 and 2 lectures give lectures [placeholder, L, L, L,
            // placeholder, L, L], chapterStartPositions [4, 7] and 7 rows in all. Row 0 is chapter
            // 1's header and row 4 is chapter 2's header.
            for (int i = 0; i < chapters.size(); i++) {
                if(chapters.get(i).lectures!=null)
                    lectureCount += chapters.get(i).lectures.size();
                chapterStartPositions.add(lectureCount + i + 1);
                chapterTitles.add("第" + (i + 1) + "章：" + chapters.get(i).getChapterName());
                if (userVideoInfo != null && userVideoInfo.isShowChapterName()) {
                    // The placeholder keeps lectures aligned with adapter positions at each header
                    // row.
                    lectures.add(new Lecture());
                }
                if (chapters.get(i).lectures != null && chapters.get(i).lectures.size() > 0) {
                    lectures.addAll(chapters.get(i).lectures);
                }
            }
        }else {
            List<Lecture> list = VideoRepository.getInstance(activity).getVideo(activity, courseId,dicCodeId,false).getLectures();
            if(list!=null){
                lectures.clear();
                lectures.addAll(list);
                lectureCount=lectures.size();
            }
        }
        // The adapter is created only once; later loads rely on notifyDataSetChanged.
        if(adapter==null){
            adapter=new LectureAdapter();
            listView.setAdapter(adapter);
        }

        // Replaces any listener set by an earlier load.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header rows (position 0 and any stored start position) are ignored so they never
                // trigger a download.
                if(userVideoInfo!=null&&userVideoInfo.isShowChapterName()){
                    if(position==0){
                        return;
                    }
                    for (int i = 0; i < chapterStartPositions.size(); i++) {
                        if (chapterStartPositions.get(i) == position) {
                            return;
                        }
                    }
                }
                selectedPosition=position;
                //添加2s内点击过滤
                long currentTimeMillis = System.currentTimeMillis();
                if(currentTimeMillis-lastClickTime<2000){
                    ToastUtils2.show(activity,"别着急，别点那么快...",Toast.LENGTH_SHORT);
                    return;
                }
                lastClickTime=currentTimeMillis;

                //有网络
                if(VideoUtils.isNetworkConnected(activity)){
                    //wifi下直接缓存
                    if("WIFI".equals(VideoUtils.getNetworkType(activity))){
                        checkVipAndDownload(position);
                    }else if(SpUtils.getBoolean(activity,"is_start_234cache",false)){
                        Toast.makeText(activity, activity.getString(R.string.allow234_warn), Toast.LENGTH_LONG).show();
                        checkVipAndDownload(position);
                    }else {
                        //假如网络提示框打过开关
                        if (SpUtils.getBoolean(activity,"isgoonvideo",false)) {
                            checkVipAndDownload(position);
                        }else{
                            // With neither preference set, DialogActivity is opened and no
                            // download starts.
                            openDialogActivity();
                        }
                    }
                }else{
                    Toast.makeText(activity, activity.getString(R.string.video_nonet), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * 每次调用刷新
     */
    public void refresh(){
        // The badge is refreshed before the rows are rebuilt and redrawn.
        updateCountBadge();
        loadLectures();
        if(adapter!=null)
            adapter.notifyDataSetChanged();
    }

    /**
     * Shows a full-screen chooser between phone and SD-card storage, with the currently stored
     * choice drawn in the highlight color.
     */
    public void showPathChooser(View parentView){
        View view = LayoutInflater.from(activity).inflate(R.layout.video_dialog_choose_path, null);
        TextView phone = (TextView) view.findViewById(R.id.tv_space_phone1);
        TextView sd = (TextView) view.findViewById(R.id.tv_space_sd1);
        boolean chooseSdCard = SdCardPrefs.isChooseSdCard(activity);
        if(chooseSdCard){
            phone.setTextColor(ContextCompat.getColor(activity, R.color.download_video_ing_numtv_color));
            sd.setTextColor(ContextCompat.getColor(activity, R.color.video_bottom));
        }else{
            phone.setTextColor(ContextCompat.getColor(activity, R.color.video_bottom));
            sd.setTextColor(ContextCompat.getColor(activity, R.color.download_video_ing_numtv_color));
        }
        pathChoosePopup = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        pathChoosePopup.setFocusable(true);
        pathChoosePopup.setOutsideTouchable(true);
        pathChoosePopup.showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0);
        // The chooser is marked as shown as soon as it opens. If it is closed by an outside touch,
        // later taps use whatever isChooseSdCard already returns.
        SdCardPrefs.setHasShownChoose(activity, true);
        phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selecting only stores the preference and closes the chooser; it does not start
                // the pending download.
                SdCardPrefs.setChooseSdCard(activity, false);
                pathChoosePopup.dismiss();
            }
        });
        sd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SdCardPrefs.setChooseSdCard(activity, true);
                pathChoosePopup.dismiss();
            }
        });
    }

    /**
     * Launched when a non-WiFi download has not been allowed by preferences.
     */
    public void openDialogActivity(){
        Intent intent = new Intent(activity, DialogActivity.class);
        activity.startActivity(intent);
    }


    /**
     * Serves two row types over the shared lists: type 0 for chapter headers, which
     * PinnedSectionListView pins, and type 1 for lectures.
     */
    private class LectureAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {
        private LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        public LectureAdapter() {

        }

        @Override
        public int getCount() {
            // In chapter mode each chapter adds one header row. For example, 5 lectures in 2
            // chapters give 7 rows.
            if (userVideoInfo != null && userVideoInfo.isShowChapterName()) {
                return lectureCount + chapterTitles.size();
            } else {
                return lectureCount;
            }
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself; rows are resolved through the lectures list, not
            // through this object.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Two types let ListView recycle header and lecture views separately, so a recycled
            // convertView always carries the holder type that getView expects.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Position 0 is always the first chapter header. Other headers are found by a linear
            // scan of chapterStartPositions.
            if (userVideoInfo != null && userVideoInfo.isShowChapterName()) {
                if (position == 0) {
                    return 0;
                }

                for (int i = 0; i < chapterStartPositions.size(); i++) {
                    if (position == chapterStartPositions.get(i)) {
                        return 0;
                    }
                }
                return 1;
            }
            return 1;
        }

        @Override
        public boolean isItemViewTypePinned(int viewType) {
            return 0 == viewType;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LectureViewHolder lectureViewHolder = null;
            TitleViewHolder titleViewHolder = null;
            int currentViewType = getItemViewType(position);
            if (null == convertView) {
                if (currentViewType == 0) {
                    titleViewHolder = new TitleViewHolder();
                    convertView = inflater.inflate(R.layout.video_download_title_lv_item, parent, false);
                    titleViewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_video_title);
                    convertView.setTag(titleViewHolder);
                } else if (currentViewType == 1) {
                    lectureViewHolder = new LectureViewHolder();
                    convertView = inflater.inflate(R.layout.video_download_lv_item, parent, false);
                    lectureViewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_video_title);
                    lectureViewHolder.stateView = (TextView) convertView.findViewById(R.id.tv_show_downloadCacheState);
                    lectureViewHolder.stateIcon = (ImageView) convertView.findViewById(R.id.iv_video_state_1);
                    lectureViewHolder.sizeView= (TextView) convertView.findViewById(R.id.tv_download_size);
                    convertView.setTag(lectureViewHolder);
                }
            } else {
                if (currentViewType == 0) {
                    titleViewHolder = (TitleViewHolder) convertView.getTag();
                } else if (currentViewType == 1) {
                    lectureViewHolder = (LectureViewHolder) convertView.getTag();
                }
            }
            if (currentViewType == 0) {
                if (position == 0) {
                    titleViewHolder.titleView.setText(chapterTitles.get(0));
                } else {
                    for (int i = 0; i < chapterStartPositions.size(); i++) {
                        if (position == chapterStartPositions.get(i)) {
                            // The last stored position has no following chapter, so its index is
                            // skipped; it also equals the row count and is never drawn.
                            if ((i + 1) < chapterTitles.size()) {
                                titleViewHolder.titleView.setText(chapterTitles.get(i + 1));
                            }
                        }
                    }
                }

            }else if(currentViewType==1){
                // Guards against positions beyond the loaded lectures, for example when a refresh
                // has shrunk the list.
                if(position<lectures.size()){
                    lectureViewHolder.titleView.setText(lectures.get(position).lectureName);
                    String downloadCacheState = videoDao.getDownloadState2(lectures.get(position).getId());
                    //设置是否已看
                    if(userVideoInfo.getUserId()>0){
                        UploadBean uploadBean = UploadRecordManager.getInstance().findByLectureAndUser(lectures.get(position).getId(), userVideoInfo.getUserId(), activity);
                        if(null!=uploadBean){
                            if(uploadBean.getIsFinish()==1){
                                lectureViewHolder.stateIcon.setImageResource(R.drawable.xiazai_1_3x);
                                lectureViewHolder.titleView.setTextColor(activity.getResources().getColor(R.color.pop_down_videoname_yikan_tv));
                            }else{
                                lectureViewHolder.stateIcon.setImageResource(R.drawable.xiazai_2_3x);
                                lectureViewHolder.titleView.setTextColor(activity.getResources().getColor(R.color.pop_down_videoname_weikan_tv));
                            }
                        }else{
                            lectureViewHolder.stateIcon.setImageResource(R.drawable.xiazai_2_3x);
                            lectureViewHolder.titleView.setTextColor(activity.getResources().getColor(R.color.pop_down_videoname_weikan_tv));
                        }
                    }else{
                        lectureViewHolder.stateIcon.setImageResource(R.drawable.xiazai_2_3x);
                        lectureViewHolder.titleView.setTextColor(activity.getResources().getColor(R.color.pop_down_videoname_weikan_tv));
                    }

                    // An empty state means no record exists, so the size is shown. "true" means
                    // cached and "false" means still downloading, matching what addToDownload
                    // writes. "1" is shown like the no-record case.
                    if ("".equals(downloadCacheState)) {
                        //当前未下载过
                        lectureViewHolder.stateView.setVisibility(View.GONE);
                        lectureViewHolder.sizeView.setVisibility(View.VISIBLE);
                    } else {
                        //存在下载记录
                        if ("true".equals(downloadCacheState)) {//已缓存
                            lectureViewHolder.stateView.setVisibility(View.VISIBLE);
                            lectureViewHolder.sizeView.setVisibility(View.GONE);
                            lectureViewHolder.stateView.setTextColor(activity.getResources().getColor(R.color.video_state_yilixian_bg));
                            lectureViewHolder.stateView.setText("已缓存");
                        } else if("false".equals(downloadCacheState)) {//下载中
                            lectureViewHolder.stateView.setVisibility(View.VISIBLE);
                            lectureViewHolder.sizeView.setVisibility(View.GONE);
                            lectureViewHolder.stateView.setText("下载中");
                            lectureViewHolder.stateView.setTextColor(activity.getResources().getColor(R.color.video_state_dowing_bg));
                        } else if("1".equals(downloadCacheState)){
                            lectureViewHolder.stateView.setVisibility(View.GONE);
                            lectureViewHolder.sizeView.setVisibility(View.VISIBLE);
                        }
                    }
                    // Applied after the state checks, so an empty size string hides the size view
                    // in every case.
                    if(TextUtils.isEmpty(lectures.get(position).getVideoSize())){
                        lectureViewHolder.sizeView.setVisibility(View.GONE);
                    }

                }


            }
            return convertView;
        }
    }

    /**
     * Holder for header rows; only the chapter title is needed.
     */
    private class TitleViewHolder {
        TextView titleView;
    }

    /**
     * Holder for lecture rows: name, download state text, watched icon and size text.
     */
    private class LectureViewHolder {
        TextView titleView;
        TextView stateView;
        ImageView stateIcon;
        TextView sizeView;
    }




    /**
     * Only reloads the user info; call refresh to rebuild the rows for the new user.
     */
    public void reloadUserInfo(){
        userVideoInfo = UserVideoInfoManager.getInstance().getUserVideoInfo(activity);
    }

}
