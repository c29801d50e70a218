/*
 * List adapter for finished offline downloads grouped by chapter, with an edit mode in which
 * tapping a row toggles its check state instead of opening it. The list is held by reference from
 * setItems and may contain null entries, which get hidden rows and are skipped by every selection
 * helper. Selection state lives on the ClassDownedBean items themselves. Each notifyDataSetChanged
 * also tells a hosting MyClassCacheActivity whether all rows are checked, so it can update its
 * select-all text. Callers change editMode or the selection, then call notifyDataSetChanged to
 * redraw.
 */
package app.offline.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.duia_offline.R;
import com.evdanix.duia_offline.ui.cet4.offlinecache.view.MyClassCacheActivity;
import com.evdanix.module_frame.offline.ClassDownedBean;
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

public class DownedAdapter extends BaseAdapter {
    private Context context;
    /**
     * When true, rows show the check icon and a tap toggles selection instead of reaching the
     * listener.
     */
    private boolean editMode;
    private DownedItemClickListener listener;
    private List<ClassDownedBean> items;

    public DownedAdapter(Context context) {
        this.context = context;
    }

    public void setItemClickListener(DownedItemClickListener listener) {
        this.listener = listener;
    }

    public void setItems(List<ClassDownedBean> items) {
        this.items = items;
    }

    /**
     * Only stores the flag; rows change on the next notifyDataSetChanged.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public boolean isEditMode() {
        return editMode;
    }

    @Override
    public void notifyDataSetChanged() {
        // Refreshes the rows first, then pushes the all-checked state to the host activity; a
        // context of any other type only gets the refresh.
        super.notifyDataSetChanged();
        if (context != null && context instanceof MyClassCacheActivity) {
            ((MyClassCacheActivity) context).updateSelectAllText(isAllChecked());
        }
    }

    public void unselectAll() {
        if (null != items) {
            for (ClassDownedBean item : items) {
                if (item != null) {
                    item.setOnCheck(false);
                }
            }
        }
    }

    public List<ClassDownedBean> getCheckedItems() {
        List<ClassDownedBean> checkedItems = new ArrayList<ClassDownedBean>();
        if (null != items) {
            for (ClassDownedBean item : items) {
                if (item != null && item.getOnCheck()) {
                    checkedItems.add(item);
                }
            }
        }

        return checkedItems;
    }

    /**
     * Unchecks every non-null item when all were checked, otherwise checks them all, and returns
     * the new all-checked state. For example, 2 of 3 checked becomes all checked and returns true.
     * With no list it changes nothing and returns true. Rows are not refreshed here.
     */
    public boolean toggleAllChecked() {
        boolean ret = false;
        if (null != items) {
            ret = this.isAllChecked();
            for (ClassDownedBean item : items) {
                if (item != null) {
                    item.setOnCheck(!ret);
                }
            }
        }

        return !ret;
    }

    /**
     * Expects a non-null list. True only when at least one non-null item exists and every non-null
     * item is checked: [checked, null, checked] gives 2 of 2 and true, while an empty or all-null
     * list gives false.
     */
    public boolean isAllChecked() {
        int checked = 0;
        int nonNull = 0;
        for (ClassDownedBean item : items) {
            if (item == null) {
                continue;
            }
            nonNull++;
            if (item.getOnCheck()) {
                checked++;
            }
        }

        return 0 != checked && nonNull == checked;
    }

    @Override
    public int getCount() {
        return null == items ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DownedViewHolder holder;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.offline_item_addoffline_cache, null);
            holder = new DownedViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (DownedViewHolder) convertView.getTag();
        }

        final ClassDownedBean item = items.get(position);
        // A null entry gets a hidden row, and the holder stays attached so the view can still be
        // reused.
        if (item == null) {
            convertView.setVisibility(View.GONE);
            return convertView;
        }
        // a recycled row may have been hidden for a null item
        convertView.setVisibility(View.VISIBLE);
        // A chapter header shows on the first row. On a later row it shows only when the previous
        // item is non-null, has a chapter name and that name differs from this item's. The top
        // divider is hidden on the first row and shown above each later header.
        if (position > 0) {
            ClassDownedBean lastItem = items.get(position - 1);
            if (lastItem != null && lastItem.getChapterName() != null && !lastItem.getChapterName().equals(item.getChapterName())) {
                holder.topLine.setVisibility(View.VISIBLE);
                holder.chapterLayout.setVisibility(View.VISIBLE);
            } else {
                holder.chapterLayout.setVisibility(View.GONE);
            }
        } else {
            holder.topLine.setVisibility(View.GONE);
            holder.chapterLayout.setVisibility(View.VISIBLE);
        }
        if (editMode) {
            holder.checkImage.setVisibility(View.VISIBLE);
            holder.checkImage.setImageResource(item.getOnCheck() ? R.drawable.offline_cache_check : R.drawable.offline_cache_uncheck);
        } else {
            holder.checkImage.setVisibility(View.GONE);
        }
        holder.chapterNameText.setText(item.getChapterName());
        holder.courseNameText.setText(item.getCourseName());
        // The click handler is rebound on every bind so it acts on the item at this position, not
        // on the item a recycled row held before.
        BindingClickHelper.bindClick(holder.contentLayout, new ClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (editMode) {
                    // Toggles this item and refreshes, which also updates the host's select-all
                    // text.
                    item.setOnCheck(!item.getOnCheck());
                    notifyDataSetChanged();
                } else if (null != listener) {
                    listener.onItemClick(v, item);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        return convertView;
    }

    class DownedViewHolder {
        private RelativeLayout contentLayout;
        public TextView chapterNameText;
        public TextView courseNameText;
        public LinearLayout chapterLayout;
        public View topLine;
        public ImageView checkImage;

        /**
         * Looks up the row's child views once, so recycled rows skip findViewById.
         */
        public DownedViewHolder(View view) {
            chapterLayout = (LinearLayout) view.findViewById(R.id.ll_chapter_layout);
            chapterNameText = (TextView) view.findViewById(R.id.tv_chapter_name);
            courseNameText = (TextView) view.findViewById(R.id.tv_course_name);
            TextView stateText = (TextView) view.findViewById(R.id.tv_download_state);
            topLine = view.findViewById(R.id.top_line);
            contentLayout = (RelativeLayout) view.findViewById(R.id.rl_content);
            checkImage = (ImageView) view.findViewById(R.id.iv_check);
        }
    }

    public interface DownedItemClickListener {
        void onItemClick(View view, ClassDownedBean item);
    }
}
