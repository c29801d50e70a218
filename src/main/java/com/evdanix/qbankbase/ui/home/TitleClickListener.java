/*
 * The subject popup is built on the first tap and reused. Each tap shows it anchored at the title
 * text and keeps the returned window in the fragment's popupWindow.
 */
package com.evdanix.qbankbase.ui.home;

import com.evdanix.qbankbase.view.SubjectPopup;

import io.reactivex.functions.Consumer;

/** The home's title: the subjects drop down under the title. */
class TitleClickListener implements Consumer<Object> {
    private final QBankHomeFragment fragment;

    TitleClickListener(QBankHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object o) {
        if (fragment.subjectPopup == null) {
            fragment.subjectPopup = new SubjectPopup(fragment.context);
        }
        fragment.popupWindow = fragment.subjectPopup.show(fragment.titleText);
    }
}
