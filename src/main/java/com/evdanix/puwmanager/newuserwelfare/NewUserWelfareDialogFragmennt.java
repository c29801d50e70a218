/*
 * Shows an untitled dialog with one remote image: tapping the image posts an
 * OnClickNewUserWelfareEvent carrying xiaoNengId on the default EventBus and closes the dialog,
 * while the close view only closes it. onCreate reads both values from the arguments bundle, and
 * onCreateView then sizes the window, loads the image and wires the two click handlers. Both show
 * overloads set the same shared-preferences flag before showing. The lifecycle overrides wrap each
 * superclass call in NBS tracing calls.
 */
package com.evdanix.puwmanager.newuserwelfare;

import app.util.DensityUtils;
import app.util.FrescoUtils;
import app.util.SpUtils;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evdanix.puwmanager.ResourceUrls;
import com.evdanix.puwmanager.newuserwelfare.bean.OnClickNewUserWelfareEvent;
import com.evdanix.puwmanager.puwmanager.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import org.greenrobot.eventbus.EventBus;

@NBSInstrumented
public class NewUserWelfareDialogFragmennt extends DialogFragment {

    /**
     * Overwritten in onCreate; Bundle.getString returns null for an absent key, so this empty
     * default does not survive a missing argument.
     */
    String imageUrl="";
    String xiaoNengId="";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and is closed at the end of the method, so the
        // whole creation step is measured.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.puwUserWelfareDialog);
        // The fragment must be given arguments before it is shown; if getArguments() is null, the
        // next line throws.
        Bundle arguments = getArguments();
        imageUrl = arguments.getString("newUserWelfareImgUrl");
        xiaoNengId = arguments.getString("xiaoNengId");
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.evdanix.puwmanager.newuserwelfare.NewUserWelfareDialogFragmennt",container);
        // For a DialogFragment that shows a dialog, the dialog already exists when onCreateView
        // runs, so its window can be configured here.
        Window window = getDialog().getWindow();
        getDialog().setCanceledOnTouchOutside(true);
        DisplayMetrics m = getResources().getDisplayMetrics();
        //宽高 可以根据需求进行调整
        window.setLayout((int) (m.widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent background keeps the window's default background from showing around the
        // inflated layout.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.puw_dialog_new_user_welfare, container, false);
        SimpleDraweeView messageImg = (SimpleDraweeView) view.findViewById(R.id.puw_message_img);
        view.findViewById(R.id.puw_message_close_sdv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The stored path is expanded by ResourceUrls.toFullUrl before parsing, and the request is
        // sized from the image view's layout width and height; the 5dp value is converted to
        // pixels for the current screen density.
        FrescoUtils.loadImagePlaceholders(getContext(), messageImg, FrescoUtils.parseUri(ResourceUrls.toFullUrl(imageUrl)), messageImg.getLayoutParams().width, messageImg.getLayoutParams().height, null, null,false,DensityUtils.dp2px(getContext(),5.0F),0,0);
        messageImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The event is posted before dismiss, so subscribers receive the xiaoNengId even
                // though the dialog closes right away.
                EventBus.getDefault().post(new OnClickNewUserWelfareEvent(xiaoNengId));
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.evdanix.puwmanager.newuserwelfare.NewUserWelfareDialogFragmennt");
        return view;
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        // The flag is written when showing is requested, not when the user closes or taps the
        // dialog.
        SpUtils.putBoolean(getContext(),"newUserWelfareDialogFragmenntShowed",true);
        return super.show(transaction, tag);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // This overload writes the same key, so either way of showing marks the dialog as shown.
        SpUtils.putBoolean(getContext(),"newUserWelfareDialogFragmenntShowed",true);
        super.show(manager, tag);
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        // The Begin and End calls bracket super.onResume so that only the superclass work falls
        // inside the traced span.
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.evdanix.puwmanager.newuserwelfare.NewUserWelfareDialogFragmennt");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.evdanix.puwmanager.newuserwelfare.NewUserWelfareDialogFragmennt");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.evdanix.puwmanager.newuserwelfare.NewUserWelfareDialogFragmennt");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.evdanix.puwmanager.newuserwelfare.NewUserWelfareDialogFragmennt");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

}
