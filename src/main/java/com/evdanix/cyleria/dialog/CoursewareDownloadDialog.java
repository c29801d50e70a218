/*
 * Shows a full-width dialog at the bottom of the screen that lists a course's courseware files,
 * with a download or view button on each row, and keeps download progress in a separate map
 * instead of on the entities. bindCourse supplies the course, a map from entity id to TextDownBean
 * and the download callback. The map is handed to the adapter in onActivityCreated, and later
 * updates go to the adapter through updateTextDownMap or setTextDownMap, which both store the map
 * and bind every row again. A row with no map entry has not been downloaded; an entry with state 1
 * is finished, and any other state counts as in progress.
 */
package com.evdanix.cyleria.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.cyleria.R;
import com.evdanix.cyleria.entity.CourseBean;
import com.evdanix.cyleria.entity.CoursewareDownloadEntity;
import com.evdanix.cyleria.hepler.CourseWareRecordHelper;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.FrescoImageHelper;
import com.evdanix.tool_core.helper.SchemeHelper;
import com.evdanix.tool_core.helper.ToastUtils2;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;
import java.util.Map;

import app.helper.StringUtils2;

public class CoursewareDownloadDialog extends BaseDialogHelper {
    public List<CoursewareDownloadEntity> downloadList;
    public CourseBean course;
    public DownloadAdapter adapter;
    public OnDownloadClickListener listener;
    public interface OnDownloadClickListener{
        void onDownloadClick(CourseBean courseBean, CoursewareDownloadEntity  coursewareDownloadEntity);
    }

