/*
 * Lists the stored push notifications for the current SKU and lets the user clear them. initLayout
 * inflates the layout, binds the title-bar and list views, and then calls setupViews. setupViews
 * wires the title bar, sets its texts and reads the messages from PushMessageDao, keyed by
 * SkuManager's SKU id. The messages are shown through MessageAdapter, whose list the clear-all
 * action checks before it shows a confirm dialog that is built once and reused. The start, stop,
 * post-create and post-resume overrides report to the tracing agent before calling super.
 */
package com.evdanix.cet4.activity.zhongyao_tongzhi;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet4.R;
import com.evdanix.cet4.activity.BaseActivity;
import com.evdanix.cet4.data.local.PushMessageDao;
import com.evdanix.cet4.data.local.SkuManager;
import com.evdanix.cet4.entity.zhongyao_tongzhi.PushMessageInfo;
import com.evdanix.cet4.utils.ImageUtils;
import com.evdanix.cet4.view.dialog.ConfirmDialog;
import com.evdanix.duiba.kjb_lib.adapter.BaseListAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;


import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 重要通知页面
 * 推送消息将显示在该页面
 */
@NBSInstrumented
public class MessageListActivity extends BaseActivity implements TraceFieldInterface {

    /**
     * Set in showMessages. confirmClearAll treats null here as nothing to clear.
     */
    MessageAdapter adapter;
    private RelativeLayout backLayout;
    private RelativeLayout newBookLayout;
    private ListView messageListView;
    private TextView titleText;
    private TextView wordBookText;
    /**
     * Created on the first clear-all request and reused after that.
     */
    ConfirmDialog clearAllDialog;

    public MessageListActivity() {
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.cet_activity_zhongyao_tongzhi_list);
        // findViews must run before setupViews, because setupViews dereferences every view bound
        // here.
        findViews();
        setupViews();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initNetData() {

    }

    @Override
    public void afterInit() {

    }

    @Override
    public void findViews() {
        backLayout = (RelativeLayout) findViewById(R.id.img_action_back);
        newBookLayout = (RelativeLayout) findViewById(R.id.text_action_new_book);
        titleText = (TextView) findViewById(R.id.textview_action_title);
        wordBookText = (TextView) findViewById(R.id.text_words_shengciben);
        messageListView = (ListView) findViewById(R.id.cet_activity_zytz_lv);
    }

    private void setupViews() {
        backLayout.setOnClickListener(clickListener);
        newBookLayout.setOnClickListener(clickListener);
        titleText.setText(getString(R.string.cet_zhongyao_tongzhi));
        // The right-hand title-bar text doubles as the clear-all action. Its click goes through
        // the text_action_new_book case in clickListener.
        wordBookText.setText(getString(R.string.cet_clear_all));

        // The DAO's List is cast to ArrayList for showMessages. The messages are loaded only here,
        // once, during initLayout.
        showMessages((ArrayList<PushMessageInfo>) PushMessageDao.getMessageList(getApplicationContext(), SkuManager.getInstance().getSkuId()));
    }

    private void showMessages(ArrayList<PushMessageInfo> messageInfos) {
        // A null or empty result only triggers a toast. The adapter is still built and attached
        // afterwards, so the list simply shows nothing.
        if (messageInfos == null || messageInfos.size() == 0) {
            showToast(getString(R.string.cet_no_zhongyao_tongzhi));
        }
        adapter = new MessageAdapter(messageInfos, getApplicationContext());

        messageListView.setAdapter(adapter);
        messageListView.setOnItemClickListener(new MessageItemClickListener(this));
    }

    /**
     * 确认清空所有通知
     */
    final void confirmClearAll() {
        // Guards against a tap before showMessages has attached an adapter, and against an empty
        // list, so no dialog appears when there is nothing to clear.
        if (adapter == null) {
            return;
        }
        List<PushMessageInfo> list = adapter.getList();
        if (list == null || list.size() == 0) {
            return;
        }
        {
            if (clearAllDialog == null) {
                // The two empty strings fill the dialog's remaining text arguments.
                // ClearAllListener receives this activity for the confirm action.
                clearAllDialog = new ConfirmDialog(this,
                        getString(R.string.cet_is_clear_all_notify), "", "", new ClearAllListener(this));
                clearAllDialog.show();
            } else {
                clearAllDialog.show();
            }
        }
    }

    /**
     * 标题栏点击事件
     */
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Both title-bar controls share this listener and are told apart by view id. Any other
            // id falls through with no action.
            switch (v.getId()) {
                case R.id.img_action_back:
                    finish();
                    break;
                case R.id.text_action_new_book:
                    confirmClearAll();
                    break;
            }
        }
    };

    @Override
    public void onPostCreate(Bundle bundle) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    class MessageAdapter extends BaseListAdapter<PushMessageInfo> {
        private Context context;

        private MessageAdapter(ArrayList<PushMessageInfo> list, Context context) {
            super(list);
            this.context = context;
            Resources resources = context.getResources();
            // Loaded once per adapter and reused as the image drawable for every row.
            placeholder = resources.getDrawable(R.color.color26);
        }

        @Override
        public View getView(int i, View convertView, ViewGroup parent) {
            MessageViewHolder messageViewHolder;

            // This is view-holder recycling. A new row inflates the item layout and caches its
            // three child views in the tag. A recycled row reuses the cached holder, so no lookups
            // are repeated.
            if (convertView == null) {
                messageViewHolder = new MessageViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.cet_item_messagelist, parent, false);
                messageViewHolder.titleView = (TextView) convertView.findViewById(R.id.cet_tv_messagelv_title);
                messageViewHolder.timeView = (TextView) convertView.findViewById(R.id.cet_tv_messagelv_time);
                messageViewHolder.picView = (SimpleDraweeView) convertView.findViewById(R.id.cet_iv_msg_pic_sdv);
                convertView.setTag(messageViewHolder);
            }else {
                messageViewHolder = (MessageViewHolder) convertView.getTag();
            }

            PushMessageInfo messageInfo = getList().get(i);
            // publishTime is read as milliseconds since the epoch and formatted as a two-digit
            // month and day in the device's default time zone. For example, 5 March renders as
            // 03月05日.
            Date date = new Date(messageInfo.getPublishTime());
            String timeStr = new SimpleDateFormat("MM月dd日").format(date);
            messageViewHolder.titleView.setText(messageInfo.getTitle());
            messageViewHolder.timeView.setText(timeStr);
            // The same placeholder drawable is passed for both drawable arguments of the load.
            ImageUtils.loadImage(context, messageViewHolder.picView, ImageUtils.getUri(messageInfo.getImage()), placeholder, placeholder);
            return convertView;
        }

        /**
         * Declared after getView but assigned in the constructor, so it is set before any row is
         * drawn.
         */
        Drawable placeholder;

        class MessageViewHolder {
            SimpleDraweeView picView;
            TextView titleView;
            TextView timeView;

            MessageViewHolder() {
            }
        }
    }
}
