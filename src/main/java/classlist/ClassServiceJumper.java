/*
 * Fetches the class service details for the current SKU and, when the response reports a service
 * with type 1, opens its key in WebViewActivity. tryJumpToClassService runs in one of two modes
 * chosen by its listener. With no listener, it shows its own loading dialog on the top activity
 * and keeps the request's Disposable. With a listener, it forwards subscribe, failure and success
 * to that listener. JumpObserver carries the mode through to the response, and release undoes the
 * loading-mode state.
 */
package classlist;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.http.RetrofitClients;
import com.blankj.utilcode.util.ActivityUtils;
import com.evdanix.cet.entity.ClassService;
import com.evdanix.cet.loadding.LoadingDialogFragment;
import com.evdanix.cet.view.web.WebViewActivity;
import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.evdanix.duiba.base_core.http.ApiObserver;
import com.evdanix.duiba.base_core.http.BaseModle;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2;
import com.tencent.mars.xlog.Log;

import io.reactivex.disposables.Disposable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ClassServiceJumper {
    /**
     * Set only in loading mode, from the top FragmentActivity. It is the manager the dialog was
     * shown on, and release clears it.
     */
    @Nullable
    private FragmentManager fragmentManager;
    /**
     * Stored only in loading mode, so release cancels requests started without a listener but not
     * those given one.
     */
    @Nullable
    private Disposable disposable;

    /**
     * Looks the dialog up by the class-name tag used when it was shown. dismissAllowingStateLoss
     * allows this after the activity has saved its state, and any failure is logged rather than
     * thrown.
     */
    private final void dismissLoadingDialog(androidx.fragment.app.FragmentManager fragmentManager) {
        if (fragmentManager != null) {
            try {
                Fragment loading = fragmentManager.findFragmentByTag(LoadingDialogFragment.class.getName());
                if (loading instanceof LoadingDialogFragment) {
                    ((LoadingDialogFragment) loading).dismissAllowingStateLoss();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(ClassServiceJumper.class.getSimpleName(), android.util.Log.getStackTraceString(e));
            }
        }
    }


    /**
     * Cancels the stored request, then dismisses the dialog while the manager is still known, and
     * only then drops the manager. Nulling it first would turn the dismissal into a no-op.
     */
    public final void release() {
        disposeRequest();
        dismissLoadingDialog(fragmentManager);
        fragmentManager = null;
    }

    public final void disposeRequest() {
        try {
            if (disposable != null) {
                disposable.dispose();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    public final FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    public final void setDisposable(@Nullable Disposable disposable) {
        this.disposable = disposable;
    }

    /**
     * A null listener selects loading mode. If a manager is still held from an earlier call, that
     * state is released first, cancelling the earlier request and its dialog. The dialog appears
     * only when the top activity is a FragmentActivity, but the request goes out either way,
     * running on an io thread with results delivered on the main thread.
     */
    public final void tryJumpToClassService(@Nullable OnHttpResponseListenner2<Object> listener) {
        boolean showLoading = listener == null;
        Log.d("tryJumpToClassServicePage", "method start");
        if (showLoading) {
            if (fragmentManager != null) {
                release();
            }
            Activity activity = ActivityUtils.getTopActivity();
            if (activity instanceof FragmentActivity) {
                fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
                LoadingDialogFragment loading = LoadingDialogFragment.Companion.newInstance(1, null);
                loading.setCancelable(true);
                if (fragmentManager != null) {
                    loading.show(fragmentManager, LoadingDialogFragment.class.getName());
                }
            }
        }
        Log.d("tryJumpToClassServicePage", "getClassService start");
        // The SKU id is read when the call starts, not when the response arrives.
        int skuId = SkuHelper.INSTANCE.getSKU_ID_CURRENT();
        RetrofitClients.ketangService()
                .getClassServiceDetail(skuId)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new ClassServiceJumper.JumpObserver(showLoading, this, listener));

    }

    /**
     * Carries the mode and listener from one tryJumpToClassService call to its response.
     */
    static final class JumpObserver extends ApiObserver<BaseModle<ClassService>> {

        final boolean showLoading;
        final ClassServiceJumper jumper;
        final OnHttpResponseListenner2<Object> listener;


        JumpObserver(boolean showLoading, ClassServiceJumper jumper, OnHttpResponseListenner2<Object> listener) {
            super(true);
            this.showLoading = showLoading;
            this.jumper = jumper;
            this.listener = listener;
        }


        /**
         * In loading mode the Disposable goes to the jumper so release can cancel the request;
         * otherwise only the listener sees it.
         */
        @Override
        public void onSubscribe(@NotNull Disposable d) {
            if (showLoading) {
                this.jumper.setDisposable(d);
            } else {
                OnHttpResponseListenner2<Object> callback = listener;
                if (callback != null) {
                    callback.onSubscribe(d);
                }
            }
        }

        @Override
        public void onComplete() {
        }

        /**
         * In loading mode a failure just closes the dialog. In listener mode the listener gets a
         * null model together with the error.
         */
        @Override
        public void onFailure(@Nullable BaseModle<ClassService> modle, @NotNull Throwable e) {
            Log.d("tryJumpToClassServicePage", "getClassService onFailure");
            if (showLoading) {
                ClassServiceJumper.dismissLoadingSafely(jumper, jumper.getFragmentManager());
            } else {
                OnHttpResponseListenner callback = listener;
                if (callback != null) {
                    callback.onFailure(null, e);
                }
            }
        }

        /**
         * First closes the dialog or notifies the listener with null. Then, in both modes, the web
         * page opens only when hasService and serviceType are both 1, using the application
         * context. Errors in that step are logged.
         */
        @Override
        public void onSuccess(@NotNull com.evdanix.duiba.base_core.http.BaseModle<ClassService> baseModule) {
            Log.d("tryJumpToClassServicePage", "getClassService onSuccess");
            if (showLoading) {
                ClassServiceJumper.dismissLoadingSafely(jumper, jumper.getFragmentManager());
            } else {
                OnHttpResponseListenner callback = listener;
                if (callback != null) {
                    callback.onSuccsess(null);
                }
            }
            try {
                ClassService classService = baseModule.getResInfo();
                if (classService != null) {
                    if (classService.getHasService() == 1 && classService.getServiceType() == 1) {
                        Context context = ApplicationHelper.Companion.getMAppContext();
                        String serviceKey = classService.getServiceKey();
                        WebViewActivity.start(context, serviceKey, true);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(ClassServiceJumper.class.getSimpleName(), android.util.Log.getStackTraceString(e));
            }

        }

    }

    /**
     * Static access to the private dismissal, used by JumpObserver.
     */
    public static final void dismissLoadingSafely(ClassServiceJumper jumper, androidx.fragment.app.FragmentManager fragmentManager) {
        jumper.dismissLoadingDialog(fragmentManager);
    }


    /**
     * Bit 0 of defaultMask drops the listener and so forces loading mode. A mask of 1 or 3 calls
     * with null, while 0 or 2 passes the given listener on.
     */
    public static  void tryJumpToClassServiceDefault(
             ClassServiceJumper classServiceJumper,
            OnHttpResponseListenner2 onHttpResponseListenner2,

            int defaultMask, Object object) {
        if ((defaultMask & 1) != 0) {
            onHttpResponseListenner2 = null;
        }
        classServiceJumper.tryJumpToClassService(onHttpResponseListenner2);
    }


}
