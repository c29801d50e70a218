/*
 * Fills list rows with listening articles and highlights the one that ListenProgressManager
 * reports as current, using a colour and an end icon. Each row shows a letter prefix taken from
 * the article type plus its sentence progress. Once both the title and sentence counts are
 * reached, the progress text is swapped for a completion mark.
 */
package com.evdanix.cet.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdanix.cet.R;
import com.evdanix.cet.entity.ListenArticle;

import com.evdanix.tool_core.helper.AppContextHolder;
import app.helper.ListenProgressManager;

public class ListenArticlesAdapter extends BaseQuickAdapter<ListenArticle, BaseViewHolder> {

    private Context context;

    public ListenArticlesAdapter(Context context, long currentListenId) {
        super(R.layout.cet_item_listen_article_list);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ListenArticle item) {
        // The current id is read for each row from the shared ListenProgressManager, so a change
        // of current article shows only when rows are bound again.
        long id = item.getId();
        long currentId = ListenProgressManager.getInstance().getCurrentId();

        TextView articleNameTv = helper.getView(R.id.listen_article_name_tv);
        // Both branches set the colour and the drawable, so a recycled holder never keeps the
        // current-item look.
        if (id == currentId) {
            helper.setTextColor(R.id.listen_article_name_tv, ContextCompat.getColor(AppContextHolder.getApplication(), R.color.cet_color5));
            articleNameTv.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getDrawable(R.drawable.cet_listen_list_ing), null);
        } else {
            helper.setTextColor(R.id.listen_article_name_tv, ContextCompat.getColor(AppContextHolder.getApplication(), R.color.cet_color2));
            articleNameTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

        helper.setText(R.id.listen_article_name_tv, context.getString(R.string.listen_article_name_format, toLetter(item.getType()), item.getName()));
        helper.setText(R.id.listen_article_progress_tv, context.getString(R.string.listen_article_progress_format, item.getStudySentenceNo(), item.getSentenceNum()));

        // An article counts as done only when both studied counts reach their totals; for example,
        // 5/5 titles with 18/20 sentences still shows progress.
        if (item.getStudyTitleNo() >= item.getTitleNum() && item.getStudySentenceNo() >= item.getSentenceNum()) {
            helper.setVisible(R.id.listen_article_complete_sdv, true);
            helper.setVisible(R.id.listen_article_progress_tv, false);
        } else {
            helper.setVisible(R.id.listen_article_complete_sdv, false);
            helper.setVisible(R.id.listen_article_progress_tv, true);
        }
    }

    /**
     * Maps 1..26 to 'A'..'Z' and wraps higher values: 1 gives 64+1, which is 'A'; 27 also gives
     * 'A'; 26 and 52 give 'Z'. Because 0 % 26 is 0, an input of 0 is treated as 26 and gives 'Z'.
     */
    public String toLetter(int i) {
        i = i % 26 == 0 ? 26 : i % 26;
        int a = 64;
        a = a + i;
        return String.valueOf((char) a);
    }
}
