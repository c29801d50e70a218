/*
 * Base activity that builds its content view from the subclass's DataBindingConfig in onCreate,
 * binding the view model and any extra variables, then sets a transparent status bar with dark
 * icons; pause and resume are reported to the analytics agent.
 */
package com.evdanix.arch.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.gyf.immersionbar.ImmersionBar
import com.umeng.analytics.MobclickAgent
import app.binding.DataBindingConfig

abstract class ArchBindingActivity : AppCompatActivity() {

    /**
     * Read only once, inside onCreate, so it must be ready before super.onCreate returns to the
     * subclass.
     */
    protected abstract val dataBindingConfig: DataBindingConfig

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dataBindingConfig.apply {
            val binding = DataBindingUtil.setContentView<ViewDataBinding>(this@ArchBindingActivity, layout)
            // Lets LiveData-backed bindings update only while this activity is active.
            binding.lifecycleOwner = this@ArchBindingActivity
            // A null view model is skipped, so its variable keeps its default.
            if (viewModel != null) {
                binding.setVariable(variableId, viewModel)
            }
            val sparseArray = bindingParams
            if (sparseArray != null) {
                // Each SparseArray key is a binding variable id and its value is the object bound
                // to it.
                repeat(sparseArray.size()) {
                    binding.setVariable(sparseArray.keyAt(it), sparseArray.valueAt(it))
                }
            }
        }
        ImmersionBar
        .with(this)
        .fitsSystemWindows(false).transparentStatusBar()
        .statusBarDarkFont(true)
        .autoDarkModeEnable(false)
        .navigationBarEnable(false)
        .fullScreen(false)
        .init()
    }
    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }
}
