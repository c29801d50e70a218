/*
 * Lists the vocabulary and shares it with the search screen through the static wordList and
 * learnedWordIds. initContent wires the sidebar overlay, registers for EventBus events, builds the
 * learning dialog and starts a WordListLoader that reports back through the VocabularyCallback
 * methods. Pausing marks the learned ids stale, so the next resume reloads them. Touching a
 * sidebar letter scrolls to the first matching word, and a search that ends with
 * SearchVocabularyActivity.resultCode redraws the list. releaseResources unregisters and empties
 * the statics.
 */
package com.evdanix.cet.activity.words.wordList.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet.activity.BaseActivity;
import com.evdanix.cet.activity.words.wordList.presenter.WordListLoader;
import com.evdanix.cet.adapter.words.VocabularyListAdapter;
import com.evdanix.cet.db.dao.WordRecordManager;
import com.evdanix.cet.db.dao.newword.NewWordsInitializer;
import com.evdanix.cet.event.RefreshEvent;
import com.evdanix.cet.entity.WordsObject;
import com.evdanix.cet.util.ActivityHelper;
import com.evdanix.cet.view.LoadingDialog;
import com.evdanix.cet.view.sidebar.SideBar;
import com.evdanix.cet4.R;

import duia.duiaapp.login.core.helper.LoginHelper;

import java.util.HashSet;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;

/**
 * 详细信息：单词列表界面
 */

@EActivity(R.layout.activity_vocabulary)
public class VocabularyActivity extends BaseActivity implements VocabularyCallback, SideBar.OnTouchingLetterChangedListener {
    /**
     * Kept as a Context so getContext and the search Intent use this activity without a cast.
     */
    final Context context = this;

    // 离开过本页：回来时重读已学单词
    boolean needRefresh;

    @ViewById(R.id.cet_words_list_search_bt)
    Button searchButton;

    // 顶部标题
    @ViewById(R.id.textview_action_title)
    TextView titleText;

    // 新单词
    @ViewById(R.id.cet_action_bar_right_tv)
    TextView rightText;

    // 红点
    @ViewById(R.id.view_words_hongdian)
    View redDot;

    // 列表
    @ViewById(R.id.cet_words_list_lv)
    ListView wordListView;

    // 侧边栏
    @ViewById(R.id.cet_words_list_sidebar)
    SideBar sideBar;

    // 字母浮窗
    @ViewById(R.id.dialog)
    TextView dialogText;

    // 重复学习dialog
    LoadingDialog downloadDialog;

    /**
     * R.id.dialog is the letter overlay; initContent replaces this field and the next two with
     * views from the learning dialog, so they point at the overlay only until then.
     */
    @ViewById(R.id.dialog)
    TextView warningTitle;

    @ViewById(R.id.dialog)
    TextView restartText;

    @ViewById(R.id.dialog)
    TextView goonText;

    RelativeLayout cgtsLayout;
    RelativeLayout warningDownloadLayout;
    RelativeLayout downloadDialogLayout;

    // 单词列表
    public static List<WordsObject> wordList;
    // 已经学过的单词id
    public static HashSet<Integer> learnedWordIds;

    @Override
    public void initData2(Bundle savedInstanceState) {

    }

