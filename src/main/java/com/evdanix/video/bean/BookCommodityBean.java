package com.evdanix.video.bean;

import java.util.List;

/**
 * The books (commodity ids) sold with a video course's sku.
 */
public class BookCommodityBean {

    private List<Integer> bookCommodityList;

    public List<Integer> getBookCommodityList() {
        return bookCommodityList;
    }

    public void setBookCommodityList(List<Integer> bookCommodityList) {
        this.bookCommodityList = bookCommodityList;
    }
}
