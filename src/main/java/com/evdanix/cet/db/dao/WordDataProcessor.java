package com.evdanix.cet.db.dao;

import com.evdanix.cet.db.DbManager;
import com.evdanix.cet.entity.MissionTestPaper;
import com.evdanix.cet.entity.WordMission;
import com.evdanix.cet.entity.WordMissionLearn;
import com.evdanix.cet.entity.WordStateTable;
import com.evdanix.cet.entity.Words;
import com.evdanix.cet.entity.WordsObject;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Fills a word of a mission with what the word book (the words table) says of it, and with the
 * meanings its practice question offers.
 */
public class WordDataProcessor {
    private static final WordDataProcessor INSTANCE = new WordDataProcessor();

    public static WordDataProcessor getInstance() {
        return INSTANCE;
    }

    /** The word with its phonetics and meaning from the word book; as it was if the book lacks it. */
    public WordMissionLearn.WordLearn loadWordDetail(WordMissionLearn.WordLearn word) {
        try {
            if (!DbManager.getWordDb().tableIsExist(Words.class)) {
                return word;
            }
            Words detail = DbManager.getWordDb().findFirst(Selector.from(Words.class)
                    .where("word", "=", word.getWordName()));
            if (detail != null) {
                word.setPron(detail.getPron());
                word.setExplain(detail.getExplain());
                // the practice asks for the meaning among three others, the right one last
                List<Words> others = DbManager.getWordDb().findAll(Selector.from(Words.class)
                        .where("word", "!=", word.getWordName()));
                if (others != null && others.size() >= 3) {
                    Collections.shuffle(others);
                    word.setOptions(new String[]{others.get(0).getExplain(), others.get(1).getExplain(),
                            others.get(2).getExplain(), detail.getExplain()});
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return word;
    }

    /** The ids of the words, in the list's order (the word detail page turns through them). */
    public int[] getWordIds(List<WordsObject> words) {
        if (words == null) {
            return new int[0];
        }
        int[] ids = new int[words.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = words.get(i).getId();
        }
        return ids;
    }

    /** Each word of the list filled from the word book (see loadWordDetail). */
    public List<WordMissionLearn.WordLearn> loadWordDetails(List<WordMissionLearn.WordLearn> words) {
        for (WordMissionLearn.WordLearn word : words) {
            loadWordDetail(word);
        }
        return words;
    }

    /**
     * One question a word of the learner (drills and reviews): the word, flagged as the subject
     * with the learner's state of it, and three other words of the word book as its options, each
     * filled from the word book. A word the book lacks, or a book of fewer than four words, gives
     * no question.
     */
    public List<MissionTestPaper> buildTestPapers(List<WordStateTable> states) {
        List<MissionTestPaper> papers = new ArrayList<>();
        List<WordMission> book;
        try {
            book = DbManager.getWordDb().findAll(Selector.from(WordMission.class));
        } catch (DbException e) {
            e.printStackTrace();
            return papers;
        }
        if (book == null || book.size() < 4) {
            return papers;
        }
        WordMissionLearn mission = new WordMissionLearn();
        for (WordStateTable state : states) {
            WordMission subject = null;
            List<WordMission> others = new ArrayList<>();
            for (WordMission m : book) {
                if (m.getWord_id() == state.getWordid()) {
                    subject = m;
                } else if (!containsWord(others, m.getWord())) {
                    others.add(m);
                }
            }
            if (subject == null || others.size() < 3) {
                continue;
            }
            Collections.shuffle(others);
            List<WordMissionLearn.WordLearn> answer = new ArrayList<>();
            WordMissionLearn.WordLearn word = toWord(mission, subject);
            word.setIsSubject(true);
            word.setIsWrong(state.getIswrong());
            word.setIsNew(state.getIsnew());
            word.setReviewState(state.getReview_state());
            answer.add(word);
            for (int i = 0; i < 3; i++) {
                answer.add(toWord(mission, others.get(i)));
            }
            MissionTestPaper paper = new MissionTestPaper();
            paper.setAnswer(answer);
            papers.add(paper);
        }
        return papers;
    }

    private static boolean containsWord(List<WordMission> words, String word) {
        for (WordMission m : words) {
            if (m.getWord().equals(word)) {
                return true;
            }
        }
        return false;
    }

    private WordMissionLearn.WordLearn toWord(WordMissionLearn mission, WordMission m) {
        WordMissionLearn.WordLearn w = mission.new WordLearn();
        w.setChapterId(m.getChapter_id());
        w.setMissionId(m.getMission_id());
        w.setGroupId(m.getGroup_id());
        w.setWordIndex(m.getWord_index());
        w.setWordId(m.getWord_id());
        w.setWordName(m.getWord());
        loadWordDetail(w);
        w.setEn_ch_explain(w.getExplain());
        return w;
    }
}