    @Override
    public void onResumeExtra() {
        // Since this activity is registered in initContent, the posted RefreshEvent reaches
        // onEvent here too and updates the red dot on every resume.
        EventBus.getDefault().post(new RefreshEvent());
        // needRefresh is set only in onPauseExtra and never cleared, so the first resume skips
        // this block and every later one reloads the learned ids for the current user and redraws
        // the list.
        if (needRefresh) {
            learnedWordIds = WordRecordManager.getInstance().getLearnedWordIds(LoginHelper.getInstance().getUserId());
            ListAdapter adapter = wordListView.getAdapter();
            if (adapter != null) {
                ((VocabularyListAdapter) adapter).notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onPauseExtra() {
        needRefresh = true;
    }

    @Override
    public void initContent() {
        sideBar.setTextView(dialogText);
        EventBus.getDefault().register(this);

        titleText.setText(R.string.words_vocabulary);
        rightText.setText(R.string.wordnew_title);
        // The loader gets this activity as its VocabularyCallback; list refreshes, warnings and
        // queued calls come back through the interface methods below.
        new WordListLoader(this).load();
        // 设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(this);

        // 重复学习dialog
        downloadDialog = new LoadingDialog(this, R.layout.dialog_download);
        // These lookups need downloadDialog, created just above, and they search its contentView,
        // not the activity layout.
        cgtsLayout = (RelativeLayout) downloadDialog.contentView.findViewById(R.id.relative_words_cgts);
        warningDownloadLayout = (RelativeLayout) downloadDialog.contentView.findViewById(R.id.relative_words_warningdownload);
        downloadDialogLayout = (RelativeLayout) downloadDialog.contentView.findViewById(R.id.relative_download_dialog);
        warningTitle = (TextView) downloadDialog.contentView.findViewById(R.id.text_zhinnegjx_title);
        restartText = (TextView) downloadDialog.contentView.findViewById(R.id.tv_learn_restart);
        goonText = (TextView) downloadDialog.contentView.findViewById(R.id.tv_learn_goon);
    }

    @Override
    public void configImmersionBar() {

    }

    @Override
    public void releaseResources() {
        EventBus.getDefault().unregister(this);
        // Clearing the statics here means any screen that reads VocabularyActivity.wordList
        // afterwards sees null.
        if (wordList != null) {
            wordList.clear();
            wordList = null;
        }
        if (learnedWordIds != null) {
            learnedWordIds.clear();
            learnedWordIds = null;
        }

        ListAdapter adapter = wordListView.getAdapter();
        if (adapter != null) {
            ((VocabularyListAdapter) adapter).release();
        }
        if (downloadDialog != null) {
            downloadDialog.dismiss();
        }
    }

    @Click(R.id.img_action_back)
    void onBackClicked() {
        finish();
    }

    @Click(R.id.text_action2_rigjht_layout)
    void onStartLearnClicked() {
        // With no learned words, the dialog is set to show only the cgts layout, the continue text
        // is relabelled, and restart and continue listeners are wired; otherwise the new-words
        // screen opens directly.
        if (WordRecordManager.getInstance().getLearnedCount() == 0) {
            warningTitle.setText(R.string.word_all_newnoyet);
            cgtsLayout.setVisibility(View.VISIBLE);
            warningDownloadLayout.setVisibility(View.GONE);
            downloadDialogLayout.setVisibility(View.GONE);
            goonText.setText(R.string.word_nostudy);
            downloadDialog.show();

            // 重新学习
            restartText.setOnClickListener(new RestartClickListener(this));
            // 继续学习
            goonText.setOnClickListener(new GoonClickListener(this));
        } else {
            ActivityHelper.getInstance().openNewWords(this);
        }
    }

    // 搜索事件
    @Click(R.id.cet_words_list_search_bt)
    void onSearchClicked() {
        // Search opens only after the list adapter exists, that is, after the list has loaded;
        // request code 0 is what onActivityResult matches.
        if (getListView().getAdapter() != null) {
            startActivityForResult(new Intent(context, SearchVocabularyActivity_.class), 0);
        }
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void refreshList() {
        refreshAdapter();
    }

    @Override
    public void showWarning() {
        showWarningDialog();
    }

    @Override
    public void scrollToLetter(String letter) {
        showLetter(letter);
    }

    @Override
    public void loadWords(Call getWordListCall) {
        addCall(getWordListCall);
    }

    @Override
    public BaseActivity getActivity() {
        return this;
    }

    @Override
    public ListView getListView() {
        return wordListView;
    }

    @Override
    public void onTouchingLetter(String letter) {
        ListAdapter adapter = wordListView.getAdapter();
        if (adapter != null) {
            // letter must be non-empty, and each word must have at least one character for the
            // substring below.
            char c = letter.charAt(0);
            VocabularyListAdapter vocabAdapter = (VocabularyListAdapter) adapter;
            int loop = 0;
            int total = vocabAdapter.getCount();
            // Linear scan for the first word whose uppercased first letter equals c. For example,
            // for "B" over apple, Bear, bee, position 1 is selected and the scan stops, while no
            // match leaves the list where it was. The loop bound is the adapter count while the
            // words come from getWords, so both must agree in size.
            while (loop < total) {
                WordsObject word = (WordsObject) vocabAdapter.getWords().get(loop);
                if (word.getWord().substring(0, 1).toUpperCase().charAt(0) == c) {
                    // 滚动到对应位置
                    wordListView.setSelection(loop);
                    return;
                }
                loop++;
            }
        }
    }

    // 新词检测的eventbus
    @Subscribe
    public void onEvent(RefreshEvent event){
        // Shows the red dot only while NewWordsInitializer reports new words.
        boolean hasNewWord = NewWordsInitializer.hasNewWords();
        if (hasNewWord) {
            redDot.setVisibility(View.VISIBLE);
        } else {
            redDot.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            // Here resultCode is the parameter, compared against SearchVocabularyActivity's static
            // field; only that result triggers a redraw.
            if (resultCode == SearchVocabularyActivity.resultCode) {
                ListAdapter adapter = wordListView.getAdapter();
                if (adapter != null) {
                    ((VocabularyListAdapter) adapter).notifyDataSetChanged();
                }
            }
        }
    }

    void refreshAdapter() {
        ListAdapter adapter = wordListView.getAdapter();
        if (adapter != null) {
            ((VocabularyListAdapter) adapter).notifyDataSetChanged();
        }
    }

    /**
     * Reached through showWarning; it only shows a toast, not a dialog.
     */
    void showWarningDialog() {
        showToast(R.string.words_vocabulary_empty);
    }

    /**
     * Puts the touched letter in the floating overlay and makes it visible.
     */
    void showLetter(String letter) {
        dialogText.setText(letter);
        dialogText.setVisibility(View.VISIBLE);
    }
}
