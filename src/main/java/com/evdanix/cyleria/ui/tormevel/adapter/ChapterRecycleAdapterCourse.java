/*
 * Shows one chapter's lessons as a RecyclerView list: an optional header with a buy button, one
 * row per lesson, and a trailing footer. getItemCount, getItemViewType and getCourse share the
 * position arithmetic for these rows. Each lesson row combines its CourseBean with four lookup
 * maps (video records, courseware downloads, per-UUID schedule info and homework records).
 * Together they decide the play badge, the progress bubble and which action buttons are shown. The
 * maps are replaced through setData and the setters, and each of those refreshes the whole list.
 * Taps build a ChapterEvent carrying an action code and sourceType and hand it to
 * EventBusHelper.unregister.
 */
package com.evdanix.cyleria.ui.tormevel.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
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
import com.evdanix.tool_core.helper.FrescoImageHelper;
import com.evdanix.tool_core.helper.ToastHelper2;
import app.util4.DateUtils;
import com.evdanix.tool_core.utils.ListUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.HashMap;
import java.util.Map;

public class ChapterRecycleAdapterCourse extends RecyclerView.Adapter<ChapterRecycleAdapterCourse.ChapterViewHolder> {
    /**
     * Comes from the constructor's last argument and is passed unchanged into every ChapterEvent
     * built here.
     */
    private int sourceType;

    /**
     * Video playback records keyed by course id as Integer; read by setProgressByVideo.
     */
    private Map<Integer, VideoRecordingBean> videoRecordingMap = new HashMap<>();
    /**
     * Courseware download states keyed by course id boxed as Long; read by setDownloadState.
     */
    private Map<Long, TextDownBean> textDownMap = new HashMap<>();
    private Map<String, ScheduleUserInfoBean> scheduleUserInfoMap = new HashMap<>();// 按课次 UUID 记录的学习信息
    private Map<Integer, HomeWorkEntity> homeWorkMap = new HashMap<>();// 按课次 id 记录的作业情况

    /**
     * A null chapter or an empty course list makes the adapter report zero items.
     */
    private ChapterBean chapter = null;

    /**
     * Keeps the caller's map objects rather than copies. Later clear and putAll calls in
     * setVideoRecordingMap and setData therefore also change those maps. The schedule and homework
     * maps start empty until setData fills them.
     */
    public ChapterRecycleAdapterCourse(ChapterBean chapter, Map<Integer, VideoRecordingBean> videoRecordingMap,
            Map<Long, TextDownBean> textDownMap, int courseRetrofitForNew) {
        this.chapter = chapter;
        this.videoRecordingMap = videoRecordingMap;
        this.textDownMap = textDownMap;
        this.sourceType = courseRetrofitForNew;
    }

    /**
     * Returns 2 for the header, 1 for the footer and 0 for lessons. An unbought chapter with 3
     * lessons has 5 positions: 0 is the header, 1 to 3 are lessons, 4 is the footer. A bought
     * chapter with 3 lessons has 4 positions: 0 to 2 are lessons and 3 is the footer.
     */
    @Override
    public int getItemViewType(int position) {
        if (chapter != null && ListUtils.isNotEmpty(chapter.getCourseList())) {
            if (!chapter.isChapterIsBuy()) {
                if (position == 0) {
                    return 2; // 需要 头部
                } else if ((position == getItemCount() - 1)) {
                    return 1; // 尾部需要 升级班型
                }
            } else if (position == chapter.getCourseList().size()) {
                return 1;  // 已购买的班级 就会显示全部了不需要 头部
            }
        }
        return 0;
    }

    /**
     * Adds one slot for the footer, plus one for the header when the chapter is not bought. These
     * offsets must stay in step with getItemViewType and getCourse.
     */
    @Override
    public int getItemCount() {
        if (chapter != null && ListUtils.isNotEmpty(chapter.getCourseList()))
            // 已购买只添加尾部，未购买添加头部和尾部
            if (chapter.isChapterIsBuy()) {
                return chapter.getCourseList().size() + 1;
            } else {
                return chapter.getCourseList().size() + 2;
            }
        return 0;
    }

