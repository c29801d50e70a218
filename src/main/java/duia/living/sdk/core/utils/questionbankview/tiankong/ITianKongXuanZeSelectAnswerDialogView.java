/*
 * Contract for the select-answer dialog view: it takes the option adapter and an item click
 * listener, and it exposes its RecyclerView.
 */
package duia.living.sdk.core.utils.questionbankview.tiankong;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

public interface ITianKongXuanZeSelectAnswerDialogView {
    public void setAdapter(OptionRecyclerViewAdapter optionRecyclerViewAdapter);

    public void setOnItemClickListener(BaseQuickAdapter.OnItemClickListener onItemClickListener);

    public RecyclerView getRecyclerView();

}
