package com.evdanix.cet.fragment.jinhua;

import app.helper.AppRouter;
import io.reactivex.functions.Consumer;

/** The goods card of a page: opens the goods' detail page. */
final class ShangpinClickConsumer implements Consumer<Object> {
    private final JinhuaFragement fragment;

    ShangpinClickConsumer(JinhuaFragement fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object click) {
        AppRouter.openQualityCourse(fragment.getActivity(), String.valueOf(fragment.comId));
    }
}
