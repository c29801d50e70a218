/*
 * Backs a list view of downloaded courseware items (TextDownBean) and supports an edit mode in
 * which rows can be checked and deleted. Each bean's onCheck flag (1 checked, 0 not) is the shared
 * selection state. enterEditMode, exitEditMode, checkAll and uncheckAll rewrite it, getView draws
 * check icons from it while editMode is set, and deleteChecked consumes it. deleteChecked removes
 * the checked beans from the database, their files from storage and the list, and passes a chapter
 * header on to the following row. Mutating methods return the adapter's own list so callers keep
 * working with the same instance.
 */
package offline.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdanix.duia_offline.R;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.utils.DbHelp;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.ToastUtils2;
import com.evdanix.tool_core.utils.FileUtils;
import com.evdanix.tool_core.view.ProgressFrameLayout;

import app.helper.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class CoursewareAdapter extends BaseAdapter {
    private List<TextDownBean> beans;
    private Context context;
    private boolean editMode;
    /**
     * Fetched lazily from DbHelp on the first deletion and reused for every later one.
     */
    TextDownBeanDao dao = null;


    public CoursewareAdapter(List<TextDownBean> beans) {
        this.beans = beans;
        // Rows are inflated with the application context rather than a caller-supplied one.
        context = AppContextHolder.getContext();
    }


    /**
     * Leaves edit mode and clears every checkbox, so a later enterEditMode starts with nothing
     * selected.
     */
    public List<TextDownBean> exitEditMode() {
        editMode = false;
        if (beans != null) {
            for (int i = 0; i < beans.size(); i++) {
                beans.get(i).setOnCheck(0);
            }
        }
        notifyDataSetChanged();
        return beans;
    }

    /**
     * Checked beans are collected first and deleted afterwards, so removing items never shifts the
     * indexes still being scanned. Returns the same list after removal. If nothing was checked,
     * the list is unchanged and a toast asks the user to pick items.
     */
    public List<TextDownBean> deleteChecked() {
        List<TextDownBean> tem = new ArrayList<>();
        if (beans != null) {
            for (int i = 0; i < beans.size(); i++) {
                if (beans.get(i).getOnCheck() == 1) {
                    tem.add(beans.get(i));
                    // A non-empty chapterNameSource marks the row that shows its chapter header.
                    // When that row is deleted, the next row takes over the header from its own
                    // chapterName and chapterOrder, so the group keeps a visible title; e.g.
                    // deleting index 0 of a chapter makes index 1 show the header. The last row
                    // has no successor, hence the size check.
                    if (StringUtils2.isNotEmpty(beans.get(i).getChapterNameSource())) {
                        if (beans.size() > (i + 1)) {
                            beans.get(i + 1).setChapterNameSource(beans.get(i + 1).getChapterName());
                            beans.get(i + 1).setChapterId(beans.get(i + 1).getChapterOrder());
                        }

                    }
                }
            }
            for (int i = 0; i < tem.size(); i++) {
                if (dao == null) {
                    dao = DbHelp.getInstance().getDaoSession().getTextDownBeanDao();
                }
                dao.delete(tem.get(i));
                // Both the stored path and its alternate path from buildAlternatePath are deleted,
                // so either copy on disk goes along with the database row.
                FileUtils.deleteFileByPath(tem.get(i).getFilepath());
                FileUtils.deleteFileByPath(app.util4.FileUtils.buildAlternatePath(tem.get(i).getFilepath()));
            }

            beans.removeAll(tem);
            if (tem.size() == 0) {
                ToastUtils2.showMessage("请选择需要删除的内容！");
            }
            notifyDataSetChanged();
        }
        return beans;
    }

    public boolean isEditMode() {
        return editMode;
    }


    /**
     * Shows the list content when there is at least one bean, otherwise the empty placeholder;
     * isOnimg is not read.
     */
    public void updateEmptyState(ProgressFrameLayout progressFrameLayout, boolean isOnimg) {
        if ((beans != null) && (beans.size() > 0)) {
            progressFrameLayout.showContent();
        } else {
            progressFrameLayout.showEmpty(R.drawable.offline_cache_empty_download,
                    "暂无缓存", "", null);
        }
        notifyDataSetChanged();
    }

    /**
     * Marks every bean checked (onCheck 1) and redraws; the edit mode flag itself is not changed.
     */
    public List<TextDownBean> checkAll() {
        if (beans != null) {
            for (int i = 0; i < beans.size(); i++) {
                beans.get(i).setOnCheck(1);
            }
        }
        notifyDataSetChanged();
        return beans;
    }

    /**
     * Swaps the list without calling notifyDataSetChanged, so the caller must trigger a redraw.
     */
    public void setBeans(List<TextDownBean> beans) {
        this.beans = beans;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the view can be shown before data arrives.
        return beans == null ? 0 : beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row reuses the holder stored as its view tag; only a fresh inflate builds a
        // new holder.
        CoursewareViewHolder holder = null;
        if (convertView == null) {
            // Inflated without a parent, so layout parameters declared on the item layout's root
            // are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.offline_item_addoffline_cache, null);
            holder = new CoursewareViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CoursewareViewHolder) convertView.getTag();
        }
        TextDownBean bean = beans.get(position);
        // The download state text has no use for finished courseware, so it is hidden on every
        // bind, including on recycled rows.
        holder.stateText.setVisibility(View.GONE);
        if (bean != null) {
            // Only rows carrying a chapterNameSource show the chapter header; others hide it so a
            // recycled view doesn't keep a stale header.
            if (StringUtils2.isNotEmpty(bean.getChapterNameSource())) {
                holder.chapterLayout.setVisibility(View.VISIBLE);
                holder.chapterText.setText(bean.getChapterNameSource());
            } else {
                holder.chapterLayout.setVisibility(View.GONE);
            }
            // Check icons appear only in edit mode, with onCheck 1 drawn as checked and any other
            // value as unchecked.
            if (editMode) {
                holder.checkIcon.setVisibility(View.VISIBLE);
                if (bean.getOnCheck() == 1) {
                    holder.checkIcon.setImageResource(R.drawable.offline_cache_check);
                } else {
                    holder.checkIcon.setImageResource(R.drawable.offline_cache_uncheck);
                }
            } else {
                holder.checkIcon.setVisibility(View.GONE);
            }
            holder.nameText.setText(bean.getCourseName());
        }
        holder.kjIcon.setImageResource(R.drawable.offline_cache_courseware);
        return convertView;
    }

    /**
     * Clears all checks before turning edit mode on, so a new editing session never starts with
     * leftover selections.
     */
    public List<TextDownBean> enterEditMode() {
        editMode = true;
        if (beans != null) {
            for (int i = 0; i < beans.size(); i++) {
                beans.get(i).setOnCheck(0);
            }
        }
        notifyDataSetChanged();
        return beans;
    }

    /**
     * Caches the row's child views once per inflated row, so getView avoids repeating the
     * findViewById lookups.
     */
    class CoursewareViewHolder {
        public ImageView checkIcon;
        public ImageView kjIcon;
        public TextView stateText;
        public TextView nameText;
        public TextView chapterText;
        public LinearLayout chapterLayout;

        public CoursewareViewHolder(View view) {
            nameText = (TextView) view.findViewById(R.id.tv_course_name);
            stateText = (TextView) view.findViewById(R.id.tv_download_state);
            chapterText = (TextView) view.findViewById(R.id.tv_chapter_name);
            checkIcon = (ImageView) view.findViewById(R.id.iv_check);
            kjIcon = (ImageView) view.findViewById(R.id.icon_kj);
            chapterLayout = (LinearLayout) view.findViewById(R.id.ll_chapter_layout);
        }
    }

    /**
     * Clears every check without leaving edit mode, unlike exitEditMode.
     */
    public List<TextDownBean> uncheckAll() {
        if (beans != null) {
            for (int i = 0; i < beans.size(); i++) {
                beans.get(i).setOnCheck(0);
            }
        }

        notifyDataSetChanged();
        return beans;
    }
}
