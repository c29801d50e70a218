package com.evdanix.cet.activity.words.mission.view;

import com.evdanix.cet.db.dao.model.MissionChapter;

import java.util.ArrayList;

/** The mission words page as MissionPresenter sees it. */
public interface MissionView {
    /** The chapters of the word list with their missions; null when they could not be read. */
    void showMissionList(ArrayList<MissionChapter> data);
}
