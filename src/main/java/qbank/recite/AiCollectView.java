/*
 * View contract that shows AI collect results, which may be null, with a separate call for when
 * there is nothing to show.
 */
package qbank.recite;

import com.evdanix.qbank.bean.recite.AiCollectListVo;

import org.jetbrains.annotations.Nullable;

import mvp.BaseView;

public interface AiCollectView extends BaseView {

    void showAiCollects(@Nullable AiCollectListVo aiCollectListVo);

    void onAiCollectEmpty();
    
}
