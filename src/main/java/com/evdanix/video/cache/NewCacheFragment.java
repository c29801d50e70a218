/*
 * Shows the locally cached courses as a list, builds each row from the course table and the
 * downloaded-video table, and lets the user select rows and delete their video files, database
 * rows and lecture note files. prepareData sets the context, registers for EventBus and loads the
 * rows, and initData then relies on that context when it builds the adapter. onResume reloads the
 * rows, then checks each stored video's state against whether its file exists. Selection lives in
 * selectMap, keyed by a course's dic code id when that id is positive and by its course id
 * otherwise. That map drives both the row icons and what the delete popup removes, and edit mode,
 * select all and delete can be driven either by bottom bar clicks or by VideoCacheFinishEvent
 * states.
 */
package com.evdanix.video.cache;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.util2.CacheDirUtils;
import app.util2.FileUtils;
import app.util2.ImageUrlUtil;
import app.util2.ImageUtils;
import app.util2.StorageUtils;
import app.util2.ToastUtils2;

import com.evdanix.video.R;
import com.evdanix.video.base.BaseFragment;
import com.evdanix.video.bean.DownLoadCourse;
import com.evdanix.video.bean.DownLoadVideo;
import com.evdanix.video.bean.DownloadInfoBean;
import com.evdanix.video.bean.LectureNotes;
import com.evdanix.videotransfer.entity.VideoCacheFinishEvent;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.mars.xlog.Log;

import app.data.dao.DownLoadCourseManager;
import app.data.dao.DownLoadVideoManager;
import app.data.dao.LectureNotesManager;

import app.download4.DownloadManager;

import config.ApiConfig;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.facebook.drawee.drawable.ScalingUtils;

@NBSInstrumented
public class NewCacheFragment extends BaseFragment {

    /**
     * Rows currently shown. refreshData replaces the list and loadDownloadData clears and refills
     * it, so adapter positions index straight into it.
     */
    private List<CacheItem> cacheItems;
    private DownLoadCourseManager downloadDao;
    private DownLoadVideoManager videoDao;
    private CacheAdapter adapter;
    private List<DownLoadCourse> courseList;
    private TextView selectAllTv;
    private ImageView selectAllIv;
    /**
     * Mirrors the select-all label and icon. It is flipped by toggleSelectAll, by the select-all
     * click, and by an item click when every selectMap entry agrees.
     */
    private boolean allSelected = false;
    /**
     * Set by setEditMode. The list and the item click treat edit mode as on when this is true or
     * when the edit bar is visible.
     */
    public boolean editMode;
    /**
     * Selection per key: the dic code id when positive, else the course id. loadDownloadData adds
     * a course-id entry for every listed course, plus a dic-code entry when that id is positive,
     * and keeps any value already present. No code here removes entries, so a selection survives
     * refreshData.
     */
    private HashMap<Integer, Boolean> selectMap = new HashMap<>();
    private Context context;
    private ListView listView;
    private LinearLayout editLayout;
    /**
     * Loaded in initData, passed to ImageUtils as each cover's placeholder, and released in
     * onDestroy.
     */
    private Drawable placeholderDrawable;
    private RelativeLayout selectAllLayout, deleteLayout;

    @Override
    public int getLayoutId() {
        return R.layout.video_fragment_newcache;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        rootLayout = (RelativeLayout) view.findViewById(R.id.rl_all);
        editLayout = (LinearLayout) view.findViewById(R.id.edit_ll);
        selectAllTv = (TextView) view.findViewById(R.id.select_all);
        TextView deleteTv = (TextView) view.findViewById(R.id.delete);
        selectAllIv = (ImageView) view.findViewById(R.id.iv_allselected);
        selectAllLayout = (RelativeLayout) view.findViewById(R.id.rl_select_all);
        deleteLayout = (RelativeLayout) view.findViewById(R.id.rl_delete);
        listView = (ListView) view.findViewById(R.id.lv_newcache);
        // Shown only when there are neither cached rows nor unfinished downloads.
        emptyLayout = (LinearLayout) view.findViewById(R.id.no_video_cache_ll);
    }

