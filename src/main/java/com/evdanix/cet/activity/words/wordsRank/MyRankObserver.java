/*
 * RxJava observer that passes the learner's own board entry to RankListWapActivity.showMyRank. A
 * state-0 response hands over its payload. A null model, a non-zero state or an error hands over
 * null only when showEmptyOnError is set; otherwise the header is left as it was.
 */
package com.evdanix.cet.activity.words.wordsRank;

import android.content.Context;

import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.words.WordsRankMySelfInfo;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Shows the learner's own place and words in the board's header; a failed answer shows none
 * (0 and 0) when showEmptyOnError is set.
 */
public class MyRankObserver implements Observer<BaseModle<WordsRankMySelfInfo>> {
    final RankListWapActivity activity;
    final Context context;
    final boolean showEmptyOnError;

    MyRankObserver(RankListWapActivity activity, Context context, boolean showEmptyOnError) {
        this.activity = activity;
        this.context = context;
        this.showEmptyOnError = showEmptyOnError;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(BaseModle<WordsRankMySelfInfo> model) {
        // State 0 counts as success, and resInfo is passed on as it is, even when it is null.
        if (model != null && model.getState() == 0) {
            activity.showMyRank(model.getResInfo());
        } else if (showEmptyOnError) {
            activity.showMyRank(null);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (showEmptyOnError) {
            activity.showMyRank(null);
        }
    }

    @Override
    public void onComplete() {
    }
}
