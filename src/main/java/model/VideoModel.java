/*
 * Fetches the playable videos for one video id through the question-bank service. The work runs
 * off the main thread, and the observer receives the reply on the main thread.
 */
package model;

import com.evdanix.qbank.bean.answer.VideoEntity;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import qbank.net.BaseObserver2;
import qbank.net.QbankRetrofit;

/**
 * Looks up the playable videos of a question's video id.
 */
public class VideoModel {

    /**
     * The id goes to the service as it is; an empty list or a failure is left to the observer.
     */
    public void getVideos(String videoId, BaseObserver2<List<VideoEntity>> observer) {
        QbankRetrofit.INSTANCE.getQbankService().fetchVideos(videoId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
