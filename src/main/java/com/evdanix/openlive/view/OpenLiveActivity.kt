/*
 * Hosts the open-live screen: it sets its layout, puts an OpenLiveFragment in the content
 * container, and closes when the back button is tapped.
 */
package com.evdanix.openlive.view

import android.view.View
import com.evdanix.openlive.R
import com.evdanix.openlive.base.BaseActivity
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

@NBSInstrumented

class OpenLiveActivity : BaseActivity() {

    override fun initListener() {
        findViewById<View>(R.id.ol_ab_back).setOnClickListener { finish() }
    }

    override fun onClick(v: View?) {
    }


    override fun initParams() {
    }

    override fun initArgs() {
        setContentView(R.layout.ol_activity_open_live)
        // The layout is set just before this, so the container view exists when the fragment
        // replaces its contents.
        this.supportFragmentManager.beginTransaction()
                .replace(R.id.ol_content_fl, OpenLiveFragment()).commit()
    }

    override fun initView() {
    }

    override fun initData() {
    }

}
