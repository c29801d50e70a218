package com.evdanix.cet4.fragment.home_page_main.view;

import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet4.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.jude.rollviewpager.RollPagerView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainFragment_
    extends MainFragment
    implements HasViews, OnViewChangedListener
{

    private View rootView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swap in this fragment's own notifier so registerHost() attaches this instance to it and
        // not to an enclosing host's notifier; the previous one is restored right after, so a
        // parent being built around this fragment keeps its own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerHost(savedInstanceState);
        // super.onCreate() runs while this fragment's notifier is current, so anything it builds
        // that registers for view binding attaches here too.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier
            .replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView() and after onDestroyView(), so lookups outside the
        // view's lifetime give null rather than throwing.
        if (rootView_ == null) {
            return null;
        }
        return rootView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView_ = super.onCreateView(inflater, container, savedInstanceState);
        // When the base class supplies no view, the annotated layout is inflated here;
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        if (rootView_ == null) {
            rootView_ = inflater.inflate(R.layout.fragement_main_new, container, false);
        }
        return rootView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drop every view reference once the view is gone so a retained fragment holds no views
        // from a destroyed layout. Code running between onDestroyView and onDestroy, such as an
        // EventBus event, will see these fields as null.
        rootView_ = null;
        weixinIcon = null;
        jinhuaIcon = null;
        titleBarRedDot = null;
        zhentiSingleLayout = null;
        doubleLayout = null;
        mokaoLayout = null;
        zhentiLayout = null;
        refreshScroll = null;
        advDraweeView = null;
        shengyuTimeText = null;
        examTimeText = null;
        reciteWordsLayout = null;
        almevioLayout = null;
        tingliLayout = null;
        zhiboLayout = null;
        zhiboTimeText = null;
        zhiboTeacherImage = null;
        zhiboDesText = null;
        zhiboButton = null;
        huodongImage = null;
        advPager = null;
        advLayout = null;
        advImage = null;
        zhuanxiangList = null;
        guaishouHurtText = null;
        monsterImage = null;
        newText = null;
        hurtDesText = null;
        shieldText = null;
        zhiboDivider = null;
        guaishouLayout = null;
        peopleNum = null;
        peopleNumAfter = null;
        xiaonengAlertText = null;
    }

    private void registerHost(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Bind only after super.onViewCreated(); the notifier calls onViewChanged(), which looks
        // views up through findViewById() and needs rootView_ already set by onCreateView().
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        weixinIcon = ((ImageView) hasViews.findViewById(R.id.iv_weixin));
        jinhuaIcon = ((ImageView) hasViews.findViewById(R.id.iv_jinhua));
        titleBarRedDot = ((ImageView) hasViews.findViewById(R.id.cet_title_bar_iv_imagered));
        zhentiSingleLayout = ((RelativeLayout) hasViews.findViewById(R.id.rl_zhentisingle));
        doubleLayout = ((LinearLayout) hasViews.findViewById(R.id.ll_double));
        mokaoLayout = ((RelativeLayout) hasViews.findViewById(R.id.rl_mokao));
        zhentiLayout = ((RelativeLayout) hasViews.findViewById(R.id.rl_zhenti));
        refreshScroll = ((PullToRefreshScrollView) hasViews.findViewById(R.id.cet_m_fragment_refresh_sv));
        advDraweeView = ((SimpleDraweeView) hasViews.findViewById(R.id.cet_adv_sdv));
        shengyuTimeText = ((TextView) hasViews.findViewById(R.id.cet_fragment_main_exam_shengyu_time_tv2));
        examTimeText = ((TextView) hasViews.findViewById(R.id.cet_fragment_main_exam_time_tv));
        reciteWordsLayout = ((LinearLayout) hasViews.findViewById(R.id.rl_recitewords));
        almevioLayout = ((LinearLayout) hasViews.findViewById(R.id.rl_almevio));
        tingliLayout = ((LinearLayout) hasViews.findViewById(R.id.rl_tingli));
        zhiboLayout = ((RelativeLayout) hasViews.findViewById(R.id.fm_main_zhibo_layout));
        zhiboTimeText = ((TextView) hasViews.findViewById(R.id.cet_m_f_zhibo_time_tv));
        zhiboTeacherImage = ((SimpleDraweeView) hasViews.findViewById(R.id.cet_fm_zhibo_teacher_img_sdv));
        zhiboDesText = ((TextView) hasViews.findViewById(R.id.text_main_zhibo_des_tv));
        zhiboButton = ((Button) hasViews.findViewById(R.id.text_main_zhibo_bt));
        huodongImage = ((SimpleDraweeView) hasViews.findViewById(R.id.cet_m_fragment_huodong_sdv));
        advPager = ((RollPagerView) hasViews.findViewById(R.id.vp_adv));
        advLayout = ((RelativeLayout) hasViews.findViewById(R.id.rl_adv));
        advImage = ((SimpleDraweeView) hasViews.findViewById(R.id.sdv_adv));
        zhuanxiangList = ((RecyclerView) hasViews.findViewById(R.id.rcv_zhuanxiang));
        guaishouHurtText = ((TextView) hasViews.findViewById(R.id.tv_guaishoushanghai));
        monsterImage = ((SimpleDraweeView) hasViews.findViewById(R.id.monstor_image));
        newText = ((TextView) hasViews.findViewById(R.id.tv_xinzeng));
        hurtDesText = ((TextView) hasViews.findViewById(R.id.tv_shanghaides));
        shieldText = ((TextView) hasViews.findViewById(R.id.tv_dun));
        zhiboDivider = ((LinearLayout) hasViews.findViewById(R.id.ll_zhibodivider));
        guaishouLayout = ((RelativeLayout) hasViews.findViewById(R.id.rl_guaishou));
        peopleNum = ((TextView) hasViews.findViewById(R.id.people_num));
        peopleNumAfter = ((TextView) hasViews.findViewById(R.id.people_num_hou));
        xiaonengAlertText = ((TextView) hasViews.findViewById(R.id.home_page_xiaoneng_alert_tv));
        // This view is only given a click listener and is not kept in a field.
        View view_img_action_notice = hasViews.findViewById(R.id.img_action_notice);
        // Each listener is set only when its view exists in the inflated layout; a missing id
        // leaves that click handler unreachable without crashing.
        if (reciteWordsLayout!= null) {
            reciteWordsLayout.setOnClickListener(new ReciteWordsClickListener(this));
        }
        if (almevioLayout!= null) {
            almevioLayout.setOnClickListener(new AlmevioClickListener(this));
        }
        if (tingliLayout!= null) {
            tingliLayout.setOnClickListener(new TingliClickListener(this));
        }
        if (weixinIcon!= null) {
            weixinIcon.setOnClickListener(new WeixinClickListener(this));
        }
        if (jinhuaIcon!= null) {
            jinhuaIcon.setOnClickListener(new JinhuaClickListener(this));
        }
        if (view_img_action_notice!= null) {
            view_img_action_notice.setOnClickListener(new ActionNoticeClickListener(this));
        }
        if (zhiboButton!= null) {
            zhiboButton.setOnClickListener(new ZhiboButtonClickListener(this));
        }
        if (zhiboLayout!= null) {
            zhiboLayout.setOnClickListener(new ZhiboLayoutClickListener(this));
        }
        if (xiaonengAlertText!= null) {
            xiaonengAlertText.setOnClickListener(new XiaonengAlertClickListener(this));
        }
        // init() runs last, after every field is bound and every click listener is set, so its
        // code may use the bound views; any view missing from the layout is still null at this
        // point.
        init();
    }

}
