package com.evdanix.qbankbase.ui.answer.presenter;

import android.os.Bundle;
import android.view.View;

import com.evdanix.qbankbase.bean.Title;
import com.evdanix.qbankbase.common.QbankDataManager;
import com.evdanix.qbankbase.launch.DeviceInfo;
import com.evdanix.qbankbase.ui.answer.contract.AnswerContract;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * One title of the answer page. Choice titles (templates 1 single, 2 multiple, 3 true/false, 10)
 * take their answer from the options, fill-in titles (7, 8) from the blanks. While the paper is
 * open (state 0 or 2, modes 1-3) the title can be answered; a practice paper (modes 1, 2) grades an
 * answer at once and shows the analysis, an exam (mode 3) only once it is handed in (state 100).
 */
public class QbankAnswerPresenter implements AnswerContract.AnswerPresenter {
    private final AnswerContract.QbankAnswerView view;
    private Title title;
    private int paperState;
    private int paperMode;
    private int paperSource;
    private int index;

    public QbankAnswerPresenter(AnswerContract.QbankAnswerView view) {
        this.view = view;
    }

    @Override
    public void init(Bundle arguments) {
        paperState = arguments.getInt("QBANK_PAPER_STATE");
        paperMode = arguments.getInt("QBANK_PAPER_MODE");
        paperSource = arguments.getInt("QBANK_PAPER_SOURCE");
        index = arguments.getInt("QBANK_TITLE_INDEX");
        title = QbankDataManager.getInstance().getTitle(index);
        if (title == null) {
            view.hideContent();
            return;
        }
        boolean answering = canAnswer();
        view.showTitleDes(title.getTitleTypeName(), title.getTitleDes());
        if (title.getTitleTemplate() == 7 || title.getTitleTemplate() == 8) {
            view.showTianKongTitleBody(title.getTitleDes(), title.getOptions(), title.getRightAnswers(),
                    title.getUserAnswers(), title.getTitleTemplate(), !answering);
        } else {
            view.showOptions(title.getOptions(), title.getTitleTemplate(), answering);
            view.showUserAnswers(title.getUserAnswers());
            view.setOptionsClickable(answering);
        }
        view.setQuestionVisibility(paperState == 100 && DeviceInfo.isShowClazz() ? View.VISIBLE : View.GONE);
        if (paperState == 100 || (paperMode != 3 && isAnswered())) {
            showAnalyze();
        } else {
            view.setAnalyzeVisibility(View.GONE);
            view.setWatchAnalyzeVisibility(paperMode == 3 ? View.GONE : View.VISIBLE);
        }
    }

    private boolean canAnswer() {
        return paperState != 100 && paperMode != 4 && paperMode != 5
                && !(paperMode != 3 && isAnswered());
    }

    private boolean isAnswered() {
        return title.getUserAnswers() != null && !title.getUserAnswers().isEmpty();
    }

    @Override
    public Title getTitle() {
        return title;
    }

    @Override
    public void showAnalyze() {
        view.setWatchAnalyzeVisibility(View.GONE);
        view.setAnalyzeVisibility(View.VISIBLE);
        view.showAnalyze(title, 0, QbankDataManager.getInstance().getTitleNumber(title.getTitleId()),
                QbankDataManager.getInstance().getAllTitles().size());
    }

    @Override
    public void setScore(double score) {
        title.setUserScore(score);
    }

    /** keeps the answers; a choice title gets its state (1 right, 0 wrong) from the right answers */
    @Override
    public void saveUserAnswers(List<Title.Answer> answers) {
        title.setUserAnswers(answers);
        if (answers.isEmpty()) {
            title.setTitleState(-1);
            return;
        }
        Set<String> right = new HashSet<>();
        for (Title.Answer a : title.getRightAnswers()) {
            right.add(a.getAnswer());
        }
        Set<String> mine = new HashSet<>();
        for (Title.Answer a : answers) {
            mine.add(a.getAnswer());
        }
        title.setTitleState(right.equals(mine) ? 1 : 0);
        // a practice paper grades a single-answer title at once: its options close and the
        // analysis shows
        if (paperMode != 3 && (title.getTitleTemplate() == 1 || title.getTitleTemplate() == 3)) {
            view.setOptionsClickable(false);
            view.showUserAnswers(answers);
            showAnalyze();
        }
    }
}
