/*
 * Shows a course-rating panel with four star bars, a comment field that opens
 * LivingScoreInputDialog, and a submit button. The constructor stores the callback and the
 * close-button flag, then initViews binds the views and calls loadScores. loadScores fetches the
 * existing score for the course and class held in LVDataTransfer. If a score comes back, showScore
 * displays it read-only; otherwise showEmptyState may replace the panel. Every click goes to
 * onClick, which checks a stored listening-time value before editing or submitting and reloads the
 * scores after a successful submit.
 */
package com.bokecc.room.ui.view.dialog.score;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.bokecc.room.ui.R;
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.helper.BindingClickHelper;
import app.util2.NetworkUtils2;
import com.evdanix.tool_core.helper.ToastUtils2;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import e3.LearnRankingAdapter;
import e3.MarkCallback;
import e3.PermissionRequester;

import utils.SpHelper;

import java.util.List;

import duia.living.sdk.core.helper.jump.LVDataTransfer;
import u2.ScoreItem;

import app.account.AppInfoUtils;

@NBSInstrumented
public class LivingMarkView extends FrameLayout implements ClickListener {
    ImageView closeIcon;
    TextView inputText, inputNumText, markText, commentText, emptyText;
    MNLivingRatingBar ratingBar1, ratingBar2, ratingBar3, ratingBar4;
    LinearLayout proposalLayout;
    ScrollView scoreScrollView;
    /**
     * Carries both the score-list query and the submit request; it is created in initViews.
     */
    LearnRankingAdapter presenter;
    ImageView emptyImage;
    View emptyLayout;
    /**
     * These two fields are static, so every instance shares them: constructing another view
     * replaces the callback that the close click of any instance calls.
     */
    static MarkCallback scoreCallback;
    /**
     * initViews reads this to show or hide the close icon, so the constructor must assign it
     * before calling initViews.
     */
    static boolean closeButtonVisible = true;
    FragmentActivity activity;

    public LivingMarkView(@NonNull FragmentActivity context, boolean closeButtonVisible, MarkCallback scoreCallback) {
        super(context, null);
        this.activity = context;
        // The panel is inflated with this view as root, so the returned view is this FrameLayout
        // and the lookups in initViews search the inflated children.
        View view = LayoutInflater.from(context).inflate(R.layout.living_fragment_mark_layout, this);
        // Both static fields are set before initViews because initViews reads closeButtonVisible
        // and binds clicks that later call scoreCallback.
        this.scoreCallback = scoreCallback;
        this.closeButtonVisible = closeButtonVisible;
        initViews(view, null);
    }

    /**
     * Acts only when the live data contains action 8: it hides the score scroll view and the
     * submit button and shows the empty layout with a notice that this class cannot give scores.
     * Otherwise it changes nothing, so an empty or failed fetch leaves the blank rating form open.
     */
    private void showEmptyState() {
        if (LVDataTransfer.getInstance().getLvData().containAction(8)){
            emptyLayout.setVisibility(VISIBLE);
            scoreScrollView.setVisibility(GONE);
            emptyImage.setImageResource(R.drawable.lv_score_empty);
            emptyText.setText("  旁听班级不能打分哦!");
            markText.setVisibility(GONE);
        }
    }

    /**
     * Reads a per-class long from the "duia_living_markTime" preferences, keyed by the class ID as
     * a string, and allows scoring only when the value is at least 299. For example, 298 shows the
     * under-five-minutes toast and returns false. The star bars run the same check on each star
     * tap.
     */
    private boolean checkListenTime() {
        SpHelper spHelper = new SpHelper(activity, "duia_living_markTime");
        long deviceTime = spHelper.getLong(LVDataTransfer.getInstance().getLvData().classID + "");
        if (deviceTime < 299) {
            ToastUtils2.showCenter("听课不足五分钟,不能打分哦");
            return false;
        }
        return true;
    }

    /**
     * Looks up every child view, applies the close-icon flag, routes clicks to onClick and starts
     * the first score fetch; savedInstanceState is not read.
     */
    public void initViews(View view, Bundle savedInstanceState) {
        presenter = new LearnRankingAdapter();
        inputText = (TextView) view.findViewById(R.id.tv_input);
        scoreScrollView = (ScrollView) view.findViewById(R.id.scrollview_score);
        commentText = (TextView) view.findViewById(R.id.score_commenttext);
        markText = (TextView) view.findViewById(R.id.tv_mark);
        closeIcon = (ImageView) view.findViewById(R.id.iv_close);
        ratingBar1 = (MNLivingRatingBar) view.findViewById(R.id.rb_mn_mark1);
        inputNumText = (TextView) view.findViewById(R.id.tv_inputnum);
        ratingBar2 = (MNLivingRatingBar) view.findViewById(R.id.rb_mn_mark2);
        ratingBar3 = (MNLivingRatingBar) view.findViewById(R.id.rb_mn_mark3);
        proposalLayout = (LinearLayout) view.findViewById(R.id.proposal_layout);
        ratingBar4 = (MNLivingRatingBar) view.findViewById(R.id.rb_mn_mark4);
        emptyLayout = view.findViewById(R.id.empty_layout);
        emptyImage = (ImageView) view.findViewById(R.id.question_empty_iv);
        emptyText = (TextView) view.findViewById(R.id.question_empty_tv);
        closeIcon.setVisibility(closeButtonVisible ? VISIBLE : GONE);
        BindingClickHelper.bindClick(closeIcon, this);
        BindingClickHelper.bindClick(inputText, this);
        BindingClickHelper.bindClickThrottled1s(markText, this);

        // The fetch runs last so that the star bars and text views it updates are already bound.
        loadScores();
    }

