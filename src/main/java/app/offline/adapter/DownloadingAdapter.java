/*
 * List adapter for downloads in progress. Each row shows the course name, downloaded and total
 * size in megabytes, a percent progress bar, and a status icon and text. In edit mode a tap
 * toggles the item's check state; otherwise the tap goes to the listener. Selection is stored on
 * the ClassDowningBean items, and setItems carries checks over from the previous list by file
 * name, so a refreshed list keeps the user's picks. Each notifyDataSetChanged also reports the
 * all-checked state to a hosting MyClassCacheDownloadingActivity; the selection helpers and
 * getView expect no null entries.
 */
package app.offline.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evdanix.duia_offline.R;
import com.evdanix.duia_offline.ui.cet4.offlinecache.other.ClassDowningBean;
import com.evdanix.duia_offline.ui.offlinecache.view.MyClassCacheDownloadingActivity;
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import download2.DownloadHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class DownloadingAdapter extends BaseAdapter {
    private Context context;
    private List<ClassDowningBean> items;
    private DownloadingItemClickListener listener;
    private boolean editMode = false;

    public DownloadingAdapter(Context context) {
        this.context = context;
    }

    public void setItemClickListener(DownloadingItemClickListener listener) {
        this.listener = listener;
    }

    public void setItems(List<ClassDowningBean> items) {
        //复制最新数据的选中状态
        if (this.items != null && items != null) {
            // For each checked old item with a non-empty file name, every new item with the same
            // name is checked too. For example, old a.zip checked and b.zip unchecked leave new
            // a.zip checked and new b.zip as it arrived. Checks are only added, never cleared, and
            // old items missing from the new list are dropped; the scan costs old size times new
            // size.
            for (ClassDowningBean item : this.items) {
                if (item != null && item.getOnCheck() && !TextUtils.isEmpty(item.getFileName())) {
                    for (ClassDowningBean newItem : items) {
                        if (TextUtils.equals(item.getFileName(), newItem.getFileName())) {
                            newItem.setOnCheck(item.getOnCheck());
                        }
                    }
                }
            }
        }

        // The new list replaces the old one by reference; callers still call notifyDataSetChanged
        // to redraw.
        this.items = items;
    }

    /**
     * Unlike setItems, this refreshes the rows at once.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return editMode;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (context != null && context instanceof MyClassCacheDownloadingActivity) {
            ((MyClassCacheDownloadingActivity) context).updateSelectAllText(isAllChecked());
        }
    }

    /**
     * This helper and the two below change only the items and do not refresh the rows; callers
     * call notifyDataSetChanged afterwards.
     */
    public void unselectAll() {
        if (null != items) {
            for (ClassDowningBean item : items) {
                item.setOnCheck(false);
            }
        }
    }

    public List<ClassDowningBean> getCheckedItems() {
        List<ClassDowningBean> checkedItems = new ArrayList<ClassDowningBean>();
        if (null != items) {
            for (ClassDowningBean item : items) {
                if (item.getOnCheck()) {
                    checkedItems.add(item);
                }
            }
        }

        return checkedItems;
    }

    public void selectAll() {
        if (null != items) {
            for (ClassDowningBean item : items) {
                item.setOnCheck(true);
            }
        }
    }

    /** Checks every item, or unchecks them all when all are checked already. */
    public void toggleAllChecked() {
        // The choice depends on the current state, so a partial selection becomes a full one.
        if (isAllChecked()) {
            unselectAll();
        } else {
            selectAll();
        }
    }

    /**
     * Expects a non-null list. Returns true only when at least one item is checked and the checked
     * count equals getCount: 3 of 3 gives true, while 2 of 3 or 0 of 0 give false.
     */
    public boolean isAllChecked() {
        int checked = 0;
        for (ClassDowningBean item : items) {
            if (item.getOnCheck()) {
                checked++;
            }
        }

        return 0 == checked || getCount() != checked ? false : true;
    }

    @Override
    public int getCount() {
        return null == items ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DownloadingViewHolder holder;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.offline_item_offline_downloading, parent, false);
            holder = new DownloadingViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (DownloadingViewHolder) convertView.getTag();
        }
        final ClassDowningBean item = items.get(position);
        if (editMode) {
            holder.checkImage.setVisibility(View.VISIBLE);
            holder.checkImage.setImageResource(item.getOnCheck() ? R.drawable.offline_cache_check : R.drawable.offline_cache_uncheck);
        } else {
            holder.checkImage.setVisibility(View.GONE);
        }
        // Rebound on every bind so the click acts on this position's item.
        BindingClickHelper.bindClick(holder.contentLayout, new ClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (editMode) {
                    item.setOnCheck(!item.getOnCheck());
                    notifyDataSetChanged();
                } else if (null != listener) {
                    listener.onItemClick(v, item);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        holder.nameText.setText(item.getCourseName());
        int progress = 0;
        // Percent is start over end, truncated: start 5242880 and end 10485760 give 0.5 and
        // progress 50. An end of 0 or less leaves 0 and avoids dividing by zero.
        if (item.getEnd() > 0) {
            double prog = (double) item.getStart() / item.getEnd();
            progress = (int) (prog * 100);
        }
        DecimalFormat df = new DecimalFormat("#0.0");
        // Both values are divided by 1024 twice and shown with one decimal, so the same example
        // reads 5.0M/10.0M.
        double start = item.getStart() / 1024.0 / 1024.0;
        double end = item.getEnd() / 1024.0 / 1024.0;
        holder.sizeText.setText(df.format(start) + "M" + "/" + df.format(end) + "M");
        holder.progressBar.setProgress(progress);

        // 根据状态展示不同的图标
        switch (item.getStatus()) {
            // Only statuses 100, 200, 300, 500 and 13 set the icon and text color; any other
            // status changes neither.
            case 100:
                holder.stateText.setTextColor(ContextCompat.getColor(context, R.color.cl_666666));
                holder.stateImage.setImageResource(R.drawable.offline_cache_time);
                break;
            case 200:
                holder.stateText.setTextColor(ContextCompat.getColor(context, R.color.offline_topic_cl));
                holder.stateImage.setImageResource(R.drawable.offline_cache_download);
                break;
            case 300:
            // 300, 500 and 13 share the same color and pause icon.
            case 500:
            case 13:
                holder.stateText.setTextColor(ContextCompat.getColor(context, R.color.cl_ff8b1a));
                holder.stateImage.setImageResource(R.drawable.offline_cache_pause);
                break;
        }

        // 状态文字
        String statusText = DownloadHelper.getUnzipStatusText(item.getStatus());
        // The text comes from DownloadHelper for every status, including those the switch above
        // skips.
        holder.stateText.setText(statusText);
        // The last row swaps the inner divider for the end divider; with 4 items, position 3 shows
        // cutLine2.
        if ((position + 1) == getCount()) {
            holder.cutLine1.setVisibility(View.GONE);
            holder.cutLine2.setVisibility(View.VISIBLE);
        } else {
            holder.cutLine1.setVisibility(View.VISIBLE);
            holder.cutLine2.setVisibility(View.GONE);
        }

        return convertView;
    }

    class DownloadingViewHolder {
        public ImageView checkImage;
        public ImageView stateImage;
        public TextView sizeText;
        public TextView stateText;
        public TextView nameText;
        public ProgressBar progressBar;
        public LinearLayout contentLayout;
        View cutLine1, cutLine2;

        /**
         * Looks up the row's child views once so recycled rows reuse them.
         */
        public DownloadingViewHolder(View view) {
            checkImage = (ImageView) view.findViewById(R.id.iv_check);
            stateImage = (ImageView) view.findViewById(R.id.iv_download_state);
            sizeText = (TextView) view.findViewById(R.id.tv_download_size);
            stateText = (TextView) view.findViewById(R.id.tv_download_state);
            nameText = (TextView) view.findViewById(R.id.tv_course_name);
            progressBar = (ProgressBar) view.findViewById(R.id.pb_downloading_progress);
            contentLayout = (LinearLayout) view.findViewById(R.id.rl_content_layout);
            cutLine1 = (View) view.findViewById(R.id.view_cut_line1);
            cutLine2 = (View) view.findViewById(R.id.view_cut_line2);
        }
    }

    public interface DownloadingItemClickListener {
        public void onItemClick(View view, ClassDowningBean item);
    }
}
