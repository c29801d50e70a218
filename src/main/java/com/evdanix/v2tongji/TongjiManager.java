package com.evdanix.v2tongji;

import android.os.SystemClock;

import com.evdanix.tool_core.helper.AppContextHolder;
import com.tencent.mars.xlog.Log;
import com.umeng.analytics.MobclickAgent;

/**
 * Viewing-time statistics of the app's modules and pages: one module and one page are current at a
 * time; entering one starts its clock, leaving it logs how long it was viewed and reports the page
 * to the analytics SDK. Clicks are counted as analytics events.
 */
public class TongjiManager {

    private static final String TAG = "ActivityViewingHours";

    public static final Companion Companion = new Companion();

    private static String currentModule;
    private static long moduleStart;
    private static String currentPage;
    private static long pageStart;

    /** Module and page calls in the form the Kotlin-style callers use (TongjiManager.Companion). */
    public static final class Companion {
        private Companion() {
        }

        public void enterModule(String module) {
            TongjiPageTracker.onModuleStart(module);
        }

        public void exitModule(String module) {
            TongjiPageTracker.onModuleEnd(module);
        }

        public String getCurrentModule() {
            return TongjiPageTracker.getCurrentModule();
        }

        public void onPageStart(Object page) {
            TongjiPageTracker.onPageStart(page);
        }

        public void onPageEnd(Object page) {
            TongjiPageTracker.onPageEnd(page);
        }
    }

    public static final class TongjiPageTracker {
        private TongjiPageTracker() {
        }

        public static synchronized void onModuleStart(String module) {
            if (module == null || module.equals(currentModule)) {
                return;
            }
            if (currentModule != null) {
                onModuleEnd(currentModule);
            }
            currentModule = module;
            moduleStart = SystemClock.elapsedRealtime();
        }

        public static synchronized void onModuleEnd(String module) {
            if (module == null || !module.equals(currentModule)) {
                return;
            }
            Log.d(TAG, "module " + module + " viewed " + (SystemClock.elapsedRealtime() - moduleStart) + " ms");
            currentModule = null;
        }

        /** Ends the current module's clock at once (the user left through a push). */
        public static synchronized void pauseModuleStatistics() {
            if (currentModule != null) {
                onModuleEnd(currentModule);
            }
        }

        public static synchronized String getCurrentModule() {
            return currentModule;
        }

        public static synchronized String getCurrentPage() {
            return currentPage;
        }

        public static void onPageStart(Object page) {
            startPage(pageName(page));
        }

        public static void onPageEnd(Object page) {
            endPage(pageName(page));
        }

        public static synchronized void startPage(String page) {
            if (page == null || page.equals(currentPage)) {
                return;
            }
            if (currentPage != null) {
                endPage(currentPage);
            }
            currentPage = page;
            pageStart = SystemClock.elapsedRealtime();
            MobclickAgent.onPageStart(page);
        }

        public static synchronized void endPage(String page) {
            if (page == null || !page.equals(currentPage)) {
                return;
            }
            Log.d(TAG, "page " + page + " viewed " + (SystemClock.elapsedRealtime() - pageStart) + " ms");
            MobclickAgent.onPageEnd(page);
            currentPage = null;
        }

        static String pageName(Object page) {
            if (page == null) {
                return null;
            }
            return page instanceof String ? (String) page : page.getClass().getSimpleName();
        }
    }

    /** Makes the page the current one (its clock starts). */
    public void bindPage(Object page) {
        TongjiPageTracker.onPageStart(page);
    }

    public void track(Object page) {
        TongjiPageTracker.onPageStart(page);
    }

    public void trackPage(Object page) {
        TongjiPageTracker.onPageStart(page);
    }

    public void trackPageEnter(Object page) {
        TongjiPageTracker.onPageStart(page);
    }

    public void trackPageLeave(Object page) {
        TongjiPageTracker.onPageEnd(page);
    }

    /** Counts one click under the given event id. */
    public void countEvent(String eventId) {
        if (AppContextHolder.getContext() != null && eventId != null) {
            MobclickAgent.onEvent(AppContextHolder.getContext(), eventId);
        }
    }
}
