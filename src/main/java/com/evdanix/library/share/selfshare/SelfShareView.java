/*
 * A share sheet view that inflates its layout into itself and shows the share items in a grid. It
 * forwards taps to a ShareItemListener: a grid tap reports the item's position, and the cancel
 * text reports onCancel. The grid gets one column per item, up to four. getPortraitView exposes
 * the inner panel so the host can animate it apart from the full-size frame.
 */
package com.evdanix.library.share.selfshare;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import share.ShareItem;
import share.ShareItemAdapter;

import com.evdanix.library.share.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

/**
 * 自定义分享视图
 **/


@NBSInstrumented
public class SelfShareView extends FrameLayout implements View.OnClickListener {
    private LinearLayout portraitLayout;
    GridView gridView;
    ShareItemAdapter adapter;
    ShareItemListener listener;
    List<ShareItem> shareItems;

    /**
     * The listener, items and adapter must be set before initView, which reads shareItems for the
     * column count and attaches the adapter.
     */
    public SelfShareView(Context context, List<ShareItem> items, ShareItemListener listener) {
        super(context);
        this.listener = listener;
        this.shareItems = items;
        adapter = new ShareItemAdapter(context, items);
        initView(context);
    }

    public void initView(Context context) {
        // With this as the root, the layout is attached directly to the FrameLayout and inflate
        // returns this view.
        View view = LayoutInflater.from(context).inflate(R.layout.duia_share_lv_self_share, this);
        TextView tvCancel = view.findViewById(R.id.tv_cancel_p);
        portraitLayout = view.findViewById(R.id.ll_share_p);
        tvCancel.setOnClickListener(this);

        gridView = view.findViewById(R.id.grid_content);
        if(shareItems != null){
            // Column examples: 6 items give 4 columns in 2 rows; 3 items give 3 columns in one
            // row. A null list leaves the column count from the layout.
            if(shareItems.size() > 4){
                gridView.setNumColumns(4);
            }else {
                gridView.setNumColumns(shareItems.size());
            }
        }

        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                if (listener != null) {
                    // The position indexes both the adapter and shareItems, which is the same
                    // list, so the host can look the item up by it.
                    listener.onItemSelected(position);
                }
                NBSActionInstrumentation.onItemClickExit();
            }
        });

        tvCancel.setOnClickListener(this);
    }

    public ViewGroup getPortraitView() {
        return portraitLayout;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        // Only the cancel text is handled here; clicks from any other view using this listener are
        // ignored.
        if (id == R.id.tv_cancel_p) {
            if (listener != null) {
                listener.onCancel();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 回调
     */
    interface ShareItemListener {
        void onItemSelected(int position);
        void onCancel();
    }
}
