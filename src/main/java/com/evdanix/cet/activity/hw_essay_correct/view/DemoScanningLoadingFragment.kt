/*
 * Uses the ScanningLoadingFragment view but hides its back button after the parent inflates it, so
 * this loading screen offers no back button.
 */
package com.evdanix.cet.activity.hw_essay_correct.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.networkbench.agent.impl.instrumentation.NBSInstrumented

@NBSInstrumented
class DemoScanningLoadingFragment : ScanningLoadingFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val onCreateView = super.onCreateView(inflater, container, savedInstanceState)
        backButton?.visibility = View.GONE
        return onCreateView
    }
}