    public static CoursewareDownloadDialog newInstance(){
        CoursewareDownloadDialog dialog = new CoursewareDownloadDialog();
        dialog.setCanceledBack(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setGravity(Gravity.BOTTOM);
        dialog.setWidth(1.0f);
        return dialog;
    }

    /**
     * Returns null until onActivityCreated creates the adapter, so callers that push map updates
     * must wait for the view.
     */
    public DownloadAdapter getAdapter() {
        return adapter;
    }

    /**
     * Read only when the adapter is created. The adapter then keeps its own reference, so updating
     * the map through the adapter does not change this field.
     */
    public Map<Long, TextDownBean> textDownMap;

    public CoursewareDownloadDialog bindCourse(CourseBean classInfo, Map<Long, TextDownBean> textDownMap, OnDownloadClickListener ll){
        this.course = classInfo;
        this.downloadList = classInfo.getBigClassDataList();
        this.textDownMap = textDownMap;
        this.listener = ll;
        return this;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup viewGroup) {
        return inflater.inflate(R.layout.ai_dialog_courseware_download,viewGroup,false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        BindingClickHelper.bindClickThrottled1s(view.findViewById(R.id.tv_cancel),new ClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        RecyclerView rvDownload = view.findViewById(R.id.rcv_mid);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rvDownload.setLayoutManager(layoutManager);
        adapter = new DownloadAdapter(textDownMap);
        rvDownload.setAdapter(adapter);
    }

    class DownloadViewHolder extends RecyclerView.ViewHolder{
        public TextView tvName;
        public TextView tvSize;
        public TextView tvDownload;
        public View viewBottom;
        public SimpleDraweeView sdvCourseWare;
        public DownloadViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvSize = itemView.findViewById(R.id.tv_size);
            tvDownload = itemView.findViewById(R.id.tv_download);
            sdvCourseWare = itemView.findViewById(R.id.sdv_course_ware);
            viewBottom = itemView.findViewById(R.id.view_bottom);
        }
    }

    public class DownloadAdapter extends RecyclerView.Adapter<DownloadViewHolder>{

        Map<Long, TextDownBean> textDownMap;

        public DownloadAdapter(Map<Long, TextDownBean> textDownMap) {
            this.textDownMap = textDownMap;
        }

        /** The courseware downloads changed (a download ended or was dropped): rows are bound again. */
        public void updateTextDownMap(Map<Long, TextDownBean> textDownMap) {
            this.textDownMap = textDownMap;
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(@NonNull DownloadViewHolder holder, int position) {
            if(StringUtils2.isNotEmpty(downloadList)){
                if(downloadList.get(position)!=null){
                    CoursewareDownloadEntity  entity = downloadList.get(position);
                    holder.tvSize.setText(entity.getFilesize());
                    holder.tvName.setText(entity.getFilename());
                    // Boxing the id as Long matters, because a Map keyed by Long never matches an
                    // Integer key. The bean is captured here, so a tap uses the state seen at bind
                    // time until the rows are bound again.
                    TextDownBean textDownBean  = textDownMap.get(new Long(entity.getId()));
                    //文件item点下载或者查看
                    BindingClickHelper.bindClickThrottled1s(holder.tvDownload, new ClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A map entry means a download exists. If its recorded URL still
                            // equals the encoded current URL, state 1 opens the file viewer with
                            // the file name, source 2 and the stored path, and other states show a
                            // downloading toast. If the URL differs, the old record is deleted by
                            // its stored path before the one-button notice appears, and the
                            // callback runs only when the notice's action is tapped. With no
                            // entry, the callback runs at once.
                            if(textDownBean!=null){
                                if(textDownBean.getDownUrl().equals(app.helper.StringUtils2.encodeUrl(entity.getUrl()))){
                                    if(textDownBean.getDownState()==1){
                                        Intent intent = SchemeHelper.buildSchemeIntent(61569,null);
                                        intent.putExtra("fileName", entity.getFilename());
                                        intent.putExtra("source", 2);
                                        intent.putExtra("filePath",textDownMap.get(new Long(entity.getId())).getFilepath());
                                        getActivity().startActivity(intent);
                                    }else{
                                        ToastUtils2.showCenter("下载中...");
                                    }
                                }else{
                                    CourseWareRecordHelper.getInstance().delRecord(textDownMap.get(new Long(entity.getId())).getFilepath(),course.getClassId(),  (int)entity.getId(),course.getChapterName(),course.getCourseName());
                                    OneBtTitleDialog.createOneBtTitleDialog(false, false, Gravity.CENTER)
                                            .setAction("知道了")
                                            .setTitleText("老师更新了课件内容，需要重新缓存")
                                            .setActionListener(new ClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    listener.onDownloadClick(course,entity);
                                                }
                                            }).show(getChildFragmentManager(),null);
                                }
                            }else{
                                listener.onDownloadClick(course,entity);
                            }
                        }
                    });
                    // Reset on every bind so a reused holder does not keep the downloading icon.
                    holder.sdvCourseWare.setVisibility(View.GONE);
                    if(textDownBean!=null){
                        // State 1 shows view and replaces the size with the completed label. Any
                        // other state shows downloading with the animated icon, and a row with no
                        // entry shows download with its file size.
                        if(textDownBean.getDownState()==1){
                            holder.tvDownload.setText("查看");
                            holder.tvSize.setText("已完成");
                        }else{
                            holder.tvDownload.setText("下载中");
                            holder.sdvCourseWare.setVisibility(View.VISIBLE);
                            FrescoImageHelper.setResourceImage(holder.sdvCourseWare,R.drawable.ai_v522_item_kejian_downing);
                        }

                    }else{
                        holder.tvDownload.setText("下载");
                    }

                    // Only the last row hides its divider. With 4 rows, position 3 hides it and
                    // positions 0 to 2 show it.
                    if(position==downloadList.size()-1){
                        holder.viewBottom.setVisibility(View.GONE);
                    }else{
                        holder.viewBottom.setVisibility(View.VISIBLE);
                    }


                }

            }
        }

        @NonNull
        @Override
        public DownloadViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_dialog_item_coseware_download, parent, false);
            return new DownloadViewHolder(itemView);
        }

        /**
         * Has the same effect as updateTextDownMap: it stores the map and binds every row again.
         */
        public void setTextDownMap(Map<Long, TextDownBean> textDownMap) {
            this.textDownMap = textDownMap;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // Reports 0 rows unless StringUtils2.isNotEmpty accepts the list.
            return StringUtils2.isNotEmpty(downloadList)?downloadList.size():0;
        }
    }

}
