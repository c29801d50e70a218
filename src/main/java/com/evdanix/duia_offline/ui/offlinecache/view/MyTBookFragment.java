/*
 * Shows the downloaded textbooks of one class in a grid and lets the user open, multi-select and
 * delete them. TextDownPresenter loads the records by class id (as a string) when isExchangePdf is
 * set, and by class type otherwise. The records arrive in onListLoaded, which replaces the shared
 * books list that the inner adapter reads directly. Edit mode is driven from outside by
 * MyClassRecordEventBean events, and item clicks post state codes back on the same bus.
 * Finished-download events update the database row and the grid in place, and the list is reloaded
 * on each resume that follows a pause.
 */
package com.evdanix.duia_offline.ui.offlinecache.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evdanix.duia_offline.R;
import com.evdanix.duia_offline.ui.cet4.offlinecache.other.MyClassRecordEventBean;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.download.courseware.ActionEventeinfo;
import com.evdanix.textdown.utils.DbHelp;
import com.evdanix.tool_core.base.DFragment;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.helper.FrescoImageHelper;
import com.evdanix.tool_core.helper.SchemeHelper;
import com.evdanix.tool_core.helper.ToastUtils2;
import com.evdanix.tool_core.utils.FileUtils;
import com.evdanix.tool_core.view.ProgressFrameLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.mars.xlog.Log;

import app.helper.StringUtils2;

import app.textdown.presenter.TextDownPresenter;
import textdown.callback.TextDownListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.QueryBuilder;

public class MyTBookFragment extends DFragment implements TextDownListener {

    /**
     * Read from the fragment arguments in initDataBeforeView; classId is also passed to the reader
     * intent, and classType filters both loading and finished-download events.
     */
    private int classId = 0;
    private int classType = 0;
    /**
     * When true, records are loaded by the class id as a string instead of by class type.
     */
    private boolean exchangePdf = false;
    private GridView gridView;
    private BookGridAdapter adapter;
    private ProgressFrameLayout progressLayout;
    /**
     * Single list shared by the fragment and BookGridAdapter; every change to it is followed by
     * refreshEmptyState so the grid and the empty view stay in step with it.
     */
    private List<TextDownBean> books = new ArrayList<>();
    private TextDownPresenter presenter;
    //选中的
    List<TextDownBean> checkedBooks = new ArrayList<>();

