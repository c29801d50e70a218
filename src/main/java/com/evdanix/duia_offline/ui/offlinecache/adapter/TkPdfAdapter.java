/*
 * Binds a list of downloaded PDF records (TextDownBean) to rows showing the title, a start date
 * taken from the record's custom JSON, the size in megabytes and, in edit mode, a check mark. In
 * edit mode a row tap flips that record's onCheck flag and redraws every row. It then posts
 * MyClassRecordEventBean 7 when all records are checked, or 6 when not. Outside edit mode the tap
 * is passed on as a position to the OnItemClickListener. The list is stored as passed, without
 * copying.
 */
package com.evdanix.duia_offline.ui.offlinecache.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.evdanix.duia_offline.R;
import com.evdanix.duia_offline.ui.cet4.offlinecache.other.MyClassRecordEventBean;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import app.util4.DateUtils;
import app.helper.StringUtils2;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Description：PDF列表适配器
 */

public class TkPdfAdapter extends RecyclerView.Adapter<TkPdfAdapter.ViewHolder> {

    private Context context;
    private List<TextDownBean> datas;//数据源
    private boolean editMode = false;//是否是编辑模式
    private AdapterView.OnItemClickListener itemClickListener;

    public TkPdfAdapter(Context context, List<TextDownBean> datas, AdapterView.OnItemClickListener itemClickListener) {
        this.context = context;
        this.itemClickListener = itemClickListener;
        this.datas = datas;
    }

    /**
     * Starts at true and clears the flag on any record whose onCheck is 0. An empty list therefore
     * counts as all checked, and any value other than 0 counts as checked.
     */
    private boolean allChecked() {
        boolean iscontains = true;
        if (StringUtils2.isNotEmptyList(datas)) {
            for (TextDownBean info : datas) {
                if (info.getOnCheck() == 0) {
                    iscontains = false;
                }
            }
        }
        return iscontains;
    }

    /**
     * When the list is empty it is replaced by a new ArrayList, so from then on the returned list
     * is no longer the one given to the constructor.
     */
    public List<TextDownBean> getDatas() {
        if (!StringUtils2.isNotEmptyList(datas))
            datas = new ArrayList<>();
        return datas;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final TextDownBean entity = datas.get(position);
        holder.nameView.setText(entity.getTitle() + "");
        DecimalFormat df = new DecimalFormat("#0.0");

        // -1 marks no date. fastjson getLongValue gives 0 for a missing startDateTime, and only
        // positive times are shown, so either case leaves the time text empty.
        long createTime = -1;
        if (StringUtils2.isNotEmpty(entity.getCustomJson()))
            createTime = JSON.parseObject(entity.getCustomJson()).getLongValue("startDateTime");

        if (createTime > 0)
            holder.timeView.setText(DateUtils.formatMillis(createTime,"yyyy-MM-dd"));
        else
            holder.timeView.setText("");
        // Bytes to megabytes with one decimal: 524,288 bytes is 0.5 and shows 0.5M, and 3,145,728
        // bytes shows 3.0M.
        double allSize = (double) entity.getCountLength() / 1024 / 1024;//文件大小
        holder.sizeView.setText(df.format(allSize) + "M");

        if (editMode) {
            holder.checkView.setVisibility(View.VISIBLE);
            holder.checkView.setImageResource(entity.getOnCheck() == 1 ? R.drawable.offline_cache_check : R.drawable.offline_cache_uncheck);
        } else {
            holder.checkView.setVisibility(View.GONE);
        }

        // The listener keeps the position from this bind. Each toggle calls notifyDataSetChanged,
        // which rebinds the rows with their current positions.
        BindingClickHelper.bindClick(holder.rootView, new ClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (editMode) {
                    // A flag of 1 becomes 0, and any other value becomes 1.
                    datas.get(position).setOnCheck(datas.get(position).getOnCheck() == 1 ? 0 : 1);
                    notifyDataSetChanged();
                    if (allChecked()) {
                        EventBusHelper.post(new MyClassRecordEventBean(7));
                    } else {
                        EventBusHelper.post(new MyClassRecordEventBean(6));
                    }
                } else {
                    if (itemClickListener != null)
                        itemClickListener.onItemClick(null, null, position, 0);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.offline_item_tk_pdf, parent, false);
        return new ViewHolder(view, viewType);
    }

    /**
     * Only stores the flag; the caller must refresh the list for the check marks to appear or
     * disappear.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    /**
     * Looks up the row's views once for each inflated item.
     */
    protected static class ViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView nameView;
        TextView timeView;
        TextView sizeView;
        ImageView checkView;

        public ViewHolder(View view, int viewType) {
            super(view);
            rootView = view;
            nameView = (TextView) view.findViewById(R.id.tv_name);
            timeView = (TextView) view.findViewById(R.id.tv_time);
            sizeView = (TextView) view.findViewById(R.id.tv_size);
            checkView = (ImageView) view.findViewById(R.id.iv_check);
        }
    }
}
