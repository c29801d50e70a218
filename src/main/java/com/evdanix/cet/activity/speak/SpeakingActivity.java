/*
 * Shows a swipeable set of speaking cards with a dot indicator, plus an optional teaching-video
 * row. initViews builds an OralCardPresenter and asks it for cards, and the presenter answers
 * through the OralCardView callbacks. showOralCards keeps at most ten cards, builds the dots and
 * pages, and saves that list to ConfigStore under "card". onShowError with any type other than 4
 * rebuilds the same views from that saved JSON, or shows an error text. showSpecialItem and
 * bindVideo drive the video row. The cards list is shared by the dot builder, the pager and the
 * page listener, so its order fixes each page's dot and title.
 */
package com.evdanix.cet.activity.speak;

import app.util.DebugLog;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.cache.ConfigStore;

import com.evdanix.cet.R;
import com.evdanix.cet.activity.BaseActivity;
import com.evdanix.cet.adapter.MyFragmentPagerAdapter;
import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.OralCardInfo;
import com.evdanix.cet.entity.SpecialItemInfo;
import com.evdanix.cet.entity.SpecialItemListInfo;
import com.evdanix.cet.entity.SpecialJiaoXueInfo;
import com.evdanix.cet.fragment.speaking.SpeakingWordkFragment_;
import com.evdanix.cet.view.NoScrollViewPager;
import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.evdanix.videotransfer.VideoTransferHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.analytics.MobclickAgent;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import abtest.AbTestManager;

import io.reactivex.annotations.NonNull;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import clicks.RxViewClicks;

import app.helper.AppRouter;
import app.util.DensityUtils;
import app.helper.StringUtils2;

import app.rx.ClickObserver;

import oral.mvp.OralCardPresenter;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import io.reactivex.disposables.Disposable;

import view.OralCardView;

@NBSInstrumented
@EActivity(R.layout.activity_speaking)
public class SpeakingActivity extends BaseActivity implements OralCardView {

    @ViewById(R.id.roundred_rl)
    LinearLayout dotContainer;

    @ViewById(R.id.speaking_vp)
    NoScrollViewPager viewPager;

    @ViewById(R.id.img_action_back)
    RelativeLayout backLayout;

    @ViewById(R.id.textview_action_title)
    TextView titleView;

    @ViewById(R.id.rl_erro_conn)
    RelativeLayout errorLayout;

    @ViewById(R.id.tv_error)
    TextView errorText;


    @ViewById(R.id.line_divider)
    View dividerView;

    @ViewById(R.id.speak_video)
    View videoView;


    @ViewById(R.id.tv_speakvideoname)
    TextView videoNameView;

    @ViewById(R.id.sdv_dancivideo_play)
    SimpleDraweeView videoPlayImage;

    /**
     * Rebuilt by setupPager with one fragment per entry of cards, in the same order.
     */
    ArrayList<Fragment> fragments = new ArrayList<>();

    private OralCardPresenter presenter;
    private int cardId;
    ConfigStore cache;
    /**
     * The shown subset, at most ten entries; index i here is page i and dot i.
     */
    private List<OralCardInfo> cards = new ArrayList<>();
    /**
     * Full list from the last successful response; only its first ten entries are copied into
     * cards.
     */
    private List<OralCardInfo> allCards = new ArrayList<>();
    /**
     * Indicator views, index-aligned with cards; updateDots walks this list.
     */
    private List<ImageView> dots = new ArrayList<>();
    /**
     * Set in onCreate from the launching URI and passed to the presenter; -1 when the URI has no
     * itemId, and left at 0 if the value is not a number.
     */
    int itemId;

    /**
     * Runs once the views are bound. cardId comes from the A/B test SKU, and the same id goes both
     * to the presenter constructor and to loadOralCards; results arrive later through the
     * callbacks below.
     */
    @AfterViews
    void initViews() {
        titleView.getPaint().setFakeBoldText(true);
        dividerView.setVisibility(View.GONE);
        cache = ConfigStore.getInstance(this);
        cardId = AbTestManager.getInstance().getSkuId(false);
        presenter = new OralCardPresenter(this, true, this, this, cardId, itemId);
        presenter.loadOralCards(cardId, this);
        bindBackButton();
    }

