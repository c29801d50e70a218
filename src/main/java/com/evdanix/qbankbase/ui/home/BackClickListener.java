/*
 * Finishes the home fragment's activity whenever the bound click stream emits; the emitted value
 * is ignored.
 */
package com.evdanix.qbankbase.ui.home;

import io.reactivex.functions.Consumer;

/** The home's back button: the home closes. */
class BackClickListener implements Consumer<Object> {
    private final QBankHomeFragment fragment;

    BackClickListener(QBankHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object o) {
        fragment.activity.finish();
    }
}
