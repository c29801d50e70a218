package com.evdanix.qbankbase.ui.home;

import io.reactivex.functions.Consumer;

/** The top-page button of the home page: the statistics cards change between side by side and the left one alone. */
class TopPageClickConsumer implements Consumer<Object> {
    private final QBankHomePageFragment fragment;

    TopPageClickConsumer(QBankHomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object o) {
        fragment.presenter.toggleCards();
    }
}
