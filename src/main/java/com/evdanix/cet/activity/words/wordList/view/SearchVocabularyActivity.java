/*
 * Searches the word list already loaded by VocabularyActivity. Once views are bound, it derives
 * word ids from the shared static list, backs the autocomplete input with a WordsListAdapter over
 * that list, focuses the input and attaches click and text listeners. Cancel and back both finish
 * with resultCode, which the list screen checks before redrawing. The clear button empties the
 * input and hides the clear icon and the no-data text.
 */
package com.evdanix.cet.activity.words.wordList.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.evdanix.cet.activity.BaseActivity;
import com.evdanix.cet.adapter.words.WordsListAdapter;
import com.evdanix.cet.db.dao.WordDataProcessor;
import com.evdanix.cet.entity.WordsObject;
import com.evdanix.cet.view.IconTextView;
import com.evdanix.cet4.R;
import com.badoo.mobile.util.WeakHandler;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 详细信息：单词搜索界面
 */

@EActivity(R.layout.cet_activity_srarch_words)
public class SearchVocabularyActivity extends BaseActivity {

    // 返回码
    public static int resultCode = 1312;

    @ViewById(R.id.cet_activity_search_words_actv)
    AutoCompleteTextView searchInput;

    @ViewById(R.id.cet_activity_search_words_quxiao_tv)
    TextView cancelText;

    @ViewById(R.id.cet_activity_search_words_cleartext_itv)
    IconTextView clearIcon;

    @ViewById(R.id.cet_activity_search_words_nodata_tv)
    TextView noDataText;

    WordsListAdapter wordAdapter;

    int[] wordIds;

    @Override
    public void initData2(Bundle savedInstanceState) {

    }

    @Override
    public void configImmersionBar() {

    }

    @Override
    public void initContent() {

    }

    @Override
    public void onResumeExtra() {

    }

    @Override
    public void onPauseExtra() {

    }

    @Override
    public void releaseResources() {
        // The adapter is read back from the input, so it is null and skipped when setupSearch
        // never ran; the cast relies on setupSearch being the only place that sets it.
        ListAdapter adapter = searchInput.getAdapter();
        if (adapter != null) {
            WordsListAdapter wordsAdapter = (WordsListAdapter) adapter;
            wordsAdapter.clearSelection();
            List<WordsObject> wordList = wordsAdapter.getWords();
            if (wordList != null) {
                // Empties whatever list the adapter reports holding, after its selection has been
                // cleared.
                wordList.clear();
            }
        }
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    @AfterViews
    void setupSearch() {
        // Depends on VocabularyActivity.wordList being loaded first; VocabularyActivity opens this
        // screen only once its own list adapter exists.
        wordIds = WordDataProcessor.getInstance().getWordIds(VocabularyActivity.wordList);
        // 初始化adapter
        wordAdapter = new WordsListAdapter(VocabularyActivity.wordList, this, new WordAdapterCallback(this));
        searchInput.setAdapter(wordAdapter);

        searchInput.setOnItemClickListener(new ItemClickListener(this));
        // 设置输入模式
        searchInput.setFocusable(true);
        searchInput.setFocusableInTouchMode(true);
        // Focus is requested at once, and a FocusRunnable holding this activity runs again after
        // 500 ms.
        searchInput.requestFocus();
        // 延迟500毫秒执行
        new WeakHandler().postDelayed(new FocusRunnable(this), 500L);

        // 添加文本变化监听
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
    }

    // ClickMethods

    @Click(R.id.cet_activity_search_words_quxiao_tv)
    void finishWithResult() {
        // Both the cancel text and the back key land here, so the caller sees 1312 unless the
        // static field was changed, since it is public and not final.
        setResult(resultCode);
        finish();
    }

    @Click(R.id.cet_activity_search_words_cleartext_itv)
    void clearText() {
        // Setting empty text also fires the text watcher added in setupSearch.
        searchInput.setText("");
        clearIcon.setVisibility(View.GONE);
        noDataText.setVisibility(View.GONE);
    }
}
