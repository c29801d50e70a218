/*
 * Shows one chapter's courses as RecyclerView rows: a purchase header row when the chapter is not
 * bought, one row per course and a trailing footer row. getItemCount, getItemViewType and
 * getCourseBean share one position scheme, in which the header shifts course indices by one.
 * onBindViewHolder fills each course row with its type label, lesson time, watch-progress rings
 * and courseware, homework and recite entries, and turns taps into CourseChapterInfo events posted
 * through EventBusHelper with an action code and the adapter's count. The state field controls how
 * the rings are drawn, and setState moves it to 2 after one second. The download map is read to
 * pick the courseware icon.
 */
package com.evdanix.cyleria.ui.tormevel.adapter;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.cyleria.R;
import com.evdanix.cyleria.dialog.MainStudyRecordDialog;
import com.evdanix.cyleria.entity.ChapterBean;
import com.evdanix.cyleria.entity.CourseBean;
import com.evdanix.cyleria.entity.NoteBean;
import com.evdanix.cyleria.entity.VideoRecordingBean;
import com.evdanix.cyleria.hepler.TormeVelHelper;
import com.evdanix.cyleria.view.AiReportCircularProgressView;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.helper.FrescoImageHelper;
import com.evdanix.tool_core.helper.ToastUtils2;
import com.facebook.drawee.view.SimpleDraweeView;

import app.util4.DateUtils;
import app.helper.StringUtils2;

import app.download.CourseChapterInfo;
import app.download.PingFangFont;

import java.util.HashMap;
import java.util.Map;

public class CourseAdapterNew extends RecyclerView.Adapter<CourseAdapterNew.CourseViewHolder> {

    /**
     * Only this map's contents are replaced by updateData and updateRecordingMap; the constructor
     * stores the caller's map object itself, so clearing it here also clears it for the caller.
     */
    private Map<Integer, VideoRecordingBean> recordingMap=new HashMap<>();//录播课播放进度(使用中的列表,可动态改变)
    /**
     * Keyed by course id as a Long; updateDownloadIcon looks up each course here, and
     * updateDownloadMap swaps the whole reference.
     */
    private Map<Long, TextDownBean> downloadMap=new HashMap<>();//课件下载进度(使用中的列表,可动态改变)
    /**
     * May be null; getItemCount then returns 0, so no rows are bound.
     */
    private ChapterBean chapter;
    /**
     * Never read by the adapter itself; it is passed unchanged into every CourseChapterInfo event.
     */
    private int count;
    /**
     * Ring drawing mode read by setProgressValue: 0 draws rings at zero, 1 animates them and 2
     * sets them directly. Once it is 2, setState no longer changes it.
     */
    public int state = 0;
    Context context;

    public CourseAdapterNew(ChapterBean chapter,
                            Map<Integer, VideoRecordingBean> recordingMap,
                            Map<Long, TextDownBean> downloadMap,
                            int count) {
        this.chapter = chapter;
        this.recordingMap = recordingMap;
        this.downloadMap=downloadMap;
        this.count = count;

    }

    /**
     * Fires the listener only when the course at list index 0 is bound, passing false for play
     * types 5 and 6 and true for every other type.
     */
    void notifyFirstCourseChanged(int pos,CourseBean item){
        if (listener!=null&&pos==0){
            if (item.getPlayType() == 5 || item.getPlayType() == 6) {
                listener.onPlayableChanged(false);
            }else{
                listener.onPlayableChanged(true);
            }
        }
    }

    /**
     * Maps an adapter position to a course index. If the item count is the list size plus one, the
     * chapter is bought and has no header, so the index equals the position. Otherwise the header
     * takes position 0: with 3 unbought courses the count is 5, and position 1 gives index 0.
     */
    public CourseBean getCourseBean(int position) {
        CourseBean item;
        if (getItemCount() - 1 == chapter.getCourseList().size()) {
            item = chapter.getCourseList().get(position);
            notifyFirstCourseChanged(position, item);


            return item;
        } else {
            item = chapter.getCourseList().get(position - 1);
            notifyFirstCourseChanged(position - 1, item);

            return item;
        }
    }

