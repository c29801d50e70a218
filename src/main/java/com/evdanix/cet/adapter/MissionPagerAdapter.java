/*
 * Flattens a list of chapters into one ordered list of mission cards and draws each card's number
 * and state image. setData replaces the missions and keeps the record of the last chapter that has
 * one. getView compares each mission with that record, by chapter id first and then by mission id.
 * A card with a score gets one of three star images. A card without a score is open when it is at
 * or before the record, and locked after it.
 */
package com.evdanix.cet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdanix.cet.db.dao.model.MissionChapter;
import com.evdanix.cet.entity.MissionPack;
import com.evdanix.cet.entity.RecordTable;
import com.evdanix.cet4.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The mission cards of one chapter on the mission words page: each card shows the mission's number
 * and its state: finished (stars from its score), open (the mission the record points at) or
 * locked (after the record).
 */
public class MissionPagerAdapter extends BaseAdapter {
    private Context context;
    private final List<MissionPack> missions = new ArrayList<>();
    private RecordTable record;
    private int lastChapterId;
    private int lastMissionId;

    public MissionPagerAdapter(Context context, ArrayList<MissionChapter> chapters, int lastChapterId, int lastMissionId) {
        setData(context, chapters, lastChapterId, lastMissionId);
    }

    /**
     * Chapters are taken in list order, so missions keep that order and a later chapter's record
     * wins over an earlier one. A null chapter list leaves no cards and no record.
     */
    public void setData(Context context, ArrayList<MissionChapter> chapters, int lastChapterId, int lastMissionId) {
        this.context = context;
        this.lastChapterId = lastChapterId;
        this.lastMissionId = lastMissionId;
        missions.clear();
        record = null;
        if (chapters != null) {
            for (MissionChapter chapter : chapters) {
                if (chapter.getMissions() != null) {
                    missions.addAll(chapter.getMissions());
                }
                if (chapter.getRecord() != null) {
                    record = chapter.getRecord();
                }
            }
        }
    }

    @Override
    public int getCount() {
        return missions.size();
    }

    @Override
    public MissionPack getItem(int position) {
        return missions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** Whether the mission comes before the record's mission (done) or is it (open). */
    private int compareToRecord(MissionPack m) {
        // With no record, every unscored mission counts as after it and shows locked. Example:
        // with the record at chapter 2, mission 3, mission 9 of chapter 1 gives -1, mission 3 of
        // chapter 2 gives 0, and mission 4 of chapter 2 gives 1.
        if (record == null) {
            return 1;
        }
        if (m.getChapterId() != record.getChapterid()) {
            return m.getChapterId() < record.getChapterid() ? -1 : 1;
        }
        return Integer.compare(m.getMissionId(), record.getMission_id());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_mission_pager, parent, false);
        }
        MissionPack m = missions.get(position);
        TextView name = convertView.findViewById(R.id.text_mission_pager_name);
        ImageView state = convertView.findViewById(R.id.img_mission_pager_state);
        name.setText(context.getString(R.string.word_mission_item_name, m.getMissionId()));
        int cmp = compareToRecord(m);
        // A score wins over the record. Its star value is checked against 0.7 and then 0.4: 0.65
        // gets the middle image, 0.7 or more the top one, and anything under 0.4 the lowest.
        if (m.getScore() != null) {
            float stars = m.getScore().getMission_starts();
            state.setImageResource(stars >= 0.7 ? R.drawable.words_sanxing
                    : stars >= 0.4 ? R.drawable.words_erxing : R.drawable.words_yixing);
        } else if (cmp <= 0) {
            state.setImageResource(R.drawable.words_lanseanniu);
        } else {
            state.setImageResource(R.drawable.words_mission_locked);
        }
        return convertView;
    }
}
