/*
 * Lists document entries, each showing the entry's name, a size-style text formatted from its
 * timestamp value and an image loaded from its URL. Each row's delete button reports the bound
 * position and DocumentInfo to an optional OnDocItemClickListener set by the caller. The row
 * listener is rebuilt on every bind, so it always carries that bind's data.
 */
package com.bokecc.room.ui.view.adapter;

import android.content.Context;
import android.text.format.Formatter;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bokecc.ccdocview.model.DocumentInfo;
import com.bokecc.room.ui.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

public class DocAdapter extends BaseRecycleAdapter<DocAdapter.DocViewHolder, DocumentInfo> {

    private OnDocItemClickListener itemClickListener;

    public DocAdapter(Context context) {
        super(context);
    }


    @Override
    public int getItemLayoutRes(int viewType) {
        return R.layout.doc_item_layout;
    }

    @Override
    public DocViewHolder createViewHolder(View v, int viewType) {
        return new DocViewHolder(v);
    }

    @Override
    public void onBindViewHolder(DocViewHolder holder, int position) {
        DocumentInfo documentInfo = items.get(position);
        holder.name.setText(documentInfo.getName());
        // Formatter.formatFileSize turns the long into a readable byte-size string, for example
        // 2048 into about "2.05 kB", depending on the locale and platform version.
        holder.size.setText(Formatter.formatFileSize(context, documentInfo.getTimestamp()));
        ((RequestBuilder) Glide.with(context).load(documentInfo.getUrl()).centerCrop()).into(holder.icon);
        // The position is fixed when the row is bound. It stays correct after add or remove only
        // because those helpers in the base class rebind the shifted rows.
        holder.deleteButton.setOnClickListener(new DocItemClickListener(position, documentInfo));
    }

    public void setOnDocItemClickListener(OnDocItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    /**
     * An inner class rather than static, matching how the other adapters here build their holders;
     * it looks up its four views once when created.
     */
    final class DocViewHolder extends BaseRecycleAdapter.BaseViewHolder {
        private ImageView icon;
        private TextView name;
        private TextView size;
        private Button deleteButton;

        DocViewHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.id_doc_item_icon);
            name = (TextView) view.findViewById(R.id.id_doc_item_name);
            size = (TextView) view.findViewById(R.id.id_doc_item_size);
            deleteButton = (Button) view.findViewById(R.id.id_doc_item_del);
        }
    }

    /**
     * Holds a snapshot of one row's position and item so the click reports what was shown when
     * that row was bound.
     */
    @NBSInstrumented
    private class DocItemClickListener implements View.OnClickListener {

        private int position;
        private DocumentInfo item;

        DocItemClickListener(int position, DocumentInfo item) {
            this.position = position;
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            // The listener is optional; with none set, a click does nothing beyond the
            // instrumentation calls around it.
            if (itemClickListener != null) {
                itemClickListener.onDocItemClick(position, item);
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }


    public interface OnDocItemClickListener {
        void onDocItemClick(int position, DocumentInfo item);
    }
}
