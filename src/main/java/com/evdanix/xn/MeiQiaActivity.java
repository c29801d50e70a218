/*
 * Chat conversation screen that reuses the imported SDK's conversation activity with no changes of
 * its own.
 */
package com.evdanix.xn;

import com.meiqia.meiqiasdk.activity.MQConversationActivity;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MeiQiaActivity extends MQConversationActivity {

}
