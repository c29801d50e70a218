/*
 * Shows one chapter's courses as homework rows in a RecyclerView, with a purchase header row when
 * the chapter is not bought and a footer row after them. getItemCount and getItemViewType set the
 * row layout, getCourse maps a row position to a course, and bindCourseState turns the course
 * fields into a status code that bindStatusState or bindFinishedState draws on the circular
 * progress view. Clicks either post a CourseChapterInfo event through EventBusHelper or fetch
 * report data through QbankTransferHelper and open a WorkReportDialog. The context saved in
 * onCreateViewHolder and the animating flag are state shared by all rows.
 */
package com.evdanix.cyleria.ui.tormevel.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.cyleria.R;
import com.evdanix.cyleria.dialog.WorkReportDialog;
import com.evdanix.cyleria.entity.ChapterBean;
import com.evdanix.cyleria.entity.CourseBean;
import com.evdanix.cyleria.hepler.TormeVelHelper;
import com.evdanix.cyleria.view.AiReportCircularProgressView;
import com.evdanix.qbank_transfer.QbankCallback;
import com.evdanix.qbank_transfer.QbankTransferHelper;
import com.evdanix.qbank_transfer.bean.AiInfoEntity;
import com.evdanix.qbank_transfer.bean.ReportPopEntity;
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.helper.ToastUtil2;

import app.util4.DateUtils;
import app.helper.StringUtils2;

import java.util.ArrayList;

import app.download.CourseChapterInfo;

public class WorkAdapterNew extends RecyclerView.Adapter<WorkAdapterNew.WorkViewHolder> {
    private ChapterBean chapter;
    private int chapterIndex;
    /**
     * Toast text shown when either fetch started by the progress-ring click fails.
     */
    private String errorMessage = "获取数据异常，请稍后再试";
    /**
     * Set again by each onCreateViewHolder call from the parent view; the click callbacks cast it
     * to AppCompatActivity to get a fragment manager, so the host must be one.
     */
    Context context;
    /**
     * Stays false until enableAnimation is called; while false, animateProgress does nothing and
     * the ring keeps whatever it last drew.
     */
    boolean animating = false;

    public WorkAdapterNew(ChapterBean chapter, int chapterIndex) {
        this.chapter = chapter;
        this.chapterIndex = chapterIndex;
    }

    /**
     * Keeps 0 and 100 for exact ends only: 0.4 gives "1", 50.5 rounds to "51", 99.2 gives "99",
     * and only 100 or more gives "100". NaN matches no branch and returns "".
     */
    private String formatAccuracy(double accuracy) {
        String result = "";
        if (accuracy <= 0) {
            result = "0";
        } else if (accuracy > 0 && accuracy < 1.5) {
            result = "1";
        } else if (accuracy >= 1.5 && accuracy < 98.5) {
            result = (Math.round(accuracy) + "");
        } else if (accuracy >= 98.5 && accuracy < 100) {
            result = "99";
        } else if (accuracy >= 100) {
            result = "100";
        }
        return result;
    }

    /**
     * The label uses the rounded text from formatAccuracy, but the ring gets the value cut to an
     * int, so 99.7 is labelled 99% and animates to 99.
     */
    private void bindFinishedState(double accuracy, WorkViewHolder holder) {
        holder.reportProgress.setBackColor(R.color.cl_f3ecd4);
        holder.reportProgress.setProgColor(R.color.cl_cb982a);
        holder.classType.setText("作业解析");
        holder.progressText.setTextColor(0xFF604830);
        holder.progressText.setText("正确率" + "\n" + formatAccuracy(accuracy) + "%");
        animateProgress(holder.reportProgress, (int) accuracy);
        holder.waveLayout.setBackgroundResource(R.drawable.ai_schedule_circle_progress_yellow);
    }

