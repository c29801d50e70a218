/*
 * Shows the user's practice history as three tabs (error list, test records and collections), each
 * backed by a fragment that replaces the previous one in R.id.qbank_layout. The navigation view
 * reports taps to onTabSelected. A plain tap swaps fragments, and a pop tap opens a filter popup
 * under the matching third of the bar. Each popup shows one of three entity lists built once in
 * initPopupData. Choosing an unselected entry moves the single selected flag and passes that
 * entry's type code to the tab's fragment. Without a network connection, tab switches, popups and
 * filter choices are refused with a toast.
 */
package com.evdanix.cet.activity.usercenter;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evdanix.cet.R;
import com.evdanix.cet.BackClickObserver;
import com.evdanix.cet.activity.BaseActivity;
import com.evdanix.cet.adapter.QbankPopupAdapter;
import com.evdanix.cet.application.CetSuportLibraryInit;
import com.evdanix.cet.entity.QbankPopuWindowEntity;
import app.util.DensityUtils;
import com.evdanix.cet.view.NavigationviewWithUpAndDown;
import util.ToastUtils;
import com.evdanix.library.duia_utils.NetworkUtils;
import com.evdanix.qbankbase.ui.qbanklist.QbankCollectListFragment;
import com.evdanix.qbankbase.ui.qbanklist.QbankErrorListFragment;
import com.evdanix.qbankbase.ui.qbanklist.QbankTestRecordFragment;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 用户做题进入界面
 */
@EActivity(R.layout.activity_qbank_new2)
public class QbankActivitysNew2 extends BaseActivity implements NavigationviewWithUpAndDown.OnTabClickListener {

    /**
     * Clicks are throttled in initContent and finish the activity.
     */
    @ViewById(R.id.img_action_back)
    RelativeLayout backButton;
    @ViewById(R.id.textview_action_title)
    TextView titleView;
    @ViewById(R.id.navagationview)
    NavigationviewWithUpAndDown navigationView;
    @ViewById(R.id.line_divider)
    View dividerView;

    /**
     * Overlay made visible while any filter popup is open and hidden again on dismiss or item
     * click.
     */
    @ViewById(R.id.rl_mengceng)
    RelativeLayout mengceng;

    /**
     * A new PopupWindow is created on every opening; the field keeps the latest one so the
     * item-click handler can dismiss it.
     */
    PopupWindow typePopup;
    PopupWindow secondPopup;
    PopupWindow thirdPopup;


    //偏移量
    private int typePopupoffsetX;
    /**
     * Horizontal offsets in pixels from the left edge of navigationView, computed once in
     * initContent from the screen width.
     */
    private int secondPopupoffsetX;
    private int thirdPopupoffsetX;


    /**
     * Adapters and list views are rebuilt on each popup opening, but they wrap the same long-lived
     * data lists, so selection flags carry over between openings.
     */
    private QbankPopupAdapter typeAdapter;
    private QbankPopupAdapter mSpecialAdapter;
    private QbankPopupAdapter mForbiddenOneAdapter;
    private ListView typeListView;
    private ListView mSpecialListView;
    private ListView mForbiddenOneListView;
    /**
     * Index (0 to 2) of the tab now shown; it is handed to switchTab as the previous tab before
     * being overwritten.
     */
    private int selectItem = 0;
    /**
     * Each of these is replaced with a fresh instance whenever its tab is switched to; the filter
     * handlers call whichever instance the field holds at that moment.
     */
    private QbankErrorListFragment errorListFragment;
    private QbankTestRecordFragment testRecordFragment;
    private QbankCollectListFragment collectListFragment;
    /**
     * The one list fragment attached to qbank_layout; every tab switch removes it, so it must
     * always point at the attached instance.
     */
    private Fragment currentFragment;
    /**
     * 类型数据源
     */
    private List<QbankPopuWindowEntity> typeDatas = new ArrayList<>();
    /**
     * 收藏弹框数据源
     */
    private List<QbankPopuWindowEntity> mForbiddenTwoData = new ArrayList<>();
    /**
     * 做题记录弹框数据源
     */
    private List<QbankPopuWindowEntity> mForbiddenOneData = new ArrayList<>();

