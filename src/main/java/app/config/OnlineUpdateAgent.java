/*
 * Singleton that caches update metadata and decides whether to offer an update dialog. refresh
 * clears the "online_update" storage and starts two Rx requests whose results land on the main
 * thread. fetchVersion stores the version reply as JSON under "appversion". fetchInternalInfo
 * stores "appinternal" and then reports the current internal id through checkInternalUpdate.
 * createUpdateDialog reads only the cached "appversion", so it returns null until a fetch has
 * succeeded; internalResult is an EventBus handler that calls the listener and then unregisters
 * the agent.
 */
package app.config;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import app.account.UserInfoUtils;
import app.network2.HttpObserver;
import app.network2.RequestState;
import app.network2.RetrofitProvider;
import app.update.UpdateDialog;
import app.util.ConfigStorage;
import app.util.ContextProvider;
import app.util.OnlineUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ServiceUtils;
import com.evdanix.onlineconfig.bean.OnlineEvent;
import com.evdanix.onlineconfig.bean.OnlineInternalBean;
import com.evdanix.onlineconfig.bean.VersionBean;
import com.evdanix.onlineconfig.service.DownLoadService;
import com.evdanix.unique_id.DuiaUniqueID;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import kotlin.reflect.KProperty;

import kotlin.LazyThreadSafetyMode;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.PropertyReference1Impl;

