package com.evdanix.cet.activity.words.wordlearned;

import com.evdanix.cet.entity.MissionTimeinfo;
import com.evdanix.cet.entity.Missionknowinfo;
import com.evdanix.cet.entity.WordMissionLearn;

import java.util.ArrayList;
import java.util.List;

/**
 * State of the current word-learning run, shared by the older words screens (mission pager, word
 * practice, review and summary pages): the mission being learned, where the learner is, and the
 * answers given so far, from which the counts that StudyRecorder saves are taken.
 */
public class WordLearnState {

    // The mission: as loaded, as cached for the practice page, and as resumed.
    public static WordMissionLearn mission;
    public static WordMissionLearn currentMission;
    public static WordMissionLearn cachedMission;
    public static WordMissionLearn wordMissionLearn;
    public static WordMissionLearn missionLearn;
    public static Object cachedData;

    // Where the learner is.
    public static boolean started;
    public static boolean finished;
    public static boolean saved;
    public static boolean skipped;
    public static boolean inMission;
    public static boolean trackMission;
    public static int missionGroupId;
    public static int missionWordIndex;
    public static boolean reviewMode;
    public static boolean recordTargetWord;
    public static int targetGroupId;
    public static int targetWordIndex;
    public static boolean inWordPage;
    public static boolean answerShown;
    public static boolean leftFromWordPage;
    public static boolean hasMoreWords;
    public static boolean needSaveProgress;

    // Answers of this run: one know-info per card, one time-info per practice answer. The three
    // names of the time list are the one list.
    public static final List<Missionknowinfo> missionKnowList = new ArrayList<>();
    public static final List<MissionTimeinfo> timeInfoList = new ArrayList<>();
    public static final List<MissionTimeinfo> timeInfos = timeInfoList;
    public static final List<MissionTimeinfo> missionTimes = timeInfoList;
    public static final List<Object> rightWords = new ArrayList<>();
    public static final List<Object> rightWordList = rightWords;
    public static final List<Object> learnedWords = new ArrayList<>();
    public static final List<Object> reviewWords = new ArrayList<>();

    // Counts of an earlier part of the same mission, added to this run's counts when it is saved.
    public static boolean hasBaseCounts;
    public static int baseKnownCount;
    public static int baseVagueCount;
    public static int baseUnknownCount;
    public static int previousKnownCount;
    public static int previousVagueCount;
    public static int previousForgottenCount;
    public static int doneBase;
    public static int skipBase;
    public static int wrongBase;
    public static long baseDoneTime;

    // Answers that the lists above do not tell apart; the screens that record them add to these.
    public static int vagueCount;
    public static int forgottenCount;
    public static int skipCount;

    /** Cards answered "know". */
    public static int getKnownCount() {
        int n = 0;
        for (Missionknowinfo info : missionKnowList) {
            if (info.isknow()) n++;
        }
        return n;
    }

    /** Cards answered "don't know". */
    public static int getUnknownCount() {
        return missionKnowList.size() - getKnownCount();
    }

    public static int getVagueCount() {
        return vagueCount;
    }

    public static int getForgottenCount() {
        return forgottenCount;
    }

    /** Practice answers that were right. */
    public static int getDoneCount() {
        int n = 0;
        for (MissionTimeinfo info : timeInfoList) {
            if (info.isdoneRight()) n++;
        }
        return n;
    }

    /** Practice answers that were wrong. */
    public static int getWrongCount() {
        return timeInfoList.size() - getDoneCount();
    }

    public static int getSkipCount() {
        return skipCount;
    }
}
