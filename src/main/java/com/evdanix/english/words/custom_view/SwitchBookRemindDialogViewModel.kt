/*
 * Keeps the request state that the switch dialog observes, and starts the switch request that
 * updates that state.
 */
package com.evdanix.english.words.custom_view

import app.network.RequestStateHolder
import app.network.ToastingStatePoster
import app.viewmodel.launchWithLoading
import app.words.cache.NordeRexRepository
import com.evdanix.arch.base.ArchViewModel

class SwitchBookRemindDialogViewModel : ArchViewModel() {
    val dataSource by lazy { RequestStateHolder() }

    fun switchBook(targetBookId: Long) {
        // Wraps the repository call, so its loading, error-toast and success states are posted
        // into dataSource.
        launchWithLoading(ToastingStatePoster.Companion.create(dataSource)) {
            NordeRexRepository.INSTANCE.getNordeRexId(targetBookId)
        }
    }
}