@NBSInstrumented
public final class OnlineUpdateAgent {
    /**
     * Created on the first getInstance call through InstanceInitializer; SYNCHRONIZED mode makes
     * concurrent first calls share one instance.
     */
    @NotNull
    private final static Lazy instanceLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, InstanceInitializer.INSTANCE);
    /**
     * Entry point for callers: Companion.getInstance() returns the lazy singleton.
     */
    public static final OnlineUpdateAgent.OnlineUpdateAgentCompanion Companion = new OnlineUpdateAgent.OnlineUpdateAgentCompanion((kotlin.jvm.internal.DefaultConstructorMarker) null);
    /**
     * Opened in the constructor; the callbacks still null-check it before writing.
     */
    private ConfigStorage storage;
    private OnlineUpdateAgent.InternalUpdateListener internalUpdateListener;

    @NotNull
    public static final Lazy getInstanceLazy() {
        return instanceLazy;
    }

    /**
     * These static accessors let the anonymous callbacks reach the private fields and the private
     * checkInternalUpdate.
     */
    public static final ConfigStorage getStorage(OnlineUpdateAgent agent) {
        return agent.storage;
    }

    public static final OnlineUpdateAgent.InternalUpdateListener getInternalUpdateListener(OnlineUpdateAgent agent) {
        return agent.internalUpdateListener;
    }

    public static final void onInternalVersionFetched(OnlineUpdateAgent agent, Integer version) {
        agent.checkInternalUpdate(version);
    }

    /**
     * Clearing first means loadCachedVersion returns null, and createUpdateDialog gives no dialog,
     * until a new version reply is stored.
     */
    public final void refresh() {
        if (this.storage != null) {
            this.storage.clear();
        }

        this.fetchVersion();
        this.fetchInternalInfo();
    }

    public final void onInternalChanged(boolean isInternal) {

    }

    private final void fetchInternalInfo() {
        // Only state 1 with non-null data is stored; other replies leave the cleared storage
        // empty.
        RetrofitProvider.getKetangApi().getAppInternalInfo(BuildEnvironment.INSTANCE.getVersionCode(), 1).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe((HttpObserver) (new HttpObserver<OnlineInternalBean>() {
            @Override
            public void publish(@Nullable RequestState<OnlineInternalBean> requestState) {
                if (requestState != null && requestState.getState() == 1) {
                    OnlineInternalBean data = (OnlineInternalBean) requestState.getData();
                    if (data != null) {
                        String json = NBSGsonInstrumentation.toJson(new Gson(), data);
                        if (OnlineUpdateAgent.getStorage(OnlineUpdateAgent.this) != null) {
                            OnlineUpdateAgent.getStorage(OnlineUpdateAgent.this).putString("appinternal", json);
                        }

                        OnlineInternalBean.InternalInfoBean internalInfo = data.getCurInternalInfo();
                        // When the reply has no current internal info, null is passed as the id.
                        OnlineUpdateAgent.onInternalVersionFetched(OnlineUpdateAgent.this, internalInfo != null ? Integer.valueOf(internalInfo.getId()) : null);
                    }
                }

            }
        }));
    }

    /**
     * Returns null when nothing is stored or when parsing throws, since the exception is
     * swallowed.
     */
    private final VersionBean loadCachedVersion() {
        VersionBean version = null;
        try {
            String json = this.storage.getString("appversion");
            if (!TextUtils.isEmpty(json)) {
                Gson gson = new Gson();
                version = (VersionBean) NBSGsonInstrumentation.fromJson(gson, json, VersionBean.class);
            }
        } catch (Exception e) {
            ;
        }

        return version;
    }

    /**
     * Runs independently of fetchInternalInfo; the two replies may arrive in either order.
     */
    private final void fetchVersion() {
        RetrofitProvider.getParamApi().getVersion(BuildEnvironment.INSTANCE.getVersionCode(), 1).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe((HttpObserver) (new HttpObserver<VersionBean>() {
            @Override
            public void publish(@Nullable RequestState<VersionBean> requestState) {
                if (requestState != null && requestState.getState() == 1) {
                    VersionBean data = (VersionBean) requestState.getData();
                    if (data != null) {
                        String json = NBSGsonInstrumentation.toJson(new Gson(), data);
                        if (OnlineUpdateAgent.getStorage(OnlineUpdateAgent.this) != null) {
                            OnlineUpdateAgent.getStorage(OnlineUpdateAgent.this).putString("appversion", json);
                        }
                    }
                }

            }
        }));
    }

    /**
     * Returns false whenever the vipState rule rejects the user; otherwise returns the result of
     * OnlineUtils.isNewerVersion on the server version and the installed version name.
     */
    private final boolean isUpdateApplicable(VersionBean version) {
        String versionName = AppUtils.getAppVersionName();
        boolean isVersionMatch = OnlineUtils.isNewerVersion(version.getVersion(), versionName);
        // The ternary yields isVersionMatch only when vipState is 0, when it is 1 and the user is
        // a VIP, or when it is 2 and the user is not. For example, vipState 1 with a non-VIP user
        // gives false, as does any other vipState such as 3.
        return (version.getVipState() != 0 && (version.getVipState() != 1 || !UserInfoUtils.isVip2())) && (version.getVipState() != 2 || UserInfoUtils.isVip2()) ? false : isVersionMatch;
    }

    /**
     * Reports the id only for builds whose version name contains "Beta", matched case-sensitively.
     * It stops once InternalUpdateCallback has stored the success flag for that version name.
     */
    private final void checkInternalUpdate(Integer id) {
        String versionName = AppUtils.getAppVersionName();
        if (kotlin.text.StringsKt.contains(versionName, "Beta", false) && !SPUtils.getInstance("local-config").getBoolean("is_internal_update" + AppUtils.getAppVersionName())) {
            RetrofitProvider.getKetangApi().updateAppInternalNum(id, 1, DuiaUniqueID.Companion.getINSTANCE().getUniqueID(), AppUtils.getAppVersionName()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe((HttpObserver) (new InternalUpdateCallback()));
        }
    }

    /**
     * Returns null while DownLoadService is running, when no version is cached, or when
     * isUpdateApplicable rejects the cached version.
     */
    @Nullable
    public final Dialog createUpdateDialog(@NotNull Context context) {
        if (!ServiceUtils.isServiceRunning(DownLoadService.class)) {
            VersionBean version = this.loadCachedVersion();
            if (version != null && this.isUpdateApplicable(version)) {
                // The dialog receives a second parse of the same stored JSON, not the object
                // checked above.
                Dialog dialog = new UpdateDialog(context, this.loadCachedVersion());
                return dialog;
            }
        }

        return null;
    }

    /**
     * Runs on the main thread, so the Handler below binds to the main looper and its delayed
     * runnable runs there too.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void internalResult(@NotNull OnlineEvent vo) {
        // Internal events call the listener after 120000 ms, which is two minutes; others call it
        // at once. The delayed runnable reads the listener field when it fires, not when it is
        // posted.
        if (vo.isInternal) {
            (new Handler()).postDelayed((Runnable) (new Runnable() {
                public final void run() {
                    InternalUpdateListener listener = OnlineUpdateAgent.getInternalUpdateListener(OnlineUpdateAgent.this);
                    if (listener != null) {
                        listener.onInternalUpdate();
                    }

                }
            }), 120000L);
        } else {
            InternalUpdateListener listener = this.internalUpdateListener;
            if (listener != null) {
                listener.onInternalUpdate();
            }
        }

        // Unregistering after the first event means each registration handles one OnlineEvent; the
        // check skips agents that are not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    /**
     * Opens storage with the context ContextProvider returns at the time of the first getInstance
     * call.
     */
    private OnlineUpdateAgent() {
        this.storage = ConfigStorage.open(ContextProvider.getContext(), "online_update");
    }

    /**
     * Public marker constructor through which InstanceInitializer reaches the private constructor.
     */
    public OnlineUpdateAgent(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        this();
    }

    public interface InternalUpdateListener {
        void onInternalUpdate();
    }

    public static final class OnlineUpdateAgentCompanion {
        static final KProperty[] properties = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(OnlineUpdateAgentCompanion.class), "instance",
                "getInstance()Lcom/evdanix/onlineconfig/api/OnlineUpdateAgent;"))};

        private OnlineUpdateAgentCompanion() {
        }

        /**
         * Only the lazy value decides the result; the lazy creates the agent on the first call.
         */
        @NotNull
        public final OnlineUpdateAgent getInstance() {
            Lazy lazy = OnlineUpdateAgent.getInstanceLazy();
            OnlineUpdateAgent.OnlineUpdateAgentCompanion companion = OnlineUpdateAgent.Companion;
            KProperty property = OnlineUpdateAgent.OnlineUpdateAgentCompanion.properties[0];
            return (OnlineUpdateAgent) lazy.getValue();
        }

        public OnlineUpdateAgentCompanion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }

}
