/*
 * Shows a bottom sheet where the user can log in, log in through WeChat or QQ, register, or open
 * the agreement and privacy pages. Each action button first checks the network and the agreement
 * checkbox, then calls the matching method on listener. The same listener also receives finish
 * when the sheet is dismissed or swiped hidden. Setup follows lifecycle order: onCreateDialog
 * builds the BottomSheetDialog, onCreateView inflates the layout and binds views, and
 * onActivityCreated tunes the sheet behaviour and dismiss handling. Every lifecycle callback also
 * pushes a FragmentEvent into a BehaviorSubject, so Rx streams can be bound to this fragment.
 */
package duia.duiaapp.login.ui.userlogin.login.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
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
import duia.duiaapp.login.core.constant.LoginConstants;
import duia.duiaapp.login.core.helper.LoginConfig;
import duia.duiaapp.login.core.view.NormalWebViewActivity;

import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;
import loginaction.LoginActionListener;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import io.reactivex.subjects.BehaviorSubject;
import app.helper.StringUtils2;

/**
 * className:底部弹窗登录页面。
 * 
 */
@NBSInstrumented
public class CommonLoginFragmentDialog extends BottomSheetDialogFragment implements LifecycleProvider< FragmentEvent >, ClickListener {

    /** 关闭按钮 */
    ImageView closeButton;
    /** 登录按钮 */
    ImageView loginButton;
    /** 微信登录按钮1 */
    ImageView loginWxButton;
    /** 注册按钮1 */
    ImageView register1Button;
    /** 微信登录按钮0 */
    ImageView wxButton;
    /** qq登录按钮 */
    ImageView qqButton;
    /** 注册按钮0 */
    ImageView register0Button;
    /** 同意协议按钮 */
    public CheckBox agreementCheckBox;
    /** 用户协议  */
    private TextView userAffairView;
    /** 隐私协议  */
    private TextView privacyView;
    /**
     * 生命周期事件
     */
    private final BehaviorSubject< FragmentEvent > lifecycleSubject = BehaviorSubject.create();
    /**
     * Set in onActivityCreated only when the fragment has a view, so it can still be null when
     * onDismiss runs.
     */
    BottomSheetBehavior bottomSheetBehavior;

    /** 登录操作的回调 */
    LoginActionListener listener;

    /**
     * 检查网络是否可用以及是否勾选了协议
     */
    private boolean checkLoginReady() {
        // The network is checked before the checkbox, so at most one toast appears per tap and the
        // first failing rule wins.
        if (!StringUtils2.isNetworkAvailable()) {
            ToastUtils2.showToast(AppContextHolder.getContext().getString(R.string.toast_d_login_nonetwork));
            return false;
        }
        if (!agreementCheckBox.isChecked()) {
            ToastUtils2.showToast(AppContextHolder.getContext().getString(R.string.str_login_e_useraffair));
            return false;
        }
        return true;
    }

    /**
     * 批量设置View是否可点击
     */
    private void setViewsClickable(boolean flag, ImageView... imageViews) {
        for (ImageView imageView : imageViews) {
            imageView.setClickable(flag);
        }
    }

    /**
     * 批量设置View是否被选中
     */
    private void setViewsSelected(boolean flag, ImageView... imageViews) {
        for (ImageView imageView : imageViews) {
            imageView.setSelected(flag);
        }
    }

