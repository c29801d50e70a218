/*
 * A bottom-sheet dialog that offers a quick-login action, a "look around" action, and links to the
 * user agreement and privacy pages. Clicks arrive in onClick, are dispatched by view id, and are
 * forwarded to an optional LoginDialogListener. When the sheet is hidden or the dialog is
 * dismissed, the listener is told to finish. Each lifecycle override also pushes the matching
 * FragmentEvent into one BehaviorSubject, so Rx streams can be bound to this fragment's lifecycle.
 */
package duia.duiaapp.login.ui.userlogin.login.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.base.DelayListener;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.ToastUtils2;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.LoginConfig;
import duia.duiaapp.login.core.view.NormalWebViewActivity;

import java.util.concurrent.TimeUnit;

import loginview.LoginDialogListener;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import app.helper.StringUtils2;

/**
 * 快速登录 bottomsheet
 */
@NBSInstrumented
public class CommonLoginSJJFragmentDialog extends BottomSheetDialogFragment implements LifecycleProvider<FragmentEvent>, ClickListener {
    /**
     * A BehaviorSubject replays the latest event to each new subscriber, so a subscriber that
     * binds late still learns the current state; lifecycle(), bindToLifecycle() and
     * bindUntilEvent() all read from it.
     */
    private final io.reactivex.subjects.BehaviorSubject<FragmentEvent> lifecycleSubject = io.reactivex.subjects.BehaviorSubject.create();
    /**
     * Both views are null until onCreateView has inflated the layout and called initView.
     */
    TextView loginView, lookLookView;
    /**
     * May be null; every use checks for null, so without a listener the login, look-around and
     * finish actions do nothing.
     */
    LoginDialogListener listener;
    /**
     * Assigned only in onActivityCreated, and only when a view exists; onDismiss therefore checks
     * it for null.
     */
    BottomSheetBehavior bottomSheetBehavior;


    /**
     * Returns false and shows a centered toast when there is no network; it gates only the login
     * click.
     */
    private boolean checkNetworkAvailable() {
        if (!StringUtils2.isNetworkAvailable()) {
            ToastUtils2.showCenter(AppContextHolder.getContext().getString(R.string.toast_d_login_nonetwork));
            return false;
        }
        return true;
    }

    /**
     * Routes both views' clicks to this fragment's onClick through the throttled binding. It must
     * run after findViewById, otherwise it would bind null views.
     */
    private void initDataAfterView() {
        BindingClickHelper.bindClickThrottled1500ms(loginView, this);
        BindingClickHelper.bindClickThrottled1500ms(lookLookView, this);
    }

    private void initView(View v) {
        loginView = v.findViewById(R.id.iv_login);
        lookLookView = v.findViewById(R.id.tv_looklook);
        initDataAfterView();
    }

    /**
     * Clicks that reach onClick before this is called do not reach any listener.
     */
    public void setListener(LoginDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Startup events (attach, create, create view, start, resume) are emitted after super.
     * Teardown events are emitted before super, so anything bound to them is disposed while the
     * fragment is still in that state.
     */
    @CallSuper
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @CallSuper
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The start and end tracing calls wrap super.onCreate, so the measured interval covers it.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @CallSuper
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
    }

