/*
 * Shows a screen from ai_activity_insure_off whose only content is a title bar with a black back
 * icon that finishes the activity and a heading reading protected-course study record. initView
 * depends on findView having set titleView; while it is null, the ?. calls skip silently.
 */
package com.evdanix.cyleria.ui_new.course_home

import android.os.Bundle
import android.view.View
import com.evdanix.cyleria.R
import com.evdanix.tool_core.base.DActivity
import com.evdanix.tool_core.view.TitleView

class InsureOffActivity : DActivity() {

    var titleView: TitleView? = null

    override fun getCreateViewLayoutId(): Int {
        return R.layout.ai_activity_insure_off
    }

    override fun initDataBeforeView() {

    }

    override fun findView(view: View?, bundle: Bundle?) {
        titleView = FBIA(R.id.title_view) as TitleView?
    }

    override fun initListener() {

    }

    override fun initView(view: View?, bundle: Bundle?) {
        titleView?.apply {
            // setLeftIcon returns a nullable value, so the title text and size are applied only
            // when it is non-null.
            setLeftIcon(R.drawable.tc_v3_0_title_back_img_black, 10, 17) {
                finish()
            }?.setTitleText("保障课程学习记录",18,R.color.cl_333333)
        }
    }

    override fun initDataAfterView() {

    }

    override fun onClick(v: View?) {

    }

}
