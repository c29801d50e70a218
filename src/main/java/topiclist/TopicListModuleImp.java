/*
 * Implements TopicListApi by turning each topic query into a call on the forum HTTP API and
 * connecting it to a caller's listener. Every overriding method takes the same three steps. It
 * builds the Observable with work on the RxJava IO scheduler and delivery on the Android main
 * thread. It subscribes a request-specific observer that wraps the listener and request values. It
 * returns that same Observable. getTextbookArea instead uses the text-area API and subscribes the
 * caller's own Observer, returning nothing. The class has no fields, so calls share no state and
 * may come in any order.
 */
package topiclist;

import com.evdanix.duiba.base_core.http.BaseModle;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2;
import com.evdanix.duiba.melvavik_core.bean.TextbookAreaInfo;
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneral;
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneralRelyMe;
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneralTop3;
import com.evdanix.duiba.luntan.topiclist.entity.TopicSpecial;

import app.forum.api.TalkServices;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TopicListModuleImp implements TopicListApi {

    /**
     * The subscription is made here, before returning, so results reach the listener without the
     * caller subscribing. A caller that also subscribes to the returned Observable adds a second
     * subscriber of its own. lguid, t, gid, mid, len and idx go in that order both to the request
     * and to TopicFiltrateExampleObserver.
     */
    @Override
    @NotNull
    public Observable<BaseModle<List<TopicGeneral>>> getTopicsByUser(
            final long lguid,
            final int t,
            final long gid,
            final long mid,
            final int len,
            final int idx,
            @Nullable final OnHttpResponseListenner2<List<TopicGeneral>> listenner) {
        // subscribeOn moves the call onto the IO thread pool, and observeOn moves every callback
        // onto the Android main thread, so the listener may touch views directly.
        final Observable<BaseModle<List<TopicGeneral>>> observable = TalkServices.Companion.getForumHttpApiLazy()
                .getTopicListLunTanHomeMainFiltrateExample(lguid, t, gid, mid, len, idx)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        observable.subscribe(
                new TopicFiltrateExampleObserver(listenner, lguid, t, gid, mid, len, idx, false));
        // The returned Observable already carries both scheduler settings, so any further
        // subscriber also receives events on the main thread.
        return observable;
    }

    /**
     * The caller's Observer is subscribed as is, with no wrapping listener and no cache handling
     * from this class. It gets onSubscribe, the result or the error, all delivered on the main
     * thread.
     */
    public void getTextbookArea(final long lguid,
            final int t,
            final int len, @NotNull final Observer<BaseModle<TextbookAreaInfo>> subscriber) {
        TalkServices.Companion.getTextAreaHttpApiLazy().initBookOrPrefecture(lguid, t, len)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * lguid, gid, t and len keep the same order for getTopicListRplyThisUserGeneral and for
     * TopicReplyGeneralObserver. The listener receives lists of TopicGeneralRelyMe rather than
     * TopicGeneral.
     */
    @Override
    @NotNull
    public Observable<BaseModle<List<TopicGeneralRelyMe>>> getRelyMeTopics(final long lguid,
            final long gid,
            final int t,
            final int len,
            @Nullable final OnHttpResponseListenner2<List<TopicGeneralRelyMe>> listenner) {
        final Observable<BaseModle<List<TopicGeneralRelyMe>>> observable = TalkServices.Companion.getForumHttpApiLazy()
                .getTopicListRplyThisUserGeneral(lguid, gid, t, len)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        observable.subscribe(
                new TopicReplyGeneralObserver(listenner, lguid, gid, t, len, false));
        return observable;
    }

    /**
     * Sends no page length, unlike getTopicsPage, which passes the same lguid, gid, mid and t plus
     * len to getTopicListQiuZhuFixed. The four values reach TopicQiuZhuObserver in request order.
     */
    @Override
    @NotNull
    public Observable<BaseModle<List<TopicGeneral>>> getTopicsByCategory(final long lguid,
            final long gid,
            final long mid,
            final int t,
            @Nullable final OnHttpResponseListenner2<List<TopicGeneral>> listenner) {
        final Observable<BaseModle<List<TopicGeneral>>> observable = TalkServices.Companion.getForumHttpApiLazy()
                .getTopicListQiuZhu(lguid, gid, mid, t)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        observable.subscribe(
                new TopicQiuZhuObserver(listenner, lguid, gid, mid, t, false));
        return observable;
    }

    /**
     * Needs only lguid and gid, which go unchanged to getTopicListTopic and TopListObserver. The
     * list type is TopicGeneralTop3.
     */
    @Override
    @NotNull
    public Observable<BaseModle<List<TopicGeneralTop3>>> getTop3Topics(final long lguid,
            final long gid,
            @Nullable final OnHttpResponseListenner2<List<TopicGeneralTop3>> listenner) {
        final Observable<BaseModle<List<TopicGeneralTop3>>> observable = TalkServices.Companion.getForumHttpApiLazy()
                .getTopicListTopic(lguid, gid)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        observable.subscribe(
                new TopListObserver(listenner, lguid, gid, false));
        return observable;
    }

    /**
     * The same values as getTopicsByCategory plus len, forwarded in identical order to the request
     * and to TopicQiuZhuFixedObserver.
     */
    @Override
    @NotNull
    public Observable<BaseModle<List<TopicGeneral>>> getTopicsPage(final long lguid,
            final long gid,
            final long mid,
            final int t,
            final int len,
            @Nullable final OnHttpResponseListenner2<List<TopicGeneral>> listenner) {
        final Observable<BaseModle<List<TopicGeneral>>> observable = TalkServices.Companion.getForumHttpApiLazy()
                .getTopicListQiuZhuFixed(lguid, gid, mid, t, len)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        observable.subscribe(
                new TopicQiuZhuFixedObserver(listenner, lguid, gid, mid, t, len, false));
        return observable;
    }

    /**
     * The signature and argument order match getTopicsByUser and getTopicsByForum. Only the API
     * method (getTopicListLunTanHomeMainFiltrateLabel) and the observer
     * (TopicFiltrateLabelObserver) differ.
     */
    @Override
    @NotNull
    public Observable<BaseModle<List<TopicGeneral>>> getTopicsByType(final long lguid,
            final int t,
            final long gid,
            final long mid,
            final int len,
            final int idx,
            @Nullable final OnHttpResponseListenner2<List<TopicGeneral>> listenner) {
        final Observable<BaseModle<List<TopicGeneral>>> observable = TalkServices.Companion.getForumHttpApiLazy()
                .getTopicListLunTanHomeMainFiltrateLabel(lguid, t, gid, mid, len, idx)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        observable.subscribe(
                new TopicFiltrateLabelObserver(listenner, lguid, t, gid, mid, len, idx, false));
        return observable;
    }

    /**
     * t is sent with the request but not handed to TopicSpecialSearchObserver, which gets lguid,
     * gid, topicKeyword, len and idx. The keyword is declared non-null here, unlike in
     * searchTopics.
     */
    @Override
    @NotNull
    public Observable<BaseModle<List<TopicSpecial>>> getSpecialTopics(final long lguid,
            final long gid,
            final int t,
            @NotNull String topicKeyword,
            final int len,
            final int idx,
            @Nullable final OnHttpResponseListenner2<List<TopicSpecial>> listenner) {
        final Observable<BaseModle<List<TopicSpecial>>> observable = TalkServices.Companion.getForumHttpApiLazy()
                .getTopicListSpecialSearch(lguid, gid, t, topicKeyword, len, idx)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        observable.subscribe(
                new TopicSpecialSearchObserver(listenner, lguid, gid, topicKeyword, len, idx, false));
        return observable;
    }

    /**
     * lguid, gid and t go to getTopicListUserJoinHuoDong and, in the same order, to
     * TopicSpecialObserver2. The listener receives TopicSpecial lists.
     */
    @Override
    @NotNull
    public Observable<BaseModle<List<TopicSpecial>>> getSpecialTopicList(final long lguid,
            final long gid,
            final int t,
            @Nullable final OnHttpResponseListenner2<List<TopicSpecial>> listenner) {
        final Observable<BaseModle<List<TopicSpecial>>> observable = TalkServices.Companion.getForumHttpApiLazy()
                .getTopicListUserJoinHuoDong(lguid, gid, t)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        observable.subscribe(
                new TopicSpecialObserver2(listenner, lguid, gid, t, false));
        return observable;
    }

    /**
     * lguid, gid, mid and t feed both getTopicListThisUserCollectGeneral and
     * TopicGeneralCollectObserver unchanged.
     */
    @Override
    @NotNull
    public Observable<BaseModle<List<TopicGeneral>>> getGeneralTopics(final long lguid,
            final long gid,
            final long mid,
            final int t,
            @Nullable final OnHttpResponseListenner2<List<TopicGeneral>> listenner) {
        final Observable<BaseModle<List<TopicGeneral>>> observable = TalkServices.Companion.getForumHttpApiLazy()
                .getTopicListThisUserCollectGeneral(lguid, gid, mid, t)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        observable.subscribe(
                new TopicGeneralCollectObserver(listenner, lguid, gid, mid, t, false));
        return observable;
    }

    /**
     * lguid reaches the request only. TopicGeneralSendRecordObserver is built from gid, cid, len
     * and idx, so any lguid it needs cannot come from this call.
     */
    @Override
    @NotNull
    public Observable<BaseModle<List<TopicGeneral>>> getSortedTopics(final long lguid,
            final long gid,
            final long cid,
            final int len,
            final int idx,
            @Nullable final OnHttpResponseListenner2<List<TopicGeneral>> listenner) {
        final Observable<BaseModle<List<TopicGeneral>>> observable = TalkServices.Companion.getForumHttpApiLazy()
                .getTopicListThisUserSendTopicRecord(lguid, gid, cid, len, idx)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        observable.subscribe(
                new TopicGeneralSendRecordObserver(listenner, gid, cid, len, idx, false));
        return observable;
    }

    /**
     * Here t comes before mid, both in the signature and in the calls to
     * getTopicListThisUserCollectSpecial and TopicSpecialCollectObserver.
     */
    @Override
    @NotNull
    public Observable<BaseModle<List<TopicSpecial>>> getSpecialTopicsByTag(final long lguid,
            final long gid,
            final int t,
            final long mid,
            final int len,
            @Nullable final OnHttpResponseListenner2<List<TopicSpecial>> listenner) {
        final Observable<BaseModle<List<TopicSpecial>>> observable = TalkServices.Companion.getForumHttpApiLazy()
                .getTopicListThisUserCollectSpecial(lguid, gid, t, mid, len)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        observable.subscribe(
                new TopicSpecialCollectObserver(listenner, lguid, gid, t, mid, len, false));
        return observable;
    }

    /**
     * Identical in shape to getTopicsByUser, but it calls
     * getTopicListLunTanHomeMainFiltrateSpecial and wraps the listener in
     * TopicFiltrateSpecialObserver.
     */
    @Override
    @NotNull
    public Observable<BaseModle<List<TopicGeneral>>> getTopicsByForum(final long lguid,
            final int t,
            final long gid,
            final long mid,
            final int len,
            final int idx,
            @Nullable final OnHttpResponseListenner2<List<TopicGeneral>> listenner) {
        final Observable<BaseModle<List<TopicGeneral>>> observable = TalkServices.Companion.getForumHttpApiLazy()
                .getTopicListLunTanHomeMainFiltrateSpecial(lguid, t, gid, mid, len, idx)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        observable.subscribe(
                new TopicFiltrateSpecialObserver(listenner, lguid, t, gid, mid, len, idx, false));
        return observable;
    }

    /**
     * cursor comes last, after the listener, and goes only to the request. LunTanHomeMainObserver
     * receives the remaining values. On failures other than no data or a wrong state, it looks up
     * the cache under topic/g-t-list with those values and no cursor.
     */
    @Override
    @NotNull
    public Observable<BaseModle<List<TopicGeneral>>> getTopicsWithReplies(final long lguid,
            final long gid,
            final long mid,
            final int t,
            final int len,
            final long mmid,
            @Nullable final OnHttpResponseListenner2<List<TopicGeneral>> listenner,
            final long cursor) {
        final Observable<BaseModle<List<TopicGeneral>>> observable = TalkServices.Companion.getForumHttpApiLazy()
                .getTopicListLunTanHomeMain(lguid, gid, mid, t,
                len, mmid, cursor)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        observable.subscribe(new LunTanHomeMainObserver(listenner, lguid, gid, mid, t,
                len, mmid, false));
        return observable;
    }

    /**
     * Takes just lguid and gid for getTopicListMainPageTop3. TopicListTop3Observer is given the
     * same pair.
     */
    @Override
    @NotNull
    public Observable<BaseModle<List<TopicSpecial>>> getSpecialTopicsSimple(final long lguid,
            final long gid,
            @Nullable final OnHttpResponseListenner2<List<TopicSpecial>> listenner) {
        final Observable<BaseModle<List<TopicSpecial>>> observable = TalkServices.Companion.getForumHttpApiLazy()
                .getTopicListMainPageTop3(lguid, gid)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        observable.subscribe(new TopicListTop3Observer(listenner, lguid, gid, false));
        return observable;
    }

    /**
     * lguid, gid, mid and t pass in order to getTopicListShaiZheng and to TopicShaiZhengObserver.
     */
    @Override
    @NotNull
    public Observable<BaseModle<List<TopicGeneral>>> getTopicsSince(final long lguid,
            final long gid,
            final long mid,
            final int t,
            @Nullable final OnHttpResponseListenner2<List<TopicGeneral>> listenner) {
        final Observable<BaseModle<List<TopicGeneral>>> observable = TalkServices.Companion.getForumHttpApiLazy()
                .getTopicListShaiZheng(lguid, gid,
                mid, t).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        observable.subscribe(
                new TopicShaiZhengObserver(listenner, lguid, gid, mid, t, false));
        return observable;
    }

    /**
     * Same parameter order as getSpecialTopicsByTag, with t before mid. It calls
     * getTopicListSpecial and wraps the listener in TopicSpecialObserver.
     */
    @Override
    @NotNull
    public Observable<BaseModle<List<TopicSpecial>>> getSpecialTopicsByRange(final long lguid,
            final long gid,
            final int t,
            final long mid,
            final int len,
            @Nullable final OnHttpResponseListenner2<List<TopicSpecial>> listenner) {
        final Observable<BaseModle<List<TopicSpecial>>> observable = TalkServices.Companion.getForumHttpApiLazy()
                .getTopicListSpecial(lguid, gid, t, mid, len)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        observable.subscribe(
                new TopicSpecialObserver(listenner, lguid, gid, t, mid, len, false));
        return observable;
    }

    /**
     * FiltrateCategoryObserver receives these values. When the request fails for a cause other
     * than no data or a wrong state, it answers the listener with the list cached under the
     * topic/search path for them.
     */
    @Override
    @NotNull
    public Observable<BaseModle<List<TopicGeneral>>> getFilteredTopics(final long lguid,
            final int t,
            final long gid,
            final long mid,
            final int len,
            final int idx,
            @Nullable final OnHttpResponseListenner2<List<TopicGeneral>> listenner) {
        final Observable<BaseModle<List<TopicGeneral>>> observable = TalkServices.Companion.getForumHttpApiLazy()
                .getTopicListLunTanHomeMainFiltrateCategory(lguid, t, gid, mid, len, idx)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        observable.subscribe(
                new FiltrateCategoryObserver(listenner, lguid, t, gid, mid, len, idx, false));
        return observable;
    }

    /**
     * topicKeyword is nullable here and is passed through untouched to
     * getTopicListLunTanHomeMainSearchKeyWord and TopicSearchKeyWordObserver.
     */
    @Override
    @NotNull
    public Observable<BaseModle<List<TopicGeneral>>> searchTopics(final long lguid,
            final int t,
            final long gid,
            @Nullable final String topicKeyword,
            final int len,
            final int idx,
            @Nullable final OnHttpResponseListenner2<List<TopicGeneral>> listenner) {
        final Observable<BaseModle<List<TopicGeneral>>> observable = TalkServices.Companion.getForumHttpApiLazy()
                .getTopicListLunTanHomeMainSearchKeyWord(lguid, t, gid, topicKeyword,
                len, idx).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        observable.subscribe(
                new TopicSearchKeyWordObserver(listenner, lguid, t, gid, topicKeyword, len, idx,
                        false));
        return observable;
    }

    /**
     * cursor, placed after the listener, goes only to getTopicListMainPageGeneral.
     * TopicMainPageGeneralObserver is built from lguid, gid, t and len.
     */
    @Override
    @NotNull
    public Observable<BaseModle<List<TopicGeneral>>> getTopicsWithCursor(final long lguid,
            final long gid,
            final int t,
            final int len,
            @Nullable final OnHttpResponseListenner2<List<TopicGeneral>> listenner,
            final long cursor) {
        final Observable<BaseModle<List<TopicGeneral>>> observable = TalkServices.Companion.getForumHttpApiLazy()
                .getTopicListMainPageGeneral(lguid, gid, t, len,
                cursor).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        observable.subscribe(
                new TopicMainPageGeneralObserver(listenner, lguid, gid, t, len, false));
        return observable;
    }
}
