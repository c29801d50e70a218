package com.evdanix.cet.db.dao;

import com.evdanix.cet.db.DbManager;
import com.evdanix.cet.entity.WordMissionLearn;
import com.evdanix.cet.entity.Words;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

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
}
