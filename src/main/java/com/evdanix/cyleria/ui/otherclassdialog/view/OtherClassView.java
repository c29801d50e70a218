package com.evdanix.cyleria.ui.otherclassdialog.view;

import com.evdanix.cyleria.entity.OtherClassListBean;

/**
 * A page of the other-classes dialog as its presenter drives it.
 */
public interface OtherClassView {
    void showOtherClassList(OtherClassListBean listBean);

    void showEmptyView();
}