    /**
     * Fallback path that parses the JSON saved by showOralCards. When nothing usable is cached,
     * type selects the message: 0 and 1 give the generic request error, 2 the no-data text and 3
     * the no-network text. Any other value leaves the error layout as it was. A non-empty cache
     * builds the normal dots and pager from it.
     */
    private void loadCachedCards(int type) {
        String result = cache.getString("card");
        Type listType = new TypeToken<List<OralCardInfo>>() {
        }.getType();
        Gson gson = new Gson();
        cards = (List<OralCardInfo>) NBSGsonInstrumentation.fromJson(gson, result, listType);
        // Covers both a null parse result and an empty list.
        if (cards == null || cards.size() <= 0) {
            if (type == 0) {
                errorLayout.setVisibility(View.VISIBLE);
                errorText.setText(getString(R.string.requesterror));
            } else if (3 == type) {
                errorLayout.setVisibility(View.VISIBLE);
                errorText.setText(getString(R.string.requesterror_nonet));
            } else if (2 == type) {
                errorLayout.setVisibility(View.VISIBLE);
                errorText.setText(getString(R.string.requesterror_noresinof));
            } else if (1 == type) {
                errorLayout.setVisibility(View.VISIBLE);
                errorText.setText(getString(R.string.requesterror));
            }
        } else {
            addDots();
            setupPager();
        }
    }

    @Override
    public void showOralCards(BaseModle<List<OralCardInfo>> baseModle) {
        errorLayout.setVisibility(View.GONE);
        allCards = baseModle.getResInfo();
        if (allCards == null || allCards.isEmpty()) {
            loadCachedCards(2);
            return;
        }
        // A null list from the server falls back to the cache above, so allCards is non-null here.
        if (allCards != null && allCards.size() > 10) {
            cards.clear();
            for (int i = 0; i < 10; i++) {
                cards.add(allCards.get(i));
            }
        } else {
            cards.clear();
            cards.addAll(allCards);
        }
        addDots();
        setupPager();
        cache.remove("card");
        cache.put("card", NBSGsonInstrumentation.toJson(new Gson(), cards));
    }

    @Override
    public void onShowContent() {
        dismissCommonDialog();
    }

    @Override
    public void showSpecialItem(BaseModle<SpecialItemInfo> oralDetail) {
        showVideoViews();
        if (oralDetail != null) {
            SpecialItemInfo resInfo = oralDetail.getResInfo();
            SpecialItemListInfo configs = null;
            if (resInfo != null) {
                configs = resInfo.getConfigs();
            }
            if (configs != null)
                bindVideo(configs);
            else
                hideVideoViews();
        }
    }

