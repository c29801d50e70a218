/*
 * Bridges requests posted on a LiveEventBus channel to question-bank routing and download-queue
 * calls. init() reapplies the skin, sends an init request on a background scheduler with its
 * result observed on the main thread, and registers the bus observer at most once per process
 * through a static flag. Each posted HashMap is routed by its integer "key", and its "value" is
 * cast to whatever type the chosen action expects.
 */
package com.evdanix.qbank.api;

import android.widget.Toast;

import com.evdanix.textdown.download.courseware.TextDownTaskInfo;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.HashMap;
import java.util.List;

import app.textdown2.CacheDownloadQueue;
import mainthread.MainThreadSchedulers;
import qbank3.ApplicationProvider;
import qbank3.SkinManager2;
import qbank.net.BaseObserver2;
import qbank.net.LoadState;
import qbank.net.QbankRetrofit;
import scheduling.WorkerSchedulers;

public class QbankRouteEventDispatcher {

    /**
     * Stops init() from adding a second forever-observer on repeated calls, which would make every
     * posted request run twice.
     */
    private static boolean registered = false;

    public static void init(){
        SkinManager2.getInstance(ApplicationProvider.getApplication()).reapplySkin();

        QbankRetrofit.INSTANCE.getQbankService().requestInit(new HashMap<String, String>())
                .subscribeOn(WorkerSchedulers.background())
                .observeOn(MainThreadSchedulers.main())
                .subscribe(new BaseObserver2<String>() {
                    @Override
                    public void publish(LoadState<String> loadState) {
                        loadState.getStatus();
                    }
                });

        if (QbankRouteEventDispatcher.registered == false) {
            registerEventListener();
        }

    }

    private static void registerEventListener(){
        registered = true;
        LiveEventBus
                .get("LiveEventBus-request", HashMap.class)
                .observeForever(event -> dispatch(event));
    }

    // "key" selects the action, "value" carries its argument
    private static void dispatch(HashMap event) {
        // The cast unboxes, so an event without an Integer under "key" throws rather than reaching
        // the default case; likewise each case's cast throws on a mismatched value type, e.g. case
        // 5 needs a Long, not an Integer.
        int key = (int) event.get("key");
        Object value = event.get("value");

        switch (key) {
            case 1:
                QbankRouterHelper.fetchExamInfos();
                break;
            case 2:
                QbankRouterHelper.fetchChapters((int) value);
                break;
            case 3:
                QbankRouterHelper.fetchPapers((HashMap) value);
                break;
            case 4:
                QbankRouterHelper.goChapter();
                break;
            case 5:
                QbankRouterHelper.goLv2Chapter((long) value);
                break;
            case 6:
                QbankRouterHelper.goHistory();
                break;
            case 7:
                QbankRouterHelper.fetchSpecials((int) value);
                break;
            case 8:
                CacheDownloadQueue.addDownloadTask((TextDownTaskInfo) value);
                break;
            case 9:
                CacheDownloadQueue.performAction((TextDownTaskInfo) value);
                break;
            case 10:
                // The flag is negated before being passed on: true is sent as false and false as
                // true.
                CacheDownloadQueue.setAllPaused(!(Boolean) value);
                break;
            case 11:
                CacheDownloadQueue.publishDownloadingList();
                break;
            case 12:
                CacheDownloadQueue.publishDownloadList();
                break;
            case 13:
                CacheDownloadQueue.deleteDownloadTasks((List) value);
                break;
            case 14:
                CacheDownloadQueue.deleteDownloads((List) value);
                break;
            case 15:
                QbankRouterHelper.pdfHomework((HashMap) value);
                break;
            case 16:
                QbankRouterHelper.getQrCodePaper((HashMap) value);
                break;
            case 17:
                QbankRouterHelper.goOpenPDF((HashMap) value);
                break;
            case 18:
                QbankRouterHelper.goReciteActivity((HashMap) value);
                break;
            default:
                // Unknown keys only show a short toast; nothing is thrown or returned to the
                // sender.
                Toast.makeText(ApplicationProvider.getApplication(), "找不到消息类型", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
