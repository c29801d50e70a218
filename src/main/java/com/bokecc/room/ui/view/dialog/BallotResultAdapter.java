/*
 * Binds the rows of a ballot result. items, held by the base adapter, gives one row per option,
 * and each row's letter comes from its position in the list, not from the row's data. The holder
 * looks up its two text views once, and each bind then fills them.
 */
package com.bokecc.room.ui.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bokecc.room.ui.R;
import com.bokecc.room.ui.view.adapter.BaseRecycleAdapter;

import data.model.RowPage;

/**
 * Rows of a ballot's result: the option's letter (A, B, ...) and the result text the room sent for it.
 */
public class BallotResultAdapter extends BaseRecycleAdapter<BallotResultAdapter.ResultViewHolder, RowPage.Row> {

    public BallotResultAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemLayoutRes(int viewType) {
        return R.layout.ballot_result_item_layout;
    }

    @Override
    public ResultViewHolder createViewHolder(View v, int viewType) {
        return new ResultViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ResultViewHolder holder, int position) {
        // The letter is found by adding to the character code of 'A', so position 0 shows A and
        // position 2 shows C. A reordered list therefore relabels its options.
        holder.optionView.setText(String.valueOf((char) ('A' + position)));
        holder.resultView.setText(items.get(position).getText());
    }

    /**
     * The views are found once when the holder is made, and not again on each bind.
     */
    final class ResultViewHolder extends BaseRecycleAdapter.BaseViewHolder {
        private final TextView optionView;
        private final TextView resultView;

        ResultViewHolder(View view) {
            super(view);
            optionView = (TextView) view.findViewById(R.id.id_ballot_result_option);
            resultView = (TextView) view.findViewById(R.id.id_ballot_result_text);
        }
    }
}
