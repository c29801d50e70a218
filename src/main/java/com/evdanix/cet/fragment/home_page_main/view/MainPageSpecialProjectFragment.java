/*
 * Builds the home page's special-project grid in code: four columns, one tile per real special
 * with an icon from a URL, followed by one per local fake special with an icon from a resource.
 * HomeSpecialPresenter supplies the data: onActivityCreated requests the local copy and then a
 * network fetch, and each result arrives in showSpecialList, which rebuilds the grid only when
 * either list differs from the last one shown. Load outcomes go to a PlayerView2 parent through
 * showMessage and showNotice under this class's name. Presenter disposables are held in
 * eventRegistrar and cleared with the view.
 */
package com.evdanix.cet.fragment.home_page_main.view;

import app.util.DensityUtils;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.gridlayout.widget.GridLayout;

import ui.view.PlayerView2;
import ui.view.SpecialNavigator;
import ui.view.SpecialView;

import com.evdanix.cet.R;
import com.evdanix.cet.entity.HomeZhuanXiangInfo;
import com.evdanix.cet.entity.MainPageFakeSpecial;
import com.evdanix.cet.fragment.BaseFragment;
import com.evdanix.duiba.base_core.http.HttpUrlUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.tencent.mars.xlog.Log;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import app.presenter2.HomeSpecialPresenter;

@NBSInstrumented
public class MainPageSpecialProjectFragment extends BaseFragment implements SpecialView {

    // ***********************************************************************************************
    // **************************************************************************** VIEW
    // ***********************************************************************************************
    GridLayout gridLayout;

    /**
     * Opens the screen for a tapped tile; created once per fragment instance.
     */
    SpecialNavigator navigator = new SpecialNavigator();

    /**
     * Holds presenter subscriptions; onDestroyView clears it rather than disposing it, so the same
     * container can accept new subscriptions if the view is recreated.
     */
    CompositeDisposable eventRegistrar = new CompositeDisposable();

    /**
     * The lists last drawn into the grid; isSpecialProjectNewData compares against them, and they
     * are reset to null with the view so a recreated grid is always refilled.
     */
    private List<HomeZhuanXiangInfo> homeSpecialList = null;
    private List<MainPageFakeSpecial> fakeSpecialList = null;

    HomeSpecialPresenter presenter = new HomeSpecialPresenter(this);

    // ***********************************************************************************************
    // *************************** 私有方法
    // ***********************************************************************************************

    // 按真专项数据、假专项数据依次添加条目视图
    private void addSpecialProjectViews(List<HomeZhuanXiangInfo> zhuanxiangList,
                                        List<MainPageFakeSpecial> fakeSpecialList) {
        // Real specials go first and so take the first grid cells; each tile is inflated with
        // gridLayout only for its layout params and is then attached through addView.
        if (zhuanxiangList != null) {
            for (int i = 0; i < zhuanxiangList.size(); i++) {
                View item = LayoutInflater.from(getContext()).
                        inflate(R.layout.cet_item_main_page_special_project, gridLayout, false);
                SimpleDraweeView iconView = item.findViewById(R.id.special_project_icon_sdv);
                TextView nameView = item.findViewById(R.id.special_project_name_tv);

                gridLayout.addView(item);
                HomeZhuanXiangInfo info = zhuanxiangList.get(i);
                // The icon URL is passed through HttpUrlUtils' completion helper before loading;
                // the click lambda captures this iteration's info, so each tile opens its own
                // entry.
                iconView.setImageURI(HttpUrlUtils.Companion.checkTuUrlIsCompleteAlsoCompletion(info.getIconUrl()));
                nameView.setText(info.getName());
                item.setOnClickListener(v -> onHomeSpecialClick(info, v));
            }
        }

        if (fakeSpecialList != null) {
            for (int i = 0; i < fakeSpecialList.size(); i++) {
                View item = LayoutInflater.from(getContext()).
                        inflate(R.layout.cet_item_main_page_special_project, gridLayout, false);
                SimpleDraweeView iconView = item.findViewById(R.id.special_project_icon_sdv);
                TextView nameView = item.findViewById(R.id.special_project_name_tv);

                gridLayout.addView(item);
                MainPageFakeSpecial specialEntity = fakeSpecialList.get(i);
                // Fake specials use a local drawable and are told apart on click only by their
                // name.
                iconView.setImageResource(specialEntity.getIconResId());
                nameView.setText(specialEntity.getName());
                item.setOnClickListener(v -> onFakeSpecialClick(specialEntity, v));
            }
        }
    }

