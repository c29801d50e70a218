/*
 * Lists the locally stored push messages with the newest first and lets the user open or clear
 * them. onCreateView binds the list and progress views. onActivityCreated then loads every row
 * from the message DAO, sorts the rows and attaches the adapter or shows an empty state, and after
 * that asks the server which of those ids are still valid, collecting the reply in validIds. A row
 * click reads its message again and either broadcasts an open intent or shows an expiry toast. It
 * uses validIds when the list holds ids and the message's endTime otherwise. Clearing deletes
 * every row after a confirmation dialog, and the handler then reloads the list.
 */
package com.evdanix.notice.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import callback.RequestCallbacks;

import com.evdanix.notice.R;
import com.evdanix.notice.model.JpushMessageEntity;
import com.evdanix.notice.utils.NoticeHelper;
import com.evdanix.tool_core.helper.FrescoImageHelper;
import com.evdanix.tool_core.helper.TimeHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.view.ProgressFrameLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import image.ImageTypeUtils;
import image.ImageUriUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * 重要通知
 *
 */
@NBSInstrumented
public class ImportanceNoticeFragment extends Fragment {
    private ListView              listView;
    /**
     * initData, the handler, the adapter and clearNotices all share this field; the adapter reads
     * it on every call, so assigning a new list is enough for the next redraw.
     */
    private List<JpushMessageEntity> messages;
    private NoticeAdapter adapter;
    private RequestCallbacks      loadCallback;
    private ProgressFrameLayout progressLayout;
    /**
     * Server-confirmed ids. The list is null until the first successful reply and is only ever
     * appended to; while it is null or empty, row clicks fall back to the endTime check.
     */
    private List<Integer> validIds;
    /**
     * Message code for the reload posted after clearing; handleMessage does not inspect it, so any
     * message sent to this handler reloads the list.
     */
    private int clearMessageWhat = 218_406;
    /**
     * Built with the no-arg constructor, so it runs on the looper of the thread that creates the
     * fragment; posting to it delays the reload until after the dialog's click handler returns.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Reloads from the DAO rather than reusing the in-memory list, and does not sort
            // again, so rows keep whatever order loadAll returns.
            messages = NoticeHelper.getInstance().getMessageDao(getContext()).loadAll();
            if (messages != null && !messages.isEmpty()) {
                listView.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
            } else {
                progressLayout.showEmpty(getString(R.string.notice_empty_tip));
                if (progressLayout != null) {
                    TextView tipView = progressLayout.findViewById(R.id.text_title);
                    // The tip size comes from a string resource parsed as an integer and is
                    // applied in sp; a value that is not numeric throws NumberFormatException.
                    tipView.setTextSize(Integer.valueOf(getString(R.string.notice_empty_tip_size)));
                }
                listView.setVisibility(View.GONE);
            }
        }
    };

    /**
     * 获取有效消息列表
     */
    private void fetchValidNotices() {
        // A success reply is cast to Integer[] and each element is unboxed and appended, so
        // repeated replies add duplicate ids; the no-network and no-data cases leave validIds as
        // it was.
        loadCallback = new RequestCallbacks() {
            @Override
            public void successCallBack(Object data, int type, boolean noMore) {
                if (validIds == null) {
                    validIds = new ArrayList<>();
                }
                Integer[] ids = (Integer[]) data;
                for (int id : ids) {
                    validIds.add(id);
                }
            }

            @Override
            public void noNetCallBack(int type, boolean refresh) {
            }

            @Override
            public void noDataCallBack(int type, boolean refresh) {
            }
        };
        // Builds a comma list of the loaded ids: ids 5, 9 and 12 give "5,9,12,", which becomes
        // "5,9,12" once the last character is dropped. With no messages, no request is sent and
        // validIds stays null.
        if(messages != null && messages.size() >0) {
            StringBuffer sb = new StringBuffer();
            for (JpushMessageEntity message : messages) {
                sb.append(message.getId() + ",");
            }
            String original = sb.toString();
            if(!TextUtils.isEmpty(original)){
                original = original.substring(0,original.length() - 1);
            }
            if(!TextUtils.isEmpty(original)){
                NoticeHelper.checkValidNotices(original, loadCallback);
            }
        }
    }

