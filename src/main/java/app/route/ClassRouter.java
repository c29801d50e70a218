/*
 * Routes in-app links of the duia scheme to actions chosen by path: a join-group prompt,
 * contacting service, two goods-detail pages, and opening a class timetable. dispatch reads each
 * route's parameters from a ParsedUri and hands them to helpers. The course-home route keeps a
 * busy flag in flags so that repeated taps are ignored until a fresh class-list request finishes,
 * and disable() stops a pending request from opening anything once it returns.
 */
package app.route;

import android.content.Context;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.evdanix.cet.R;
import com.evdanix.cet.entity.CetGoodsEntity;
import com.evdanix.cet.entity.forum.ClassListBean;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.LinkedHashMap;
import java.util.Map;

import app.classes.wx.ClassWxDialogHelper;
import app.guide.popup.GuidePopupManager;
import app.helper.AppRouter;
import app.helper.AppUtils2;
import app.http.SuccessListener;
import app.viewmodel.LongParseKt;

import classlist.ClassServiceJumper;

import cet.goods.ClassListFilter;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import pay.clientZfb.PageEventIds;
import pay.freelogin.WapJumpUtils;

@NBSInstrumented
public final class ClassRouter {
    private static final String ROUTE_SHOW_JOIN_CLASS_GROUP_POP = "/showJoinClassGroupPop";

    private static final String ROUTE_SHOW_COMMODITY_DETAIL_BY_BUY_RECENT = "/commodityDetailByBuyRecent";
    private static final String ROUTE_TO_CONNECT_SERVICE = "/toConnectService";
    private static final String ROUTE_TO_COURSE_HOME = "/toCourseHome";
    private static final String ROUTE_SHOW_COMMODITY_DETAIL = "/commodityDetail";
    /**
     * Busy flags keyed by route path; a key is only ever stored with true and absence means not
     * busy, so clearing a flag means removing the key.
     */
    @NotNull
    private Map<String, Boolean> flags = new LinkedHashMap<>();
    /**
     * Once set by disable() it is never reset here; it is checked only after a class-list request
     * succeeds.
     */
    private boolean disabled = false;

    static {
        // Builds a ConstructorMarker once at class load; the instance is discarded.
        new ConstructorMarker(null);
    }

    private void removeFlag(String flag) {
        flags.remove(flag);
    }

    private boolean getFlag(String flag) {
        Boolean booleanFlag = flags.get(flag);
        // An absent key yields false rather than null.
        return booleanFlag != null ? booleanFlag : false;
    }

    private void setFlag(String flag) {
        flags.put(flag, true);
    }

