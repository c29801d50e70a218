/*
 * Lists downloaded text files (TextDownBean rows) through TextDownPresenter, which delivers its
 * results to onDataLoaded because this fragment is its TextDownListener. Arguments choose the
 * source: teacherPdf loads local rows, mockCWare loads all rows, and otherwise the class id is
 * passed as text to loadByPath. The same choice is made again in onResume after a pause. Tapping a
 * row opens the file through a scheme intent, or in edit mode toggles its check and posts
 * MyClassRecordEventBean 6 or 7. Bus events drive the edit state through the adapter, and a
 * finished-download event looks the row up in the database and inserts it under its chapter.
 */
package com.evdanix.duia_offline.ui.offlinecache.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.textdown.presenter.TextDownPresenter;
import app.helper.StringUtils2;
import offline.ui.CoursewareAdapter;
import textdown.callback.TextDownListener;

import com.evdanix.duia_offline.R;
import com.evdanix.duia_offline.ui.cet4.offlinecache.other.MyClassRecordEventBean;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.download.courseware.ActionEventeinfo;
import com.evdanix.textdown.utils.DbHelp;
import com.evdanix.tool_core.base.DFragment;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.helper.SchemeHelper;
import com.evdanix.tool_core.view.ProgressFrameLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.QueryBuilder;

@NBSInstrumented
public class MyCwareFragment extends DFragment implements TextDownListener {
    private ListView listView;
    private RelativeLayout controlLayout;
    /**
     * Shared with the adapter. Several methods replace it with the list an adapter call returns,
     * and the click handler indexes it with the positions the ListView reports.
     */
    List<TextDownBean> dataList = new ArrayList<>();
    private CoursewareAdapter adapter;
    private TextDownPresenter presenter;
    View headerView;
    /**
     * Stays 0 when there are no arguments, and getInt also gives 0 when the key is missing.
     */
    private int classId = 0;
    private String classImage;
    private ProgressFrameLayout stateLayout;
    private boolean mockCWare=false;
    private boolean teacherPdf=false;


    @Override
    public void findView(View contentView, Bundle savedInstanceState) {
        listView = (ListView) FBIF(R.id.lv_download);
        stateLayout = (ProgressFrameLayout) FBIF(R.id.state_layout);
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.offline_fragment_text_downloaded;
    }

    private void initTopLayout(View headerView) {
        // The header and its control row both start GONE.
        headerView.setVisibility(View.GONE);
        controlLayout = (RelativeLayout) headerView.findViewById(R.id.rl_download_control_layout);
        ImageView controlImage = (ImageView) headerView.findViewById(R.id.iv_download_control);
        TextView controlText = (TextView) headerView.findViewById(R.id.tv_download_control);
        controlLayout.setVisibility(View.GONE);
    }

    @Override
    public void initDataAfterView() {
        // The presenter is created here with this fragment as its listener. A new adapter over the
        // same dataList replaces the one set in initView.
        presenter = new TextDownPresenter(this);
        adapter = new CoursewareAdapter(dataList);
        listView.setAdapter(adapter);
        adapter.updateEmptyState(stateLayout, true);
    }

    @Override
    public void initDataBeforeView() {

        if(getArguments()!=null){
            // Missing boolean keys read as false and a missing classImg reads as null.
            classId=  getArguments().getInt("classId");
            classImage= getArguments().getString("classImg");
            mockCWare=getArguments().getBoolean("isMockCWare");
            teacherPdf=getArguments().getBoolean("isTeacherPdf");
        }
    }

    public void reloadCourses() {
        // Keeps the list that adapter.deleteChecked returns, then refreshes the empty state.
        dataList = adapter.deleteChecked();
        adapter.updateEmptyState(stateLayout, false);
    }

    public void loadDownloading() {
        // Replaces dataList with the list that adapter.checkAll returns.
        dataList = adapter.checkAll();
    }

    public void openClassCache(int classId) {
        // Builds a scheme intent for code 61574 and passes the class id and image as extras.
        Intent intent = SchemeHelper.buildSchemeIntent(61574, null);
        intent.putExtra("classId", classId);
        intent.putExtra("classImg", classImage);
        startActivity(intent);
    }

    /** The presenter and adapter that initListener uses are made in initDataAfterView. */
    @Override
    protected boolean listenersAfterData() {
        return true;
    }

