/*
 * Each module row's drawer gets its own consumer holding that row's module and view.
 */
package com.evdanix.qbankbase.ui.home;

import com.evdanix.qbankbase.bean.Subject;
import com.evdanix.qbankbase.view.ErrorSubjectView;

import io.reactivex.functions.Consumer;

/** A module row's drawer tapped: it closes and the module's wrong titles open. */
class ModuleDrawerClickConsumer implements Consumer<Object> {
    private final QBankHomePageFragment.ModuleAdapter adapter;
    private final Subject.Module module;
    private final ErrorSubjectView view;

    ModuleDrawerClickConsumer(QBankHomePageFragment.ModuleAdapter adapter, Subject.Module module, ErrorSubjectView view) {
        this.adapter = adapter;
        this.module = module;
        this.view = view;
    }

    @Override
    public void accept(Object o) {
        // The drawer is closed before the adapter opens the module's wrong-title list.
        view.quickClose();
        adapter.openErrorList(module);
    }
}
