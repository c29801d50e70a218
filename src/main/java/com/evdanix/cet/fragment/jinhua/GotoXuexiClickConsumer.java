package com.evdanix.cet.fragment.jinhua;

import android.text.TextUtils;

import app.helper.AppRouter;
import io.reactivex.functions.Consumer;

/** The "go study" button of a page (shown with customer service on): opens the entry's customer-service link. */
final class GotoXuexiClickConsumer implements Consumer<Object> {
    private final JinhuaFragement fragment;

    GotoXuexiClickConsumer(JinhuaFragement fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object click) {
        if (fragment.evolutionInfo != null && !TextUtils.isEmpty(fragment.evolutionInfo.getXiaoneng())) {
            AppRouter.openWebViewIfOnline(fragment.getActivity(), fragment.evolutionInfo.getXiaoneng());
        }
    }
}
