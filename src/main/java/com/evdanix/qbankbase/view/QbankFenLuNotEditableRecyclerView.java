/*
 * Read-only list of a bookkeeping answer. setFenLuData flattens every group's entries, in order,
 * into one text line each, then installs a new linear layout manager and an adapter of plain text
 * views over those lines. Group boundaries are not shown, and each call replaces the previous
 * list.
 */
package com.evdanix.qbankbase.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.qbankbase.bean.Title;

import java.util.ArrayList;
import java.util.List;

/** A bookkeeping answer as it stands (no editing): one line an entry, "借/贷 subject amount". */
public class QbankFenLuNotEditableRecyclerView extends RecyclerView {

    public QbankFenLuNotEditableRecyclerView(Context context) {
        super(context);
    }

    public QbankFenLuNotEditableRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFenLuData(List<Title.FenluGroup> groups) {
        final List<String> lines = new ArrayList<>();
        // Null groups give an empty list instead of an error.
        if (groups != null) {
            for (Title.FenluGroup group : groups) {
                for (Title.FenluAnswer answer : group.getFenluAnswers()) {
                    // A null type or subject becomes empty, and a negative amount leaves the
                    // amount blank. For example, 借, cash, 100.0 gives "借  cash  100.0", while an
                    // amount of -1 gives "借  cash  ".
                    lines.add((answer.getFenluAnswerType() == null ? "" : answer.getFenluAnswerType()) + "  "
                            + (answer.getFenluAnswerSubject() == null ? "" : answer.getFenluAnswerSubject()) + "  "
                            + (answer.getFenluAnswerMoney() >= 0 ? String.valueOf(answer.getFenluAnswerMoney()) : ""));
                }
            }
        }
        setLayoutManager(new LinearLayoutManager(getContext()));
        setAdapter(new Adapter<ViewHolder>() {
            @NonNull
            @Override
            public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // The empty anonymous subclass is needed because RecyclerView.ViewHolder is
                // abstract.
                return new ViewHolder(new TextView(parent.getContext())) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(lines.get(position));
            }

            @Override
            public int getItemCount() {
                return lines.size();
            }
        });
    }
}
