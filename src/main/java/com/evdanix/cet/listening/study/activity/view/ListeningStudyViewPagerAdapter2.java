/*
 * Supplies the pages of the activity-level pager from ListeningStudyActivity.pageTypes: type 0 is
 * the two-tab study fragment, type 1 the exercise report, and any other type a blank Fragment.
 */
package com.evdanix.cet.listening.study.activity.view;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.evdanix.cet.listening.exercise.view.ListeningExerciseReportFragment;

public class ListeningStudyViewPagerAdapter2 extends FragmentPagerAdapter {

  boolean pitchOnListenListTab;

  public ListeningStudyViewPagerAdapter2(FragmentManager fm, boolean pitchOnListenListTab) {
    super(fm);

    // Passed to every top-level fragment this adapter creates, and that fragment uses it only on
    // first creation.
    this.pitchOnListenListTab = pitchOnListenListTab;
  }

  @Override
  public int getCount() {
    return ListeningStudyActivity.pageTypes.length;
  }

  /**
   * Return the Fragment associated with a specified position.
   */
  @Override
  public Fragment getItem(int position) {
    int type = ListeningStudyActivity.pageTypes[position];

    switch(type) {
      case 0:
        return ListeningStudyTopLevelFragment.newInstance(pitchOnListenListTab);

      case 1:
        return new ListeningExerciseReportFragment();

      default:
        return new Fragment();
    }
  }
}