    @Override
    public void initData() {
        placeholderDrawable = getResources().getDrawable(R.drawable.ssx_video);
        // The adapter builds its LayoutInflater from this context, so prepareData must already
        // have set it.
        adapter = new CacheAdapter(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In edit mode a click toggles the row's selection. Otherwise it opens the course
                // through the listener.
                if (editLayout.getVisibility() == View.VISIBLE || editMode) {
                    // select or un select the item
                    if (cacheItems.get(position).isSelected()) {
                        cacheItems.get(position).setSelected(false);
                    } else {
                        cacheItems.get(position).setSelected(true);
                    }
                    // Only the key the adapter reads for this row is toggled. The Boolean from get
                    // is unboxed, so the key must exist, which loadDownloadData ensures for every
                    // listed course.
                    if(cacheItems.get(position).getCourse().getDiccodeId() > 0){
                        if (selectMap.get(cacheItems.get(position).getCourse().getDiccodeId())){
                            selectMap.put(cacheItems.get(position).getCourse().getDiccodeId(),false);
                        }else {
                            selectMap.put(cacheItems.get(position).getCourse().getDiccodeId(), true);
                        }
                    }else {
                        if (selectMap.get(cacheItems.get(position).getCourse().getCourseId())){
                            selectMap.put(cacheItems.get(position).getCourse().getCourseId(),false);
                        }else {
                            selectMap.put(cacheItems.get(position).getCourse().getCourseId(), true);
                        }
                    }
                    // flag ends as the number of true entries minus the number of false ones, so
                    // its absolute value equals the entry count only when all entries agree.
                    // Example: three true entries give 3, while two true and one false give 1.
                    int flag = 0;
                    for (Map.Entry<Integer, Boolean> entry : selectMap.entrySet()) {
                        if (entry.getValue()) {
                            flag++;
                        } else {
                            flag--;
                        }
                    }
                    // When all entries agree and their number equals the row count, everything is
                    // forced to match. Example: 3 rows and 3 true entries give flag 3 == 3, so
                    // select-all turns on. Any other mix only turns select-all off and leaves each
                    // selection as it is. adapter.getCount also refreshes the bottom bar buttons.
                    if (flag > 0 && flag == adapter.getCount() || flag < 0 && Math.abs(flag) == adapter.getCount()) {
                        if (flag > 0) {
                            selectAllTv.setText("取消");
                            selectAllIv.setImageResource(R.drawable.dquancuan_13x);
                            allSelected = true;
                            for (CacheItem item : cacheItems) {
                                item.setSelected(true);
                            }
                            for (Map.Entry<Integer, Boolean> entry : selectMap.entrySet()) {
                                int key = entry.getKey();
                                selectMap.put(key, true);
                            }
                        } else {
                            selectAllTv.setText("全选");
                            selectAllIv.setImageResource(R.drawable.dquancuan_23x);
                            allSelected = false;
                            for (CacheItem item : cacheItems) {
                                item.setSelected(false);
                            }
                            for (Map.Entry<Integer, Boolean> entry : selectMap.entrySet()) {
                                int key = entry.getKey();
                                selectMap.put(key, false);
                            }
                        }
                    } else {
                        selectAllTv.setText("全选");
                        selectAllIv.setImageResource(R.drawable.dquancuan_23x);
                        allSelected = false;
                    }
                    adapter.notifyDataSetChanged();
                } else if (courseClickListener != null) {
                    courseClickListener.onCourseSelected(cacheItems.get(position).getCourse().getDiccodeId(),cacheItems.get(position).getCourse().getCourseId(),cacheItems.get(position).getCourse().getSkuId());
                }
            }
        });
    }

    /**
     * Opens the delete popup only if at least one selectMap entry is true, otherwise it shows a
     * toast. Event state 4 uses this, and it matches the delete branch of onClick.
     */
    public void checkDeleteSelected() {
        boolean existSelect = false;
        Iterator it = selectMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            if ((Boolean) entry.getValue() == true) {
                existSelect = true;
                break;
            }
        }
        if (existSelect) {
            showDeleteDialog();
        } else {
            ToastUtils2.show(getActivity(), "没有数据可以删除", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Bottom bar clicks: the select-all layout does the same toggle as toggleSelectAll, and the
     * delete layout runs the same check as checkDeleteSelected.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_select_all) {
            if (!allSelected) {
                selectAllTv.setText("取消");
                selectAllIv.setImageResource(R.drawable.dquancuan_13x);
                allSelected = true;
                for (CacheItem item : cacheItems) {
                    item.setSelected(true);
                }
                for (Map.Entry<Integer, Boolean> entry : selectMap.entrySet()) {
                    int key = entry.getKey();
                    selectMap.put(key, true);
                }
            } else {
                selectAllTv.setText("全选");
                selectAllIv.setImageResource(R.drawable.dquancuan_23x);
                allSelected = false;
                for (CacheItem item : cacheItems) {
                    item.setSelected(false);
                }
                for (Map.Entry<Integer, Boolean> entry : selectMap.entrySet()) {
                    int key = entry.getKey();
                    selectMap.put(key, false);
                }
            }
            adapter.notifyDataSetChanged();
        } else if (v.getId() == R.id.rl_delete) {
            boolean existSelect = false;
            Iterator it = selectMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                if ((Boolean) entry.getValue()) {
                    existSelect = true;
                    break;
                }
            }
            if (existSelect) {
                showDeleteDialog();
            } else {
                ToastUtils2.show(context, "没有数据可以删除", Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * Adapter over cacheItems that also keeps the bottom bar in step with the list. It reads the
     * outer fragment's views and maps directly, so it needs initView to have run.
     */
    private class CacheAdapter extends BaseAdapter {


        private final Context context;
        private final LayoutInflater inflater;

        private CacheAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // ListView calls this often. Each call also disables select-all and delete when the
            // list is empty, and resets the select-all icon to match allSelected.
            if (cacheItems.size() == 0) {
                selectAllLayout.setClickable(false);
                deleteLayout.setClickable(false);
                selectAllIv.setImageResource(R.drawable.dquancuan_23x);
            } else {
                selectAllLayout.setClickable(true);
                deleteLayout.setClickable(true);
                if (allSelected) {
                    selectAllIv.setImageResource(R.drawable.dquancuan_13x);
                } else {
                    selectAllIv.setImageResource(R.drawable.dquancuan_23x);
                }
            }
            return cacheItems.size();
        }

        @Override
        public Object getItem(int position) {
            return cacheItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        /**
         * Every row built by loadDownloadData has type 1, which lies inside the two view types
         * declared above. ListView requires each type to be below that count.
         */
        @Override
        public int getItemViewType(int position) {
            return cacheItems.get(position).getType();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates and caches the child views once per new row. Recycled rows reuse the holder
            // stored in the tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.video_item_cachelv, null);
                ItemViewHolder holder = new ItemViewHolder();
                holder.selectIv = (ImageView) convertView.findViewById(R.id.iv_cahcelv_itemSelect);
                holder.titleTv = (TextView) convertView.findViewById(R.id.tv_cachelv_title);
                holder.sizeTv = (TextView) convertView.findViewById(R.id.tv_cachelv_size);
                holder.numberTv = (TextView) convertView.findViewById(R.id.tv_cachelv_number);
                RelativeLayout downloadStopLayout = (RelativeLayout) convertView.findViewById(R.id.download_stop_rl);
                holder.coverImage = (SimpleDraweeView) convertView.findViewById(R.id.iv_cahcelv_itemImage);
                convertView.setTag(holder);
            }
            ItemViewHolder holder = (ItemViewHolder) convertView.getTag();
            // The check icon is read from selectMap, not from CacheItem's flag, using the same key
            // rule as the item click. The unboxing needs the key to be present.
            if (editLayout.getVisibility() == View.VISIBLE || NewCacheFragment.this.editMode) {
                if(cacheItems.get(position).getCourse().getDiccodeId() > 0){
                    if (selectMap.get(cacheItems.get(position).getCourse().getDiccodeId()))
                        holder.selectIv.setImageResource(R.drawable.kchc_1_3x);
                    else
                        holder.selectIv.setImageResource(R.drawable.kchc_2_3x);
                }else {
                    if (selectMap.get(cacheItems.get(position).getCourse().getCourseId()))
                        holder.selectIv.setImageResource(R.drawable.kchc_1_3x);
                    else
                        holder.selectIv.setImageResource(R.drawable.kchc_2_3x);
                }
                holder.selectIv.setVisibility(View.VISIBLE);
            } else {
                holder.selectIv.setVisibility(View.GONE);
            }

            holder.titleTv.setText(cacheItems.get(position).getCourse().getDiccodeName());

            // Shows the counted videos and the summed size, formatted by formatSize.
            holder.numberTv.setText("已缓存" + cacheItems.get(position).getCount2() + "节");
            String sizeStr = formatSize(cacheItems.get(position).getSize());
            holder.sizeTv.setText(sizeStr);

            String imageUrl;
            // With apiType 1, the stored picture path is joined to a fixed image host, adding a
            // leading slash when it is missing. Example: "a/b.jpg" becomes host + "/a/b.jpg".
            // Otherwise the path is passed through ImageUrlUtil as it is.
            if (ApiConfig.apiType == 1){
                String pic = cacheItems.get(position).getCourse().getPicpath();
                imageUrl = ImageUrlUtil.getImageUrl("http://img.example" + (pic.startsWith("/") ? pic:("/"+pic)));
            }else {
                imageUrl = ImageUrlUtil.getImageUrl(cacheItems.get(position).getCourse().getPicpath());
            }
            Uri uri_proxy = Uri.parse(imageUrl);
            holder.coverImage.setImageURI(uri_proxy);
            // After the direct URI set, the cover is loaded again through ImageUtils with the
            // placeholder and centre-crop scaling.
            ImageUtils.showImageWithCallback(NewCacheFragment.this.context, holder.coverImage, uri_proxy, holder.coverImage.getWidth(), holder.coverImage.getHeight(), null, placeholderDrawable, false, 0, 0, 0, ScalingUtils.ScaleType.CENTER_CROP, null);

            return convertView;
        }
    }


    /**
     * Reloads the rows on every resume and tells the count listener whether there is anything to
     * edit.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshData();
        if (cacheItems.size() > 0) {
            if (cacheCountListener != null) {
                cacheCountListener.onEditStateChanged(true);
            }
            emptyLayout.setVisibility(View.GONE);
        } else {
            if (cacheCountListener != null) {
                cacheCountListener.onEditStateChanged(false);
            }
            // An empty cached list still hides the empty view while DownloadManager reports
            // unfinished downloads.
            if (DownloadManager.getUnfinishedInfos().size() > 0) {
                emptyLayout.setVisibility(View.GONE);
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
            }
        }
        // Runs after the view updates, so its state changes only show up on a later reload.
        syncDownloadState();
    }

    /**
     * New DAO instances are created from context on every call, so context must be set first. The
     * adapter can still be null on the first call from prepareData, which is why notifying it is
     * guarded.
     */
    private void refreshData() {
        downloadDao = new DownLoadCourseManager(context);
        videoDao = new DownLoadVideoManager(context);
        cacheItems = new ArrayList<>();
        loadDownloadData();
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    /**
     * On a background thread, compares each stored video with its file. State "true" with a
     * missing file becomes "1", and "1" with an existing file becomes "true". Other states are
     * left alone, and no views are touched.
     */
    private void syncDownloadState() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (DownLoadVideo video : videoDao.getAll()) {
                    String path = video.getFilePath();
                    File file = new File(path);
                    if (!file.exists() && video.getDownloadState().equals("true")) {
                        videoDao.updateDownloadState(video.getDuiaId(), "1");
                    }
                    if (file.exists() && video.getDownloadState().equals("1")) {
                        videoDao.updateDownloadState(video.getDuiaId(), "true");
                    }
                }
            }
        }).start();
    }

    private void loadDownloadData() {
        cacheItems.clear();
        courseList = downloadDao.getAll();
        if (courseList != null && courseList.size() > 0) {
            Log.e("NewCacheActivity", " getDownloadData courseList size:" + courseList.size());
            for (DownLoadCourse course : courseList) {
                int count;
                // Courses with a positive dic code id are counted by countByCourseOr using both
                // ids, and others by course id only. A course with a count of zero gets no row.
                if(course.getDiccodeId()>0){
                    count = videoDao.countByCourseOr(course.getDiccodeId(), course.getCourseId());
                }else {
                    count = videoDao.countDownloadedByCourse(course.getCourseId());
                }
                if (count > 0) {
                    // The size is the dic code total from the video table when that id is
                    // positive, plus the size of the cache directory named after the course id.
                    double size = 0;
                    if(course.getDiccodeId()>0){
                        size = videoDao.totalSizeByDicCode(course.getDiccodeId());
                    }
                    size +=CacheDirUtils.getDirSize(context,String.valueOf(course.getCourseId()));
                    // Rows are always type 1, carry no download info and start unselected. The row
                    // icon reads selectMap instead.
                    cacheItems.add(new CacheItem(course, null, false, 1, count, size));
                    if(course.getDiccodeId()>0){
                        // Existing selections are written back unchanged, and new keys start
                        // false.
                        if (selectMap.get(course.getDiccodeId()) != null) {
                            selectMap.put(course.getDiccodeId(), selectMap.get(course.getDiccodeId()));
                        }else {
                            selectMap.put(course.getDiccodeId(), false);
                        }
                    }

                    if(selectMap.get(course.getCourseId())!=null){
                        selectMap.put(course.getCourseId(), selectMap.get(course.getCourseId()));
                    }else {
                        selectMap.put(course.getCourseId(), false);
                    }

                }
            }
        }
    }

    /**
     * The popup covers the whole root layout. Only the listener on pop_confirm_tv deletes; the one
     * on pop_concel_tv just dismisses.
     */
    private void showDeleteDialog() {
        // 这里不用考虑之前有没有选中东西，因为若没选东西就不会弹出窗口
        View view = LayoutInflater.from(context).inflate(R.layout.video_dialog_cacheactdelete, null);
        final TextView confirmTv = (TextView) view.findViewById(R.id.pop_confirm_tv);
        final TextView cancelTv = (TextView) view.findViewById(R.id.pop_concel_tv);
        // Full-screen popup shown at the root layout's origin. The field keeps it so both
        // listeners can dismiss it.
        deletePopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        deletePopup.showAtLocation(rootLayout, Gravity.NO_GRAVITY, 0, 0);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deletePopup.dismiss();
            }
        });
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deletePopup.dismiss();
                // The delete helpers never change cacheItems, so iterating while deleting does not
                // alter the list. It is rebuilt after the loop.
                for (CacheItem item : cacheItems) {
                    if (item.getCourse() != null) {
                        if(item.getCourse().getDiccodeId()>0){
                            if (selectMap.get(item.getCourse().getDiccodeId())) {
                                deleteCacheByDicId(item.getCourse().getDiccodeId());
                            }
                        }else {
                            if (selectMap.get(item.getCourse().getCourseId())) {
                                deleteCacheByCourseId(item.getCourse().getCourseId());
                            }
                        }
                    } else {
                        // An item without a course counts as selected under key -1. Its info's
                        // video id is parsed as the row id to delete, and a parse or delete
                        // failure is only printed.
                        if (selectMap.get(-1)) {
                            int size = DownloadManager.getUnfinishedInfos().size();
                            for (int i = 0; i < size; i++) {
                                try {
                                    videoDao.deleteByDuiaId(Integer.parseInt(item.getInfo().getVideoId()));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
                // Rebuilds the rows from the reduced tables. The empty view appears only when no
                // rows and no unfinished downloads remain.
                loadDownloadData();
                adapter.notifyDataSetChanged();
                if (cacheItems.size() <= 0 && DownloadManager.getUnfinishedInfos().size() <= 0) {
                    if (cacheCountListener != null) {
                        cacheCountListener.onEditStateChanged(false);
                    }
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    if (cacheCountListener != null) {
                        cacheCountListener.onEditStateChanged(true);
                    }
                    emptyLayout.setVisibility(View.GONE);
                }
                ToastUtils2.show(context, "删除完毕", Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Removes each downloaded video's file and row, then the course row, then the course's lecture
     * note files and rows. A note with an empty save path is skipped and keeps its row.
     */
    private void deleteCacheByCourseId(int courseId) {
        List<DownLoadVideo> videos = videoDao.getDownloadedByCourseId(courseId);
        for (DownLoadVideo video : videos) {
            String videoFilePath = video.getFilePath();
            FileUtils.deleteFile(videoFilePath);
            Log.e("NewCacheActivity", " deleteFileAndDBbyCourseId videoFilePath:" + videoFilePath + " videoId:" + video.getId());
            videoDao.deleteByDuiaId(video.getDuiaId());
        }
        downloadDao.deleteByCourseId(courseId);
        //删除讲义
        List<LectureNotes> lectureNotes =  LectureNotesManager.getInstance().getNotesByCourse(context,courseId);
        for (LectureNotes lectureNote : lectureNotes) {
            String filePath = lectureNote.getSavePath();
            if (!TextUtils.isEmpty(filePath)){
                FileUtils.deleteFile(filePath);
                Log.e("NewCacheActivity", " deleteFileAndDBbyCourseId lectureFilePath:" + filePath + " 讲义id:" + lectureNote.getId());
                LectureNotesManager.getInstance().deleteNote(context,lectureNote);
            }
        }
    }

    /**
     * Same steps as deleteCacheByCourseId but keyed by dic code id, and the lecture note lookup is
     * also passed the dic code id.
     */
    private void deleteCacheByDicId(int dicId){
        List<DownLoadVideo> videos = videoDao.getDownloadedByDicCode(dicId);
        for (DownLoadVideo video : videos) {
            String videoFilePath = video.getFilePath();
            Log.e("NewCacheActivity", " deleteFileAndDBbyDicId videoFilePath:" + videoFilePath + " videoId:" + video.getId());
            FileUtils.deleteFile(videoFilePath);
            videoDao.deleteByDuiaId(video.getDuiaId());
        }
        downloadDao.deleteByDicCodeId(dicId);
        //删除讲义
        List<LectureNotes> lectureNotes =  LectureNotesManager.getInstance().getNotesByCourse(context,dicId);
        for (LectureNotes lectureNote : lectureNotes) {
            String filePath = lectureNote.getSavePath();
            if (!TextUtils.isEmpty(filePath)){
                FileUtils.deleteFile(filePath);
                Log.e("NewCacheActivity", " deleteFileAndDBbyDicId lectureFilePath:" + filePath + " 讲义id:" + lectureNote.getId());
                LectureNotesManager.getInstance().deleteNote(context,lectureNote);
            }
        }
    }

    /**
     * Treats the size as megabytes and switches to gigabytes above 1024. Examples: 1536 gives
     * "1.50GB", 1024 gives "1024.00MB", 512.3 gives "512.30MB", and 0 gives "0MB".
     */
    private String formatSize(double size) {
        if (size == 0) {
            return "0MB";
        } else if (size > 1024) {
            return new DecimalFormat("0.00").format(size / 1024) + "GB";
        } else {
            return new DecimalFormat("0.00").format(size) + "MB";
        }
    }

    /**
     * One list row: its course, optional download info, a selected flag, the view type, the
     * counted videos (read through getCount2) and the total size.
     */
    public class CacheItem {
        private DownLoadCourse course;
        private DownloadInfoBean info;
        private boolean selected = false;
        private int type;
        private int count;
        private double size;

        public CacheItem(DownLoadCourse course, DownloadInfoBean info, boolean selected, int type, int count, double size) {
            this.course = course;
            this.info = info;
            this.selected = selected;
            this.type = type;
            this.count = count;
            this.size = size;
        }

        public DownLoadCourse getCourse() {
            return course;
        }

        public DownloadInfoBean getInfo() {
            return info;
        }

        public int getCount2() {
            return count;
        }

        public double getSize() {
            return size;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public int getType() {
            return type;
        }
    }


    /**
     * Anchor view for the delete popup.
     */
    private RelativeLayout rootLayout;
    private PopupWindow deletePopup = null;

    /**
     * State 1 leaves edit mode, 2 enters it, 3 toggles select all and 4 checks and confirms
     * deletion. Other states are ignored. With no thread mode given, EventBus runs this on the
     * posting thread, and every branch touches views, so events must be posted on the main thread.
     */
    @Subscribe
    public void onEvent(VideoCacheFinishEvent event){
        switch (event.getState()){
            case 1:
                setEditMode(false);
                break;
            case 2:
                setEditMode(true);
                break;
            case 3:
                toggleSelectAll();
                break;
            case 4:
                checkDeleteSelected();
                break;
        }
    }

    /**
     * Flips select-all, setting the label, the icon, every row's flag and every selectMap entry to
     * the new state, then redraws.
     */
    public void toggleSelectAll() {
        if (!allSelected) {
            selectAllTv.setText("取消");
            selectAllIv.setImageResource(R.drawable.dquancuan_13x);
            allSelected = true;
            for (CacheItem item : cacheItems) {
                item.setSelected(true);
            }
            for (Map.Entry<Integer, Boolean> entry : selectMap.entrySet()) {
                int key = entry.getKey();
                selectMap.put(key, true);
            }
        } else {
            selectAllTv.setText("全选");
            selectAllIv.setImageResource(R.drawable.dquancuan_23x);
            allSelected = false;
            for (CacheItem item : cacheItems) {
                item.setSelected(false);
            }
            for (Map.Entry<Integer, Boolean> entry : selectMap.entrySet()) {
                int key = entry.getKey();
                selectMap.put(key, false);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Redraws the list so the check icons appear or disappear. The adapter check allows calls
     * before initData.
     */
    public void setEditMode(boolean isEdit) {
        editMode = isEdit;
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    private LinearLayout emptyLayout;

    /**
     * Sets the context used by the DAOs and the adapter, then registers for events. EventBus
     * throws if this instance is already registered, and onDestroy unregisters it. It then checks
     * storage and loads the rows before any adapter exists.
     */
    @Override
    public void prepareData() {
        context = getActivity();
        EventBus.getDefault().register(this);
        StorageUtils.hasExternalPath(context);
        refreshData();
    }

    @Override
    public void onDestroy() {
        placeholderDrawable = null;
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private CourseClickListener courseClickListener;

    public interface CourseClickListener {
        void onCourseSelected(int dicId,int courseId,int skuId);
    }

    /**
     * Prefers the parent fragment over the activity as the click target. If neither implements the
     * interface, clicks outside edit mode do nothing.
     */
    @Override
    public void initListener() {
        if (getParentFragment() instanceof CourseClickListener) {
            courseClickListener = (CourseClickListener) getParentFragment();
        } else if (getActivity() instanceof CourseClickListener) {
            courseClickListener = (CourseClickListener) getActivity();
        }
    }

    /**
     * Told through onEditStateChanged whether there are cached rows to edit. Every call to it is
     * guarded against null.
     */
    private NewHasCacheFragment.CacheCountListener cacheCountListener;

    /**
     * Holds one row's views so getView avoids repeated lookups on recycled rows.
     */
    public class ItemViewHolder {
        public ImageView selectIv;
        public TextView titleTv, sizeTv, numberTv;
        public SimpleDraweeView coverImage;
    }
}
