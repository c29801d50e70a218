package com.evdanix.qbankbase.ui.home;

import com.chad.library.adapter.base.BaseViewHolder;
import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.bean.Subject;
import com.evdanix.qbankbase.view.ErrorSubjectView;

/** A module row's drawer opened: its wrong count is now seen, so it becomes the baseline and the plain arrow shows. */
class ModuleSwipeListener implements ErrorSubjectView.ErrorSubjectListener {
    private final QBankHomePageFragment.ModuleAdapter adapter;
    private final int wrongNum;
    private final Subject.Module module;
    private final BaseViewHolder helper;

    ModuleSwipeListener(QBankHomePageFragment.ModuleAdapter adapter, int wrongNum, Subject.Module module, BaseViewHolder helper) {
        this.adapter = adapter;
        this.wrongNum = wrongNum;
        this.module = module;
        this.helper = helper;
    }

    @Override
    public void onMenuOpened() {
        adapter.saveWrongNum(module.getModuleId(), wrongNum);
        helper.setImageResource(R.id.qbank_home_page_module_next_iv, R.drawable.qbank_home_page_module_next);
    }
}