    /**
     * Set on the first onPause and never cleared, so onResume reloads only from the second resume
     * on, after the load that initDataAfterView already started.
     */
    boolean paused = false;

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        gridView = FBIF(R.id.gv_textbooks_content);
        progressLayout = FBIF(R.id.state_layout);
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.offline_fragment_downed_textbook;
    }

    @Override
    public void initDataAfterView() {
        // The presenter hands the loaded records back through onListLoaded.
        presenter = new TextDownPresenter(this);
        if (exchangePdf) {
            presenter.loadByName(classId + "");
        } else {
            presenter.loadByType(classType);
        }
        adapter = new BookGridAdapter(getActivity(), books);
        gridView.setAdapter(adapter);
        // Shows the empty view or the grid depending on whether books has entries at this point.
        adapter.refreshEmptyState(progressLayout, true);
    }

    @Override
    public void initDataBeforeView() {
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            classId = bundle.getInt("classId");
            classType = bundle.getInt("classType");
            bundle.getString("classImg");
            exchangePdf = bundle.getBoolean("isExchangePdf");
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        adapter = new BookGridAdapter(getActivity(), books);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In edit mode a tap toggles the item's onCheck flag (1 checked, 0 not) instead of
                // opening it.
                if (adapter.editMode) {
                    if (books.get(position).getOnCheck() == 0) {
                        books.get(position).setOnCheck(1);
                        // checkedBooks is rebuilt from scratch on each check so it counts every
                        // checked item; for example, with three books of which two are checked,
                        // checking the third gives 3 == 3 and posts state 7.
                        checkedBooks.clear();
                        for (int i = 0; i < books.size(); i++) {
                            if (books.get(i).getOnCheck() == 1) {
                                checkedBooks.add(books.get(i));
                            }
                        }
                        if (checkedBooks.size() == books.size()) {
                            //设为全选
                            EventBusHelper.post(new MyClassRecordEventBean(7));
                        }
                    } else {
                        // Once any item is unchecked the selection can no longer be complete, so
                        // state 6 is posted without recounting.
                        books.get(position).setOnCheck(0);
                        //设为非全选
                        EventBusHelper.post(new MyClassRecordEventBean(6));
                    }
                    adapter.refreshEmptyState(progressLayout, true);
                } else {
                    // Outside edit mode the tap opens the file through a scheme intent carrying
                    // its title, path, pack id and the class id.
                    Intent intent = SchemeHelper.buildSchemeIntent(61569, null);
                    intent.putExtra("fileName", books.get(position).getTitle());
                    intent.putExtra("classId", classId);
                    intent.putExtra("filePath", books.get(position).getFilepath());
                    intent.putExtra("packId", books.get(position).getPackId());
                    getActivity().startActivity(intent);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    /**
     * Created on first use by onEvent or deleteChecked and reused afterwards.
     */
    TextDownBeanDao dao = null;

    @Subscribe
    public void onEvent(ActionEventeinfo event) {
        // Only event type 0 with download type 1 is handled; the finished file is looked up by its
        // path, and the first matching row is marked downloaded (state 1) and written back to the
        // database.
        if (event != null && event.getEventtype() == 0) {
            if (event.getCurrentfinishInfo().getDownType() == 1) {
                if (dao == null) {
                    dao = DbHelp.getInstance().getDaoSession().getTextDownBeanDao();
                }
                QueryBuilder<TextDownBean> queryBean = dao.queryBuilder();
                queryBean.where(TextDownBeanDao.Properties.Filepath.eq(event.getCurrentfinishInfo().getFilepath()));
                List<TextDownBean> beans = queryBean.list();
                if (beans != null && beans.size() > 0) {
                    beans.get(0).setDownState(1);
                    dao.update(beans.get(0));
                    // The record is added to the grid only when its class type matches this
                    // fragment. A record already shown, matched by file path, is marked downloaded
                    // in place instead of being appended again.
                    if (beans.get(0).getClasstype() == classType) {
                        boolean shown = false;
                        for (int i = 0; i < books.size(); i++) {
                            if (beans.get(0).getFilepath().equals(books.get(i).getFilepath())) {
                                books.get(i).setDownState(1);
                                shown = true;
                            }
                        }
                        if (!shown) {
                            books.add(beans.get(0));
                        }
                        adapter.refreshEmptyState(progressLayout, true);
                    }
                }
            }
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The null check covers a resume that comes before initDataAfterView has created the
        // presenter.
        if (null != presenter && paused) {
            if (exchangePdf) {
                presenter.loadByName(classId + "");
            } else {
                presenter.loadByType(classType);
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    /**
     * Delivered on the main thread with priority 100, so this subscriber receives the event ahead
     * of lower-priority subscribers on the same thread mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 100)
    public void receiveEvent(MyClassRecordEventBean bean) {
        Log.e("MyTBookFragment", "MyClassRecordEventBean" + bean.getState());
        switch (bean.getState()) {
            case 2:
                //编辑状态
                showCheckBoxes();
                break;
            case 1:
                //取消状态
                hideCheckBoxes();
                break;
            case 3:
                //全选
                selectAll();
                break;
            case 5:
                //取消选择
                clearSelection();
                break;
            case 10:
                //删除所有选中的项
                deleteChecked();
                break;
        }
    }


    /**
     * Collects the checked items, then for each one deletes its database row, the file at its path
     * and the file at the alternate path built from it, and finally drops them from books; with
     * nothing checked, only a toast asking for a selection appears.
     */
    public void deleteChecked() {
        checkedBooks.clear();
        if (books != null) {
            for (int i = 0; i < books.size(); i++) {
                if (books.get(i).getOnCheck() == 1) {
                    checkedBooks.add(books.get(i));
                }
            }
            for (int i = 0; i < checkedBooks.size(); i++) {
                if (dao == null) {
                    dao = DbHelp.getInstance().getDaoSession().getTextDownBeanDao();
                }
                dao.delete(checkedBooks.get(i));
                FileUtils.deleteFileByPath(checkedBooks.get(i).getFilepath());
                FileUtils.deleteFileByPath(app.util4.FileUtils.buildAlternatePath(checkedBooks.get(i).getFilepath()));
            }
            if (checkedBooks.size() == 0) {
                ToastUtils2.showCenterSequence("请选择需要删除的内容！");
            }
            // checkedBooks holds the same instances taken from books, so removeAll drops exactly
            // the checked items.
            books.removeAll(checkedBooks);
            adapter.refreshEmptyState(progressLayout, true);
        }
    }


    public void selectAll() {
        if (books != null) {
            for (int i = 0; i < books.size(); i++) {
                books.get(i).setOnCheck(1);
            }
        }
        adapter.refreshEmptyState(progressLayout, true);
    }

    /**
     * Entering and leaving edit mode both reset every check flag, so no selection survives a mode
     * change; only the editMode value differs.
     */
    public void showCheckBoxes() {
        adapter.editMode = true;
        if (books != null) {
            for (int i = 0; i < books.size(); i++) {
                books.get(i).setOnCheck(0);
            }
        }
        adapter.refreshEmptyState(progressLayout, true);
    }

    public void hideCheckBoxes() {
        adapter.editMode = false;
        if (books != null) {
            for (int i = 0; i < books.size(); i++) {
                books.get(i).setOnCheck(0);
            }
        }
        adapter.refreshEmptyState(progressLayout, true);
    }


    public void clearSelection() {
        if (books != null) {
            for (int i = 0; i < books.size(); i++) {
                books.get(i).setOnCheck(0);
            }
        }
        adapter.refreshEmptyState(progressLayout, true);
    }


    @Override
    public void onDataLoaded(List<TextDownBean> list) {

    }

    /**
     * Replaces the whole list with the loaded records; a null or empty result leaves books empty,
     * and the empty view is shown.
     */
    @Override
    public void onListLoaded(List<TextDownBean> list) {
        books.clear();
        if (StringUtils2.isNotEmpty(list)) {
            books.addAll(list);
        }
        adapter.setItems(books);
        adapter.refreshEmptyState(progressLayout, true);
    }

    /**
     * Reads the fragment's books field directly rather than a copy, so adapter positions match the
     * indices the click handler uses.
     */
    class BookGridAdapter extends BaseAdapter {
        private Context context;
        /**
         * When true, getView shows a check icon on each cell that reflects the item's onCheck
         * flag.
         */
        private boolean editMode;

        public BookGridAdapter(Context context, List<TextDownBean> items) {
            this.context = context;
        }

        /**
         * Chooses between the empty view and the grid from the current size of books, then redraws
         * every cell.
         */
        public void refreshEmptyState(ProgressFrameLayout progressFrameLayout, boolean isNetConnect) {
            if (books == null || books.size() <= 0) {
                progressFrameLayout.showEmpty(R.drawable.offline_cache_empty_download, "暂无缓存", "", null);
            } else {
                progressFrameLayout.showContent();
            }
            notifyDataSetChanged();
        }

        public void setItems(List<TextDownBean> items) {
        }

        @Override
        public int getCount() {
            return books == null ? 0 : books.size();
        }

        @Override
        public Object getItem(int position) {
            return books.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Caches the four child views of a cell and is stored as the cell's tag, so recycled cells
         * skip findViewById.
         */
        class GridItemHolder {
            public GridItemHolder(View view) {
                coverImage = view.findViewById(R.id.sdv_textbook_img);
                checkIcon = view.findViewById(R.id.iv_check);
                titleView = view.findViewById(R.id.tv_textbook_name);
                pageView = view.findViewById(R.id.tv_textbook_page);
            }

            SimpleDraweeView coverImage;
            ImageView checkIcon;
            TextView titleView;
            TextView pageView;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GridItemHolder viewHolder;
            // A recycled convertView already carries its holder in the tag, so only a new view is
            // inflated.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.offline_classdown_view_textbook_gridview_item, null);
                viewHolder = new GridItemHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (GridItemHolder) convertView.getTag();
            }
            TextDownBean downBean = books.get(position);
            if (null != downBean) {
                if (editMode) {
                    viewHolder.checkIcon.setVisibility(View.VISIBLE);
                    if (downBean.getOnCheck() == 1) {
                        viewHolder.checkIcon.setImageResource(R.drawable.offline_cache_check);
                    } else {
                        viewHolder.checkIcon.setImageResource(R.drawable.offline_cache_uncheck);
                    }

                } else {
                    viewHolder.checkIcon.setVisibility(View.GONE);
                }
                viewHolder.titleView.setText(downBean.getTitle());
                String coverImgUrl = StringUtils2.nullToEmpty(downBean.getCoverUrl());
                FrescoImageHelper.setImageWithPlaceholder(viewHolder.coverImage, coverImgUrl, R.drawable.offline_tbook_def);
                // A maxReadPageNum above -1 means the book has been opened; lastReadPageNum is
                // zero-based, so a value of 4 shows page 5. Otherwise the label shows whether the
                // download has finished (state 1) or is still running.
                if (downBean.getMaxReadPageNum() > -1) {
                    String page = "已读到第" + (downBean.getLastReadPageNum() + 1) + "页";
                    viewHolder.pageView.setTextColor(ContextCompat.getColor(getContext(), R.color.offline_topic_cl));
                    viewHolder.pageView.setText(page);
                } else {
                    if (downBean.getDownState() != 1) {
                        viewHolder.pageView.setText("下载中");
                        viewHolder.pageView.setTextColor(ContextCompat.getColor(getContext(), R.color.cl_999999));
                    } else if (downBean.getDownState() == 1 && downBean.getMaxReadPageNum() == -1) {
                        viewHolder.pageView.setText("已缓存");
                        viewHolder.pageView.setTextColor(ContextCompat.getColor(getContext(), R.color.cl_999999));
                    }
                }
            }
            return convertView;
        }
    }

}
