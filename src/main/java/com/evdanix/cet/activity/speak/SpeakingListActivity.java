/*
 * Shows the speaking categories of one card as swipeable tabs, each page a SpeakingListFragment_.
 * configImmersionBar reads the card id and name from the intent, asks a CategoryPresenter for
 * categories and wires the clicks. showCategories puts a synthetic "全部" entry in front of the
 * server list, builds the pager and caches the list under "speaklist" plus the card id.
 * onShowError rebuilds from that cache or shows an error. The adapter reads the shared categories
 * field on every call, so the field must hold the final list before setupPager runs.
 */
package com.evdanix.cet.activity.speak;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.cache.ConfigStore;

import com.astuetz.viewpager.extensions.PagerSlidingTabStrip;
import com.evdanix.cet.R;
import com.evdanix.cet.activity.BaseActivity;
import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.CategeryInfo;
import com.evdanix.cet.fragment.speaking.SpeakingListFragment_;
import com.evdanix.cet.view.NoScrollViewPager;
import com.evdanix.duiba.base_core.global.config.AppTypeHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import app.helper.AppRouter;
import app.util.DensityUtils;
import app.helper.StringUtils2;

import app.rx.ClickObserver;

import io.reactivex.annotations.NonNull;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import clicks.RxViewClicks;

import oral.mvp.CategoryPresenter;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import io.reactivex.disposables.Disposable;

import view.CategoryView;

@NBSInstrumented
@EActivity(R.layout.activity_speaklist)
public class SpeakingListActivity extends BaseActivity implements CategoryView {
    @ViewById(R.id.speaklist_tabs)
    PagerSlidingTabStrip tabStrip;

    @ViewById(R.id.speaklist_viewPager)
    NoScrollViewPager viewPager;

    @ViewById(R.id.img_action_back)
    RelativeLayout backLayout;

    @ViewById(R.id.textview_action_title)
    TextView titleView;
    @ViewById(R.id.rl_right)
    RelativeLayout rightLayout;

    ConfigStore cache;
    private int cardId;
    private String cardName;
    private CategoryPresenter presenter;

    @ViewById(R.id.rl_erro_conn)
    RelativeLayout errorLayout;
    @ViewById(R.id.tv_error)
    TextView errorText;

    /**
     * Entries behind the tabs, index-aligned with pages; after a load, index 0 is the synthetic
     * all entry.
     */
    private List<CategeryInfo> categories = new ArrayList<CategeryInfo>();
    /**
     * Raw server list from the last response, copied into categories after the synthetic entry.
     */
    private List<CategeryInfo> tempCategories = new ArrayList<CategeryInfo>();

    @Override
    public void configImmersionBar() {
        cache = ConfigStore.getInstance(this);
        cardId = getIntent().getIntExtra("cardid", 0);
        cardName = getIntent().getStringExtra("cardName");
        if (!StringUtils2.isEmptyString(cardName))
            titleView.setText(cardName);

        presenter = new CategoryPresenter(this, true, this, this, cardId);
        presenter.loadCategories(cardId, this);
        bindClicks();
    }

    @Override
    public void initData2(Bundle savedInstanceState) {

    }

    @Override
    public void releaseResources() {

    }

    /**
     * Reads the list that showCategories stored for this card; for example, card 5 uses the key
     * speaklist5, so the cached list already begins with the synthetic entry. When nothing is
     * cached, codes 0 and 1 give the generic error, 2 the no-data text and 3 the no-network text.
     * Other codes change nothing.
     */
    private void loadCachedCategories(int responseCode) {
        String result = cache.getString("speaklist" + cardId);
        Type listType = new TypeToken<List<CategeryInfo>>() {
        }.getType();
        Gson gson = new Gson();
        categories = (List<CategeryInfo>) NBSGsonInstrumentation.fromJson(gson, result, listType);
        if (categories == null || categories.size() <= 0) {
            if (responseCode == 0) {
                errorLayout.setVisibility(View.VISIBLE);
                errorText.setText(getString(R.string.requesterror));
            } else if (3 == responseCode) {
                errorLayout.setVisibility(View.VISIBLE);
                errorText.setText(getString(R.string.requesterror_nonet));
            } else if (2 == responseCode) {
                errorLayout.setVisibility(View.VISIBLE);
                errorText.setText(getString(R.string.requesterror_noresinof));
            } else if (1 == responseCode) {
                errorLayout.setVisibility(View.VISIBLE);
                errorText.setText(getString(R.string.requesterror));
            }
        } else
            setupPager();
    }

