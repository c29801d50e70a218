/*
 * Adapter for the answer-option list in the select-answer dialog. It orders options by id and
 * labels each row with a letter plus the option text. It colors options already given as a user
 * answer differently from the rest.
 */
package duia.living.sdk.core.utils.questionbankview.tiankong;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdanix.library.util.StringUtil;

import duia.living.sdk.R;
import duia.living.sdk.core.model.LivingTitle;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class OptionRecyclerViewAdapter extends BaseQuickAdapter<LivingTitle.Option,BaseViewHolder> {
    Context mContext;
    List<LivingTitle.Option> mItems;
    List<LivingTitle.Answer> mUserAnswers;
    String[] english26Array;

    public OptionRecyclerViewAdapter(Context context, List<LivingTitle.Option> mItems, List<LivingTitle.Answer> userAnswers) {
        super(R.layout.lv_qbank_item_option_rv_dialog, mItems);
        mContext = context;
        this.mItems = mItems;
        if(mItems!=null){
            // Sorts the caller's list in place, the same object handed to super, so rows appear by
            // ascending optionId; comparing rather than subtracting ids avoids int overflow.
            Collections.sort(mItems, new Comparator<LivingTitle.Option>() {
                @Override
                public int compare(LivingTitle.Option o1, LivingTitle.Option o2) {
                    return o1.getOptionId() > o2.getOptionId() ? 1 : (o1.getOptionId() == o2.getOptionId() ? 0 : -1);
                }
            });
        }
        this.mUserAnswers = userAnswers;
        english26Array = mContext.getResources().getStringArray(R.array.lv_english_26);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, LivingTitle.Option option) {
        // Reads the row from mItems by layout position instead of using the passed option, which
        // relies on mItems being the list the adapter displays.
        LivingTitle.Option optionBean = mItems.get(viewHolder.getLayoutPosition());
        String ver = optionBean.getOptionDes();
        // 选项字母按位置循环取 A-Z
        final String choiceWord = english26Array[viewHolder.getAdapterPosition() % english26Array.length];

        viewHolder.setText(R.id.qbank_item_option_rv_tv, StringUtil.concat(choiceWord, ". ", ver));

        boolean isUserChoice = false;
        // An option counts as chosen when its description equals any user answer string; ids are
        // not compared, so two options with the same text are both marked, and a null answer list
        // throws here.
        for (LivingTitle.Answer userAnswer : mUserAnswers) {
            if (userAnswer.getAnswer().equals(ver)) {
                isUserChoice = true;
                break;
            }
        }
        // Both branches set a color, so a recycled row never keeps the previous row's color;
        // chosen options get cl_666666 and the rest get cl_333333.
        if (!isUserChoice) {
            viewHolder.setTextColor(R.id.qbank_item_option_rv_tv,
                    mContext.getResources().getColor(R.color.cl_333333));
        } else {
            viewHolder.setTextColor(R.id.qbank_item_option_rv_tv,
                    mContext.getResources().getColor(R.color.cl_666666));
        }
    }
}