    // 每行 4 个，设置行数和网格总高度，
    // 高度按屏幕宽度的比例计算
    private void updateGridRows(int specialListSize) {
        // The row count is the item count divided by four, rounded up: 6 items give 6 % 4 = 2, so
        // rows = 1 + 1 = 2; 8 items give exactly 2; 0 items give 0.
        int ev = specialListSize % 4;
        int rows = 0;
        if (ev == 0) {
            rows = specialListSize / 4;
        } else if (ev > 0) {
            rows = specialListSize / 4 + 1;
        }
        // Height scales with screen width, not with tile content: each row is width / 14.6 * 3
        // pixels, truncated only after multiplying by rows. Example: a 1080 px width and 2 rows
        // give 1080 / 14.6 ≈ 73.97, times 3 times 2 ≈ 443.8, so 443 px.
        int itemheight = (int) ((DensityUtils.getScreenWidth(getContext()) / 14.6f) * 3 * rows);
        gridLayout.setRowCount(rows);
        // 40dp is added on top of the rows, and the existing layout params object is changed in
        // place.
        gridLayout.getLayoutParams().height = itemheight + DensityUtils.dp2px(context, 40f);
    }

    // ***********************************************************************************************
    // ******************************************************* 事件回调
    // ***********************************************************************************************

    private void onHomeSpecialClick(HomeZhuanXiangInfo info, View view) {
        // Passes the tapped real special's target, id and name to the navigator together with the
        // host activity.
        navigator.openCategory(getActivity(), info.getTarget(), info.getId(), info.getName());
    }

    private void onFakeSpecialClick(MainPageFakeSpecial special, View view) {
        navigator.handleSpecialClick(getActivity(), special.getName());
    }

    private boolean isSpecialProjectNewData(List<HomeZhuanXiangInfo> realSpecialList,
                                            List<MainPageFakeSpecial> fakeSpecialList) {
        // A list counts as new when nothing has been stored yet or List.equals fails (different
        // size or any unequal element), so resending equal data leaves the grid untouched; if
        // either list is new, both are redrawn.
        boolean realSpecialNew = this.homeSpecialList == null || !this.homeSpecialList.equals(realSpecialList);
        boolean fakeSpecialNew = this.fakeSpecialList == null || !this.fakeSpecialList.equals(fakeSpecialList);
        boolean specialProjectIsNewData = realSpecialNew || fakeSpecialNew;
        Log.d(MainPageSpecialProjectFragment.class.getSimpleName(),
                new StringBuffer("specialProjectIsNewData() ")
                        .append("真专项是否有？ = ").append(realSpecialNew)
                        .append(", 假专项呢？ = ").append(fakeSpecialNew).toString());
        return specialProjectIsNewData;
    }

