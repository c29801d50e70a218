/*
 * Fills rows with recommended study items: title, content, a shortened tag, an optional tip and a
 * cover image. A click on a row's click area is passed, as the holder's adapter position, to the
 * listener set through setClickListener.
 */
package com.evdanix.cet.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdanix.cet.R;
import com.evdanix.cet.entity.RecommendStudy;
import com.facebook.drawee.view.SimpleDraweeView;

import com.evdanix.tool_core.helper.AppContextHolder;
import app.helper.ImageLoadHelper;

public class RecommendStudyAdapter extends BaseQuickAdapter<RecommendStudy, BaseViewHolder> {

    public RecommendStudyAdapter() {
        super(R.layout.cet_item_recommend_study);
        AppContextHolder.getApplication();
    }

    /**
     * Text of len characters or more is cut to len characters and gets a trailing '…'. For
     * example, a 12-character tag becomes its first 9 characters plus '…', and a 9-character tag
     * also gains the ellipsis. Null or empty text is returned as is.
     */
    private String ellipsize(String text, int len) {
        if (!TextUtils.isEmpty(text) && text.length() >= len) {
            return text.substring(0, len) + "\u2026";
        } else {
            return text;
        }
    }

    /**
     * The listener is read into a local so the null check and the call use the same value; with no
     * listener set, clicks are ignored.
     */
    private void notifyItemClick(BaseViewHolder helper, View v) {
        OnStudyClickListener current = listener;
        if (current != null) {
            current.onStudyClick(helper.getAdapterPosition());
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendStudy item) {
        helper.setText(R.id.recommend_study_title_tv, item.getTitle());
        helper.setText(R.id.recommend_study_subtitle_tv, item.getContent());
        helper.setText(R.id.recommend_study_tag_tv, ellipsize(item.getTag(), 9));

        // An empty tip is set explicitly so a recycled row does not keep an earlier item's tip.
        if (TextUtils.isEmpty(item.getTip())) {
            helper.setText(R.id.recommend_study_tip_tv, "");
        } else {
            helper.setText(R.id.recommend_study_tip_tv, item.getTip());
        }

        SimpleDraweeView coverSdv = helper.getView(R.id.recommend_study_cover_sdv);
        coverSdv.setImageURI(ImageLoadHelper.toUri(item.getCover()));

        // The position is read when the click happens, not at bind time, so it reflects moves
        // since binding; RecyclerView reports NO_POSITION for a row that is being removed.
        helper.getView(R.id.recommend_study_click_v).setOnClickListener(v -> {
            notifyItemClick(helper, v);
        });
    }

    private OnStudyClickListener listener;

    public void setClickListener(OnStudyClickListener listener) {
        this.listener = listener;
    }

    public interface OnStudyClickListener {
        void onStudyClick(int position);
    }
}