    private void bindClicks() {
        RxViewClicks.clicks(backLayout).subscribe(new ClickObserver() {
            @Override
            public void onClick() {
                finish();
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(@NonNull Disposable disposable) {
            }
        });

        // Opens the user's oral list when logged in; otherwise opens the login screen with the two
        // source tags.
        RxViewClicks.clicks(rightLayout).subscribe(new ClickObserver() {
            @Override
            public void onClick() {
                if (LoginUserInfoHelper.getInstance().isLogin())
                    AppRouter.openOralList(SpeakingListActivity.this);
                else
                    AppRouter.openLogin(appContext, "tiku_index", "r_wdkyzc_tikuregister");
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(@NonNull Disposable disposable) {
            }
        });
    }

    private void setupPager() {
        CategoryPagerAdapter adapter = new CategoryPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // Keeps up to 10 pages on each side of the current one alive, instead of recreating their
        // fragments while swiping.
        viewPager.setOffscreenPageLimit(10);
        tabStrip.setViewPager(viewPager);
        styleTabs();
    }

    /**
     * Count and titles come straight from categories at call time. Each page gets its position as
     * "index" and its category as "info".
     */
    class CategoryPagerAdapter extends FragmentPagerAdapter {

        public CategoryPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return categories.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return categories.get(position).getName();
        }

        @Override
        public Fragment getItem(int position) {
            Fragment speakListFragment = new SpeakingListFragment_();
            Bundle args = new Bundle();
            args.putInt("index", position);
            args.putSerializable("info", (Serializable) categories.get(position));
            speakListFragment.setArguments(args);
            return speakListFragment;
        }
    }

    /**
     * The indicator colour depends on APP_TYPE: 6 selects one value and anything else the other.
     * Text size is converted from 15dp to pixels, and the tab background, divider colour,
     * underline height and indicator height are all cleared.
     */
    private void styleTabs() {
        tabStrip.setDividerColor(Color.TRANSPARENT);
        if (AppTypeHelper.INSTANCE.getAPP_TYPE() == 6)
            tabStrip.setIndicatorColor(Color.parseColor("#f2cc0d"));
        else
            tabStrip.setIndicatorColor(Color.parseColor("#fa8d93"));
        tabStrip.setTabBackground(0x00000000);
        tabStrip.setTextSize(DensityUtils.dp2px(this, 15));
        tabStrip.setUnderlineHeight(0);
        tabStrip.setIndicatorHeight(0);
        tabStrip.setShouldExpand(true);
    }

    @Override
    public void onShowContent() {
        dismissCommonDialog();
    }

    @Override
    public void showCategories(BaseModle<List<CategeryInfo>> baseModle) {
        errorLayout.setVisibility(View.GONE);
        tempCategories = baseModle.getResInfo();
        CategeryInfo cateInfo = new CategeryInfo();
        cateInfo.setCardId(cardId);
        cateInfo.setName("全部");
        cateInfo.setId(-1);
        categories.clear();
        categories.add(cateInfo);
        categories.addAll(tempCategories);
        setupPager();
        cache.remove("speaklist" + cardId);
        cache.put("speaklist" + cardId, NBSGsonInstrumentation.toJson(new Gson(), categories));

    }

    @Override
    public void onShowError(Throwable throwable, int responseCode) {
        dismissCommonDialog();
        loadCachedCategories(responseCode);
    }

    @Override
    public void onShowEmpty() {
        showCommonDialog();
    }

    @Override
    public void onPauseExtra() {

    }

    @Override
    public void onResumeExtra() {

    }

    @Override
    public void initContent() {

    }
}