    @CallSuper
    @Override
    public void onResume() {
        // The begin and end calls bracket super.onResume in the same way as the onCreate tracing.
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "duia.duiaapp.login.ui.userlogin.login.view.CommonLoginSJJFragmentDialog");
        super.onResume();
        lifecycleSubject.onNext(FragmentEvent.RESUME);
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "duia.duiaapp.login.ui.userlogin.login.view.CommonLoginSJJFragmentDialog");
    }

    @CallSuper
    @Override
    public void onPause() {
        // The pause session is reported, and PAUSE emitted, before super.onPause runs.
        NBSFragmentSession nbsFragmentSession = NBSFragmentSession.getInstance();
        nbsFragmentSession.fragmentSessionPause(getClass().getName(), isVisible());
        lifecycleSubject.onNext(FragmentEvent.PAUSE);

        super.onPause();
    }

    @CallSuper
    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),
                "duia.duiaapp.login.ui.userlogin.login.view.CommonLoginSJJFragmentDialog");
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "duia.duiaapp.login.ui.userlogin.login.view.CommonLoginSJJFragmentDialog");
    }

    /**
     * 设置长宽
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The view's parent is the sheet container that carries the BottomSheetBehavior. The peek
        // height is 400 dp converted to pixels; for example, at density 3.0 it is 1200 px.
        super.onActivityCreated(savedInstanceState);
        if (getView() != null) {
            bottomSheetBehavior = BottomSheetBehavior.from((View) getView().getParent());
            bottomSheetBehavior.setPeekHeight((int) (400 * getContext().getResources().getDisplayMetrics().density));
            // Tapping outside no longer cancels; the sheet closes by dragging it down or through
            // the close button.
            getDialog().setCanceledOnTouchOutside(false);
            bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    // Every state change is logged; only STATE_HIDDEN triggers further work.
                    Log.d("BottomSheet", "newState=" + newState);
                    // Once the sheet is hidden, listener.finish is called after 100 ms; the delay
                    // gives the dialog time to close first.
                    if (BottomSheetBehavior.STATE_HIDDEN == newState) {
                        BindingClickHelper.bindDelayedAction(TimeUnit.MILLISECONDS, 100L, new BindingClickHelper.DisposableCallback() {
                            @Override
                            public void getDisposable(io.reactivex.disposables.Disposable disposable) {
                            }
                        }, new DelayListener() {
                            @Override
                            public void onDelay(Long aLong) {
                                // The listener is read when the delay fires, not when the sheet
                                // was hidden, so a listener set or cleared in between is the one
                                // used.
                                if (listener != null) {
                                    listener.finish();
                                }
                            }
                        });
                    }
                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                    // Slide progress is logged only; nothing depends on it.
                    Log.d("BottomSheet", "onSlide=" + slideOffset);
                }
            });

        }
        // Set outside the view check, so dismissals reach this fragment's onDismiss even when no
        // view exists.
        getDialog().setOnDismissListener(this);

    }


    @CallSuper
    @Override
    public void onStop() {
        // Emitted before super so subscriptions that end on STOP are disposed first.
        lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @CallSuper
    @Override
    public void onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // No branch returns early, so each click reaches the exit call below.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        // dismiss() leads to onDismiss, which notifies the listener.
        if (id == R.id.iv_close) {
            dismiss();
        } else if (id == R.id.iv_login) {
            // With no network, the toast is shown and the listener is not called.
            if (checkNetworkAvailable()) {
                if (listener != null) {
                    listener.onCommonLogin();
                }
            }
        } else if (id == R.id.tv_looklook) {
            if (listener != null) {
                listener.onLookLook();
            }
        } else if (id == R.id.user_affair) {
            // The URL is chosen by a case-insensitive match on LoginConfig.api_env, so "RELEASE"
            // selects the release page. Any other value leaves the URL empty, and the page is
            // still opened.
            String url = "";
            if (LoginConfig.api_env.equalsIgnoreCase("rdtest")) {
                url = "https://list.rd.example/userAgreement";
            } else if (LoginConfig.api_env.equalsIgnoreCase("test")) {
                url = "https://list.test.example/userAgreement";
            } else if (LoginConfig.api_env.equalsIgnoreCase("release")) {
                url = "https://list.example/userAgreement";
            }
            Intent mIntent = new Intent(getActivity(), NormalWebViewActivity.class);
            // The "title" and "url" extras are the keys passed to NormalWebViewActivity.
            mIntent.putExtra("title", "《用户注册协议》");
            mIntent.putExtra("url", url);
            startActivity(mIntent);

        } else if (id == R.id.user_Privacy) {
            // Uses the same environment mapping as the agreement link, but points at the policy
            // page.
            String url = "";
            if (LoginConfig.api_env.equalsIgnoreCase("rdtest")) {
                url = "https://list.rd.example/policy";
            } else if (LoginConfig.api_env.equalsIgnoreCase("test")) {
                url = "https://list.test.example/policy";
            } else if (LoginConfig.api_env.equalsIgnoreCase("release")) {
                url = "https://list.example/policy";
            }
            Intent mIntent = new Intent(getActivity(), NormalWebViewActivity.class);

            mIntent.putExtra("title", "《隐私条款》");
            mIntent.putExtra("url", url);
            startActivity(mIntent);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Forces the sheet to the hidden state and then notifies the listener directly.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (bottomSheetBehavior != null) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        }
        if (listener != null) {
            listener.finish();
        }
    }

    /**
     * Visibility is reported before the value is handed to super.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    @CallSuper
    @Override
    public void onDestroy() {
        // Subscriptions bound to DESTROY end before super.onDestroy runs.
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
    }

    @CallSuper
    @Override
    public void onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }

    /**
     * Only the superclass state is saved; no extra fields are stored here.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    /**
     * Guards against showing twice: it returns if this instance is already added, or if the
     * manager already holds a fragment under the same tag. commitAllowingStateLoss lets the add
     * happen after the host saved its state, where commit would throw.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        if (this.isAdded()) {
            return;
        }
        Fragment dialogFragment = manager.findFragmentByTag(tag);
        if (null != dialogFragment) {
            return;
        }
        FragmentTransaction ft = manager.beginTransaction();
        manager.executePendingTransactions();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }


    /**
     * Without a context it falls back to the default dialog; otherwise it builds a
     * BottomSheetDialog with the transparent style.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // 注意这里的getActivity()请使用context
        if (getContext() == null) {
            return super.onCreateDialog(savedInstanceState);
        }
        //创建底部sheet
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getContext(), R.style.TransparentBottomSheetStyle);
        return bottomSheetDialog;
    }

    /**
     * The view gets MATCH_PARENT width and a height of 170 dp; for example, at density 2.0 that is
     * 340 px. Both the activity and dialog windows use SOFT_INPUT_ADJUST_NOTHING, so a keyboard
     * does not resize them. initView then binds the clicks.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "duia.duiaapp.login.ui.userlogin.login.view.CommonLoginSJJFragmentDialog", container);

        // 加载布局
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_onekey_sjj_login, container, false);
        ConstraintLayout ll = view.findViewById(R.id.c_loginParent);
        // 获取dm
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        // 设置宽高
        CoordinatorLayout.LayoutParams layoutParams = new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT,
                (int) (170 * (displayMetrics.density)));
        view.setLayoutParams(layoutParams);


        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
        initView(view);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "duia.duiaapp.login.ui.userlogin.login.view.CommonLoginSJJFragmentDialog");
        return view;
    }

    @NonNull
    @Override
    public io.reactivex.Observable<FragmentEvent> lifecycle() {
        // hide() exposes the subject as a plain Observable, so callers cannot push events into it.
        return lifecycleSubject.hide();
    }

    @NonNull
    @Override
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        // Ends the stream at the event opposite to the one current at subscription; for example,
        // subscribing after START ends it on STOP, and after CREATE ends it on DESTROY.
        return RxLifecycleAndroid.bindFragment(lifecycleSubject);
    }

    @NonNull
    @Override
    public <T> LifecycleTransformer<T> bindUntilEvent(@NonNull FragmentEvent event) {
        // The stream ends when the given event is emitted, whatever state the fragment was in when
        // it subscribed.
        return com.trello.rxlifecycle2.RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }


}
