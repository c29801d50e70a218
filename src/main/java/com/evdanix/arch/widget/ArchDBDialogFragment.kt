/*
 * Dialog fragment that builds its view through data binding instead of a layout id. onCreateView
 * inflates the layout named by the subclass's DataBindingConfig and gives the binding this
 * fragment as its lifecycle owner. It then sets the main variable and any extra id/value pairs
 * before keeping the binding.
 */
package com.evdanix.arch.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentManager
import app.binding.DataBindingConfig

abstract class ArchDBDialogFragment : ArchDialogFragment() {
    private var binding: ViewDataBinding? = null

    /**
     * Returns what super.showDialog returns when it is an ArchDBDialogFragment, otherwise null.
     */
    open fun findDBDialogFragment(manager: FragmentManager) = super.showDialog(manager).let {
        if (it is ArchDBDialogFragment) it else null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Requested anew on each view creation, so the subclass must be able to supply it every
        // time.
        val dataBindingConfig = getDataBindingConfig()
        val dataBinding: ViewDataBinding =
            DataBindingUtil.inflate(
                inflater,
                dataBindingConfig.layout,
                container,
                false
            )
        // Lets LiveData expressions in the layout observe this fragment's lifecycle.
        dataBinding.lifecycleOwner = this
        dataBinding.setVariable(dataBindingConfig.variableId, dataBindingConfig.variable)
        val bindingParams = dataBindingConfig.bindingParams
        if (bindingParams != null) {
            var i = 0
            val length = bindingParams.size()
            // Extra variables are applied in index order after the main one, so a repeated id
            // overwrites it.
            while (i < length) {
                dataBinding.setVariable(bindingParams.keyAt(i), bindingParams.valueAt(i))
                ++i
            }
        }
        binding = dataBinding
        return dataBinding.root
    }

    /**
     * 0 because the layout comes from getDataBindingConfig.
     */
    override fun getLayoutId() = 0

    protected abstract fun getDataBindingConfig(): DataBindingConfig
}
