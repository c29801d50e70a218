/*
 * Ad banner child of the home page: once the activity is created it builds a PosterPresenter,
 * finds the banner view and starts loading, and showPosters makes the hidden root visible and
 * hands the posters to the banner.
 */
package com.evdanix.cet.fragment.home_page_main.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ui.view.PosterView;

import com.evdanix.cet.R;
import com.evdanix.cet.fragment.home_page_main.base.BaseMainChildFragment;
import com.evdanix.posters.model.PosterBean;
import com.evdanix.posters.ui.PosterBannerView;

import app.presenter2.PosterPresenter;

import java.util.List;

/**
 * 广告条
 */

public class ADBannerFragment extends BaseMainChildFragment implements PosterView {


    PosterPresenter presenter;
    PosterBannerView bannerView;

    /**
     * bannerView must be found before presenter.start(), since showPosters writes to it.
     */
    private void initView() {
        bannerView = rootView.findViewById(R.id.cet_ad_banner);
        presenter.start();
    }

    @Override
    protected View onCreateContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cet_fragment_ad_banner, container, false);
    }

    /**
     * Makes the root visible again after the base class hid it on load start, finish or error.
     */
    @Override
    public void showPosters(List<PosterBean> posterBeans) {
        rootView.setVisibility(View.VISIBLE);
        bannerView.updatePosters(posterBeans);
    }

    @Override
    public void init() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter is created here, not at field init, so refreshData() before onActivityCreated
        // would hit a null presenter.
        presenter = new PosterPresenter(this);
        initView();
    }

    /**
     * Reloads posters through the same presenter start used at setup.
     */
    @Override
    public void refreshData() {
        presenter.start();
    }
}
