package com.evdanix.cet.activity.banji.presenter;

import com.evdanix.cet.activity.banji.view.BankInfoView;

/** The success page's presenter: it holds the page until destroy, so nothing reaches a closed page. */
public class BankInfoPresenter {

    private BankInfoView view;

    public BankInfoPresenter(BankInfoView view) {
        this.view = view;
    }

    /** Back to the form's caller: the success page closes. */
    public void finishUpload() {
        if (view != null) {
            view.closePage();
        }
    }

    public void destroy() {
        view = null;
    }
}
