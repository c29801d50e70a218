/*
 * Screen hosting the reply-list fragment, with a back button that finishes it and a right-hand
 * clear button bound through a click throttler.
 */
package com.evdanix.duiba.luntan.reply

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import app.ui.dialog.ClickThrottler
import com.evdanix.duiba.melvavik_core.baseui.BaseActivity
import com.evdanix.duiba.melvavik_core.view.IconFontTextView
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.reply.view.MyReplyFragment

class MyReplyActivity : BaseActivity() {
    var fragment: MyReplyFragment? = null
        private set

    /**
     * 顶部导航栏
     */
    private val toolbar: Toolbar by lazy {
        findViewById<View>(R.id.toolbar) as Toolbar
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Created before super.onCreate so the fragment already exists if the base class reaches
        // initData during that call.
        fragment = MyReplyFragment()
        super.onCreate(savedInstanceState)
    }


    override fun getLayoutId(): Int {
        return R.layout.lt_activity_my_reply
    }

    override fun initViews() {
        val wodehuodong_back = findViewById<IconFontTextView>(R.id.wodehuodong_back)
        wodehuodong_back?.setOnClickListener { finish() }

        initListener()
    }

    /**
     * replace swaps in the fragment under its class-name tag; the cast throws if fragment is still
     * null.
     */
    override fun initData() {
        supportFragmentManager.beginTransaction()
                .replace(R.id.lt_my_reply_fragment_layout, fragment as Fragment, MyReplyFragment.className)
                .commit()
    }

    //点击事件监听
    private fun initListener(){
        //清空
        val tvRightText = findViewById<IconFontTextView>(R.id.tvRightText)
        // Binds the clear button's clicks through the shared throttler, passing this activity as
        // the handler.
        tvRightText?.let { ClickThrottler.INSTANCE.bindThrottledClick(it, this) }
    }

    override fun click(view: View) {
        // 为右侧按钮设置清空操作
        findViewById<IconFontTextView>(R.id.tvRightText).setOnClickListener { fragment?.confirmClear() }
    }

}
