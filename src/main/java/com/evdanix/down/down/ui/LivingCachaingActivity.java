/*
 * Shows the live-lesson downloads that are still in progress and lets the user start or pause one
 * task or all of them, and delete tasks by swiping a row or by ticking rows in edit mode.
 * DownLivingManager owns the task list: onResume copies it into mList, the adapter draws rows from
 * that field, and every action or download event re-reads it and then refreshes the list and the
 * all-start/all-stop button. Before starting anything, the click paths check the network type, the
 * NET_ALLOW preference and NetAllowState. Download events from VodDownLoader come back through
 * DownManagerCallBack and are posted to the main-thread handler.
 */
package com.evdanix.down.down.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.evdanix.down.AppResources;
import com.evdanix.down.down.DownLivingInfo;
import com.evdanix.down.down.DownLivingManager;
import com.evdanix.down.down.DownLoadService;
import com.evdanix.down.down.dialog.Net234GTipDialog;
import com.evdanix.down.down.dialog.OnOperatorListener;
import com.evdanix.down.down.downview.LivingCachaingItemView;
import com.evdanix.down.utils.NetAllowState;
import com.evdanix.down.utils.NetworkUtil;
import com.evdanix.down.utils.ToastUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.gensee.download.VodDownLoader;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity
public class LivingCachaingActivity extends Activity {
    /**
     * opeCachingList picks its branch by comparing its argument with these strings. The select-all
     * button passes its own displayed text, so that text must equal one of them for any branch to
     * run.
     */
    private String DELETEACTION = "删除";
    private String CHOOSEACTION = "全选";
    private String CANCLEACTION = "取消";
    Context ctx;
    /**
     * AndroidAnnotations binds these views by matching each field name to a view id. onCreate uses
     * them right after setContentView, so they must be bound by then.
     */
    @ViewById
    public SwipeMenuListView cachaing_menu_lv;
    @ViewById
    public TextView cacha_action_all_choose, cacha_action_delete;

    @ViewById
    public ImageView down_main_state_img;
    @ViewById
    public TextView down_main_state_text;
    @ViewById
    public ViewGroup cacha_complite_edit_rl, cachaing_empty_ll, view_back_ll, down_action_layout, down_main_action_layout;
    @ViewById
    public TextView view_back_title, subject_title, view_right;
    @ViewById
    public ViewGroup rl_sort, rl_conversation;
    /**
     * Set in onCreate from DownLoadService and never replaced. Every task list, start, stop and
     * delete on this screen goes through it.
     */
    DownLivingManager mManager;
    /**
     * Usually replaced with a fresh list from the manager rather than edited. opeCachingList is
     * the exception: it removes deleted tasks from it in place. The adapter reads this field on
     * every redraw, so reassigning it and then calling notifyDataSetChanged refreshes the rows.
     */
    List<DownLivingInfo> mList = new ArrayList<DownLivingInfo>();
    /**
     * Static and rebuilt by every initLV call, so it always holds the adapter created most
     * recently.
     */
    public static CachingAdapter mSwipLVAdapter;
    /**
     * When true the all button offers "start", and when false it offers "stop". updateCachaView
     * turns this flag into the button's icon and label.
     */
    boolean isStop;// 下载任务是否停止
    boolean isSelectAll;// 是否全选
    /**
     * Counts the rows ticked in edit mode. The row callback keeps it between 0 and mList.size(),
     * and the delete button refuses to act while it is 0.
     */
    int selectcount;
    /**
     * The row checkbox callback sends these messages. What 100 switches the select-all button to
     * the cancel label, and what 200 switches it back to the select-all label.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    cacha_action_all_choose.setText(getString(AppResources.StringIds.cancel));
                    break;
                case 200:
                    cacha_action_all_choose.setText(getString(AppResources.StringIds.all_choose));
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Passed to every row view on each bind. It also decides whether the empty view keeps the edit
     * bar showing after the last task is deleted.
     */
    private boolean isEdit;

    /**
     * True only between onResume and onPause.
     */
    public static boolean isShow = false;
    SharedPreferences pref;

