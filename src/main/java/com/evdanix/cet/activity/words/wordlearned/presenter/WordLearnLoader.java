/*
 * Loads one mission's words from the word database off the main thread and hands the result to a
 * WordLearnView. loadWordMission reports the load start and runs readMission on an IO thread. Back
 * on the main thread it reports the load end, then either delivers the mission or reports an
 * error. readMission reads from either the high-frequency table or the regular mission table,
 * ordered by group and word index. add buckets each row under its group id, and the buckets then
 * become groups numbered from 1.
 */
package com.evdanix.cet.activity.words.wordlearned.presenter;

import android.content.Context;

import com.evdanix.cet.activity.words.wordlearned.view.WordLearnView;
import com.evdanix.cet.db.DbManager;
import com.evdanix.cet.entity.WordMission;
import com.evdanix.cet.entity.WordMissionHigh;
import com.evdanix.cet.entity.WordMissionLearn;
import com.lidroid.xutils.db.sqlite.Selector;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Reads one mission of the word book (word_mission, or highword_mission for the high-frequency
 * list) with its words group by group, and hands it to the learn page.
 */
public class WordLearnLoader {
    private final WordLearnView view;

    public WordLearnLoader(Context context, WordLearnView view, int type) {
        this.view = view;
    }

    public void loadWordMission(final boolean high, final int chapterId, final int missionId, int userId) {
        view.onLoadStart();
        Observable.fromCallable(() -> readMission(high, chapterId, missionId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mission -> {
                    view.onLoadEnd();
                    // An empty mission is still delivered after onShowEmpty, so the view receives
                    // both calls.
                    if (mission.getGroupList().isEmpty()) {
                        view.onShowEmpty();
                    }
                    view.onWordMissionLoaded(mission);
                }, e -> {
                    e.printStackTrace();
                    view.onLoadEnd();
                    view.onShowError();
                });
    }

    private WordMissionLearn readMission(boolean high, int chapterId, int missionId) throws Exception {
        WordMissionLearn mission = new WordMissionLearn();
        // Chapter and mission ids must be set before any add call, because add copies them from
        // the mission into each word.
        mission.setChapterId(chapterId);
        mission.setMissionId(missionId);
        // The LinkedHashMap keeps groups in first-seen order, which follows the query's group_id
        // ordering.
        Map<Integer, List<WordMissionLearn.WordLearn>> groups = new LinkedHashMap<>();
        if (high) {
            List<WordMissionHigh> rows = DbManager.getWordDb().findAll(Selector.from(WordMissionHigh.class)
                    .where("chapter_id", "=", chapterId).and("mission_id", "=", missionId)
                    .orderBy("group_id").orderBy("word_index"));
            // A null result is treated like no rows and yields a mission with an empty group list.
            if (rows != null) {
                for (WordMissionHigh w : rows) {
                    add(mission, groups, w.getGroup_id(), w.getWord_index(), w.getWord_id(), w.getWord());
                }
            }
        } else {
            List<WordMission> rows = DbManager.getWordDb().findAll(Selector.from(WordMission.class)
                    .where("chapter_id", "=", chapterId).and("mission_id", "=", missionId)
                    .orderBy("group_id").orderBy("word_index"));
            if (rows != null) {
                for (WordMission w : rows) {
                    add(mission, groups, w.getGroup_id(), w.getWord_index(), w.getWord_id(), w.getWord());
                }
            }
        }
        List<WordMissionLearn.WordGroupLearn> groupList = new ArrayList<>();
        for (Map.Entry<Integer, List<WordMissionLearn.WordLearn>> g : groups.entrySet()) {
            WordMissionLearn.WordGroupLearn group = mission.new WordGroupLearn();
            group.setGroupId(g.getKey());
            // Indices are positions in order, not group ids; for example, groups 7, 9 and 12 get
            // indices 1, 2 and 3.
            group.setGroupIndex(groupList.size() + 1);
            group.setWordList(g.getValue());
            groupList.add(group);
        }
        mission.setGroupList(groupList);
        return mission;
    }

    private static void add(WordMissionLearn mission, Map<Integer, List<WordMissionLearn.WordLearn>> groups,
                            int groupId, int wordIndex, int wordId, String word) {
        // The first row of a group creates that group's word list.
        List<WordMissionLearn.WordLearn> words = groups.get(groupId);
        if (words == null) {
            words = new ArrayList<>();
            groups.put(groupId, words);
        }
        WordMissionLearn.WordLearn w = mission.new WordLearn();
        w.setChapterId(mission.getChapterId());
        w.setMissionId(mission.getMissionId());
        w.setGroupId(groupId);
        w.setWordIndex(wordIndex);
        w.setWordId(wordId);
        w.setWordName(word);
        words.add(w);
    }
}
