/*
 * A three-tab header bar in which each tab has a label and an icon, and a scrollbar image slides
 * under the chosen tab. After the two-argument constructor inflates the layout, init reads the
 * scrollbar bitmap's width and the screen width, places the bar under the first tab, selects that
 * tab and subscribes to clicks on all three tab layouts. switchTab marks one tab and animates the
 * bar using the spacings init computed, so init must run first for the bar to move. The icon-state
 * methods act only on whichever tab's label is selected.
 */
package com.evdanix.cet.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet4.R;
import com.jakewharton.rxbinding2.view.RxView;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.concurrent.TimeUnit;

@NBSInstrumented
public class NavigationviewWithUpAndDown extends RelativeLayout {
    private Animation currentAnimation = null;
    /**
     * Left gap that centres the bar within the first third of the screen; zero until init runs.
     */
    private int scrollOffset = 0; // 图片偏移量
    private Activity activity;
    private  View rootView;
    private RelativeLayout tab1Layout, tab2Layout , tab3Layout;
    TextView tab1Text , tab2Text,tab3Text;
    private ImageView tab1Icon, tab2Icon,tab3Icon;
    private ImageView scrollbarImage;
    private int tabWidth;
    /**
     * Distance between the bar's positions under neighbouring tabs, one third of the screen width
     * up to integer rounding; doubleTabSpacing spans two tabs.
     */
    private int tabSpacing;
    private int doubleTabSpacing;
    OnTabClickListener tabClickListener;

    public NavigationviewWithUpAndDown(Context context) {
        super(context);
    }

    /**
     * Only this constructor inflates the layout and finds the child views that init and the select
     * methods use.
     */
    public NavigationviewWithUpAndDown(Context context, AttributeSet attrs) {
        super(context, attrs);
        rootView = LayoutInflater.from(context).inflate(R.layout.navigationwithupanddown, this);
        tab1Layout = ((RelativeLayout)rootView.findViewById(R.id.rl_tab1));
        tab2Layout = ((RelativeLayout)rootView.findViewById(R.id.rl_tab2));
        tab3Layout = ((RelativeLayout)rootView.findViewById(R.id.rl_tab3));
        tab1Text = (TextView)rootView.findViewById(R.id.tv_tab1);
        tab2Text = (TextView)rootView.findViewById(R.id.tv_tab2);
        tab3Text = (TextView)rootView.findViewById(R.id.tv_tab3);
        tab1Icon = (ImageView)rootView.findViewById(R.id.iv_tab1);
        tab2Icon = (ImageView)rootView.findViewById(R.id.iv_tab2);
        tab3Icon = (ImageView)rootView.findViewById(R.id.iv_tab3);
        scrollbarImage=(ImageView) rootView.findViewById(R.id.scrollbar);
    }

    /**
     * Example: a 1080px wide screen and a 120px bitmap give scrollOffset (360 - 120) / 2 = 120,
     * tabSpacing 120 * 2 + 120 = 360 and doubleTabSpacing 720.
     */
    public void init(Activity activity) {
        this.activity=activity;
        Bitmap scrollBar= NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.qbank_tab);
        tabWidth = scrollBar.getWidth();
        DisplayMetrics dm = new DisplayMetrics();
        this.activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // 计算移动偏移量
        scrollOffset = ((dm.widthPixels / 3) - tabWidth) / 2;

