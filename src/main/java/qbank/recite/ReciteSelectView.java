/*
 * View contract whose single call sets the current position.
 */
package qbank.recite;

import mvp.BaseView;

public interface ReciteSelectView extends BaseView {

    void setPosition(int position);

}
