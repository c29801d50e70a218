/*
 * Shows a pager of oral-practice cards for an item id taken from the launching Uri, with one dot
 * indicator per card and a title that follows the selected page. initViews builds a
 * SpeakingPresenter and starts loading, and results arrive through the SpeakingView callbacks
 * below. A received card list is cut to ten entries, shown, and cached as JSON under "card".
 * loadCards reuses that cache when a request fails or returns no list. The teaching-video section
 * stays visible only when the special-item response carries a non-empty video list.
 */
package com.evdanix.cet4.activity.speak;

import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.drawerlayout.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet4.R;
import com.evdanix.cet4.adapter.FragmentListAdapter;
import com.evdanix.cet4.activity.BaseActivity;
import com.evdanix.cet4.cache.CacheStore;
import com.evdanix.cet4.data.usermanager.UserInfoManager;
import com.evdanix.cet4.data.usermanager.UserManager;
import com.evdanix.cet4.entity.BaseModle;
import com.evdanix.cet4.entity.OralCardInfo;
import com.evdanix.cet4.entity.SpecialItemInfo;
import com.evdanix.cet4.entity.SpecialItemListInfo;
import com.evdanix.cet4.entity.SpecialJiaoXueInfo;
import com.evdanix.cet4.fragment.speaking.SpeakingWordkFragment_;
import com.evdanix.cet4.fragment.speaking.presenter.SpeakingPresenter;
import com.evdanix.cet4.fragment.speaking.view.SpeakingView;
import com.evdanix.cet4.util.DensityUtils;
import com.evdanix.cet4.util.StringUtils;
import com.evdanix.cet4.view.NoScrollViewPager;
import com.evdanix.video.utils.UploadServiceManager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding2.view.RxView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_speaking)
public class SpeakingActivity extends BaseActivity implements SpeakingView {
    @ViewById(R.id.roundred_rl)
    LinearLayout roundedContainer;
    @ViewById(R.id.speaking_vp)
    NoScrollViewPager speakingPager ;
    @ViewById(R.id.img_action_back)
    RelativeLayout backButton;
    @ViewById(R.id.textview_action_title)
    TextView titleView;
    @ViewById(R.id.rl_erro_conn)
    RelativeLayout errorLayout;
    @ViewById(R.id.tv_error)
    TextView errorText;
    @ViewById(R.id.line_divider)
    View dividerLine ;
    @ViewById(R.id.speak_video)
    View speakVideoView;
    @ViewById(R.id.tv_speakvideoname)
    TextView videoNameView;
    @ViewById(R.id.sdv_dancivideo_play)
    SimpleDraweeView videoPlayButton;
    private SpeakingPresenter presenter;
    /**
     * Item id passed to the presenter; -1 when the Uri has no itemId query parameter or it is
     * empty.
     */
    int itemId ;
    private int userId ;
    ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Cards currently in the pager; page i, dot i and fragment i all refer to cards.get(i).
     */
    List<OralCardInfo> cards = new ArrayList<>();
    private List<OralCardInfo> fetchedCards = new ArrayList<>();
    /**
     * One indicator per entry in cards, rebuilt by addDots and recoloured by updateDots.
     */
    private List<ImageView> dots = new ArrayList();
    /**
     * Persists the last shown card list so loadCards can rebuild the pager without a fresh
     * response.
     */
    CacheStore cardCache;
    @AfterViews
    void initViews(){
        Uri uri = getIntent().getData();
        String item = uri.getQueryParameter("itemId");
        if(!TextUtils.isEmpty(item)){
            itemId = Integer.parseInt(item);
        }else{
            itemId = -1 ;
        }
        titleView.getPaint().setFakeBoldText(true);
        dividerLine.setVisibility(View.GONE);
        cardCache = CacheStore.getInstance(this);
        userId = UserInfoManager.getInstance().getUserId();
        presenter = new SpeakingPresenter(this ,true,this,this,userId ,itemId);
        // Loading is started only after the presenter exists, since the results come back into
        // this view's callbacks.
        presenter.loadData(userId,this);
        bindBackClick();
    }
    private void bindBackClick() {
        RxView.clicks(backButton).subscribe(new BackClickAction(this));
    }

