/*
 * Item-click handler for the fragment's combined list, whose positions cover the classes first and
 * then the courses. Outside edit mode a class row opens DownLivingDetailActivity_ with its skuId
 * and id, and a course row logs a cached event and opens DownVideoDetailActivity_ with the course
 * id and title. After either branch, and in edit mode too, the fragment's SHOWSTATE is set to
 * CACHED.
 */
package com.evdanix.down.down.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lanlevio.base.pojo.entity.business.classes.Classes;
import com.lanlevio.base.pojo.entity.business.video.Course;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.analytics.MobclickAgent;

@NBSInstrumented
class DownVideoFragmentItemClickListener
  implements AdapterView.OnItemClickListener
{
  final DownVideoFragment fragment;
  
  DownVideoFragmentItemClickListener(DownVideoFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  @Instrumented
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    NBSEventTraceEngine.onItemClickEnter(view, position, this);
    VdsAgent.onItemClick(this, parent, view, position, id);
    // In edit mode no activity is started.
    if (!this.fragment.isEditComp) {
      // classes come first in the list, courses follow them
      if (position < this.fragment.mClassesList.size())
      {
        Classes classes = (Classes)this.fragment.mClassesList.get(position);
        Intent intent = new Intent(this.fragment.ctx, DownLivingDetailActivity_.class);
        intent.putExtra("down_skuId", ((Classes)this.fragment.mClassesList.get(position)).getSkuId());
        intent.putExtra("classId", ((Classes)this.fragment.mClassesList.get(position)).getId());
        this.fragment.startActivity(intent);
      }
      else
      {
        MobclickAgent.onEvent(this.fragment.ctx, "cached");
        // The course index is the position minus the class count: with 2 classes, position 3 maps
        // to mCourseList index 1.
        Course course = (Course)this.fragment.mCourseList.get(position - this.fragment.mClassesList.size());
        Intent intent = new Intent(this.fragment.ctx, DownVideoDetailActivity_.class);
        intent.putExtra("courseId", course.getId());
        intent.putExtra("coursename", course.getTitle());
        this.fragment.startActivity(intent);
      }
    }
    // Set outside the edit check, so it also runs for taps made in edit mode.
    this.fragment.SHOWSTATE = this.fragment.CACHED;
    NBSEventTraceEngine.onItemClickExit();
  }
}
