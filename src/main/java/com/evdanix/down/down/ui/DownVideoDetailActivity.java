package com.evdanix.down.down.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.evdanix.cet.activity.vedioplay.PlayVideoActivity;
import com.evdanix.down.AppResources;
import com.evdanix.down.R;
import com.evdanix.down.down.DownLoadService;
import com.evdanix.down.down.DownVideoManager;
import com.evdanix.down.down.DownloadInfo;
import com.evdanix.down.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A course's downloaded videos ("courseId", "coursename"): a tap plays the file, the edit mode chooses
 * videos and deletes them.
 */
public class DownVideoDetailActivity extends FragmentActivity {
    Context ctx;
    public ListView cacha_detail_lv;
    public ViewGroup cacha_complite_edit_rl;
    public TextView cacha_action_all_choose, view_right, subject_title, view_back_title;

    private int courseId;
    private boolean isEdit;
    private DownVideoManager mDownManager;
    /**
     * Shared by the adapter, the row click and delete; it is refilled in place, so the adapter
     * keeps the same list.
     */
    private final List<DownloadInfo> infoList = new ArrayList<DownloadInfo>();
    private DetailAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.duiaapp_activity_down_video_detail);
        ctx = this;
        // A missing extra gives 0, and the manager is then asked for course 0.
        courseId = getIntent().getIntExtra("courseId", 0);
        mDownManager = DownLoadService.getDownloadManager(ctx);
        subject_title.setText(getIntent().getStringExtra("coursename"));
        view_back_title.setText(getString(AppResources.StringIds.app_back));
        view_right.setText(getString(AppResources.StringIds.edit));
        // The adapter must exist before onResume, because initData notifies it.
        mAdapter = new DetailAdapter();
        cacha_detail_lv.setAdapter(mAdapter);
        cacha_detail_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DownloadInfo info = infoList.get(position);
                // In edit mode a tap flips the mark instead of playing, and the redraw shows the
                // new state.
                if (isEdit) {
                    info.setToBeDelete(!info.isToBeDelete());
                    mAdapter.notifyDataSetChanged();
                } else {
                    // The download's play URL is handed to the player as "localPath".
                    startActivity(new Intent(ctx, PlayVideoActivity.class).putExtra("localPath", info.getPlayUrl()));
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    private void initData() {
        // Clear then addAll swaps the contents, so rows always match the manager's current
        // finished list for this course.
        infoList.clear();
        infoList.addAll(mDownManager.getFinishListByCourseId(courseId));
        mAdapter.notifyDataSetChanged();
    }

    public void view_back_ll() {
        finish();
    }

    /**
     * Leaving edit mode unmarks every item, so old marks cannot reach a later delete.
     */
    public void view_right() {
        isEdit = !isEdit;
        view_right.setText(getString(isEdit ? AppResources.StringIds.cancel : AppResources.StringIds.edit));
        cacha_complite_edit_rl.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        if (!isEdit) {
            chooseAll(false);
        }
        mAdapter.notifyDataSetChanged();
    }

    public void cacha_action_all_choose() {
        // The button's label picks the direction: while it reads all_choose, every item is marked
        // and it turns to cancel; otherwise all are unmarked and it turns back.
        boolean all = cacha_action_all_choose.getText().equals(getString(AppResources.StringIds.all_choose));
        cacha_action_all_choose.setText(getString(all ? AppResources.StringIds.cancel : AppResources.StringIds.all_choose));
        chooseAll(all);
        mAdapter.notifyDataSetChanged();
    }

    private void chooseAll(boolean chosen) {
        for (DownloadInfo info : infoList) {
            info.setToBeDelete(chosen);
        }
    }

    /**
     * Marked items are collected before any deletion, and with none marked a toast is shown and
     * nothing changes.
     */
    public void cacha_action_delete() {
        List<DownloadInfo> chosen = new ArrayList<DownloadInfo>();
        for (DownloadInfo info : infoList) {
            if (info.isToBeDelete()) {
                chosen.add(info);
            }
        }
        if (chosen.isEmpty()) {
            ToastUtils.show(ctx, "你还没有选择要删除的内容", 0);
            return;
        }
        for (DownloadInfo info : chosen) {
            mDownManager.deleteFinishDownload(info);
        }
        // Re-reading from the manager drops the deleted rows; edit mode stays on.
        initData();
    }

    class DetailAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return infoList.size();
        }

        @Override
        public Object getItem(int position) {
            return infoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Recycled rows are reused, so every field below is set on each bind.
            if (view == null) {
                view = LayoutInflater.from(ctx).inflate(R.layout.duiaapp_item_lecture_content, parent, false);
            }
            DownloadInfo info = infoList.get(position);
            ((TextView) view.findViewById(R.id.frag_lecture_j)).setText(String.valueOf(position + 1));
            ((TextView) view.findViewById(R.id.frag_lecture_title)).setText(info.getTitle());
            ImageView editView = (ImageView) view.findViewById(R.id.edit_view);
            // The mark icon shows only in edit mode, and enabled means marked; the first row is
            // numbered 1.
            editView.setVisibility(isEdit ? View.VISIBLE : View.GONE);
            editView.setEnabled(info.isToBeDelete());
            return view;
        }
    }
}
