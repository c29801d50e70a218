/*
 * Click handler for the last-watch banner's play button. It cancels the fragment's banner
 * animation, then 200 ms later runs PlayPostRunnable, which reads this listener's course and
 * chapter to post the play event.
 */
package com.evdanix.cyleria.ui_new.course.view.base;

import android.view.View;

import com.evdanix.cyleria.entity.ChapterBean;
import com.evdanix.cyleria.entity.CourseBean;
import com.evdanix.tool_core.base.ClickListener;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class PlayClickListener implements ClickListener {
    final ClassBaseFragment fragment;
    final CourseBean course;
    final ChapterBean chapter;

    PlayClickListener(ClassBaseFragment fragment, CourseBean course, ChapterBean chapter) {
        this.fragment = fragment;
        this.course = course;
        this.chapter = chapter;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Nulling expectAnim also turns the fragment's pending start and reset runnables into
        // no-ops.
        if (this.fragment.expectAnim != null) {
            this.fragment.expectAnim.reset();
            this.fragment.expectAnim = null;
        }

        this.fragment.lastWatchLayout.postDelayed(new PlayPostRunnable(this), 200L);
        NBSActionInstrumentation.onClickEventExit();
    }
}
