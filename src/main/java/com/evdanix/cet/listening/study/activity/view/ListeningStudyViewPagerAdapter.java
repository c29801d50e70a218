/*
 * Supplies the fragments for the two tabs of ListeningStudyTopLevelFragment from the bundle it is
 * given. The study tab's fragment depends on the stage that ListeningStageCalculator derives from
 * that bundle, and creating it also sets the pager's touch lock. The lock therefore changes only
 * when FragmentPagerAdapter actually calls getItem, which happens when no fragment is attached for
 * that position.
 */
package com.evdanix.cet.listening.study.activity.view;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.evdanix.cet.R;
import com.evdanix.cet.listening.exercise.view.ListeningExerciseParentFragment;
import com.evdanix.cet.listening.lookoriginal.ListeningArticlesListFragment;
import com.evdanix.cet.listening.revieworiginal.view.ListenAllOriginalFragment;
import com.evdanix.cet.listening.study.view.ListeneingStudyParentFragment;

import app.audio.ListeningStageCalculator;

public class ListeningStudyViewPagerAdapter extends FragmentPagerAdapter {

  Bundle bundle;
  ListeningStudyTopLevelFragmentViewPager viewPager;
  ListeningStageCalculator stageCalculator = new ListeningStageCalculator();

  public ListeningStudyViewPagerAdapter(FragmentManager fm,
    Bundle bundle, ListeningStudyTopLevelFragmentViewPager viewPager) {
    super(fm);

    this.bundle = bundle;
    this.viewPager = viewPager;
  }

  private ListenAllOriginalFragment createOriginalFragment(long paperId, long articleId, String articleTitle) {
    ListenAllOriginalFragment fragment = new ListenAllOriginalFragment();
    Bundle bundle = new Bundle();

    bundle.putLong("paperId", paperId);
    bundle.putLong("articleId", articleId);
    bundle.putString("articleTitle", articleTitle);
    fragment.setArguments(bundle);

    return fragment;
  }
  /**
   * Return the number of views available.
   */
  @Override
  public int getCount() {
    // Tied to tabTitleIds, so positions match the titles that indexOfTab looks up.
    return ListeningStudyTopLevelFragment.tabTitleIds.length;
  }

  /**
   * Return the Fragment associated with a specified position.
   */
  @Override
  public Fragment getItem(int position) {
    int tabTitleId = ListeningStudyTopLevelFragment.tabTitleIds[position];

    if (tabTitleId == R.string.cet_listen_studying) {
      long articleId = bundle.getLong("articleId");
      long paperId = bundle.getLong("paperId");
      String articleTitle = bundle.getString("articleTitle", "");
      int stage = stageCalculator.getStage(bundle);
      Fragment fragment;

      // Stages 1 and 5 show the original-text fragment and stage 4 the study parent, each with
      // touch paging turned on. Any other stage gets an empty Fragment and leaves the lock as it
      // was.
      switch (stage) {
        case 1:
          fragment = createOriginalFragment(paperId, articleId, articleTitle);
          viewPager.setDonotInterceptAllEvent(false);
          break;

        case 4:
          fragment = ListeneingStudyParentFragment.newInstance(bundle);
          viewPager.setDonotInterceptAllEvent(false);
          break;

        case 2:
          fragment = ListeningExerciseParentFragment.newInstance(bundle);
          // Swiping is disabled while the exercise is shown.
          viewPager.setDonotInterceptAllEvent(true);
          break;

        case 5:
          fragment = createOriginalFragment(paperId, articleId, articleTitle);
          viewPager.setDonotInterceptAllEvent(false);
          break;

        default:
          fragment = new Fragment();
      }

      return fragment;
    } else if (tabTitleId == R.string.cet_listen_list) {
      // The list tab uses only the paper and article ids; an absent key reads as 0.
      return ListeningArticlesListFragment.newInstance(bundle.getLong("paperId"), bundle.getLong("articleId"));
    } else {
      return new Fragment();
    }
  }

  @Override
  public long getItemId(int position) {
    // The default id is the position, which FragmentPagerAdapter puts into the tag it looks up.
    // That is why the top-level fragment removes the old study fragment to force a new getItem
    // call.
    return super.getItemId(position);
  }
}
