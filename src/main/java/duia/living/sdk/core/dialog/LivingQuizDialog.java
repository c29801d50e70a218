/*
 * Shows a question panel in a dialog anchored on the right. Each onStart builds a new
 * QuestionPostsView. Only when ScreenUtils.isOrientation() is false does it size the window, add
 * the view into the frame container and dismiss the dialog when the view reports a close. onPause
 * removes the view again, so the next start adds a fresh one instead of stacking another.
 */
package duia.living.sdk.core.dialog;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import app.util.DensityUtils;
import com.gyf.immersionbar.ImmersionBar;

import duia.living.sdk.R;
import duia.living.sdk.core.guide.util.ScreenUtils;
import com.evdanix.unique_id.ApplicationsHelper;
import duia.living.sdk.core.helper.common.BaseDialogHelper;
import duia.living.sdk.core.utils.ToolUtils;
import duia.living.sdk.core.view.control.living.LivingQuestionCloseCallBack;
import duia.living.sdk.core.widget.QuestionPostsView;

/**
 * Description:题目弹窗
 */
public class LivingQuizDialog extends BaseDialogHelper {
    QuestionPostsView questionPostsView;
    FrameLayout question_cl;

    /**
     * 获取frgment实例
     */
    public static LivingQuizDialog getInstance() {
        // Each call returns a new instance with right gravity; nothing is shared between calls.
        LivingQuizDialog forScreen = new LivingQuizDialog();
        forScreen.setGravity(Gravity.RIGHT); // 右侧
        return forScreen;
    }


    protected ImmersionBar mImmersionBar;


    @Override
    protected int setLayoutId() {
        return R.layout.lv_dialog_quiz_layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The container is looked up here, before onStart adds into it.
        question_cl = (FrameLayout) getView().findViewById(R.id.question_dialog_layout);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInanceState) {
        super.onViewCreated(view, savedInanceState);
        if (isImmersionBarEnabled())
            initImmersionBar();
    }

    @Override
    public void onStart() {
        super.onStart();
        questionPostsView = new QuestionPostsView(this.getActivity());
        // The view is created on every start, even when the orientation check skips adding it.
        if (!ScreenUtils.isOrientation()) {
            //右侧模式
            mWindow.setWindowAnimations(R.style.RightDialog);
            // Half the screen width at full height; a 1080 px wide screen gives a 540 px panel.
            mWindow.setLayout(DensityUtils.getScreenWidth(ApplicationsHelper.context()) * 1 / 2, DensityUtils.getScreenHeight(ApplicationsHelper.context()));
            question_cl.addView(questionPostsView);
            questionPostsView.closeView(new LivingQuestionCloseCallBack() {
                @Override
                public void QuestionPostsClose() {
                    dismiss();
                }
            });
        }

    }

    /**
     * 沉浸式处理双重保险
     */
    protected boolean isImmersionBarEnabled() {
        // Always true, so onViewCreated always calls initImmersionBar.
        return true;
    }


    protected void initImmersionBar() {
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mImmersionBar != null) {
            ImmersionBar.destroy(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the add in onStart, so each resume shows one newly built view.
        if (ToolUtils.instanceofQuestionView(question_cl))
            question_cl.removeView(questionPostsView);
    }
}
