/*
 * Bottom-sheet view that looks up a word and shows its name, the first phonetic symbol, a
 * pronunciation button and a list of parts of speech with their meanings. loadWord is the entry
 * point: the first call inflates the layout and binds the views, later calls clear the previous
 * word, and each call then puts a LoadingLayout overlay on top while WordQueryService runs the
 * query. The callback shows either a failure message with tap-to-retry, a not-found message, or
 * removes the overlay and fills the views through showWord. Closing is passed to the PopupView
 * given in setSelectWordBottomDialogView.
 */
package com.evdanix.cet.listening.view.word_dialog.view;

import app.dictionary.WordQueryService;
import app.dictionary.WordQueryServiceImpl;
import app.util.DensityUtils;
import ui.dialog2.OnDismissListener;
import ui.dialog2.PopupView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdanix.cet.R;
import com.evdanix.cet.http.bean.select.words.JinShanSelectWordBean;
import com.evdanix.cet.loadding.LoadingLayout;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

public class SelectWordBottomDialog extends FrameLayout {

    View closeBtn;
    TextView wordTv;
    TextView phoneticTv;
    View playBtn;
    RecyclerView symbolsRcv;
    LoadingLayout loadingLayout;
    /**
     * Stays null until setSelectWordBottomDialogView is called; until then the close button does
     * nothing.
     */
    PopupView presenter = null;
    WordQueryService wordLoader = new WordQueryServiceImpl();