    /**
     * Reloads the class list from the network, and both outcomes clear the course-home flag so a
     * later tap can try again. The runnable runs only on success, after the flag is cleared; on
     * failure a toast says whether the device is offline or the request itself failed.
     */
    private void fetchClassList(Context context, Runnable runnable) {
        ClassListFilter classListFilter = new ClassListFilter();
        classListFilter.loadClassListFromNet(context, new SuccessListener<Object>() {
            @Override
            public void onSuccsess(@Nullable Object t) {
                removeFlag(ROUTE_TO_COURSE_HOME);
                runnable.run();
            }

            @Override
            public void onError(@Nullable Object t) {
                removeFlag(ROUTE_TO_COURSE_HOME);
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showShort(R.string.net_error);
                } else {
                    ToastUtils.showShort(R.string.cet_get_class_list_failure);
                }
            }
        });
    }

    public final void dispatch(@NotNull Context context, @NotNull ParsedUri page) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(page, "page");
        // Any other scheme is ignored without feedback; path matching below is exact, and an
        // unknown path falls through the switch and does nothing.
        if (!Intrinsics.areEqual(page.getScheme(), "duia")) {
            /**
             * 不是duia协议的路由
             */
            return;
        }
        switch (page.getPath()) {
            case ROUTE_SHOW_JOIN_CLASS_GROUP_POP: {
                /**
                 * 解析班级参数
                 */
                int classId = LongParseKt.parseInt(page.getParams().get("classId"), 0);
                int courseType = LongParseKt.parseInt(page.getParams().get("courseType"), 0);
                int classCourseType = LongParseKt.parseInt(page.getParams().get("classCourseType"), 0);
                int skuId = LongParseKt.parseInt(page.getParams().get("skuId"), 0);

                /**
                 * 显示入群提示
                 */
                ClassWxDialogHelper classWxDialogHelper = new ClassWxDialogHelper();
                classWxDialogHelper.showFirstEnterDialog(
                        GuidePopupManager.INSTANCE.getPopup15Rule().getId(),
                        classId,
                        courseType,
                        classCourseType,
                        skuId
                );
                break;
            }

            case ROUTE_TO_CONNECT_SERVICE:
                /**
                 * 联系客服
                 */
                ClassServiceJumper classServiceJumper = new ClassServiceJumper();
                // Uses the default service entry with the jumper passed explicitly; neither the
                // context nor the link's parameters are used.
                ClassServiceJumper.tryJumpToClassServiceDefault(classServiceJumper, null, 1, null);
                break;

            case ROUTE_SHOW_COMMODITY_DETAIL_BY_BUY_RECENT: {
                /**
                 * 跳转到商品详情
                 */
                String commodityId = (String) page.getParams().get("commodityId");
                WapJumpUtils.jumpToGoodsDetail(context, commodityId, "");
                break;
            }
            case ROUTE_SHOW_COMMODITY_DETAIL: {
                /**
                 * 跳转到商品详情
                 */
                CetGoodsEntity goodsBean = NBSGsonInstrumentation.fromJson(new Gson(),
                        page.getParams().get("commodityInfo"), CetGoodsEntity.class);
                WapJumpUtils.jumpToGoodsDetail(context, "" + goodsBean.getId(), PageEventIds.goodsList.getValue(),
                        AppUtils2.getChannelName(context), "r_splbggwzczc_goodsregister", false);
                break;
            }
            case ROUTE_TO_COURSE_HOME: {
                /**
                 * 解析班级信息
                 */
                ClassListBean classListBean = NBSGsonInstrumentation.fromJson(new Gson(),
                        page.getParams().get("classInfo"), ClassListBean.class);
                ClassRouter router = this;

                /**
                 * 判断课表是否过期
                 */
                if (classListBean.getStatusType() == ClassListBean.STATUS_TYPE_OVERDUE
                        && classListBean.getCourseType() == 1) {
                    ToastUtils.showShort(R.string.cet_class_overdue);
                    return;
                }

                /**
                 * 防抖动
                 */
                if (router.getFlag(ROUTE_TO_COURSE_HOME)) {
                    return;
                }
                router.setFlag(ROUTE_TO_COURSE_HOME);

                /**
                 * 从网络中重新获取一次课表
                 */
                router.fetchClassList(context, () -> {
                    openClassIfEnabled(router, classListBean);
                });
                break;
            }
        }
    }

    /**
     * Runs from the success callback and does nothing if disable() was called in the meantime.
     * Otherwise it opens the class on whichever activity is on top at that moment, not on the
     * context passed to dispatch.
     */
    private static final void openClassIfEnabled(ClassRouter router, ClassListBean classListBean) {
        Intrinsics.checkNotNullParameter(router, "this$0");
        if (router.disabled) {
            return;
        }
        /**
         * 打开课表
         */
        AppRouter.openTormeVel(com.blankj.utilcode.util.ActivityUtils.getTopActivity(), classListBean);
    }

    /**
     * After this call, pending and later course-home requests still run and clear their flag but
     * no longer navigate.
     */
    public final void disable() {
        this.disabled = true;
    }

    /**
     * Gives static access to the private removeFlag, e.g. to release a route's busy flag from
     * outside.
     */
    public static final void clearFlag(ClassRouter router, String flag) {
        router.removeFlag(flag);
    }

    public static final class ConstructorMarker {
        private ConstructorMarker() {
        }

        public /* synthetic */ ConstructorMarker(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
