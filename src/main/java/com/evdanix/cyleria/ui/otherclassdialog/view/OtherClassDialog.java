/*
 * Shows a centered dialog of tabbed class lists: a fixed tab strip is bound to a ViewPager whose
 * pages come from an OtherClassPagerAdapter built with the ClassListBean. The caller creates it
 * with newInstance and must call setClassBean before the view is set up, because onActivityCreated
 * hands classBean to the adapter. While started, the dialog is registered on the default EventBus,
 * so a DialogDismissEvent from a page closes it. The cancel text also closes it.
 */
package com.evdanix.cyleria.ui.otherclassdialog.view;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.evdanix.cyleria.R;
import com.evdanix.cet.entity.forum.ClassListBean;
import com.evdanix.cyleria.ui.otherclassdialog.adapter.OtherClassPagerAdapter;
import com.evdanix.tool_core.base.BaseInitializer;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.utils.ListUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

/**
 * 描述：课程列表弹框
 */
public class OtherClassDialog extends BaseDialogHelper {

    /**
     * Links the tab strip to the pager; it is assigned only in onActivityCreated.
     */
    IndicatorViewPager indicator;
    /**
     * Read once in onActivityCreated, so a bean set after that point never reaches the pages.
     */
    public ClassListBean classBean;
    /**
     * The back key cancels the dialog, but a touch outside it does not.
     */
    public static OtherClassDialog newInstance() {
        OtherClassDialog dialog = new OtherClassDialog();
        dialog.setCanceledBack(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setGravity(Gravity.CENTER);
        return dialog;
    }

    /**
     * Returns this so the call can be chained onto newInstance.
     */
    public OtherClassDialog setClassBean(ClassListBean classListBean) {
        classBean = classListBean;
        return this;
    }
    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.ai_dialog_otherclass,container,false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        View contentView = getView();

        //设置contentView背景
        RelativeLayout rlContentLayout = (RelativeLayout) contentView.findViewById(R.id.rl_content_layout);

        rlContentLayout.setBackground(ListUtils.createShapeDrawable(5, 0,
                R.color.cl_ffffff, R.color.cl_ffffff));

        //初始化表现
        FixedIndicatorView viewFixedIndicator = (FixedIndicatorView) contentView.findViewById(R.id.view_indicator);

        int selectColor = ListUtils.getColor(R.color.cl_e1bb69);
        int unSelectColor = ListUtils.getColor(R.color.cl_666666);
        // Tab titles take selectColor on the current page and unSelectColor on the others as the
        // pager moves.
        viewFixedIndicator.setOnTransitionListener(new OnTransitionTextListener().setColor(selectColor, unSelectColor));
        // The underline is a 2dp bar in the selected color, fixed at 66dp wide.
        ColorBar scrollBar = new ColorBar(AppContextHolder.getContext(), ListUtils.getColor(R.color.cl_e1bb69), ListUtils.dp2px(2));
        scrollBar.setWidth(ListUtils.dp2px(66));
        viewFixedIndicator.setScrollBar(scrollBar);
        ViewPager viewPager = (ViewPager) contentView.findViewById(R.id.viewPager_middle);
        // Keeps up to two pages on each side alive, so switching tabs does not rebuild their
        // fragments.
        viewPager.setOffscreenPageLimit(2);
        indicator = new IndicatorViewPager(viewFixedIndicator, viewPager);

        //填充fragment
        OtherClassPagerAdapter otherClassPagerAdapter = new OtherClassPagerAdapter(getChildFragmentManager(),classBean);
        indicator.setAdapter(otherClassPagerAdapter);

        TextView tvCancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        ClickHelper.bindClickListener(tvCancel,new BaseInitializer.ViewInitListener(){

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }


    @Override
    public void onStart() {
        super.onStart();
        // Registration in onStart is paired with unregistration in onStop, so events arrive only
        // while the dialog is started and it is never registered twice.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /** A page's class was chosen (OtherClassFragment posts it before opening the class): close. */
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onDialogDismiss(com.evdanix.cyleria.ui.otherclassdialog.event.DialogDismissEvent event) {
        // The page starts an activity right after posting, and the state may already be saved by
        // then; dismissAllowingStateLoss avoids the exception a plain dismiss would throw.
        dismissAllowingStateLoss();
    }
}
