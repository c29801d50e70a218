/*
 * Loads the chapters and missions of the word book for the missions page. loadMissions reads the
 * rows on an io thread and groups them by chapter and then by mission, keeping the order of the
 * table. It builds one MissionChapter per chapter and one MissionPack per mission, and delivers
 * the list on the main thread. If anything throws, the page receives null instead. readRows turns
 * both table types into Row, so the grouping code is the same for either list.
 */
package com.evdanix.cet.activity.words.mission.presenter;

import android.content.Context;

import com.evdanix.cet.activity.words.mission.view.MissionView;
import com.evdanix.cet.db.DbManager;
import com.evdanix.cet.db.dao.MissionRecordManager;
import com.evdanix.cet.db.dao.model.MissionChapter;
import com.evdanix.cet.entity.MissionPack;
import com.evdanix.cet.entity.RecordTable;
import com.evdanix.cet.entity.WordMission;
import com.evdanix.cet.entity.WordMissionHigh;
import com.evdanix.cet4.R;
import com.lidroid.xutils.db.sqlite.Selector;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Reads the chapters and missions of the word list (word_mission, or highword_mission for the
 * high-frequency list) from the word book, with the learner's record and each mission's score from
 * the user database, and hands them to the mission words page.
 */
public class MissionPresenter {
    private final MissionView view;
    private final Context context;

    public MissionPresenter(MissionView view, Context context) {
        this.view = view;
        // Only the application context is kept; readChapters later uses it on the io thread for
        // getString.
        this.context = context.getApplicationContext();
    }

    /**
     * high = true reads highword_mission and asks for score kind 1; false reads word_mission and
     * kind 0.
     */
    public void loadMissions(final boolean high) {
        Observable.fromCallable(() -> readChapters(high))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::showMissionList, e -> {
                    // A failure still reaches the page, as showMissionList(null), so it is never
                    // left waiting.
                    e.printStackTrace();
                    view.showMissionList(null);
                });
    }

    /** One row of a mission table: chapter, mission, group and the word. */
    private static final class Row {
        final int chapter, mission, group;
        final String word;

        Row(int chapter, int mission, int group, String word) {
            this.chapter = chapter;
            this.mission = mission;
            this.group = group;
            this.word = word;
        }
    }

    /**
     * The four orderBy keys sort rows by chapter, mission, group and word index, and readChapters
     * depends on that order. A null result from findAll gives an empty list.
     */
    private List<Row> readRows(boolean high) throws Exception {
        List<Row> rows = new ArrayList<>();
        if (high) {
            List<WordMissionHigh> all = DbManager.getWordDb().findAll(Selector.from(WordMissionHigh.class)
                    .orderBy("chapter_id").orderBy("mission_id").orderBy("group_id").orderBy("word_index"));
            if (all != null) {
                for (WordMissionHigh w : all) {
                    rows.add(new Row(w.getChapter_id(), w.getMission_id(), w.getGroup_id(), w.getWord()));
                }
            }
        } else {
            List<WordMission> all = DbManager.getWordDb().findAll(Selector.from(WordMission.class)
                    .orderBy("chapter_id").orderBy("mission_id").orderBy("group_id").orderBy("word_index"));
            if (all != null) {
                for (WordMission w : all) {
                    rows.add(new Row(w.getChapter_id(), w.getMission_id(), w.getGroup_id(), w.getWord()));
                }
            }
        }
        return rows;
    }

    private ArrayList<MissionChapter> readChapters(boolean high) throws Exception {
        List<Row> rows = readRows(high);
        // The record is read once and shared by every chapter built below.
        RecordTable record = MissionRecordManager.getInstance().getRecord(high);
        // chapter -> mission -> rows, in the order of the table
        Map<Integer, Map<Integer, List<Row>>> byChapter = new LinkedHashMap<>();
        for (Row r : rows) {
            Map<Integer, List<Row>> missions = byChapter.get(r.chapter);
            if (missions == null) {
                missions = new LinkedHashMap<>();
                byChapter.put(r.chapter, missions);
            }
            List<Row> words = missions.get(r.mission);
            if (words == null) {
                words = new ArrayList<>();
                missions.put(r.mission, words);
            }
            words.add(r);
        }
        ArrayList<MissionChapter> chapters = new ArrayList<>();
        for (Map.Entry<Integer, Map<Integer, List<Row>>> chapter : byChapter.entrySet()) {
            int chapterId = chapter.getKey();
            List<Row> chapterWords = new ArrayList<>();
            List<Integer> chapterGroups = new ArrayList<>();
            // Collects each distinct group id in first-seen order. For example, missions with
            // groups [3,3], [3,4] and [5] give [3,4,5].
            for (List<Row> words : chapter.getValue().values()) {
                chapterWords.addAll(words);
                for (Row w : words) {
                    if (!chapterGroups.contains(w.group)) chapterGroups.add(w.group);
                }
            }
            ArrayList<MissionPack> packs = new ArrayList<>();
            int i = 0;
            for (Map.Entry<Integer, List<Row>> mission : chapter.getValue().entrySet()) {
                i++;
                MissionPack pack = new MissionPack(chapterId, mission.getKey(),
                        MissionRecordManager.getInstance().getScore(high ? 1 : 0, chapterId, mission.getKey()),
                        i == chapter.getValue().size());
                pack.setGroupNum(chapterGroups.size());
                // The index is 1-based, taken from the group of the mission's first row. With
                // [3,4,5], a mission starting at group 4 gets 2 of 3. Each mission's list is
                // non-empty, because it is created on its first row.
                pack.setGroupIndex(chapterGroups.indexOf(mission.getValue().get(0).group) + 1);
                packs.add(pack);
            }
            MissionChapter c = new MissionChapter();
            // Position is the chapter's 0-based place in the returned list.
            c.setPosition(chapters.size());
            // The title runs from the first to the last word of the chapter in table order.
            // chapterWords is never empty, because a chapter only exists once a row of it was
            // read.
            c.setTitle(chapterWords.get(0).word + " - " + chapterWords.get(chapterWords.size() - 1).word);
            // The subtitle format gets the mission count, then the word count.
            c.setSubtitle(context.getString(R.string.word_mission_chapter_subtitle, packs.size(), chapterWords.size()));
            c.setMissions(packs);
            c.setRecord(record);
            chapters.add(c);
        }
        return chapters;
    }
}