    /**
     * Requests scores for the current course and class, with the class ID narrowed to int. Only
     * the first item of a non-empty list is shown. A null or empty list, an error and a server
     * exception all go to showEmptyState.
     */
    public void loadScores() {
        presenter.getScoreList(LVDataTransfer.getInstance().getLvData().courseId,
                (int) LVDataTransfer.getInstance().getLvData().classID, new MVPModelCallbacks<List<ScoreItem>>() {
                    @Override
                    public void onSuccess(List<ScoreItem> result) {
                        if (result != null && result.size() > 0) {
                            showScore(result.get(0));
                        } else {
                            showEmptyState();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showEmptyState();
                    }

                    @Override
                    public void onException(BaseModel s) {
                        showEmptyState();
                    }
                });
    }

    /**
     * Fills the panel from one existing score and makes it read-only. The comment shows only when
     * non-empty. Each star string is parsed to a float, and a null or non-numeric value throws.
     * The bars' tap handling is then replaced, and the proposal area and submit button are hidden.
     * For example, a star value of "4.5" shows four full stars and a half star.
     */
    public void showScore(ScoreItem result) {
        if (!TextUtils.isEmpty(result.getContent())) {
            commentText.setVisibility(VISIBLE);
            commentText.setText(result.getContent());
        } else {
            commentText.setVisibility(GONE);
        }
        ratingBar1.setStar(Float.parseFloat(result.getStarOne()));
        ratingBar2.setStar(Float.parseFloat(result.getStarTwo()));
        ratingBar3.setStar(Float.parseFloat(result.getStarThree()));
        ratingBar4.setStar(Float.parseFloat(result.getStarFour()));
        // After these calls, taps on the stars no longer change the rating and no longer run the
        // class and listening-time checks.
        ratingBar1.resetStarClicks();
        ratingBar2.resetStarClicks();
        ratingBar3.resetStarClicks();
        ratingBar4.resetStarClicks();
        proposalLayout.setVisibility(GONE);
        markText.setVisibility(GONE);
    }

    /**
     * Every early return calls onClickEventExit first, so each onClickEventEnter is paired with
     * exactly one exit, as at the end of the method.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == R.id.iv_close) {
            scoreCallback.ScoreCallBackClose();
        } else if (v.getId() == R.id.tv_input) {
            if (!checkListenTime()) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // Opens the comment editor seeded with the current comment text. Cancel only shows the
            // submit button again. Complete copies the text back and shows its untrimmed length
            // out of 500, for example "12/500".
            LivingScoreInputDialog.newInstance(new PermissionRequester() {
                @Override
                public void ScoreCancel() {
                    // 取消
                    markText.setVisibility(VISIBLE);
                }
                @Override
                public void ScoreDialogClose(String text, int num) {
                    inputText.setText(text);
                    inputNumText.setText(num + "/500");
                    markText.setVisibility(VISIBLE);
                }
            }, inputText.getText().toString()).show(activity.getSupportFragmentManager(), null);
            // The submit button stays hidden while the editor is open, and either dialog callback
            // shows it again.
            markText.setVisibility(GONE);
        } else if (v.getId() == R.id.tv_mark) {
            if (!NetworkUtils2.isNetworkConnected()) {
                ToastUtils2.showCenter("当前网络不可用");
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            if (!checkListenTime()) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            final String deviceid = AppInfoUtils.getDeviceId2();
            // getRething returns the bar's float rating and the cast truncates it, so 0.5 becomes
            // 0 and 3.5 is sent as 3.
            int starOne = (int) ratingBar1.getRething();
            int starTwo = (int) ratingBar2.getRething();
            int starThree = (int) ratingBar3.getRething();
            int starFour = (int) ratingBar4.getRething();

            // Each of the four bars needs a truncated value of at least 1; a bar left at 0 or 0.5
            // fails and shows the fill-in-stars toast.
            if (starOne != 0 && starTwo != 0 && starThree != 0 && starFour != 0) {
            } else {
                ToastUtils2.showCenterSequence("请先填写星级");
                NBSActionInstrumentation.onClickEventExit();
                return;
            }

            // The comment is trimmed before it is checked. An empty comment is allowed; otherwise
            // its length must be 5 to 499, so 4 characters and 500 characters are both rejected.
            final String text = inputText.getText().toString().trim();
            if (text.length() > 0 && (text.length() < 5 || text.length() >= 500)) {
                ToastUtils2.showCenter("评论字数为5-500字");
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // Sends the course, the class, the four truncated star values, the trimmed comment and
            // the device ID in one request.
            presenter.submitScore(LVDataTransfer.getInstance().getLvData().courseId, (int) LVDataTransfer.getInstance().getLvData().classID,
                    starOne, starTwo, starThree, starFour, text, deviceid, new MVPModelCallbacks<String>() {
                        @Override
                        public void onSuccess(String result) {
                            // On success the form is cleared and loadScores runs again; when the
                            // reload returns the new score, showScore makes the panel read-only.
                            ToastUtils2.showCenterSequence("打分成功");
                            inputText.setText("");
                            ratingBar1.setStar(0);
                            ratingBar2.setStar(0);
                            ratingBar3.setStar(0);
                            ratingBar4.setStar(0);
                            loadScores();
                        }

                        // A thrown error shows nothing and leaves the form as the user filled it
                        // in.
                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onException(BaseModel s) {
                            // Server-side rejections show the state text carried by the returned
                            // model.
                            ToastUtils2.showCenter(s.getStateInfo());
                        }
                    });
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
