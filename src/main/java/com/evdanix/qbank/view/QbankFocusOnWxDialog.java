/*
 * Shows a non-cancelable, untitled, transparent dialog with a close control and a tappable area.
 * Tapping the area copies an ID string from resources to the clipboard and then tries to open
 * WeChat's launcher activity. Views are looked up in onCreateView, and their click listeners are
 * attached in onActivityCreated, which the fragment lifecycle runs later, so the fields are set by
 * then. Most lifecycle methods and both click handlers are wrapped in NBSFragmentSession,
 * NBSTraceEngine or NBSActionInstrumentation calls around the real work. show() does not add the
 * dialog again while this instance is added or a fragment with the same tag exists.
 */
package com.evdanix.qbank.view;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.evdanix.qbank.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/**
 * 关注微信弹窗
 */
@NBSInstrumented
public class QbankFocusOnWxDialog extends DialogFragment {

    /**
     * Both views are looked up in onCreateView and stay null until it has run.
     */
    private ImageView closeView;
    private FrameLayout wxLayout;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Closing happens only through this view, because onStart makes the dialog non-cancelable.
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        wxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // The ID from the qbank_wx_wxid string resource is copied before the launch
                // attempt, so it is on the clipboard even if the app cannot be opened.
                ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(getResources().getString(R.string.qbank_wx_wxid));
                cmb.getText();

                try {
                    Intent intent = new Intent();
                    // The explicit component plus MAIN and LAUNCHER starts the app as if from its
                    // home icon, and NEW_TASK gives it its own task.
                    ComponentName cmp = new ComponentName("com.tencent.mm",
                            "com.tencent.mm.ui.LauncherUI");
                    intent.setAction(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(cmp);
                    // The copied-notice toast is shown before startActivity, so it appears whether
                    // or not the launch succeeds.
                    Toast.makeText(getActivity().getApplicationContext(), "微信号已复制，粘贴即可", Toast.LENGTH_SHORT).show();
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(getActivity().getApplicationContext(), "请先安装微信", Toast.LENGTH_SHORT).show();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.evdanix.qbank.view.QbankFocusOnWxDialog",
                container);

        // DialogFragment creates the dialog before onCreateView, so it exists here, and
        // requestFeature must run before the inflated view becomes the dialog's content.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }

        // Inflated with attachToRoot false; DialogFragment sets the returned view as the dialog
        // content.
        View inflate = inflater.inflate(R.layout.nqbank_dialog_focus_on_wx, container, false);
        closeView = inflate.findViewById(R.id.close);
        wxLayout = inflate.findViewById(R.id.ll_5);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.evdanix.qbank.view.QbankFocusOnWxDialog");
        return inflate;
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(), "com.evdanix.qbank.view.QbankFocusOnWxDialog");
        super.onStart();
        // Back presses and outside touches no longer dismiss the dialog, which leaves the close
        // view as the only way out.
        setCancelable(false);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.ElreNoAnimation;
        // ColorDrawable(0) is fully transparent, the same background that onCreateView set.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.evdanix.qbank.view.QbankFocusOnWxDialog");
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Skips showing when this instance is already added or the manager already holds a
        // fragment under the tag, so a second copy is not added.
        if (!isAdded() && manager.findFragmentByTag(tag) == null) {
            super.show(manager, tag);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.evdanix.qbank.view.QbankFocusOnWxDialog");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.evdanix.qbank.view.QbankFocusOnWxDialog");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
