/*
 * Lists the textbooks of one class type and keeps each row's label and tap action in step with the
 * book's local download record. Arguments are read first, and the list is fetched once the view
 * exists. Every redraw goes through showBooks, which filters the cached books list against
 * filterState and hands the result to the adapter. Download records are read from the textdown
 * database on each filter pass, bind and tap, so rows follow the latest state without this
 * fragment storing it. EventBus delivers filter changes and finished downloads on the main thread
 * between view creation and onDestroyView.
 */
package com.evdanix.cyleria.ui.textdown.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.cyleria.R;
import com.evdanix.cyleria.entity.TextBookEntity;
import com.evdanix.cyleria.ui.opentext.view.OpenTextActivity;
import com.evdanix.module_frame.cyleria.ClassListBean;
import com.evdanix.module_frame.cyleria.TormeVelFrameHelper;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.download.courseware.TextDownTaskInfo;
import com.evdanix.textdown.utils.DbHelp;
import com.evdanix.textdown.utils.TextDownLoadUtils;
import com.evdanix.tool_core.base.DFragment;
import com.evdanix.tool_core.helper.FrescoImageHelper;
import com.evdanix.tool_core.helper.ToastUtils2;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.tool_core.view.ProgressFrameLayout;
import com.facebook.drawee.view.SimpleDraweeView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.download.TextDownHelper;
import app.download.TextDownListener;
import getExamState.DownloadEvent;
import textbook.TextBookApi;

/**
 * The class type's textbooks (TextbookActivity): the online book list of the class student, each
 * book downloaded through the textdown engine on a tap and, once on the device, opened in the PDF
 * reader. The activity's read filter (DownloadEvent) shows all, the unread or the read books; a book
 * counts as read once the reader has kept a page of it.
 */
public class TextbookDownFragment extends DFragment {

    private ProgressFrameLayout stateLayout;
    private RecyclerView recyclerView;
    /**
     * Created once with the fragment and attached in initView; setBooks replaces its rows
     * wholesale.
     */
    private final BookAdapter adapter = new BookAdapter();

    private String classTypeId;
    private String title;
    private String classNo;
    private String coverUrl;
    private int classId;

