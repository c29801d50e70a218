/*
 * Drives a slide-up panel (`parentView`) that shows class-list pages under a tab indicator,
 * together with a separate shadow view behind it. The constructor stores the views and data, then
 * `init` styles the tabs, binds the pager adapter to `classListBean`, and wires both the cancel
 * button and the shadow to `dismiss`. `show` and `dismiss` each wait 200 ms, switch the visibility
 * of the shadow and panel together, and then run a 200 ms vertical slide on the panel. `isShow`
 * reports state only from the panel's visibility.
 */
package com.evdanix.cyleria.ui_new.course_home.other;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.evdanix.cyleria.R;
import com.evdanix.module_frame.cyleria.ClassListBean;
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;

import app.helper.StringUtils2;

import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.slidebar.ScrollBar;

import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import com.evdanix.cyleria.ui.otherclassdialog.adapter.OtherClassPagerAdapter;

public class OtherClassLayoutManager {
    IndicatorViewPager indicatorViewPager;
    FragmentManager fragmentManager;

    private RelativeLayout parentView;
    private View v_other_shadow;
    private ClassListBean classListBean;
    private int jumpType;

    public OtherClassLayoutManager(FragmentManager supportFragmentManager, View v_other_shadow, RelativeLayout parentView, ClassListBean classListBean, int jumpType) {
        this.fragmentManager = supportFragmentManager;
        this.parentView = parentView;
        this.v_other_shadow = v_other_shadow;
        this.classListBean = classListBean;
        this.jumpType = jumpType;
        init();
    }

    private void init() {
        // Setting even a null listener marks the panel clickable, so taps on it are consumed
        // rather than reaching views behind it.
        parentView.setOnClickListener(null);
        parentView.setBackground(StringUtils2.createBackground(20, 0, R.color.cl_ffffff, R.color.cl_ffffff));

        FixedIndicatorView view_indicator = (FixedIndicatorView) parentView.findViewById(R.id.view_indicator);
        // Selected tabs use the gold colour and unselected tabs use grey, blended as the pager
        // scrolls.
        view_indicator.setOnTransitionListener(new OnTransitionTextListener()
                .setColor(StringUtils2.getColor(R.color.cl_e1bb69), StringUtils2.getColor(R.color.cl_666666)));
        // The underline is 2 dp thick, inset 31 dp and floats at the bottom of the tab row.
        ColorBar colorBar = new ColorBar(AppContextHolder.getContext(), StringUtils2.getColor(R.color.cl_e1bb69), StringUtils2.dpToPx(2));
        colorBar.setMargin(StringUtils2.dpToPx(31));
        colorBar.setGravity(ScrollBar.Gravity.BOTTOM_FLOAT);
        view_indicator.setScrollBar(colorBar);

        ViewPager viewPager_middle = ((ViewPager) parentView.findViewById(R.id.viewPager_middle));
        // Keeps up to two pages on each side of the current one alive, so switching tabs does not
        // rebuild nearby fragments.
        viewPager_middle.setOffscreenPageLimit(2);
        viewPager_middle.setCurrentItem(0);
        // Links tab clicks and page swipes in both directions; the pages come from the adapter
        // built on classListBean.
        indicatorViewPager = new IndicatorViewPager(view_indicator, viewPager_middle);
        indicatorViewPager.setAdapter(new OtherClassPagerAdapter(fragmentManager, classListBean));

        BindingClickHelper.bindClick((TextView) parentView.findViewById(R.id.tv_cancel), new ClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Tapping the shadow outside the panel closes it the same way as the cancel button.
        BindingClickHelper.bindClick(v_other_shadow, new ClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void dismiss() {
        // Translates from the resting position down by one full height of the panel itself.
        TranslateAnimation ctrlAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f);

        ctrlAnimation.setDuration(200);
        // When parentView is null nothing is scheduled; otherwise, after 200 ms, the shadow and
        // panel are hidden and then the slide is started.
        if (parentView != null)
            parentView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    v_other_shadow.setVisibility(View.GONE);
                    parentView.setVisibility(View.GONE);
                    parentView.startAnimation(ctrlAnimation);
                }
            }, 200);
    }

    public boolean isShow() {
        // False when there is no panel; otherwise true only while the panel is VISIBLE.
        return parentView != null && parentView.getVisibility() == View.VISIBLE;
    }

    public void show() {
        // Starts one panel height below and slides up to rest. After 200 ms the shadow and panel
        // are made visible before the slide begins.
        TranslateAnimation ctrlAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        ctrlAnimation.setDuration(200);
        parentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                v_other_shadow.setVisibility(View.VISIBLE);
                parentView.setVisibility(View.VISIBLE);
                parentView.startAnimation(ctrlAnimation);
            }
        }, 200);
    }
}
