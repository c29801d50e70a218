/*
 * Requests chapter tests from the question-bank service with the caller's parameter map. The
 * network call runs on a background scheduler, and the result or error is delivered to the
 * observer on the main thread.
 */
package app.quiz.chapter;

import com.evdanix.qbank.bean.BaseModle;
import com.evdanix.qbank.bean.chapter.TestChapterEntity;

import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.HashMap;

import mainthread.MainThreadSchedulers;

import org.jetbrains.annotations.NotNull;

import qbank.net.QbankRetrofit;

import schedulers.BackgroundSchedulers;

/**
 * 加载章节测试
 */
public final class ChapterTestLoader {

    /**
     * fetch chapter tests
     * @param jsonMap
     * @param observer
     */
    public final void fetchChapterTests(@NotNull HashMap<String, Object> jsonMap, @NotNull Observer<BaseModle<ArrayList<TestChapterEntity>>> observer) {
        // Nothing is sent until subscribe; each call starts a new request, and the observer
        // receives the Disposable in onSubscribe.
        QbankRetrofit.INSTANCE.getQbankService().fetchChapters(jsonMap)
                .subscribeOn(BackgroundSchedulers.background())
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe(observer);
    }
}
