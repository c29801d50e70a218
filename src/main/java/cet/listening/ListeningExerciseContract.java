/*
 * Contract a listening exercise screen implements so helpers can read its paper, exercise and
 * course ids and reach its answer bottom sheet. Helpers also tell it of page idle, back press,
 * submit, and option selection, result and answer display.
 */
package cet.listening;

import com.evdanix.cet.listening.exercise.view.ListeningExerciseOptionItemView;
import com.evdanix.cet.view.CetListenAnswerBottomSheetBehavior;

public interface ListeningExerciseContract {

    long getPaperId();

    long getExerciseId();

    long getCourseId();

    /**
     * 获得布局中的BottomSheet组件
     */
    CetListenAnswerBottomSheetBehavior getBottomSheetBehavior();
    
    /**
     * 当页面空闲时
     */
    void onPageIdle();

    /**
     * 返回时暂停倒计时
     */
    void onBackPressed();

    /**
     * 提交试卷
     */
    void onSubmit();

    /**
     * 当选中选项时
     */
    void showOptionSelected(ListeningExerciseOptionItemView view);

    /**
     *
     * @param key 根据状态展示选中结果
     */
    void showOptionResult(ListeningExerciseOptionItemView view, String key);

    /**
     * 显示答案
     * @param key View的key
     */
    void showOptionAnswer(ListeningExerciseOptionItemView view, String key);

}
