/*
 * A chapter page that reports chapter type 1, has no top view and a scroll range of 0, and leaves
 * all other chapter handling to ClassBaseFragment.
 */
package com.evdanix.cyleria.ui_new.other_class;

import android.view.View;

import com.evdanix.cyleria.ui_new.course.view.ClassBaseFragment;
import com.evdanix.cyleria.ui_new.course.view.ClassCourseView;

public class OtherFragment extends ClassBaseFragment implements ClassCourseView {

    @Override
    protected int getChapterType() {
        return 1;
    }

    @Override
    protected void onScrollProgress(float progress) {

    }


    @Override
    protected int getScrollRange() {
        return 0;
    }

    @Override
    protected View createTopView() {
        return null;
    }

}