    public SelectWordBottomDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 初始化控件
     */
    private void initViews(View contentView) {
        // Runs only on the first loadWord call, so every view field is null until loadWord has run
        // once.
        closeBtn = contentView.findViewById(R.id.close_dialog_btn);
        wordTv = contentView.findViewById(R.id.word_tv);
        phoneticTv = contentView.findViewById(R.id.phonetic_symbol_tv);
        playBtn = contentView.findViewById(R.id.play_word_pronunciation_btn);
        symbolsRcv = contentView.findViewById(R.id.word_symbols_rcv);
        symbolsRcv.setLayoutManager(new LinearLayoutManager(getContext()));
        // The overlay is created here but not attached; loadWord adds it for each query. It is
        // full width and 195dp tall.
        loadingLayout = new LoadingLayout(getContext());
        ViewGroup.LayoutParams loadingLayoutLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(getContext(), 195.0F));
        loadingLayout.setLayoutParams(loadingLayoutLayoutParams);
    }

    private void showWord(JinShanSelectWordBean bean) {

        // Makes the button visible again, since a failed or not-found result on an earlier load
        // hid it.
        playBtn.setVisibility(VISIBLE);
        // Drops any retry listener that a failed load left on the overlay.
        loadingLayout.setOnClickListener(null);

        //1. wordTv
        wordTv.setText(bean.getWord_name());

        //2. phoneticTv
        setPhoneticSymbolText(bean);

        //3. pronounce listener
        setPlayBtnClickListener(bean);

        //4. symbols adapter
        setWordSymbolsAdapter(bean);

    }

    /**
     * 点击关闭按钮后的响应
     */
    private void onCloseClick(View view) {
        if (presenter != null) {
            presenter.hideDialog();
        }
    }

    /**
     * 设置关闭按钮点击事件
     */
    private void bindCloseClick() {
        closeBtn.setOnClickListener((view) -> onCloseClick(view));
    }

    private void setRetryLoadClickListener(String word) {

        // The meanings list is hidden while the error message shows; the retry click shows it
        // again.
        symbolsRcv.setVisibility(GONE);
        loadingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // The error view is torn down and the overlay detached; loadWord then attaches it
                // again and shows loading for the same word.
                loadingLayout.removeCurrentView();
                loadingLayout.setOnClickListener(null);
                removeView(loadingLayout);
                symbolsRcv.setVisibility(VISIBLE);
                loadWord(word);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * 设置音标显示
     */
    private void setPhoneticSymbolText(JinShanSelectWordBean bean) {

        List<JinShanSelectWordBean.SymbolsBean> symbols = bean.getSymbols();

        // Only the first symbols entry is used; with none, the text stays as loadWord cleared it,
        // an empty string.
        if (symbols != null && symbols.size() > 0) {

            JinShanSelectWordBean.SymbolsBean symbolsBean = symbols.get(0);
            StringBuilder builder = new StringBuilder();
            String ph_en = symbolsBean.getPh_en();
            String ph_am = symbolsBean.getPh_am();

            // British is preferred, and American is used only when British is empty; for example
            // ph_en "ə" gives 英/ə/. If both are empty, the builder is empty and the text becomes
            // "".
            if (!TextUtils.isEmpty(ph_en)) {
                builder.append("英");
                builder.append("/");
                builder.append(ph_en);
                builder.append("/");
            } else if (!TextUtils.isEmpty(ph_am)) {
                builder.append("美");
                builder.append("/");
                builder.append(ph_am);
                builder.append("/");
            }

            phoneticTv.setText(builder);
        }
    }

    /**
     * 设置播放
     */
    final void setPlayBtnClickListener(JinShanSelectWordBean bean) {
        // A new listener is bound to this bean on each call; PlayCallback calls this again after
        // playback to re-enable the button.
        playBtn.setOnClickListener(new PronounceClickListener(this, bean));
    }

    /**
     * 设置词性事件
     */
    private void setWordSymbolsAdapter(JinShanSelectWordBean bean) {

        List<JinShanSelectWordBean.SymbolsBean> symbols = bean.getSymbols();

        if (symbols == null || symbols.size() == 0) {
            return;
        }

        JinShanSelectWordBean.SymbolsBean symbolsBean = symbols.get(0);
        if (symbolsBean == null) {
            return;
        }

        List<JinShanSelectWordBean.SymbolsBean.PartsBean> parts = symbolsBean.getParts();
        RecyclerView.Adapter adapter = symbolsRcv.getAdapter();

        // The adapter is created only on the first successful load; later loads swap in the new
        // parts list.
        if (adapter != null && (adapter instanceof WordSymbolsRcvAdapter)) {
            ((WordSymbolsRcvAdapter) adapter).replaceData(parts);
        } else {
            adapter = new WordSymbolsRcvAdapter(parts);
            symbolsRcv.setAdapter(adapter);
        }
    }

    /**
     * 加载单词
     */
    public void loadWord(final String word) {

        // The child count is zero only before the first load, because the inflated content view
        // stays attached; so the layout is inflated once, and later calls reset the existing
        // views.
        if (getChildCount() <= 0) {//initViews
            View contentView = LayoutInflater.from(getContext()).inflate(R.layout.cet_dialog_listening_select_word, this, false);
            addView(contentView);
            initViews(contentView);
            setClickable(true);
            bindCloseClick();
        } else {
            // Clears the previous word so its content does not stay behind the loading overlay.
            wordTv.setText("");
            phoneticTv.setText("");
            // Stops a tap during the new query from playing the previous word's pronunciation.
            playBtn.setOnClickListener(null);

            RecyclerView.Adapter adapter = symbolsRcv.getAdapter();
            if (adapter != null && (adapter instanceof WordSymbolsRcvAdapter)) {
                ((WordSymbolsRcvAdapter) adapter).replaceData(new ArrayList<>());
            }

        }

        // Removing before adding keeps the overlay attached at most once, since addView throws if
        // the child already has a parent; adding last also puts it on top of the content.
        removeView(loadingLayout);
        addView(loadingLayout);
        loadingLayout.showLoading();


        wordLoader.queryWord(word, new OnHttpResponseListenner<JinShanSelectWordBean>() {
            @Override
            public void onFailure(JinShanSelectWordBean jinShanSelectWordBean, Throwable e) {
                // The failure is logged with its full stack trace before the error message is
                // shown.
                com.tencent.mars.xlog.Log.e(SelectWordBottomDialog.class.getSimpleName(), Log.getStackTraceString(e));

                loadingLayout.showMessage("查询失败，请重试",
                        R.layout.cet_loadding_exception_layout2);
                playBtn.setVisibility(GONE);
                // Tapping the error overlay runs the same query again for this word.
                setRetryLoadClickListener(word);
            }

            @Override
            public void onSuccsess(JinShanSelectWordBean bean) {

                // A successful response with an empty word name counts as not found; the overlay
                // stays with that message and no retry listener is set.
                if (TextUtils.isEmpty(bean.getWord_name())) {
                    //doNotFound
                    loadingLayout.showEmptyMessage("没有查询到这个单词哦",
                            R.layout.cet_loadding_exception_layout3);
                    playBtn.setVisibility(GONE);
                } else {

                    //show Word
                    loadingLayout.hideCurrentView();//hide
                    // The overlay is removed so the filled-in content view beneath it is shown.
                    removeView(loadingLayout);

                    showWord(bean);

                }
            }


        });

    }

    /**
     * 把dialog关联到SelectWordBottomDialog中
     */
    public void setSelectWordBottomDialogView(PopupView popupView) {
        presenter = popupView;
    }

    /**
     * 关闭回调
     */
    public void setOnDismissListener(OnDismissListener onDismissListener) {
    }

    /**
     * 词性列表
     */
    public static class WordSymbolsRcvAdapter extends BaseQuickAdapter<JinShanSelectWordBean.SymbolsBean.PartsBean, BaseViewHolder> {

        WordSymbolsRcvAdapter(@Nullable List<JinShanSelectWordBean.SymbolsBean.PartsBean> data) {
            super(R.layout.cet_item_listening_select_word_meaning, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, JinShanSelectWordBean.SymbolsBean.PartsBean item) {
            TextView wordMeaningTv = helper.getView(R.id.word_meaning_tv);
            // Builds the part, a space, then the meanings joined by a full-width semicolon: part
            // "n." with means ["a","b"] gives "n. a；b". A null part gives a leading space, and
            // null means gives just "n. ".
            StringBuffer buffer = new StringBuffer(item.getPart() == null ? "" : item.getPart());
            buffer.append(" ");

            List<String> means = item.getMeans();
            if (means != null) {
                for (int i = 0; i < means.size(); i++) {
                    buffer.append(means.get(i));
                    // No separator is added after the last meaning.
                    if (!(i == means.size() - 1)) buffer.append("；");
                }
            }

            wordMeaningTv.setText(buffer);
        }


    }

}
