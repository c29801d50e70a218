/*
 * Shows the video screen's function strip: a horizontal list of navigation entries, a "more" popup
 * for entries that don't fit, and a panel (llXiaoneng) that shows either a consult count or VIP
 * state. onCreateView inflates the views, reads a cached JSON entry list from ACache and passes it
 * to setNavigatEntities. That method drops entries with content "103" or "104", switches the
 * panel, decides whether "more" shows and feeds the adapter. Clicks mostly pause the player, call
 * methods on the host or send VideoManager broadcasts. The host must be VideoPlayActivity, since
 * it is cast throughout, and isConsultMode decides how setConsultCount and onResume redraw the
 * panel.
 */
package com.evdanix.video.videoplay;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.DensityUtils;
import app.util2.ToastUtils2;
import app.util2.SpUtils;
import app.util2.VideoManager;

import app.data.dao.UserVideoInfoManager;

import com.alibaba.fastjson.JSON;
import com.evdanix.video.FunctionNavigationAdapter;
import com.evdanix.video.QQChatActivity;
import com.evdanix.video.R;
import com.evdanix.video.VideoPlayActivity;
import com.evdanix.video.base.BaseRecyclerAdapter;
import com.evdanix.video.bean.BaseModle;
import com.evdanix.video.bean.NavigatEntity;
import com.evdanix.video.bean.NormalShareInfo;
import com.evdanix.video.utils.VideoUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.trello.rxlifecycle2.components.support.RxFragment;
import com.umeng.analytics.MobclickAgent;

import app.video.ui.FunctionPopupWindow;

import tools.TimeFormatUtils;

import io.reactivex.annotations.NonNull;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import config.ApiConfig;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.evdanix.tool_core.net.ACache;

import video.VideoHttp;

@NBSInstrumented
public class FunctionFragment extends RxFragment implements View.OnClickListener {


    /**
     * Created in onCreateView; setNavigatEntities pushes data to it only once it exists.
     */
    private FunctionNavigationAdapter navigationAdapter; //功能导航

    /**
     * The list left after "103"/"104" removal; item clicks index it by adapter position, and the
     * popup takes its entries from index 2 or 3 onward.
     */
    private List<NavigatEntity> navigatEntities; //导航实体列表
    /**
     * Built once, on the first "more" click, from navigatEntities as it was then; later list
     * changes don't rebuild it.
     */
    private FunctionPopupWindow morePopupWindow; //更多弹框 布局
    private FrameLayout flMore;       //更多按钮 布局
    private SimpleDraweeView sdvMore;//更多按钮图标


    private LinearLayout llXiaoneng;//小能布局
    private SimpleDraweeView sdvXiaoneng;//小能图标
    private TextView tvXiaoneng; //咨询次数或开通会员文字
    private TextView tvRegVipMsg; //开通会员提示文字
    /**
     * Set true by updateConsultCount and false by showVipState; setConsultCount and onResume read
     * it to pick which one redraws the panel.
     */
    private boolean isConsultMode = true;//当前是否显示咨询次数

    /**
     * Reloaded from SpUtils under "consult" + courseId in onCreateView and in updateConsultCount.
     */
    private int consultCount = 0;

    /**
     * Does nothing when the popup was never built or is already hidden.
     */
    public void dismissMorePopup() {
        if (morePopupWindow != null && morePopupWindow.isShowing()) {
            morePopupWindow.dismiss();
        }
    }


