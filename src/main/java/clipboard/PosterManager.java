/*
 * Singleton that loads position-based posters, routes a poster click to a screen or a local
 * broadcast, and sends notice, ad-position and startup statistics. Poster loading flows
 * loadPosters to loadPostersAsync to subscribePosters, which builds the request and subscribes the
 * given consumers, working on the I/O scheduler and delivering on the main thread. Clicks flow
 * handlePosterClick to jumpByPosterType, which reads the bean's JSON jumpParam to choose what to
 * open. The three statistics methods share one pattern: sign with an MD5 of device id plus current
 * time, send, and ignore the result apart from printing errors.
 */
package clipboard;

import app.account.AppInfoUtils;
import app.account.SessionUtils;
import app.account.UserInfoUtils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.blankj.utilcode.util.AppUtils;
import com.evdanix.posters.model.BaseModel;
import com.evdanix.posters.model.PosterBean;
import com.evdanix.posters.net.PosterHelper;
import com.evdanix.posters.ui.PosterAgentWebActivity;
import com.evdanix.posters.ui.PosterHtmlActivity;
import com.evdanix.posters.ui.PosterWebActivity;
import com.evdanix.signature.MD5;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONObject;

import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import schedulers.WorkerSchedulers;
import text.Strings;
import app.helper.ExamTypeHelper;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

@NBSInstrumented
public final class PosterManager {

    @NotNull
    public static final PosterManager instance = new PosterManager();

    private PosterManager() {
    }

