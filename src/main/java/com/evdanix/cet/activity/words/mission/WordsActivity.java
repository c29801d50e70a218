/*
 * Hosts the word home screen and places the words fragment inside it. onCreate reads an "itemId"
 * query parameter from the launch URI, builds a page-tracking key from it and starts tracking
 * before the base setup runs. Tracking ends in onPause once the activity is finishing, or in
 * onDestroy if the tracker still reports this key. initData2 picks up a restored fragment by tag
 * and registers for EventBus; releaseResources unregisters. initContent creates or attaches the
 * fragment and wires click observers. A CommandShareTolist event closes the screen, and the
 * fragment's wrong-review callback brings up the mask layer.
 */
package com.evdanix.cet.activity.words.mission;

import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet.activity.BaseActivity;
import com.evdanix.cet.entity.CommandShareTolist;
import com.evdanix.cet.fragment.words.homePage.WordsFragment;
import com.evdanix.cet.fragment.words.homePage.WordsFragment_;
import app.helper.StringUtils2;
import com.evdanix.cet.R;
import com.evdanix.library.util.StringUtil;
import com.evdanix.v2tongji.TongjiManager;
import com.facebook.drawee.view.SimpleDraweeView;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EActivity(R.layout.activity_words)
public class WordsActivity extends BaseActivity implements WordsFragment.WrongReviewListener {

    /**
     * 需要活动结束的时候发布
     */
    String tongjiKey = "";
    //fragment标志
    final String fragmentTag = StringUtils2.concat(new Object[]{WordsActivity.class.getName(), ":", WordsFragment_.class.getName()});
    /**
     * Ends up as -1 when the parameter is missing or empty. It stays at the int default 0 when the
     * parameter is present but not a number, for example "abc", because the parse failure is only
     * printed.
     */
    private int itemId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Uri uri = getIntent().getData();
        String itemId = "";
        if (uri != null) {
            // getQueryParameter returns null when the URI has no "itemId"; TextUtils.isEmpty below
            // treats null the same as "".
            itemId = uri.getQueryParameter("itemId");
        }
        if (!TextUtils.isEmpty(itemId)) {
            try {
                this.itemId = Integer.parseInt(itemId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            this.itemId = -1;
        }
        // The key is built from the parsed id, so each item id is tracked as its own page,
        // including -1 and 0.
        tongjiKey = StringUtil.concat("itemId", "=", this.itemId);
        TongjiManager.TongjiPageTracker.startPage(tongjiKey);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A pause that only sends the screen to the background keeps the page open in the tracker.
        if (this.isFinishing()) {
            TongjiManager.TongjiPageTracker.endPage(tongjiKey);
        }
    }

    @ViewById(R.id.fl_words)
    FrameLayout wordsContainer;

    //遮罩
    @ViewById(R.id.rl_wong_mengban)
    RelativeLayout maskLayout;

    //自定义view
    @ViewById(R.id.rl_suiji)
    RelativeLayout randomLayout;
    @ViewById(R.id.rl_zhongtoying)
    RelativeLayout zhongToYingLayout;
    @ViewById(R.id.rl_yingtozhong)
    RelativeLayout yingToZhongLayout;
    @ViewById(R.id.rl_xuanci)
    RelativeLayout xuanCiLayout;

    //标题栏
    @ViewById(R.id.img_action_back)
    RelativeLayout backLayout;
    @ViewById(R.id.textview_action_title)
    TextView titleView;
    @ViewById(R.id.line_divider)
    View dividerView; //标题下的分隔线

    //右边视图
    @ViewById(R.id.img_action_words_cihui)
    LinearLayout cihuiLayout;
    @ViewById(R.id.cet_action_danci)
    SimpleDraweeView danciImage;

    WordsFragment_ wordsFragment;


    @Override
    public void initData2(Bundle savedInstanceState) {

        // After recreation the fragment manager has already restored the fragment under
        // fragmentTag. Reusing it keeps initViews from adding a second copy.
        if (savedInstanceState != null) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
            if (fragment != null) {
                wordsFragment = (WordsFragment_) fragment;
            }
        }

        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }


    public void initViews() {
        dividerView.setVisibility(View.GONE);

        // Only a newly created fragment gets the id (under the lowercase key "itemid") and this
        // activity as its listener.
        if (wordsFragment == null) {
            wordsFragment = new WordsFragment_();
            Bundle extras = new Bundle();
            extras.putInt("itemid", itemId);
            wordsFragment.setArguments(extras);
            wordsFragment.setListener(this);
        }
        //添加fragment
        if (!wordsFragment.isAdded()) {
            // commitAllowingStateLoss lets the add go through even after the activity's state has
            // been saved, instead of throwing.
            getSupportFragmentManager().beginTransaction().add(R.id.fl_words, wordsFragment, fragmentTag).commitAllowingStateLoss();
        }

        //单词显示
        titleView.setText("单词");
        titleView.getPaint().setFakeBoldText(true);
        danciImage.setVisibility(View.VISIBLE);
        bindClickListeners();
    }

    private void bindClickListeners() {
        // Each observer is given this activity, and clicks on that view are delivered to it
        // through the RxView click stream.
        com.jakewharton.rxbinding2.view.RxView.clicks(backLayout).subscribe(new BackClickObserver(this));
        com.jakewharton.rxbinding2.view.RxView.clicks(danciImage).subscribe(new DanciClickObserver(this));
        com.jakewharton.rxbinding2.view.RxView.clicks(maskLayout).subscribe(new MengbanClickObserver(this));
        com.jakewharton.rxbinding2.view.RxView.clicks(randomLayout).subscribe(new SuijiClickObserver(this));
        com.jakewharton.rxbinding2.view.RxView.clicks(zhongToYingLayout).subscribe(new ZhongToYingClickObserver(this));
        com.jakewharton.rxbinding2.view.RxView.clicks(yingToZhongLayout).subscribe(new YingToZhongClickObserver(this));
        com.jakewharton.rxbinding2.view.RxView.clicks(xuanCiLayout).subscribe(new XuanCiClickObserver(this));
    }

    public void initListener() {

    }

    public void loadData() {

    }

    public void refreshViews() {

    }

    @Override
    public void configImmersionBar() {
    }

    // The views are bound (WordsActivity_): the fragment and the title bar are set up.
    @Override
    public void initContent() {
        initViews();
    }

    @Override
    public void onPauseExtra() {
    }

    @Override
    public void onResumeExtra() {
    }

    @Override
    public void releaseResources() {
        // Balances the register call in initData2, so the destroyed activity no longer receives
        // CommandShareTolist events.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        // Ends the page only if the tracker still reports this key as current, which covers exits
        // where onPause did not see isFinishing().
        if (tongjiKey.equals(TongjiManager.TongjiPageTracker.getCurrentPage())) {
            TongjiManager.TongjiPageTracker.endPage(tongjiKey);
        }
        super.onDestroy();
    }

    //收到该指令时关闭页面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommandShareTolist share) {
        // Runs on the main thread because of ThreadMode.MAIN, so finish() is called from the UI
        // thread.
        finish();
    }

    @Override
    public void onWrongReviewRequested() {
        // Making the mask clickable lets taps land on it and its click observer instead of on the
        // views underneath.
        maskLayout.setClickable(true);
        maskLayout.setVisibility(View.VISIBLE);
    }

}
