/*
 * Shows a full-width dialog at the bottom of the screen that lists a course's courseware files,
 * one row per entry of the course's big-class data list, with a button on each row to download or
 * open the file. Callers create it with newInstance, attach the course and a download callback
 * through bindCourse, and can swap the course later with updateCourse. The adapter reads the
 * dialog's downloadList, course and listener fields directly. Each row's state comes from the
 * entity's own download fields, and starting a download is left to the callback.
 */
package com.evdanix.cyleria.dialog;

import android.content.Context;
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
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.FrescoImageHelper;
import com.evdanix.tool_core.helper.SchemeHelper;
import com.evdanix.tool_core.helper.ToastUtils2;
import com.facebook.drawee.view.SimpleDraweeView;

import android.content.Intent;

import download2.DownloadHelper;
import app.helper.StringUtils2;

import java.util.List;

public class CoursePastDownPdfDialog extends BaseDialogHelper {
    public List<CoursewareDownloadEntity> downloadList;
    public CourseBean course;
    public DownloadAdapter adapter;
    /**
     * Receives the course and entity when a row needs a fresh download. That is a row with no
     * download state, or a row whose file URL has changed once the user acknowledges the notice.
     */
    public OnDownloadClickListener listener;
    public interface OnDownloadClickListener{
        void onDownloadClick(CourseBean courseBean, CoursewareDownloadEntity coursewareDownloadEntity);
    }

    public static CoursePastDownPdfDialog newInstance(){
        CoursePastDownPdfDialog dialog = new CoursePastDownPdfDialog();
        // Back cancels the dialog but an outside touch does not. Bottom gravity with a width
        // factor of 1.0f docks the dialog at the bottom edge.
        dialog.setCanceledBack(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setGravity(Gravity.BOTTOM);
        dialog.setWidth(1.0f);
        return dialog;
    }

    /**
     * Before onActivityCreated the adapter is still null, so only the fields change and the
     * adapter picks them up when it is created. After that, every row is bound again.
     */
    public void updateCourse(CourseBean courseBean){
        this.course = courseBean;
        this.downloadList = courseBean.getBigClassDataList();
        if(adapter!=null){
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Returns this so it can be chained after newInstance. It does not notify the adapter, so use
     * updateCourse once the list is showing.
     */
    public CoursePastDownPdfDialog bindCourse(CourseBean courseBean, OnDownloadClickListener ll){
        this.course = courseBean;
        this.downloadList = courseBean.getBigClassDataList();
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
        adapter = new DownloadAdapter();
        rvDownload.setAdapter(adapter);
    }

    class PastDownViewHolder extends RecyclerView.ViewHolder{
        public TextView tvName;
        public TextView tvSize;
        public TextView tvDownload;
        public View viewBottom;
        public SimpleDraweeView sdvCourseWare;
        public PastDownViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvSize = itemView.findViewById(R.id.tv_size);
            tvDownload = itemView.findViewById(R.id.tv_download);
            sdvCourseWare = itemView.findViewById(R.id.sdv_course_ware);
            viewBottom = itemView.findViewById(R.id.view_bottom);
        }
    }

    public class DownloadAdapter extends RecyclerView.Adapter<PastDownViewHolder>{



        @Override
        public void onBindViewHolder(@NonNull PastDownViewHolder holder, int position) {
            // Everything is set on each bind because holders are reused. The click listener is
            // bound again to capture this row's entity, and the icon and divider visibility are
            // reset below.
            if(StringUtils2.isNotEmpty(downloadList)){
                if(downloadList.get(position)!=null){
                    CoursewareDownloadEntity  entity = downloadList.get(position);
                    holder.tvSize.setText(entity.getFilesize());
                    holder.tvName.setText(entity.getFilename());

                    //文件item点下载或者查看
                    BindingClickHelper.bindClickThrottled1s(holder.tvDownload, new ClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A non-negative downState means the entity already has a download
                            // record. If its stored URL still equals the encoded current URL, a
                            // completed cache opens the file viewer with the file name, source 2
                            // and the local path; any other state only shows a downloading toast.
                            // A different URL means the file changed: the old record is deleted
                            // first, then a one-button notice appears, and the callback runs only
                            // when its action is tapped. A negative state goes straight to the
                            // callback.
                            if(entity.getDownState()>=0){
                                if(android.text.TextUtils.equals(entity.getDownUrl(),app.helper.StringUtils2.encodeUrl(entity.getUrl()))){
                                    if("已完成".equals(DownloadHelper.getCacheStatusText(entity.getDownState()))){
                                        Intent intent = SchemeHelper.buildSchemeIntent(61569,null);
                                        intent.putExtra("fileName", entity.getFilename());
                                        intent.putExtra("source", 2);
                                        intent.putExtra("filePath",entity.getDownFile());
                                        getActivity().startActivity(intent);
                                    }else{
                                        ToastUtils2.showCenter("下载中...");
                                    }
                                }else{
                                    CourseWareRecordHelper.delRecord(entity.getDownFile(),course.getClassId(),  (int)entity.getId(),course.getChapterName(),course.getCourseName());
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
                    // Hidden first so a reused holder does not keep the downloading icon. Only the
                    // in-progress branch shows it again.
                    holder.sdvCourseWare.setVisibility(View.GONE);

                    if(entity.getDownState()>=0){
                        // The label treats state 5 as complete: the button reads view and the size
                        // text is replaced by the completed label. Other non-negative states show
                        // downloading with the animated icon. A negative state shows download and
                        // keeps the file size.
                        if(entity.getDownState()==5){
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

                    // Only the last row hides its bottom divider. With 3 rows, position 2 hides it
                    // and positions 0 and 1 show it.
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
        public PastDownViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_dialog_item_coseware_download, parent, false);
            return new PastDownViewHolder(itemView);
        }

        @Override
        public int getItemCount() {
            // Reports 0 rows unless StringUtils2.isNotEmpty accepts the list, so onBindViewHolder
            // is never asked for a row of an empty list.
            return StringUtils2.isNotEmpty(downloadList)?downloadList.size():0;
        }
    }

}
