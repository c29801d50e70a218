/*
 * Pager adapter that makes one ListeningExerciseItemFragment per title. Each page receives its
 * title, the total count, a 1-based question number, the article id and the translation flag. A
 * null title list yields zero pages.
 */
package com.evdanix.cet.listening.exercise.view;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.evdanix.cet.entity.listening.ListeningExercise;

import java.util.List;

public class ListeningExerciseFragmentVpAdapter extends FragmentPagerAdapter {
    private boolean showTranslates;
    private List<ListeningExercise.TitlesBean> titles;
    private long articleId;

    public ListeningExerciseFragmentVpAdapter(FragmentManager fm, List<ListeningExercise.TitlesBean> titles,long articleId, boolean showTranslates) {
        super(fm);
        this.titles = titles;
        this.articleId = articleId;
        this.showTranslates = showTranslates;
    }
    @Override
    public int getCount() {
        return titles==null ? 0 : titles.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Example: position 0 of 5 titles becomes question 1 of 5.
        return ListeningExerciseItemFragment.newInstance(titles.get(position),titles.size(),position + 1,articleId,showTranslates);
    }
}
