/*
 * View contract that receives an AI exam point list, possibly null, to display.
 */
package qbank.recite;

import com.evdanix.qbank.bean.recite.AiExampointListVo;

import org.jetbrains.annotations.Nullable;

import mvp.BaseView;

public interface AiExampointView extends BaseView {

    void showAiExampoints(@Nullable AiExampointListVo aiExampointListVo);

}