    // ***********************************************************************************************
    // ******************************************************** 通知父布局的 callback
    // ***********************************************************************************************
    @Override
    public void setVisibleState(boolean visible) {
        // Network-result callback: the parent's showNotice receives this class's full name as the
        // key, which the parent uses to count finished children. Nothing is sent when there is no
        // parent, the parent is detached, or it is not a PlayerView2.
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null && !parentFragment.isDetached() && (parentFragment instanceof PlayerView2)) {
            PlayerView2 iMainPageFragment = (PlayerView2) parentFragment;
            iMainPageFragment.showNotice(MainPageSpecialProjectFragment.class.getName(), visible);
        }
    }

    @Override
    public void showSpecialDetail(@NotNull Disposable disposable) {
        eventRegistrar.add(disposable);
    }

    @Override
    public void setLoadingState(boolean loadingState) {
        // Cache-result callback, sent to the parent's showMessage under the same key.
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null && !parentFragment.isDetached() && (parentFragment instanceof PlayerView2)) {
            PlayerView2 iMainPageFragment = (PlayerView2) parentFragment;
            iMainPageFragment.showMessage(MainPageSpecialProjectFragment.class.getName(), loadingState);
        }
    }

    @Override
    public Context getHostContext() {
        // Gives the presenter the application context rather than the fragment's own context.
        return getContext().getApplicationContext();
    }

    // ***********************************************************************************************
    // ******************************************************************************* 生命周期
    // ***********************************************************************************************

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The local load is requested before the network fetch; whichever result differs from what
        // is on screen redraws the grid.
        presenter.loadLocalSpecials();
        presenter.fetchSpecials();

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.evdanix.cet.fragment.home_page_main.view.MainPageSpecialProjectFragment", container);
        // The grid is the fragment's whole view: it matches the parent's width and wraps its
        // height until updateGridRows sets a fixed one, with 10dp side padding and 38dp bottom
        // padding.
        gridLayout = new GridLayout(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        gridLayout.setLayoutParams(layoutParams);
        gridLayout.setColumnCount(4);
        gridLayout.setPadding(DensityUtils.dp2px(getContext(), 10f),
                0, DensityUtils.dp2px(getContext(), 10f),
                DensityUtils.dp2px(context, 38f));

        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.evdanix.cet.fragment.home_page_main.view.MainPageSpecialProjectFragment");
        return gridLayout;
    }

    @Override
    public void onDestroyView() {
        // Drops subscriptions and forgets the drawn lists, since the grid they describe is being
        // destroyed.
        eventRegistrar.clear();
        homeSpecialList = null;
        fakeSpecialList = null;
        super.onDestroyView();
    }

    // ***********************************************************************************************
    // ************************************ 接收 presenter 数据回调，根据是否有新数据填充布局
    // ***********************************************************************************************
    @Override
    public void showSpecialList(List<HomeZhuanXiangInfo> realSpecialList, List<MainPageFakeSpecial> fakeSpecialList) {
        // Total tile count from both lists, with a null list counting as zero; for example 5 real
        // and 2 fake specials give 7 tiles in 2 rows.
        int specialProjectSize = 0;
        specialProjectSize += realSpecialList == null ? 0 : realSpecialList.size();
        specialProjectSize += fakeSpecialList == null ? 0 : fakeSpecialList.size();

        boolean isNewData = isSpecialProjectNewData(realSpecialList, fakeSpecialList);


        if (isNewData) {
            // Old tiles are removed before new ones are added, so successive deliveries (local,
            // then network) do not stack duplicates; with zero items the grid is only emptied, and
            // its row count and height stay as they were.
            if (gridLayout.getColumnCount() > 0)
                gridLayout.removeAllViews();

            if (specialProjectSize > 0) {
                updateGridRows(specialProjectSize);
                addSpecialProjectViews(realSpecialList, fakeSpecialList);
            }

            // Stored only after a rebuild, so later comparisons are always against what is on
            // screen.
            this.homeSpecialList = realSpecialList;
            this.fakeSpecialList = fakeSpecialList;
        }
    }

    // ***********************************************************************************************
    // ***************************************************** 首页管理分发的 下拉刷新 回调
    // ***********************************************************************************************
    @Override
    public void refreshData() {
        // Pull-to-refresh entry point: only the network fetch is repeated, not the local load.
        presenter.fetchSpecials();
    }

    @Override
    public void init() {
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
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.evdanix.cet.fragment.home_page_main.view.MainPageSpecialProjectFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.evdanix.cet.fragment.home_page_main.view.MainPageSpecialProjectFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.evdanix.cet.fragment.home_page_main.view.MainPageSpecialProjectFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.evdanix.cet.fragment.home_page_main.view.MainPageSpecialProjectFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);

    }
}
