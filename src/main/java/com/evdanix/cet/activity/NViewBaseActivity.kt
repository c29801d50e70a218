package com.evdanix.cet.activity

import android.content.Context
import android.os.Bundle
import androidx.annotation.LayoutRes

/**
 * A screen base in steps: it reads its arguments, sets its layout, binds its views and wires them,
 * then onViewsReady; loadData runs each time the screen comes to the front.
 */
abstract class NViewBaseActivity : LchiBaseActivity() {
    protected lateinit var mContext: Context

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = this
        readArguments(intent.extras)
        setContentView(getLayoutId())
        initLayout()
        bindViews()
        initEvents()
        initTypefaces()
        initData()
        onViewsReady()
    }

    override fun onResume() {
        super.onResume()
        loadData()
    }

    abstract fun readArguments(bundle: Bundle?)

    @LayoutRes
    abstract fun getLayoutId(): Int

    abstract fun initLayout()

    abstract fun bindViews()

    abstract fun initEvents()

    abstract fun initTypefaces()

    abstract fun initData()

    abstract fun onViewsReady()

    abstract fun loadData()
}