    /**
     * Used only by DownManagerCallBack to post refresh work. It is created with the activity, so
     * the posted work runs on the main thread.
     */
    private Handler mHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * initLV(true) attaches an empty adapter with swipe-delete before any data exists. The rows
     * appear once onResume fills mList. The preference file is opened in multi-process mode so
     * that NET_ALLOW values written by other processes are read.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutIds.duiaapp_activity_cachaing);
        ctx = this;
        mManager = DownLoadService.getDownlivingManager(ctx);
        pref = getSharedPreferences("cet-setting", Context.MODE_MULTI_PROCESS);
        initLV(true);
        cacha_complite_edit_rl.setVisibility(View.GONE);
        initTitleView();
    }


    @Override
    public void onResume() {
        super.onResume();
        // initData must run first, because initViewShow picks the list or empty layout from the
        // size of mList.
        initData();
        initViewShow();

        if (mSwipLVAdapter != null) {
            mSwipLVAdapter.notifyDataSetChanged();
        }
        isShow = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isShow = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /*********************************
     * 视图初始化
     *****************************/
    private void initTitleView() {
        view_back_ll.setVisibility(View.VISIBLE);
        view_back_title.setText(getString(AppResources.StringIds.downmain_title));
        rl_sort.setVisibility(View.GONE);
        rl_conversation.setVisibility(View.GONE);
        view_right.setVisibility(View.VISIBLE);
        view_right.setText(getString(AppResources.StringIds.edit));
        subject_title.setText(getString(AppResources.StringIds.act_user_center_my_living));
    }

    /*************************
     * 更新 全部开始 全部暂停图标
     *********************************/
    private void updateActionView(String text) {
        // 234G网络流量提示
        if (NetworkUtil.getNetworkType() == 0) {
            if (pref.getBoolean("NET_ALLOW", false)) {
                // 全部开始所有下载任务
                if (mManager.getVodDownLoad() == null) {
                    // No downloader exists yet, so a null list tells dialog234GActionAllow to
                    // initialise every task instead of calling startAllDown.
                    dialog234GActionAllow(null);
                } else {
                    if (getString(AppResources.StringIds.all_start).equals(text)) {
                        dialog234GActionAllow(mList);
                    } else if (getString(AppResources.StringIds.all_stop).equals(text)) {
                        mManager.stopAllDown();
                        isStop = true;
                    }
                }
            } else {
                ToastUtils.show(ctx, ctx.getString(AppResources.StringIds.tip_234G), 0);
            }
        } else if (NetworkUtil.getNetworkType() == 1) {
            // 除所有2G 3G 4G网络以外状态
            if (mManager.getVodDownLoad() == null) {
                // With no downloader, each task is initialised through initGSOPComp with mode 2
                // rather than started. isStop is only cleared when the list has at least one task.
                for (DownLivingInfo info : mList) {
                    mManager.initGSOPComp(info.getVodId(), 2);
                    mSwipLVAdapter.notifyDataSetChanged();
                    isStop = false;
                }
            } else {
                if (getString(AppResources.StringIds.all_start).equals(text)) {
                    // 全部开始所有下载任务
                    mManager.startAllDown();
                    isStop = false;
                } else if (getString(AppResources.StringIds.all_stop).equals(text)) {
                    // 全部暂停所有下载任务
                    mManager.stopAllDown();
                    isStop = true;
                }
            }
        } else {
            ToastUtils.show(ctx, getResources().getString(AppResources.StringIds.net_connection_error), 0);
        }
        // Runs on every branch, including the toast branches, so the rows and the all button
        // always show the manager's latest state.
        mSwipLVAdapter.notifyDataSetChanged();
        updateCachaView();
    }

    /**
     * 加载初始化数据
     */
    private void initData() {
        // The button starts in the "start all" state when no downloader exists, and in the "stop
        // all" state otherwise. An empty or null list goes straight to the empty view without the
        // edit bar.
        mList = mManager.getDowningList();
        if (mList == null || mList.size() == 0) {// 没有数据的初始化显示

            updateToEmptyView(false);
        } else {// 有数据的初始化显示
            if (mManager.getVodDownLoad() == null) {
                isStop = true;
            } else {
                isStop = false;
            }
            updateCachaView();
            updateToListView();

        }
    }

    /*************************
     * 更新视图到列表
     **********************************/
    private void updateToListView() {
        cachaing_menu_lv.setVisibility(View.VISIBLE);
        cachaing_empty_ll.setVisibility(View.GONE);
        updateCachaView();

        // Rebuilds the adapter with swipe-delete enabled, which also turns the swipe menu back on
        // after edit mode.
        initLV(true);

    }

    /*************************
     * 更新视图到编辑
     **********************************/
    private void updateToEditView() {
        // initLV(false) installs a menu creator that adds no item, so swiping cannot delete rows
        // while in edit mode. The cancel action then clears any ticks left over from before.
        initLV(false);
        cachaing_menu_lv.setVisibility(View.VISIBLE);
        cachaing_empty_ll.setVisibility(View.GONE);
        cacha_complite_edit_rl.setVisibility(View.VISIBLE);
        opeCachingList(CANCLEACTION);

    }

    /*************************
     * 更新视图到空
     **********************************/
    private void updateToEmptyView(boolean BooleanEdit) {
        // With BooleanEdit true the edit bar stays visible. This is how the view looks when the
        // last task is deleted while editing.
        down_action_layout.setVisibility(View.GONE);
        cachaing_menu_lv.setVisibility(View.GONE);
        cachaing_empty_ll.setVisibility(View.VISIBLE);
        down_main_action_layout.setVisibility(View.GONE);
        if (BooleanEdit) {
            cacha_complite_edit_rl.setVisibility(View.VISIBLE);
        } else {
            updateCachaView();
            cacha_complite_edit_rl.setVisibility(View.GONE);
        }
    }

    /*************************
     * 更新全部开始/全部暂停
     **********************************/
    private void updateCachaView() {
        // The image and the text always change together. updateActionView later reads this text
        // back to decide what a click means.
        if (isStop) {
            down_main_state_img.setImageResource(AppResources.DrawableIds.duiaapp_hcstart);
            down_main_state_text.setText(getString(AppResources.StringIds.all_start));
        } else {
            down_main_state_img.setImageResource(AppResources.DrawableIds.duia_hcstop_new);
            down_main_state_text.setText(getString(AppResources.StringIds.all_stop));
        }
    }

    /*************************
     * 动态构建侧滑菜单
     *****************************************/
    private void initLV(final boolean slide) {
        // A new adapter is created on every call. The slide flag is captured by the creator, so
        // only the latest call decides whether rows get the delete item.
        mSwipLVAdapter = new CachingAdapter();
        cachaing_menu_lv.setAdapter(mSwipLVAdapter);
        // 创建侧滑菜单
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // 删除按钮
                SwipeMenuItem delete_menu_item = new SwipeMenuItem(getApplicationContext());
                // 背景
                delete_menu_item.setBackground(new ColorDrawable(Color.rgb(0xFD, 0x40, 0x36)));
                // 宽度
                delete_menu_item.setWidth(dp2px(56));
                delete_menu_item.setTitle(getString(AppResources.StringIds.delete));
                delete_menu_item.setTitleSize(10);
                delete_menu_item.setTitleColor(Color.WHITE);
                if (slide) {
                    menu.addMenuItem(delete_menu_item);
                }
            }
        };
        // 设置创建器
        cachaing_menu_lv.setMenuCreator(creator);

        // 监听点击侧滑菜单的button的视图
        cachaing_menu_lv.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The position indexes mList as it was last drawn. After the delete, the list is
                // re-read from the manager so the rows and the all button match what remains.
                DownLivingInfo info = mList.get(position);
                switch (index) {
                    case 0:
                        mManager.deleteDowningTask(info);
                        mList = mManager.getDowningList();
                        mSwipLVAdapter.notifyDataSetChanged();
                        toUpdateActionView();
                        break;
                    default:
                        break;
                }

                return false;
            }
        });

        // 列表的点击事件
        cachaing_menu_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The two tracing calls wrap the whole click handler: enter here, and exit at the
                // end.
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                VdsAgent.onItemClick(this, parent, view, position, id);
                // Reads the manager's current list instead of mList, so position relies on both
                // lists being in the same order.
                DownLivingInfo info = mManager.getDowningList().get(position);
                if (info != null) {
                    if (NetworkUtil.getNetworkType() == 0) {
                        if (pref.getBoolean("NET_ALLOW", false)) {
                            // State 1 is the state that toUpdateActionView counts as not running,
                            // so clicking such a row starts it. Clicking a row in any other state
                            // stops it.
                            if (info.getDownState() == 1) {
                                dialog234GAllow(info);
                            } else {
                                mManager.stopDownding(info);
                            }
                        } else {
                            ToastUtils.show(ctx, ctx.getString(AppResources.StringIds.tip_234G), 0);
                        }
                    } else if (NetworkUtil.getNetworkType() == 1) {
                        if (info.getDownState() == 1) {
                            // When no downloader exists, the task is initialised instead of
                            // started, the same way the start-all path does it.
                            if (mManager.getVodDownLoad() == null) {
                                mManager.initGSOPComp(info.getVodId(), 2);
                            } else {
                                mManager.startDownding(info);
                            }
                        } else {
                            mManager.stopDownding(info);
                        }

                    } else {
                        ToastUtils.show(ctx, getResources().getString(AppResources.StringIds.net_connection_error), 0);
                    }

                }
                // Runs even when the network check only showed a toast. The all button and the
                // rows are recomputed after every click.
                toUpdateActionView();
                mSwipLVAdapter.notifyDataSetChanged();
                NBSEventTraceEngine.onItemClickExit();

            }
        });
    }

    /**
     * NetAllowState remembers the user's answer in static fields. The first call shows the dialog,
     * and a positive answer both starts the work and marks the choice as decided and allowed. A
     * negative answer changes nothing, so the dialog shows again next time. Once the choice is
     * decided and allowed, the work runs at once.
     */
    private void dialog234GActionAllow(final List<DownLivingInfo> list) {
        if (!NetAllowState.decided) {
            final Net234GTipDialog dialog = new Net234GTipDialog(ctx);
            dialog.setOnOperatorListener(new OnOperatorListener() {

                @Override
                public void onPositiveListener() {
                    // A null list means the caller found no downloader, so every task in mList is
                    // initialised instead of using startAllDown.
                    if (list == null) {
                        for (DownLivingInfo info : mList) {
                            mManager.initGSOPComp(info.getVodId(), 2);
                            mSwipLVAdapter.notifyDataSetChanged();
                            isStop = false;
                        }
                    } else {
                        // 全部开始所有下载任务
                        mManager.startAllDown();
                        isStop = false;
                    }
                    NetAllowState.allowed = true;
                    NetAllowState.decided = true;
                }

                @Override
                public void onNagetiveListener() {

                }
            });
            dialog.show();
        } else if (NetAllowState.allowed) {
            if (list == null) {
                for (DownLivingInfo info : mList) {
                    mManager.initGSOPComp(info.getVodId(), 2);
                    mSwipLVAdapter.notifyDataSetChanged();
                    isStop = false;
                }
            } else {
                // 全部开始所有下载任务
                mManager.startAllDown();
                isStop = false;
            }
        }
    }

    /**
     * The single-task form of dialog234GActionAllow. It follows the same rule: ask once, then
     * remember the answer in NetAllowState. The task is initialised when no downloader exists and
     * started otherwise.
     */
    final void dialog234GAllow(final DownLivingInfo info) {
        if (!NetAllowState.decided) {
            final Net234GTipDialog dialog = new Net234GTipDialog(ctx);
            dialog.setOnOperatorListener(new OnOperatorListener() {

                @Override
                public void onPositiveListener() {
                    if (mManager.getVodDownLoad() == null) {
                        mManager.initGSOPComp(info.getVodId(), 2);
                    } else {
                        mManager.startDownding(info);
                    }
                    NetAllowState.allowed = true;
                    NetAllowState.decided = true;
                }

                @Override
                public void onNagetiveListener() {

                }
            });
            dialog.show();
        } else if (NetAllowState.allowed) {
            if (mManager.getVodDownLoad() == null) {
                mManager.initGSOPComp(info.getVodId(), 2);
            } else {
                mManager.startDownding(info);
            }
        }
    }

    /*****************************************
     * 更新 全部开始/全部暂停
     **********************************/
    public void toUpdateActionView() {
        // Shows "start all" only when every task is in state 1. For example, with states 1, 1 and
        // 0, one task is collected, isStop becomes false, and the button offers "stop all". When
        // no tasks are left, the empty view replaces the list, and it keeps the edit bar if edit
        // mode is on.
        mList = mManager.getDowningList();
        List<DownLivingInfo> lis = new ArrayList<>();
        if (mList.size() != 0) {
            for (DownLivingInfo info : mList) {
                if (info.getDownState() != 1) {
                    lis.add(info);
                }
            }
            if (lis.size() == 0) {
                isStop = true;
            } else {

                isStop = false;
            }
            updateCachaView();
        } else {
            updateToEmptyView(isEdit);
        }
    }

    /**
     * Uses the display metrics for the dp-to-pixel conversion, so the result depends on the
     * device's screen density.
     */
    final int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());

    }

    /*****************************
     * 编辑显示的视图
     *******************************/
    public void editFragmentShow() {
        updateToEditView();
        mSwipLVAdapter.notifyDataSetChanged();

    }

    /*****************************
     * 显示的视图
     *******************************/
    public void initViewShow() {
        // isStop is set here only for the layout change. toUpdateActionView, called below,
        // recomputes it from each task's state. Leaving edit mode also comes through here, which
        // clears all ticks and hides the edit bar.
        if (mList.size() == 0) {
            isStop = true;
            updateToEmptyView(false);
        } else {
            isStop = false;
            updateToListView();
            opeCachingList(CANCLEACTION);
            mSwipLVAdapter.notifyDataSetChanged();
            cacha_complite_edit_rl.setVisibility(View.GONE);
        }
        toUpdateActionView();
        updateCachaView();

    }

    /**
     * Delete example: with 4 tasks of which 2 are ticked, both are removed from mList and passed
     * together to deleteDowningTaskList. After any action, an empty list switches to the empty
     * view and keeps the edit bar showing.
     */
    private void opeCachingList(String action) {
        List<DownLivingInfo> ls = new ArrayList<DownLivingInfo>();
        if (action.equals(CANCLEACTION)) {
            for (DownLivingInfo downLivingInfo : mList) {
                downLivingInfo.setToBeDelete(false);
            }
            cacha_action_all_choose.setText(getString(AppResources.StringIds.all_choose));
            selectcount = 0;
            isSelectAll = false;
        } else if (action.equals(CHOOSEACTION)) {
            for (DownLivingInfo downLivingInfo : mList) {
                downLivingInfo.setToBeDelete(true);
            }
            cacha_action_all_choose.setText(getString(AppResources.StringIds.cancel));
            selectcount = mList.size();
            isSelectAll = true;
        } else if (action.equals(DELETEACTION)) {
            for (DownLivingInfo downEntity : mList) {
                if (downEntity.isToBeDelete()) {
                    ls.add(downEntity);
                }
            }
            if (ls.size() != 0) {
                mList.removeAll(ls);
                mManager.deleteDowningTaskList(ls);
            }
        }
        if (mList.size() == 0) {
            updateToEmptyView(true);
        }
        mSwipLVAdapter.notifyDataSetChanged();
    }

    /*****************************
     * 页面点击事件
     *******************************/
    @Click
    public void down_main_action_layout() {
        // The trimmed label is passed as is, so updateActionView decides between start and stop by
        // comparing it with the all_start and all_stop strings.
        final String text = down_main_state_text.getText().toString().trim();
        updateActionView(text);

    }


    @Click
    public void cacha_action_all_choose() {
        // The button's own text chooses the action, so one button toggles between select-all and
        // cancel.
        String all_choose = cacha_action_all_choose.getText().toString().trim();
        opeCachingList(all_choose);

    }

    @Click
    public void cacha_action_delete() {
        // selectcount is updated only by the row checkbox callback and by the select-all and
        // cancel actions. While it is 0, the delete is refused.
        if (selectcount == 0) {
            ToastUtils.show(ctx, "你还没有选择要删除的内容", 0);
            return;
        }
        opeCachingList(DELETEACTION);

    }

    @Click
    public void view_right() {
        // The label chooses the direction: "edit" enters edit mode, and any other label leaves it.
        // The label is then flipped so the next click does the opposite.
        if (view_right.getText().toString().trim().equals(getString(AppResources.StringIds.edit))) {
            isEdit = true;
            editFragmentShow();
            view_right.setText(getString(AppResources.StringIds.cancel));
        } else {
            isEdit = false;
            initViewShow();
            view_right.setText(getString(AppResources.StringIds.edit));
        }
    }

    @Click
    public void view_back_ll() {
        onBackPressed();
    }


    /**
     * Reads the outer mList on every call, so it never holds its own copy of the data.
     */
    public class CachingAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null list counts as empty, so the list shows no rows instead of failing.
            return mList == null || mList.size() == 0 ? 0 : mList.size();
        }

        @Override
        public DownLivingInfo getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LivingCachaingItemView itemView = null;
            if (convertView == null) {
                itemView = new LivingCachaingItemView(ctx);
                itemView.loadLayout(AppResources.LayoutIds.duiaapp_item_downing);
                convertView = itemView;
            } else {
                itemView = (LivingCachaingItemView) convertView;
            }
            // Row views are reused, so the edit flag, the download callback and the checkbox
            // listener are all set again on every bind.
            itemView.isEdit(isEdit);
            convertView.setTag(position);
            // If the task's callback also implements OnDownloadListener, it is given a new
            // DownManagerCallBack on each bind. Download events then reach this activity's list
            // and handler.
            DownLivingManager.ManagerCallBack callBack = mList.get(position).getmCallBack();
            if (callBack instanceof VodDownLoader.OnDownloadListener) {
                callBack.setmCallBack(new DownManagerCallBack());
            }
            itemView.updateView(getItem(position), position);

            // Example: with 3 rows, ticking all 3 brings the count to 3, which is at least the
            // list size, so isSelectAll turns on and message 100 sets the cancel label. Unticking
            // one drops the count to 2 and sends message 200. The clamps keep the count within 0
            // and the list size.
            itemView.setRadioButtonSelectItem(new LivingCachaingItemView.RadioButtonSelectItem() {
                @Override
                public void setSelectItem(boolean isChecked) {
                    if (isChecked) {
                        selectcount++;
                    } else {
                        selectcount--;
                    }
                    if (isChecked) {
                        if (selectcount > mList.size()) {
                            selectcount = mList.size();
                        }
                        if (selectcount >= mList.size() && !isSelectAll) {
                            isSelectAll = true;
                            handler.sendEmptyMessage(100);
                        }
                    } else {
                        if (selectcount < 0) {
                            selectcount = 0;
                        }
                        if (isSelectAll) {
                            isSelectAll = false;
                            handler.sendEmptyMessage(200);
                        }
                    }
                }
            });
            // itemView and convertView are the same object, so this replaces the position tag set
            // above. The row ends up tagged with its vod id.
            itemView.setTag(getItem(position).getVodId());
            return convertView;
        }
    }

    /**
     * Each download event posts its work through mHandle, so mList and the views are only updated
     * on the main thread. Every event re-reads the manager's list before refreshing the rows.
     */
    public class DownManagerCallBack implements VodDownLoader.OnDownloadListener {

        @Override
        public void onDLPrepare(String arg0) {
            mHandle.post(new Runnable() {
                @Override
                public void run() {
                    mList = mManager.getDowningList();
                    mSwipLVAdapter.notifyDataSetChanged();
                    toUpdateActionView();
                }
            });
        }

        @Override
        public void onDLPosition(String arg0, int arg1) {
            // Progress updates only redraw the rows. The all button is not recomputed, because its
            // state depends on task states and not on progress.
            mHandle.post(new Runnable() {
                @Override
                public void run() {
                    mList = mManager.getDowningList();
                    mSwipLVAdapter.notifyDataSetChanged();
                }
            });
        }

        @Override
        public void onDLStart(String arg0) {
            mHandle.post(new Runnable() {
                @Override
                public void run() {
                    mList = mManager.getDowningList();
                    mSwipLVAdapter.notifyDataSetChanged();
                    toUpdateActionView();
                }
            });
        }

        @Override
        public void onDLStop(String arg0) {
            mHandle.post(new Runnable() {
                @Override
                public void run() {
                    mList = mManager.getDowningList();
                    mSwipLVAdapter.notifyDataSetChanged();
                    toUpdateActionView();
                }
            });
        }

        @Override
        public void onDLError(String arg0, final int arg1) {
            // An error is handled the same way as a stop. The error code is not read inside the
            // posted work.
            mHandle.post(new Runnable() {
                @Override
                public void run() {
                    mList = mManager.getDowningList();
                    mSwipLVAdapter.notifyDataSetChanged();
                    toUpdateActionView();
                }
            });
        }

        @Override
        public void onDLFinish(String arg0, String arg1) {
            // When a task finishes, the list is re-read from the manager, and toUpdateActionView
            // switches to the empty view if no tasks are left.
            mHandle.post(new Runnable() {
                @Override
                public void run() {
                    mList = mManager.getDowningList();
                    mSwipLVAdapter.notifyDataSetChanged();
                    toUpdateActionView();
                }
            });

        }
    }
}