    /**
     * Builds one 6dp square dot per card with 7dp side margins and adds each to dotContainer. The
     * first dot starts with the highlighted drawable and the rest start gray.
     */
    private void addDots() {
        dots.clear();
        for (int i = 0; i < cards.size(); i++) {
            ImageView imageview = new ImageView(this);
            imageview.setLayoutParams(new DrawerLayout.LayoutParams(DensityUtils.dp2px(this, 6), DensityUtils.dp2px(this, 6)));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(this, 6), DensityUtils.dp2px(this, 6));
            layoutParams.setMargins(DensityUtils.dp2px(this, 7), 0, DensityUtils.dp2px(this, 7), 0);
            imageview.setLayoutParams(layoutParams);
            dots.add(imageview);
            if (i == 0) {
                dots.get(i).setBackgroundResource(R.drawable.speak_yellodot);
            } else {
                dots.get(i).setBackgroundResource(R.drawable.speak_graydot);
            }
            dotContainer.addView(dots.get(i));
        }
    }

    /**
     * Wraps each card in its own fragment under the "info" argument and resets to page 0. Reading
     * cards.get(0) for the title needs a non-empty list, which both callers check before calling.
     */
    private void setupPager() {
        fragments.clear();
        for (int i = 0; i < cards.size(); i++) {
            Fragment speakingFragment = new SpeakingWordkFragment_();
            Bundle args = new Bundle();
            args.putSerializable("info", cards.get(i));
            speakingFragment.setArguments(args);
            fragments.add(speakingFragment);
        }
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        titleView.setText(cards.get(0).getName());
        viewPager.setOnPageChangeListener(pageChangeListener);

    }

    private void showVideoViews() {
        videoView.setVisibility(View.VISIBLE);
        videoNameView.setVisibility(View.VISIBLE);
        videoPlayImage.setVisibility(View.VISIBLE);
    }


    /**
     * Keeps the indicator and the title in step with the visible page; position indexes both cards
     * and dots, which are built from the same list.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int
                positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            NBSActionInstrumentation.onPageSelectedEnter(position, this);
            updateDots(position);
            titleView.setText(cards.get(position).getName());
            NBSActionInstrumentation.onPageSelectedExit();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Highlights only the dot at position and grays the others; a position past the end highlights
     * none.
     */
    private void updateDots(int position) {
        for (int i = 0; i < dots.size(); i++) {
            if (i == position) {
                dots.get(i).setBackgroundResource(R.drawable.speaking_yellowdot);
            } else {
                dots.get(i).setBackgroundResource(R.drawable.speak_graydot);
            }
        }

    }

    /**
     * Only the first jxsp entry supplies the name and the click target, while every entry is
     * passed to downloadVideos.
     */
    private void bindVideo(SpecialItemListInfo configs) {
        ArrayList<SpecialJiaoXueInfo> videos = new ArrayList<SpecialJiaoXueInfo>();
        videos = configs.getJxsp();

        if (videos != null && videos.size() > 0) {
            downloadVideos(videos);
            if (!StringUtils2.isEmptyString(videos.get(0).getVedioName()))
                videoNameView.setText(videos.get(0).getVedioName());
            final List<SpecialJiaoXueInfo> finalVideos1 = videos;
            // throttleFirst passes the first click in each 1500 ms window and drops the rest, so
            // rapid taps open the player once.
            RxViewClicks.clicks(videoView).throttleFirst(1500L, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
                @Override
                public void onClick() {
                    // confValue is parsed as an int for the player, and the analytics event name
                    // appends the current SKU id; for example, SKU 3 logs shipinbofang_3.
                    AppRouter.openVideoPlay(SpeakingActivity.this, Integer.parseInt(finalVideos1.get(0).getConfValue()));
                    MobclickAgent.onEvent(SpeakingActivity.this, StringUtils2.concat("shipinbofang_", String.valueOf(AbTestManager.getInstance().getSkuId(false))));
                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onSubscribe(@NonNull Disposable disposable) {
                }
            });
        } else
            hideVideoViews();
    }

    @Override
    public void onShowError(Throwable throwable, int type) {
        dismissCommonDialog();
        if (type == 4)
            hideVideoViews();
        else
            loadCachedCards(type);
    }

    private void hideVideoViews() {
        videoView.setVisibility(View.GONE);
        videoNameView.setVisibility(View.GONE);
        videoPlayImage.setVisibility(View.GONE);
    }

    @Override
    public void onShowEmpty() {
        showCommonDialog();
    }

    @Override
    public void initData2(Bundle savedInstanceState) {

    }

    @Override
    public void releaseResources() {

    }

    private void bindBackButton() {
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
    }

    /**
     * Maps each confValue's string form to its integer value, so duplicate values collapse into
     * one entry. The map is sent with the user id to VideoTransferHelper only for a logged-in
     * user; otherwise nothing is sent.
     */
    private void downloadVideos(ArrayList<SpecialJiaoXueInfo> info) {
        Map<String, Integer> videoList = new HashMap<String, Integer>();
        for (SpecialJiaoXueInfo specialJiaoXueInfo : info) {
            videoList.put(String.valueOf(specialJiaoXueInfo.getConfValue()), Integer.valueOf(specialJiaoXueInfo.getConfValue()));
        }
        if (LoginUserInfoHelper.getInstance().isLogin())
            VideoTransferHelper.getInstance().downloadVideoHistory(UserHelper.INSTANCE.getUSERID(), videoList);
    }

    @Override
    public void configImmersionBar() {

    }

    @Override
    public void onPauseExtra() {

    }

    @Override
    public void onResumeExtra() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initContent() {

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle arg0) {
        Uri uri = getIntent().getData();
        String id = "";
        if (uri != null) id = uri.getQueryParameter("itemId");

        if (!TextUtils.isEmpty(id)) {
            try {
                this.itemId = Integer.parseInt(id);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            itemId = -1;
        }
        DebugLog.log("itemId", "=", this.itemId);
        super.onCreate(arg0);
    }
}
