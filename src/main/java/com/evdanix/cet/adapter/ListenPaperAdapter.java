/*
 * Fills list rows with listening papers, styled in one of three ways. The selected paper gets a
 * highlight colour and the selected mark. A paper the user may open gets plain styling. A VIP-only
 * paper (vip == 1) shown to a user without the SKU VIP flag gets a lock. The cover, date and
 * article and sentence counts are filled on every row.
 */
package com.evdanix.cet.adapter;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdanix.cet.R;
import com.evdanix.cet.entity.ListenPaper;
import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.facebook.drawee.view.SimpleDraweeView;

import com.evdanix.tool_core.helper.AppContextHolder;
import app.helper.ImageLoadHelper;

public class ListenPaperAdapter extends BaseQuickAdapter<ListenPaper, BaseViewHolder> {

    private Context context;
    /**
     * The id of the highlighted paper is set only in the constructor, so changing the selection
     * needs a new adapter.
     */
    private long selectedPaperId;

    public ListenPaperAdapter(Context context, long selectedPaperId) {
        super(R.layout.cet_item_listen_paper_list);
        this.context = context;
        this.selectedPaperId = selectedPaperId;
    }

    @Override
    protected void convert(BaseViewHolder helper, ListenPaper item) {
        helper.setText(R.id.listen_paper_name_tv, context.getString(R.string.listen_paper_name_format, item.getPname(), item.getPaperNo()));

        // Selection is checked first, so a selected VIP paper shows no lock even for a user
        // without VIP.
        if (item.getId() == selectedPaperId) {
            helper.setTextColor(R.id.listen_paper_name_tv, ContextCompat.getColor(AppContextHolder.getApplication(), R.color.cet_color44));
            helper.setVisible(R.id.listen_paper_lock_sdv, false);
            helper.setVisible(R.id.listen_paper_selected_mark_sdv, true);
        } else if (item.getVip() != 1 || UserHelper.INSTANCE.getUSER_IS_SKUVIP()) {
            helper.setVisible(R.id.listen_paper_lock_sdv, false);
            helper.setVisible(R.id.listen_paper_selected_mark_sdv, false);
            helper.setTextColor(R.id.listen_paper_name_tv, ContextCompat.getColor(AppContextHolder.getApplication(), R.color.cet_color27));
        } else {
            // The selected mark is hidden here, so a recycled holder does not keep a mark that is
            // still visible.
            helper.setVisible(R.id.listen_paper_lock_sdv, true);
            helper.setVisible(R.id.listen_paper_selected_mark_sdv, false);
            helper.setTextColor(R.id.listen_paper_name_tv, ContextCompat.getColor(AppContextHolder.getApplication(), R.color.cet_color1));
        }

        SimpleDraweeView coverSdv = helper.getView(R.id.listen_paper_cover_sdv);
        // The cover is set on every bind, so a recycled holder shows this paper's image.
        coverSdv.setImageURI(ImageLoadHelper.toUri(item.getCover()));

        helper.setText(R.id.listen_paper_date_tv, context.getString(R.string.listen_date, item.getYear(), item.getMonth()));
        helper.setText(R.id.listen_paper_info_tv, context.getString(R.string.listen_paper_info_format, item.getArticleNum(), item.getSentenceNum()));
    }
}