    /**
     * 清空所有通知
     */
    public void clearNotices() {
        // A null or empty list only shows a toast; the dialog opens only when there is something
        // to delete.
        if (messages == null) {
            ToastHelper.show(getString(R.string.notice_clear_tip));
            return;
        }
        if(messages.size() == 0){
            ToastHelper.show(getString(R.string.notice_clear_tip));
            return;
        }
        final LoginOutDialog dialog = LoginOutDialog.newInstance(true, true, Gravity.CENTER);
        dialog.setTitle("提示").setContent("是否清空所有通知")
                .setLeftAction(new com.evdanix.tool_core.base.ClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        dialog.dismiss();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                }).setRightAction(new com.evdanix.tool_core.base.ClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Storage is emptied first so the handler's reload finds an empty table. The
                // in-memory list is then cleared so getCount drops to 0 at once, and finally the
                // reload is posted, which shows the empty state.
                NoticeHelper.getInstance().getMessageDao(getContext()).deleteAll();
                messages.clear();
                handler.sendEmptyMessage(clearMessageWhat);
                NBSActionInstrumentation.onClickEventExit();
            }
        })
                .show(getActivity().getSupportFragmentManager(), null);
    }

    /**
     * 初始化数据
     */
    public void initData() {
        messages = NoticeHelper.getInstance().getMessageDao(getContext()).loadAll();
        adapter = new NoticeAdapter(getContext());
        // When there are no rows, the adapter is created but never attached to the list, and the
        // progress layout shows the empty tip in its place.
        if (messages.size() == 0) {
            progressLayout.showEmpty(getString(R.string.notice_empty_tip));
            if (progressLayout != null) {
                TextView tipView = progressLayout.findViewById(R.id.text_title);
                tipView.setTextSize(Integer.valueOf(getString(R.string.notice_empty_tip_size)));
            }
        } else {
            Collections.sort(messages, new Comparator<JpushMessageEntity>() {
                @Override
                public int compare(JpushMessageEntity o1, JpushMessageEntity o2) {
                    long o1_createTime = o1.getCreateTime();
                    long o2_createTime = o2.getCreateTime();
                    // Orders rows newest first by comparing the values instead of subtracting
                    // them, which avoids overflow when the difference is narrowed to an int. For
                    // example, createTime 200 against 100 returns -1, so the message with 200
                    // comes first.
                    return o2_createTime < o1_createTime ? -1 : (o1_createTime == o2_createTime ? 0 : 1);
                }
            });
            listView.setAdapter(adapter);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData must run first, because fetchValidNotices reads the messages it loads.
        initData();
        fetchValidNotices();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.evdanix.notice.ui.ImportanceNoticeFragment", container);
        View view = inflater.inflate(R.layout.notice_fragment_importance, container, false);
        listView = (ListView) view.findViewById(R.id.lv_tab);
        progressLayout = view.findViewById(R.id.ProgressframeLayout);
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.evdanix.notice.ui.ImportanceNoticeFragment");
        return view;
    }

    @Override
    public void onDestroyView() {
        if (loadCallback != null) {
            loadCallback = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }


    private class NoticeAdapter extends BaseAdapter {
        Context context;

        public NoticeAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            // These return placeholders; getView reads its message from messages by position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View contentView, ViewGroup parent) {
            // Inflates a new row on every call and ignores the recycled contentView, so the
            // ViewHolder tag cache starts empty for each row.
            contentView = LayoutInflater.from(context).inflate(R.layout.notice_ad_item_msglist, parent, false);
            TextView title = ViewHolder.findCachedView(contentView, R.id.tv_msgtitle);
            TextView time = ViewHolder.findCachedView(contentView, R.id.tv_time);
            SimpleDraweeView image = ViewHolder.findCachedView(contentView, R.id.iv_msgitem);
            final JpushMessageEntity message = messages.get(position);
            // GIF images get a controller with autoplay off, so the animation does not start on
            // its own; other images go through FrescoImageHelper.
            if (ImageTypeUtils.isGif(message.getImage())) {
                image.setController(Fresco.newDraweeControllerBuilder()
                        .setUri(ImageUriUtils.getUri(message.getImage()))
                        .setAutoPlayAnimations(false)
                        .build());
            } else {
                FrescoImageHelper.setImage(image, ImageUriUtils.getUri(message.getImage()));
            }
            title.setText(message.getTitle());
            // createTime is read as epoch milliseconds and shown as month and day only, using the
            // default locale and time zone.
            time.setText(new SimpleDateFormat("MM月dd日", Locale.getDefault()).format(new Date(message.getCreateTime())));
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Looks the message up again by id so the branches below act on the stored
                    // copy; the captured message still supplies the id for the intent and the
                    // endTime.
                    JpushMessageEntity entity = NoticeHelper.getInstance().getMessage(getContext(), message.getId());
                    // The intent is limited to this app's package and carries the id as the String
                    // extra "notice_id"; it is sent through LocalBroadcastManager, so only
                    // receivers registered there get it.
                    Intent intent = new Intent(NoticeHelper.getInstance().getBroadcastAction())
                            .setPackage(getContext().getPackageName())
                            .putExtra("notice_id", "" + message.getId());
                    // When the server list has ids, the message opens only if its stored id is in
                    // the list. For example, validIds [3, 7] opens id 7 and reports id 4 as
                    // expired; a message missing from storage does nothing.
                    if(validIds != null && validIds.size() > 0){
                        if(entity != null){
                            if(validIds.contains(entity.getId().intValue())) {
                                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                            }else{
                                ToastHelper.show("消息已过期");
                            }
                        }
                    }else{
                        // Without server ids, the stored copy is marked as shown and saved, and it
                        // opens only if the current time has not passed its endTime.
                        if(entity != null) {
                            entity.setIsShow(true);
                            NoticeHelper.getInstance().updateMessage(getContext(), entity);
                        }
                        if (TimeHelper.getCurrentTime() > message.getEndTime()) {
                            ToastHelper.show("消息已过期");
                        } else {
                            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                        }
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            return contentView;
        }
    }

    static class ViewHolder {

        /**
         * Caches child lookups per row in a SparseArray kept in the row's tag and keyed by view
         * id. The result is an unchecked cast, so a wrong T fails with ClassCastException where
         * the caller assigns it; a tag that already holds another object fails here.
         */
        public static <T extends View> T findCachedView(View view, int id) {
            SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
            if (viewHolder == null) {
                viewHolder = new SparseArray<>();
                view.setTag(viewHolder);
            }
            View childView = viewHolder.get(id);
            // A child that is not found is cached as null, and null counts as a miss, so the
            // lookup runs again on the next call.
            if (childView == null) {
                childView = view.findViewById(id);
                viewHolder.put(id, childView);
            }
            return (T) childView;
        }
    }

    @Override
    public void onPause() {
        // This and the remaining overrides only report lifecycle steps to the tracing agent around
        // the super calls.
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.evdanix.notice.ui.ImportanceNoticeFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.evdanix.notice.ui.ImportanceNoticeFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.evdanix.notice.ui.ImportanceNoticeFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.evdanix.notice.ui.ImportanceNoticeFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, this.getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
