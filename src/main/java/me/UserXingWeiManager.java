/*
 * Counts a user's study activity for the current day, turns each kind of activity into a weighted
 * record and uploads the records, keeping failed uploads in a cache keyed by date. A timer that
 * fires every two hours, or a direct trySync call, starts a round only when the sync-needed
 * preference is set and no round is running. loadShangHaiRecords then zips local counts and two
 * network calls into one list and hands it to ModuleListObserver. The syncing field and the
 * sync-needed preference are the shared state: trySync sets syncing, and each end of a round
 * clears both. Failed lists from earlier days are retried and removed from the cache once the
 * server accepts them.
 */
package me;

import listening.data.ListeningDataRepository;

import app.util.SpUtils;

import android.content.Context;
import android.os.CountDownTimer;

import com.evdanix.cet.application.MyApp;
import com.evdanix.cet.entity.BaseModleNoinfo;
import com.evdanix.cet.entity.BaseModleTi;
import com.evdanix.cet.entity.SomedayDoTiNum;
import com.evdanix.cet.entity.synchronization.GuaiShouRecordSyn;
import com.evdanix.cet.util.DateUtils;
import com.evdanix.duiba.base_core.http.BaseModle;
import com.evdanix.videotransfer.VideoTransferHelper;
import com.tencent.mars.xlog.Log;

import abtest.AbTestManager;

import app.account.UserInfoUtils;

import app.cache.ConfigStore;

import app.data.EmptyHolderTwo;

import app.helper.NetworkUtil;
import app.helper.SharedPrefsHelper;
import app.helper.StringUtils2;

import app.http.ResultObserver;
import app.http.RetrofitClients;
import app.http.SuccessListener;

import app.rx.KeyBuilder;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function5;
import io.reactivex.functions.Function8;
import io.reactivex.schedulers.Schedulers;

import almevio.AlmeVioRecordDao;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 用户学习行为统计，并同步到服务器（怪兽伤害值）
 */
public class UserXingWeiManager {

    /**
     * Maps today's compact date to the total value of the last round. A value of -1 means no total
     * has been computed since construction or since stopTimer.
     */
    private Map<String, Integer> dailyCounts = new HashMap<>();

    /**
     * Non-null while the periodic check is running; startTimer uses it to avoid creating a second
     * timer.
     */
    CountDownTimer syncTimer;
    /**
     * True from trySync until a round ends. It is package-private so ModuleListObserver can reset
     * it on the signed-out and error paths.
     */
    boolean syncing = false;

    /**
     * The timer captures the application context, so the static instance holds no reference to a
     * screen.
     */
    public UserXingWeiManager() {
        String todayYYMMDD = DateUtils.formatCompactDate(new Date());
        dailyCounts.put(todayYYMMDD, -1);
        startTimer(MyApp.getInstance().getApplicationContext());
    }

    /**
     * Once this preference is false, trySync does nothing until markSyncNeeded sets it again.
     */
    final void clearSyncNeeded(Context context){
        SharedPrefsHelper.putBooleanAsync(context, "guaiShouNeedSyn", false);
    }

    private static UserXingWeiManager instance;
    /**
     * The instance is created on the first call, and creating it also starts the timer if a user
     * is signed in.
     */
    public static UserXingWeiManager getInstance(){
        if (instance == null){
            instance = new UserXingWeiManager();
        }
        return instance;
    }


    /**
     * Twelve sources each emit a single value and then complete. zip pairs them, so the observer
     * gets exactly one list, or one error if any source fails, including either network call. The
     * outer combiner needs the inner zip's list, so the inner combiner always runs first;
     * totalValue relies on that order.
     */
    private void loadShangHaiRecords(final Context context, Observer<ArrayList<GuaiShouRecordSyn>> observer){

        // A running total shared by both combiners. It is an array so the anonymous classes can
        // change it: the inner combiner sets it first and the outer one adds to it.
        final int[] totalValue = {0};

        // 看了课程视频
        Observable<Integer> todayWatchVideoObservable = Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Integer> e) throws Exception {
                int todayWatchVideoNum = VideoTransferHelper.getInstance().getTodayWatchVideo(System.currentTimeMillis(), LoginUserInfoHelper.getInstance().getUserId());
                e.onNext(todayWatchVideoNum);
                e.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());


