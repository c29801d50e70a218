/*
 * Shows downloads still in progress and controls them through DuiaDownManager. A manager callback
 * registered under this class's name reloads the list through ClassDowningPresenter whenever the
 * manager reports a change, and onDestroy removes it. onClassDowningLoaded moves to the main
 * thread, shows either the empty state or the header with its start/pause-all button, and derives
 * the button's state from the row statuses. The button starts or pauses every download, asking
 * before mobile-data use unless static DownloadConfig flags record an earlier consent. Edit-mode
 * commands arrive as DownloadingEventBean events and are handled only for the VIDEODOWNING source.
 */
package com.evdanix.duia_offline.ui.cet4.offlinecache.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.offline2.ClassDowningCallback;

import com.evdanix.duia_offline.R;
import com.evdanix.duia_offline.ui.cet4.offlinecache.other.CacheEventQf;
import com.evdanix.duia_offline.ui.cet4.offlinecache.other.ClassDowningBean;
import com.evdanix.duia_offline.ui.cet4.offlinecache.other.DownloadingEventBean;
import com.evdanix.duiadown.DownCallback;
import com.evdanix.duiadown.DuiaDownManager;
import com.evdanix.duiadown.SPManager;
import com.evdanix.tool_core.base.DFragment;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.ToastUtils2;
import app.util2.NetworkUtils2;
import com.evdanix.tool_core.view.ProgressFrameLayout;

import io.reactivex.Observable;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import app.offline.ClassDowningPresenter;
import app.offline.adapter.DownloadingAdapter;
import download2.DownloadConfig;
import app.util2.NetworkUtils2;
import app.helper.StringUtils2;

public class DownloadingFragment extends DFragment implements ClassDowningCallback {


    @Override
    public void initDataAfterView() {
        // All instances use the same key, the class name; the callback reloads the list each time
        // the manager reports a change.
        DuiaDownManager.getInstance().addCallback(DownloadingFragment.class.getName(), new DownCallback() {
            @Override
            public void callback() {
                presenter.loadDowningClasses();
            }
        });
    }

