/*
 * Empty NBSWebViewClient subclass; its internal constructor limits creation to this module.
 */
package com.evdanix.duiba.luntan.topiclist.ui.activity

import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient

@NBSInstrumented
class WebActivityClient internal constructor() : NBSWebViewClient()
