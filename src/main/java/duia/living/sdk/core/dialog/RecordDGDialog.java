/*
 * Shows a panel on the right, half the screen wide, that lists a recorded lesson's chapters
 * through a RecordDGView. Callers pass the chapter data and an item listener with setDGData before
 * the view is built. onActivityCreated then shows the list, binds that data and moves to the
 * stored play time. setOnDGPageChange stores a new play time and forwards it to the view at once.
 * getInstance shares one static instance, which onDestroy clears so the next call creates a fresh
 * dialog.
 */
package duia.living.sdk.core.dialog;

import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.Gravity;
import android.view.View;

import app.util.DensityUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import duia.living.sdk.R;
import com.evdanix.unique_id.ApplicationsHelper;
import duia.living.sdk.core.helper.common.BaseDialogHelper;
import duia.living.sdk.record.dg.entity.ChapterInfo;
import duia.living.sdk.record.dg.widget.RecordDGView;

import java.util.List;

@NBSInstrumented
public class RecordDGDialog extends BaseDialogHelper implements View.OnClickListener {

    List<ChapterInfo> mChapterInfoList;

    /**
     * Only stores the list and listener; they reach the view when onActivityCreated binds them.
     */
    public void setDGData(List<ChapterInfo> chapterInfoList, RecordDGView.IOnDGItemClickListener onDGItemClickListener) {
        this.mChapterInfoList = chapterInfoList;
        this.mItemClickListener = onDGItemClickListener;

    }

    RecordDGView.IOnDGItemClickListener mItemClickListener;
    private RecordDGView mRv_record_dg_view;

    /**
     * This writes to the view directly, so it can only be called after onActivityCreated has found
     * mRv_record_dg_view. The saved time is applied again whenever the view is rebuilt.
     */
    public void setOnDGPageChange(long viewPageChange) {
        this.currentPlayTime = viewPageChange;
        mRv_record_dg_view.onPageChanges(viewPageChange);
    }

    private long currentPlayTime;


    private static RecordDGDialog mDialogFragment;

    public static RecordDGDialog getInstance() {
        if (mDialogFragment == null) {
            mDialogFragment = new RecordDGDialog();
        }
        // Back press and a touch outside both cancel the dialog, and these flags are set on every
        // call.
        mDialogFragment.setCanceledBack(true);
        mDialogFragment.setCanceledOnTouchOutside(true);
        mDialogFragment.setGravity(Gravity.RIGHT);

        return mDialogFragment;
    }


    protected ImmersionBar mImmersionBar;

    @Override
    protected int setLayoutId() {
        return R.layout.lv_dialog_reconrd_dg_layout;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View vi = getView();
        mRv_record_dg_view = (RecordDGView) vi.findViewById(R.id.rv_record_dg_view);


        // Replaces the list's own background with the fixed colour given here.
        mRv_record_dg_view.findViewById(R.id.dg_layout).setBackgroundColor(Color.parseColor("#33252525"));

        // Order matters: the list is shown, then filled from setDGData, then moved to
        // currentPlayTime, which is 0 unless it was set earlier.
        mRv_record_dg_view.showDG();
        mRv_record_dg_view.setData(mChapterInfoList, mItemClickListener);
        mRv_record_dg_view.onPageChanges(currentPlayTime);

    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        mWindow.setWindowAnimations(R.style.RightDialog);
        // The width is integer half of the screen width, so a 1080 px screen gives 540; the height
        // is the full screen.
        mWindow.setLayout(DensityUtils.getScreenWidth(ApplicationsHelper.context()) * 1 / 2, DensityUtils.getScreenHeight(ApplicationsHelper.context()));
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        v.getId();
        NBSActionInstrumentation.onClickEventExit();
    }


    /**
     * 是否可以使用沉浸式
     *
     * @return true
     */
    protected boolean isImmersionBarEnabled() {
        return true;
    }


    /**
     * 初始化沉浸式
     */
    protected void initImmersionBar() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mImmersionBar != null)
            ImmersionBar.destroy(this);


        // Clearing the static field lets getInstance create a new dialog next time instead of
        // returning a destroyed one.
        if (mDialogFragment != null) mDialogFragment = null;
    }


}