    public void deleteAll() {
        List<ClassDowningBean> items = adapter.getCheckedItems();
        if (items == null || items.isEmpty())
            ToastUtils2.showCenterSequence("请选择需要删除的内容！");
        else {
            // Each checked row's file name is deleted on the io scheduler; doOnComplete also runs
            // on that thread after the last delete, so the reload is posted to the main looper.
            Observable.fromIterable(items)
                    .observeOn(io.reactivex.schedulers.Schedulers.io())
                    .doOnComplete(new Action() {
                        @Override
                        public void run() throws Exception {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    presenter.loadDowningClasses();
                                }
                            });

                        }
                    })
                    .subscribe(new Consumer<ClassDowningBean>() {
                        @Override
                        public void accept(ClassDowningBean classDownBean) throws Exception {
                            DuiaDownManager.getInstance().delete(classDownBean.getFileName());
                        }
                    });


        }

    }

    /**
     * 显示编辑后的item布局
     */
    public void selectAll() {
        // Checks are cleared before entering edit mode so each edit session starts with nothing
        // checked.
        adapter.unselectAll();
        adapter.setEditMode(true);
        adapter.notifyDataSetChanged();
    }

    public void deselectAll() {
        adapter.unselectAll();
        adapter.setEditMode(false);
        adapter.notifyDataSetChanged();
    }

    /**
     * Clears checks but keeps the current edit mode; used by the reset event (state 11).
     */
    public void resetSelection() {
        adapter.unselectAll();
        adapter.notifyDataSetChanged();
    }

    public void clearSelection() {
        adapter.toggleAllChecked();
        adapter.notifyDataSetChanged();
    }


    public void pauseAllDownloads() {
        // Showing the start-all label first makes the next tap on the control take the start path
        // in onClick.
        updateControlButton(false);
        DuiaDownManager.getInstance().pauseAll();
    }

    public void startAllDownloads() {
        // The label switches to pause-all before the network checks below, whichever branch then
        // runs.
        updateControlButton(true);
        if (NetworkUtils2.isMobileNetwork(AppContextHolder.getContext())) {
            // Both flags equal 1 only after the continue button below was pressed, so a prior
            // consent gets just a warning toast; otherwise a dialog asks first. Cancelling sets
            // lastStatus to 2, so the next start on mobile asks again.
            if (DownloadConfig.lastStatus == 1 && DownloadConfig.lastProgress == 1) {
                ToastUtils2.showCenterSequence("2G/3G/4G网络下缓存可能产生超额流量费");
                DuiaDownManager.getInstance().startAll();
            } else {
                    new AlertDialog.Builder(getActivity()).setMessage(
                            "2G/3G/4G网络下缓存可能产生超额流量费，是否继续")
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    DownloadConfig.lastStatus = 2;
                                }
                            })
                            .setPositiveButton("继续缓存",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            DownloadConfig.lastProgress = 1;
                                            DownloadConfig.lastStatus = 1;
                                            // Besides the static flags, NET_ALLOW is stored as
                                            // true through SPManager.
                                            SPManager.getInstance().putBooleanData(getActivity(), "NET_ALLOW", true);
                                            DuiaDownManager.getInstance().startAll();

                                        }
                                    }).create().show();
                }
        } else if (NetworkUtils2.isWifiConnected(AppContextHolder.getContext())) {
            // Reached only when the connection is not mobile, since the mobile check comes first;
            // Wi-Fi starts everything without a prompt.
            DuiaDownManager.getInstance().startAll();
        } else{
            ToastUtils2.showCenterSequence("暂无网络连接！");
        }

    }

    /**
     * true shows the pause-all text with the pause icon, false the start-all text; onClick chooses
     * start or pause by comparing the shown text with the start-all string.
     */
    private void updateControlButton(boolean isDowning) {
        if (isDowning) {
            controlText.setText(StringUtils2.getString(R.string.offline_cache_pause_all));
            controlIcon.setImageResource(R.drawable.offline_cache_play_pause);
        } else {
            controlText.setText(StringUtils2.getString(R.string.offline_cache_start_all));
            controlIcon.setImageResource(R.drawable.offline_cache_playing);
        }
    }

    private ListView listView;
    private DownloadingAdapter adapter;
    private ClassDowningPresenter presenter;
    private ProgressFrameLayout stateLayout;

    // 控制按钮区域
    private View headerView;
    private RelativeLayout controlLayout;
    private ImageView controlIcon;
    private TextView controlText;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.offline_fragment_offline_downloading;
    }


    @Override
    public void findView(View view, Bundle savedInstanceState) {
        listView = FBIF(R.id.lv_downloading);
        stateLayout = FBIF(R.id.state_layout);
    }

    @Override
    public void initDataBeforeView() {
        if (getArguments() != null) {
            getArguments().getInt("classId");
        }
        // Created before the views so the manager callback and onResume can use it from the start.
        presenter = new ClassDowningPresenter(DownloadingFragment.this);



    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Inflated with listView as parent only for layout params; addHeaderView attaches it
        // before setAdapter.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.offline_item_downloading_top_layout, listView, false);
        bindControlViews(headerView);
        adapter = new DownloadingAdapter(activity);
        listView.addHeaderView(headerView);
        listView.setAdapter(adapter);

        // The control row stays hidden until a non-empty load makes it visible.
        controlLayout.setVisibility(View.GONE);
    }

    private void bindControlViews(View view) {
        controlLayout = (RelativeLayout) view.findViewById(R.id.rl_download_control_layout);
        controlIcon = (ImageView) view.findViewById(R.id.iv_download_control);
        controlText = (TextView) view.findViewById(R.id.tv_download_control);
    }

    @Override
    public void initListener() {
        BindingClickHelper.bindClick(controlLayout, this);
        adapter.setItemClickListener(itemClickListener);
    }

    private DownloadingAdapter.DownloadingItemClickListener itemClickListener = new DownloadingAdapter.DownloadingItemClickListener() {
        @Override
        public void onItemClick(View view, ClassDowningBean info) {
            // Null rows are ignored; otherwise the manager handles the tap for that row's file
            // name.
            if (info!=null){
                DuiaDownManager.getInstance().clickAction(getActivity(),info.getFileName());
            }
        }
    };

    @Override
    public void onClick(View v) {
        // While the adapter is in edit mode the control only shows a hint and neither starts nor
        // pauses.
        if (v.getId() == R.id.rl_download_control_layout) {
                // 根据控制按钮的文本正向切换
                if (!adapter.isEditMode()) {
                    // A label equal to the start-all string means the list currently shows nothing
                    // downloading, so a tap starts all if connected; any other label pauses all.
                    if (StringUtils2.getString(R.string.offline_cache_start_all).equals(controlText.getText().toString())) {
                        if (NetworkUtils2.isConnected(activity)) {
                            startAllDownloads();
                        } else {
                            ToastUtils2.showCenterSequence("暂时无网络连接");
                        }
                    } else {
                        pauseAllDownloads();

                    }
                }else{
                    ToastUtils2.showCenterSequence(StringUtils2.getString(R.string.offline_cache_change_all));
                }
        }
    }

    @Override
    public void onClassDowningLoaded(final List<ClassDowningBean> items) {

        // The presenter may call this from any thread, so every view update is done in a runnable
        // on the main looper.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                //关于没有或者下载中的UI变化
                if (items == null || items.isEmpty()) {
                    // 将整个头部移除掉
                    listView.removeHeaderView(headerView);
                    stateLayout.showEmpty(R.drawable.offline_cache_empty_download, "暂无缓存", "", null);
                } else {
                    // Puts back a header removed by an earlier empty load; the count check
                    // prevents adding it twice.
                    if (listView.getHeaderViewsCount() == 0) {
                        listView.addHeaderView(headerView);
                    }
                    controlLayout.setVisibility(View.VISIBLE);
                    stateLayout.showContent();
                }
                //关于开始或者暂停的UI变化
                boolean isDowning = false;
                // If items is null, the empty branch above runs and this loop is skipped.
                if (items != null) for (ClassDowningBean item : items) {
                    // Status 100 or 200 counts as active, and one active row is enough: for
                    // statuses 0 then 200 the loop stops at the second row with isDowning true.
                    if (item.getStatus() == 100 || item.getStatus() == 200) {
                        isDowning = true;
                        break;
                    }
                }
                updateControlButton(isDowning);
                // The adapter receives null when the list is null.
                adapter.setItems(items);
                adapter.notifyDataSetChanged();

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // 页面显示时刷新下载列表
        presenter.loadDowningClasses();
    }

    @Override
    public void onDestroy() {
        // Uses the same key as initDataAfterView so the manager stops calling this fragment after
        // it is destroyed.
        DuiaDownManager.getInstance().removeCallback(DownloadingFragment.class.getName());
        super.onDestroy();
    }


    /**
     * Events from other sources return at once; states 1 to 4 leave edit mode, enter it, toggle
     * all checks or delete the checked rows, and 11 clears checks without leaving edit mode.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void receiveEvent(DownloadingEventBean bean) {
        if (bean.getSource() != CacheEventQf.VIDEODOWNING) {
            return;
        }
        switch (bean.getState()) {
            case 1:

                deselectAll();
                break;
            case 2:
                selectAll();
                break;
            case 3:// 切换选择
                clearSelection();
                break;
            case 4:// 删除
                deleteAll();
                break;
            // 做一个 adapter重置的操作
            case 11:
                resetSelection();
                break;
        }
    }
}
