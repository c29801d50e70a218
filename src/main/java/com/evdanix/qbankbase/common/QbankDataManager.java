package com.evdanix.qbankbase.common;

import com.evdanix.qbankbase.bean.EmptyVo;
import com.evdanix.qbankbase.bean.Paper;
import com.evdanix.qbankbase.bean.Title;
import com.evdanix.qbankbase.bean.TitleGroup;
import com.evdanix.qbankbase.retrofit.ApiCallback2;
import com.evdanix.qbankbase.retrofit.ApiException;
import com.evdanix.qbankbase.ui.qbanklist.model.ErrorListApi;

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
    private Map classInfo;
    private int currentIndex;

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

    /**
     * The titles that take answers, in order: a material title (template 4) stands for its child
     * titles, and group header pages (id -9) take none.
     */
    public List<Title> getAllTitles() {
        List<Title> all = new ArrayList<>();
        for (Title title : titles) {
            if (title.getTitleId() == -9) {
                continue;
            }
            if (title.getTitleTemplate() == 4 && title.getDataTitles() != null && title.getDataTitles().size() > 0) {
                all.addAll(title.getDataTitles());
            } else {
                all.add(title);
            }
        }
        return all;
    }
    /** Forgets the paper and its titles (a new paper is opened). */
    public synchronized void clearData() {
        paper = null;
        titles.clear();
        currentIndex = 0;
    }

    /** the class chosen for the paper (AI homework) */
    public void setClassInfo(Map classInfo) {
        this.classInfo = classInfo;
    }

    /** the title at a page of the answer page, or null past the end */
    public Title getTitle(int position) {
        return position >= 0 && position < titles.size() ? titles.get(position) : null;
    }

    /** the page of a title (or of the material title holding it); 0 when it isn't in the paper */
    public int getTitleIndex(int titleId) {
        for (int i = 0; i < titles.size(); i++) {
            Title title = titles.get(i);
            if (title.getTitleId() == titleId) {
                return i;
            }
            if (title.getDataTitles() != null) {
                for (Title child : title.getDataTitles()) {
                    if (child.getTitleId() == titleId) {
                        return i;
                    }
                }
            }
        }
        return 0;
    }

    /** the number (from 1) of a title among the titles that take answers; 0 when it isn't there */
    public int getTitleNumber(int titleId) {
        List<Title> all = getAllTitles();
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i).getTitleId() == titleId) {
                return i + 1;
            }
        }
        return 0;
    }

    /** the titles that have an answer of the user */
    public List<Title> getDoneTitles() {
        List<Title> done = new ArrayList<>();
        for (Title title : getAllTitles()) {
            if ((title.getUserAnswers() != null && title.getUserAnswers().size() > 0)
                    || (title.getUserFenluAnswers() != null && title.getUserFenluAnswers().size() > 0)) {
                done.add(title);
            }
        }
        return done;
    }

    /** the page a list paper (favourites, wrong titles) was left at */
    public void saveCurrentIndex(int index) {
        currentIndex = index;
    }

    /**
     * A list paper (favourites "7", wrong titles "6") is not handed in: the answers given on it are
     * kept as records (one a title) that its list uploads when the user is back.
     */
    public synchronized void saveProgress() {
        if (paper == null || !("6".equals(paper.getPaperId()) || "7".equals(paper.getPaperId()))) {
            return;
        }
        for (Title title : getDoneTitles()) {
            HashMap<String, Object> record = new HashMap<>();
            record.put("titleId", title.getTitleId());
            record.put("paperType", title.getPaperType());
            record.put("belongPaperId", title.getBelongPaperId());
            record.put("titleState", title.getTitleState());
            record.put("userAnswers", title.getUserAnswers());
            record.put("userFenluAnswers", title.getUserFenluAnswers());
            localRecordMap.put(String.valueOf(title.getTitleId()), record);
        }
    }

    /** Takes a title out of the user's wrong titles (params: the list's request keys a-f). */
    public void removeWrongTitle(int titleId, HashMap<String, Object> params) {
        localRecordMap.remove(String.valueOf(titleId));
        new ErrorListApi().removeTitle(params, new ApiCallback2<EmptyVo>() {
            @Override
            public void onSuccess(EmptyVo vo) {
            }

            @Override
            public void onError(ApiException error) {
            }
        });
    }
}