    /**
     * Order matters here: the filter lists and screen offsets are ready before any tab tap can
     * open a popup, and the first fragment is attached before currentFragment is read by
     * onTabSelected.
     */
    @Override
    public void initContent() {
        initExtras();
        // initPopupData appends to the lists, so a second call would duplicate every entry.
        initPopupData();
        dividerView.setVisibility(View.GONE);
        titleView.setText("我的做题");
        navigationView.init(this);
        navigationView.setOntabClick(this);
        //进入题库前的初始化
        CetSuportLibraryInit.getInstance().beforeGoQbankInit();
        // Base offset of 5 dp, converted to pixels, places the first popup slightly in from the
        // bar's left edge.
        typePopupoffsetX = DensityUtils.dp2px(this, 5.0F);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        //按屏幕宽度三等分计算后两个弹框的偏移量
        secondPopupoffsetX = typePopupoffsetX + width/3;
        // With a 1080 px wide screen and a 15 px base, second = 15 + 360 = 375 and third = 15 +
        // 720 = 735. width/3 is integer division done first, so a 1081 px screen also gives 360 *
        // 2 = 720.
        thirdPopupoffsetX = typePopupoffsetX + width/3*2;

        // Nothing is attached yet, so the first fragment is only added, with no remove step.
        errorListFragment = new QbankErrorListFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.qbank_layout,errorListFragment).commit();
        currentFragment = errorListFragment;
        // Previous and new tab are both 0 here, since selectItem starts at 0.
        navigationView.switchTab(0, selectItem);

