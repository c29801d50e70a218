package com.evdanix.qbankbase.common;

import com.evdanix.qbankbase.bean.Paper;
import com.evdanix.qbankbase.bean.Title;
import com.evdanix.qbankbase.bean.TitleGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The paper that the old question bank's answer pages share: a list screen (favourites, wrong
 * titles) saves its titles as one paper together with the request parameters of its list, and the
 * titles of the paper in order. Records the user made while offline wait in localRecordMap until
 * they are uploaded.
 */
public final class QbankDataManager {
    private static final QbankDataManager INSTANCE = new QbankDataManager();

    private Paper<TitleGroup> paper;
    private final List<Title> titles = new ArrayList<>();
    private final HashMap<String, Object> listParams = new HashMap<>();
    private final Map<String, Object> localRecordMap = new LinkedHashMap<>();

    private QbankDataManager() {
    }

    public static QbankDataManager getInstance() {
        return INSTANCE;
    }

    /** Keeps the paper and lays its titles out in group order. */
    public synchronized void savePaper(Paper<TitleGroup> paper) {
        this.paper = paper;
        titles.clear();
        if (paper != null && paper.getTitleGroups() != null) {
            for (TitleGroup group : paper.getTitleGroups()) {
                if (group != null && group.getTitles() != null) {
                    titles.addAll(group.getTitles());
                }
            }
        }
    }

    public Paper<TitleGroup> getPaper() {
        return paper;
    }

    public List<Title> getTitles() {
        return titles;
    }

    /** the request parameters of the list that made the paper (page "d" among them) */
    public synchronized void saveListParams(Map<String, ?> params) {
        listParams.clear();
        if (params != null) {
            listParams.putAll(params);
        }
    }

    public HashMap<String, Object> getListParams() {
        return listParams;
    }

    public Map<String, Object> getLocalRecordMap() {
        return localRecordMap;
    }
}
