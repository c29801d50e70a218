/*
 * Event object that carries what is needed to refresh one chapter. It holds three lookup maps
 * keyed by String, Integer and Long, a chapter id, an audit class id and an optional list of
 * chapter beans. The three constructors differ in which of these they fill. Fields not passed stay
 * null, so receivers should check the maps and the list before using them. Every field is stored
 * by reference, so sender and receivers share the same map and list objects.
 */
package com.evdanix.cyleria.event;

import com.evdanix.cyleria.entity.ChapterBean;
import com.evdanix.cyleria.entity.HomeWorkEntity;
import com.evdanix.cyleria.entity.ScheduleUserInfoBean;
import com.evdanix.textdown.TextDownBean;

import java.util.List;
import java.util.Map;

public class ChapterRefreshEvent {

    private Map<String, ScheduleUserInfoBean> beanMap;
    private Map<Integer, HomeWorkEntity> paperMap;
    private Map<Long, TextDownBean> textDownMap;
    private int chapterId;
    private int auditClassId;
    private List<ChapterBean> listData;

    /**
     * Leaves listData null until setListData is called.
     */
    public ChapterRefreshEvent(Map<String, ScheduleUserInfoBean> beanMap, Map<Integer, HomeWorkEntity> paperMap, Map<Long, TextDownBean> textDownMap, int chapterId, int auditClassId) {
        this.beanMap = beanMap;
        this.paperMap = paperMap;
        this.textDownMap = textDownMap;
        this.chapterId = chapterId;
        this.auditClassId = auditClassId;
    }

    public int getAuditClassId() {
        return auditClassId;
    }

    public Map<String, ScheduleUserInfoBean> getBeanMap() {
        return beanMap;
    }

    public int getChapterId() {
        return chapterId;
    }

    public List<ChapterBean> getListData() {
        return listData;
    }

    public Map<Integer, HomeWorkEntity> getPaperMap() {
        return paperMap;
    }

    public Map<Long, TextDownBean> getTextDownMap() {
        return textDownMap;
    }

    public void setAuditClassId(int auditClassId) {
        this.auditClassId = auditClassId;
    }

    public void setBeanMap(Map<String, ScheduleUserInfoBean> beanMap) {
        this.beanMap = beanMap;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public void setListData(List<ChapterBean> listData) {
        this.listData = listData;
    }

    public void setPaperMap(Map<Integer, HomeWorkEntity> paperMap) {
        this.paperMap = paperMap;
    }

    public void setTextDownMap(Map<Long, TextDownBean> textDownMap) {
        this.textDownMap = textDownMap;
    }

    /**
     * The only constructor that fills all six fields.
     */
    public ChapterRefreshEvent(Map<String, ScheduleUserInfoBean> beanMap, Map<Integer, HomeWorkEntity> paperMap, Map<Long, TextDownBean> textDownMap, int chapterId, int auditClassId, List<ChapterBean> listData) {
        this.beanMap = beanMap;
        this.paperMap = paperMap;
        this.textDownMap = textDownMap;
        this.chapterId = chapterId;
        this.auditClassId = auditClassId;
        this.listData = listData;
    }

    /**
     * Takes only the text-down map, the two ids and the list. beanMap and paperMap end up with the
     * value they already had, which is null for a new object, so getBeanMap and getPaperMap return
     * null for events built this way.
     */
    public ChapterRefreshEvent(Map<Long, TextDownBean> textDownMap, int chapterId,int auditClassId, List<ChapterBean> listData) {
        this.beanMap = beanMap;
        this.paperMap = paperMap;
        this.textDownMap = textDownMap;
        this.chapterId = chapterId;
        this.auditClassId = auditClassId;
        this.listData = listData;
    }
}
