package com.evdanix.cet.activity.words.newwords.view;

import com.evdanix.cet.entity.MissionTestPaper;

import java.util.List;

/**
 * The new-words screen: it gets one card (test paper) a word of the new-words book.
 */
public interface NewWordsView {
    void showPapers(List<MissionTestPaper> papers);
}
