/*
 * Pages through word details. initContent reads an "ids" int array and a starting "position" from
 * the launching Intent. When ids is non-empty, it sets a state pager adapter that builds one
 * WordsInfoNewFragment per id and jumps to that position. configImmersionBar sets the title and
 * hides the right-hand action layout.
 */
package com.evdanix.cet.activity.words.wordList.view;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet.activity.BaseActivity;
import com.evdanix.cet.fragment.words.WordsInfoNewFragment;
import com.evdanix.cet4.R;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 单词详情界面
 */
@EActivity(R.layout.activity_word_detail)
public class WordDetailActivity extends BaseActivity {
    @ViewById(R.id.viewpager_words_details)
    ViewPager viewPager;

    // title header related views
    @ViewById(R.id.img_action_back)
    RelativeLayout backLayout;
    @ViewById(R.id.textview_action_title)
    TextView titleText;
    @ViewById(R.id.text_action2_rigjht_layout)
    RelativeLayout rightLayout;

    WordPagerAdapter pagerAdapter;

    int position;
    boolean isLoaded;
    private long lastBackTime = 0;

    long pendingTime = 0;
    // 单词id组
    int[] wordIds;

    @Override
    public void configImmersionBar() {
        titleText.setText(R.string.words_vocabulary_detail);
        rightLayout.setVisibility(View.GONE);
    }

    @Override
    public void initContent() {
        wordIds = getIntent().getIntArrayExtra("ids");
        position = getIntent().getIntExtra("position", 0);
        // With null or empty ids no adapter is set, which also keeps getCount from reading a null
        // array; the page listener is still attached either way.
        if (wordIds != null && wordIds.length > 0) {
            pagerAdapter = new WordPagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(pagerAdapter);
            // ViewPager clamps an out-of-range position to the first or last page.
            viewPager.setCurrentItem(position);
        }

        viewPager.setOnPageChangeListener(new PageChangeListener(this));
    }

    @Override
    public void initData2(Bundle savedInstanceState) {

    }

    @Override
    public void onResumeExtra() {

    }


    @Override
    public void onPauseExtra() {

    }

    @Override
    public void releaseResources() {

    }

    // ClickMethods

    @Click(R.id.img_action_back)
    void onBackClicked() {
        finish();
    }

    public class WordPagerAdapter extends FragmentStatePagerAdapter {

        public WordPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int pos) {
            // Pages carry no titles.
            return "";
        }

        @Override
        public int getCount() {
            return wordIds.length;
        }

        @Override
        public Fragment getItem(int pos) {
            // A FragmentStatePagerAdapter asks for items only as pages come near the screen and
            // may destroy them later, so a fresh fragment is built on each call from the id at
            // pos.
            Fragment f = new WordsInfoNewFragment().createWithId(wordIds[pos]);
            return f;
        }

    }

}
