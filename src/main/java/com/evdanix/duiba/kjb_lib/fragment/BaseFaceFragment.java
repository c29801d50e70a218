/*
 * Shows the emoji picker as a ViewPager of face pages, with a row of five radio buttons acting as
 * the page indicator. onCreateView inflates the layout, looks up both views, then builds a
 * FacePagerAdapter from the child fragment manager and the host activity's face listener, which
 * the pages use to report picks. Each page change checks the matching radio button.
 */
package com.evdanix.duiba.kjb_lib.fragment;

import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.evdanix.duiba.kjb_lib.R;
import com.evdanix.duiba.kjb_lib.adapter.FacePagerAdapter;
import com.evdanix.duiba.kjb_lib.activity.SendPicAccFaceBaseActivity;

public class BaseFaceFragment extends BaseFragment {

    private View rootView;
    private ViewPager viewPager;
    RadioGroup radioGroup;

    private FacePagerAdapter pagerAdapter;
    /**
     * Indexed by pager position, so the adapter must supply at most five pages for onPageSelected
     * to find a button for every page.
     */
    int[] radioIds = {R.id.send_news_face_radio1, R.id.send_news_face_radio2,
            R.id.send_news_face_radio3, R.id.send_news_face_radio4,
            R.id.send_news_face_radio5};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initState();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.kjb_lib_fragment_send_face, container, false);
        // Must run before setupPager, which dereferences viewPager and radioGroup.
        findViews();
        setupPager();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        afterActivityCreated();
    }

    private void initState() {
    }

    private void findViews() {
        viewPager = (ViewPager) rootView.findViewById(R.id.face_vp);
        radioGroup = (RadioGroup) rootView.findViewById(R.id.send_news_face_radioGroup);
    }

    /**
     * Relies on activity having been set in BaseFragment.onAttach and on the host being a
     * SendPicAccFaceBaseActivity; any other host throws ClassCastException here.
     */
    private void setupPager() {
        // 获取了activity:
        SendPicAccFaceBaseActivity sendActivity = (SendPicAccFaceBaseActivity) activity;
        // 创建表情页适配器
        pagerAdapter = new FacePagerAdapter(getChildFragmentManager(), sendActivity.getFaceListener());
        // 为ViewPager设置适配器
        viewPager.setAdapter(pagerAdapter);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                radioGroup.check(radioIds[position]);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private void afterActivityCreated() {

    }
}
