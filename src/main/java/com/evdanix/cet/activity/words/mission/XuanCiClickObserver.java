package com.evdanix.cet.activity.words.mission;

import android.view.View;

import com.evdanix.cet.entity.TestPaperEnum;
import com.evdanix.cet.util.AppJumpHelper;

import io.reactivex.functions.Consumer;

/** The wrong-words drill of choose the word: the mask closes and the drill opens. */
final class XuanCiClickObserver implements Consumer<Object> {
    private final WordsActivity activity;

    XuanCiClickObserver(WordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object click) {
        activity.maskLayout.setVisibility(View.GONE);
        AppJumpHelper.getInstance().jumpToWrongWordsTest(activity, TestPaperEnum.TestType.fill_vacancy);
    }
}
