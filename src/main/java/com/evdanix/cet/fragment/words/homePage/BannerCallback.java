/*
 * Fills the words home's background image view from the banner request's answer. Failures and
 * empty answers leave the picture as it was.
 */
package com.evdanix.cet.fragment.words.homePage;

import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.CetBanners;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The words home's banner: the first banner's picture becomes the page's picture. */
final class BannerCallback implements Callback<BaseModle<List<CetBanners>>> {
    private final WordsFragment fragment;

    BannerCallback(WordsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<BaseModle<List<CetBanners>>> call, Response<BaseModle<List<CetBanners>>> response) {
        BaseModle<List<CetBanners>> body = response.body();
        // These checks return before get(0) whenever the view is gone or the answer has no
        // banners, so an empty list never reaches the index.
        if (fragment.backgroundImage == null || body == null || body.getResInfo() == null || body.getResInfo().isEmpty()) {
            return;
        }
        fragment.backgroundImage.setImageURI(body.getResInfo().get(0).getImage());
    }

    /**
     * A failed request is ignored and the background keeps its current picture.
     */
    @Override
    public void onFailure(Call<BaseModle<List<CetBanners>>> call, Throwable t) {
    }
}