    /**
     * Animates over 500 ms, so a call with 0 resets the ring only while animating is on.
     */
    private void animateProgress(AiReportCircularProgressView reportProgress,int progress){
        if (animating){
        reportProgress.animateProgress(progress,500L);
        }
    }
    /**
     * Status codes: 100 means finished, 2 or 0 means in progress, -2 means not uploaded, and any
     * other value, such as -1, means not started. playLayout is made visible first so a recycled
     * row hidden by an earlier -2 shows its button again.
     */
    private void bindStatusState(int status, double accuracy, WorkViewHolder holder){
        holder.playLayout.setVisibility(View.VISIBLE);
        if (status == 100) {
            holder.reportProgress.setBackColor(R.color.cl_f3ecd4);
            holder.reportProgress.setProgColor(R.color.cl_cb982a);
            bindFinishedState(accuracy,holder);
        }  else if (status == 2 || status == 0) {
            holder.classType.setText("继续作业");
            holder.progressText.setTextColor(0xFF604830);
            holder.progressText.setText("继续");
            holder.reportProgress.setBackColor(R.color.cl_f3ecd4);
            animateProgress(holder.reportProgress,0);
            holder.waveLayout.setBackgroundResource(R.drawable.ai_schedule_circle_progress_yellow);
        } else if (status == -2) {
            holder.progressText.setText("未上传");
            holder.classType.setText("未上传");
            // A not-uploaded row has no play button to start the homework.
            holder.playLayout.setVisibility(View.GONE);
            holder.reportProgress.setBackColor(R.color.cl_f8f8f8);
            holder.progressText.setTextColor(0xFF999999);
            animateProgress(holder.reportProgress,0);
            holder.waveLayout.setBackgroundResource(R.drawable.ai_schedule_round_progress_gray);
        } else {
            holder.progressText.setText("未做题");
            holder.classType.setText("开始作业");
            holder.reportProgress.setBackColor(R.color.cl_f8f8f8);
            holder.progressText.setTextColor(0xFF999999);
            animateProgress(holder.reportProgress,0);
            holder.waveLayout.setBackgroundResource(R.drawable.ai_schedule_round_progress_gray);
        }

    }
    /**
     * Derives the status code from the course. Homework status 0 is always treated as not
     * uploaded. In every other case the accuracy and paper status strings are parsed first.
     */
    private void bindCourseState(WorkViewHolder holder, CourseBean course) {
        if (course.getHomeworkStatus() == 0) {
            bindStatusState(-2,0,holder);
            return;
        }
        int status = 0;//doTestPaperStatus
        int progress = -1;//accuracy
        try {
            // A missing accuracy leaves progress at -1, which later branches replace with 0.
            if (StringUtils2.h(course.getAccuracy())) {
                progress = Integer.parseInt(course.getAccuracy());
            }
            status = Integer.parseInt(course.getDoTestPaperStatus());
        } catch (Exception e) {
            Log.e("duan","作业正确率转换异常-"+course.getChapterName()+"-"
                    +course.getCourseName()+"-"+course.getAccuracy());
        }
        // AI courses ignore the parsed paper status. They need at least one exam point and a
        // doTestPaperId, and then homework status 3 shows the finished ring with the parsed
        // accuracy. Any other homework status shows the in-progress style.
        if (course.getAiStatus() == 1) {
            if (course.getExamPointsNum() > 0) {
                holder.examPointText.setVisibility(View.VISIBLE);
                holder.examPointText.setText(course.getExamPointsNum() + "考点");
            } else {
                bindStatusState(-2,0,holder);
                return;
            }
            if (!StringUtils2.h(course.getDoTestPaperId())) {
                // -1 falls to the final else in bindStatusState, the not-started style.
                bindStatusState(-1,0,holder);
                return;
            }
            if (course.getHomeworkStatus() == 3) {//已结束
                if (progress != -1){
                    bindFinishedState(progress,holder);
                }else {
                    bindFinishedState(0,holder);
                }
            } else {
                bindStatusState(2,0,holder);
            }
        } else {
            // Non-AI courses without a test paper count as not uploaded. Otherwise the parsed
            // status drives the style: status "100" with accuracy "87" shows 87% accuracy.
            if (!StringUtils2.h(course.getTestPaperId())) {
                bindStatusState(-2,0,holder);
                return;
            }
            if (progress != -1){
                bindStatusState(status,progress,holder);
            }else {
                bindStatusState(status,0,holder);
            }
        }
    }

