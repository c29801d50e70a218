/*
 * Shows the shared examination view from LVDataTransfer in a dialog that takes the right half of
 * the screen. onStart attaches the view, hands it the seek callback and makes its close action
 * dismiss the dialog. onResume re-attaches the view if it has no parent, and onPause detaches it.
 * Both start and resume do nothing while ScreenUtils.isOrientation() is true. The static isShow
 * flag is true from onActivityCreated until onDestroy.
 */
package duia.living.sdk.core.dialog;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;

import app.util.DensityUtils;
import com.gyf.immersionbar.ImmersionBar;

import duia.living.sdk.R;
import duia.living.sdk.core.guide.util.ScreenUtils;
import com.evdanix.unique_id.ApplicationsHelper;
import duia.living.sdk.core.helper.common.BaseDialogHelper;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.utils.ToolUtils;
import duia.living.sdk.core.view.control.living.LivingAnyTimeClassRoomCloseCallBack;
import duia.living.sdk.core.view.control.record.RecordACESeekToCallback;

public class LivingAnyTimeClassRoomExaminationDialog extends BaseDialogHelper {
    /**
     * getInstance creates this on its first call and returns the same object on every later call.
     */
    public static LivingAnyTimeClassRoomExaminationDialog dialogFragment;
    FrameLayout question_cl;
    RecordACESeekToCallback seekToCallback;
    public static boolean isShow = false;

    public static LivingAnyTimeClassRoomExaminationDialog getInstance () {
        if (dialogFragment != null) {
            return dialogFragment;
        }
        dialogFragment = new LivingAnyTimeClassRoomExaminationDialog();
        // Gravity is only set when the cached instance is first created.
        dialogFragment.setGravity(5);
        return dialogFragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.lv_dialog_quiz_layout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onStart and onResume add to this container, so this lookup must have run before them.
        question_cl = getView().findViewById(R.id.question_dialog_layout);
        isShow = true;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable  Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);
        if (isImmersionBarEnabled())
            initImmersionBar();
    }

    /**
     * The callback is only passed on in onStart, so it should be set before the dialog is shown.
     */
    public void setSeekTo(RecordACESeekToCallback seekToCallback) {
        this.seekToCallback = seekToCallback;
    }
    @Override
    public void onStart() {
        super.onStart();
        if (ScreenUtils.isOrientation())
            return;
        mWindow.setWindowAnimations(R.style.RightDialog);
        // Width is half the screen width in integer math (multiply first, then divide), so 1081 px
        // gives 540 px; height is the full screen height.
        mWindow.setLayout(DensityUtils.getScreenWidth(ApplicationsHelper.context())*1/2,
                DensityUtils.getScreenHeight(ApplicationsHelper.context()));
        LVDataTransfer.getInstance().getExaminationView(getActivity()).setSeekTo(seekToCallback);
        question_cl.addView(LVDataTransfer.getInstance().getExaminationView(getActivity()));
        // Tapping close inside the examination view dismisses this dialog.
        LVDataTransfer.getInstance().getExaminationView(getActivity()).closeView(new LivingAnyTimeClassRoomCloseCallBack() {
            @Override
            public void classroomClose() {
                dismiss();
            }
        });
    }
    protected ImmersionBar mImmersionBar;
    //获取是否是沉浸状态栏
    protected boolean isImmersionBarEnabled() {
        return true;
    }
    //初始化沉浸式
    protected void initImmersionBar() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (ScreenUtils.isOrientation())
            return;
        View examinationView = LVDataTransfer.getInstance().getExaminationView(getActivity());
        // This attaches the view only when it is detached, because Android's addView throws on a
        // view that already has a parent; onStart may have attached it already.
        if (examinationView.getParent() == null) {
            question_cl.addView(examinationView);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detaching in onPause frees the shared view so onResume, or another host, can attach it
        // again.
        if (ToolUtils.instanceofAnyTimeClassRoomExaminationView(question_cl)) {
            question_cl.removeView(LVDataTransfer.getInstance().getExaminationView(getActivity()));
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mImmersionBar != null) {
            ImmersionBar.destroy(this);
        }
        // The flag and the fragment-manager removal run after the base teardown, so isShow stays
        // true until the dialog is destroyed.
        isShow = false;
        remove(getFragmentManager());
    }
}