    /**
     *初始化View点击事件
     */
    private void initDataAfterView() {
        // Close and the two text links use plain bindings. The six action buttons use the
        // throttled variant, so quick repeated taps do not start the same action twice.
        BindingClickHelper.bindClick(closeButton, this);
        BindingClickHelper.bindClickThrottled1500ms(loginButton, this);
        BindingClickHelper.bindClickThrottled1500ms(loginWxButton, this);
        BindingClickHelper.bindClickThrottled1500ms(register1Button, this);
        BindingClickHelper.bindClickThrottled1500ms(wxButton, this);
        BindingClickHelper.bindClickThrottled1500ms(qqButton, this);
        BindingClickHelper.bindClickThrottled1500ms(register0Button, this);
        // 查看用户协议
        BindingClickHelper.bindClick(userAffairView, this);
        // 查看隐私条款
        BindingClickHelper.bindClick(privacyView, this);

        agreementCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // This fires only on a change, so until the first toggle the buttons keep their
                // layout state; that is why onClick checks the box again. Checked makes all six
                // buttons clickable and unselected, and unchecked does the reverse, so selected is
                // always the opposite of clickable.
                if (b) {
                    setViewsClickable(true, loginButton, loginWxButton, register1Button, wxButton, qqButton, register0Button);
                    setViewsSelected(false, loginButton, loginWxButton, register1Button, wxButton, qqButton, register0Button);
                } else {
                    setViewsClickable(false, loginButton, loginWxButton, register1Button, wxButton, qqButton, register0Button);
                    setViewsSelected(true, loginButton, loginWxButton, register1Button, wxButton, qqButton, register0Button);

                }
            }
        });
    }

    /**
     * 初始化View
     */
    private void initView(View view) {
        closeButton = view.findViewById(R.id.iv_close);
        loginButton = view.findViewById(R.id.iv_login);
        loginWxButton = view.findViewById(R.id.iv_login_wx);
        register1Button = view.findViewById(R.id.iv_register1);
        wxButton = view.findViewById(R.id.iv_wx);
        qqButton = view.findViewById(R.id.iv_qq);
        register0Button = view.findViewById(R.id.iv_register0);
        agreementCheckBox = view.findViewById(R.id.cb_login_agreement);
        userAffairView = view.findViewById(R.id.user_affair);
        privacyView = view.findViewById(R.id.user_Privacy);

        // Only one of two button sets is shown: without QQ, the combined WeChat button and
        // register1; with QQ, the separate WeChat, QQ and register0 buttons. onClick treats the
        // two WeChat ids alike and the two register ids alike, so either layout reaches the same
        // listener methods.
        if (!LoginConstants.IS_NEED_QQ) {
            loginWxButton.setVisibility(View.VISIBLE);
            register1Button.setVisibility(View.VISIBLE);
            wxButton.setVisibility(View.GONE);
            qqButton.setVisibility(View.GONE);
            register0Button.setVisibility(View.GONE);
        } else {
            loginWxButton.setVisibility(View.GONE);
            register1Button.setVisibility(View.GONE);
            wxButton.setVisibility(View.VISIBLE);
            qqButton.setVisibility(View.VISIBLE);
            register0Button.setVisibility(View.VISIBLE);
        }

        // Must run after every findViewById above, because it binds listeners to these fields.
        initDataAfterView();
    }

    @NonNull
    @Override
    public io.reactivex.Observable<FragmentEvent> lifecycle() {
        // hide() hands out the subject as a plain Observable, so callers can watch events but
        // cannot push their own.
        return lifecycleSubject.hide();
    }

    @NonNull
    @Override
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        // Streams composed with this end at the teardown event that pairs with the latest event,
        // for example PAUSE after RESUME or DESTROY after CREATE.
        return RxLifecycleAndroid.bindFragment(lifecycleSubject);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //初始化CoordinatorLayout之类的高度
        //覆盖BottomSheetBehavior的监听器
        if (getView() != null) {// 防止view初始化异常
            // The fragment's root sits inside the dialog's bottom sheet container, so its parent
            // carries the BottomSheetBehavior. The peek height is 400 dp converted to pixels: at
            // density 2.0 that is 800 px.
            bottomSheetBehavior = BottomSheetBehavior.from((View)getView().getParent());
            bottomSheetBehavior.setPeekHeight((int)(400 * getContext().getResources().getDisplayMetrics().density));
            // Outside taps no longer close the sheet; it closes through the close button or a
            // swipe down.
            getDialog().setCanceledOnTouchOutside(false);
            bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                    Log.d("BottomSheet", "onSlide=" + slideOffset);
                }

                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    Log.d("BottomSheet", "newState=" + newState);
                    // Once the sheet is swiped fully hidden, finish is called on the listener
                    // after a 100 ms delay. The disposable passed back is not kept.
                    if (BottomSheetBehavior.STATE_HIDDEN == newState) {
                        BindingClickHelper.bindDelayedAction(TimeUnit.MILLISECONDS, 100, new BindingClickHelper.DisposableCallback() {
                                    @Override
                                    public void getDisposable(Disposable disposable) {
                                    }
                                },
                                new DelayListener() {
                                    @Override
                                    public void onDelay(Long aLong) {
                                        if (listener != null) {
                                            listener.finish();
                                        }
                                    }
                                });
                    }
                }
            });
        }
        // This sits outside the view check, so dismiss handling is wired even without a view. The
        // fragment itself is the dismiss listener, which routes dismissal to onDismiss below.
        getDialog().setOnDismissListener(this);
    }

    @Override
    @CallSuper
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Setup events are emitted after the super call and teardown events before it. Bound
        // streams therefore see only states the fragment has reached, and they stop before it is
        // torn down.
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @Override
    public void onClick(View view) {
        // The enter and exit calls bracket every branch, and no branch returns early, so
        // onClickEventExit is always reached.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (view.getId() == R.id.iv_close) {// 关闭登录页面
            dismiss();
        } else if (view.getId() == R.id.iv_login) {// 登录
            // Each action runs only when checkLoginReady passes and a listener is set; otherwise
            // the tap ends with at most a toast.
            if (checkLoginReady()) {
                if (listener != null) {
                    listener.login();
                }
            }
        } else if (view.getId() == R.id.iv_login_wx || view.getId() == R.id.iv_wx) {// 微信登录
            if (checkLoginReady()) {
                if (listener != null) {
                    listener.wxLogin();
                }
            }
        } else if (view.getId() == R.id.iv_register1 || view.getId() == R.id.iv_register0) {// 注册
            if (checkLoginReady()) {
                if (listener != null) {
                    listener.register();
                }
            }
        } else if (view.getId() == R.id.iv_qq) {// qq登录
            if (checkLoginReady()) {
                if (listener != null) {
                    listener.qqLogin();
                }
            }
        } else if (view.getId() == R.id.user_affair) {
            // The address is chosen by comparing LoginConfig.api_env without regard to case. Any
            // other value leaves url empty, and the page is opened with it anyway.
            String url = "";
            if (LoginConfig.api_env.equalsIgnoreCase("rdtest")) {
                url = "https://list.rd.eduportal.example/userAgreement";
            } else if (LoginConfig.api_env.equalsIgnoreCase("test")) {
                url = "https://list.test.eduportal.example/userAgreement";
            } else if (LoginConfig.api_env.equalsIgnoreCase("release")) {
                url = "https://list.eduportal.example/userAgreement";
            }
            // The web view activity is started with a title extra naming the registration
            // agreement and the chosen url.
            Intent intentUser = new Intent(getActivity(), NormalWebViewActivity.class);
            intentUser.putExtra("title", "《用户注册协议》");
            intentUser.putExtra("url", url);
            startActivity(intentUser);
        } else if (view.getId() == R.id.user_Privacy) {
            String url = "";
            if (LoginConfig.api_env.equalsIgnoreCase("rdtest")) {
                url = "https://list.rd.eduportal.example/policy";
            } else if (LoginConfig.api_env.equalsIgnoreCase("test")) {
                url = "https://list.test.eduportal.example/policy";
            } else if (LoginConfig.api_env.equalsIgnoreCase("release")) {
                url = "https://list.eduportal.example/policy";
            }
            Intent intentPrivacy = new Intent(getActivity(), NormalWebViewActivity.class);
            intentPrivacy.putExtra("title", "《隐私条款》");
            intentPrivacy.putExtra("url", url);
            startActivity(intentPrivacy);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    @CallSuper
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, and the create-end mark comes after CREATE is
        // emitted, so the measured span covers both.
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE);
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Without a context the default dialog is returned. Otherwise a BottomSheetDialog with the
        // transparent style hosts the sheet.
        if (getContext() == null) {
            return super.onCreateDialog(savedInstanceState);
        }
        return new BottomSheetDialog(getContext(), R.style.TransparentBottomSheetStyle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "duia.duiaapp.login.ui.userlogin.login.view.CommonLoginFragmentDialog", container);
        // The root gets a fixed height of 370 dp, for example 1110 px at density 3.0. That is
        // below the 400 dp peek height set later.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_onekey_login, container, false);
        ConstraintLayout loginParent = view.findViewById(R.id.c_loginParent);
        //设置弹窗主体的高度
        view.setLayoutParams(new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT, (int)(370 * getContext().getResources().getDisplayMetrics().density)));
        // 防止输入法顶起弹窗上移
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        // The dialog has its own window, so the adjust-nothing mode is applied there as well as on
        // the activity.
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
        // Views are bound here, before onActivityCreated reads getView(), so the fields are ready
        // before any sheet callback fires.
        initView(view);
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "duia.duiaapp.login.ui.userlogin.login.view.CommonLoginFragmentDialog");
        return view;
    }

    @Override
    @CallSuper
    public void onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    @CallSuper
    public void onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        super.onDestroyView();
    }

    @Override
    @CallSuper
    public void onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Dismissal forces the behaviour to hidden and then tells the listener to finish, however
        // the dialog was closed.
        if (bottomSheetBehavior != null) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        }
        if (listener != null) {
            listener.finish();
        }
    }

    @Override
    @CallSuper
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), isVisible());
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    @CallSuper
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "duia.duiaapp.login.ui.userlogin.login.view.CommonLoginFragmentDialog");
        super.onResume();
        lifecycleSubject.onNext(FragmentEvent.RESUME);
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "duia.duiaapp.login.ui.userlogin.login.view.CommonLoginFragmentDialog");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only defers to the superclass: neither the listener nor the behaviour is saved here.
        super.onSaveInstanceState(outState);
    }

    @Override
    @CallSuper
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "duia.duiaapp.login.ui.userlogin.login.view.CommonLoginFragmentDialog");
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "duia.duiaapp.login.ui.userlogin.login.view.CommonLoginFragmentDialog");
    }

    @Override
    @CallSuper
    public void onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    @CallSuper
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        //避免连续弹出
        if (isAdded()) {
            // A second show on an instance that is already added is ignored.
            return;
        }
        // A fragment registered under the tag, even another instance, also blocks the add. Pending
        // transactions are flushed before this one is added and committed.
        if (manager.findFragmentByTag(tag) == null) {
            FragmentTransaction ft = manager.beginTransaction();
            manager.executePendingTransactions();
            ft.add(this,tag);
            //使用commitAllowingStateLoss()方法，与commit()方法的区别在于，它可以在状态保存后调用，但状态可能丢失
            ft.commitAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public  <T> LifecycleTransformer<T> bindUntilEvent(@NonNull FragmentEvent event) {
        // Streams composed with this end as soon as the given event is emitted; for example, STOP
        // ends them in onStop.
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Reports the visibility hint to NBS before passing it on to the superclass.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, this.getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
    
}