        // throttleFirst lets through only the first click in each 2000 ms window, so a quick
        // double tap calls finish once.
        com.jakewharton.rxbinding2.view.RxView.clicks(backButton).throttleFirst(2000, TimeUnit.MILLISECONDS).subscribe(new BackClickObserver() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onBackClick() {
                finish();

            }
        });
    }




    /**
     * Called first by initContent; it reads nothing.
     */
    public void initExtras() {

    }

    /**
     * Builds the three filter lists. In each list exactly one entry starts with isselected true,
     * and the item-click handlers keep that count at one. Each entry pairs a label with a type
     * code that is handed unchanged to a fragment: -1 for the 全部 entries, and 8, 3 or 9 for the
     * others. The record list has only two entries and no 全部 entry, so its default is 专项练习.
     */
    public void initPopupData() {
        //准备顶部筛选框的数据
        QbankPopuWindowEntity qbankPopuWindowEntityTypeOne = new QbankPopuWindowEntity();
        qbankPopuWindowEntityTypeOne.setDes("全部");
        qbankPopuWindowEntityTypeOne.setType(-1);
        qbankPopuWindowEntityTypeOne.setIsselected(true);

        QbankPopuWindowEntity qbankPopuWindowEntityTypeTwo = new QbankPopuWindowEntity();
        qbankPopuWindowEntityTypeTwo.setDes("专项练习");
        qbankPopuWindowEntityTypeTwo.setType(8);
        qbankPopuWindowEntityTypeTwo.setIsselected(false);

        QbankPopuWindowEntity qbankPopuWindowEntityTypeThree = new QbankPopuWindowEntity();
        qbankPopuWindowEntityTypeThree.setDes("历年真题卷");
        qbankPopuWindowEntityTypeThree.setType(3);
        qbankPopuWindowEntityTypeThree.setIsselected(false);

        QbankPopuWindowEntity qbankPopuWindowEntityTypeFour = new QbankPopuWindowEntity();
        qbankPopuWindowEntityTypeFour.setDes("模考大赛");
        qbankPopuWindowEntityTypeFour.setType(9);
        qbankPopuWindowEntityTypeFour.setIsselected(false);




        // Entries for the collection tab's popup (mForbiddenTwoData), opened from tab index 2.
        QbankPopuWindowEntity qbankPopuWindowEntityForbiddenTwoOne = new QbankPopuWindowEntity();
        qbankPopuWindowEntityForbiddenTwoOne.setDes("全部");
        qbankPopuWindowEntityForbiddenTwoOne.setType(-1);
        qbankPopuWindowEntityForbiddenTwoOne.setIsselected(true);

        QbankPopuWindowEntity qbankPopuWindowEntityForbiddenTwoTwo = new QbankPopuWindowEntity();
        qbankPopuWindowEntityForbiddenTwoTwo.setDes("专项练习");
        qbankPopuWindowEntityForbiddenTwoTwo.setType(8);
        qbankPopuWindowEntityForbiddenTwoTwo.setIsselected(false);

        QbankPopuWindowEntity qbankPopuWindowEntityForbiddenTwoThree = new QbankPopuWindowEntity();
        qbankPopuWindowEntityForbiddenTwoThree.setDes("历年真题卷");
        qbankPopuWindowEntityForbiddenTwoThree.setType(3);
        qbankPopuWindowEntityForbiddenTwoThree.setIsselected(false);

        QbankPopuWindowEntity qbankPopuWindowEntityForbiddenTwoFour = new QbankPopuWindowEntity();
        qbankPopuWindowEntityForbiddenTwoFour.setDes("模考大赛");
        qbankPopuWindowEntityForbiddenTwoFour.setType(9);
        qbankPopuWindowEntityForbiddenTwoFour.setIsselected(false);



        // Entries for the record tab's popup (mForbiddenOneData), opened from tab index 1.
        QbankPopuWindowEntity qbankPopuWindowEntityForbiddenOneOne = new QbankPopuWindowEntity();
        qbankPopuWindowEntityForbiddenOneOne.setDes("专项练习");
        qbankPopuWindowEntityForbiddenOneOne.setType(8);
        qbankPopuWindowEntityForbiddenOneOne.setIsselected(true);

        QbankPopuWindowEntity qbankPopuWindowEntityForbiddenOneTwo = new QbankPopuWindowEntity();
        qbankPopuWindowEntityForbiddenOneTwo.setDes("历年真题卷");
        qbankPopuWindowEntityForbiddenOneTwo.setType(3);
        qbankPopuWindowEntityForbiddenOneTwo.setIsselected(false);

        //将数据添加到框里面
        typeDatas.add(qbankPopuWindowEntityTypeOne);
        typeDatas.add(qbankPopuWindowEntityTypeTwo);
        typeDatas.add(qbankPopuWindowEntityTypeThree);
        typeDatas.add(qbankPopuWindowEntityTypeFour);


        mForbiddenTwoData .add(qbankPopuWindowEntityForbiddenTwoOne);
        mForbiddenTwoData .add(qbankPopuWindowEntityForbiddenTwoTwo);
        mForbiddenTwoData .add(qbankPopuWindowEntityForbiddenTwoThree);
        mForbiddenTwoData .add(qbankPopuWindowEntityForbiddenTwoFour);


        mForbiddenOneData.add(qbankPopuWindowEntityForbiddenOneOne);
        mForbiddenOneData.add(qbankPopuWindowEntityForbiddenOneTwo);


    }

    public void initData() {


    }



    public void initListeners() {

    }

    /**
     * Handles both kinds of tap. With ispop true, index 0 to 2 opens that tab's filter popup;
     * otherwise it swaps in a new fragment for that tab. Any other index does nothing. The network
     * check runs before either branch, so offline taps neither open popups nor switch tabs.
     */
    @Override
    public void onTabSelected(int index, boolean ispop) {
        if (!NetworkUtils.isNetworkConnected(getApplicationContext())) {
            ToastUtils.showResToast(getApplicationContext(), R.string.net_error);
            return;
        }
        if (ispop) {
            switch (index) {
                case 0:
                    showTypePopup();
                    break;
                case 1:
                    showSecondPopup();
                    break;
                case 2:
                    showThirdPopup();
                    break;
            }
            return;
        }
        switch (index) {
            case 0:
                errorListFragment = new QbankErrorListFragment();
                // Remove and add happen in one transaction, so the container never holds two list
                // fragments at once.
                getSupportFragmentManager().beginTransaction().remove(currentFragment).add(R.id.qbank_layout,errorListFragment).commit();
                // switchTab receives the new index and the old selectItem, which is why selectItem
                // is updated only after this call.
                navigationView.switchTab(0, selectItem);
                selectItem = 0;
                currentFragment = errorListFragment;

                break;
            case 1:
                testRecordFragment = new QbankTestRecordFragment();
                getSupportFragmentManager().beginTransaction().remove(currentFragment).add(R.id.qbank_layout,testRecordFragment).commit();
                // Same pattern as tab 0: for example, going from tab 0 to tab 1 calls switchTab(1,
                // 0), then sets selectItem to 1.
                navigationView.switchTab(1, selectItem);
                selectItem = 1;
                currentFragment = testRecordFragment;
                break;
            case 2:
                collectListFragment = new QbankCollectListFragment();
                getSupportFragmentManager().beginTransaction().remove(currentFragment).add(R.id.qbank_layout,collectListFragment).commit();
                navigationView.switchTab(2, selectItem);
                selectItem = 2;
                currentFragment = collectListFragment;

                break;
        }
    }

    /**
     * Opens the filter for the error tab over typeDatas. Icons are cleared while it is open and
     * restored by the dismiss listener, so every way of closing the popup undoes both the overlay
     * and the icons.
     */
    private void showTypePopup() {
        mengceng.setVisibility(View.VISIBLE);
        //切换控件的图标
        navigationView.clearSelectedIcons();
        //设置内容布局
        View view = LayoutInflater.from(this).inflate(R.layout.qbank_popowindow, null, false);
        typeListView = (ListView) view.findViewById(R.id.lv_popuwindow);
        // The adapter wraps typeDatas itself, so a ListView position indexes typeDatas directly.
        typeAdapter = new QbankPopupAdapter(this, typeDatas);
        typeListView.setAdapter(typeAdapter);
        //创建popwindow view宽、高
        typePopup = new PopupWindow(view, DensityUtils.dp2px(this, 120.0F), DensityUtils.dp2px(this, 165.0F), true);

        // Giving the focusable popup a background drawable makes it close on an outside touch or
        // the back key on older Android versions.
        typePopup.setBackgroundDrawable(new BitmapDrawable());

        // Drops the popup below the bar, shifted right into the first third of the bar; y offset 0
        // keeps it flush with the bar's bottom.
        typePopup.showAsDropDown(navigationView, typePopupoffsetX, 0);
        typePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //切换控件的图标
                mengceng.setVisibility(View.GONE);
                navigationView.restoreSelectedIcons();
            }
        });

        typeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every path out of this handler must reach onItemClickExit to pair with this
                // enter call, including the offline early return.
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                if (!NetworkUtils.isNetworkConnected(getApplicationContext())) {
                    ToastUtils.showResToast(getApplicationContext(), R.string.net_error);
                    NBSActionInstrumentation.onItemClickExit();
                    return;
                }
                // Tapping the entry that is already selected only closes the popup and does not
                // reload.
                if(typeDatas.get(position).isIsselected()){
                    //如果现在选择的是一样的，则直接返回，隐藏掉popwindow
                    typePopup.dismiss();
                    mengceng.setVisibility(View.GONE);
                }else {
                    //将所有的选项设置为未选中
                    for(int i = 0; i< typeDatas.size(); i++){
                        // Clearing every flag before setting the new one keeps exactly one entry
                        // selected.
                        if(typeDatas.get(i).isIsselected()){
                            typeDatas.get(i).setIsselected(false);
                        }
                    }
                    //刷新选中的数据
                    typeDatas.get(position).setIsselected(true);
                    // Example: with 全部 (index 0) selected, tapping 历年真题卷 at position 2 clears
                    // index 0, flags index 2 and then calls reloadWithType(3).
                    typeAdapter.notifyDataSetChanged();
                    typePopup.dismiss();
                    mengceng.setVisibility(View.GONE);
                    //刷新列表数据
                    errorListFragment.reloadWithType(typeDatas.get(position).getType());
                }
                NBSActionInstrumentation.onItemClickExit();
            }
        });

    }


    /**
     * Opens the record tab's filter over the two-entry mForbiddenOneData, 90 dp tall instead of
     * 165 dp, anchored at secondPopupoffsetX. A new choice goes to
     * testRecordFragment.setPaperType.
     */
    private void showSecondPopup() {
        mengceng.setVisibility(View.VISIBLE);
        //切换控件的图标
        navigationView.clearSelectedIcons();
        //设置内容布局
        View view = LayoutInflater.from(this).inflate(R.layout.qbank_popowindow, null, false);
        mSpecialListView = (ListView) view.findViewById(R.id.lv_popuwindow);
        // Same list instance on every opening, so the popup reopens with the last chosen entry
        // marked.
        mSpecialAdapter = new QbankPopupAdapter(this, mForbiddenOneData);
        mSpecialListView.setAdapter(mSpecialAdapter);
        //创建popwindow view宽、高
        secondPopup = new PopupWindow(view, DensityUtils.dp2px(this, 120.0F), DensityUtils.dp2px(this, 90.0F), true);
        //折叠popupwindow的时候 需要切换控件的图标
        secondPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //切换控件的图标
                mengceng.setVisibility(View.GONE);
                navigationView.restoreSelectedIcons();
            }
        });

        // Set here after the dismiss listener; both are in place before showAsDropDown makes the
        // popup visible.
        secondPopup.setBackgroundDrawable(new BitmapDrawable());

        secondPopup.showAsDropDown(navigationView, secondPopupoffsetX, 0);


        mSpecialListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                if (!NetworkUtils.isNetworkConnected(getApplicationContext())) {
                    ToastUtils.showResToast(getApplicationContext(), R.string.net_error);
                    NBSActionInstrumentation.onItemClickExit();
                    return;
                }
                // Example: with 专项练习 (position 0) selected, tapping 历年真题卷 at position 1 moves the
                // flag and calls setPaperType(3); tapping position 0 again only dismisses.
                if(mForbiddenOneData.get(position).isIsselected()){
                    //如果现在选择的是一样的，则直接返回，隐藏掉popwindow
                    secondPopup.dismiss();
                    mengceng.setVisibility(View.GONE);
                }else {
                    //将所有的选项设置为未选中
                    for(int i = 0; i< mForbiddenOneData.size(); i++){
                        if(mForbiddenOneData.get(i).isIsselected()){
                            mForbiddenOneData.get(i).setIsselected(false);
                        }
                    }
                    //刷新选中的数据
                    mForbiddenOneData.get(position).setIsselected(true);
                    // Refreshes the rows so they show the moved flag.
                    mSpecialAdapter.notifyDataSetChanged();
                    secondPopup.dismiss();
                    mengceng.setVisibility(View.GONE);
                    //刷新列表数据
                    testRecordFragment.setPaperType(mForbiddenOneData.get(position).getType());
                }
                NBSActionInstrumentation.onItemClickExit();
            }
        });



    }

    /**
     * Opens the collection tab's filter over the four-entry mForbiddenTwoData at
     * thirdPopupoffsetX. A new choice goes to collectListFragment.setCollectType.
     */
    private void showThirdPopup() {
        mengceng.setVisibility(View.VISIBLE);
        //切换控件的图标
        navigationView.clearSelectedIcons();
        //设置内容布局
        View view = LayoutInflater.from(this).inflate(R.layout.qbank_popowindow, null, false);
        mForbiddenOneListView = (ListView) view.findViewById(R.id.lv_popuwindow);
        // The field is named ForbiddenOne but wraps mForbiddenTwoData, the collection list.
        mForbiddenOneAdapter = new QbankPopupAdapter(this, mForbiddenTwoData);
        mForbiddenOneListView.setAdapter(mForbiddenOneAdapter);
        //创建popwindow view宽、高
        thirdPopup = new PopupWindow(view, DensityUtils.dp2px(this, 120.0F), DensityUtils.dp2px(this, 165.0F), true);
        //折叠popupwindow的时候 需要切换控件的图标
        thirdPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //切换控件的图标
                mengceng.setVisibility(View.GONE);
                navigationView.restoreSelectedIcons();
            }
        });

        thirdPopup.setBackgroundDrawable(new BitmapDrawable());

        thirdPopup.showAsDropDown(navigationView, thirdPopupoffsetX, 0);


        mForbiddenOneListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                if (!NetworkUtils.isNetworkConnected(getApplicationContext())) {
                    ToastUtils.showResToast(getApplicationContext(), R.string.net_error);
                    NBSActionInstrumentation.onItemClickExit();
                    return;
                }
                // Example: with 全部 selected, tapping 模考大赛 at position 3 clears position 0, flags
                // position 3 and calls setCollectType(9).
                if(mForbiddenTwoData.get(position).isIsselected()){
                    //如果现在选择的是一样的，则直接返回，隐藏掉popwindow
                    thirdPopup.dismiss();
                    mengceng.setVisibility(View.GONE);
                }else {
                    //将所有的选项设置为未选中
                    for(int i = 0; i< mForbiddenTwoData.size(); i++){
                        if(mForbiddenTwoData.get(i).isIsselected()){
                            mForbiddenTwoData.get(i).setIsselected(false);
                        }
                    }
                    //刷新选中的数据
                    mForbiddenTwoData.get(position).setIsselected(true);
                    // Redraws the rows before the popup closes so they match the moved flag.
                    mForbiddenOneAdapter.notifyDataSetChanged();
                    thirdPopup.dismiss();
                    mengceng.setVisibility(View.GONE);
                    //刷新列表数据
                    collectListFragment.setCollectType(mForbiddenTwoData.get(position).getType());
                }
                NBSActionInstrumentation.onItemClickExit();
            }
        });
    }




    /**
     * This and the hooks below are inherited callbacks that do nothing in this activity.
     */
    @Override
    public void initData2(Bundle savedInstanceState) {

    }

    @Override
    public void configImmersionBar() {
    }

    @Override
    public void releaseResources() {
    }

    @Override
    public void onPauseExtra() {
    }

    @Override
    public void onResumeExtra() {
    }



}
