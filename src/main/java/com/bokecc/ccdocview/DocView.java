/*
 * Shows a document page or a whiteboard as an ImageView and lets the local user draw on it. Page
 * descriptions arrive as JSON and are sized with aspect-fit arithmetic, and picture pages are
 * first measured through Glide. The resulting sizes are passed to the companion DocWebView, and
 * stored drawings from DocModel are rendered into an offscreen bitmap that becomes the view's
 * image. Touches are copied into TouchEvent snapshots and processed on a background HandlerThread.
 * That thread builds a live Path, which it shares with onDraw under pathLock, normalizes points to
 * the page rectangle, and sends strokes through ClassroomClient, using a repeating 100 ms message
 * for incremental sends. Page info and a positive draw size must be set before refreshDocument or
 * drawPage can render anything.
 */
package com.bokecc.ccdocview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.bumptech.glide.request.target.Target;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.blankj.utilcode.util.ScreenUtils;

import logging.Logger2;
import com.bokecc.ccdocview.model.DocModel;
import com.bokecc.ccdocview.model.PageInfo2;
import com.bokecc.sskt.base.ClassroomClient;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import draw.DrawPoint;

/**
 * 白板控件
 */
public class DocView
    extends ImageView {
    private Context context;

    /**
     * Offscreen target for drawPage: bitmapCanvas paints stored drawings into it, and it is then
     * set as this ImageView's image.
     */
    private Bitmap drawBitmap;
    private Canvas bitmapCanvas;
    private Paint paint;
    private DocWebView docWebView;
    private DocModel drawModel;
    // 文档信息
    private PageInfo2 pageInfo;// 文档属性
    private String lastDocId, docId, docName;
    /**
     * Starts at -1 in the constructor, so no real page matches until setDocInfo or
     * setDocBackground assigns one.
     */
    private int pageIndex;
    private int originalWidth, originalHeight;
    private int layoutMode;
    private int lastDrawWidth;
    private int lastDrawHeight;
    private int drawWidth;
    private int drawHeight;
    private float strokeWidth;
    /**
     * Last size given to setWhiteboardSize; used as the fallback container when the view has no
     * layout size, and as the target box in layout mode 1 and after rotate(false).
     */
    private SizeHolder docSize;
    private boolean whiteboardMode;
    private boolean timelyPaint = true;
    private boolean useThumbnail = true;
    private boolean fitWidth;
    /**
     * True when the last setDocBackground switched to a different docId; PicLoadListener resizes
     * layouts only in that case.
     */
    private boolean docChanged;

    private boolean noInterceptor = false, drawing = false;
    private boolean gestureMode = false;
    private boolean webViewFlag = false;
    private String defaultColorHex = "78a7f5";
    private long lastClickTime;
    /**
     * Copied into each PicLoadListener when the request starts, so a later mode change does not
     * affect an image load that is already running.
     */
    private volatile boolean historyMode = false;
    /**
     * Touch coordinates in view pixels; strokeStartX is set to -1 when a stroke ends so onDraw
     * stops rebuilding the straight segment for tool 7.
     */
    private float touchDownX, touchDownY, strokeStartX, strokeStartY, lastMoveX, lastMoveY;

    /**
     * Selects touch handling: 1 and 4 draw freehand paths, 7 draws a straight start-to-end
     * segment, 2 only detects taps, 8 falls through to ImageView handling.
     */
    private int paintTool = 1;

    private boolean eraserMode = false;
    /**
     * Records which bitmap kind drawPage last built, 1 for whiteboard and 2 for picture, so a
     * switch between them forces a new bitmap.
     */
    private int docType;
    private float eraserSize;
    private String colorStr;
    private DocModel.DrawItem currentDrawItem;
    /**
     * hasDrawing is set by drawContent2 when the latest record belongs to the current page;
     * commitDrawState copies it into hasPendingDraw, which makes drawPage draw over the old bitmap
     * instead of clearing it.
     */
    private boolean hasDrawing;
    private boolean hasPendingDraw;
    private HandlerThread handlerThread;
    /**
     * Runs on handlerThread; what=0 carries a TouchEvent and what=2 drives the periodic
     * incremental send.
     */
    private Handler drawHandler;
    private TouchHandler gestureHandler;
    private String currentDrawId;
    private String drawRef;
    private int role;

    /**
     * Counts failed Glide attempts for picUrl; loadWebViewImage resets it to 0 before each new
     * page.
     */
    private int picRetryCount;
    private String picUrl;
    private org.json.JSONObject picJson;
    private TextClickListener textClickListener;
    private SizeChangeListener sizeChangeListener;
    private float normalizedX, normalizedY;
    /**
     * Live stroke preview shared by the handler thread, which builds it, and the UI thread, which
     * draws it in onDraw; every access holds pathLock.
     */
    private Path strokePath;
    private final Object pathLock = new Object();

    /**
     * Starts in whiteboard mode with the default document name and id; the same marker string is
     * later compared in isWhiteboard and setWhiteboardSize.
     */
    public DocView(Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context;
        whiteboardMode = true;
        strokeWidth = 1.5f;
        docSize = new SizeHolder();
        docName = docId = "WhiteBorad";
        pageIndex = -1;
        bitmapCanvas = new Canvas();
        drawModel = new DocModel(context);
        paint = new Paint(5);
        paint.setStyle(Paint.Style.STROKE);
        paint.setFilterBitmap(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);
    }

    /**
     * Renders the stored drawings for pageInfo into drawBitmap at drawWidth x drawHeight and shows
     * the result; it does nothing except log when either size is zero or negative.
     */
    private void drawPage() {
        this.log("宽高 drawWidth=" + this.drawWidth + ",drawHeight=" + this.drawHeight);
        if (this.drawWidth > 0 && this.drawHeight > 0) {
            try {
                if (this.whiteboardMode) {
                    // Reuses the existing bitmap only when the kind and the size both match the
                    // previous call; otherwise it allocates a fresh one, because a canvas bound to
                    // a bitmap of the wrong size would clip or misplace strokes.
                    if (this.docType != 1 || this.lastDrawWidth != this.drawWidth || this.lastDrawHeight != this.drawHeight) {
                        this.log("===whiteboard==Bitmap.createBitmap====");
                        this.drawBitmap = Bitmap.createBitmap(this.drawWidth, this.drawHeight, Bitmap.Config.ARGB_4444);
                        this.bitmapCanvas.setBitmap(this.drawBitmap);
                        this.setBackgroundColor(Color.argb(0, 255, 255, 255));
                    }

                    this.docType = 1;
                    this.lastDrawWidth = this.drawWidth;
                    this.lastDrawHeight = this.drawHeight;
                } else {
                    if (this.docType != 2 || this.lastDrawWidth != this.drawWidth || this.lastDrawHeight != this.drawHeight) {
                        this.lastDrawWidth = this.drawWidth;
                        this.lastDrawHeight = this.drawHeight;
                        this.log("==pic===Bitmap.createBitmap===drawWidth=" + this.drawWidth + ", drawHeight=" + this.drawHeight);
                        this.drawBitmap = Bitmap.createBitmap(this.drawWidth, this.drawHeight, Bitmap.Config.ARGB_4444);
                        this.bitmapCanvas.setBitmap(this.drawBitmap);
                    }

                    this.docType = 2;
                }

                // An incremental update committed through commitDrawState keeps the existing
                // pixels, so only currentDrawItem is added; any other refresh starts from a
                // transparent bitmap.
                if (!this.hasPendingDraw) {
                    this.bitmapCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
                }
                // Without pageInfo the bitmap is still shown, just cleared; setWhiteboardSize
                // creates an empty PageInfo2 so the whiteboard path always has one.
                if (this.drawModel != null && this.pageInfo != null) {
                    if (!this.hasPendingDraw) {
                        this.currentDrawItem = null;
                    }

                    // currentDrawItem is null unless an incremental update is pending, so full
                    // redraws and incremental ones go through the same DocModel call.
                    this.drawModel.draw(this.pageInfo, this.bitmapCanvas, this.drawWidth, this.drawHeight, this.currentDrawItem);
                }

                this.setImageBitmap(this.drawBitmap);
            } catch (Exception e) {
                Logger2.error("DocView-exception-", e);
            }

        } else {
            Log.e("DocView", "setWhiteboard width or height error!!");
            this.log("startDrawing setWhiteboard width or height error!!");
        }
    }

    /**
     * Fits the original aspect ratio inside the current view size. Example: a 1000x500 view (ratio
     * 2.0) and an 800x600 page (ratio 1.333) take the first branch, giving drawHeight 500 and
     * drawWidth (int)(500*1.333) = 666.
     */
    private void calculateSize(int originalWidth, int originalHeight) {
        this.originalWidth = originalWidth;
        this.originalHeight = originalHeight;
        float whiteBoardScale = (float) ((double) this.getWidth() * 1.0D / (double) this.getHeight());
        float originalScale = (float) ((double) originalWidth * 1.0D / (double) originalHeight);
        // A container that is relatively wider than the page is bounded by height; otherwise width
        // is the limit and height is derived.
        if (whiteBoardScale >= originalScale) {
            this.drawHeight = this.getHeight();
            this.drawWidth = (int) ((float) this.drawHeight * originalScale);
        } else {
            this.drawWidth = this.getWidth();
            this.drawHeight = (int) ((float) this.drawWidth / originalScale);
        }

        this.log("---calculateSize--originalWidth:" + this.originalWidth + "  originalHeight:" + this.originalHeight + "; drawWidth:" + this.drawWidth + "  drawHeight:" + this.drawHeight);
    }

    private void log(String log) {
        Logger2.debug("DocView", log);
    }

    /**
     * Preloads the image only to learn its intrinsic size; PicLoadListener does all the sizing and
     * forwarding, and retries through this method on failure.
     */
    private void getPicSize() {
        Glide.with(this.context).load(this.picUrl).listener(new PicLoadListener(this.picJson, this.historyMode)).preload();
    }

    /**
     * Maps the local tool to the type code sent with a finished stroke: tool 4 gives 13, tool 7
     * gives 11, tool 2 gives 5, and any other tool gives 2.
     */
    private int getPusherType() {
        int pusherType = 2;
        switch (this.paintTool) {
        case 4:
            pusherType = 13;
            break;
        case 7:
            pusherType = 11;
            break;
        case 2:
            pusherType = 5;
        }

        return pusherType;
    }

    /**
     * Hands a touch to the background thread, creating the thread and its handler on first use;
     * later calls reuse them.
     */
    private void postPointerEvent(MotionEvent event) {
        if (this.handlerThread == null) {
            this.handlerThread = new HandlerThread("handlerThread");
            this.handlerThread.start();
            this.gestureHandler = new TouchHandler();
            this.drawHandler = new Handler(this.handlerThread.getLooper(), new TouchHandler());
        }

        Message serviceMsg = Message.obtain();
        serviceMsg.what = 0;
        // The platform recycles MotionEvent objects after dispatch, so only action and coordinates
        // are copied before the event crosses to another thread.
        TouchEvent serialEvent = new TouchEvent(event.getAction(), event.getX(), event.getY());
        serviceMsg.obj = serialEvent;
        this.drawHandler.sendMessage(serviceMsg);
    }

    /**
     * 更新画笔样式，统一处理 paint.setStrokeWidth 和 paint.setAlpha
     */
    private void updatePaintStyle() {
        // Tool 4 strokes three times wider at alpha 125, so strokes show through; every other tool
        // uses the plain width at full opacity.
        if (this.paintTool == 4) {
            this.paint.setStrokeWidth(this.strokeWidth * 3.0F);
            this.paint.setAlpha(125);
        } else {
            this.paint.setStrokeWidth(this.strokeWidth);
            this.paint.setAlpha(255);
        }
    }

    /**
     * 应用docSize到originalWidth/Height和drawWidth/Height，并同步更新布局
     */
    private void applyDocSize() {
        // Uses the stored whiteboard size as both original and drawn size, then resizes the
        // layouts to match.
        this.originalWidth = this.docSize.width;
        this.originalHeight = this.docSize.height;
        this.drawWidth = this.originalWidth;
        this.drawHeight = this.originalHeight;
        this.applyLayoutSize(this.originalWidth, this.originalHeight);
    }

    /**
     * 统一同步 docWebView 和 DocView 自身的布局参数，并通知 SizeChangeListener。
     */
    private void applyLayoutSize(int width, int height) {
        // Both layout parameter objects are edited in place and set again so a layout pass runs; a
        // view without layout params lands in the catch and is only logged.
        try {
            if (this.docWebView != null) {
                this.docWebView.getLayoutParams().width = width;
                this.docWebView.getLayoutParams().height = height;
                this.docWebView.setLayoutParams(this.docWebView.getLayoutParams());
            }

            ViewGroup.LayoutParams lp = this.getLayoutParams();
            lp.width = width;
            lp.height = height;
            this.setLayoutParams(lp);

            if (this.sizeChangeListener != null) {
                this.sizeChangeListener.onSizeChanged(width, height, this.docSize.width, this.docSize.height);
            }
        } catch (Exception e) {
            Logger2.error("DocView", e);
            Log.e("DocView", "mDocWebView cannot be null");
        }

    }

    /**
     * Sends a clear for the current page that carries drawRef, without touching local drawings.
     */
    public void syncDocState() {
        try {
            ClassroomClient.getInstance().sendClear(this.docName, this.pageIndex, this.docId, this.drawRef);
        } catch (Exception e) {
            Logger2.error("DocView", e);
        }

    }

    /**
     * 清空文档所有内容
     */
    public void clearDocument() {
        // Clears local drawings first and then sends a clear for the current page with no
        // reference; nothing is sent when the model has been released.
        if (this.drawModel != null) {
            this.drawModel.clear();
            ClassroomClient.getInstance().sendClear(this.docName, this.pageIndex, this.docId, null);
        }

    }

    /**
     * 重置本地绘制状态（不发送服务请求）
     */
    public void resetDrawState() {
        // Drops any pending incremental draw, so the next drawPage clears the bitmap and redraws
        // everything.
        this.hasPendingDraw = false;
        this.currentDrawItem = null;
    }

    public void drawContents(JSONArray draws) {
        this.log("call method drawContent(JSONArray)");

        // A draw of type 12 is skipped. Records are still added while the view is not showing the
        // current doc and page; that case is only logged.
        for (int i = 0; i < draws.length(); ++i) {
            try {
                org.json.JSONObject item = draws.getJSONObject(i);
                // Each element's "data" field holds a JSON string that is parsed again; a bad
                // element throws JSONException, which is printed, and the loop continues with the
                // next one.
                org.json.JSONObject data = new org.json.JSONObject(item.getString("data"));
                if (data.getInt("type") != 12) {
                    this.drawModel.addDrawData(data);
                    if (this.pageInfo == null || this.pageInfo.getPageIndex() != this.pageIndex || !this.pageInfo.getDocId().equals(this.docId)) {
                        this.log("===pageInfo==" + this.pageInfo);
                        if (this.pageInfo != null) {
                            this.log("===currentPage==" + this.pageIndex + "=====currentDocId===" + this.docId);
                            this.log("===pageInfo.getPageIndex()==" + this.pageInfo.getPageIndex() + "====pageInfo.getDocId()===" + this.pageInfo.getDocId());
                        }
                        continue;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Stores one live drawing record; the model keeps it whatever its page, but only a record for
     * the current docid and page becomes currentDrawItem for the next incremental draw.
     */
    public void drawContent2(org.json.JSONObject draw) {
        this.log("---drawContent---");
        int page = draw.optInt("page");
        String curDocId = draw.optString("docid");
        DocModel.DrawItem item = this.drawModel.addDrawData(draw);
        if (TextUtils.equals(this.docId, curDocId) && page == this.pageIndex) {
            this.currentDrawItem = item;
            this.hasDrawing = item != null;
        } else {
            this.currentDrawItem = null;
            this.hasDrawing = false;
        }

    }

    /**
     * 提交绘制状态
     */
    public void commitDrawState() {
        // Only a record accepted by drawContent2 enables incremental drawing; otherwise the next
        // drawPage does a full redraw.
        this.hasPendingDraw = this.hasDrawing;
        if (!this.hasPendingDraw) {
            this.currentDrawItem = null;
        }

    }

    /**
     * Normalizes the page URL to https and starts sizing the image; the page JSON is kept so
     * PicLoadListener can write the final width and height into it.
     */
    public void loadWebViewImage(org.json.JSONObject page, boolean isHistory) {
        try {
            this.log("-----handleWebViewImage---");
            this.docWebView.setPageChangeComplete(false);
            String url = page.optString("url");
            if (url.startsWith("http:")) {
                url = url.replace("http:", "https:");
            } else if (!url.startsWith("https:")) {
                url = "https:" + url;
            }

            this.picRetryCount = 0;
            this.picUrl = url;
            this.picJson = page;
            this.getPicSize();
        } catch (Exception e) {
            Logger2.error("DocView", e);
        }

    }

    public boolean isWhiteboard() {
        // Compares the document name against the same default marker the constructor assigns.
        boolean whiteboard = this.docName.equals("WhiteBorad");
        this.log("---isWhiteboard:" + whiteboard);
        return whiteboard;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    /**
     * Stops pending messages and the background looper, then releases the model and sets drawModel
     * to null, so null-checked paths such as drawPage and clearDocument skip it afterwards.
     */
    public void release() {
        try {
            if (this.drawHandler != null) {
                this.drawHandler.removeCallbacksAndMessages(null);
            }

            if (this.handlerThread != null) {
                this.handlerThread.quit();
            }

            if (this.drawModel != null) {
                this.drawModel.release();
                this.drawModel = null;
            }

            if (this.gestureHandler != null) {
                this.gestureHandler.clearPoints();
            }
        } catch (Exception e) {
            Logger2.error("DocView-exception-", e);
        }

    }

    public Map<Integer, List<DocModel.DrawItem>> getCurrentData() {
        return this.drawModel.getDrawData(this.docId);
    }

    public int getDocHeight() {
        return this.originalHeight;
    }

    public int getDocWidth() {
        return this.originalWidth;
    }

    public long getLastClickTime() {
        return this.lastClickTime;
    }

    protected void setTextSize(int width) {
    }

    public void stopDrawing() {
        this.drawing = false;
    }

    /**
     * Recomputes the draw size for a fullscreen (true) or normal (false) layout and redraws; a
     * pending incremental draw is dropped first so the redraw is complete.
     */
    public void rotate(boolean flag) {
        this.resetDrawState();
        this.log("---begin rotate---");
        float screenWidth;
        float screenHeight;
        float whiteBoardScale;
        float originalScale;
        int documentWidth;
        int documentHeight;
        // Fits the current draw aspect ratio into the screen. Example: screen 1920x1080 (1.778)
        // and draw 800x600 (1.333) take the height branch, giving 1080 high and (int)(1080*1.333)
        // = 1440 wide.
        if (flag) {
            screenWidth = ScreenUtils.getScreenWidth();
            screenHeight = ScreenUtils.getScreenHeight();
            whiteBoardScale = (float) ((double) screenWidth * 1.0D / (double) screenHeight);
            originalScale = (float) ((double) this.drawWidth * 1.0D / (double) this.drawHeight);
            if (whiteBoardScale >= originalScale) {
                this.drawHeight = (int) screenHeight;
                this.drawWidth = (int) ((float) this.drawHeight * originalScale);
            } else {
                this.drawWidth = (int) screenWidth;
                this.drawHeight = (int) ((float) this.drawWidth / originalScale);
            }

            // A whiteboard ignores the page ratio and fills the whole screen.
            if (this.whiteboardMode) {
                this.drawWidth = ScreenUtils.getScreenWidth();
                this.drawHeight = ScreenUtils.getScreenHeight();
            }
        } else {
            documentWidth = this.docSize.width;
            documentHeight = this.docSize.height;
            // In this branch screenWidth holds the original page ratio and screenHeight the ratio
            // of docSize, so the page is fitted back into the stored whiteboard size.
            screenWidth = (float) ((double) this.originalWidth * 1.0D / (double) this.originalHeight);
            screenHeight = (float) ((double) documentWidth * 1.0D / (double) documentHeight);
            if (screenHeight >= screenWidth) {
                this.drawHeight = documentHeight;
                this.drawWidth = (int) ((float) documentHeight * screenWidth);
            } else {
                this.drawWidth = documentWidth;
                this.drawHeight = (int) ((float) documentWidth / screenWidth);
            }

            // As in the fullscreen branch, a whiteboard takes the container size exactly.
            if (this.whiteboardMode) {
                this.drawHeight = this.docSize.height;
                this.drawWidth = this.docSize.width;
            }
        }

        this.drawPage();
    }

    /**
     * colorI is stored as the decimal string sent with strokes, while color is what the local
     * paint shows; the two are set independently.
     */
    public void setColorInt(int color, int colorI) {
        this.log("setColor :color" + color + ",  colorStr:" + colorI);
        this.colorStr = Integer.toString(colorI);
        this.paint.setColor(color);
        this.updatePaintStyle();
    }

    public void setDocInfo(String docType, int docPageId, String docId, String docName) {
        this.docName = docName;
        this.docId = docId;
        this.pageIndex = docPageId;
    }

    /**
     * Role 0 gets a fixed color; any other role uses defaultColorHex, whose decimal form for
     * "78a7f5" is 7907317 and is stored in colorStr.
     */
    public void setInterceptorAndRole(boolean isNoInterceptor, int role) {
        this.log("setTouchInterceptor isNoInterceptor:" + isNoInterceptor + "  , role=" + role);
        this.noInterceptor = isNoInterceptor;
        this.role = role;
        int hex;
        if (role == 0) {
            hex = Integer.parseInt("e33423", 16);
            this.colorStr = String.valueOf(hex);
            this.paint.setColor(Color.parseColor("#e33423"));
        } else if (role == 1) {
            hex = Integer.parseInt(this.defaultColorHex, 16);
            this.colorStr = String.valueOf(hex);
            this.paint.setColor(Color.parseColor("#" + this.defaultColorHex));
        } else {
            hex = Integer.parseInt(this.defaultColorHex, 16);
            this.colorStr = String.valueOf(hex);
            this.paint.setColor(Color.parseColor("#" + this.defaultColorHex));
        }

        this.updatePaintStyle();
    }

    /**
     * Records a new container size and derives the draw size from it, then fully redraws.
     */
    public void setWhiteboardSize(int whiteBoardWidth, int whiteBoardHeight, boolean isWhiteBorad) {
        this.log("==setWhiteboard==width:" + whiteBoardWidth + ", getWidth:" + this.getWidth() + ",height:" + whiteBoardHeight + ", getWidth:" + this.getHeight() + ", isWhiteBoard:" + isWhiteBorad);
        // Adopts the given size directly on first use (docSize.width still 0), when the size is
        // unchanged, or when no original height is known yet; only a real change with a known page
        // ratio goes through aspect fitting.
        if (this.docSize.width == 0 || this.docSize.width == whiteBoardWidth && this.docSize.height == whiteBoardHeight || this.originalHeight <= 0) {
            this.originalWidth = whiteBoardWidth;
            this.originalHeight = whiteBoardHeight;
            this.drawHeight = whiteBoardHeight;
            this.drawWidth = whiteBoardWidth;
        } else {
            // Fits the known page ratio into the new box. Example: original 1600x900 (1.778) into
            // 1000x1000 (1.0) takes the width branch, giving 1000 wide and (int)(1000/1.778) = 562
            // high.
            float whiteBoardScale = (float) ((double) this.originalWidth * 1.0D / (double) this.originalHeight);
            float originalScale = (float) ((double) whiteBoardWidth * 1.0D / (double) whiteBoardHeight);
            if (originalScale >= whiteBoardScale) {
                this.drawHeight = whiteBoardHeight;
                this.drawWidth = (int) ((float) whiteBoardHeight * whiteBoardScale);
            } else {
                this.drawWidth = whiteBoardWidth;
                this.drawHeight = (int) ((float) whiteBoardWidth / whiteBoardScale);
            }
        }

        this.docSize.width = whiteBoardWidth;
        this.docSize.height = whiteBoardHeight;
        // A fresh PageInfo2 replaces page info that carries the whiteboard docId when the
        // whiteboard flag is set, and is created when none exists; other page info is kept.
        if (this.pageInfo != null) {
            if (isWhiteBorad) {
                if (this.pageInfo.getDocId().equals("WhiteBorad")) {
                    this.pageInfo = new PageInfo2();
                }
            }
        } else {
            this.pageInfo = new PageInfo2();
        }
        this.resetDrawState();
        this.drawPage();
    }

    /**
     * Redraws only when pageInfo matches both the current page index and docId; a mismatch is
     * logged and nothing is drawn.
     */
    public void refreshDocument() {
        if (this.pageInfo == null || this.pageInfo.getPageIndex() != this.pageIndex || !this.pageInfo.getDocId().equals(this.docId)) {
            this.log("===pageInfo==" + this.pageInfo);
            if (this.pageInfo != null) {
                this.log("===currentPage==" + this.pageIndex + "=====currentDocId===" + this.docId);
                this.log("===pageInfo.getPageIndex()==" + this.pageInfo.getPageIndex() + "====pageInfo.getDocId()===" + this.pageInfo.getDocId());
            }

            return;
        }

        this.drawPage();
    }

    /**
     * Draws the ImageView content, which is the rendered bitmap, then the stroke still in progress
     * on top of it; nothing live is shown in eraser mode.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.log("======onDraw=======");

        try {
            synchronized (this.pathLock) {
                if (!this.eraserMode && this.strokePath != null) {
                    // For tool 7 the path is rebuilt each frame as one segment from the stroke
                    // start to the last move point; strokeStartX is -1 once the stroke has ended.
                    if (this.paintTool == 7 && this.strokeStartX >= 0.0F) {
                        this.strokePath.reset();
                        this.strokePath.moveTo(this.strokeStartX, this.strokeStartY);
                        this.strokePath.lineTo(this.lastMoveX, this.lastMoveY);
                    }

                    canvas.drawPath(this.strokePath, this.paint);
                }
            }
        } catch (Exception e) {
            Logger2.error("DocView", e);
        }

    }

    /**
     * With noInterceptor false, the view clears any live stroke and falls back to ImageView
     * handling; with it true, the drawing tools are routed to the background thread.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Logger2.debug("DocView", "onTouchEvent:isNoInterceptor:" + this.noInterceptor);
        this.lastClickTime = System.currentTimeMillis();
        if (this.noInterceptor) {
            // Returning false in gesture mode refuses the whole gesture, so the touch goes to
            // other views.
            if (this.gestureMode) {
                return false;
            }

            if (this.paintTool == 8) {
                return super.onTouchEvent(event);
            }

            if (this.paintTool == 1 || this.paintTool == 4 || this.paintTool == 7 || this.paintTool == 2) {
                this.postPointerEvent(event);
            }

            // Consuming ACTION_DOWN keeps MOVE and UP events coming to this view, even for tools
            // that post nothing.
            return true;
        }

        // Held because the handler thread may be writing the same path at this moment.
        synchronized (this.pathLock) {
            if (!this.gestureMode && this.strokePath != null) {
                this.strokePath.reset();
            }
        }

        return super.onTouchEvent(event);
    }

    public void teacherUndo() {
        this.log("======teacherUndo=======");
        this.drawModel.teacherUndo(this.docName, this.pageIndex, this.docId);
    }

    /**
     * Undo is scoped to the current user id together with the current document name, page and id.
     */
    public void undo() {
        try {
            this.log("----undo--");
            String userId = ClassroomClient.getInstance().getUserId();
            this.drawModel.undo(userId, this.docName, this.pageIndex, this.docId);
        } catch (Exception e) {
            Logger2.error("DocView", e);
        }

    }

    public void setColor(String color) {
        this.log("setColor color:" + color);
        // Expects "#" plus hex digits; the digits are stored as a decimal string, for example
        // "#0000ff" gives "255". Values beyond int range, such as eight digits with a high alpha
        // byte, make parseInt throw.
        this.colorStr = String.valueOf(Integer.parseInt(color.substring(1), 16));
        this.paint.setColor(Color.parseColor(color));
        this.updatePaintStyle();
    }

    /**
     * Width and alpha depend on the tool, so they are reapplied on every tool change.
     */
    public void setCurrentPaintTool(int paintTool) {
        this.paintTool = paintTool;
        this.updatePaintStyle();
    }

    /**
     * Adopts a page as current and picks whiteboard or picture mode; it does not redraw, which is
     * left to a later refreshDocument or setWhiteboardSize.
     */
    public void setDocBackground(PageInfo2 pageInfo) {
        this.resetDrawState();
        this.log("--setDocBackground——");
        this.drawing = false;
        this.pageInfo = pageInfo;
        this.pageIndex = pageInfo.getPageIndex();
        this.docId = pageInfo.getDocId();
        this.docName = pageInfo.getFileName();
        // lastDocId survives page changes within one document, so moving between pages keeps
        // docChanged false and avoids a layout resize.
        this.docChanged = !TextUtils.equals(this.lastDocId, this.docId);
        this.lastDocId = this.docId;
        // Modes 1 and 2 are always picture mode; any other mode uses the "#" URL marker to mean
        // whiteboard.
        if (pageInfo.getMode() != 1 && pageInfo.getMode() != 2) {
            if ("#".equals(pageInfo.getUrl())) {
                this.whiteboardMode = true;
                this.log("whiteboard mode");
            } else {
                this.log("pic mode");
                this.whiteboardMode = false;
            }
            return;
        }

        this.whiteboardMode = false;
        this.log("docMode" + pageInfo.getMode());
    }

    public void setDocWebViewSetVisibility(DocWebView docWebView) {
        this.docWebView = docWebView;
    }

    public void setEraser(boolean eraserMode) {
        this.log("setEraser isEraser:" + eraserMode);
        this.eraserMode = eraserMode;
        if (eraserMode) {
            // Integer division: a width of 1000 gives 5, and any width under 200 gives 0.
            this.eraserSize = this.docSize.width / 200;
        }
    }

    public void setGestureAction(boolean isGesture) {
        this.log("setGestureAction isGesture=" + isGesture);
        this.gestureMode = isGesture;
    }

    /**
     * Same flow as setWebViewData, but in history mode, with results going to
     * DocWebView.setDocHistory; getString and getInt throw on a missing url or mode, and that
     * error is only logged.
     */
    public void setHistoryData(org.json.JSONObject page) {
        try {
            this.log("==setHistoryData==");
            this.historyMode = true;
            String url = page.getString("url");
            int width = page.optInt("width");
            int height = page.optInt("height");
            int mode = page.getInt("mode");
            this.calculateSize(width, height);
            if (mode == 0) {
                if (url.equals("#")) {
                    // Layout mode 0 makes the whiteboard fill the current view; any other mode
                    // uses the stored whiteboard size and resizes the layouts. Either way the
                    // chosen size is written back into the caller's page JSON.
                    if (this.layoutMode == 0) {
                        this.drawWidth = this.getWidth();
                        this.drawHeight = this.getHeight();
                        page.put("width", this.drawWidth);
                        page.put("height", this.drawHeight);
                    } else {
                        this.applyDocSize();
                        page.put("width", this.docSize.width);
                        page.put("height", this.docSize.height);
                    }

                    org.json.JSONObject pageChange = new org.json.JSONObject();
                    pageChange.put("action", "page_change");
                    pageChange.put("value", page);
                    pageChange.put("time", System.currentTimeMillis());
                    this.docWebView.setDocHistory(page);
                } else {
                    this.loadWebViewImage(page, true);
                }
            } else {
                this.loadWebViewImage(page, true);
            }
        } catch (Exception e) {
            Logger2.error("DocView-exception-", e);
        }

    }

    public void setNoInterceptor(boolean isNoInterceptor) {
        this.noInterceptor = isNoInterceptor;
        this.log("setNoInterceptor  one parameter :" + isNoInterceptor);
    }

    /**
     * Same color choice as setInterceptorAndRole, without changing noInterceptor.
     */
    public void setRolePaint(int role) {
        this.role = role;
        int hex;
        if (role == 0) {
            hex = Integer.parseInt("e33423", 16);
            this.colorStr = String.valueOf(hex);
            this.paint.setColor(Color.parseColor("#e33423"));
        } else if (role == 1) {
            hex = Integer.parseInt(this.defaultColorHex, 16);
            this.colorStr = String.valueOf(hex);
            this.paint.setColor(Color.parseColor("#" + this.defaultColorHex));
        } else {
            hex = Integer.parseInt(this.defaultColorHex, 16);
            this.colorStr = String.valueOf(hex);
            this.paint.setColor(Color.parseColor("#" + this.defaultColorHex));
        }

        this.updatePaintStyle();
    }

    public void setSizeChangeListener(SizeChangeListener sizeChangeListener) {
        this.sizeChangeListener = sizeChangeListener;
    }

    /**
     * Applies the same tool-4 width multiplier as updatePaintStyle but leaves alpha unchanged.
     */
    public void setStrokeWidth(float strokeWidth) {
        this.log("setStrokeWidth:" + strokeWidth);
        this.strokeWidth = strokeWidth;
        if (this.paintTool == 4) {
            this.paint.setStrokeWidth(strokeWidth * 3.0F);
        } else {
            this.paint.setStrokeWidth(strokeWidth);
        }
    }

    public void setTextClickListener(TextClickListener textClickListener) {
        this.textClickListener = textClickListener;
    }

    public void setTimelyPaint(boolean timelyPaint) {
        this.timelyPaint = timelyPaint;
    }

    public void setUseThumbnail(boolean useThumbnail) {
        this.useThumbnail = useThumbnail;
    }

    /**
     * Entry point for a live page change: a "#" URL in mode 0 is a whiteboard sized here and sent
     * straight to the web view, and every other page goes through image sizing first.
     */
    public void setWebViewData(org.json.JSONObject page) {
        this.log("--setWebViewData==");
        try {
            this.historyMode = false;
            String url = page.optString("url");
            // Computed against the current view size; the whiteboard branch below overwrites the
            // draw size, and the image branch recomputes it once the picture size is known.
            this.calculateSize(page.optInt("width"), page.optInt("height"));
            int mode = page.optInt("mode");
            if (mode == 0) {
                if (url.equals("#")) {
                    this.log("---webview data whiteboard---");
                    if (this.layoutMode == 0) {
                        this.drawWidth = this.getWidth();
                        this.drawHeight = this.getHeight();
                        page.put("width", this.drawWidth);
                        page.put("height", this.drawHeight);
                    } else {
                        this.applyDocSize();
                        page.put("width", this.docSize.width);
                        page.put("height", this.docSize.height);
                    }

                    org.json.JSONObject pageChange = new org.json.JSONObject();
                    pageChange.put("action", "page_change");
                    pageChange.put("value", page);
                    pageChange.put("time", System.currentTimeMillis());
                    // Wraps the page in a page_change action with the current time, the same shape
                    // PicLoadListener builds for image pages.
                    this.docWebView.loadHistoryData(pageChange, this.webViewFlag);
                } else {
                    this.log("--webview data is pic---");
                    this.loadWebViewImage(page, false);
                }
            } else {
                this.log("---webview data---" + (mode == 2 ? "Speed  document" : "Non-speed document") + mode);
                this.loadWebViewImage(page, false);
            }

            // Posted so the visibility and scale-type changes run on the UI thread after the
            // current work, whichever thread called this method.
            this.post(new Runnable() {
                @Override
                public void run() {
                    DocView.this.docWebView.setVisibility(View.VISIBLE);
                    DocView.this.setScaleType(ImageView.ScaleType.FIT_CENTER);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public interface SizeChangeListener {
        void onSizeChanged(int width, int height, int docWidth, int docHeight);
    }

    protected interface TextClickListener {
        void onClick();
    }

    /**
     * Runs on the background looper and owns the point list for the stroke in progress; shared
     * drawing flags live on the outer view.
     */
    private class TouchHandler implements Handler.Callback {
        /**
         * Page-relative points of the stroke in progress, each x and y a 0..1 fraction of the draw
         * rectangle; replaced at each stroke start and trimmed by each incremental send.
         */
        private ArrayList<DrawPoint> points;
        private long downTime;

        /**
         * Finishes the active stroke: the live preview is cleared first, so it vanishes even when
         * nothing is sent.
         */
        private void endStroke(float x, float y, int left, int top) {
            synchronized (DocView.this.pathLock) {
                if (DocView.this.strokePath != null) {
                    DocView.this.strokePath.reset();
                }
            }

            if (!DocView.this.drawing) {
                return;
            }

            // Eraser mode takes precedence over the tool and sends the collected points as an
            // erase path sized by eraserSize.
            if (DocView.this.eraserMode) {
                ClassroomClient.getInstance().sendErase(DocView.this.docName, DocView.this.pageIndex, DocView.this.docId, DocView.this.drawWidth, DocView.this.drawHeight, DocView.this.colorStr, DocView.this.eraserSize, this.points, DocView.this.currentDrawId);
                DocView.this.drawing = false;
            } else {
                // A straight-line stroke keeps only its start point, added in beginStroke, and
                // this end point.
                if (DocView.this.paintTool == 7) {
                    DocView.this.strokeStartX = -1.0F;
                    DrawPoint point = new DrawPoint(DocView.this.currentDrawId, (x - (float) left) / (float) DocView.this.drawWidth, (y - (float) top) / (float) DocView.this.drawHeight);
                    this.points.add(point);
                } else if (DocView.this.paintTool == 2) {
                    // Tool 2 sends no stroke; it only stores the release point as fractions of the
                    // page and checks for a tap.
                    DocView.this.normalizedX = (x - (float) left) / (float) DocView.this.drawWidth;
                    DocView.this.normalizedY = (y - (float) top) / (float) DocView.this.drawHeight;
                    int moveThreshold = ViewConfiguration.get(DocView.this.context).getScaledTouchSlop();
                    // A tap is a release within the platform touch slop of the down point and
                    // under 300 ms after it; the listener is posted to the UI thread.
                    boolean minMove = Math.abs(x - DocView.this.touchDownX) <= (float) moveThreshold && Math.abs(y - DocView.this.touchDownY) <= (float) moveThreshold;
                    if (minMove && SystemClock.uptimeMillis() - this.downTime < 300L) {
                        DocView.this.post(new Runnable() {
                            @Override
                            public void run() {
                                if (DocView.this.textClickListener != null) {
                                    DocView.this.textClickListener.onClick();
                                }

                            }
                        });
                    }
                    DocView.this.drawing = false;
                    return;
                }

                // Freehand and other tools send the full point list, tagged with the type code
                // from getPusherType and the current currentDrawId.
                ClassroomClient.getInstance().sendDraw(DocView.this.getPusherType(), DocView.this.docName, DocView.this.pageIndex, DocView.this.docId, DocView.this.drawWidth, DocView.this.drawHeight, DocView.this.colorStr, DocView.this.strokeWidth, this.points, DocView.this.currentDrawId);
                DocView.this.drawing = false;
            }

            // Stops the 100 ms incremental loop started in beginStroke; tool 2 returns earlier but
            // never starts that loop.
            DocView.this.drawHandler.removeMessages(2);
        }

        /**
         * Starts a stroke at a point already known to be inside the draw rectangle; left and top
         * are its offsets, used to normalize the point.
         */
        private void beginStroke(TouchEvent serialEvent, int top, int bottom, int left, int right, float x, float y) {
            DocView.this.strokeStartX = x;
            DocView.this.strokeStartY = y;
            DocView.this.touchDownX = x;
            DocView.this.touchDownY = y;
            // The stroke id is the user id with the current millisecond time appended, so repeated
            // strokes by one user get different ids.
            DocView.this.currentDrawId = ClassroomClient.getInstance().getUserId() + System.currentTimeMillis();
            // Tool 2 only records the down time for tap detection and builds no path or points.
            if (DocView.this.paintTool == 2) {
                this.downTime = SystemClock.uptimeMillis();
                DocView.this.drawing = true;
            } else {
                synchronized (DocView.this.pathLock) {
                    if (DocView.this.strokePath == null) {
                        DocView.this.strokePath = new Path();
                    }
                    DocView.this.strokePath.reset();
                    DocView.this.strokePath.moveTo(x, y);
                }
                // Example: view 1080x1920 with a 1080x810 page gives top = 555, so a touch at y =
                // 960 is stored as (960-555)/810 = 0.5.
                DrawPoint point = new DrawPoint(DocView.this.currentDrawId, (x - (float) left) / (float) DocView.this.drawWidth, (y - (float) top) / (float) DocView.this.drawHeight);
                this.points = new ArrayList<>();
                this.points.add(point);
                DocView.this.drawing = true;
                DocView.this.log("currentDrawId:" + DocView.this.currentDrawId + "  onTouchEvent: [ " + left + "-" + top + "-" + right + "-" + bottom + " ]");
                // Starts the repeating incremental send; handleMessage keeps rescheduling it until
                // endStroke removes it.
                if (DocView.this.timelyPaint) {
                    Message message = Message.obtain();
                    message.obj = serialEvent;
                    message.what = 2;
                    DocView.this.drawHandler.sendMessage(message);
                }
            }

        }

        /**
         * Empties and drops the point list so a later stroke starts from a new list.
         */
        public void clearPoints() {
            if (this.points != null && !this.points.isEmpty()) {
                this.points.clear();
            }

            this.points = null;
        }

        @Override
        public boolean handleMessage(Message msg) {
            DrawPoint point;
            // Incremental send: only freehand tool 1 sends, and only while a stroke is active;
            // other tools let the loop tick without sending.
            if (msg.what == 2) {
                try {
                    if (DocView.this.drawing && DocView.this.paintTool == 1 && this.points != null && this.points.size() > 0) {
                        point = this.points.get(this.points.size() - 1);
                        ClassroomClient.getInstance().sendTimelyDraw(DocView.this.docName, DocView.this.pageIndex, DocView.this.docId, DocView.this.drawWidth, DocView.this.drawHeight, DocView.this.colorStr, DocView.this.strokeWidth, this.points, DocView.this.currentDrawId);
                        // The last sent point is kept as the first point of the next batch, so
                        // consecutive batches join into one line.
                        this.points.clear();
                        if (point != null) {
                            this.points.add(point);
                        }
                    }
                } catch (Exception e) {
                    Logger2.error("DocView-exception-", e);
                }

                // Rescheduled whether or not anything was sent; only removeMessages(2) in
                // endStroke stops the cycle.
                DocView.this.drawHandler.sendEmptyMessageDelayed(2, 100L);
                return true;
            } else {
                TouchEvent serialEvent = (TouchEvent) msg.obj;
                float x = serialEvent.getX();
                float y = serialEvent.getY();
                int contentHeight = DocView.this.getHeight();
                int contentWidth = DocView.this.getWidth();
                // The page is centered in the view, so its rectangle starts half the unused space
                // in from each edge.
                int top = (contentHeight - DocView.this.drawHeight) / 2;
                int bottom = top + DocView.this.drawHeight;
                int left = (contentWidth - DocView.this.drawWidth) / 2;
                int right = left + DocView.this.drawWidth;
                // Only events inside the page rectangle are handled; edges count as inside.
                if (x >= (float) left && x <= (float) right && y >= (float) top && y <= (float) bottom) {
                    switch (serialEvent.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        this.beginStroke(serialEvent, top, bottom, left, right, x, y);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Tool 2 ignores movement; only down and up matter for a tap.
                        if (DocView.this.paintTool == 2) {
                            return true;
                        }

                        if (DocView.this.drawing) {
                            // Each move adds a quadratic segment with the previous point as
                            // control and the midpoint as end, smoothing the line. Example:
                            // previous (100,100) and new (120,110) end the segment at (110,105).
                            if (DocView.this.paintTool == 1 || DocView.this.paintTool == 4) {
                                synchronized (DocView.this.pathLock) {
                                    DocView.this.strokePath.quadTo(DocView.this.touchDownX, DocView.this.touchDownY, (DocView.this.touchDownX + x) / 2.0F, (DocView.this.touchDownY + y) / 2.0F);
                                }
                                DrawPoint movePoint = new DrawPoint(DocView.this.currentDrawId, (x - (float) left) / (float) DocView.this.drawWidth, (y - (float) top) / (float) DocView.this.drawHeight);
                                this.points.add(movePoint);
                                DocView.this.touchDownX = x;
                                DocView.this.touchDownY = y;
                            } else if (DocView.this.paintTool == 7) {
                                DocView.this.lastMoveX = x;
                                DocView.this.lastMoveY = y;
                            }
                        } else if (DocView.this.strokePath != null) {
                            synchronized (DocView.this.pathLock) {
                                DocView.this.strokePath.reset();
                            }
                        }

                        // Invalidation must run on the UI thread, so it is posted rather than
                        // called from this thread.
                        DocView.this.post(new DocView.InvalidateRunnable());
                        break;
                    // Cancel is treated like a release, so an interrupted stroke is still finished
                    // and sent.
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        this.endStroke(x, y, left, top);
                    }

                    return true;
                } else {
                    // Leaving the page rectangle ends the stroke for every tool except tap
                    // detection.
                    if (DocView.this.paintTool != 2) {
                        this.endStroke(x, y, left, top);
                    }

                    return true;
                }
            }
        }
    }

    /**
     * Lets the handler thread request a redraw on the UI thread.
     */
    private class InvalidateRunnable implements Runnable {
        @Override
        public void run() {
            DocView.this.invalidate();
        }
    }

    /**
     * Receives the Glide result for one page, sizes the page from the picture, and forwards the
     * page JSON to DocWebView.
     */
    private class PicLoadListener implements RequestListener {
        private final org.json.JSONObject pageJson;
        private final boolean fromHistory;

        PicLoadListener(org.json.JSONObject pageJson, boolean fromHistory) {
            this.pageJson = pageJson;
            this.fromHistory = fromHistory;
        }

        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
            DocView.this.log("--onLoadFailed--pic download error");
            // Retries while the count is 0, 1 or 2, so a page gets up to three retries (four
            // attempts in all) before DocWebView is told the load failed.
            if (DocView.this.picRetryCount <= 2) {
                ++DocView.this.picRetryCount;
                DocView.this.log("--onLoadFailed--retry" + DocView.this.picRetryCount + "time");
                DocView.this.getPicSize();
            } else {
                DocView.this.docWebView.loadDataError();
            }

            // Returning false leaves Glide's own failure handling in place.
            return false;
        }

        @Override
        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
            return this.onDrawableReady((Drawable) resource, model, target, dataSource, isFirstResource);
        }

        /**
         * Fits the picture into the view, then optionally resizes the layouts, then writes the
         * final size into the page JSON.
         */
        public boolean onDrawableReady(Drawable resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
            try {
                DocView.this.log("=webview ==onResourceReady===");
                int picWidth = resource.getIntrinsicWidth();
                int picHeight = resource.getIntrinsicHeight();
                DocView.this.originalWidth = picWidth;
                DocView.this.originalHeight = picHeight;
                int whiteBoardWidth = DocView.this.getWidth();
                int whiteBoardHeight = DocView.this.getHeight();
                // Before the first layout pass the view reports zero size, so the stored
                // whiteboard size stands in as the container.
                if (whiteBoardWidth == 0 || whiteBoardHeight == 0) {
                    whiteBoardWidth = DocView.this.docSize.width;
                    whiteBoardHeight = DocView.this.docSize.height;
                }

                float whiteBoardScale = (float) ((double) whiteBoardWidth * 1.0D / (double) whiteBoardHeight);
                float originalScale = (float) ((double) picWidth * 1.0D / (double) picHeight);
                if (whiteBoardScale >= originalScale) {
                    DocView.this.drawHeight = whiteBoardHeight;
                    DocView.this.drawWidth = (int) ((float) DocView.this.drawHeight * originalScale);
                } else {
                    DocView.this.drawWidth = whiteBoardWidth;
                    DocView.this.drawHeight = (int) ((float) DocView.this.drawWidth / originalScale);
                }

                DocView.this.log("---calculateSize--originalWidth:" + DocView.this.originalWidth + "  originalHeight:" + DocView.this.originalHeight + "; drawWidth:" + DocView.this.drawWidth + "  drawHeight:" + DocView.this.drawHeight);
                // In layout mode 1 on a new document, the picture is refitted into docSize and
                // both views take that exact size.
                if (DocView.this.layoutMode == 1 && DocView.this.docChanged) {
                    whiteBoardScale = (float) ((double) DocView.this.docSize.width * 1.0D / (double) DocView.this.docSize.height);
                    if (whiteBoardScale >= originalScale) {
                        DocView.this.drawHeight = DocView.this.docSize.height;
                        DocView.this.drawWidth = (int) ((float) DocView.this.drawHeight * originalScale);
                    } else {
                        DocView.this.drawWidth = DocView.this.docSize.width;
                        DocView.this.drawHeight = (int) ((float) DocView.this.drawWidth / originalScale);
                    }

                    DocView.this.applyLayoutSize(DocView.this.drawWidth, DocView.this.drawHeight);
                } else if (DocView.this.fitWidth && DocView.this.docChanged) {
                    originalScale = (float) ((double) DocView.this.drawWidth * 1.0D / (double) DocView.this.drawHeight);
                    DocView.this.drawWidth = whiteBoardWidth;
                    DocView.this.drawHeight = (int) ((float) DocView.this.drawWidth / originalScale);
                    DocView.this.applyLayoutSize(DocView.this.drawWidth, DocView.this.drawHeight);
                }

                // useThumbnail reports the displayed size; otherwise the picture's intrinsic pixel
                // size is reported.
                if (DocView.this.useThumbnail) {
                    this.pageJson.put("width", DocView.this.drawWidth);
                    this.pageJson.put("height", DocView.this.drawHeight);
                } else {
                    this.pageJson.put("width", picWidth);
                    this.pageJson.put("height", picHeight);
                }

                org.json.JSONObject historyData = new org.json.JSONObject();
                historyData.put("action", "page_change");
                historyData.put("value", this.pageJson);
                historyData.put("time", System.currentTimeMillis());
                // History pages go through setDocHistory with the bare page JSON; live pages get a
                // page_change wrapper with a timestamp.
                if (this.fromHistory) {
                    DocView.this.docWebView.setDocHistory(this.pageJson);
                } else {
                    DocView.this.docWebView.loadHistoryData(historyData, DocView.this.webViewFlag);
                }
            } catch (Exception e) {
                Logger2.error("DocView", e);
            }

            // Returning false leaves Glide's normal delivery in place; the preload has no visible
            // target.
            return false;
        }
    }

    /**
     * Mutable pair updated in place by setWhiteboardSize.
     */
    private final class SizeHolder {
        int width;
        int height;
    }

    /**
     * Immutable snapshot of one touch, queued as a Message object for the handler thread.
     */
    private class TouchEvent implements Serializable {
        private int action;
        private float x;
        private float y;

        public TouchEvent(int action, float x, float y) {
            this.action = action;
            this.x = x;
            this.y = y;
        }

        public int getAction() {
            return this.action;
        }

        public float getX() {
            return this.x;
        }

        public float getY() {
            return this.y;
        }
    }

}
