/*
 * Connects a DocView and a DocWebView to the classroom session and the socket client through a
 * lazily built singleton. Drawing, page-turn and animation events from the socket listener are
 * applied to those views on the main thread through UiHandler. A page turn that arrives while the
 * web page is not ready, or while pendingLoad is set, waits in pendingPageData. PageChangeHandler
 * replays it once the web view reports a page change, and animations wait in pendingAnimation the
 * same way. Outgoing page, animation and authorization changes go to the socket client or the
 * session. release clears the waiting state and destroys the web view.
 */
package com.bokecc.ccdocview;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

import com.bokecc.ccdocview.http.HttpClientManager;
import com.bokecc.ccdocview.http.HttpRequest;
import com.bokecc.ccdocview.model.DocumentInfo;
import com.bokecc.ccdocview.model.PageInfo2;
import com.bokecc.sskt.base.ClassroomClient;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import com.evdanix.tool_core.helper.AppContextHolder;
import doclistener.WaitingDataListener;
import logging.Logger2;
import listener.PusherListener;
import roomevent.AuthEventListener;
import roomevent.RoomStateListener;
import roomevent.UiEventListener;
import room.socket.RoomSocketClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class DocViewManager implements WaitingDataListener {
    /**
     * Volatile, so the double-checked locking in getInstance never hands out a half-built manager.
     */
    private static volatile DocViewManager instance;
    /**
     * Rebuilt from each page turn in handlePageChangeData for roles 0, 1, 3 and 4. Animation
     * events update its position for roles 1 and 3.
     */
    private DocumentInfo docModel;
    /**
     * Set by handlePageTurn; release puts it back to -1.
     */
    private int currentPage; // 当前文档的页码
    private String currentDocId; // 当前文档ID
    private ClassroomClient roomSession; // 房间Session
    private DocView docView;
    /**
     * Copied into each rebuilt docModel as its loaded flag, which gates the onDocLoaded callback.
     */
    private boolean initialized = false;
    private DocWebView webView;
    private DocTypeListener docTypeListener;
    private AuthDocListener authDocListener;
    private ReadyCallback readyCallback;
    private PageChangeHandler pageChangeListener;
    /**
     * Set to true by attachViews. While it is true, handlePageTurn makes incoming page turns wait
     * instead of applying them.
     */
    public static volatile boolean pendingLoad = false;
    /**
     * A page turn whose currentTime is not greater than this value is dropped. release resets it
     * to 0, so the next timed turn is accepted.
     */
    private long lastTimestamp = 0; // 上一次的时间戳
    private String lastPageData = null; // 上一次的翻页数据
    /**
     * Only the most recent waiting page turn is kept, because a newer one overwrites it.
     * hasPendingData reports it to the web view.
     */
    private String pendingPageData = null;// 待加载的翻页数据
    /**
     * Holds the whole animation event JSON, not only its value part. A new page turn discards it.
     */
    private JSONObject pendingAnimation = null; //待加载的动画数据
    private PusherListener roomSocketListener;
    private RoomStateListener roomStateListener;
    private AuthEventListener authEventListener;
    private UiEventListener uiEventListener;
    private UiHandler uiHandler;

    public interface DocTypeListener {
        void onDocType(String docType);
    }

    public static interface Callback<Result> {
        public void onFailure(String msg);
    }

    public interface AuthDocListener {
        void onAuthChanged(int pageIndex);

        void onDocLoaded(DocumentInfo docInfo, int index);
    }

    /**
     * Runs once, through getInstance. The main looper makes every uiHandler post run on the UI
     * thread, and initListeners subscribes the manager to room events as soon as it exists.
     */
    private DocViewManager() {
        this.roomSession = ClassroomClient.getInstance();
        uiHandler = new UiHandler(Looper.getMainLooper());

        HttpClientManager.init();
        initListeners();
    }

    private void log(String msg) {
        Logger2.debug("CCDocViewManager", msg);
    }

    /**
     * Double-checked locking: the unsynchronized check avoids taking the lock once the instance
     * exists, and the second check stops two racing threads from both constructing it.
     */
    public static DocViewManager getInstance() {
        if (instance == null) {
            synchronized (DocViewManager.class) {
                if (instance == null) {
                    instance = new DocViewManager();
                }
            }
        }
        return instance;
    }

    /**
     * 加载文档页面
     *
     * @param docId   文档ID
     * @param page    文档页码
     * @param animate 动画页码
     * @return true—调用接口成功；false—调用接口失败
     */
    public boolean loadDocPage(String docId, int page, int animate) {
        // In server sync mode the change is only sent. Otherwise only role 0 sends it and also
        // applies the returned animation JSON to the web view locally, which needs attach to have
        // run first. Other roles get true without sending anything. The method returns false only
        // when the socket client throws JSONException.
        try {
            if (roomSession.isServerSyncMode()) {
                RoomSocketClient.getInstance().sendAnimationChange(
                        docId, page, animate, 0, true);
            } else {
                if (roomSession.getRole() == 0) {
                    JSONObject PPTAnimation = RoomSocketClient.getInstance().sendAnimationChange(
                            docId, page, animate, 0, true);
                    webView.setPPTDocBackground(PPTAnimation);
                }
            }
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    public void setAuthDocListener(AuthDocListener authDocListener) {
        log("---setOnTalkerAuthDocListener");
        this.authDocListener = authDocListener;
    }

    public void release() {
        // Any exception in these steps is logged, and the steps after it are skipped.
        try {
            docTypeListener = null;
            currentDocId = null;
            currentPage = -1;
            pendingPageData = null;
            pendingAnimation = null;
            roomSocketListener = null;
            lastTimestamp = 0;
            pageChangeListener = null;

            WebView view = webView;
            if (view != null && view instanceof DocWebView) {
                // The view is removed from its parent before it is destroyed.
                ViewParent parent = view.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(view);
                }
                view.stopLoading();
                view.clearHistory();
                view.removeAllViews();
                view.destroy();
            }
            docView.release();
            if (uiHandler != null) {
                // Drops every queued runnable so that page, draw and animation work posted earlier
                // does not run against views that are about to be cleared.
                uiHandler.removeCallbacksAndMessages(null);
            }
            docView = null;
            webView = null;
        } catch (Exception e) {
            Logger2.error("CCDocViewManager", e);
        }
    }

    /**
     * 接口定义：将DocView及DocWebView与DocViewManager关联。
     */
    public void attach(DocView docView, DocWebView docWebView) {
        // Background type 1 makes attachViews load the initial document instead of setting a fixed
        // background.
        attachViews(docView, docWebView, 1);
    }

    public void attachViews(
            DocView docView, DocWebView docWebView, int backgroundType) {
        // docWebView must be non-null, because it is dereferenced right away.
        this.docView = docView;
        webView = docWebView;

        // One PageChangeHandler is kept across attaches, including the re-attach done on rejoin.
        if (this.pageChangeListener == null) {
            this.pageChangeListener = new PageChangeHandler();
        }
        webView.setOnPageChangeListener(pageChangeListener);
        // Lets the web view ask hasPendingData whether a page turn is waiting.
        webView.setWaitingDataListener(this);
        if (backgroundType == 1) {
            webView.loadInitialDocument();
        } else {
            webView.setDocBackground(backgroundType);
        }

        log("setDocHistory");
        // 获取房间文档信息
        Map<String, Object> params = new HashMap<>();
        // The room id comes from the room info when its type is 1, otherwise from the client.
        params.put("roomid", roomSession.getRoomInfo().getType() == 1 ? roomSession.getRoomInfo().getRoomId()
                : ClassroomClient.getInstance().getRoomId());
        params.put("userid", ClassroomClient.getInstance().getUserId());
        params.put("key", ClassroomClient.getInstance().getKey());
        new HttpRequest.Builder()
                .setCacheMode(1)
                .setUrl("https://view.docservice.example/api/view/info")
                .addParams(params).build();

        // From here on, page turns wait in pendingPageData instead of being applied immediately.
        pendingLoad = true;
        AppContextHolder.getAppContext();
        throw null;
    }

    /**
     * Called by the web view when its page changes. The work is posted to the main thread, so it
     * runs after the callback returns.
     */
    private class PageChangeHandler implements DocWebView.PageChangeListener {
        @Override
        public void onPageChanged() {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {

                    log("==onPageChange==" + "start"+Thread.currentThread());
                    // release may have cleared the view before this runnable ran.
                    if (webView == null) return;
                    // A waiting page turn takes priority. When one is applied, the animation,
                    // refresh and ready steps are skipped this round.
                    if (pendingPageData != null) {
                        // 待加载的翻页数据
                        String pendingPage = new String(pendingPageData);

                        // Cleared before it is handled, so hasPendingData already returns false
                        // while the new page loads.
                        pendingPageData = null;
                        log(("==Page turning data will be loaded soon==" + pendingPage));
                        handlePageChangeData(pendingPage);
                    } else {
                        // With no page turn waiting, a waiting animation is applied once and then
                        // cleared, the document is refreshed, and readyCallback is notified if one
                        // is set.
                        if (pendingAnimation != null) {
                            log("==Partial animation is about to load==" + (NBSJSONObjectInstrumentation.toString(pendingAnimation)));
                            webView.setPPTDocBackground(pendingAnimation);
                            pendingAnimation = null;
                        }
                        docView.refreshDocument();
                        if (readyCallback != null) {
                            readyCallback.onReady();
                        }
                    }
                    log("==onPageChange==" + "end");
                }
            });


        }
    }

    @Override
    public boolean hasPendingData() {
        return pendingPageData != null;
    }

    // 注册画笔、翻页、动画、房间状态、授权及UI事件监听
    public void initListeners() {
        // Installed as the socket client's pusher listener, and each handler stops early once the
        // views have been released.
        roomSocketListener = new PusherListener() {
            @Override
            public void onDraw(String pptDrawString) {
                try {
                    log("receive drawlistenerlistener json");
                    if (docView == null) {
                        log("控件销毁，stop drawlistenerlistener");
                        return;
                    }
                    // Expects an event of the form {"value":{"data":...}}. An event without value
                    // is ignored, and a null data object is ignored by handleDrawData.
                    JSONObject valueJson = new JSONObject(pptDrawString)
                            .optJSONObject("value");
                    if (valueJson != null) {
                        JSONObject dataObject = valueJson.optJSONObject("data");
                        handleDrawData(dataObject);
                    }
                } catch (Exception e) {
                    Logger2.error("CCDocViewManager", e);
                }
            }

            @Override
            public void onPageChange(String pptPagechangeString) {

                log("==收到pusher翻页事件通知=====");

                handlePageTurn(pptPagechangeString);
            }

            @Override
            public void onJoined() {
                // On (re)joining the views are re-attached on the UI thread, which re-sends the
                // document info request.
                if (docView != null && webView != null) {
                    log("onReconnect: doc data restore...");
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            attach(docView, webView);
                        }
                    });
                }

            }

            @Override
            public void onAnimationChange(String _json) {
                try {
                    log(("--收到局部动画事件通知--" + "\n" + _json));
                    if (docView == null) {
                        log(("--控件已销毁，局部动画事件结束--"));
                        return;
                    }
                    log((_json));
                    final JSONObject json = new JSONObject(_json);
                    // getJSONObject throws when value is missing, and that exception is caught and
                    // printed below.
                    JSONObject jsonData = json.getJSONObject("value");
                    // Carries only docid, step and page, and here it is used only to update the
                    // docModel position for roles 1 and 3.
                    JSONObject PPTAnimation = new JSONObject();
                    PPTAnimation.put("docid", jsonData.opt("docid"));
                    PPTAnimation.put("step", jsonData.opt("step"));
                    PPTAnimation.put("page", jsonData.opt("page"));
                    if (roomSession.getRole() == 1 || roomSession.getRole() == 3) {
                        if (docModel != null) {
                            docModel.setPosition(PPTAnimation
                                    .optInt("step"));
                        }
                    }

                    // If the page is not ready, the whole event waits and replaces any earlier
                    // waiting animation. Otherwise it is applied on the main thread.
                    if (!webView.isPageReady()) {
                        pendingAnimation = json;
                        log("==ppt is loading ,PPtAnimation waiting=====");
                    } else {
                        uiHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                webView.setPPTDocBackground(json);
                            }
                        });

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }


        };

        // The three session listeners are empty anonymous implementations, so only the pusher
        // listener has handling of its own in this class.
        roomStateListener = new RoomStateListener(){};
        authEventListener = new AuthEventListener(){};
        uiEventListener = new UiEventListener(){};
        roomSession.addRoomStateListener(roomStateListener); // 添加房间状态监听
        RoomSocketClient.getInstance().setPusherListener(roomSocketListener); // 添加翻页动画监听
        roomSession.addAuthEventListener(authEventListener); // 添加授权监听
        roomSession.addUiEventListener(uiEventListener); // 添加UI事件监听

    }

    /**
     * Synchronized, so draw events are applied one at a time. Content is drawn into the view on
     * the calling thread, and committing and refreshing happen later on the main thread.
     */
    private synchronized void handleDrawData(final Object dataObject) {
    try {
        if (dataObject == null || docView == null) {
            return;
        }
        log("----handleDrawData--" + dataObject.toString());
        // Captured so the posted runnable works on the view the data was drawn into, even if
        // docView changes in between.
        final DocView drawView = docView;
        if (dataObject instanceof JSONObject) {
            drawView.drawContent2((JSONObject) dataObject);
        } else if (dataObject instanceof JSONArray) {
            drawView.drawContents((JSONArray) dataObject);
        }
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (webView != null && docView != null) {
                    // Commits and refreshes only when the page is ready; resetDrawState runs in
                    // both cases.
                    if (webView.isPageReady()) {
                        drawView.commitDrawState();
                        log(" ppt 数据加载完成，画笔数据准备加载");
                        docView.refreshDocument();
                    } else {
                        log("正在加载 ppt，画笔数据稍后加载。。。");
                    }
                    drawView.resetDrawState();
                }
            }
        });
    } catch (Exception e) {
        Logger2.error("CCDocViewManager", e);
    }
    }



    private void handlePageTurn(final String pptPagechangeString) {
        try {
            log(("==翻页事件数据=====" + "\n"
                    + pptPagechangeString));
            // Local copies keep the checks valid even if release nulls the fields while this runs.
            DocView mDocView = docView;
            DocWebView docWebView = webView;
            if (mDocView == null || docWebView == null) {
                log("==控件已销毁，翻页事件结束=====");
                return;
            }

            // If value is missing, the next line throws NullPointerException, which is caught and
            // logged.
            JSONObject pptPagechange = new JSONObject(pptPagechangeString)
                    .optJSONObject("value");
            int newPage = pptPagechange.optInt("page");
            String newDocId = pptPagechange.optString("docid");
            log(("翻页文档 DocId：" + newDocId
                    + "  ，翻页文档页码：" + newPage));
            if (currentPage == newPage
                    && TextUtils.equals(currentDocId, newDocId)) {
                log("相同文档 id 和相同文档页码，停止加载");
            }
            // Any waiting animation belongs to the previous page, so it is dropped.
            pendingAnimation = null;

            // Timestamps must strictly increase. With lastTimestamp 1000, events at 900 or 1000
            // are dropped, and one at 1001 is accepted and stored. Events without currentTime skip
            // the check and leave lastTimestamp unchanged.
            if (pptPagechange.has("currentTime")) {
                long newTimestamp = pptPagechange.optLong("currentTime");
                if (lastTimestamp >= newTimestamp) {
                    log("--翻页数据不是最新，停止加载");
                    return;
                } else {
                    lastTimestamp = newTimestamp;
                }
            }

            // 变量重置
            this.lastPageData = pptPagechangeString;
            currentPage = newPage;
            currentDocId = newDocId;

            log(("DocWebView.isLoadComplete()=" + docWebView.isPageReady()));
            boolean loadComplete = docWebView.isPageReady();
            // The turn waits when the page is still loading or the initial load is pending, and
            // only the latest waiting turn survives. Otherwise it is applied on the main thread.
            if (lastPageData != null && (!loadComplete || pendingLoad)) {
                pendingPageData = pptPagechangeString; // 等待前一个数据加载完毕后加载
                log(("ppt 正在加载，进入等待加载翻页数据"));
            } else {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Reads the lastPageData field when the runnable runs, so if a newer turn
                        // arrived before then, the newer data is the one applied.
                        handlePageChangeData(lastPageData);
                    }
                });
            }
        } catch (Exception e) {
            Logger2.error("CCDocViewManager", e);
        }
    }


    /**
     * 处理翻页数据
     */
    private void handlePageChangeData(String lastPageData) {
        try {
            log("--handlePageChangeData--");
            // Works on the value part of the event, and PageInfo2 is built from that same object.
            JSONObject value = new JSONObject(lastPageData).optJSONObject("value");
            PageInfo2 bean = new PageInfo2(value);
            int totalPage = value.optInt("totalPage");
            DocView mDocView = docView;
            // Only these roles get a rebuilt docModel; background and web view data below are
            // applied for every role.
            if (roomSession.getRole() == 1
                    || roomSession.getRole() == 3
                    || roomSession.getRole() == 4
                    || roomSession.getRole() == 0) {
                docModel = new DocumentInfo();
                docModel.setDocId(bean.getDocId());
                docModel.setName(bean.getFileName());
                docModel.setPageCount(totalPage);
                docModel.setViewMode(bean.getMode());
                docModel.setTotalPages(totalPage);
                docModel.setUseSdk(bean.isUseSdk());
                docModel.setCurrentPage(bean.getPageIndex());
                ArrayList<String> pptUrls = new ArrayList<>();
                // The WhiteBorad document gets no page images. For others, the URL up to and
                // including its last '/' is reused. For example, "a/b/x.png" with totalPage 3
                // gives "a/b/0.jpg", "a/b/1.jpg" and "a/b/2.jpg". A URL without '/' yields bare
                // "0.jpg" names, and a missing totalPage yields an empty list.
                if (!bean.getDocId().equals("WhiteBorad")) {
                    String pptUrl = bean.getUrl().substring(0,
                            bean.getUrl().lastIndexOf("/") + 1);
                    for (int i = 0; i < totalPage; i++) {
                        pptUrls.add(pptUrl + i + ".jpg");
                    }
                }
                docModel.setIndex(bean.getPageIndex());
                docModel.setPages(pptUrls);
                docModel.setLoaded(initialized);
                if (authDocListener != null) {
                    // onDocLoaded fires only for role 1 and only when the loaded flag copied from
                    // initialized is true.
                    if (ClassroomClient.getInstance().getRole() == 1) {
                        if (docModel.isLoaded()) {
                            authDocListener.onDocLoaded(docModel,
                                    docModel.getIndex());
                        }
                    }
                }
            }

            // Role 0 is told the new page index through onAuthChanged.
            if (ClassroomClient.getInstance().getRole() == 0) {
                if (authDocListener != null) {
                    authDocListener.onAuthChanged(bean.getPageIndex());
                }
            }
            mDocView.setDocBackground(bean);

            mDocView.setWebViewData(value);
            // The listener receives the document id.
            if (docTypeListener != null) {
                docTypeListener.onDocType(bean.getDocId());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Bound to the main looper. A message draws its obj when obj is a JSONObject or JSONArray, and
     * any other obj type is ignored, as is every message after release.
     */
    private final class UiHandler extends Handler {
        UiHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            DocView mDocView = docView;
            if (mDocView == null || msg == null) {
                log("==mDocView==" + mDocView
                        + "====msg" + msg);
                return;
            }

            if (msg.obj != null) {
                if (msg.obj instanceof JSONObject) {
                    docView.drawContent2((JSONObject) msg.obj);
                } else if (msg.obj instanceof JSONArray) {
                    docView.drawContents((JSONArray) msg.obj);
                }
            }

        }

    }

    public interface ReadyCallback {
        void onReady();
    }

    /**
     * These four methods call the session with true to grant or false to revoke, and return its
     * result unchanged.
     */
    public boolean authUserDraw(String userID) {
        log("---authUserDraw");
        return roomSession.authUserDraw(true, userID);
    }

    public boolean authUserTeacher(String userID) {
        log("---authUserTeacher");
        return roomSession.authUserTeacher(true, userID);
    }

    public boolean cancelAuthUserDraw(String userID) {
        log("---cancleAuthUserDraw");
        return roomSession.authUserDraw(false,
                userID);
    }

    public boolean cancelAuthUserTeacher(String userID) {
        log("---cancleAuthUserTeacher");
        return roomSession.authUserTeacher(false,
                userID);
    }

    /**
     * Forwards the page change to the socket client along with the session id. Any exception
     * yields false.
     */
    public boolean docPageChange(String docId, String docName, int page, String docPageUrl, boolean useSdk, int mode, int total, int width, int height) {
        try {
            log("-----docPageChange--width=" + width
                    + "----height=" + height);
            return RoomSocketClient.getInstance().sendPageChange(docId, docName, page, docPageUrl, useSdk, mode, total, width, height, roomSession.getSessionId());
        } catch (Exception localJSONException) {
            localJSONException.printStackTrace();

        }

        return false;
    }

    public void getRoomDoc(String roomID, String docId, Callback<DocumentInfo> initCallback) {
        log("getRoomDoc");
        AppContextHolder.getAppContext();
        throw null;
    }

    /**
     * 获取课件列表
     */
    public void getRoomDocs(final String roomId, Callback<Object> initCallback) {
        // Only roles 0 and 4 go further; any other role returns without calling the callback.
        log("---getRoomDocs---");
        if (ClassroomClient.getInstance().getRole() == 0 || ClassroomClient.getInstance().getRole() == 4) {
            AppContextHolder.getAppContext();
            throw null;
        }
    }

    public void delDoc(String docId, String roomId, Callback<Void> callback) {
        log("---delDoc===");
        if(ClassroomClient.getInstance().getRole() == 0 || ClassroomClient.getInstance().getRole() == 4 ){
            AppContextHolder.getAppContext();
            throw null;
        }
        // Roles other than 0 and 4 get a no-permission failure message, provided a callback was
        // given.
        if (callback != null) {
            callback.onFailure("没有权限");
        }
    }
}
