package com.evdanix.cet.activity.words.wrongwords.view;

import com.evdanix.cet.entity.MissionTestPaper;

import java.util.List;

/**
 * The wrong-words drill screen: it gets one question (test paper) a wrong word.
 */
public interface WrongWordView {
    void setPaperList(List<MissionTestPaper> list);
}
