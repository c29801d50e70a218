package com.evdanix.cet.activity.words.intelligencewords.listener;

import com.evdanix.cet.entity.MissionTestPaper;

import java.util.List;

/**
 * The review screen: it gets one question (test paper) a word to review.
 */
public interface MissionPaperListener {
    void onPaperListLoaded(List<MissionTestPaper> paperList);
}
