/*
 * Lists downloaded PDF files of one download type in a RecyclerView and lets the user check and
 * delete them. The arguments supply onlyId, onlyType and a flag for the top spacer. Each onResume
 * asks TextDownQueryPresenter for rows, and the results arrive in onDataLoaded, which builds the
 * adapter the first time and refreshes its list after that. Completed-download events append
 * matching rows, and MyClassRecordEventBean states from the host screen drive edit mode,
 * check-all, uncheck-all and delete. The adapter's list is shared state: every edit method changes
 * TkPdfAdapter's data in place and then calls notifyDataSetChanged, so these methods expect
 * onDataLoaded to have created the adapter first.
 */
package com.evdanix.duia_offline.ui.offlinecache.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.duia_offline.R;
import com.evdanix.duia_offline.ui.cet4.offlinecache.other.MyClassRecordEventBean;
import com.evdanix.duia_offline.ui.cet4.offlinecache.other.TkPdfF2AEvent;
import com.evdanix.duia_offline.ui.offlinecache.adapter.TkPdfAdapter;
import com.evdanix.qbank_transfer.QbankCallback;
import com.evdanix.qbank_transfer.QbankTransferHelper;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.download.courseware.ActionEventeinfo;
import com.evdanix.textdown.utils.DbHelp;
import com.evdanix.tool_core.base.DFragment;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.helper.ToastUtils2;
import com.evdanix.tool_core.utils.FileUtils;
import com.evdanix.tool_core.view.ProgressFrameLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.textdown.presenter.TextDownQueryPresenter;

import app.helper.StringUtils2;

import textdown.callback.TextDownCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 *
 * 类的作用：错题PDF内容的Fragment
 *
 */
@NBSInstrumented
public class TkPdfFragment extends DFragment implements TextDownCallback, AdapterView.OnItemClickListener {

    private RecyclerView recyclerView;
    private ProgressFrameLayout progressLayout;
    private TkPdfAdapter adapter;
    private View replaceTopView;
    private TextDownQueryPresenter presenter;

    /**
     * These defaults stay when the fragment has no arguments. onEvent compares onlyType with each
     * row's downType.
     */
    private int onlyId = -1;
    private int onlyType = -1;
    private boolean onlyShowTop = false;
    /**
     * Fetched lazily from DbHelp's DAO session the first time a delete or a completion event needs
     * it.
     */
    private TextDownBeanDao textDownBeanDao;

    /**
     * Scratch list reused by deleteSelected. It is cleared at the start of each call, so only the
     * rows checked in the current pass are deleted.
     */
    List<TextDownBean> selectedBeans = new ArrayList<>();
    /**
     * 删除选中的条目及其文件
     */
    public void deleteSelected() {
        selectedBeans.clear();
        if (StringUtils2.isNotEmpty(adapter.getDatas())) {
            for (int i = 0; i < adapter.getDatas().size(); i++) {
                // onCheck 1 marks a checked row. selectAll writes 1, and the other edit methods
                // write 0.
                if (adapter.getDatas().get(i).getOnCheck() == 1) {
                    selectedBeans.add(adapter.getDatas().get(i));
                }
            }

            for (int i = 0; i < selectedBeans.size(); i++) {
                if(textDownBeanDao==null){
                    textDownBeanDao = DbHelp.getInstance().getDaoSession().getTextDownBeanDao();
                }
                // For each checked row, the database row is deleted first. Then the file at its
                // path is deleted, followed by the file at the path that
                // app.util4.FileUtils.buildAlternatePath derives from it.
                textDownBeanDao.delete(selectedBeans.get(i));
                FileUtils.deleteFileByPath(selectedBeans.get(i).getFilepath());
                FileUtils.deleteFileByPath(app.util4.FileUtils.buildAlternatePath(selectedBeans.get(i).getFilepath()));
            }

            // When nothing is checked, the toast is shown and the removeAll below changes nothing.
            if (selectedBeans.size() == 0) {
                ToastUtils2.showCenterSequence("请选择需要删除的内容！");
            }

            // removeAll drops the same objects that were just deleted from the database, which
            // keeps the visible list in step with the stored rows.
            adapter.getDatas().removeAll(selectedBeans);
            adapter.notifyDataSetChanged();
        }

        // This runs whether or not anything was deleted, so an already empty list also shows the
        // empty state. TkPdfF2AEvent is the type the activity's onTkPdfF2AEvent handles to clear
        // its edit label and hide the bottom bar.
        if (!StringUtils2.isNotEmpty(adapter.getDatas())) {
            EventBusHelper.unregister(new TkPdfF2AEvent());
            progressLayout.showEmpty(R.drawable.offline_cache_empty_download, "暂无缓存", "", null);
        }

    }