    /** Every book of the class type, and the filter applied to it (0 all, 1 unread, 2 read). */
    private final List<TextBookEntity> books = new ArrayList<>();
    /**
     * Only onFilter changes it; onResume and download events redraw with whatever value it holds.
     */
    private int filterState = 0;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.ai_fragment_textbook_down;
    }

    @Override
    public void initDataBeforeView() {
        // Without arguments every field keeps its default, so loadBooks still runs, with class id
        // 0 and no class type.
        Bundle args = getArguments();
        if (args != null) {
            classTypeId = args.getString("classTypeId");
            title = args.getString("title");
            classNo = args.getString("classNo");
            coverUrl = args.getString("coverUrl");
            classId = args.getInt("classId");
        }
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        stateLayout = FBIF(R.id.pfl_textbook_state);
        recyclerView = FBIF(R.id.rlv_textbook);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initDataAfterView() {
        // EventBus rejects a second registration of the same subscriber, so the check keeps a
        // re-created view from failing here; onDestroyView unregisters to match.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        loadBooks();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // back from the reader: the read state may have changed
        showBooks();
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Resolves the request keys, then fetches. The class student id comes from the class found by
     * classId, or 0 when none is found. The class type id is parsed from the classTypeId argument
     * when given, otherwise taken from that class, otherwise 0. For example, classTypeId "12"
     * sends 12 whatever the class holds.
     */
    private void loadBooks() {
        ClassListBean classBean = TormeVelFrameHelper.findClassById(classId);
        int classStudentId = classBean != null ? classBean.getClassStudentId() : 0;
        long typeId = TextUtils.isEmpty(classTypeId) ? (classBean != null ? classBean.getClassTypeId() : 0) : Long.parseLong(classTypeId);
        stateLayout.showLoading();
        ServiceGenerator.getService(TextBookApi.class).getOnlineBookList(classStudentId, typeId, 1)
                .compose(RxSchedulers.<List<TextBookEntity>>compose())
                .subscribe(new BaseObserver<List<TextBookEntity>>() {
                    @Override
                    protected void onSuccess(List<TextBookEntity> list) {
                        // A null list clears the cache, so the empty state shows instead of the
                        // previous books.
                        books.clear();
                        if (list != null) books.addAll(list);
                        showBooks();
                    }

                    @Override
                    protected void onException(BaseModel model) {
                        // Both failure paths let BaseObserver run its own handling first, then
                        // swap in the retry view, which reruns the whole request.
                        super.onException(model);
                        showError();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showError();
                    }
                });
    }

    private void showError() {
        // Request callbacks can arrive after the view is gone; without a layout there is nothing
        // to update.
        if (stateLayout == null) return;
        stateLayout.showError(R.drawable.ai_v510_ic_def_nonet, "网络连接失败，点击重新加载", "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadBooks();
            }
        });
    }

    /** The books that pass the read filter. */
    private void showBooks() {
        if (stateLayout == null) return;
        List<TextBookEntity> shown = new ArrayList<>();
        for (TextBookEntity book : books) {
            boolean read = isRead(findDownload(book));
            // Filter 0 passes every book. Otherwise a book passes when its read state equals
            // whether the filter is 2. So filter 2 keeps read books, and filter 1 keeps unread
            // ones because false equals false. Each book costs one database query here.
            if (filterState == 0 || (filterState == 2) == read) {
                shown.add(book);
            }
        }
        adapter.setBooks(shown);
        // The empty message tells "no books at all" (filter 0) apart from "books hidden by the
        // filter".
        if (shown.isEmpty()) {
            stateLayout.showEmpty(R.drawable.ai_v510_ic_def_empty, filterState == 0 ? "暂无教材" : "暂无符合条件的教材", "", null);
        } else {
            stateLayout.showContent();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFilter(DownloadEvent event) {
        // The filter is applied to the cached list only; nothing is fetched again.
        filterState = event.getFilterState();
        showBooks();
    }

    /** The download engine finished a file (event type 0): its book's row reads "查看" now. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownFinished(com.evdanix.textdown.download.courseware.ActionEventeinfo event) {
        // Other event types are ignored. The redraw re-reads every record, so the finished book's
        // row changes without knowing which book it was.
        if (event.getEventtype() == 0) {
            showBooks();
        }
    }

    /** The book's download record (one per book id in this class), or null before its first download. */
    private TextDownBean findDownload(TextBookEntity book) {
        // Matches on both the book id and this classId, so the same book downloaded under another
        // class is not seen; only the first matching row is used.
        List<TextDownBean> list = DbHelp.getInstance().getDaoSession().getTextDownBeanDao().queryBuilder()
                .where(TextDownBeanDao.Properties.CourseId.eq(book.getId()), TextDownBeanDao.Properties.ClassId.eq(classId))
                .list();
        return list.isEmpty() ? null : list.get(0);
    }

    private static boolean isRead(TextDownBean download) {
        // No record means unread; a record counts as read when its highest read page is 0 or more,
        // or its last read page is above 0.
        return download != null && (download.getMaxReadPageNum() >= 0 || download.getLastReadPageNum() > 0);
    }

    private static boolean isDownloaded(TextDownBean download) {
        // All four checks are needed before opening: a record can exist while its state is not 1,
        // and a finished record can name a path where no file exists.
        return download != null && download.getDownState() == 1 && !TextUtils.isEmpty(download.getFilepath())
                && new File(download.getFilepath()).exists();
    }

    /**
     * The checks run in order. A complete file opens the reader. Any other existing record only
     * shows the caching toast. A book without a URL stops with an error toast. Otherwise a
     * download starts.
     */
    private void onBookClick(TextBookEntity book) {
        TextDownBean download = findDownload(book);
        if (isDownloaded(download)) {
            Intent intent = new Intent(getActivity(), OpenTextActivity.class);
            intent.putExtra("filePath", download.getFilepath());
            intent.putExtra("packId", book.getPackId());
            intent.putExtra("classId", classId);
            intent.putExtra("downType", 1); // a textbook (its download row is typed 0, courseware)
            startActivity(intent);
        } else if (download != null) {
            ToastUtils2.showCenter("教材缓存中");
        } else if (TextUtils.isEmpty(book.getFileUrl())) {
            ToastUtils2.showCenter("文件下载地址错误");
        } else {
            // The class title and number fall back to empty strings when the fragment had no
            // arguments. The listener's onSuccess redraws through showBooks, which re-reads the
            // records.
            TextDownHelper.downloadPdfById(getActivity(), book.getId(), book.getTitle(), book.getFileUrl(), "教材", 0, null,
                    title == null ? "" : title, classNo == null ? "" : classNo, coverUrl, 0, classId, null,
                    TextDownLoadUtils.getInstance(), new TextDownListener() {
                        @Override
                        public void onSuccess(TextDownTaskInfo taskInfo) {
                            showBooks();
                        }
                    });
            // Rebinds the visible rows at once, so each re-queries its record without waiting for
            // the listener.
            adapter.notifyDataSetChanged();
        }
    }

    private final class BookAdapter extends RecyclerView.Adapter<BookHolder> {
        private final List<TextBookEntity> shown = new ArrayList<>();

        void setBooks(List<TextBookEntity> list) {
            shown.clear();
            shown.addAll(list);
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public BookHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new BookHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_item_textbook_down, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull BookHolder holder, int position) {
            // The label follows the same three cases as onBookClick: a complete file shows "read"
            // or "view", any other record shows "caching", and no record shows "download".
            final TextBookEntity book = shown.get(position);
            holder.title.setText(book.getTitle());
            holder.editor.setText(TextUtils.isEmpty(book.getChiefEditor()) ? "" : "主编：" + book.getChiefEditor());
            FrescoImageHelper.setImage(holder.cover, book.getCoverUrl());
            TextDownBean download = findDownload(book);
            if (isDownloaded(download)) {
                holder.state.setText(isRead(download) ? "已读" : "查看");
            } else if (download != null) {
                holder.state.setText("缓存中");
            } else {
                holder.state.setText("下载");
            }
            // A new listener per bind captures this row's book, so a recycled view never opens the
            // book it showed before.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBookClick(book);
                }
            });
        }

        @Override
        public int getItemCount() {
            return shown.size();
        }
    }

    private static final class BookHolder extends RecyclerView.ViewHolder {
        final SimpleDraweeView cover;
        final TextView title;
        final TextView editor;
        final TextView state;

        BookHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.sdv_textbook_cover);
            title = itemView.findViewById(R.id.tv_textbook_title);
            editor = itemView.findViewById(R.id.tv_textbook_editor);
            state = itemView.findViewById(R.id.tv_textbook_state);
        }
    }
}
