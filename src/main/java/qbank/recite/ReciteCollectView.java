/*
 * View contract that shows a collect result, switches to a question page by its index, or shows an
 * empty state.
 */
package qbank.recite;

import com.evdanix.qbank.bean.recite.ReciteCollectASVo;

import mvp.BaseView;

public interface ReciteCollectView extends BaseView {

    void showCollectResult(ReciteCollectASVo reciteCollectASVo);

    void selectPage(int questionIndex);

    void showEmpty();

}