    public void selectAll() {
        if (adapter.getDatas() != null) {
            for (int i = 0; i < adapter.getDatas().size(); i++) {
                adapter.getDatas().get(i).setOnCheck(1);
            }
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Entering edit mode starts with every row unchecked. hideCheckBoxesUnchecked clears the
     * checks the same way when leaving, so old checks never carry into the next edit session.
     */
    public void showCheckBoxesUnchecked() {
        adapter.setEditMode(true);

        if (adapter.getDatas() != null) {
            for (int i = 0; i < adapter.getDatas().size(); i++) {
                adapter.getDatas().get(i).setOnCheck(0);
            }
        }

        adapter.notifyDataSetChanged();
    }

    public void hideCheckBoxesUnchecked() {
        adapter.setEditMode(false);

        if (adapter.getDatas() != null) {
            for (int i = 0; i < adapter.getDatas().size(); i++) {
                adapter.getDatas().get(i).setOnCheck(0);
            }
        }

        adapter.notifyDataSetChanged();
    }

    public void uncheckAll() {
        if (adapter.getDatas() != null) {
            for (int i = 0; i < adapter.getDatas().size(); i++) {
                adapter.getDatas().get(i).setOnCheck(0);
            }
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDataLoaded(List<TextDownBean> textDownBeanList) {
        // A null or empty result shows the empty state and leaves any existing adapter untouched.
        if (StringUtils2.isNotEmpty(textDownBeanList)) {
            progressLayout.showContent();
            // The decoration is added only where the adapter is created, so repeated loads do not
            // stack extra bottom spacing.
            if (adapter == null) {
                adapter = new TkPdfAdapter(activity, textDownBeanList,this);
                recyclerView.setAdapter(adapter);
                recyclerView.addItemDecoration(new TkPdfItemDecoration());
            } else {
                // The identity check matters when the caller passes back the adapter's own list.
                // In that case clear would empty the source, and addAll would then add nothing.
                if (textDownBeanList != (adapter.getDatas())) {
                    adapter.getDatas().clear();
                    adapter.getDatas().addAll(textDownBeanList);
                }
                adapter.notifyDataSetChanged();
            }

        } else {
            progressLayout.showEmpty(R.drawable.offline_cache_empty_download, "暂无缓存", "", null);
        }
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        recyclerView = (RecyclerView) FBIF(R.id.rlv_tk_pdf);
        progressLayout = (ProgressFrameLayout) FBIF(R.id.state_layout);
        replaceTopView = FBIF(R.id.v_replace_top);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // onlyShowTop is read from the arguments in initDataBeforeView, so that method must run
        // before this one for the spacer to appear.
        if (onlyShowTop) {
            replaceTopView.setVisibility(View.VISIBLE);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initDataBeforeView() {
        presenter = new TextDownQueryPresenter(this);

        // Without arguments the -1 defaults stay. With arguments, Bundle.getInt returns 0 and
        // getBoolean returns false for any missing key.
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            onlyId = bundle.getInt("only_id");
            onlyType = bundle.getInt("only_type");
            onlyShowTop = bundle.getBoolean("only_showTop");
        }
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.offline_fragment_tk_pdf;
    }

    @Override
    public void initDataAfterView() {
        // The loading state stays until onDataLoaded replaces it. onDataLoaded is reached from the
        // presenter query in onResume or from onEvent.
        progressLayout.showLoading();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Adds a finished download to the list only when it is a completion event (type 0) with
     * downType 1 and the stored row's downType equals onlyType. If no adapter exists yet, the row
     * is passed to onDataLoaded, which creates it.
     */
    @Subscribe
    public void onEvent(ActionEventeinfo actionEventeinfo) {
        if (actionEventeinfo != null) {
            //完成类型
            if (actionEventeinfo.getEventtype() == 0) {
                //textdown类型
                if (actionEventeinfo.getCurrentfinishInfo().getDownType() == 1) {
                    if(textDownBeanDao==null){
                        textDownBeanDao = DbHelp.getInstance().getDaoSession().getTextDownBeanDao();
                    }
                    // Rows are looked up by the finished file's path. When several rows match,
                    // only the first is checked against onlyType and shown.
                    QueryBuilder<TextDownBean> querySkuHtmlBuilder = textDownBeanDao.queryBuilder();
                    querySkuHtmlBuilder.where(TextDownBeanDao.Properties.Filepath.eq(actionEventeinfo.getCurrentfinishInfo().getFilepath()));
                    List<TextDownBean> textDownBeanList = querySkuHtmlBuilder.list();
                    if (textDownBeanList != null && textDownBeanList.size() > 0 && textDownBeanList.get(0).getDownType() == onlyType) {
                        // With no adapter yet, a one-row list goes through onDataLoaded, so the
                        // adapter and its decoration are created in one place.
                        if (adapter == null) {
                            List<TextDownBean> firstList = new ArrayList<>();
                            firstList.add(textDownBeanList.get(0));
                            onDataLoaded(firstList);
                        } else {
                            adapter.getDatas().add(textDownBeanList.get(0));
                            adapter.notifyDataSetChanged();
                        }
                    }

                }
            }

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        //打开前先把文件复制到错题PDF目录
        FileUtils.copyFile(new File(adapter.getDatas().get(position).getFilepath()), new File(FileUtils.getCuotiPdfPath()), false);
        QbankTransferHelper.openQbankPdf(this,adapter.getDatas().get(position).getTitle(),adapter.getDatas().get(position).getFilepath(),new QbankCallback<String>() {
            @Override
            public void onSuccess(String s) {

            }

            @Override
            public void onError() {

            }
        });
        NBSActionInstrumentation.onItemClickExit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-querying on every resume rebuilds the list from the stored rows. presenter is null
        // only until initDataBeforeView has run.
        if(presenter!=null){
            presenter.queryTextDowns(onlyType, onlyId);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(MyClassRecordEventBean myClassRecordEventBean) {
        // The state codes match those the activity sends: 2 and 1 enter and leave edit mode, 3 and
        // 5 check and uncheck all, and 11 deletes. Other codes, such as the 6 and 7 the activity
        // handles itself, fall through here. Main-thread delivery keeps adapter changes on the UI
        // thread.
        switch (myClassRecordEventBean.getState()) {
            //全选
            case 3:
                selectAll();
                break;
            //取消全选
            case 5:
                uncheckAll();
                break;
            //进入编辑模式
            case 2:
                showCheckBoxesUnchecked();
                break;
            //退出编辑模式
            case 1:
                hideCheckBoxesUnchecked();
                break;
            //删除选中
            case 11:
                deleteSelected();
                break;
            default:
        }
    }

}