        // 公开课直播，固定为0
        Observable<Integer> todayOpenClassLiveObservable = Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Integer> e) throws Exception {
                e.onNext(0);
                e.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());


        // 题库做题数
        int todayYYMMDD0 = Integer.parseInt(DateUtils.formatCompactDate(new Date()));
        HashMap<String, Integer> params = new HashMap<>();
        params.put("a", todayYYMMDD0);
        Observable<BaseModleTi<SomedayDoTiNum>> syntechSomedaydotiObservable =
                RetrofitClients.ntikuService()
                        .recordRightVsWrong(LoginUserInfoHelper.getInstance().getUserId(),
                                System.currentTimeMillis(),
                                AbTestManager.getInstance().getSkuId(true),
                                String.valueOf(System.currentTimeMillis()),
                                params)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io());

        // 今日购买课程次数
        Observable<Integer> todayPaySuccessObservable = Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Integer> e) throws Exception {
                // recordBuyGoods appends a comma and then the date, so the stored string starts
                // with a comma, and the empty first element never matches today. For example,
                // ",D,D,D" with D as today gives 3, worth 3 × 500 = 1500 in the outer combiner.
                String[] buyGoodsDates = SpUtils.getString(context, "buy_goods_data_arr", "").split(",");
                String todayYYMMDD = DateUtils.formatCompactDate(new Date());
                int todayPaySuccessNum = 0;
                for (String buyGoodsDate : buyGoodsDates) {
                    if (todayYYMMDD.equals(buyGoodsDate)) {
                        todayPaySuccessNum++;
                    }
                }
                e.onNext(todayPaySuccessNum);
                e.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());

        // 公开课回放，固定为0
        Observable<Integer> todayOpenClassPlaybackObservable = Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Integer> e) throws Exception {
                e.onNext(0);
                e.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());

        // 班级课直播，固定为0
        Observable<Integer> todayClassesClassLiveObservable = Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Integer> e) throws Exception {
                e.onNext(0);
                e.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());

        // 班级课回放，固定为0
        Observable<Integer> todayClassesClassPlaybackObservable = Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Integer> e) throws Exception {
                e.onNext(0);
                e.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());

        // 今日完成模底考试次数
        Observable<Integer> localTodayZuoLeYiTaoMoDiKaoshiObservable = Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Integer> e) throws Exception {
                int todayCompletedMoDiKaoShiNum = 0;
                // When the legacy flag matches today, it adds one to the per-day counter kept by
                // incrementCompletedMoDiKaoShi. For example, a count of 2 with the flag set gives
                // 3, worth 3 × 110 = 330.
                boolean completedTodayMoDiKaoshi = isTodayCompletedMoDiKaoShi(context);// 如果今日完成模底考试标志
                todayCompletedMoDiKaoShiNum = getCompletedMoDiKaoShiCount(context);
                if (completedTodayMoDiKaoshi) {
                    todayCompletedMoDiKaoShiNum++;
                }
                e.onNext(todayCompletedMoDiKaoShiNum);
                e.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());

        // 口语
        Observable<Integer> enterAlmeVioDaYiLocalObservable = Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Integer> e) throws Exception {
                int todayTestAlmeVioNum = AlmeVioRecordDao.countUnstudiedSpokenIds();
                e.onNext(todayTestAlmeVioNum);
                e.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());


        // 今日同步失败的用户行为
        Observable<ArrayList<GuaiShouRecordSyn>> localTodayGuaiShouRecordSynFailObservable = Observable.create(new ObservableOnSubscribe<ArrayList<GuaiShouRecordSyn>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<ArrayList<GuaiShouRecordSyn>> e) throws Exception {
                // When signed out, an empty list is still emitted so that zip receives a value
                // from this source.
                if (!LoginUserInfoHelper.getInstance().isLogin()){
                    e.onNext(new ArrayList<GuaiShouRecordSyn>());
                    e.onComplete();
                    return;
                }
                ArrayList<GuaiShouRecordSyn> localTodayGuaiShouRecordSynFailDatas = getFailedRecords(context);
                // Only today's cached list whose first record has no user is merged into this
                // round. A list already tied to a user is left in the cache, and
                // FailedRecordFilter picks it up on a later day.
                if (localTodayGuaiShouRecordSynFailDatas != null
                        && localTodayGuaiShouRecordSynFailDatas.size() > 0
                        && localTodayGuaiShouRecordSynFailDatas.get(0).getUserId() <= 0){//未关联用户的数据
                    e.onNext(localTodayGuaiShouRecordSynFailDatas);
                    e.onComplete();
                }else{
                    e.onNext(new ArrayList<GuaiShouRecordSyn>());
                    e.onComplete();
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());


        // 听力
        Observable<Integer> somedayListeningNumObservable = Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Integer> e) throws Exception {
                int somedayListeningNum = new ListeningDataRepository().getTodayStudyNum(context);
                e.onNext(somedayListeningNum);
                e.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());


        // 学习新单词
        Observable<BaseModle<Integer>> objNewWordsTodayLeanWordsNumObservable = RetrofitClients.englishService().countWordsBySku(AbTestManager.getInstance().getSkuId(true), UserInfoUtils.getUserId2()).
                observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());


    Observable.zip(todayWatchVideoObservable,
            todayOpenClassLiveObservable,
            syntechSomedaydotiObservable,
            todayPaySuccessObservable,
            todayOpenClassPlaybackObservable,
            todayClassesClassLiveObservable,
            todayClassesClassPlaybackObservable,
            Observable.zip(localTodayZuoLeYiTaoMoDiKaoshiObservable,
                    enterAlmeVioDaYiLocalObservable,
                    localTodayGuaiShouRecordSynFailObservable,
                    somedayListeningNumObservable,
                    objNewWordsTodayLeanWordsNumObservable,
                    new Function5<Integer, Integer, ArrayList<GuaiShouRecordSyn>, Integer, BaseModle<Integer>, ArrayList<GuaiShouRecordSyn>>() {

                        // Each record's value is the module weight times the count, and a count of
                        // zero or less produces no record. Today's unlinked failed records are
                        // passed through unchanged.
                        @Override
                        public ArrayList<GuaiShouRecordSyn> apply(@NonNull Integer moDiKaoShiNum,
                                                                  @NonNull Integer almeVioNum,
                                                                  @NonNull ArrayList<GuaiShouRecordSyn> failedRecords,
                                                                  @NonNull Integer listeningNum,
                                                                  BaseModle<Integer> newWordsModel) throws Exception {
                            ArrayList<GuaiShouRecordSyn> moreGuaiShouRecordSyns = new ArrayList<GuaiShouRecordSyn>();
                            if (moDiKaoShiNum > 0) {
                                GuaiShouRecordSyn guaiShouRecordSyn = GuaiShouRecordSyn.newInstance(StudyModuleType.MO_DI_KAO_SHI.getCode(),
                                        (StudyModuleType.MO_DI_KAO_SHI.weight * moDiKaoShiNum));
                                moreGuaiShouRecordSyns.add(guaiShouRecordSyn);
                                // This combiner is the first to touch the total in a round, so
                                // assigning here sets the starting value. For example, 2 exams and
                                // 3 spoken practices give 220 + 15 = 235.
                                totalValue[0] = (StudyModuleType.MO_DI_KAO_SHI.weight * moDiKaoShiNum);
                            }
                            Log.e("getModuleShangHaiList", "todayCompletedMoDikaoShiNum = "+moDiKaoShiNum);

                            if (almeVioNum > 0) {
                                GuaiShouRecordSyn guaiShouRecordSyn = GuaiShouRecordSyn.newInstance(StudyModuleType.SPOKEN_LANGUAGE.getCode(),
                                        (StudyModuleType.SPOKEN_LANGUAGE.weight * almeVioNum));
                                moreGuaiShouRecordSyns.add(guaiShouRecordSyn);
                                totalValue[0] += (StudyModuleType.SPOKEN_LANGUAGE.weight * almeVioNum);
                            }
                            Log.e("getModuleShangHaiList", "todayTestAlmeVioNum = "+almeVioNum);

                            // Failed records are added as they are; their stored hurt values count
                            // toward the total without a new weight. Marking today tells
                            // FailedRecordFilter, on a later day, to resend this day's cached list
                            // only if it is tied to a user.
                            if (failedRecords != null && failedRecords.size() > 0) {
                                int failedValue = 0;
                                for (GuaiShouRecordSyn record : failedRecords) {
                                    failedValue += record.getHurtValue();
                                }
                                moreGuaiShouRecordSyns.addAll(failedRecords);
                                // 标记今日的失败数据已并入本次同步
                                String todayYYMMDD = DateUtils.formatCompactDate(new Date());
                                SharedPrefsHelper.putBoolean(context, KeyBuilder.buildKey(todayYYMMDD), true);
                                totalValue[0] += failedValue;
                                Log.e("getModuleShangHaiList", "todayGuaiShouRecordSynFailDatas = "+failedValue);
                            } else {
                                Log.e("getModuleShangHaiList", "todayGuaiShouRecordSynFailDatas = 0");
                            }

                            if (listeningNum > 0) {
                                GuaiShouRecordSyn guaiShouRecordSyn = GuaiShouRecordSyn.newInstance(StudyModuleType.LISTENING.getCode(),
                                        (StudyModuleType.LISTENING.weight * listeningNum));
                                moreGuaiShouRecordSyns.add(guaiShouRecordSyn);
                                totalValue[0] += (StudyModuleType.LISTENING.weight * listeningNum);
                            }
                            Log.e("getModuleShangHaiList", "todayTestListeningNum = "+listeningNum);

                            // A null count from the word service counts as zero. The model itself
                            // is read without a null check, so the service must emit one.
                            Integer resInfo = newWordsModel.getResInfo();
                            long newWordsNum;
                            if (resInfo != null) {
                                newWordsNum = resInfo.intValue();
                            } else {
                                newWordsNum = 0L;
                            }
                            Log.e("getModuleShangHaiList", "newWordsTodayLeanWordsNum = "+newWordsNum);
                            if (newWordsNum > 0L) {
                                // The value is computed as a long and then cast to int. For
                                // example, 40 new words give 3 × 40 = 120.
                                long wordsValue = StudyModuleType.WORDS.weight * newWordsNum;
                                GuaiShouRecordSyn guaiShouRecordSyn = GuaiShouRecordSyn.newInstance(StudyModuleType.WORDS.getCode(),
                                        (int) wordsValue);
                                moreGuaiShouRecordSyns.add(guaiShouRecordSyn);
                                totalValue[0] = (int) (totalValue[0] + wordsValue);
                                Log.e("getModuleShangHaiList", "todayStudyAllWords = "+newWordsNum);
                            } else {
                                Log.e("getModuleShangHaiList", "todayLeanNewWordsNum = 0");
                            }
                            return moreGuaiShouRecordSyns;
                        }
                    }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()),
            new Function8<Integer, Integer, BaseModleTi<SomedayDoTiNum>, Integer, Integer, Integer, Integer, ArrayList<GuaiShouRecordSyn>, ArrayList<GuaiShouRecordSyn>>() {

                // Builds records for video, live and playback classes, the question bank and
                // purchases. It then appends the inner combiner's list, so those records come last
                // in the upload.
                @Override
                public ArrayList<GuaiShouRecordSyn> apply(@NonNull Integer watchVideoNum,
                                                          @NonNull Integer openClassLiveNum,
                                                          @NonNull BaseModleTi<SomedayDoTiNum> tiModel,
                                                          @NonNull Integer paySuccessNum,
                                                          @NonNull Integer openClassPlaybackNum,
                                                          @NonNull Integer classLiveNum,
                                                          @NonNull Integer classPlaybackNum,
                                                          @NonNull ArrayList<GuaiShouRecordSyn> moreGuaiShouRecordSyns ) throws Exception {
                    ArrayList<GuaiShouRecordSyn> guaiShouRecordSyns = new ArrayList<>();
                    if (watchVideoNum > 0) {
                        GuaiShouRecordSyn guaiShouRecordSyn = GuaiShouRecordSyn.newInstance(StudyModuleType.VIDEO.getCode(),
                                (StudyModuleType.VIDEO.weight * watchVideoNum));
                        guaiShouRecordSyns.add(guaiShouRecordSyn);
                        totalValue[0] += (StudyModuleType.VIDEO.weight * watchVideoNum);
                    }
                    Log.e("getModuleShangHaiList", "todayWatchVideoNum = "+watchVideoNum);

                    if (openClassLiveNum > 0) {
                        GuaiShouRecordSyn guaiShouRecordSyn = GuaiShouRecordSyn.newInstance(StudyModuleType.PUBLIC_CLASS_LIVE.getCode(),
                                (StudyModuleType.PUBLIC_CLASS_LIVE.weight * openClassLiveNum));
                        guaiShouRecordSyns.add(guaiShouRecordSyn);
                        totalValue[0] += (StudyModuleType.PUBLIC_CLASS_LIVE.weight * openClassLiveNum);
                    }
                    Log.e("getModuleShangHaiList", "todayOpenClassLiveNum = "+openClassLiveNum);

                    // Right and wrong answers are summed into a single record under the mistake
                    // type's code, which shares code 5 with the right type. For example, 4 right
                    // and 2 wrong give 4 × 10 + 2 × 5 = 50. A null data body adds nothing.
                    if (tiModel.getData() != null) {
                        int errorAll = 0;
                        if (tiModel.getData().getRightNum() > 0) {
                            errorAll += (StudyModuleType.TI_KU_RIGHT.weight * tiModel.getData().getRightNum());
                            totalValue[0] += (StudyModuleType.TI_KU_RIGHT.weight * tiModel.getData().getRightNum());
                        }
                        if (tiModel.getData().getErrorNum() > 0) {
                            errorAll += (StudyModuleType.TI_KU_MISTAKE.weight * tiModel.getData().getErrorNum());
                            totalValue[0] += (StudyModuleType.TI_KU_MISTAKE.weight * tiModel.getData().getErrorNum());
                        }
                        if (errorAll > 0) {
                            GuaiShouRecordSyn guaiShouRecordSyn = GuaiShouRecordSyn.newInstance(StudyModuleType.TI_KU_MISTAKE.getCode(),
                                    errorAll);
                            guaiShouRecordSyns.add(guaiShouRecordSyn);
                        }
                    }
                    Log.e("getModuleShangHaiList", "rightNum = "+(tiModel.getData() == null?0:tiModel.getData().getRightNum()));
                    Log.e("getModuleShangHaiList", "errorNum = "+(tiModel.getData() == null?0:tiModel.getData().getErrorNum()));

                    if (paySuccessNum != null && paySuccessNum > 0) {
                        GuaiShouRecordSyn guaiShouRecordSyn = GuaiShouRecordSyn.newInstance(StudyModuleType.BUY_LESSON.getCode(),
                                (StudyModuleType.BUY_LESSON.weight * paySuccessNum));
                        guaiShouRecordSyns.add(guaiShouRecordSyn);
                        totalValue[0] += (StudyModuleType.BUY_LESSON.weight * paySuccessNum);
                    }
                    Log.e("getModuleShangHaiList", "todayPaySuccesses = "+paySuccessNum);


                    if (openClassPlaybackNum > 0) {
                        GuaiShouRecordSyn guaiShouRecordSyn = GuaiShouRecordSyn.newInstance(StudyModuleType.PIBLIC_CLASS_PLAY_BACK.getCode(),
                                (StudyModuleType.PIBLIC_CLASS_PLAY_BACK.weight * openClassPlaybackNum));
                        guaiShouRecordSyns.add(guaiShouRecordSyn);
                        totalValue[0] += (StudyModuleType.PIBLIC_CLASS_PLAY_BACK.weight * openClassPlaybackNum);
                    }
                    Log.e("getModuleShangHaiList", "todayTodayOpenClassLiveNumNum = "+openClassPlaybackNum);

                    if (classLiveNum > 0) {
                        GuaiShouRecordSyn guaiShouRecordSyn = GuaiShouRecordSyn.newInstance(StudyModuleType.CLASSES_PUBLIC_LIVE.getCode(),
                                (StudyModuleType.CLASSES_PUBLIC_LIVE.weight * classLiveNum));
                        guaiShouRecordSyns.add(guaiShouRecordSyn);
                        totalValue[0] += (StudyModuleType.CLASSES_PUBLIC_LIVE.weight * classLiveNum);
                    }
                    Log.e("getModuleShangHaiList", "todayClassesClassLiveObservableNum = "+classLiveNum);

                    if (classPlaybackNum > 0) {
                        GuaiShouRecordSyn guaiShouRecordSyn = GuaiShouRecordSyn.newInstance(StudyModuleType.CLASSES_PLAY_BACK.getCode(),
                                (StudyModuleType.CLASSES_PLAY_BACK.weight * classPlaybackNum));
                        guaiShouRecordSyns.add(guaiShouRecordSyn);
                        totalValue[0] += (StudyModuleType.CLASSES_PLAY_BACK.weight * classPlaybackNum);
                    }
                    Log.e("getModuleShangHaiList", "todayClassesClassPlaybackNum = "+classPlaybackNum);

                    // The appended inner list may hold today's earlier failed records alongside
                    // the new ones.
                    if (moreGuaiShouRecordSyns != null && moreGuaiShouRecordSyns.size() > 0) {
                        guaiShouRecordSyns.addAll(moreGuaiShouRecordSyns);
                    } else {
                        Log.e("getModuleShangHaiList", "moreGuaiShouRecordSyns = 0");
                    }

                    // Only today's entry is kept, and it holds this round's full total.
                    dailyCounts.clear();
                    String todayYYMMDD = DateUtils.formatCompactDate(new Date());
                    dailyCounts.put(todayYYMMDD, totalValue[0]);
                    return guaiShouRecordSyns;
                }
            }
    ).observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(observer);

    }


    /**
     * Reads only today's key; earlier days are reached through the folder scan in
     * ModuleListObserver.
     */
    private ArrayList<GuaiShouRecordSyn> getFailedRecords(Context context) {
        return (ArrayList<GuaiShouRecordSyn>) ConfigStore.getFolder(context, "syncFailAcacheFolder").get(DateUtils.formatCompactDate(new Date()));
    }


    @Deprecated
    private boolean isTodayCompletedMoDiKaoShi(Context context) {
        String todayYYMMDD = DateUtils.formatCompactDate(new Date());
        String completedMoDiKaoShiDate = SharedPrefsHelper.getString(context, "completedMoDiKaoShiDate", "");
        String completedMoDiKaoShiDate2 = StringUtils2.concat(todayYYMMDD, "_", LoginUserInfoHelper.getInstance().getUserId());
        boolean isTodayCompletedMoDiKaoShi = completedMoDiKaoShiDate.equals(todayYYMMDD) || completedMoDiKaoShiDate.equals(completedMoDiKaoShiDate2);
        Log.e("UserXingWeiManager", "isTodayCompletedMoDikaoShi = " + isTodayCompletedMoDiKaoShi);
        return isTodayCompletedMoDiKaoShi;

    }

    /**
     * Compares against today's compact date; date must not be null.
     */
    private boolean isToday(String date) {
        String todayYYMMDD = DateUtils.formatCompactDate(new Date());
        return date.equals(todayYYMMDD) ? true : false;
    }


    /**
     * The list is stored under today's date whatever learn dates its records carry. The write runs
     * on the io scheduler and this method returns at once. Null and empty lists are ignored.
     */
    final void saveFailedRecords(final Context context, final ArrayList<GuaiShouRecordSyn> records){
        if(records == null || records.size() == 0){
            return;
        }
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Object> def) throws Exception {
                Log.e("UserXingWeiManager", "onFailed save acache thread : " + Thread.currentThread().getName());
                ConfigStore.getFolder(context, "syncFailAcacheFolder").put(DateUtils.formatCompactDate(new Date()), records);
                def.onNext(new Object());
                def.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        Log.e("UserXingWeiManager", "onSyncFailOrNotLogonSaveToFile accept");
                    }
                });
    }

    /**
     * Called after the server accepts an older day's list, so that day is not sent again.
     */
    private void removeFailedRecords(Context context, String dateStr){
        ConfigStore.getFolder(context, "syncFailAcacheFolder").remove(dateStr);
    }


    /**
     * Reads the counter written by incrementCompletedMoDiKaoShi. The key joins the prefix, today's
     * date and the user id with no separator, so each user has a separate count for each day.
     */
    private int getCompletedMoDiKaoShiCount(Context context) {
        String todayYYMMDD = DateUtils.formatCompactDate(new Date());
        return SpUtils.getInt(context, "completedMoDiKaoShiDate2" + todayYYMMDD + LoginUserInfoHelper.getInstance().getUserId(), 0/*若没找到值默认是0*/);
    }

    /**
     * Appends today's date to the comma-separated list that the purchase source counts. It also
     * marks that a sync is needed, so the next check uploads the purchase.
     */
    public void recordBuyGoods(Context context) {
        String todayYYMMDD = DateUtils.formatCompactDate(new Date());
        String buyGoodsDates = SharedPrefsHelper.getString(context, "buy_goods_data_arr", "");
        buyGoodsDates += ",";
        buyGoodsDates += todayYYMMDD;
        SpUtils.putString(context, "buy_goods_data_arr" , buyGoodsDates);
        markSyncNeeded(context);
    }

    /**
     * Counts up from 0 when no value is stored yet. Unlike recordBuyGoods, it leaves the
     * sync-needed preference as it is.
     */
    public void incrementCompletedMoDiKaoShi(Context context) {
        String todayYYMMDD = DateUtils.formatCompactDate(new Date());
        String key = "completedMoDiKaoShiDate2" + todayYYMMDD + LoginUserInfoHelper.getInstance().getUserId();
        int val = SpUtils.getInt(context, key, 0/*若没找到值默认是0*/);
        val += 1;
        SpUtils.putInt(context, key , val);
    }


    /**
     * Sends one list to the server, and the first record's learn date decides the outcome. A list
     * from today ends the round on either success or failure. A list from an earlier day is
     * removed from the cache on success and left there on failure.
     */
    public void uploadRecords(final Context context, final ArrayList<GuaiShouRecordSyn> records, final boolean saveIfFail, final SuccessListener listener){
        Log.e("UserXingWeiManager", "excuteSynShangHai start ");

        // For an empty list, saveIfFail true ends the round as a success. With saveIfFail false,
        // the method returns without changing any state, which is what happens to an empty
        // older-day list.
        if (records == null || records.size() == 0) {
            if(saveIfFail){
                clearSyncNeeded(context);
                syncing = false;
                if (listener != null){
                    listener.onSuccsess(null);
                }
            }
            return;
        }

        // Records saved while no user was signed in carry no user id, so the current id is written
        // into the record objects before sending.
        for (GuaiShouRecordSyn record : records){
            if (record.getUserId() <= 0){
                int currentUserId = LoginUserInfoHelper.getInstance().getUserId();
                record.setUserId(currentUserId);
            }
        }

        Log.e("UserXingWeiManager", "excuteSynShangHai 调用同步接口 start ");
        RetrofitClients.englishService().syncLearnSteps(records).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new ResultObserver<BaseModleNoinfo>(context, false) {
            // A network error, a missing result and a failed state all take the same path as
            // onFailure.
            @Override
            public void onNetworkError() {
                onFailure(null, null);
            }

            @Override
            public void onNoResInfo() {
                onFailure(null, null);
            }

            @Override
            public void onStateFailed(BaseModleNoinfo answerBaseModle) {
                onFailure(null, null);
            }

            @Override
            public void onFailure(Throwable e, BaseModleNoinfo answerBaseModle) {
                Log.e("UserXingWeiManager", "excuteSynShangHai 调用同步接口 onFailed 日期=" + records.get(0).getLearnDate());
                // A failed upload of an older day changes nothing, so its cache entry stays for
                // the next round. A list from today is cached again and ends the round as an
                // error.
                if (isToday(DateUtils.formatCompactDate(new Date(records.get(0).getLearnDate())))) {
                    syncing = false;
                    clearSyncNeeded(context);
                    saveFailedRecords(context, records);
                    if(listener != null){
                        listener.onError(null);
                    }
                }
            }

            @Override
            public void onSuccess(BaseModleNoinfo answerBaseModle) {
                Log.e("UserXingWeiManager", "excuteSynShangHai 调用同步接口 onSuccess 日期=" + records.get(0).getLearnDate());

                String gameDate = DateUtils.formatCompactDate(new Date(records.get(0).getLearnDate()));

                // A list learned today clears the flag and reports success. A list from an earlier
                // day only deletes that day's cache entry and leaves syncing as it is, because the
                // current list is sent in a separate call.
                if (isToday(gameDate)) {
                    clearSyncNeeded(context);
                    syncing = false;
                    if(listener != null){
                        listener.onSuccsess(null);
                    }
                } else {
                    removeFailedRecords(context, gameDate);
                }
            }

            @Override
            public void onComplete() {
                Log.e("UserXingWeiManager", "excuteSynShangHai 调用同步接口 onComplete ");
                // Posted each time an upload call completes, so a round that also sends older days
                // can post this more than once.
                EventBus.getDefault().post(new EmptyHolderTwo());
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }
        });
    }


    /**
     * trySync needs this preference to be true. markSyncNeeded sets it and clearSyncNeeded clears
     * it.
     */
    public boolean isSyncNeeded(Context context) {
        return SharedPrefsHelper.getBoolean(context, "guaiShouNeedSyn", false);
    }

    public void markSyncNeeded(Context context) {
        SharedPrefsHelper.putBooleanAsync(context, "guaiShouNeedSyn", true);
    }


    public void startTimer(final Context context) {
        // When no user is signed in, any running timer is cancelled and the daily total is reset
        // instead.
        if (LoginUserInfoHelper.getInstance().getUserId() <= 0) {
            stopTimer(context);
            return;
        }
        if(syncTimer != null){
            return;
        }
            // Runs for 86400000 ms with a tick every 7200000 ms, which is one day with a check
            // every two hours. CountDownTimer ticks once right after start, so the first check
            // happens immediately.
            syncTimer = new CountDownTimer(86400000, 7200000){//每2小时检查一次同步
                @Override
                public void onTick(long millisUntilFinished) {
                    Log.e("SynUserRecordService", "Timer onTick 检查怪兽同步");
                    // Without a connection the tick is skipped, and the next check comes two hours
                    // later.
                    if(NetworkUtil.isConnected()){
                        trySync(context, null);
                    }
                }

                @Override
                public void onFinish() {
                    // Restarting reuses the same timer object, so syncTimer stays non-null and
                    // checks continue until stopTimer.
                    syncTimer.start();
                    Log.e("SynUserRecordService", "Timer reStart");
                }
            };
        Log.e("SynUserRecordService", "Timer start");
        syncTimer.start();
    }

    public void stopTimer(Context context) {
        // Resets the daily total to -1 and drops the timer, so a later startTimer creates a new
        // one.
        dailyCounts.clear();
        String todayYYMMDD = DateUtils.formatCompactDate(new Date());
        dailyCounts.put(todayYYMMDD, -1);
        if (syncTimer != null){
            syncTimer.cancel();
            syncTimer = null;
        }
    }


    public void trySync(final Context context, final SuccessListener listener){
        // Together the two checks keep rounds from overlapping and skip rounds when nothing has
        // changed. syncing is set before loading starts, so a tick that arrives during the load
        // returns at once.
        if(!syncing && isSyncNeeded(context)){
            syncing = true;
            loadShangHaiRecords(context, new ModuleListObserver(this, listener, context));
        }
    }


    /**
     * code is the value the server receives for each record, and weight multiplies the day's count
     * into the record's value. The name argument is not stored. TI_KU_RIGHT and TI_KU_MISTAKE
     * share code 5, and the question-bank total is sent as one record under it.
     */
    public enum StudyModuleType {
        MO_DI_KAO_SHI("摸底考试", 1, 110)
        , WORDS("单词", 2, 3)
        , VIDEO("视频", 3, 5)
        , PUBLIC_CLASS_LIVE("公开课公开课", 4, 5)
        , TI_KU_RIGHT("题库", 5, 10)
        , TI_KU_MISTAKE("题库", 5, 5)
        , MO_KAO_HUO_DONG("模考活动", 6, 80)
        , BUY_LESSON("买课", 7, 500)

        , PIBLIC_CLASS_PLAY_BACK("公开课回放", 8, 1)
        , CLASSES_PUBLIC_LIVE("班级课公开课", 9, 3)
        , CLASSES_PLAY_BACK("班级课回放", 10, 1)

        , SPOKEN_LANGUAGE("口语", 11, 5)
        , LISTENING("听力", 12, 30)
        ;
        private int code;
        private int weight;
        StudyModuleType(String name, int code, int weight) {
            this.code = code;
            this.weight = weight;
        }

        public int getCode() {
            return code;
        }
    }

}
