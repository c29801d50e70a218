/*
 * Each row gets its own consumer holding the module it was bound with; every emission of the row's
 * click stream asks the adapter to open that module.
 */
package com.evdanix.qbankbase.ui.home;

import com.evdanix.qbankbase.bean.Subject;

import io.reactivex.functions.Consumer;

/** A module row tapped: its list opens. */
class ModuleItemClickConsumer implements Consumer<Object> {
    private final QBankHomePageFragment.ModuleAdapter adapter;
    private final Subject.Module module;

    ModuleItemClickConsumer(QBankHomePageFragment.ModuleAdapter adapter, Subject.Module module) {
        this.adapter = adapter;
        this.module = module;
    }

    @Override
    public void accept(Object o) {
        adapter.openModule(module);
    }
}
