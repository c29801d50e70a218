package com.evdanix.qbankbase.ui.home;

import android.content.Intent;

import com.evdanix.qbankbase.core.UserConfig;
import com.evdanix.qbankbase.ui.qbanklist.QbankXqActivity;
import com.evdanix.qbankbase.utils.AnswerConverter;

import io.reactivex.functions.Consumer;

/** The home's right button: the user's study progress (its planets) opens; a guest is asked to sign in. */
class RightClickListener implements Consumer<Object> {
    private final QBankHomeFragment fragment;

    RightClickListener(QBankHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object o) {
        if (UserConfig.isLogin()) {
            fragment.startActivity(new Intent(fragment.context, QbankXqActivity.class));
        } else {
            AnswerConverter.openVipPage(fragment.context, "xq");
        }
    }
}
