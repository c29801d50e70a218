/*
 * Carries one entry's DraleLorBean, an optional TextDownBean and a show-more flag. Setters allow
 * each value to be replaced after construction.
 */
package com.evdanix.cyleria.ui_new.course_home.bean;

import com.evdanix.cyleria.entity.DraleLorBean;
import com.evdanix.textdown.TextDownBean;

public class MockAndPdfBean {
    private DraleLorBean draleLorBean;
    private TextDownBean textDownBean;
    private boolean isShowMore;

    /**
     * This constructor leaves textDownBean null until setTextDownBean is called, so callers of
     * getTextDownBean must handle null.
     */
    public MockAndPdfBean(DraleLorBean draleLorBean,  boolean isShowMore) {
        this.draleLorBean = draleLorBean;
        this.isShowMore = isShowMore;
    }

    public DraleLorBean getDraleLorBean() {
        return draleLorBean;
    }

    public TextDownBean getTextDownBean() {
        return textDownBean;
    }

    public boolean isShowMore() {
        return isShowMore;
    }

    public void setDraleLorBean(DraleLorBean draleLorBean) {
        this.draleLorBean = draleLorBean;
    }

    public void setShowMore(boolean showMore) {
        isShowMore = showMore;
    }

    public void setTextDownBean(TextDownBean textDownBean) {
        this.textDownBean = textDownBean;
    }

    /**
     * This constructor fills all three fields at once; a null textDownBean here behaves the same
     * as using the shorter constructor.
     */
    public MockAndPdfBean(DraleLorBean draleLorBean, TextDownBean textDownBean, boolean isShowMore) {
        this.draleLorBean = draleLorBean;
        this.textDownBean = textDownBean;
        this.isShowMore = isShowMore;
    }
}