    @Override
    public int getItemCount() {
        // A bought chapter has only a footer (size + 1); an unbought one also has a header (size +
        // 2). A null chapter or an empty list yields 0, not just the footer.
        return chapter != null && StringUtils2.isListNotEmpty(chapter.getCourseList()) ?
                        chapter.isChapterIsBuy() ?
                                chapter.getCourseList().size() + 1 :
                                chapter.getCourseList().size() + 2
                : 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (chapter != null && StringUtils2.isListNotEmpty(chapter.getCourseList())) {
            if (!chapter.isChapterIsBuy()) {
                if (position == 0) {
                    //是否显示header
                    return  2;
                } else if (position == getItemCount() - 1) {
                     //是否显示footer
                    return  1;
                }
            } else if (position == chapter.getCourseList().size()) {
                //已购买时只显示footer
                return  1;
            }
        }
        return 0;

    }

    @NonNull
    @Override
    public CourseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
      context= viewGroup.getContext();
        if (position==1){

            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.ai_item_lesson_footer_layout, viewGroup, false);
            return new CourseViewHolder(view);
        }else if (position==2){
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.ai_item_lesson_header_layout, viewGroup, false);
            // The two-argument constructor only looks up rl_buy, because the header layout has
            // none of the course-row views; the int value itself is ignored.
            return new CourseViewHolder(view,0);
        }else {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.ai_item_lesson_layout_new2, viewGroup, false);
            return new CourseViewHolder(view);
        }

    }

    /**
     * Returns true when the second progress ring should not be used, hiding the ring when a view
     * is given. Passing null, as the click handler does, only computes the flag. For type 1, a
     * video bean with status 0 hides the ring; no extra or another status shows it and returns
     * false. Types 2, 3 and 7 hide it, and any other type returns true without touching
     * visibility.
     */
    boolean updateProgressView(CourseBean item,AiReportCircularProgressView circularProgressView){
        switch (item.getPlayType()) {
            case 1:
                if (item.getExtra() != null) {
                    // getVideoBean is called twice, once for the null check and once for the
                    // status, because its result is not kept.
                    if (item.getExtra() != null && TormeVelHelper.getVideoBean(item.getExtra()) != null
                            && TormeVelHelper.getVideoBean(item.getExtra()).getStatus() == 0) {

                        if (circularProgressView!=null)
                            circularProgressView.setVisibility(View.GONE);
                        return true;
                    } else {
                        if (circularProgressView!=null)
                        circularProgressView.setVisibility(View.VISIBLE);
                        return false;
                    }
                } else {
                    if (circularProgressView!=null)
                    circularProgressView.setVisibility(View.VISIBLE);
                    return false;
                }
            case 2:
            case 3:
            case 7:
                if (circularProgressView!=null)
                circularProgressView.setVisibility(View.GONE);
                return true;
            default:
                return true;
        }
    }

    /**
     * Types 5 and 6 hide the whole progress area. For other types the text watch progress is
     * parsed to a double; an empty or unparsable value keeps the default -1 and is only logged.
     */
    private void updateWatchProgress(CourseViewHolder holder,CourseBean item) {
        double progress = -1;

        if (item.getPlayType() == 5 || item.getPlayType() == 6) {
            holder.flWave.setVisibility(View.GONE);
        } else {
            holder.flWave.setVisibility(View.VISIBLE);
            try {
                if (StringUtils2.isNotEmpty(item.getWatchProgress()))
                    progress = Double.parseDouble(item.getWatchProgress());
            } catch (Exception e) {
                Log.e("CourseAdapterNew","课程观看进度转换异常-" + item.getChapterName() + "-" + item.getCourseName() + "-" + item.getWatchProgress());
            }

            // A status other than 1 shows the parsed value, or 0 when none was parsed. Status 1
            // always passes -1, which renders the not-started look whatever the progress text
            // says.
            if (item.getCourseStatus() != 1) {
                if (progress != -1) {
                    updateProgressDisplay(progress,item,holder);
                } else {
                    updateProgressDisplay(0,item,holder);
                }
            } else {
                if (item.getCourseStatus() == 1) {
                    updateProgressDisplay(-1,item,holder);
                }
            }
        }

    }

    /**
     * Colors and backgrounds are reset on every call because recycled holders may still carry the
     * gray not-started styling from another course.
     */
    private void updateProgressDisplay(double progress,CourseBean item,CourseViewHolder holder) {
        holder.tvProgress.setTextColor(StringUtils2.getColor(R.color.cl_604830));
        holder.tvProgress2.setTextColor(StringUtils2.getColor(R.color.cl_604830));
        holder.flWave.setBackgroundResource( R.drawable.ai_schedule_circle_progress_yellow);
        // This must run before the branches below, because its visibility change on progressView2
        // is overridden by the -1 branch, which hides that ring.
        boolean disableSecondProgress = updateProgressView(item, holder.progressView2);
        holder.progressView1.setBackColor(R.color.cl_f2EDD7);
        holder.progressView2.setBackColor(R.color.cl_f1E2B7);
        if (progress == -1) {

            holder.tvProgress.setText("未开始");
            holder.tvProgress2.setText("");
            holder.tvProgress.setTextColor(StringUtils2.getColor(R.color.cl_999999));
            holder.tvProgress2.setTextColor(StringUtils2.getColor(R.color.cl_999999));
            holder.progressView1.setBackColor(R.color.cl_f8f8f8);
            holder.progressView2.setBackColor(R.color.cl_f8f8f8);
            holder.progressView2.setVisibility(View.GONE);

            setProgressValue("0", holder.progressView1);
            setProgressValue("0", holder.progressView2);
            holder.flWave.setBackgroundResource( R.drawable.ai_schedule_round_progress_gray);
        } else if (progress == 100) {
            holder.tvProgress.setText("100");
            holder.tvProgress2.setText("%");
            if (!disableSecondProgress){
                setProgressValue(item.getlWatchPercentage(), holder.progressView1);
                setProgressValue(item.getrWatchPercentage(), holder.progressView2);
            }else{
                setProgressValue(((int)progress)+"", holder.progressView1);
            }
        } else if (progress == 0) {
            holder.tvProgress.setText("0");
            holder.tvProgress2.setText("%");
            setProgressValue("0", holder.progressView1);
            setProgressValue("0", holder.progressView2);
        } else {
            // Whole values are shown without decimals and fractional ones as they are: 42.0 shows
            // "42" and 42.5 shows "42.5". With a single ring, that ring gets the truncated 42.
            int value = (int) progress;
            if (progress == value) {
                holder.tvProgress.setText(value + "");
            } else {
                holder.tvProgress.setText(progress + "");
            }
            holder.tvProgress2.setText("%");
            if (!disableSecondProgress){
                setProgressValue(item.getlWatchPercentage(), holder.progressView1);
                setProgressValue(item.getrWatchPercentage(), holder.progressView2);
            }else{
                setProgressValue(value+"", holder.progressView1);
            }
        }
    }

    /**
     * AI courses (aiStatus 1) need at least one exam point; other courses need a test paper id.
     * Both also need a homework status other than 0 before the homework entry shows.
     */
    private void updateHomeworkIcon(CourseViewHolder holder, CourseBean item) {
        if (item.getAiStatus() == 1) {
            if (item.getExamPointsNum() > 0 && item.getHomeworkStatus() != 0) {
                holder.rlWork.setVisibility(View.VISIBLE);
            } else {
                holder.rlWork.setVisibility(View.GONE);
            }
        } else {
            if (StringUtils2.isNotEmpty(item.getTestPaperId()) && item.getHomeworkStatus() != 0) {
                holder.rlWork.setVisibility(View.VISIBLE);
            } else {
                holder.rlWork.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The arrow icon is set first so a recycled row never keeps another course's downloading icon.
     * The id is boxed as Long so that the lookup matches the map's Long keys.
     */
    private void updateDownloadIcon(CourseViewHolder holder,CourseBean item) {
        holder.ivCourseWare.setImageResource(R.drawable.ai_v468_item_lesson_arror);
        TextDownBean textDownBean = downloadMap.get(new Long(item.getCourseId()));
        if (textDownBean != null) {
            //正在下载
            if (textDownBean.getDownState() != 1) {
                FrescoImageHelper.setResourceImage(holder.ivCourseWare,R.drawable.ai_v468_item_kejian_downing);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull CourseViewHolder holder, int i) {
        // Footer rows have nothing to bind.
        if(getItemViewType(i)==1){
            return;
        }
        if(chapter==null){
            return;
        }
        // The header only gets its purchase tap, which shows a toast; there is no course to read.
        if(getItemViewType(i)==2){
            BindingClickHelper.bindClickThrottled1500ms(holder.rlBuy, new ClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtils2.showCenter("请联系班主任进行升级");
                }
            });

            return;
        }
        CourseBean course = getCourseBean(i);
        // The sale-lock overlay is driven by the string "1"; any other value, including null,
        // hides it.
        if(StringUtils2.isNotEmpty(course.getCourseUnlock())&&"1".equals(course.getCourseUnlock())){
            holder.viewSaleLock.setVisibility(View.VISIBLE);
        }else{
            holder.viewSaleLock.setVisibility(View.GONE);
        }
        holder.titleView.setText(course.getCourseName());
        // Setting the bold typeface is guarded so that a font load failure leaves the default face
        // instead of breaking the bind.
        try {
            if (PingFangFont.INSTANCE.getBoldTypeface()!=null){
                holder.titleView.setTypeface(PingFangFont.INSTANCE.getBoldTypeface());
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        if (StringUtils2.isNotEmpty(course.getCourseDate())) {
            holder.tvLessonTime.setVisibility(View.VISIBLE);
            // Renders the relative day of a yyyy-MM-dd date, a middle dot, then start and end
            // times, as in "<day>·09:00-10:00".
            holder.tvLessonTime.setText(DateUtils.formatRelativeDay(DateUtils.parseDate(course.getCourseDate(), "yyyy-MM-dd"))
                    + "\u00b7" + course.getCourseStartTime() + "-"
                    + course.getCourseEndTime());
        } else {
            holder.tvLessonTime.setVisibility(View.GONE);
        }

        // Clears the ring left over from a recycled row before setProgressValue redraws it.
        holder.progressView1.setProgress(0);
        BindingClickHelper.bindClickThrottled1s(holder.progressView1, new ClickListener() {
            @Override
            public void onClick(View v) {
                // A live course that has not started (type 1, status 1) ignores taps on the ring.
                // Other taps open the study-record dialog with the single-ring flag computed
                // without touching any view.
                if (course.getPlayType() == 1 && course.getCourseStatus() == 1) {

                    return;
                }
                FragmentManager supportFragmentManager = ((AppCompatActivity) context)
                        .getSupportFragmentManager();
                MainStudyRecordDialog.Factory.create()
                        .showRecord(course, updateProgressView(course,null), supportFragmentManager, "");
            }
        });
        BindingClickHelper.bindClickThrottled1s(holder.rlContent, new ClickListener() {
            @Override
            public void onClick(View v) {
                // An unlocked course opens with action 0 even when it is not bought. That check
                // comes first, so the purchase and not-started toasts below never apply to it.
                if ("1".equals(course.getCourseUnlock())) {
                    EventBusHelper.post(new CourseChapterInfo(course, chapter, 0, count));
                    return;
                }
                if (!course.getCourseIsBuy()) {
                    ToastUtils2.showCenter("升级班型后才能观看");
                } else {
                    if (course.getPlayType() == 1 && course.getCourseStatus() == 1) {
                        ToastUtils2.showCenter("还没有开课哦");
                    } else {
                        EventBusHelper.post(new CourseChapterInfo(course, chapter, 0, count));
                    }
                }
            }
        });
        holder.rlPlay.setVisibility(View.VISIBLE);
        // Unbought courses hide the bottom entries, the play button and the progress area, then
        // return. No type label, progress or entry click handlers are bound for them.
        if (!course.getCourseIsBuy()) {
            holder.llQBank.setVisibility(View.GONE);
            holder.rlPlay.setVisibility(View.GONE);
            holder.flWave.setVisibility(View.GONE);
            return;
        } else {
            holder.flWave.setVisibility(View.VISIBLE);
            holder.llQBank.setVisibility(View.VISIBLE);
            holder.rlPlay.setVisibility(View.VISIBLE);
        }
        //课程状态
        holder.ivClassType.setVisibility(View.VISIBLE);
        // Resets the play button styling because the not-started branch below grays it and
        // recycled rows would keep that.
        holder.rlPlay.setBackgroundResource(R.drawable.ai_shape_radius_19_cyleria_list);
        holder.tvClassType.setTextColor(StringUtils2.getColor(R.color.cl_604830));
        if (course.getPlayType() == 1) {
            //未开始
            if (course.getCourseStatus() == 1) {
                holder.tvClassType.setText("未开始");
                holder.ivClassType.setVisibility(View.GONE);
                holder.rlPlay.setBackgroundResource(R.drawable.ai_shape_10dp_gray_bg);
                holder.tvClassType.setTextColor(StringUtils2.getColor(R.color.cl_999999));

                //直播中
            } else if (course.getCourseStatus() == 2) {
                holder.tvClassType.setText("直播");
                FrescoImageHelper.setResourceImage(holder.ivClassType,R.drawable.ai_v468_item_less_living);
            } else if (course.getCourseStatus() == 3) {
                holder.tvClassType.setText("回放");
                FrescoImageHelper.setImage(holder.ivClassType,R.drawable.ai_v468_item_less_record);
                NoteBean recordedVideo = TormeVelHelper.getVideoBean(course.getExtra());
                // Recorded replays whose video bean has status 0 get no play button, matching the
                // hidden second ring in updateProgressView.
                if (recordedVideo != null && recordedVideo.getStatus() == 0) {//隐藏status ==  0 播放按钮
                    holder.rlPlay.setVisibility(View.GONE);
                }
            }
        } else if (course.getPlayType() == 2) {
            holder.tvClassType.setText("视频");
            FrescoImageHelper.setImage(holder.ivClassType,R.drawable.ai_v468_item_less_video);
        } else if (course.getPlayType() == 3) {
            holder.tvClassType.setText("视频");
            FrescoImageHelper.setImage(holder.ivClassType,R.drawable.ai_v468_item_less_video);

        } else if (course.getPlayType() == 4) {
            // Type 4 never shows a play button. Its label and icon are not set, so they keep
            // whatever the holder last showed.
            holder.rlPlay.setVisibility(View.GONE);
        } else if (course.getPlayType() == 5) {
            holder.tvClassType.setText("视频");
            holder.tvLessonTime.setVisibility(View.GONE);
            FrescoImageHelper.setImage(holder.ivClassType,R.drawable.ai_v468_item_less_video);

        } else if (course.getPlayType() == 6) {
            holder.tvClassType.setText("视频");
            holder.tvLessonTime.setVisibility(View.GONE);
            FrescoImageHelper.setImage(holder.ivClassType,R.drawable.ai_v468_item_less_video);

        } else if (course.getPlayType() == 7) {
            holder.tvClassType.setText("音频");
            holder.tvLessonTime.setVisibility(View.GONE);
            FrescoImageHelper.setImage(holder.ivClassType,R.drawable.ai_v534_item_less_audio);

        }

        //课件
        if (course.isHasPdf()||(course.getHasBigClassData()!=null&&course.getHasBigClassData())) {
            holder.rlCourseWare.setVisibility(View.VISIBLE);
        } else {
            holder.rlCourseWare.setVisibility(View.GONE);
        }
        //课件下载状态
        if (course.isHasPdf()) {
            updateDownloadIcon(holder,course);
        }

        updateHomeworkIcon(holder,course);

        //观看进度
        updateWatchProgress(holder,course);

        if (course.getRecite() == 1) {
            holder.rlRecite.setVisibility(View.VISIBLE);
        } else {
            holder.rlRecite.setVisibility(View.GONE);
        }
        // The bottom row is hidden only after all three entries have had their visibility set
        // above, so this check must stay after those steps.
        if (holder.rlCourseWare.getVisibility() == View.GONE
                && holder.rlWork.getVisibility() == View.GONE
                && holder.rlRecite.getVisibility() == View.GONE) {
            holder.llQBank.setVisibility(View.GONE);
        }

        // Each entry posts the same event with its own action code: 2 for homework here, 1 for
        // courseware, 0 for play and 3 for recite.
        BindingClickHelper.bindClickThrottled1s(holder.rlWork, new ClickListener() {
            @Override
            public void onClick(View v) {
                EventBusHelper.post(new CourseChapterInfo(course, chapter, 2, count));
            }
        });
        BindingClickHelper.bindClickThrottled1s(holder.rlCourseWare, new ClickListener() {
            @Override
            public void onClick(View v) {
                EventBusHelper.post(new CourseChapterInfo(course, chapter, 1, count));
            }
        });
        BindingClickHelper.bindClickThrottled1s(holder.rlPlay, new ClickListener() {
            @Override
            public void onClick(View v) {
                if (!course.getCourseIsBuy()) {
                    ToastUtils2.showCenter("升级班型后才能观看");
                } else {
                    //开课时间没到的情况
                    if (course.getPlayType() == 1 && course.getCourseStatus() == 1) {
                        ToastUtils2.showCenter("还没有开课哦");
                    } else {
                        EventBusHelper.post(new CourseChapterInfo(course, chapter, 0, count));
                    }
                }

            }
        });
        BindingClickHelper.bindClickThrottled1s(holder.rlRecite, new ClickListener() {
            @Override
            public void onClick(View v) {
                EventBusHelper.post(new CourseChapterInfo(course, chapter, 3, count));

            }
        });

    }


    public void setChapter(ChapterBean chapter) {
        this.chapter = chapter;
        notifyDataSetChanged();
    }
    /**
     * Ignored once state is 2. Otherwise it stores the new mode and redraws at once, so state 1
     * animates the rings over 500 ms; then a main-thread Handler sets state 2 after 1000 ms and
     * redraws, so later binds set rings without animation.
     */
    public void setState(int state) {
        if (this.state==2)
            return;
        this.state = state;
        // Handler with no looper argument binds to the calling thread's looper, so this must be
        // called from a thread that has one, such as the UI thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                CourseAdapterNew.this.state = 2;
                notifyDataSetChanged();
            }
        }, 1000);
        notifyDataSetChanged();
    }

    /**
     * Null or empty maps leave the current entries in place instead of clearing them, while the
     * chapter is always replaced, even with null. A redraw happens only in state 2. Earlier, the
     * data is stored and shown on the next refresh, such as the one setState schedules.
     */
    public void updateData(Map<Integer, VideoRecordingBean> recordMap,
                           Map<Long, TextDownBean> downloadMap,
                           ChapterBean chapterBean) {
        if(recordMap!=null&&recordMap.size()>0){
            if(recordingMap==null){
                recordingMap=new HashMap<>();
            }
            recordingMap.clear();
            recordingMap.putAll(recordMap);
        }
        if(downloadMap!=null&&downloadMap.size()>0){
            if(this.downloadMap==null){
                this.downloadMap=new HashMap<>();
            }
            this.downloadMap.clear();
            this.downloadMap.putAll(downloadMap);
        }

        this.chapter=chapterBean;
        if (state == 2) {
            notifyDataSetChanged();
        }
    }
    /**
     * The value must be a whole-number string; null counts as "0". Negative values are clamped to
     * 0 before drawing, and in state 0 the value is ignored and the ring set to zero.
     */
    void setProgressValue(String value, AiReportCircularProgressView progressView) {
        if (value == null) {
            value = "0";
        }
        int progress = Integer.parseInt(value);
        switch (state) {
            case 0:
                progressView.setProgress(0);
                break;
            case 1:
                progressView.animateProgress(progress <= 0 ? 0 : progress, 500);
                break;
            case 2:
                progressView.setProgress(progress <= 0 ? 0 : progress);
                break;
            default:
                break;
        }
    }
    /**
     * Copies into the stored map instead of keeping the argument, so the map object shared since
     * construction stays the same.
     */
    public void updateRecordingMap(Map<Integer, VideoRecordingBean> recordingMap) {
        this.recordingMap.clear();
        this.recordingMap.putAll(recordingMap);
        notifyDataSetChanged();
    }

    /**
     * Unlike updateRecordingMap, this keeps the caller's map object itself, so later changes the
     * caller makes to it show on the next redraw.
     */
    public void updateDownloadMap(Map<Long, TextDownBean> downloadMap) {
        this.downloadMap=downloadMap;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so a row's id changes whenever rows shift.
        return position;
    }

    /**
     * Course and footer rows use the one-argument constructor; in a footer, every view missing
     * from that layout stays null, which is harmless because footer binds return early.
     */
    static class CourseViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView tvClassType;
        SimpleDraweeView ivClassType;
        SimpleDraweeView ivCourseWare;
        TextView tvLessonTime;
        RelativeLayout rlCourseWare;
        RelativeLayout rlWork;
        RelativeLayout rlRecite;
        RelativeLayout rlPlay;
        LinearLayout llQBank;
        RelativeLayout rlContent;
        AiReportCircularProgressView progressView1;
        AiReportCircularProgressView progressView2;
        TextView tvProgress;
        TextView tvProgress2;
        FrameLayout flWave;
        View viewSaleLock;
        private RelativeLayout rlBuy;

        public CourseViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_lesson_name);
            tvClassType = itemView.findViewById(R.id.tv_class_type);
            ivClassType = itemView.findViewById(R.id.sdv_class_type);
            ivCourseWare = itemView.findViewById(R.id.sdv_course_ware);
            tvLessonTime = itemView.findViewById(R.id.tv_lesson_time);
            rlCourseWare = itemView.findViewById(R.id.rl_course_ware);
            rlWork = itemView.findViewById(R.id.rl_work);
            rlRecite = itemView.findViewById(R.id.rl_recite);
            rlPlay = itemView.findViewById(R.id.rl_play);
            llQBank = itemView.findViewById(R.id.ll_q_bank);
            rlContent = itemView.findViewById(R.id.rl_content_layout);
            progressView1 = itemView.findViewById(R.id.ai_main_study_progress1);
            progressView2 = itemView.findViewById(R.id.ai_main_study_progress2);
            tvProgress = itemView.findViewById(R.id.tv_progress);
            tvProgress2 = itemView.findViewById(R.id.tv_progress2);
            flWave = itemView.findViewById(R.id.rl_wave);
            viewSaleLock = itemView.findViewById(R.id.view_sale_lock);

        }

        public CourseViewHolder(@NonNull View itemView,int type) {
            super(itemView);
            rlBuy = (RelativeLayout) itemView.findViewById(R.id.rl_buy);
        }
    }
    /**
     * Optional; when it is null, notifyFirstCourseChanged does nothing.
     */
    PlayableListener listener;
    public void setListener(PlayableListener listener) {
        this.listener = listener;
    }

    public interface  PlayableListener{
        /**
         * Receives false for play types 5 and 6 and true for all others, only when the first
         * course is bound.
         */
        void onPlayableChanged(boolean isUnStart);
    }
}
