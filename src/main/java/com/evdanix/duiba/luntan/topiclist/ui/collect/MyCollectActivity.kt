/*
 * Shows one user's collections by hosting a single MyCollectFragment. Callers launch it through
 * start, which stores the user id as an intent extra. initData reads that extra and passes it to
 * the fragment as an argument under the same key. Before creating a fragment, initData looks one
 * up by tag, so a restored instance is reused instead of being added a second time. The back text
 * view only finishes the activity, and onCreate and onKeyDown report to the NBS instrumentation.
 */
package com.evdanix.duiba.luntan.topiclist.ui.collect

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import com.evdanix.duiba.melvavik_core.baseui.BaseActivity
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.topiclist.ui.collect.fragment.MyCollectFragment
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import org.jetbrains.anko.bundleOf

@NBSInstrumented
class MyCollectActivity : BaseActivity() {
    /**
     * The view is looked up with findViewById on every access rather than cached, so it can only
     * be used once the content view is in place.
     */
    private val fragment_exchange_score_back_tv: android.widget.TextView get() = findViewById(R.id.fragment_exchange_score_back_tv)


    private var fragment        :   MyCollectFragment?  =   null

    override fun getLayoutId(): Int { return R.layout.lt_activity_my_collect }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate and the create-end hook runs after it, so the base
        // class's setup falls between the two calls.
        NBSTraceEngine.startTracing(MyCollectActivity::class.java.name)
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun initData() {
        // A missing extra yields 0, and the fragment treats 0 or any negative id as a request to
        // fall back to UserHelper.USERID.
        val otherUserId = intent.getLongExtra(userIdExtraKey, 0)
        if (fragment == null) {
            fragment = supportFragmentManager.findFragmentByTag(MyCollectFragment::class.java.name) as? MyCollectFragment
        }
        // This runs only when the tag lookup found nothing, so the argument bundle is attached
        // just to a newly created fragment.
        if (fragment == null) {
            fragment = MyCollectFragment()
            val arg = bundleOf()
            arg.putLong(userIdExtraKey, otherUserId)
            fragment?.arguments = arg
        }
        // The tag must stay the class name, because the lookup above finds the fragment by that
        // same tag after a restore.
        if (!fragment!!.isAdded) {
            supportFragmentManager.beginTransaction()
                .add(
                    R.id.lt_mycollection_fragment_layout,
                    fragment!!,
                    MyCollectFragment::class.java.name
                )
                .commit()
        }
    }

    override fun initViews() {
        this.fragment_exchange_score_back_tv.setOnClickListener { finish() }
    }

    override fun click(view: View) { }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, MyCollectActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    companion object {
        var userIdExtraKey  = "ohter_user_id"
            private set

        /**
         * Builds the intent that initData expects: this activity plus a Long extra under
         * userIdExtraKey.
         */
        fun start(context: Context, userId     :   Long) {
            val intent  =   Intent(context, MyCollectActivity::class.java)
            intent.putExtra(userIdExtraKey, userId)
            //1.检验context 2.是否添加intent-falg,避免可能的crash
            if (context !is Activity) intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }
}
