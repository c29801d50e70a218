/*
 * List adapter for the offline cache overview, with one row per cached group showing a cover
 * image, a name and a cached-file count. The source of that count depends on the item's cache
 * type. It shares the edit-mode pattern of the other offline adapters: selection lives on the
 * CacheDownBean items, and a tap in edit mode toggles it, while otherwise the listener gets the
 * item. Each notifyDataSetChanged reports the all-checked state to a hosting OfflineCacheActivity.
 */
package app.offline.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.duia_offline.R;
import com.evdanix.duia_offline.ui.cet4.offlinecache.other.CacheDownBean;
import com.evdanix.duia_offline.ui.offlinecache.view.OfflineCacheActivity;
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.FrescoImageHelper;
import com.evdanix.tool_core.helper.ServerUrls;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import utils.ImageUrlHelper;
import app.helper.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class OfflineCacheAdapter extends BaseAdapter {
    private Context context;
    private List<CacheDownBean> items;
    private OfflineItemClickListener listener;
    private boolean editMode = false;

    public OfflineCacheAdapter(Context context) {
        this.context = context;
    }

    public void setItemClickListener(OfflineItemClickListener listener) {
        this.listener = listener;
    }

    public void setItems(List<CacheDownBean> items) {
        this.items = items;
    }

    /**
     * Only stores the flag; the rows update on the next notifyDataSetChanged.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (context != null && context instanceof OfflineCacheActivity) {
            ((OfflineCacheActivity) context).updateSelectAllText(isAllChecked());
        }
    }

    /**
     * Checks all items unless all are already checked, in which case it unchecks them, and returns
     * the new all-checked state. For example, 1 of 4 checked becomes all checked and returns true.
     * A missing list returns true with no change; no refresh happens here, and entries must be
     * non-null.
     */
    public boolean toggleAllChecked() {
        boolean ret = false;
        if (null != items) {
            ret = this.isAllChecked();
            for (CacheDownBean item : items) {
                item.setOnCheck(!ret);
            }
        }

        return !ret;
    }

    public void unselectAll() {
        if (null != items) {
            for (CacheDownBean item : items) {
                item.setOnCheck(false);
            }
        }
    }

    public List<CacheDownBean> getCheckedItems() {
        List<CacheDownBean> checkedItems = new ArrayList<CacheDownBean>();
        if (null != items) {
            for (CacheDownBean item : items) {
                if (item.getOnCheck()) {
                    checkedItems.add(item);
                }
            }
        }

        return checkedItems;
    }

    /**
     * Expects a non-null list. True only for a non-empty list with every item checked: 4 of 4
     * gives true and 0 of 0 gives false.
     */
    public boolean isAllChecked() {
        int checked = 0;
        for (CacheDownBean item : items) {
            if (item.getOnCheck()) {
                checked++;
            }
        }

        return 0 != checked && getCount() == checked;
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
        OfflineViewHolder holder;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.offline_item_finish_download, parent, false);
            holder = new OfflineViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (OfflineViewHolder) convertView.getTag();
        }
        final CacheDownBean item = items.get(position);
        // The divider above the row is hidden on the first row only.
        if (position == 0) {
            holder.drivingView.setVisibility(View.GONE);
        } else {
            holder.drivingView.setVisibility(View.VISIBLE);
        }
        if (this.editMode) {
            holder.checkImage.setVisibility(View.VISIBLE);
            holder.checkImage.setImageResource(item.getOnCheck() ? R.drawable.offline_cache_check : R.drawable.offline_cache_uncheck);
        } else {
            holder.checkImage.setVisibility(View.GONE);
        }
        // Rebound on every bind so the handler uses this row's item.
        BindingClickHelper.bindClick(holder.contentLayout, new ClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (editMode) {
                    item.setOnCheck(!item.getOnCheck());
                    notifyDataSetChanged();
                } else {
                    if (null != listener) {
                        listener.onItemClick(v, item);
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The remote cover is set only when the item has an image path, built by ImageUrlHelper
        // from that path and the getTuDomainUrl domain. Types 3, 4, 5 and 6 then replace it with a
        // bundled drawable.
        if (StringUtils2.isNotEmpty(item.getItemImg())) {
            FrescoImageHelper.setImage(holder.classBgView, ImageUrlHelper.getImageUrl(item.getItemImg(), ServerUrls.getTuDomainUrl()));
        }
        // Default name; types 3, 4 and 6 overwrite it below.
        holder.classNameText.setText(item.getItemName() + "");
        // Type 1 shows the sum of the video, textbook, tk and course counts, so counts of 3, 2, 1
        // and 4 show 10 files.
        if (item.getCacheType() == 1) {
            int testFileCount = item.getCountVideo() + item.getCountTextbook() + item.getCountTk() + item.getCountCourse();
            holder.cacheDetailText.setText("已缓存：" + testFileCount + "个文件");
        } else if (item.getCacheType() == 2) {
            holder.cacheDetailText.setText("已缓存：" + item.getCountVideo() + "个文件");
        } else if (item.getCacheType() == 3) {
            // Types 3 and 6 use a fixed cover and title with the course count; type 4 uses the
            // textbook count and a name built from the sku name.
            FrescoImageHelper.setImage(holder.classBgView, R.drawable.offline_cache_mock_cover);
            holder.classNameText.setText("模考大赛");
            holder.cacheDetailText.setText("已缓存：" + item.getCountCourse() + "个文件");
        } else if (item.getCacheType() == 4) {
            FrescoImageHelper.setImage(holder.classBgView, R.drawable.offline_cache_integral_cover);
            holder.classNameText.setText(item.getSkuName() + "电子教材");
            holder.cacheDetailText.setText("已缓存：" + item.getCountTextbook() + "个文件");
        } else if (item.getCacheType() == 5) {
            FrescoImageHelper.setImage(holder.classBgView, R.drawable.offline_cache_tk_sku_ed);
            int fileCount = item.getCountTextbook();
            // Type 5 sets the count only when it is above zero; at 0, as for any unlisted type,
            // the detail text is left unchanged.
            if (fileCount > 0) {
                holder.cacheDetailText.setText("已缓存：" + fileCount + "个文件");
            }
        } else if (item.getCacheType() == 6) {
            FrescoImageHelper.setImage(holder.classBgView, R.drawable.offline_cache_teacher_cover);
            holder.classNameText.setText("名师有约");
            holder.cacheDetailText.setText("已缓存：" + item.getCountCourse() + "个文件");
        }
        return convertView;
    }

    class OfflineViewHolder {
        public View drivingView;
        public SimpleDraweeView classBgView;
        public TextView classNameText;
        public TextView cacheDetailText;
        public ImageView checkImage;
        public RelativeLayout contentLayout;

        /**
         * Looks up the row's child views once so recycled rows reuse them.
         */
        public OfflineViewHolder(View view) {
            drivingView = view.findViewById(R.id.view_driving);
            classBgView = (SimpleDraweeView) view.findViewById(R.id.sdv_class_bg);
            classNameText = (TextView) view.findViewById(R.id.tv_classname);
            cacheDetailText = (TextView) view.findViewById(R.id.tv_cache_detail);
            checkImage = (ImageView) view.findViewById(R.id.iv_check);
            contentLayout = (RelativeLayout) view.findViewById(R.id.rl_content_layout);
        }
    }

    public interface OfflineItemClickListener {
        public void onItemClick(View view, CacheDownBean item);
    }
}
