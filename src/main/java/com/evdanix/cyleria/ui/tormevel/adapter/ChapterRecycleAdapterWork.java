/*
 * Renders the courses of one chapter in a RecyclerView. Each course row shows its name, its date
 * and time range, and a homework state drawn on a WaveProgressView. The chapter comes from the
 * constructor or setChapter, and the schedule and homework maps come from updateData; each of
 * these triggers a full rebind. On bind, a course row is reset to default styling, then sent to
 * bindScheduleStatus if it has a base class schedule course id, or to bindHomeworkStatus if not.
 * Both paths end in setStatus or setAccuracy, which set the label, the progress text, the water
 * level and the ring background, and taps hand a ChapterEvent to EventBusHelper.
 */
package com.evdanix.cyleria.ui.tormevel.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.cyleria.R;
import com.evdanix.cyleria.entity.ChapterBean;
import com.evdanix.cyleria.entity.CourseBean;
import com.evdanix.cyleria.entity.HomeWorkEntity;
import com.evdanix.cyleria.entity.ScheduleUserInfoBean;
import com.evdanix.cyleria.entity.VideoRecordingBean;
import com.evdanix.cyleria.ui.tormevel.other.ChapterEvent;
import com.evdanix.cyleria.ui.tormevel.other.WaveProgressView;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.tool_core.base.BaseInitializer;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.helper.EventBusHelper;
import app.util4.DateUtils;
import com.evdanix.tool_core.utils.ListUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Lists a chapter's courses as rows, plus trailing rows. With n courses, a bought chapter shows
 * n+1 rows and an unbought one n+2. Every row that maps to no course has view type 1, which
 * inflates the footer layout.
 */
public class ChapterRecycleAdapterWork extends RecyclerView.Adapter<ChapterRecycleAdapterWork.LessonViewHolder> {

    /**
     * May be null; then getItemCount returns 0 and onBindViewHolder returns before reading any
     * course.
     */
    private ChapterBean chapter;
    /**
     * Keyed by course UUID and read only in bindScheduleStatus; updateData replaces its contents
     * only when given a non-empty map.
     */
    private Map<String, ScheduleUserInfoBean> scheduleUsers = new HashMap<>();
    /**
     * Keyed by course id and read by both status binders; getHomeWorkEntities hands out this same
     * map, so a caller's changes show on the next bind.
     */
    private Map<Integer, HomeWorkEntity> homeWorkEntities = new HashMap<>();
    /**
     * Copied into every ChapterEvent this adapter creates.
     */
    private int chapterPosition;

    public ChapterRecycleAdapterWork(ChapterBean chapter, Map<Integer, VideoRecordingBean> videoMap, Map<Long, TextDownBean> textMap, int chapterPosition) {
        this.chapter = chapter;
        this.chapterPosition = chapterPosition;
    }