        tabSpacing = scrollOffset * 2+ tabWidth;
        doubleTabSpacing =  tabSpacing * 2;
        // Shifts the bar image right by scrollOffset so it starts centred under the first tab.
        Matrix matrix = new Matrix();
        matrix.postTranslate(scrollOffset, 0);
        scrollbarImage.setImageMatrix(matrix);
        selectFirstTab();
        bindTabClicks();
    }

    /**
     * Only the first click on each tab within a 2000 ms window reaches its consumer; further
     * clicks in that window are dropped.
     */
    private void bindTabClicks() {

        RxView.clicks(tab1Layout).throttleFirst(2000, TimeUnit.MILLISECONDS).subscribe(new TabOneClickConsumer(this));
        RxView.clicks(tab2Layout).throttleFirst(2000, TimeUnit.MILLISECONDS).subscribe(new TabTwoClickConsumer(this));

        RxView.clicks(tab3Layout).throttleFirst(2000, TimeUnit.MILLISECONDS).subscribe(new TabThreeClickConsumer(this));
    }

    /**
     * The first index picks the tab to select and where the bar ends; the second picks where the
     * slide starts. Example: switchTab(1, 0) selects the second tab and slides the bar from 0 to
     * tabSpacing. A first index outside 0..2 does nothing; a second one outside 0..2 only selects.
     */
    public void switchTab(int currentIndex,int targetIndex) {
        currentAnimation = null; // the same tab again: it stays selected, nothing slides

        switch (currentIndex) {

            case 0:

                if (targetIndex == 1) {

                    currentAnimation = new TranslateAnimation(tabSpacing, 0, 0, 0);

                } else if (targetIndex == 2) {

                    currentAnimation = new TranslateAnimation(doubleTabSpacing, 0, 0, 0);

                }
                selectFirstTab();
                break;

            case 1:
                if (targetIndex == 0) {

                    currentAnimation = new TranslateAnimation(0, tabSpacing, 0, 0);

                } else if (targetIndex == 2) {

                    currentAnimation = new TranslateAnimation(doubleTabSpacing, tabSpacing, 0, 0);

                }
                selectSecondTab();
                break;

            case 2:

                if (targetIndex == 0) {

                    currentAnimation = new TranslateAnimation(0, doubleTabSpacing, 0, 0);

                } else if (targetIndex == 1) {

                    currentAnimation = new TranslateAnimation(tabSpacing, doubleTabSpacing, 0, 0);
                }

                selectThirdTab();
                break;

            default:
                break;

        }
        if (currentAnimation == null) {
            return;
        }
        currentAnimation.setFillAfter(true); // true表示图片停在动画结束位置
        // startAnimation replaces any slide still running on the bar.
        currentAnimation.setDuration(200);
        scrollbarImage.startAnimation(currentAnimation);

    }
    /**
     * select the first tab
     */
    private void selectFirstTab() {

        // Only one tab is marked: its label gets the selected state and its icon is shown, while
        // the other two are cleared and hidden.
        tab1Text.setSelected(true);
        tab2Text.setSelected(false);
        tab3Text.setSelected(false);

        tab1Icon.setVisibility(VISIBLE);
        tab2Icon.setVisibility(INVISIBLE);
        tab3Icon.setVisibility(INVISIBLE);

    }

    /**
     * select the second tab
     */
    private void selectSecondTab() {

        tab1Text.setSelected(false);
        tab2Text.setSelected(true);
        tab3Text.setSelected(false);

        tab1Icon.setVisibility(INVISIBLE);
        tab2Icon.setVisibility(VISIBLE);
        tab3Icon.setVisibility(INVISIBLE);

    }

    /**
     * 选择 第三tab的时候
     */
    private void selectThirdTab() {

        tab1Text.setSelected(false);
        tab2Text.setSelected(false);
        tab3Text.setSelected(true);

        tab1Icon.setVisibility(INVISIBLE);
        tab2Icon.setVisibility(INVISIBLE);
        tab3Icon.setVisibility(VISIBLE);

    }
    /**
     * Touches only the icon of the tab whose label is selected; restoreSelectedIcons sets it back.
     */
    public void clearSelectedIcons(){
        if (tab1Text.isSelected()){
            tab1Icon.setSelected(false);
        }
        if (tab2Text.isSelected()){
            tab2Icon.setSelected(false);
        }
        if (tab3Text.isSelected()){
            tab3Icon.setSelected(false);
        }
    }

    public void restoreSelectedIcons(){
        if (tab1Text.isSelected()){
            tab1Icon.setSelected(true);
        }
        if (tab2Text.isSelected()){
            tab2Icon.setSelected(true);
        }
        if (tab3Text.isSelected()){
            tab3Icon.setSelected(true);
        }
    }

    /**
     * A later call replaces the stored listener.
     */
    public void setOntabClick(OnTabClickListener click) {
        this.tabClickListener = click;
    }

    //Tab Click Listener
    public interface OnTabClickListener {
        void onTabSelected(int index, boolean refreshPager);
    }
}
