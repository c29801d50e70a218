package com.evdanix.qbank.bean.recite;

import java.io.Serializable;
import java.util.List;

/**
 * One entry of a recite (memorize) list: the entry text with its blanks' answers, the exam point it
 * belongs to, whether the user collected it (1) and whether the user marked it remembered (1).
 * btnState is the page's own flag: the answer is shown (true) or hidden.
 */
public class ReciteDetailVo implements Serializable {
    private long entryId;
    private long examPointId;
    private String entryInfo;
    private List<String> filInfo;
    private int whetherCollect;
    private int whetherRember;
    private transient boolean btnState;

    public long getEntryId() { return entryId; }

    public void setEntryId(long entryId) { this.entryId = entryId; }

    public long getExamPointId() { return examPointId; }

    public void setExamPointId(long examPointId) { this.examPointId = examPointId; }

    public String getEntryInfo() { return entryInfo; }

    public void setEntryInfo(String entryInfo) { this.entryInfo = entryInfo; }

    public List<String> getFilInfo() { return filInfo; }

    public void setFilInfo(List<String> filInfo) { this.filInfo = filInfo; }

    public int getWhetherCollect() { return whetherCollect; }

    public void setWhetherCollect(int whetherCollect) { this.whetherCollect = whetherCollect; }

    public int getWhetherRember() { return whetherRember; }

    public void setWhetherRember(int whetherRember) { this.whetherRember = whetherRember; }

    public boolean isBtnState() { return btnState; }

    public void setBtnState(boolean btnState) { this.btnState = btnState; }
}