    @Override
    public LessonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Footer rows reuse LessonViewHolder with a different layout; onBindViewHolder returns for
        // them before touching any holder field.
        if (viewType == 1) {
            View holder = LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_item_lesson_footer_layout, parent, false);
            return new LessonViewHolder(holder);
        } else {
            View holder = LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_item_lesson_layout_work, parent, false);
            return new LessonViewHolder(holder);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (chapter != null && ListUtils.isNotEmpty(chapter.getCourseList())) {
            // Type 1 goes to every row that getCourse cannot map to a course. An empty or null
            // list never yields type 1.
            int size = chapter.getCourseList().size();
            // For an unbought chapter with 3 courses, the count is 5 and the index is position-1:
            // position 0 gives -1 and position 4 gives 3, so both are type 1. For a bought chapter
            // with 3 courses, the count is 4 and the index equals position, so only position 3 is
            // type 1.
            int index = getItemCount() - 1 == size ? position : position - 1;
            if (index < 0 || index >= size) {
                return 1;
            }
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(final LessonViewHolder holder, int position) {
        if (getItemViewType(position) == 1) return;
        if (chapter == null) return;
        if (getItemViewType(position) == 2) {
            ClickHelper.bindSingleClick(holder.clickableLayout, new BaseInitializer.ViewInitListener() {
                @Override
                public void onClick(View v) {
                    EventBusHelper.unregister(new ChapterEvent(chapter, 4,chapterPosition));
                }
            });
            return;
        }
        // getCourse applies the same offset as getItemViewType, so it must only see positions
        // already known to map to a course.
        final CourseBean course = getCourse(position);
        holder.lessonName.setText(course.getCourseName());
        // The date is parsed as yyyy-MM-dd and turned into a relative-day label. The label, a
        // middle dot and the start-end times are joined, giving a shape like label·09:00-10:00.
        if (ListUtils.isNotEmpty(course.getCourseDate())) {
            holder.lessonTime.setVisibility(View.VISIBLE);
            String dateString = DateUtils.formatRelativeDay(DateUtils.parseDate(course.getCourseDate(), "yyyy-MM-dd")) + "·";
            holder.lessonTime.setText(dateString + course.getCourseStartTime() + "-" + course.getCourseEndTime());
        } else {
            holder.lessonTime.setVisibility(View.GONE);
        }
        // Holders are recycled, so the progress, background, colour and exam-point badge are reset
        // here before a status binder overrides the parts it needs.
        holder.waveProgress.setProgress(0);
        holder.playLayout.setBackgroundResource(R.drawable.ai_shape_radius_19_cyleria_list);
        holder.classType.setTextColor(ListUtils.getColor(R.color.cl_604830));
        holder.examPoint.setVisibility(View.GONE);
        // A nonzero base class schedule course id selects the schedule rules; zero falls back to
        // the homework map alone.
        if (course.getBaseClassScheduleCourseId() != 0) {
            bindScheduleStatus(holder, course);
        } else {
            bindHomeworkStatus(holder, course);
        }

        // The play area and the content area build the same ChapterEvent with code 2 for this
        // course, so the two taps behave alike.
        ClickHelper.bindClick(holder.playLayout, new BaseInitializer.ViewInitListener() {
            @Override
            public void onClick(View v) {
                EventBusHelper.unregister(new ChapterEvent(course, chapter, 2,chapterPosition));
            }
        });

        ClickHelper.bindClick(holder.contentLayout, new BaseInitializer.ViewInitListener() {
            @Override
            public void onClick(View v) {
                EventBusHelper.unregister(new ChapterEvent(course, chapter, 2,chapterPosition));
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null chapter or an empty course list gives 0 rows, so no footer rows appear either.
        if (chapter != null && ListUtils.isNotEmpty(chapter.getCourseList())) {
            if (chapter.isChapterIsBuy()) {
                return chapter.getCourseList().size() + 1;
            } else {
                return chapter.getCourseList().size() + 2;
            }
        } else {
            return 0;
        }
    }

    public void updateData(Map<String, ScheduleUserInfoBean> scheduleUsers, Map<Integer, HomeWorkEntity> homeWorkEntities, Map<Integer, VideoRecordingBean> recording, Map<Long, TextDownBean> moonTestData) {
        // A null or empty map keeps the entries already stored instead of clearing them;
        // notifyDataSetChanged runs in every case.
        if (scheduleUsers != null && scheduleUsers.size() > 0) {
            this.scheduleUsers.clear();
            this.scheduleUsers.putAll(scheduleUsers);
        }
        if (homeWorkEntities != null && homeWorkEntities.size() > 0) {
            this.homeWorkEntities.clear();
            this.homeWorkEntities.putAll(homeWorkEntities);
        }
        notifyDataSetChanged();
    }

    private void bindHomeworkStatus(LessonViewHolder holder, CourseBean course) {
        // A homework status of 0, an absent key or a null value all lead to status -2, which hides
        // the play area.
        if (course.getHomeworkStatus() == 0 || homeWorkEntities == null || !homeWorkEntities.keySet().contains(new Integer(course.getCourseId())) || homeWorkEntities.get(new Integer(course.getCourseId())) == null) {
            setStatus(-2, 0, holder);
            return;
        }
        HomeWorkEntity entity = homeWorkEntities.get(new Integer(course.getCourseId()));
        // The accuracy is narrowed to int before being passed on; setStatus only uses it when the
        // status is 100.
        if (ListUtils.isNotEmpty(entity.getAccuracy() + "")) {
            setStatus(entity.getStatus(), (int) entity.getAccuracy(), holder);
        } else
            setStatus(entity.getStatus(), 0, holder);
    }

    /**
     * The schedule user entry is looked up by course UUID and stays null when the map lacks that
     * key.
     */
    private void bindScheduleStatus(LessonViewHolder holder, CourseBean course) {
        ScheduleUserInfoBean scheduleUser = null;
        HomeWorkEntity entity = null;
        if (scheduleUsers != null && scheduleUsers.size() > 0) {
            if (scheduleUsers.containsKey(course.getCourseUUID())) {
                scheduleUser = scheduleUsers.get(course.getCourseUUID());
            }
        }
        // The entity is taken only under the same conditions bindHomeworkStatus uses, so a course
        // with homework status 0 never gets one.
        if (course.getHomeworkStatus() != 0 && homeWorkEntities != null && homeWorkEntities.keySet().contains(new Integer(course.getCourseId())) && homeWorkEntities.get(new Integer(course.getCourseId())) != null) {
            entity = homeWorkEntities.get(new Integer(course.getCourseId()));
        }
        // When aiStatus is 1, the result depends on exam points and the test paper, not on the
        // homework entity.
        if (course.getAiStatus() == 1) {
            if (course.getExamPointsNum() > 0) {
                holder.examPoint.setVisibility(View.VISIBLE);
                holder.examPoint.setText(course.getExamPointsNum() + "考点");
                // With exam points but no test paper id, status -1 falls into setStatus's start
                // branch: grey ring, progress 0.
                if (!ListUtils.isNotEmpty(course.getDoTestPaperId())) {
                    setStatus(-1, 0, holder);
                } else {
                    // Homework status 3 shows the schedule user's home end percentage as accuracy,
                    // or 0 if there is no such user; any other value shows the continue state.
                    if (course.getHomeworkStatus() == 3) {
                        if (scheduleUser != null) {
                            setAccuracy(scheduleUser.getHomeEndPercentage(), holder);
                        } else {
                            setAccuracy(0, holder);
                        }
                    } else {
                        setStatus(2, 0, holder);
                    }
                }
            } else {
                setStatus(-2, 0, holder);
            }
        } else {
            // When aiStatus is not 1, the row is shown exactly as bindHomeworkStatus would show
            // it, and -2 is used when no entity was found.
            if (entity != null) {
                if (ListUtils.isNotEmpty(entity.getAccuracy() + "")) {
                    setStatus(entity.getStatus(), (int) entity.getAccuracy(), holder);
                } else
                    setStatus(entity.getStatus(), 0, holder);
            } else {
                setStatus(-2, 0, holder);
            }
        }
    }

    public Map<Integer, HomeWorkEntity> getHomeWorkEntities() {
        return homeWorkEntities;
    }

    /**
     * Replaces the chapter and rebinds every row; the row count follows the new chapter's bought
     * flag and course list.
     */
    public void setChapter(ChapterBean chapter) {
        this.chapter = chapter;
        notifyDataSetChanged();
    }

    public CourseBean getCourse(int position) {
        // A count of size+1 means a bought chapter with no leading row, so position maps directly;
        // otherwise one leading row shifts courses by one. An out-of-range position throws from
        // List.get.
        if (getItemCount() - 1 == chapter.getCourseList().size()) {
            return chapter.getCourseList().get(position);
        } else {
            return chapter.getCourseList().get(position - 1);
        }
    }

    class LessonViewHolder extends RecyclerView.ViewHolder {
        TextView lessonName;
        TextView classType;
        WaveProgressView waveProgress;
        TextView progressText;
        TextView lessonTime;
        private RelativeLayout clickableLayout;
        RelativeLayout playLayout;
        RelativeLayout contentLayout;
        TextView examPoint;
        FrameLayout waveLayout;

        public LessonViewHolder(View itemView) {
            super(itemView);
            lessonName = itemView.findViewById(R.id.tv_lesson_name);
            classType = itemView.findViewById(R.id.tv_class_type);
            lessonTime = (TextView) itemView.findViewById(R.id.tv_lesson_time);
            playLayout = (RelativeLayout) itemView.findViewById(R.id.rl_play);
            contentLayout = itemView.findViewById(R.id.rl_content_layout);
            waveProgress = (WaveProgressView) itemView.findViewById(R.id.wave_progress);
            progressText = (TextView) itemView.findViewById(R.id.tv_progress);
            examPoint = (TextView) itemView.findViewById(R.id.tv_exam_point);
            waveLayout = (FrameLayout) itemView.findViewById(R.id.rl_wave);
        }
    }

    /*作业状态设置
     * 100正确率
     * -2未上传
     * 0、2继续
     * 其他开始
     * */
    private void setStatus(int status, int accuracy, LessonViewHolder holder) {
        // The play area is made visible first because status -2 hides it, and a recycled holder
        // could still be hidden.
        holder.playLayout.setVisibility(View.VISIBLE);
        if (status == 100) {
            setAccuracy(accuracy, holder);
            return;
        } else {
            // Statuses 0 and 2 set progress to 100 with wave height 0, water start off, the yellow
            // ring and the light water colour.
            if (status == 2 || status == 0) {
                holder.classType.setText("继续作业");
                holder.progressText.setTextColor(0xff604830);
                holder.progressText.setText("继续");
                holder.waveProgress.setWavesHeight(0f);
                holder.waveProgress.setWaterStart(false);
                holder.waveProgress.setProgress(100);
                holder.waveLayout.setBackgroundResource(R.drawable.ai_schedule_circle_progress_yellow);
                holder.waveProgress.setWaterColor(ListUtils.getColor(R.color.cl_F8ECD4));
                return;
            } else {
                // Status -2 hides the play area; any status other than 100, 0, 2 and -2 shows the
                // start texts. Both of these cases get the grey ring and progress 0.
                if (status == -2) {
                    holder.progressText.setText("未上传");
                    holder.classType.setText("未上传");
                    holder.playLayout.setVisibility(View.GONE);
                } else {
                    holder.progressText.setText("未做题");
                    holder.classType.setText("开始作业");
                }
                holder.progressText.setTextColor(0xff999999);
                holder.waveProgress.setWavesHeight(0f);
                holder.waveProgress.setWaterStart(false);
                holder.waveProgress.setProgress(0);
                holder.waveProgress.setWaterColor(ListUtils.getColor(R.color.cl_ffffff));
                holder.waveLayout.setBackgroundResource(R.drawable.ai_schedule_round_progress_gray);
                return;
            }
        }
    }

    /*正确率设置*/
    private void setAccuracy(int accuracy, LessonViewHolder holder) {
        // Also called directly by bindScheduleStatus, so it sets visibility, texts and colours
        // itself instead of relying on setStatus.
        holder.playLayout.setVisibility(View.VISIBLE);
        holder.classType.setText("作业解析");
        holder.progressText.setTextColor(0xff604830);
        // Negative accuracy is clamped to 0 only in this label; setProgress below receives the raw
        // value.
        holder.progressText.setText("正确率" + (accuracy < 0 ? 0 : accuracy) + "%");
        holder.waveProgress.setWaterStart(true);
        holder.waveProgress.setWavesHeight(10f);
        holder.waveProgress.setProgress(accuracy);
        // Accuracy 49 gets the grey ring and 50 gets the yellow one.
        if (accuracy < 50) {
            holder.waveLayout.setBackgroundResource(R.drawable.ai_schedule_round_progress_gray);
        } else {
            holder.waveLayout.setBackgroundResource(R.drawable.ai_schedule_circle_progress_yellow);
        }
        holder.waveProgress.setWaterColor(ListUtils.getColor(R.color.cl_F8ECD4));
    }
}
