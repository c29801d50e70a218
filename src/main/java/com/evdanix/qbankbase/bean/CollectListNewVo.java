package com.evdanix.qbankbase.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of the user's favourites (collected titles): the titles, and the list page's own flags: loadMore (the
 * page was appended to the held list) and moreDataSize (titles the last call added; -1 after a
 * removal).
 */
public class CollectListNewVo implements Serializable {
    private List<Title> list = new ArrayList<>();
    private transient boolean loadMore;
    private transient int moreDataSize;

    public List<Title> getList() {
        return list;
    }

    public void setList(List<Title> list) {
        this.list = list;
    }

    public boolean getLoadMore() {
        return loadMore;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    public int getMoreDataSize() {
        return moreDataSize;
    }

    public void setMoreDataSize(int moreDataSize) {
        this.moreDataSize = moreDataSize;
    }
}
