package com.evdanix.qbankbase.common;

import com.evdanix.qbankbase.bean.ReciteDetailVo;

import java.util.ArrayList;
import java.util.List;

/**
 * The entries that the recite page shows: the recite list (or the page itself, after a load)
 * stores them, the page and each of its fragments read their entry by index and write its flags on
 * the shared entry.
 */
public final class ReciteDataHolder {
    private static final ReciteDataHolder INSTANCE = new ReciteDataHolder();
    private List<ReciteDetailVo> reciteList = new ArrayList<>();

    private ReciteDataHolder() {
    }

    public static ReciteDataHolder getInstance() {
        return INSTANCE;
    }

    public List<ReciteDetailVo> getReciteList() {
        return reciteList;
    }

    public void setReciteList(List<ReciteDetailVo> reciteList) {
        this.reciteList = reciteList != null ? reciteList : new ArrayList<ReciteDetailVo>();
    }

    /** the same list as getReciteList */
    public List<ReciteDetailVo> getDetailList() {
        return reciteList;
    }
}
