/*
 * Feeds an expandable list from a list of chapters and a map of watch records, both kept as the
 * references given. A group row shows the chapter name and a buy bar. A child row shows the
 * lesson's date, name, time range and a state text that stateText builds from the state code and
 * the lesson's record. No tap is handled here: each listener posts a ScheduleItemClickEvent on
 * EventBus with the tapped view id and either the chapter or the lesson. Ids are plain positions
 * and are declared unstable.
 */
package com.evdanix.banji.ui.schedule.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.evdanix.banji.R;
import com.evdanix.banji.entity.ChapterBean;
import com.evdanix.banji.ui.schedule.other.ScheduleItemClickEvent;
import com.evdanix.cyleria.entity.VideoRecordingBean;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Map;

import app.util.DateUtils;
import duia.duiaapp.core.model.Lesson;

/**
 * The schedule list: a row per chapter (with a buy bar when its lessons are not bought) and under it a
 * row per lesson with its day, name, time and state (watched share of a replay from the records).
 * Taps are posted on the event bus as ScheduleItemClickEvent.
 */
public class ScheduleAdapter extends BaseExpandableListAdapter {
    /**
     * Read directly on every call, so a change in the list shows up after notifyDataSetChanged.
     */
    private final List<ChapterBean> chapters;
    /**
     * Keyed by lesson id narrowed to int, as SchedulePresenter.refreshCourseList builds it.
     */
    private final Map<Integer, VideoRecordingBean> recordings;

    public ScheduleAdapter(List<ChapterBean> chapters, Map<Integer, VideoRecordingBean> recordings) {
        this.chapters = chapters;
        this.recordings = recordings;
    }

    @Override
    public int getGroupCount() {
        return chapters.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The screen opens its first chapter before any chapter has come.
        return groupPosition < chapters.size() ? chapters.get(groupPosition).getChildList().size() : 0;
    }

    @Override
    public ChapterBean getGroup(int groupPosition) {
        return chapters.get(groupPosition);
    }

    @Override
    public Lesson getChild(int groupPosition, int childPosition) {
        return chapters.get(groupPosition).getChildList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Positions serve as ids, and hasStableIds returns false, so the list does not match rows
        // across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled row is rebound in full, listener included, so nothing from its earlier
        // chapter remains.
        View v = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banji_schedule_chapter, parent, false);
        final ChapterBean chapter = getGroup(groupPosition);
        ((TextView) v.findViewById(R.id.tv_chapter_name)).setText(chapter.getChapterName());
        // The first lesson's buy flag stands for the whole chapter, where non-zero means bought. A
        // chapter with no lessons counts as bought and shows no buy bar.
        boolean bought = chapter.getChildList().isEmpty() || chapter.getChildList().get(0).getBuy() != 0;
        View needBuy = v.findViewById(R.id.rl_need_buy);
        needBuy.setVisibility(bought ? View.GONE : View.VISIBLE);
        // The chapter is captured per bind, and the lesson slot is null.
        needBuy.setOnClickListener(b -> EventBus.getDefault().post(new ScheduleItemClickEvent(R.id.rl_need_buy, chapter, null)));
        return v;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View v = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banji_schedule_lesson, parent, false);
        // A class date of 0 means SchedulePresenter could not parse the day, so the date cell is
        // left blank.
        final Lesson lesson = getChild(groupPosition, childPosition);
        ((TextView) v.findViewById(R.id.tv_lesson_date)).setText(lesson.getClassDate() > 0 ? DateUtils.formatDate(lesson.getClassDate(), "MM-dd EEE") : "");
        ((TextView) v.findViewById(R.id.tv_course_name)).setText(lesson.getCourseName());
        ((TextView) v.findViewById(R.id.tv_lesson_time)).setText(lesson.getStartTime() + "-" + lesson.getEndTime());
        ((TextView) v.findViewById(R.id.tv_lesson_state)).setText(stateText(lesson));
        // Lesson taps carry a null chapter, and receivers tell the two lesson targets apart by
        // view id.
        v.findViewById(R.id.ll_right).setOnClickListener(b -> EventBus.getDefault().post(new ScheduleItemClickEvent(R.id.ll_right, null, lesson)));
        v.findViewById(R.id.tv_course_textbook).setOnClickListener(b -> EventBus.getDefault().post(new ScheduleItemClickEvent(R.id.tv_course_textbook, null, lesson)));
        return v;
    }

    /** 0 not begun, 1 live now, 2 ended, 3 replay (with the watched share when there is a record). */
    String stateText(Lesson lesson) {
        switch (lesson.getState()) {
            case 1:
                return "直播中";
            case 2:
            case 3:
                // A lesson without an id cannot have a record. Otherwise the Long id is narrowed
                // to match the map's int keys.
                VideoRecordingBean record = lesson.getId() == null ? null : recordings.get(lesson.getId().intValue());
                if (record != null && record.getVideoLength() > 0) {
                    // Integer percent of the video watched, capped at 100. For example, progress
                    // 450 of length 600 gives 75. A zero length is skipped to avoid dividing by
                    // zero.
                    return "已看" + Math.min(100, record.getProgress() * 100 / record.getVideoLength()) + "%";
                }
                // Without a usable record, state 3 shows the replay text and state 2 the ended
                // text.
                return lesson.getState() == 3 ? "看回放" : "已结束";
            default:
                // State 0 and any unknown code show the not-begun text.
                return "未开始";
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
