package com.evdanix.qbankbase.ui.home;

import com.evdanix.qbankbase.bean.ASList;
import com.evdanix.qbankbase.bean.Subject;
import com.evdanix.qbankbase.retrofit.ApiCallback;
import com.evdanix.qbankbase.utils.AnswerConverter;

/** The sku's subjects came: they are kept, the current one must be among them, and the title shows its name. */
class SubjectCallback extends ApiCallback<ASList<Subject>> {
    private final QBankHomeFragment fragment;

    SubjectCallback(QBankHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ASList<Subject> list) {
        if (list == null || list.getAs() == null || fragment.getView() == null) {
            return;
        }
        AnswerConverter.saveSubjectList(fragment.context, list.getAs());
        fragment.checkSubjectSelected();
        fragment.updateSubjectTitle();
    }
}