    @Override
    public void initListener() {
        BindingClickHelper.bindClick(controlLayout, this);
        // The source is chosen in the order teacherPdf, mockCWare, class id; rows arrive later in
        // onDataLoaded.
        if(teacherPdf){
            presenter.loadLocal();
        }else  if(mockCWare){
            presenter.loadAll();
        }else {
            presenter.loadByPath(String.valueOf(classId));
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                // With one header the ListView counts the header as position 0, so position - 1
                // indexes dataList. For example, the first data row gives position 1, which is
                // index 0. With no header the positions map directly.
                if (listView.getHeaderViewsCount() == 1) {
                    if (adapter.isEditMode()) {
                        // Checking a row posts 7 only when every row is now checked, for example 3
                        // of 3; unchecking always posts 6. The checked count is rebuilt on each
                        // tap.
                        if (dataList.get(position - 1).getOnCheck() == 0) {
                            dataList.get(position - 1).setOnCheck(1);
                            List<TextDownBean> list = new ArrayList<>();
                            for (int i = 0; i < dataList.size(); i++) {
                                if (dataList.get(i).getOnCheck() == 1) {
                                    list.add(dataList.get(i));
                                }
                            }
                            if (list.size() == dataList.size()) {
                                EventBusHelper.post(new MyClassRecordEventBean(7));
                            }
                        } else {
                            dataList.get(position - 1).setOnCheck(0);
                            EventBusHelper.post(new MyClassRecordEventBean(6));
                        }
                        adapter.updateEmptyState(stateLayout, false);
                    } else {
                        // Outside edit mode the file is opened with its course name, source 2 and
                        // its file path.
                        Intent intent = SchemeHelper.buildSchemeIntent(61569, null);
                        intent.putExtra("fileName", dataList.get(position - 1).getCourseName());
                        intent.putExtra("source", 2);
                        intent.putExtra("filePath", dataList.get(position - 1).getFilepath());
                        getActivity().startActivity(intent);
                    }
                } else if (adapter.isEditMode()) {
                    if (dataList.get(position).getOnCheck() == 0) {
                        dataList.get(position).setOnCheck(1);
                        List<TextDownBean> list = new ArrayList<>();
                        for (int i = 0; i < dataList.size(); i++) {
                            if (dataList.get(i).getOnCheck() == 1) {
                                list.add(dataList.get(i));
                            }
                        }
                        if (list.size() == dataList.size()) {
                            EventBusHelper.post(new MyClassRecordEventBean(7));
                        }
                    } else {
                        dataList.get(position).setOnCheck(0);
                        EventBusHelper.post(new MyClassRecordEventBean(6));
                    }
                    adapter.updateEmptyState(stateLayout, false);
                } else {
                    Intent intent = SchemeHelper.buildSchemeIntent(61569, null);
                    intent.putExtra("fileName", dataList.get(position).getCourseName());
                    intent.putExtra("source", 2);
                    intent.putExtra("filePath", dataList.get(position).getFilepath());
                    getActivity().startActivity(intent);
                }
                NBSActionInstrumentation.onItemClickExit();
            }
        });
    }

    public void loadPaused() {
        // Replaces dataList with the list that adapter.enterEditMode returns.
        dataList = adapter.enterEditMode();
    }

    public void loadFinished() {
        // Replaces dataList with the list that adapter.uncheckAll returns.
        dataList = adapter.uncheckAll();
    }
    public void loadAll() {
        // Replaces dataList with the list that adapter.exitEditMode returns.
        dataList = adapter.exitEditMode();
    }

    @Override
    public void initView(View contentView, Bundle savedInstanceState) {
        headerView = LayoutInflater.from(activity).inflate(R.layout.offline_item_downloading_top_layout, listView, false);
        initTopLayout(headerView);
        adapter = new CoursewareAdapter(dataList);
        listView.setAdapter(adapter);
    }


    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int viewId = v.getId();
        if (viewId == R.id.rl_download_control_layout) {
            // The control row opens the class cache only outside edit mode.
            if (!adapter.isEditMode()) {
                openClassCache(classId);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Without a thread mode, EventBus runs this on the posting thread.
     */
    @Subscribe
    public void onEvent(ActionEventeinfo eventInfo) {
        if (eventInfo != null) {
            // Only event type 0 with download type 0 is handled, and the row is looked up by the
            // finished file's path.
            if (eventInfo.getEventtype() == 0) {
                if (eventInfo.getCurrentfinishInfo().getDownType() == 0) {
                    // The DAO is fetched on the first event and kept in the field.
                    if(dao==null){
                        dao=DbHelp.getInstance().getDaoSession().getTextDownBeanDao();
                    }
                    QueryBuilder<TextDownBean> queryBuilder = dao.queryBuilder();
                    queryBuilder.where(TextDownBeanDao.Properties.Filepath.eq(eventInfo.getCurrentfinishInfo().getFilepath()));
                    // Only the first match is used. It gets downState 1 and is written back, and
                    // it is listed only when its classId equals this fragment's.
                    if (queryBuilder.list() != null && queryBuilder.list().size() > 0) {
                        queryBuilder.list().get(0).setDownState(1);
                        dao.update(queryBuilder.list().get(0));
                        // 属于当前班级的才加入列表
                        if(queryBuilder.list().get(0).getClassId()==classId){
                            insertBean(queryBuilder.list().get(0));
                        }
                    }
                }
            }
        }
    }

    /**
     * Scans the chapter head rows (those with a chapterNameSource) and inserts after the first one
     * whose chapterId equals the bean's chapterOrder. For example, [head ch2, a1] plus a bean with
     * order 2 gives [head ch2, bean, a1]. With no match, the bean becomes its own chapter head at
     * the end; with an empty or null list, a new list holding just the bean is given to the
     * adapter.
     */
    private void insertBean(TextDownBean bean) {
        // 是否需要追加到列表末尾，默认 true
        boolean result = true;
        if (dataList != null && dataList.size() > 0) {
            for (int i = 0; i < dataList.size(); i++) {
                if (StringUtils2.isNotEmpty(dataList.get(i).getChapterNameSource())) {
                    if (bean.getChapterOrder() == dataList.get(i).getChapterId()) {
                        // 列表中找到所属章节 则插在章节后面
                        dataList.add(i + 1, bean);
                        result = false;
                        break;
                    }
                }
            }
        } else {
            // 如果列表为空
            dataList = new ArrayList<>();
            bean.setChapterNameSource(bean.getChapterName());
            bean.setChapterId(bean.getChapterOrder());
            dataList.add(bean);
            adapter.setBeans(dataList);
            result = false;
        }
        if (result) {
            // 如果 列表中没有所属章节 直接加在末尾
            bean.setChapterNameSource(bean.getChapterName());
            bean.setChapterId(bean.getChapterOrder());
            dataList.add(bean);
        }
        // 更新
        adapter.updateEmptyState(stateLayout,false);
    }

    TextDownBeanDao dao =null;
  @Override
  public void onDataLoaded(List<TextDownBean> beanList) {
    // The header is removed when the result is empty, and a null list adds nothing.
    if (beanList == null || beanList.isEmpty()) {
      listView.removeHeaderView(headerView);
    } else {
      listView.getHeaderViewsCount();
    }
    // Cleared and refilled in place, so the click handler and the adapter keep the same list
    // object.
    dataList.clear();
    if (beanList != null) {
      dataList.addAll(beanList);
    }
    adapter.setBeans(dataList);
    adapter.updateEmptyState(stateLayout, false);
  }

    @Override
    public void onListLoaded(List<TextDownBean> beanList) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // paused is set on pause and never reset, so every resume after the first pause reloads.
        // The first resume skips this because initListener has already loaded.
        if(presenter!=null&&paused){
            if(teacherPdf){
                presenter.loadLocal();
            }else  if(mockCWare){
                presenter.loadAll();
            }else {
                presenter.loadByPath(String.valueOf(classId));
            }
        }
    }
    boolean paused =false;

    @Override
    public void onPause() {
        super.onPause();
        paused=true;
    }
    /**
     * Priority 100 with MAIN delivery on the UI thread. States map to adapter calls: 1 exits edit
     * mode, 2 enters it, 3 checks all, 5 unchecks all and 9 deletes the checked rows; other states
     * are only logged.
     */
    @Subscribe(
            priority = 100,
            threadMode = ThreadMode.MAIN
    )
    public void receiveEvent(MyClassRecordEventBean message) {
        Log.e("MyCwareFragment","MyClassRecordEventBean"+message.getState());
        int state = message.getState();
        switch (state) {
            case 1:
                loadAll();
                break;
            case 2:
                loadPaused();
                break;
            case 3:
                loadDownloading();
                break;
            case 5:
                loadFinished();
                break;
            case 9:
                reloadCourses();
                break;
        }
    }
}
