/*
 * Binds each sentence to a ListeningSentenceView row, with the translation shown or hidden. It
 * tracks the row highlighted for playback and at most one selected word across the whole list,
 * keyed by adapter position. Selecting a word in one row re-binds the row that held the earlier
 * selection, so only one row shows a selected word. The fragment changes highlight and translation
 * through setters and then calls notifyDataSetChanged itself.
 */
package com.evdanix.cet.listening.revieworiginal.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdanix.cet.R;
import com.evdanix.cet.entity.listening.ListeningSencenceInfo;
import com.evdanix.cet.listening.view.ListeningSentenceCallbacks;
import com.evdanix.cet.listening.view.ListeningSentenceView;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ReviewChapterAllOriginalRecyclerViewAdapter extends BaseQuickAdapter<ListeningSencenceInfo, BaseViewHolder> {

    private ListeningSentenceCallbacks.QueryWordListener queryWordCallback;
    //当前正在高亮的position
    private int highlightPosition = -1;
    private boolean showTranslation=false;
    /**
     * Holds at most one entry, adapter position to word index, because onSelectStateChanged clears
     * the map before each put.
     */
    private Map<Integer,Integer> queryWordMap=new HashMap<>();

    public ReviewChapterAllOriginalRecyclerViewAdapter(@Nullable ArrayList<ListeningSencenceInfo> data,boolean showTranslation,
                                                       ListeningSentenceCallbacks.QueryWordListener callback
                                                       ,int highlightPosition) {
        super(R.layout.cet_item_fragment_listening_review_chapter_original, data);
        this.showTranslation=showTranslation;
        this.queryWordCallback=callback;
        // The fragment passes its pendingScrollPosition here, so a sentence reported before the
        // adapter existed starts highlighted.
        this.highlightPosition = highlightPosition;
    }


    @Override
    protected void convert(BaseViewHolder helper, ListeningSencenceInfo item) {
        ListeningSentenceView sentenceView = (ListeningSentenceView) helper.getView(R.id.item_original_listening_sentence_view);
        sentenceView.setViewStage(3);
        sentenceView.setText(item.getOriginal());
        // The highlighted row gets lookBackAllWords and every other row shows all its words, so a
        // highlight of -1 resets every row on the next bind.
        if (highlightPosition==helper.getAdapterPosition()){
            sentenceView.lookBackAllWords();
        }else {
            sentenceView.showAllWordsText();
        }
        Log.d("ReviewChapterAllOriginalRecyclerViewAdapter",
                "convert position = "+helper.getAdapterPosition()+" \n BaseViewHolder = "+helper.toString()+" \n" +
                        " LayoutPosition "+helper.getLayoutPosition());
        // Every bind clears the query mark first, and only the row matching the stored key
        // reselects its word; for example, the map {3→5} reselects word 5 in row 3.
        if (queryWordMap.size()>0){
            Integer queryItemPosition = queryWordMap.keySet().iterator().next();
            Integer queryWordIndex = queryWordMap.get(queryItemPosition);
            Log.d("ReviewChapterAllOriginalRecyclerViewAdapter","mQueryWordMap key = "+queryItemPosition+" , value = "+queryWordIndex);
            if (queryItemPosition==helper.getAdapterPosition()){
                sentenceView.clearQueryingWord();
                sentenceView.selectWordAt(queryWordIndex);
            }else {
                sentenceView.clearQueryingWord();
            }
        }else {
            sentenceView.clearQueryingWord();
        }
        sentenceView.setQueryWordCallBack(queryWordCallback);
        sentenceView.setOnChangeBgToSelectWordStateCallBack(new ListeningSentenceCallbacks.WordSelectStateListener() {
            @Override
            public void onSelectStateChanged(int wordIndex) {
                // The position is read when the callback fires because holders are recycled. The
                // earlier row is re-bound before the map is replaced so its mark clears.
                int position = helper.getAdapterPosition();
                if (queryWordMap.size()>0){//clear + set
                    Integer queryItemPosition = queryWordMap.keySet().iterator().next();
                    notifyItemChanged(queryItemPosition);
                }
                queryWordMap.clear();
                queryWordMap.put(position,wordIndex);
            }
        });
        TextView translateTextView = (TextView) helper.getView(R.id.item_translate_tv);
        // Hidden rows also get empty text, so a recycled row never keeps an old translation.
        if (showTranslation){
            translateTextView.setVisibility(View.VISIBLE);
            helper.setText(R.id.item_translate_tv,item.getTranslation());
        }else {
            translateTextView.setVisibility(View.GONE);
            helper.setText(R.id.item_translate_tv,"");
        }
    }

    public boolean isShowTranslation() {
        return showTranslation;
    }

    public void clearQueryWord() {
        // notifyItemChanged re-binds on the next layout pass, and by then the map is empty, so
        // that row clears its mark.
        if (queryWordMap.size()>0){
            Integer queryItemPosition = queryWordMap.keySet().iterator().next();
            notifyItemChanged(queryItemPosition);
            queryWordMap.clear();
        }
    }

    /**
     * Does not notify; callers refresh the list after changing it.
     */
    public void setHighlightPosition(int highlightPosition) {
        this.highlightPosition = highlightPosition;
    }

    public void setShowTranslation(boolean showTranslation) {
        this.showTranslation = showTranslation;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateDefViewHolder(parent, viewType);
    }
}
