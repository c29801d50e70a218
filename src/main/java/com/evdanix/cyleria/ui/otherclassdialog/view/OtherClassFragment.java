/*
 * Shows one page of the class dialog. pageTag 0 lists the classes in getClassIn and pageTag 1
 * lists those in getClassEnd. The arguments give the page tag and the ids. initDataBeforeView
 * creates the presenter and the list, initView wraps that same list in the adapter, and
 * initDataAfterView asks the presenter to load. The result comes back through showOtherClassList
 * or showEmptyView. A ClassItemSelectedEvent is acted on only by the page whose tag it carries:
 * that page posts DialogDismissEvent and then opens OtherClassActivityNew.
 */
package com.evdanix.cyleria.ui.otherclassdialog.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evdanix.cyleria.R;
import com.evdanix.cyleria.entity.OtherClassBean;
import com.evdanix.cyleria.entity.OtherClassListBean;
import com.evdanix.cyleria.ui.tormevel.view.OtherClassActivityNew;
import com.evdanix.cyleria.ui.otherclassdialog.adapter.OtherClassListAdapter;
import com.evdanix.cyleria.ui.otherclassdialog.event.ClassItemSelectedEvent;
import com.evdanix.cyleria.ui.otherclassdialog.event.DialogDismissEvent;
import com.evdanix.cyleria.ui.otherclassdialog.presenter.OtherClassPresenter;
import com.evdanix.tool_core.base.DFragment;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.utils.ListUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：其他课程 Fragment
 */
@NBSInstrumented
public class OtherClassFragment extends DFragment implements OtherClassView {

    private ListView listView;
    private int classId;
    private int classTypeId;
    private long startDate;
    private int skuId;
    /**
     * 0 selects getClassIn and 1 selects getClassEnd; any other value leaves the list unchanged
     * and shows no empty view.
     */
    private int pageTag =0;
    private String title;
    private String coverUrl;
    private OtherClassListAdapter adapter;
    /**
     * The adapter holds this same list instance, so updates must clear and refill it in place
     * rather than assign a new list.
     */
    private List<OtherClassBean> classList;
    private LinearLayout emptyLayout;
    private OtherClassPresenter presenter;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.ai_fragment_otherclass;
    }

    @Override
    public void initDataBeforeView() {
        presenter = new OtherClassPresenter(this);
        // Without arguments every id stays 0 and the load still runs with those zeros.
        if (getArguments() != null) {

            Bundle argument = getArguments();
            pageTag = argument.getInt("pageTag", 0);
            classId = argument.getInt("classId", 0);
            classTypeId = argument.getInt("classTypeId", 0);
            startDate = argument.getLong("startDate", 0);
            skuId = argument.getInt("skuId",0);
            title = argument.getString("title");
            coverUrl = argument.getString("coverUrl");
        }
        classList = new ArrayList<>();
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {

        emptyLayout = (LinearLayout) FBIF(R.id.ll_empty_layout);
        listView = (ListView) FBIF(R.id.listView);
    }

    @Override
    public void initDataAfterView() {
        // Runs after initView, so the adapter exists before any result can arrive.
        presenter.loadOtherClassList(classTypeId,classId,startDate);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // The adapter is built around classList itself, which is why notifyDataSetChanged is
        // enough after a refill.
        adapter = new OtherClassListAdapter(classList,pageTag,skuId);
        listView.setAdapter(adapter);

    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void showOtherClassList(OtherClassListBean listBean) {
        // The list is made visible first, and the empty branches hide it again.
        listView.setVisibility(View.VISIBLE);

        // For example, with pageTag 1, an empty getClassEnd shows the empty view even when
        // getClassIn has items.
        if(pageTag == 0){
            if(ListUtils.isNotEmpty(listBean.getClassIn())){
                // 清空数据
                classList.clear();
                // 重新添加数据
                classList.addAll(listBean.getClassIn());
                adapter.notifyDataSetChanged();
            }else{
                //空布局
                showEmptyView();
            }
        }else if(pageTag ==1){
            if(ListUtils.isNotEmpty(listBean.getClassEnd())){
                // 清空数据
                classList.clear();
                // 重新添加数据
                classList.addAll(listBean.getClassEnd());
                adapter.notifyDataSetChanged();
            }else{
                //空布局
               showEmptyView();
            }
        }

    }

    @Override
    public void showEmptyView() {
        listView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 点击列表子item跳转到otherclass页面
     */
    @Subscribe(priority = 100,threadMode = ThreadMode.MAIN)
    public void itemClick(ClassItemSelectedEvent event){
        // Every page subscribes to the same event, so the tag check makes just one page dismiss
        // the dialog and start the activity. Priority 100 puts this subscriber ahead of
        // lower-priority subscribers.
        if(event !=null && event.getOtherClassBean() !=null){
           if(pageTag == event.getPageTag()){
               //点击列表关闭弹窗
               EventBusHelper.post(new DialogDismissEvent());
               // 跳转到对应课程
               Intent intent = new Intent(activity,OtherClassActivityNew.class);
               // Passes this page's argument classId, not an id taken from the chosen bean.
               intent.putExtra("classId",classId);
               intent.putExtra("otherClassBean",event.getOtherClassBean());
               activity.startActivity(intent);
           }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (presenter != null) {
            // Releases the presenter when the fragment detaches. The null check covers a detach
            // that happens before initDataBeforeView has run.
            presenter.destroy();
        }
    }
}
