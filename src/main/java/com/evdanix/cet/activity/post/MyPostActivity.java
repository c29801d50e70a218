/*
 * Shows a two-tab pager that pairs the user's posts with their collected items, plus a throttled
 * back button. All setup happens in configImmersionBar. It sets the tab titles, creates both
 * fragments and appends them to the shared fragments list. The pager adapter reads that list for
 * its count and its pages, so the title order matches the list order.
 */
package com.evdanix.cet.activity.post;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evdanix.cet.R;
import com.evdanix.cet.activity.BaseActivity;
import com.evdanix.duiba.melvavik_core.view.navigationtip.NavigationTabStrip;
import com.evdanix.duiba.melvavik_core.baseui.BaseFragment;
import com.evdanix.duiba.luntan.topiclist.ui.collect.fragment.MyCollectFragment;
import com.evdanix.duiba.luntan.topiclist.ui.post.fragment.PostFragment;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import com.jakewharton.rxbinding2.view.RxView;

import app.rx.ClickObserver;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import io.reactivex.disposables.Disposable;

@EActivity(R.layout.activity_mypost)
public class MyPostActivity extends BaseActivity {


    @ViewById(R.id.fragment_mypost_nts)
    NavigationTabStrip navTabStrip;
    @ViewById(R.id.postfragment_viewpage)
    ViewPager viewPager;

    PostFragment postFragment;

    MyCollectFragment collectFragment;

    PostPagerAdapter pagerAdapter;

    @ViewById(com.evdanix.cet4.R.id.iv_back)
    ImageView backButton;
    /**
     * Backing list for PostPagerAdapter. Index 0 is the posts tab and index 1 is the collect tab,
     * in the same order as the title array above.
     */
    private ArrayList<BaseFragment> fragments = new ArrayList<>();

    @Override
    public void initContent() {

    }

    @Override
    public void configImmersionBar() {

        navTabStrip.setTitles(new String[]{"发帖","收藏"});
        postFragment = new PostFragment();
        collectFragment = new MyCollectFragment();
        fragments.add(postFragment);
        fragments.add(collectFragment);
        pagerAdapter = new PostPagerAdapter(getSupportFragmentManager());
        // The adapter is set first, so the pager already holds its two pages when the tab strip is
        // bound to it on the next line.
        viewPager.setAdapter(pagerAdapter);
        navTabStrip.setViewPager(viewPager);
        // throttleFirst passes the first click and drops any further clicks for the next 2000 ms,
        // so a double tap on back calls finish only once.
        RxView.clicks(backButton).throttleFirst(2000L, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick() {
                finish();
            }


            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void initData2(Bundle savedInstanceState) {

    }

    @Override
    public void releaseResources() {

    }

    @Override
    public void onPauseExtra() {

    }

    @Override
    public void onResumeExtra() {

    }

    /**
     * Pages come straight from the outer activity's fragments list, so after setup getCount
     * returns 2 and getItem(1) returns the collect fragment.
     */
    class PostPagerAdapter extends FragmentPagerAdapter {

        public PostPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