    /**
     * Creates a 6dp dot for each card with 7dp side margins; dot 0 starts highlighted because the
     * pager opens on page 0.
     */
    private void addDots() {
        dots.clear();
        for(int i = 0 ;i < cards.size() ; i ++){
            ImageView imgView = new ImageView(this);
            imgView.setLayoutParams(new DrawerLayout.LayoutParams(DensityUtils.dip2px(this,6),DensityUtils.dip2px(this,6)));
            // These LinearLayout params replace the ones set just above, matching the LinearLayout
            // the dot is added to.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dip2px(this,6),DensityUtils.dip2px(this,6)) ;
            params.setMargins(DensityUtils.dip2px(this,7),0,DensityUtils.dip2px(this,7),0);
            imgView.setLayoutParams(params);
            dots.add(imgView);
            if(i == 0){
                dots.get(i).setBackgroundResource(R.drawable.speak_yellodot);
            }else{
                dots.get(i).setBackgroundResource(R.drawable.speak_graydot);
            }
            roundedContainer.addView(dots.get(i));
        }
    }
    @Override
    public void onRestore(Bundle bundle) {

    }
    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadEnd() {

    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onNetworkError() {

    }

    @Override
    public void showCards(BaseModle<List<OralCardInfo>> baseModle) {
        errorLayout.setVisibility(View.GONE);
        // A null list is passed to loadCards as code 2, which shows the cached cards or the
        // requesterror_noresinof message.
        fetchedCards = baseModle.getResInfo();
        if (fetchedCards == null) {
            loadCards(2);
            return;
        }
        // At most the first 10 cards are shown
        if(fetchedCards != null && fetchedCards.size() > 10){
            cards.clear();
            for(int i = 0 ; i < 10 ; i++){
                cards.add(fetchedCards.get(i)) ;
            }
        }else{
            cards.clear();
            cards.addAll(fetchedCards);
        }
        addDots();
        setupPager();
        // Cache the cards as a fallback for failed requests
        cardCache.remove("card");
        cardCache.put("card",new Gson().toJson(cards));
    }

    @Override
    public void showSpecialItem(BaseModle<SpecialItemInfo> baseModle) {
        // The video views are made visible first and hidden only when configs or the video list
        // are missing; a null baseModle leaves them visible.
        showSpecialItemViews();
        if(baseModle != null){
            SpecialItemInfo itemInfo = baseModle.getResInfo();
            SpecialItemListInfo special = null;
            if(itemInfo != null)
                special = itemInfo.getConfigs();
            if (special != null) {
                loadSpecialItems(special);
            } else {
                hideSpecialItem();
            }
        }
    }

    /**
     * Only the first video's name is displayed, while the click handler receives the whole list;
     * clicks within 1500 ms of an accepted one are dropped.
     */
    private void loadSpecialItems(SpecialItemListInfo specials) {
        /**教学视频*/
        ArrayList<SpecialJiaoXueInfo> jxsp = new ArrayList<>();
        jxsp = specials.getJxsp();
        if (jxsp != null && jxsp.size() > 0) {
            uploadConfValues(jxsp)  ;
            if(!StringUtils.isEmpty(jxsp.get(0).getVedioName())){
                videoNameView.setText(jxsp.get(0).getVedioName());
            }
            RxView.clicks(speakVideoView).throttleFirst(1500, TimeUnit.MILLISECONDS).subscribe(new VideoClickAction(this,jxsp)) ;
        } else {
            hideSpecialItem();
        }
    }
    /**
     * Keys each conf value by its string form, so duplicate values collapse into one entry;
     * nothing is uploaded unless the user is logged in.
     */
    private void uploadConfValues(ArrayList<SpecialJiaoXueInfo> jxsp){
        Map confValues = new HashMap<>();
        for (SpecialJiaoXueInfo jxspInfo : jxsp) {
            confValues.put(String.valueOf(jxspInfo.getConfValue()), jxspInfo.getConfValue());
        }
        if(UserManager.getInstance().isLogin()){
            UploadServiceManager.getInstance(this).upload(UserManager.getInstance().getUserInfo().getId(),confValues);
        }
    }
    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showError(Throwable throwable, int i) {
        dismissLoadingDialog();
        if(i == 4){
            hideSpecialItem();
        }else{
            loadCards(i);
        }
    }
    private void hideSpecialItem() {
        speakVideoView.setVisibility(View.GONE);
        videoNameView.setVisibility(View.GONE);
        videoPlayButton.setVisibility(View.GONE);
    }

    private void showSpecialItemViews() {
        speakVideoView.setVisibility(View.VISIBLE);
        videoNameView.setVisibility(View.VISIBLE);
        videoPlayButton.setVisibility(View.VISIBLE);
    }
    /**
     * Builds one fragment per card, passing the card under "info". The title is read from
     * cards.get(0) when there is at least one card.
     */
    private void setupPager(){
        fragments.clear();
        for(int i = 0 ; i < cards.size() ; i++){
            SpeakingWordkFragment_ speakingWordkFragment_ = new SpeakingWordkFragment_();
            Bundle bundle = new Bundle();
            bundle.putSerializable("info",cards.get(i));
            speakingWordkFragment_.setArguments(bundle);
            fragments.add(speakingWordkFragment_);
        }
        FragmentListAdapter fragmentListAdapter = new FragmentListAdapter(getSupportFragmentManager(),fragments) ;
        speakingPager.setAdapter(fragmentListAdapter);
        // The title for page 0 is set directly here, because the page listener is attached only
        // afterwards.
        speakingPager.setCurrentItem(0);
        if(!cards.isEmpty()){
            titleView.setText(cards.get(0).getName());
        }
        speakingPager.setOnPageChangeListener(pageChangeListener);
    }
    private ViewPager.OnPageChangeListener pageChangeListener  = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            // The page index indexes cards directly, since setupPager makes exactly one fragment
            // per card.
            titleView.setText(cards.get(i).getName());
            updateDots(i);
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    /**
     * For example, with 4 dots and position 2, dot 2 is highlighted and dots 0, 1 and 3 are grey.
     */
    private void updateDots(int position){
        for(int i = 0 ; i < dots.size() ; i ++){
            if(i == position){
                dots.get(i).setBackgroundResource(R.drawable.speaking_yellowdot);
            }else{
                dots.get(i).setBackgroundResource(R.drawable.graydot);
            }
        }
    }
    /**
     * Replaces cards with the cached list, which holds at most ten cards because showCards caches
     * the trimmed list.
     */
    private void loadCards(int errorType) {
        // Falls back to the cached cards; shows an error message when none are cached
        String cardresou = cardCache.getString("card");
        Type cardType = new TypeToken<List<OralCardInfo>>() {
        }.getType();
        // Gson returns null for a missing cached string, which sends control to the error branch
        // below.
        cards = new Gson().fromJson(cardresou, cardType);
        if (cards != null && cards.size() > 0) {
            addDots();
            setupPager();
        } else {
            // Codes 0 and 1 share the requesterror text, 3 uses requesterror_nonet and 2 uses
            // requesterror_noresinof; any other code leaves the error layout unchanged.
            if (0 == errorType) {
                errorLayout.setVisibility(View.VISIBLE);
                errorText.setText(this.getString(R.string.requesterror));
            } else if (3 == errorType) {
                errorLayout.setVisibility(View.VISIBLE);
                errorText.setText(this.getString(R.string.requesterror_nonet));
            } else if (2 == errorType) {
                errorLayout.setVisibility(View.VISIBLE);
                errorText.setText(this.getString(R.string.requesterror_noresinof));
            } else if (1 == errorType) {
                errorLayout.setVisibility(View.VISIBLE);
                errorText.setText(this.getString(R.string.requesterror));
            }
        }
    }
}