    /**
     * 加载海报
     *
     * @param context    上下文
     * @param displayArea 显示区域
     * @param position   海报位置
     * @param onSuccess  加载成功
     * @param onError    加载失败
     */
    public final void loadPosters(
        @NotNull Context context,
        @NotNull String displayArea,
        int position,
        @NotNull Function1<? super List<PosterBean>, Unit> onSuccess,
        @NotNull Function1<? super String, Unit> onError
    ) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(displayArea, "displayArea");
        Intrinsics.checkNotNullParameter(onSuccess, "onSuccess");
        Intrinsics.checkNotNullParameter(onError, "onError");
        // The Disposable is dropped here; callers that need to cancel should call loadPostersAsync
        // directly.
        loadPostersAsync(context, displayArea, position, onSuccess, onError);
    }

    @NotNull
    public final Disposable loadPostersAsync(
        @NotNull Context context,
        @NotNull String displayArea,
        int position,
        @NotNull Function1<? super List<PosterBean>, Unit> onSuccess,
        @NotNull Function1<? super String, Unit> onError
    ) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(displayArea, "displayArea");
        Intrinsics.checkNotNullParameter(onSuccess, "onSuccess");
        Intrinsics.checkNotNullParameter(onError, "onError");
        // PosterListConsumer stamps beans with the position and filters them by login status
        // before calling onSuccess. PosterErrorConsumer forwards only non-null error messages.
        return subscribePosters(
            context,
            displayArea,
            position,
            new PosterListConsumer<Object>(position, onSuccess, onError),
            new PosterErrorConsumer<Object>(onError)
        );
    }

    @NotNull
    public final Disposable subscribePosters(
        @NotNull Context context,
        @NotNull String displayArea,
        int position,
        @NotNull Consumer<BaseModel<List<PosterBean>>> onNext,
        @NotNull Consumer<? super Throwable> onError
    ) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(displayArea, "displayArea");
        Intrinsics.checkNotNullParameter(onNext, "onNext");
        Intrinsics.checkNotNullParameter(onError, "onError");
        // Values are read at call time, so VIP or sku changes affect only later requests. VIP
        // users send 2 and others 1; the fixed 1 in the call is passed as is.
        int clientType = AppInfoUtils.getAppType2();
        int skuId = (int) SessionUtils.getSkuId2(context);
        int vipFlag = UserInfoUtils.isVip2() ? 2 : 1;
        Disposable disposable = PosterHelper.Companion
            .makeRequest()
            .getPosterByPosition(
                clientType,
                displayArea,
                position,
                skuId,
                1,
                vipFlag
            )
            .subscribeOn(WorkerSchedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(onNext, onError);
        Intrinsics.checkNotNullExpressionValue(disposable, "disposable");
        return disposable;
    }

    public final void handlePosterClick(@NotNull Context context, @Nullable PosterBean posterBanner) {
        Intrinsics.checkNotNullParameter(context, "context");
        // A null bean does nothing. Type 1 follows the jump parameters, and type 2 opens a web
        // screen, using the agent variant when jumpType is 22. Any other type is ignored.
        if (posterBanner != null) {
            if (posterBanner.getType() == 1) {
                PosterManager.instance.jumpByPosterType(context, posterBanner);
            } else if (posterBanner.getType() == 2) {
                if (posterBanner.getJumpType() == 22) {
                    PosterAgentWebActivity.Companion.startWithPoster(context, posterBanner);
                } else {
                    PosterWebActivity.Companion.start(context, posterBanner);
                }
            }
        }

    }

    public final void jumpByPosterType(@NotNull Context context, @Nullable PosterBean posterBanner) {
        // Every Throwable raised inside, including a JSONException from a malformed jumpParam, is
        // rethrown unchanged through sneakyThrow, so this method declares no checked exceptions.
        try {
            Intrinsics.checkNotNullParameter(context, "context");
            if (posterBanner != null) {
                JSONObject jsonObject = new JSONObject(posterBanner.getJumpParam());
                String htmlContent;
                switch (posterBanner.getJumpType()) {
                    // Types 19 and 21 pass the jump type, top title, the "param" string and the ad
                    // manage id to the HTML screen. optString yields an empty string when "param"
                    // is missing.
                    case 19:
                    case 21:
                        htmlContent = jsonObject.optString("param");
                        int jumpType = posterBanner.getJumpType();
                        String topTitle = posterBanner.getTopTitle();
                        Intrinsics.checkNotNullExpressionValue(htmlContent, "htmlContent");
                        PosterHtmlActivity.Companion.launch(context, jumpType, topTitle, htmlContent, posterBanner.getAppAdManageId());
                        break;
                    // Type 20 is accepted but does nothing.
                    case 20:
                        break;
                    case 22:
                        // tbcode may be a plain string or an array whose first element is used.
                        // Any other value, or a missing key, leaves it empty. An empty array makes
                        // getString(0) throw a JSONException, which propagates through
                        // sneakyThrow.
                        String tbCode = "";
                        if (jsonObject.opt("tbcode") instanceof String) {
                            tbCode = jsonObject.opt("tbcode").toString();
                        } else if (jsonObject.opt("tbcode") instanceof JSONArray) {
                            tbCode = jsonObject.optJSONArray("tbcode").getString(0);
                            Intrinsics.checkNotNullExpressionValue(tbCode, "jsonObject.optJSONArray(\"tbcode\").getString(0)");
                        }
                        ClipboardHelper.INSTANCE.copyAndOpenTaobao(context, tbCode);
                        break;
                    case 23:
                        // When the checked package is installed, the "param" value is opened
                        // directly as a VIEW intent. Otherwise only a value starting with the
                        // tested prefix is handled: the prefix is cut off and the remaining id is
                        // opened as a web page in the agent web screen. Any other value does
                        // nothing.
                        boolean installed = AppUtils.isAppInstalled("com.xingin.xhs");
                        String schema = jsonObject.optString("param");

                        if (installed) {
                            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(schema));
                            context.startActivity(intent);
                        } else {
                            Intrinsics.checkNotNullExpressionValue(schema, "schema");
                            if (Strings.startsWith(schema, "xhsdiscover://item/", false, 2, null)) {
                                // 19 is the length of the prefix tested above, so the prefix
                                // followed by abc123 yields abc123.
                                String noteId = schema.subSequence(19, schema.length()).toString();
                                String url = "https://www.xiaohongshu.com/discovery/item/" + noteId;
                                PosterAgentWebActivity.Companion.startWithUrl(context, url, null);
                            }
                        }
                        break;
                    // Any other jump type is broadcast locally as POSTER_CLICK_ACTION, with the
                    // bean serialized by Gson into a string inside a Bundle. Only a receiver
                    // registered with LocalBroadcastManager in this process can get it.
                    default:
                        Intent intent = new Intent("POSTER_CLICK_ACTION");
                        Bundle bundle = new Bundle();
                        Gson gson = new GsonBuilder().create();
                        String posterClickData = NBSGsonInstrumentation.toJson(gson, posterBanner, PosterBean.class);
                        bundle.putString("POSTER_CLICK_DATA", posterClickData);
                        intent.putExtra("POSTER_BUNDLE_NAME", bundle);
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }

    }

    public final void postNoticeStatistics(@NotNull Context context, int posterId, int actionType) {
        Intrinsics.checkNotNullParameter(context, "context");
        // sig is the MD5 of the device id concatenated with this millisecond timestamp. The
        // timestamp itself is used only inside the hash.
        String time = String.valueOf(System.currentTimeMillis());
        String sig = MD5.GetMD5Code(AppInfoUtils.getDeviceId2() + time);
        Disposable disposable = PosterHelper.Companion.makeRequest()
            .posterNoticeStatistics(
                AppInfoUtils.getAppType2(),
                ExamTypeHelper.getPlatform(),
                posterId,
                (int) SessionUtils.getSkuId2(context),
                actionType,
                (int) UserInfoUtils.getUserId2(),
                sig
            )
            .subscribeOn(WorkerSchedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                NoticeStatsSuccessConsumer.instance,
                NoticeStatsErrorConsumer.instance
            );
        // The success consumer ignores the response and the error consumer prints the stack trace.
        // The subscription is not kept, so the caller cannot cancel it.
        Intrinsics.checkNotNullExpressionValue(disposable, "PosterHelper.makeRequest…ackTrace()\n            })");
        disposable.isDisposed();
    }

    public final void postAdPositionStatistics(@NotNull Context context, int posterId, int actionType) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Same signing and threading as postNoticeStatistics, but it calls
        // posterAdPositionStatistics with its own stateless consumers.
        String time = String.valueOf(System.currentTimeMillis());
        String sig = MD5.GetMD5Code(AppInfoUtils.getDeviceId2() + time);
        Disposable disposable = PosterHelper.Companion.makeRequest()
            .posterAdPositionStatistics(
                AppInfoUtils.getAppType2(),
                ExamTypeHelper.getPlatform(),
                posterId,
                (int) SessionUtils.getSkuId2(context),
                actionType,
                (int) UserInfoUtils.getUserId2(),
                sig
            )
            .subscribeOn(WorkerSchedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                AdPositionStatsSuccessConsumer.instance,
                AdPositionStatsErrorConsumer.instance
            );
        Intrinsics.checkNotNullExpressionValue(disposable, "PosterHelper.makeRequest…ackTrace()\n            })");
        disposable.isDisposed();
    }

    public final void postStartupStatistics(@NotNull Context context, int splashId, int actionType) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Same signing and threading as the other statistics methods. The argument order differs:
        // sku id comes before splashId here.
        String time = String.valueOf(System.currentTimeMillis());
        String sig = MD5.GetMD5Code(AppInfoUtils.getDeviceId2() + time);
        Disposable disposable = PosterHelper.Companion.makeRequest()
            .startupPageStatistics(
                AppInfoUtils.getAppType2(),
                ExamTypeHelper.getPlatform(),
                (int) SessionUtils.getSkuId2(context),
                splashId,
                actionType,
                (int) UserInfoUtils.getUserId2(),
                sig
            )
            .subscribeOn(WorkerSchedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                StartupStatsSuccessConsumer.instance,
                StartupStatsErrorConsumer.instance
            );
        Intrinsics.checkNotNullExpressionValue(disposable, "PosterHelper.makeRequest…ackTrace()\n            })");
        disposable.isDisposed();
    }

    // 以非受检方式重新抛出 JSON 解析等受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased at runtime, so
        // the original throwable escapes unwrapped. The method never returns normally; its return
        // type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
