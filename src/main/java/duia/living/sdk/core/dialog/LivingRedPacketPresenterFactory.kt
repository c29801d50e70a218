/*
 * Function object that builds a new RedpacketPresenter on every invocation and holds no state.
 */
package duia.living.sdk.core.dialog

import duia.living.sdk.core.presenter.RedpacketPresenter

internal object LivingRedPacketPresenterFactory: ()->RedpacketPresenter {
    override fun invoke(): RedpacketPresenter {
       return RedpacketPresenter()
    }
}