    /**
     * Header rows use the two-argument holder constructor, which looks up only the buy layout.
     * Footer and lesson rows use the one-argument constructor.
     */
    @Override
    public ChapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view =
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_item_lesson_footer_layout, parent, false);
            return new ChapterViewHolder(view);
        } else if (viewType == 2) {
            View view =
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_item_lesson_header_layout, parent, false);
            return new ChapterViewHolder(view, 0);
        }
        View view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_item_lesson_layout_new, parent, false);
        return new ChapterViewHolder(view);
    }

    /**
     * Footer rows need no binding. The null-chapter check comes after the footer test because
     * getItemViewType already tolerates a null chapter.
     */
    @Override
    public void onBindViewHolder(ChapterViewHolder holder, final int position) {
        if (getItemViewType(position) == 1) {
            return;
        }
        if (chapter == null) {
            return;
        }
        if (getItemViewType(position) == 2) {
            // The header binds only the buy button, which sends a chapter-level ChapterEvent with
            // code 4 and no course.
            ClickHelper.bindClickEvent(holder.buyLayout, new BaseInitializer.ViewInitListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    EventBusHelper.unregister(new ChapterEvent(chapter, 4, sourceType));
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            return;
        }
        // getCourse undoes the header offset, so this is the lesson shown at this position.
        final CourseBean course = getCourse(position);
        // 课程名称
        holder.lessonName.setText(course.getCourseName());

        // The time line appears only when the course has a date. The date is parsed as yyyy-MM-dd
        // and shown as a relative day followed by the start and end times.
        if (ListUtils.hasText(course.getCourseDate())) {
            holder.lessonTime.setVisibility(View.VISIBLE);
            holder.lessonTime.setText(DateUtils.formatRelativeDay(DateUtils.parseDate(course.getCourseDate(), "yyyy-MM-dd"))
                    + "·" + course.getCourseStartTime() + "-" + course.getCourseEndTime());
        } else {
            holder.lessonTime.setVisibility(View.GONE);
        }

        // Clears the wave level left by a recycled holder. setProgressView sets a new level only
        // for 100 or partial progress, so rows at 0 or not started rely on this reset.
        holder.waveProgress.setProgress(0);
        // Bound before the early return below, so rows for lessons not bought still react, showing
        // the upgrade toast. A live lesson that has not started shows a toast, and any other
        // bought lesson sends code 0.
        ClickHelper.bindClick(holder.contentLayout, new BaseInitializer.ViewInitListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (!course.getCourseIsBuy()) {
                    ToastHelper2.show("升级班型后才能观看");
                } else {
                    if (course.getPlayType() == 1 && course.getCourseStatus() == 1) {
                        // 未开课
                        ToastHelper2.show("还没有开课哦");
                    } else {
                        EventBusHelper.unregister(new ChapterEvent(course, chapter, 0, sourceType));
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // 未购买该课程时隐藏播放、刷题和进度
        if (!course.getCourseIsBuy()) {
            // The early return skips the badge, the progress bubble and all the listeners below;
            // only the name, time and body click stay active for this row.
            holder.qBankLayout.setVisibility(View.GONE);
            holder.playLayout.setVisibility(View.GONE);
            holder.waveContainer.setVisibility(View.GONE);
            holder.coursewareLayout.setVisibility(View.GONE);
            holder.workLayout.setVisibility(View.GONE);
            holder.reciteLayout.setVisibility(View.GONE);
            return;
        }
        // Visibility and styling are set explicitly because a recycled holder may still carry the
        // hidden or grey state of an earlier row.
        holder.waveContainer.setVisibility(View.VISIBLE);
        holder.qBankLayout.setVisibility(View.VISIBLE);
        holder.playLayout.setVisibility(View.VISIBLE);
        // Shown by default because the not-started live branch below hides it.
        holder.classTypeIcon.setVisibility(View.VISIBLE);
        // 播放提示
        holder.playLayout.setBackgroundResource(R.drawable.ai_shape_radius_19_cyleria_list);
        holder.classTypeText.setTextColor(ListUtils.getColor(R.color.cl_604830));

        // playType 1 is live, and its badge depends on courseStatus 1, 2 or 3. playTypes 2 and 3
        // both get the video badge.
        if (course.getPlayType() == 1) {
            // 直播
            if (course.getCourseStatus() == 1) {
                // 未开课
                holder.classTypeText.setText("未开始");
                holder.classTypeIcon.setVisibility(View.GONE);
                // 灰色背景 + 灰色字体
                holder.playLayout.setBackgroundResource(R.drawable.ai_shape_10dp_gray_bg);
                holder.classTypeText.setTextColor(ListUtils.getColor(R.color.cl_999999));
            } else if (course.getCourseStatus() == 2) {
                // 直播中
                holder.classTypeText.setText("直播");
                FrescoImageHelper.setResourceImage(holder.classTypeIcon, R.drawable.ai_v468_item_less_living);
            } else if (course.getCourseStatus() == 3) {
                // 回放
                holder.classTypeText.setText("回放");
                FrescoImageHelper.setImage(holder.classTypeIcon, Integer.valueOf(R.drawable.ai_v468_item_less_record));
            }
        } else if (course.getPlayType() == 2) {
            // 点播
            holder.classTypeText.setText("视频");
            FrescoImageHelper.setImage(holder.classTypeIcon, Integer.valueOf(R.drawable.ai_v468_item_less_video));
        } else if (course.getPlayType() == 3) {
            holder.classTypeText.setText("视频");
            FrescoImageHelper.setImage(holder.classTypeIcon, Integer.valueOf(R.drawable.ai_v468_item_less_video));
        }
        // 课件
        if (course.isHasPdf()) {
            holder.coursewareLayout.setVisibility(View.VISIBLE);
            setDownloadState(holder, course);
        } else {
            holder.coursewareLayout.setVisibility(View.GONE);
        }
        // A non-zero base schedule id means progress and homework visibility come from schedule
        // data. Otherwise they come from the video and homework records.
        if (course.getBaseClassScheduleCourseId() != 0) {
            // 学习进度取自课表信息
            setScheduleState(holder, course);
        } else {
            // 作业
            setHomeworkState(holder, course);
        }
        // 单词
        if (course.getRecite() == 1) {
            holder.reciteLayout.setVisibility(View.VISIBLE);
        } else {
            holder.reciteLayout.setVisibility(View.GONE);
        }
        // 点击跳转视频作业
        ClickHelper.bindClick(holder.workLayout, new BaseInitializer.ViewInitListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Homework taps send code 2.
                EventBusHelper.unregister(new ChapterEvent(course, chapter, 2,sourceType));
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Courseware taps send code 1. Elsewhere in this adapter, 0 means play, 2 homework, 3
        // recite and 4 the header's buy button.
        ClickHelper.bindClick(holder.coursewareLayout, new BaseInitializer.ViewInitListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                EventBusHelper.unregister(new ChapterEvent(course, chapter, 1, sourceType));
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Same checks as the row body. The lesson was bought when this listener was bound, but
        // purchase and start status are checked again at tap time.
        ClickHelper.bindClick(holder.playLayout, new BaseInitializer.ViewInitListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (!course.getCourseIsBuy()) {
                    ToastHelper2.show("升级班型后才能观看");
                } else {
                    if (course.getPlayType() == 1 && course.getCourseStatus() == 1) {
                        // 未开课
                        ToastHelper2.show("还没有开课哦");
                    } else {
                        EventBusHelper.unregister(new ChapterEvent(course, chapter, 0, sourceType));
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Recite taps send code 3; the layout is visible only when course.getRecite() is 1.
        ClickHelper.bindClick(holder.reciteLayout, new BaseInitializer.ViewInitListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                EventBusHelper.unregister(new ChapterEvent(course, chapter, 3, sourceType));
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

    /*
     * 设置课件下载状态
     * **/
    public void setTextDownMap(Map<Long, TextDownBean> textDownMap) {
        // Replaces the reference outright, unlike setVideoRecordingMap, which copies entries into
        // the map already held.
        this.textDownMap = textDownMap;
        notifyDataSetChanged();
    }

    /**
     * 设置视频播放信息
     */
    public void setVideoRecordingMap(Map<Integer, VideoRecordingBean> videoRecordingMap) {
        // Copies entries into the existing map, so the map object given to the constructor is
        // emptied and refilled as well.
        this.videoRecordingMap.clear();
        this.videoRecordingMap.putAll(videoRecordingMap);
        notifyDataSetChanged();
    }

    /**
     * Each map is replaced only when its argument is non-null and non-empty, so passing an empty
     * map keeps the earlier entries. One notifyDataSetChanged at the end covers all four maps.
     */
    public void setData(
            Map<String, ScheduleUserInfoBean> scheduleUserInfoMap,
            Map<Integer, HomeWorkEntity> homeWorkMap,
            Map<Integer, VideoRecordingBean> videoRecordingMap,
            Map<Long, TextDownBean> textDownMap
    ) {
        if (scheduleUserInfoMap != null && scheduleUserInfoMap.size() > 0) {
            if (this.scheduleUserInfoMap == null) {
                this.scheduleUserInfoMap = new HashMap<>();
            }
            this.scheduleUserInfoMap.clear();
            this.scheduleUserInfoMap.putAll(scheduleUserInfoMap);
        }

        if (homeWorkMap != null && homeWorkMap.size() > 0) {
            if (this.homeWorkMap == null) {
                this.homeWorkMap = new HashMap<>();
            }
            this.homeWorkMap.clear();
            this.homeWorkMap.putAll(homeWorkMap);
        }

        if (videoRecordingMap != null && videoRecordingMap.size() > 0) {
            if (this.videoRecordingMap == null) {
                this.videoRecordingMap = new HashMap<>();
            }
            this.videoRecordingMap.clear();
            this.videoRecordingMap.putAll(videoRecordingMap);
        }

        if (textDownMap != null && textDownMap.size() > 0) {
            if (this.textDownMap == null) {
                this.textDownMap = new HashMap<>();
            }
            this.textDownMap.clear();
            this.textDownMap.putAll(textDownMap);
        }
        notifyDataSetChanged();
    }

    /**
     * Starts from the arrow icon so that a recycled holder drops any old downloading icon. The
     * downloading icon appears only when a record exists and its downState is not 1.
     */
    private void setDownloadState(ChapterViewHolder holder, CourseBean course) {
        // 设置默认
        holder.coursewareIcon.setImageResource(R.drawable.ai_v468_item_lesson_arror);
        // The map is keyed by Long, so the int id is boxed as Long. An Integer key never equals a
        // Long key, and the lookup would miss.
        TextDownBean textDownBean = textDownMap.get(new Long(course.getCourseId()));
        if (textDownBean != null && textDownBean.getDownState() != 1) {
            FrescoImageHelper.setResourceImage(holder.coursewareIcon, R.drawable.ai_v468_item_kejian_downing);
        }
    }

    /**
     * Percent watched is maxProgress * 100 / videoLength in integer math, capped at 100. For
     * example, 450 of 600 gives 75, and 610 of 600 gives 101, which becomes 100. A missing record
     * or a zero length leaves 0. A live lesson not yet started is passed as -1 whatever the record
     * says.
     */
    private void setProgressByVideo(CourseBean course, ChapterViewHolder holder) {
        int progress = 0;
        if (videoRecordingMap != null
                && videoRecordingMap.containsKey(new Integer(course.getCourseId()))
                && videoRecordingMap.get(new Integer(course.getCourseId())) != null
                && videoRecordingMap.get(new Integer(course.getCourseId())).getVideoLength() > 0) {
            VideoRecordingBean videoRecordingBean = videoRecordingMap.get(new Integer(course.getCourseId()));
            int p = videoRecordingBean.getMaxProgress() * 100 / videoRecordingBean.getVideoLength();
            progress = p > 100 ? 100 : p;
        }
        // 直播未开课
        if (course.getPlayType() == 1 && course.getCourseStatus() == 1) {
            setProgressView(-1, holder);
        } else {
            setProgressView(progress, holder);
        }
    }

    /**
     * Progress comes from video records for type 99. Started lessons use the schedule entry's
     * watch percentage, or 0 when there is no entry, and not-started lessons get -1. Homework
     * visibility follows the server flags when aiStatus is 1: exam points above 0 and a non-zero
     * homeworkStatus. Otherwise it follows whether a homework record exists.
     */
    private void setScheduleState(ChapterViewHolder holder, CourseBean course) {
        ScheduleUserInfoBean scheduleUserInfoBean = null;
        if (scheduleUserInfoMap != null && scheduleUserInfoMap.size() > 0 && scheduleUserInfoMap.containsKey(course.getCourseUUID())) {
            scheduleUserInfoBean = scheduleUserInfoMap.get(course.getCourseUUID());
        }
        HomeWorkEntity homeWorkBean = null;
        // homeWorkBean stays null unless homework is enabled and a non-null record exists for the
        // course id.
        if (course.getHomeworkStatus() == 0 || homeWorkMap == null || !homeWorkMap.keySet().contains(new Integer(course.getCourseId()))
                || homeWorkMap.get(new Integer(course.getCourseId())) == null) {
            // 课程无作业或没有作业记录，此时不显示作业
        } else {
            homeWorkBean = homeWorkMap.get(new Integer(course.getCourseId()));
        }
        if (course.getType() == 99) {
            setProgressByVideo(course, holder);
        } else if (course.getCourseStatus() != 1) {
            // course.getCourseStatus()：1未开始，2直播中，3回放
            if (scheduleUserInfoBean != null) {
                setProgressView(scheduleUserInfoBean.getWatchPercentage(), holder);
            } else {
                setProgressView(0, holder);
            }
        } else if (course.getCourseStatus() == 1) {
            setProgressView(-1, holder);
        }
        // 服务器设置的是否有作业
        if (course.getAiStatus() == 1) {
            if (course.getExamPointsNum() <= 0 || course.getHomeworkStatus() == 0) {
                holder.workLayout.setVisibility(View.GONE);
            } else {
                holder.workLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (homeWorkBean != null) {
                // 有作业记录时显示作业
                holder.workLayout.setVisibility(View.VISIBLE);
            } else {
                holder.workLayout.setVisibility(View.GONE);
            }
        }
    }

    private void setHomeworkState(ChapterViewHolder holder, CourseBean course) {
        // Used when the course has no schedule id. Homework shows only with a non-zero
        // homeworkStatus and a non-null record for the course id, and progress is always taken
        // from video records.
        if (course.getHomeworkStatus() == 0 || homeWorkMap == null || !homeWorkMap.keySet().contains(new Integer(course.getCourseId()))
                || homeWorkMap.get(new Integer(course.getCourseId())) == null) {
            // 课程无作业或没有作业记录，此时不显示作业
            holder.workLayout.setVisibility(View.GONE);
        } else {
            holder.workLayout.setVisibility(View.VISIBLE);
        }
        // 根据视频观看记录更新进度
        setProgressByVideo(course, holder);
    }

    /**
     * -1 means not started, 0 and 100 are fixed states, and any other value draws a moving water
     * level at that percent. The default yellow style is applied first so that the grey
     * not-started look never carries over to a recycled row. The 0 and -1 branches do not call
     * setProgress and rely on onBindViewHolder having reset the level to 0.
     */
    private void setProgressView(int progress, ChapterViewHolder holder) {
        // 默认样式
        holder.progressText.setTextColor(ListUtils.getColor(R.color.cl_604830));
        holder.waveContainer.setBackgroundResource(R.drawable.ai_schedule_circle_progress_yellow);
        holder.waveProgress.setWaterColor(ListUtils.getColor(R.color.cl_F8ECD4));

        if (progress == -1) {
            // 未开课
            holder.waveProgress.setWavesHeight(0);
            holder.progressText.setText("未开始");
            holder.waveProgress.setWaterStart(false);

            holder.progressText.setTextColor(ListUtils.getColor(R.color.cl_999999));
            holder.waveProgress.setWaterColor(ListUtils.getColor(R.color.cl_ffffff));
            holder.waveContainer.setBackgroundResource(R.drawable.ai_schedule_round_progress_gray);
        } else if (progress == 100) {
            // 完成
            holder.waveProgress.setWavesHeight(0);
            holder.progressText.setText("完成");
            holder.waveProgress.setWaterStart(false);
            holder.waveProgress.setProgress(progress);
        } else if (progress == 0) {
            // 进度等于0
            holder.waveProgress.setWavesHeight(0);
            holder.progressText.setText("0%");
            holder.waveProgress.setWaterStart(false);
        } else {
            // 设置水位线
            holder.waveProgress.setWaterStart(true);
            holder.waveProgress.setWavesHeight(10);
            holder.progressText.setText(progress + "%");
            holder.waveProgress.setProgress(progress);
        }
    }

    public Map<Integer, HomeWorkEntity> getHomeWorkMap() {
        // Returns the live map held by the adapter, not a copy.
        return homeWorkMap;
    }

    public void setChapter(ChapterBean chapter) {
        // A new chapter can change the item count and whether a header exists, so the whole list
        // is refreshed.
        this.chapter = chapter;
        notifyDataSetChanged();
    }

    /**
     * Tells bought from unbought chapters by the item count. When count - 1 equals the lesson
     * count, only a footer was added and positions map directly. Otherwise position 0 is the
     * header and lesson i sits at position i + 1. Requires a non-null chapter and a lesson
     * position, not the header or footer.
     */
    public CourseBean getCourse(int position) {
        CourseBean bean = null;
        if (getItemCount() - 1 == chapter.getCourseList().size()) {
            bean = (CourseBean) chapter.getCourseList().get(position);
        } else {
            bean = (CourseBean) chapter.getCourseList().get(position - 1);
        }
        return bean;
    }


    /**
     * Holds view references for all three row kinds; which fields are set depends on the
     * constructor used.
     */
    class ChapterViewHolder extends RecyclerView.ViewHolder {
        TextView lessonName;
        TextView classTypeText;
        SimpleDraweeView classTypeIcon;
        SimpleDraweeView coursewareIcon;
        TextView lessonTime;
        RelativeLayout coursewareLayout;
        RelativeLayout workLayout;
        RelativeLayout reciteLayout;
        RelativeLayout playLayout;
        LinearLayout qBankLayout;
        RelativeLayout contentLayout;

        WaveProgressView waveProgress;
        TextView progressText;
        FrameLayout waveContainer;
        private RelativeLayout buyLayout;

        public ChapterViewHolder(View itemView) {
            super(itemView);
            lessonName = itemView.findViewById(R.id.tv_lesson_name);
            classTypeText = itemView.findViewById(R.id.tv_class_type);
            classTypeIcon = itemView.findViewById(R.id.sdv_class_type);
            coursewareIcon = itemView.findViewById(R.id.sdv_course_ware);
            lessonTime = itemView.findViewById(R.id.tv_lesson_time);
            coursewareLayout = itemView.findViewById(R.id.rl_course_ware);
            workLayout = itemView.findViewById(R.id.rl_work);
            reciteLayout = itemView.findViewById(R.id.rl_recite);
            playLayout = itemView.findViewById(R.id.rl_play);
            qBankLayout = itemView.findViewById(R.id.ll_q_bank);
            contentLayout = itemView.findViewById(R.id.rl_content_layout);
            waveProgress = itemView.findViewById(R.id.wave_progress);
            progressText = itemView.findViewById(R.id.tv_progress);
            waveContainer = itemView.findViewById(R.id.rl_wave);
        }

        /**
         * The int argument is unused and only selects this overload for the header, which fills
         * buyLayout alone.
         */
        public ChapterViewHolder(View itemView, int i) {
            super(itemView);
            buyLayout = itemView.findViewById(R.id.rl_buy);
        }
    }
}
