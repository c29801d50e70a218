/*
 * Requests notices from the poster service and turns the result into a notice dialog through
 * NoticeListConsumer and NoticeErrorConsumer, with callbacks delivered on the Android main thread.
 * Before each request, if the in-memory id list is empty, it is restored from a JSON string kept
 * in preferences and decoded with Gson. The Companion holds every entry point and the shared
 * static id list. Image notices go through loadNoticeImage, which builds the image URL with
 * UrlHelper and lets Glide deliver the bitmap to NoticeImageTarget.
 */
package clipboard;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.evdanix.posters.model.PosterBean;
import com.evdanix.posters.net.PosterHelper;
import com.evdanix.posters.ui.PosterNoticeFragmentDialog;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.helper.StringUtils2;

import app.account.AppInfoUtils;
import app.account.SessionUtils;
import app.account.UserInfoUtils;
import app.util.SpUtils;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import schedulers.WorkerSchedulers;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NoticeManager {

    @NotNull
    public static final Companion companion = new Companion((DefaultConstructorMarker) null);

    /**
     * Process-wide notice id list, shared by every caller through the Companion getter and setter.
     * NoticeListConsumer checks it to reject a notice whose id is already listed.
     */
    @NotNull
    private static List<Integer> noticeIds = new ArrayList<>();

    @NBSInstrumented
    public static final class Companion {

        private Companion() {
        }

        /**
         * 预下载公告图片，成功后回调图片公告弹窗
         * @param activity
         * @param bean 公告数据
         * @param onSuccess
         * @param onError
         */
        final void loadNoticeImage(
                Context activity,
                PosterBean bean,
                Function1<? super PosterNoticeFragmentDialog, Unit> onSuccess,
                Function1<? super String, Unit> onError
            ) {
            String tmpUrl = UrlHelper.companion.buildUrl(bean.getImgUrl());
            int width = StringUtils2.getScreenWidth();
            // The target scales to the screen width and calls onSuccess or onError after Glide
            // finishes, so this method returns before any callback runs.
            Glide.with(activity).asBitmap().load(tmpUrl).into(new NoticeImageTarget(width, onSuccess, bean, onError));
        }

        public static void requestNotice$default(
                Companion companion,
                Context activity,
                boolean isImage,
                String displayArea,
                int position,
                int count,
                Function1 onSuccess,
                Function1 onError,
                int mask,
                Object marker
            ) {
            // Each set mask bit replaces one argument with its default: 2 makes isImage false, 4
            // makes displayArea "0", 8 makes position 1, 0x10 makes count 1, 0x20 drops onSuccess,
            // and 0x40 drops onError. Example: mask 0x18 keeps isImage and displayArea but
            // requests position 1 with count 1. activity has no default, and marker is ignored.
            companion.requestNotice(
                activity,
                (mask & 2) != 0 ? false : isImage,
                (mask & 4) != 0 ? "0" : displayArea,
                (mask & 8) != 0 ? 1 : position,
                (mask & 0x10) != 0 ? 1 : count,
                (mask & 0x20) != 0 ? null : onSuccess,
                (mask & 0x40) != 0 ? null : onError
            );
        }

        /**
         * 请求公告数据
         * @param activity
         * @param isImage 是否是图片公告
         * @param position 公告位置
         * @param onSuccess
         * @param onError 错误回调
         */
        public final void requestNotice(
            @NotNull Context activity,
            boolean isImage,
            @NotNull String displayArea,
            int position,
            int count,
            @Nullable Function1<? super PosterNoticeFragmentDialog, Unit> onSuccess,
            @Nullable Function1<? super String, Unit> onError
        ) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            Intrinsics.checkNotNullParameter(displayArea, "displayArea");

            // The id list is prepared before the request so the consumer can compare against it
            // when the response arrives.
            List<Integer> ids = getNoticeIds();
            // Stored ids are read only while the in-memory list is empty, so a non-empty list set
            // earlier is never overwritten from preferences.
            if (ids == null || ids.isEmpty()) {
                String tmp = SpUtils.getString(activity, "duia_poster_notice", null);
                if (!(tmp == null || tmp.length() == 0)) {
                    Object realIds = NBSGsonInstrumentation.fromJson(new Gson(), tmp, new NoticeIdListToken().getType());
                    Intrinsics.checkNotNullExpressionValue(realIds, "Gson().fromJson(tmp, obj\u2026bleList<Int>?>() {}.type)");
                    setNoticeIds((List<Integer>) realIds);
                }
            }

            //公告
            Disposable disposable = PosterHelper.Companion
                .makeRequest()
                .getPosterNotice(
                    AppInfoUtils.getAppType2(),
                    displayArea,
                    position,
                    (int) SessionUtils.getSkuId2(activity),
                    count,
                    1,
                    UserInfoUtils.isVip2() ? 2 : 1
                )
                .subscribeOn(WorkerSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    new NoticeListConsumer<>(onError, isImage, activity, onSuccess),
                    new NoticeErrorConsumer<>(onError)
                );
            // The request sends app type, display area, position, sku id narrowed to int, count, a
            // fixed 1, and 2 for VIP users or 1 otherwise. It runs on the worker I/O scheduler and
            // is observed on the main thread. The Disposable is only checked and queried, not
            // kept, so callers have no handle to cancel the request.
            Intrinsics.checkNotNullExpressionValue(disposable, "PosterHelper.makeRequest\u2026     }\n                })");
            disposable.isDisposed();
        }

        @NotNull
        public final List<Integer> getNoticeIds() {
            return NoticeManager.noticeIds;
        }

        public final void setNoticeIds(@NotNull List<Integer> list) {
            Intrinsics.checkNotNullParameter(list, "<set-?>");
            NoticeManager.noticeIds = list;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