    /***
     * 分享免费视频
     */
    public void shareFreeVideo() {
        // Without a network no request is made and only the video_nonet toast shows.
        boolean isNetConnect = VideoUtils.hasNetwork(getContext());
        if (isNetConnect) {
            Observable<BaseModle<NormalShareInfo>> freeObservable = VideoHttp.getKetangService(getContext())
                    .findCommonShareList(VideoManager.getInstance().getVideoAppType(),
                            5);
            Observer<BaseModle<NormalShareInfo>> observer = new Observer<BaseModle<NormalShareInfo>>() {
                @Override
                public void onNext(BaseModle<NormalShareInfo> modle) {

                    // Only state 0 shares; other states and errors end with no feedback. Broadcast
                    // type 3 carries the host activity's video fields plus the returned resInfo.
                    if (modle.getState() == 0) {
                        MobclickAgent.onEvent(getActivity(), "Free_video_share", "免费视频分享");
                        VideoManager.getInstance().sendShareBroadcast(3, ((VideoPlayActivity) getActivity()).videoName,
                                ((VideoPlayActivity) getActivity()).coverUrl, ((VideoPlayActivity) getActivity()).lectureId,
                                ((VideoPlayActivity) getActivity()).courseId,
                                ((VideoPlayActivity) getActivity()).skuId,
                                VideoManager.getInstance().getVideoAppType(), modle.getResInfo());
                    }
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onSubscribe(@NonNull Disposable d) {

                }
            };
            // Request runs on the io scheduler, bindToLifecycle ends it with the fragment's
            // lifecycle, and results arrive on the main thread because the observer reads the host
            // activity.
            freeObservable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .compose(this.<BaseModle<NormalShareInfo>>bindToLifecycle())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(observer);
        } else {

            ToastUtils2.show(getContext(), getContext().getString(R.string.video_nonet), 0);
        }


    }


    ///设置咨询次数
    public void setConsultCount(int count) {
        // Redraws only when the panel is visible and in consult mode, and updateConsultCount then
        // rereads the count from SpUtils before showing it.
        this.consultCount = count;
        if (llXiaoneng.getVisibility() == View.VISIBLE) { //如果布局显示则做处理
            if (isConsultMode) {
                updateConsultCount();
            }
        }
    }

    //显示vip会员
    public void showVipState() {
        // Forces the panel visible with its icon hidden, whatever the VIP check below decides.
        llXiaoneng.setVisibility(View.VISIBLE);
        sdvXiaoneng.setVisibility(View.GONE);
        if (UserVideoInfoManager.getInstance().getUserVideoInfo(getContext()).isVipUser()) {
            tvXiaoneng.setText("尊贵的会员，您好！");
            tvXiaoneng.setTextColor(getResources().getColor(R.color.video_textcolor_vip_function));
            tvXiaoneng.setBackgroundColor(Color.TRANSPARENT);
            tvRegVipMsg.setVisibility(View.GONE);

        } else {
            // onClick compares the shown text with this exact string to route the tap to the
            // open-VIP broadcasts, so the two must stay equal.
            tvXiaoneng.setText("开通会员");
            tvRegVipMsg.setVisibility(View.VISIBLE);
            tvXiaoneng.setBackgroundResource(R.drawable.video_function_text_bg);
            tvXiaoneng.setTextColor(getResources().getColor(R.color.video_textcolor_function));
        }
        // Later refreshes from onResume call this method again rather than updateConsultCount.
        isConsultMode = false;

    }


    /**
     * 是否显示咨询
     */
    public void updateConsultCount() {
        // With no host activity nothing changes, isConsultMode included.
        if (getActivity() != null) {
            consultCount = SpUtils.getInt(getContext(), "consult" + ((VideoPlayActivity) getActivity()).courseId, 0);
            // The panel hides only for a VIP user when isVipXn is false; every other user sees it.
            if (UserVideoInfoManager.getInstance().getUserVideoInfo(getContext()).isVipUser()
                    && !VideoManager.getInstance().isVipXn()) { //vip且不显示小能时隐藏
                llXiaoneng.setVisibility(View.GONE);
                sdvXiaoneng.setVisibility(View.GONE);

            } else {
                llXiaoneng.setVisibility(View.VISIBLE);
                sdvXiaoneng.setVisibility(View.VISIBLE);
                // Example: 9999 shows "9999次咨询"; 12345 gives 1.2345, which "#.0" formats as "1.2",
                // so "1.2万次咨询".
                if (consultCount < 10000) {
                    tvXiaoneng.setText(consultCount + "次咨询");
                } else {
                    DecimalFormat df = new DecimalFormat("#.0");
                    tvXiaoneng.setText(df.format((double) consultCount / (double) 10000) + "万次咨询");
                }
                // A zero count hides just the text; the panel and icon stay visible.
                if (consultCount == 0) {
                    tvXiaoneng.setVisibility(View.GONE);
                } else {
                    tvXiaoneng.setVisibility(View.VISIBLE);
                }

            }
            isConsultMode = true;
        }
    }


    /**
     * 设置功能导航列表
     */
    public void setNavigatEntities(List<NavigatEntity> entities) {
        // Keeps the caller's list itself, so the removals below also change navigatEntities.
        navigatEntities = entities;


        Iterator<NavigatEntity> iterator = entities.iterator();
        while (iterator.hasNext()) {
            NavigatEntity fab = iterator.next();
            // "103" and "104" entries never reach the strip. One turns on the consult or VIP panel
            // only when it equals the matching ApiConfig constant and NAVIGATE_MARK is 1 or 2;
            // otherwise it is dropped without touching the panel.
            if (fab.getContent().equals("104") || fab.getContent().equals("103")) {
                if (fab.getContent().equals(ApiConfig.NAVIGATE_CONSULT) && ApiConfig.NAVIGATE_MARK == 1) {
                    updateConsultCount();
                } else if (fab.getContent().equals(ApiConfig.NAVIGATE_VIP) && ApiConfig.NAVIGATE_MARK == 2) {
                    showVipState();
                }
                iterator.remove();
            }


        } //根据mark显示咨询或会员入口，并从列表中移除
        // Inline slot count is 2 for app type 24 and 3 otherwise, the same start index onClick
        // uses for the popup. Example: 3 entries show "more" under type 24 but hide it under other
        // types.
        if (VideoManager.getInstance().getVideoAppType() == 24) {
            if (entities.size() > 2) {
                flMore.setVisibility(View.VISIBLE);
            } else {
                flMore.setVisibility(View.GONE);
            }
        } else {
            if (entities.size() > 3) {
                flMore.setVisibility(View.VISIBLE);
            } else {
                flMore.setVisibility(View.GONE);
            }
        }


        // From onCreateView the adapter already exists, so cached entries reach it there.
        if (navigationAdapter != null) {
            navigationAdapter.setData(navigatEntities);
        }


    }


    @Override
    public void onClick(View view) {
        // Tracing enter and exit bracket the whole handler, so exit must stay last.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (view.getId() == R.id.fl_more) {
            // Popup items are the entries past the inline slots; example: 5 entries under a type
            // other than 24 give indices 3 and 4.
            if (morePopupWindow == null) { //如果弹框为空则创建
                List<NavigatEntity> popWindowItem = new ArrayList<>();
                if (VideoManager.getInstance().getVideoAppType() == 24) {
                    for (int i = 2; i < navigatEntities.size(); i++) {
                        if (navigatEntities.size() > 0) {
                            popWindowItem.add(navigatEntities.get(i));
                        }
                    }
                } else {
                    for (int i = 3; i < navigatEntities.size(); i++) {
                        if (navigatEntities.size() > 0) {
                            popWindowItem.add(navigatEntities.get(i));
                        }

                    }
                }


                morePopupWindow = new FunctionPopupWindow(getContext(), popWindowItem);
            }
            // The horizontal offset comes from the more icon's screen position.
            int[] location = new int[2];//获取视图的位置信息
            sdvMore.getLocationOnScreen(location);

            //在指定view的位置显示popupWindow
            morePopupWindow.showAtLocation(sdvMore, Gravity.NO_GRAVITY,
                    location[0] - (morePopupWindow.getWidth() - morePopupWindow.getWidth()) / 2,
                    DensityUtils.dip2px(getContext(), 54.0F) + TimeFormatUtils.getScreenWidth(getContext()) * 9 / 16);

        } else if (view.getId() == R.id.ll_xiaoneng) {
            // A logged-in user (id > 0) gets broadcast 6, anyone else broadcast 1.
            if (tvXiaoneng.getText().toString().equals("开通会员")) {
                if (UserVideoInfoManager.getInstance().getUserVideoInfo(getContext()).getUserId() > 0) {
                    VideoManager.getInstance().sendCourseBroadcast(6, null, null, "");
                } else {
                    VideoManager.getInstance().sendCourseBroadcast(1, null, null, "");
                }
            } else if (!UserVideoInfoManager.getInstance().getUserVideoInfo(getContext()).isVipUser()) {
                ((VideoPlayActivity) getActivity()).pausePlayer();
                MobclickAgent.onEvent(getActivity(), "Freevideo_zixun", "免费视频咨询");

                VideoManager.getInstance().sendCourseBroadcast(5, null, null, ApiConfig.CONSULT_SOURCE);
            } else if (VideoManager.getInstance().isVipXn()) {
                ((VideoPlayActivity) getActivity()).pausePlayer();
                MobclickAgent.onEvent(getActivity(), "Freevideo_zixun", "免费视频咨询");
                VideoManager.getInstance().sendCourseBroadcast(5, null, null, ApiConfig.CONSULT_SOURCE);
            }

        }
        NBSActionInstrumentation.onClickEventExit();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Tracing hooks wrap super.onCreate so its time is measured.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.evdanix.video.videoplay.FunctionFragment", container);
        // Cache lives in "MyACache" under the app's files dir, limited to 50,000,000 bytes with no
        // practical item-count limit.
        ACache aCache = ACache.get(new File(getContext().getFilesDir(), "MyACache"), 50000000L, Integer.MAX_VALUE);
        // Reads the stored count before any view exists; updateConsultCount rereads it before
        // display.
        consultCount = SpUtils.getInt(getContext(), "consult" + ((VideoPlayActivity) getActivity()).courseId, 0);

        // Inflated with no parent, so the layout's root params are not applied against the
        // container.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.video_fragment_function, null);
        RecyclerView rvfunction = (RecyclerView) inflate.findViewById(R.id.rv_function);
        flMore = (FrameLayout) inflate.findViewById(R.id.fl_more);
        sdvMore = (SimpleDraweeView) inflate.findViewById(R.id.sdv_more);

        llXiaoneng = (LinearLayout) inflate.findViewById(R.id.ll_xiaoneng);//小能
        llXiaoneng.setOnClickListener(this);
        sdvXiaoneng = (SimpleDraweeView) inflate.findViewById(R.id.sdv_xiaoneng);
        tvXiaoneng = (TextView) inflate.findViewById(R.id.tv_xiaoneng);
        tvRegVipMsg = (TextView) inflate.findViewById(R.id.tv_regvip_msg);


        flMore.setOnClickListener(this);
        // Stays hidden until setNavigatEntities finds more entries than inline slots.
        flMore.setVisibility(View.GONE);

        navigationAdapter = new FunctionNavigationAdapter(getContext());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvfunction.setLayoutManager(linearLayoutManager);
        rvfunction.setAdapter(navigationAdapter);


        navigationAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(View view, int i) {

                // Position i indexes navigatEntities, so the adapter must hold that same list.
                // Classify 2 opens QQChatActivity with the content as "qqUrl", classify 1
                // dispatches on content, and any other classify is ignored.
                if (navigatEntities.get(i).getClassify() == 2) { //qq群
                    Intent intent = new Intent(getContext(), QQChatActivity.class);
                    intent.putExtra("qqUrl", navigatEntities.get(i).getContent());
                    getActivity().startActivity(intent);
                } else if (navigatEntities.get(i).getClassify() == 1) { //功能导航
                    if (navigatEntities.get(i).getContent().equals(ApiConfig.NAVIGATE_REMIND)) {
                        ((VideoPlayActivity) getActivity()).showRunoffDialog();
                    } else if (navigatEntities.get(i).getContent().equals(ApiConfig.NAVIGATE_COMPLAIN)) { //投诉
                        try {
                            // Limit check: if the time under userId + "date" is today and the
                            // count under the userId key is 3 or more, only a toast shows.
                            // Otherwise "iscomplain" is set and the dialog opens. Any exception
                            // ends the click without feedback.
                            boolean isToday = VideoUtils.isToday(SpUtils.getLong(getContext(),
                                    ((VideoPlayActivity) getActivity()).userVideoInfo.getUserId() + "date", 0L));
                            if (isToday) {
                                int count = SpUtils.getInt(getContext(), "" + ((VideoPlayActivity) getActivity()).userVideoInfo.getUserId(), 0);
                                if (count >= 3) {
                                    ToastUtils2.show(getContext(), getContext().getString(R.string
                                            .video_complain_submit_countmax_toast), 0);
                                } else {
                                    SpUtils.putBoolean(getContext(), "iscomplain", true);
                                    ((VideoPlayActivity) getActivity()).showComplainDialog();
                                }
                            } else {
                                SpUtils.putBoolean(getContext(), "iscomplain", true);
                                ((VideoPlayActivity) getActivity()).showComplainDialog();
                            }
                        } catch (Exception e) {
                        }


                    } else if (navigatEntities.get(i).getContent().equals(ApiConfig.NAVIGATE_SHARE)) { //分享
                        // Shares through the same network request and broadcast as a direct call.
                        shareFreeVideo();
                    } else if (navigatEntities.get(i).getContent().equals(ApiConfig.NAVIGATE_CONSULT)) {//咨询
                        VideoManager.getInstance().sendCourseBroadcast(5, null, null, ApiConfig.CONSULT_SOURCE);
                    } else if (navigatEntities.get(i).getContent().equals(ApiConfig.NAVIGATE_WECHAT)) {//公众号
                        MobclickAgent.onEvent(getContext(), "video_wxgzh_count");
                        VideoManager.getInstance().sendCourseBroadcast(9, null, null, "");
                    } else {
                        // Any content not matched above is sent as broadcast 19 with the content
                        // string.
                        VideoManager.getInstance().sendAdBannerBroadcast(19, navigatEntities.get(i).getContent());
                    }

                }
            }
        });
        // Key is KEY_NAVIGATE plus the user's skuId; with no cached entry the strip stays empty
        // and "more" hidden.
        String advs = aCache.getAsString(ApiConfig.KEY_NAVIGATE + ((VideoPlayActivity) getActivity()).userVideoInfo.getSkuId());
        if (advs != null) {
            // Parsed list goes straight to setNavigatEntities, which removes its "103"/"104"
            // entries in place.
            List<NavigatEntity> videoAdInfos = JSON.parseArray(advs, NavigatEntity.class);
            setNavigatEntities(videoAdInfos);
        }

        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.evdanix.video.videoplay.FunctionFragment");
        return inflate;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, this.getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.evdanix.video.videoplay.FunctionFragment");
        super.onResume();
        // Redraws on return only if the panel is visible, using isConsultMode to keep VIP or
        // consult mode as it was.
        if (llXiaoneng.getVisibility() == View.VISIBLE) { //如果布局显示则做处理
            if (!isConsultMode) {
                showVipState();
            } else {
                updateConsultCount();
            }
        }

        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.evdanix.video.videoplay.FunctionFragment");
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), this.isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.evdanix.video.videoplay.FunctionFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.evdanix.video.videoplay.FunctionFragment");
    }


}
