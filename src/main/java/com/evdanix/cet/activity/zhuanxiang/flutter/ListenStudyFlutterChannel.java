/*
 * Connects a listening-study page to Flutter over one MethodChannel. After attach, Dart calls
 * reach the @MethodRegister methods through ReflectMethodChannelHandler. Those methods forward to
 * the ListenStudyHost or update the touch-region filter, while the two notify methods send events
 * back to Dart. Before attach the notify methods do nothing. getTouchRects hands out the same
 * RegionTouchFilter that syncTouchRect later updates in place.
 */
package com.evdanix.cet.activity.zhuanxiang.flutter;

import android.content.Context;
import android.graphics.RectF;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.evdanix.cet.cet_flutter_platform.MethodRegister;
import com.evdanix.cet.flutter.view.FilterTouchFlutterView;

import app.data2.MapExtensionsKt;
import app.viewmodel.LongParseKt;

import flutter.reflect.ReflectMethodChannelHandler;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import io.flutter.embedding.engine.FlutterEngine;

import java.util.Map;

import touch.RegionTouchFilter;

import org.jetbrains.annotations.NotNull;

/**
 * 听力学习。页面和Flutter的通信桥梁。
 */
public final class ListenStudyFlutterChannel {

    public static final class Companion {
        private Companion() {
        }
    }

    /**
     * Page-side callbacks; the Dart-facing methods of the channel delegate to these.
     */
    public interface ListenStudyHost {
        enum PageStatus {
            /**
             * getPageStatus sends these codes to Dart; for example, Directory is sent as 2.
             */
            Unknown(0), Learning(1), Directory(2), Report(3);

            private final int code;

            PageStatus(int code) {
                this.code = code;
            }

            public final int getCode() {
                return this.code;
            }
        }

        @NotNull
        PageStatus getPageStatus2();

        @NotNull
        String getStageInfo2();

        void jumpToStage(int id);

        void onGuideDismiss2();

        void onGuideShown2();
    }

    static {
        new Companion();
    }

    @NotNull
    private final LifecycleOwner lifecycleOwner;
    @NotNull
    private final ListenStudyHost host;
    private MethodChannel methodChannel;
    @NotNull
    private final RegionTouchFilter touchRects;

    /**
     * methodChannel stays null until attach is called, so notifyPageStatusChanged and
     * notifyStageChanged are no-ops before then.
     */
    public ListenStudyFlutterChannel(@NotNull LifecycleOwner lifecycleOwner, @NotNull Context context, @NotNull ListenStudyHost host) {
        this.lifecycleOwner = lifecycleOwner;
        this.host = host;
        RegionTouchFilter touchRectFilter = new RegionTouchFilter();
        this.touchRects = touchRectFilter;
    }

    /**
     * Returns the channel, or null before attach; the notify methods check for null, while attach
     * calls this only after assigning the field.
     */
    private final MethodChannel getActionChannel() {
        MethodChannel channel;
        MethodChannel methodChannel2 = this.methodChannel;
        if (methodChannel2 != null) {
            channel = methodChannel2;
        } else {
            channel = null;
        }
        return channel;
    }

    @MethodRegister
    private final int getPageStatus() {
        return this.host.getPageStatus2().getCode();
    }

    @MethodRegister
    private final String getStageInfo() {
        return this.host.getStageInfo2();
    }

    @MethodRegister
    private final void onGuideDismiss() {
        this.host.onGuideDismiss2();
    }

    @MethodRegister
    private final void onGuideShown() {
        this.host.onGuideShown2();
    }

    /**
     * Expects the arguments to be a map whose "object" entry is a JSON string for a RectF in dp.
     * If there is no map, the entry is missing or not a string, or the JSON yields null, the
     * current region is left unchanged.
     */
    @MethodRegister
    private final void syncTouchRect(MethodCall call) {
        Log.d("flutter", call.toString());
        Object parsed = null;
        Object argument = call.arguments;
        if (!(argument instanceof Map)) {
            argument = null;
        }
        Map map = (Map) argument;
        if (map != null) {
            argument = map.get("object");
        } else {
            argument = parsed;
        }
        if (argument != null) {
            String json = argument instanceof String ? (String) argument : null;
            if (json != null) {
                parsed = GsonUtils.fromJson(json, RectF.class);
            }
        }
        RectF rectDp = (RectF) parsed;
        if (rectDp == null) {
            return;
        }
        // Converts each edge from dp to px; for example, left = 10dp on a screen with density 3
        // becomes 30px.
        RectF rectPx = new RectF(SizeUtils.dp2px(rectDp.left), SizeUtils.dp2px(rectDp.top), SizeUtils.dp2px(rectDp.right), SizeUtils.dp2px(rectDp.bottom));
        Log.d("flutter", "rect = " + rectPx);
        // Clearing first keeps only the latest rect, so the filter holds one region after this
        // call.
        this.touchRects.clearRegions();
        this.touchRects.addRegion(rectPx);
    }

    @MethodRegister
    private final void toStage(MethodCall call) {
        // Values that parse to 0 or less, including the fallback 0, are ignored; only positive
        // stage ids reach the host.
        int stageId = LongParseKt.parseInt(MapExtensionsKt.getMapValue(call, "targetStageID"), 0);
        if (stageId > 0) {
            this.host.jumpToStage(stageId);
        }
    }

    /**
     * Replaces any earlier channel, so calling attach again moves the handler to the new engine.
     */
    public final void attach(@NotNull FlutterEngine flutterEngine) {
        this.methodChannel = new MethodChannel(flutterEngine.getDartExecutor(), "flutter.cet.evdanix.com/special/listen/study");
        getActionChannel().setMethodCallHandler(new ReflectMethodChannelHandler(this));
    }

    /**
     * Returns the same filter instance that syncTouchRect updates, so a view holding it sees later
     * region changes.
     */
    @NotNull
    public final FilterTouchFlutterView.TouchFilter getTouchRects() {
        return this.touchRects;
    }

    public final void notifyPageStatusChanged() {
        MethodChannel channel = getActionChannel();
        if (channel != null) {
            channel.invokeMethod("onPageStatusChanged", null);
        }
    }

    public final void notifyStageChanged() {
        MethodChannel channel = getActionChannel();
        if (channel != null) {
            channel.invokeMethod("onStageChanged", null);
        }
    }
}