    /**
     * Rebinds every row so the visible rings animate to their values.
     */
    public void enableAnimation(){
        animating = true;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Counts one footer row, plus one header row when the chapter is not bought. A null
        // chapter or an empty course list gives 0 rows, not even a footer. Five courses in an
        // unbought chapter give 7 rows.
        if (chapter != null && StringUtils2.f(chapter.getCourseList())) {
            if (chapter.isChapterIsBuy()) {
                return chapter.getCourseList().size() + 1;
            } else {
                return chapter.getCourseList().size() + 2;
            }
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // 2 is the header at position 0, 1 is the footer at the last position, and 0 is a course
        // row.
        if (chapter != null && StringUtils2.f(chapter.getCourseList())) {
            // When the chapter is not bought, the extra row comes first and the courses follow.
            if (!chapter.isChapterIsBuy() && position == 0) {
                return 2;
            }
            // The footer is the last row.
            if (position == getItemCount() - 1) {
                return 1;
            }
        }
        return 0;
    }

    @Override
    public long getItemId(int i) {
        // The item id is simply the row position.
        return i;
    }

    /**
     * Tells from the row count whether a header row is present: if the count minus one equals the
     * list size, there is no header and positions map straight to courses. Otherwise every
     * position shifts down by one. With 3 courses unbought, the count is 5 and position 1 gives
     * course 0. The chapter and its list must not be null.
     */
    public CourseBean getCourse(int index) {
        if (getItemCount() - 1 == chapter.getCourseList().size()) {
            return chapter.getCourseList().get(index);
        } else {
            return chapter.getCourseList().get(index - 1);
        }
    }

    @Override
    public void onBindViewHolder(WorkViewHolder holder, final int fina) {
        // Footer rows have nothing to bind.
        if (getItemViewType(fina) == 1) {
            return;
        }
        if (chapter == null) {
            return;
        }
        if (getItemViewType(fina) == 2) {
            // The header click posts the chapter with type 4, throttled to 1500 ms.
            BindingClickHelper.bindClickThrottled1500ms(holder.cardLayout, new ClickListener() {
                @Override
                public void onClick(View view) {
                    EventBusHelper.post(new CourseChapterInfo(chapter, 4, chapterIndex));
                }
            });
            return;
        }
        final CourseBean course;
        course = getCourse(fina);
//判断课程锁是否显示
        if (StringUtils2.h(course.getCourseUnlock()) && "1".equals(course.getCourseUnlock())) {
            holder.lockView.setVisibility(View.VISIBLE);
        } else {
            holder.lockView.setVisibility(View.GONE);
        }

        //课程名称
        holder.lessonName.setText(course.getCourseName());
        //课程时间
        if (StringUtils2.h(course.getCourseDate())) {
            holder.lessonTime.setVisibility(View.VISIBLE);
            // The date is parsed as yyyy-MM-dd, then shown as month and day followed by the start
            // and end times.
            holder.lessonTime.setText(DateUtils.formatMonthDay(DateUtils.parseDate(course.getCourseDate(), "yyyy-MM-dd")) + "·" + course.getCourseStartTime() + "-" + course.getCourseEndTime());
        } else {
            holder.lessonTime.setVisibility(View.INVISIBLE);
        }

        // Holders are reused, so the previous course's ring is cleared before bindCourseState
        // draws the new one. This only has an effect while animating.
        animateProgress(holder.reportProgress,0);

        // These defaults are reset on every bind; examPointText stays hidden unless the AI branch
        // of bindCourseState shows it.
        holder.playLayout.setBackgroundResource(R.drawable.ai_shape_radius_19_cyleria_list);
        holder.classType.setTextColor(StringUtils2.s(R.color.cl_604830));
        holder.examPointText.setVisibility(View.GONE);

        bindCourseState(holder, course);


        // Does nothing when homework status is 0. A paper status string of exactly "100" fetches
        // the finished report by doTestPaperId. Otherwise the exam point ids, with spaces removed,
        // are used to fetch AI info. When there are no ids, a dialog opens with only the course
        // name.
        BindingClickHelper.bindClickThrottled1s(holder.waveLayout, new ClickListener() {
            @Override
            public void onClick(View v) {
                // homework status 0 means not uploaded: nothing to show
                if (course.getHomeworkStatus() != 0) {
                    if (null != course.getDoTestPaperStatus() && course.getDoTestPaperStatus().equals("100")) {
                        //已完成
                        QbankTransferHelper.getInstance().fetchReportPop(course.getDoTestPaperId(), new QbankCallback<ReportPopEntity>() {
                            @Override
                            public void onSuccess(ReportPopEntity reportPopEntity) {
                                // The success callback reads the shared context field, so this
                                // uses the context saved by the latest onCreateViewHolder call.
                                FragmentManager fm = ((AppCompatActivity) context).getSupportFragmentManager();
                                WorkReportDialog.Companion.create().showWithReport(course.getCourseName(), reportPopEntity, course.getAiStatus(), fm, "");
                            }

                            @Override
                            public void onError() {
                                ToastUtil2.showToast(errorMessage);
                            }
                        });
                    } else {
                        String ids = TormeVelHelper.getExamPointIds(course.getExamPoints()).replaceAll(" ", "");
                        if (StringUtils2.h(ids)) {
                            QbankTransferHelper.getInstance().fetchAiInfo(ids, new QbankCallback<ArrayList<AiInfoEntity>>() {
                                @Override
                                public void onSuccess(ArrayList<AiInfoEntity> aiInfoEntity) {
                                    FragmentManager fm = ((AppCompatActivity) context).getSupportFragmentManager();
                                    WorkReportDialog.Companion.create().showWithAiInfos(course.getCourseName(), aiInfoEntity, course.getAiStatus(), fm, "");
                                }

                                @Override
                                public void onError() {
                                    ToastUtil2.showToast(errorMessage);
                                }
                            });
                        } else {
                            FragmentManager fm = ((AppCompatActivity) context).getSupportFragmentManager();
                            WorkReportDialog.Companion.create().showWithCourse(course.getCourseName(), course.getAiStatus(), fm, "");
                        }
                    }
                }
            }
        });
        // The play button and the content area post the same event with type 2, the course, the
        // chapter and its index.
        BindingClickHelper.bindClickThrottled1s(holder.playLayout, new ClickListener() {
            @Override
            public void onClick(View v) {
                EventBusHelper.post(new CourseChapterInfo(course, chapter, 2, chapterIndex));
            }
        });

        BindingClickHelper.bindClickThrottled1s(holder.contentLayout, new ClickListener() {
            @Override
            public void onClick(View v) {
                EventBusHelper.post(new CourseChapterInfo(course, chapter, 2, chapterIndex));
            }
        });

    }

    @Override
    public WorkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Saved for the click handlers in onBindViewHolder, which need an activity to show
        // dialogs.
        context = parent.getContext();
        WorkAdapterNew.WorkViewHolder holder = null;
        // View type 1 is the footer layout and 2 the header (buy) layout. Course rows use the
        // course row layout.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_item_lesson_footer_layout, parent, false);
            holder = new WorkViewHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_item_lesson_header_layout, parent, false);
            holder = new WorkViewHolder(view);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_item_lesson_layout_work2, parent, false);
            holder = new WorkViewHolder(v);
        }
        return holder;
    }


    /**
     * One holder type serves all three layouts; Android's findViewById returns null for views a
     * layout lacks, so header rows use only cardLayout and footer rows use none.
     */
    class WorkViewHolder extends RecyclerView.ViewHolder {
        TextView lessonName;
        TextView classType;
        View lockView;
        TextView lessonTime;
        RelativeLayout playLayout;
        RelativeLayout contentLayout;
        AiReportCircularProgressView reportProgress;
        private RelativeLayout cardLayout;
        TextView progressText;
        TextView examPointText;
        FrameLayout waveLayout;

        public WorkViewHolder(View itemView) {
            super(itemView);
            lessonName = itemView.findViewById(R.id.tv_lesson_name);
            classType = itemView.findViewById(R.id.tv_class_type);
            lockView = itemView.findViewById(R.id.view_sale_lock);
            lessonTime = itemView.findViewById(R.id.tv_lesson_time);
            playLayout = itemView.findViewById(R.id.rl_play);
            contentLayout = itemView.findViewById(R.id.rl_content_layout);
            reportProgress = itemView.findViewById(R.id.ai_report_progress);
            progressText = itemView.findViewById(R.id.tv_progress);
            examPointText = itemView.findViewById(R.id.tv_exam_point);
            waveLayout = itemView.findViewById(R.id.rl_wave);
            cardLayout = itemView.findViewById(R.id.rl_buy);
        }
    }

    /**
     * Replaces the chapter and rebinds everything, because the buy state can add or remove the
     * header row and shift every course position.
     */
    public void setChapter(ChapterBean chapter) {
        this.chapter = chapter;
        notifyDataSetChanged();
    }
}
