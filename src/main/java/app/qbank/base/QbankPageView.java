/*
 * Contract for a question-bank page: layout id, view model, view and listener setup, data loading
 * and restoring saved state.
 */
package app.qbank.base;

import android.os.Bundle;
import android.view.View;

import com.evdanix.qbank.base.QbankBaseViewModel;

public interface QbankPageView {

    void initView(View searchView);

    void initListener();

    void loadData();

    int getLayoutId();
    QbankBaseViewModel getViewModel();
    public void onRestoreState(Bundle savedInstanceState);


}
