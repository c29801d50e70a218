/*
 * Backs a list of in-progress courseware downloads (TextDownTaskInfo), drawing each task's state,
 * size and progress, and wires live updates and clicks per row. Each bind attaches a fresh
 * HttpDownOnNextListener to the task, which updates the row only while the progress bar's tag
 * still equals that task's position, because rows are recycled. In edit mode a tap toggles the
 * task's onCheck flag and posts DownloadingEventBean codes for listeners elsewhere. Outside edit
 * mode a tap passes the task to TextDownLoadUtils.clickAction when the network is available.
 * checkAll, uncheckAll and getCheckedTasks work on the same onCheck flags.
 */
package offline.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.util2.NetworkUtils2;
import com.evdanix.duia_offline.R;
import com.evdanix.duia_offline.ui.cet4.offlinecache.other.DownloadingEventBean;
import com.evdanix.textdown.download.courseware.TextDownTaskInfo;
import com.evdanix.textdown.listener.HttpDownOnNextListener;
import com.evdanix.textdown.utils.TextDownLoadUtils;
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.helper.ToastUtils2;
import com.evdanix.tool_core.view.ProgressFrameLayout;

import download2.DownloadHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class DownloadingAdapter extends BaseAdapter {
    /**
     * Kept by reference; tasks are changed in place by check toggles and by listener attachment.
     */
    private List<TextDownTaskInfo> tasks;
    private Context context;
    private boolean editMode = false;
    /**
     * Scratch list, rebuilt on each check made in a row click, used to test whether every task is
     * now checked.
     */
    List<TextDownTaskInfo> checkedTasks = new ArrayList<>();

    /**
     * The textDownLoadUtils argument is not stored; clicks reach the utility through
     * TextDownLoadUtils.getInstance() instead.
     */
    public DownloadingAdapter(Context context, TextDownLoadUtils textDownLoadUtils, List<TextDownTaskInfo> tasks) {

        this.context = context;
        this.tasks = tasks;
    }


    /**
     * Clears every onCheck flag without calling notifyDataSetChanged, so the caller must refresh
     * (for example through setEditMode) before the icons change.
     */
    public void uncheckAll() {
        if (tasks != null) {
            for (TextDownTaskInfo c : tasks) {
                c.setOnCheck(false);
            }
        }
    }

    /**
     * Builds a new list of the checked tasks in list order; it is empty when tasks is null or
     * nothing is checked.
     */
    public List<TextDownTaskInfo> getCheckedTasks() {
        List<TextDownTaskInfo> task = new ArrayList<>();
        if (tasks != null) {
            for (TextDownTaskInfo c : tasks) {
                if (c.isOnCheck()) {
                    task.add(c);
                }
            }
        }
        return task;
    }


    public boolean isEditMode() {
        return editMode;
    }


    @Override
    public int getCount() {
        return tasks == null ? 0 : tasks.size();
    }

    @Override
    public Object getItem(int position) {
        // Row data is read straight from tasks by position, so this returns null for every
        // position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        DownloadingViewHolder holder;
        if (convertView == null) {

            // Inflated against the parent without attaching, so the item root's layout parameters
            // apply.
            convertView = LayoutInflater.from(context).inflate(R.layout.offline_item_offline_downloading, parent, false);
            holder = new DownloadingViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (DownloadingViewHolder) convertView.getTag();
        }
        TextDownTaskInfo c = tasks.get(position);
        if (editMode) {
            holder.checkIcon.setVisibility(View.VISIBLE);
            if (c.isOnCheck()) {
                holder.checkIcon.setImageResource(R.drawable.offline_cache_check);
            } else {
                holder.checkIcon.setImageResource(R.drawable.offline_cache_uncheck);
            }
        } else {
            holder.checkIcon.setVisibility(View.GONE);
        }
        // A new listener replaces any previous one on every bind, so a task always reports to the
        // row most recently drawn for it.
        c.setListener(new HttpDownOnNextListener() {


            @Override
            public void onComplete() {

            }

            @Override
            public void onPuase() {
                super.onPuase();
                // The progress bar tag holds the position last bound to this row, set at the end
                // of getView. If the recycled row now shows another position, the callback leaves
                // it untouched.
                if ((int) holder.progressBar.getTag() == position) {
                    holder.stateText.setTextColor(ContextCompat.getColor(context, R.color.cl_ff8b1a));
                    holder.stateIcon.setImageResource(R.drawable.offline_cache_pause);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(Object subject) {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void updateProgress(long readLength, long countLength) {
                // Same position guard as in onPuase. Progress is a truncated percentage: e.g.
                // 3145728 of 10485760 bytes gives 30 and the text 3.0M/10.0M. A zero total leaves
                // progress at 0.
                if ((int) holder.progressBar.getTag() == position) {
                    int pro = 0;
                    if (countLength > 0) {
                        pro = (int) ((double) readLength / countLength * 100);
                    }
                    DecimalFormat df = new DecimalFormat("#0.0");
                    holder.sizeText.setText(df.format((double) readLength / 1024 / 1024) + "M" + "/" + df.format(((double) countLength / 1024 / 1024)) + "M");
                    holder.progressBar.setProgress(pro);
                    holder.stateIcon.setImageResource(R.drawable.offline_cache_download);
                }

            }

        });
        BindingClickHelper.bindClick(holder.itemView, new ClickListener() {


            @Override
            public void onClick(View v) {
                // In edit mode a tap toggles selection. Unchecking posts event code 6; checking
                // posts code 7 only when the recount in checkedTasks equals the whole list.
                if (editMode) {
                    if (c.isOnCheck()) {
                        c.setOnCheck(false);
                        EventBusHelper.post(new DownloadingEventBean(6));
                    } else {
                        c.setOnCheck(true);
                        checkedTasks.clear();
                        for (int i = 0; i < tasks.size(); i++) {
                            if (tasks.get(i).isOnCheck()) {
                                checkedTasks.add(tasks.get(i));
                            }
                        }
                        // E.g. with 3 tasks, checking the last unchecked one gives checkedTasks a
                        // size of 3 and code 7 is posted; any smaller count posts nothing.
                        if (checkedTasks.size() == tasks.size()) {
                            EventBusHelper.post(new DownloadingEventBean(7));
                        }

                    }
                    // Only this row's icon is updated, with no redraw of the whole list.
                    if (c.isOnCheck()) {
                        holder.checkIcon.setImageResource(R.drawable.offline_cache_check);
                    } else {
                        holder.checkIcon.setImageResource(R.drawable.offline_cache_uncheck);
                    }
                } else {
                    // Outside edit mode the tap goes to the download utility's clickAction and
                    // code 10 is posted. Without a network nothing is passed on and a toast is
                    // shown instead.
                    if (TextDownLoadUtils.getInstance() != null) {
                        if (NetworkUtils2.isNetworkAvailable(context)) {
                            TextDownLoadUtils.getInstance().clickAction(c);
                            EventBusHelper.post(new DownloadingEventBean(10));
                        } else {
                            ToastUtils2.showToast("当前网络不可用", Toast.LENGTH_SHORT);
                            return;
                        }
                    }
                }
            }
        });
        holder.nameText.setText(c.getCourseName());
        // Each of the state values 0, 1, 2 and 4 selects a text color and an icon; any other value
        // keeps whatever the recycled row last showed.
        if (c.getStateInte() == 0) {
            holder.stateText.setTextColor(ContextCompat.getColor(context, R.color.cl_666666));
            holder.stateIcon.setImageResource(R.drawable.offline_cache_time);
        }

        if (1 == c.getStateInte()) {
            holder.stateText.setTextColor(ContextCompat.getColor(context, R.color.offline_topic_cl));
            holder.stateIcon.setImageResource(R.drawable.offline_cache_download);
        }
        if (2 == c.getStateInte()) {//暂停
            holder.stateText.setTextColor(ContextCompat.getColor(context, R.color.offline_pause_cl));
            holder.stateIcon.setImageResource(R.drawable.offline_cache_pause);
        }
        c.getStateInte();
        if (4 == c.getStateInte()) {
            holder.stateText.setTextColor(ContextCompat.getColor(context, R.color.offline_pause_cl));
            holder.stateIcon.setImageResource(R.drawable.offline_cache_pause);
        }


        // The label text comes from DownloadHelper for the same state value.
        String text = DownloadHelper.getCacheStatusText(c.getStateInte());
        holder.stateText.setText(text);
        // Initial progress and sizes come from the task's stored counters, computed the same way
        // as in updateProgress, so the row is correct before any callback arrives.
        int pro = 0;
        if (c.getCountLength() > 0) {
            pro = (int) ((double) c.getReadLength() / c.getCountLength() * 100);
        }
        DecimalFormat df = new DecimalFormat("#0.0");
        double readSize = (double) c.getReadLength() / 1024 / 1024;
        double countSize = (double) c.getCountLength() / 1024 / 1024;
        holder.sizeText.setText(df.format(readSize) + "M" + "/" + df.format(countSize) + "M");
        holder.progressBar.setProgress(pro);
        // Set last, so the listener callbacks above compare against the position this row now
        // shows.
        holder.progressBar.setTag(position);
        return convertView;
    }


    /**
     * Shows the content when tasks is non-empty, otherwise the empty placeholder; isOnimg is not
     * read.
     */
    public void updateEmptyState(ProgressFrameLayout progressFrameLayout, boolean isOnimg) {
        if ((tasks != null) && (tasks.size() > 0)) {
            progressFrameLayout.showContent();
        } else {
            progressFrameLayout.showEmpty(R.drawable.offline_cache_empty_download,
                    "暂无缓存", "", null);
        }
        notifyDataSetChanged();
    }


    /**
     * Holds the row's child views plus the root view, which receives the click binding.
     */
    class DownloadingViewHolder {
        public ImageView checkIcon;
        public ImageView stateIcon;
        public TextView sizeText;
        public TextView stateText;
        public TextView nameText;
        public ProgressBar progressBar;
        public View itemView;

        public DownloadingViewHolder(View convertView) {
            checkIcon = (ImageView) convertView.findViewById(R.id.iv_check);
            stateIcon = (ImageView) convertView.findViewById(R.id.iv_download_state);
            sizeText = (TextView) convertView.findViewById(R.id.tv_download_size);
            stateText = (TextView) convertView.findViewById(R.id.tv_download_state);
            nameText = (TextView) convertView.findViewById(R.id.tv_course_name);
            progressBar = (ProgressBar) convertView.findViewById(R.id.pb_downloading_progress);
            itemView = convertView;
        }
    }

    /**
     * Checks every task without redrawing; see uncheckAll.
     */
    public void checkAll() {
        if (tasks != null) {
            for (TextDownTaskInfo c : tasks) {
                c.setOnCheck(true);
            }
        }
    }

    /**
     * Switching edit mode redraws all rows so the check icons appear or hide; check flags are left
     * as they are.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }
}
