package com.evdanix.cet.activity.words.mission;

import android.view.View;

import com.evdanix.cet.entity.TestPaperEnum;
import com.evdanix.cet.util.AppJumpHelper;

import io.reactivex.functions.Consumer;

/** The wrong-words drill of mixed questions: the mask closes and the drill opens. */
final class SuijiClickObserver implements Consumer<Object> {
    private final WordsActivity activity;

    SuijiClickObserver(WordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object click) {
        activity.maskLayout.setVisibility(View.GONE);
        AppJumpHelper.getInstance().jumpToWrongWordsTest(activity, TestPaperEnum.TestType.randomly);
    }
}
