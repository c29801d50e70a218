/*
 * Shows the cached welcome-screen ad. onCreateView inflates the layout, moves the skip button
 * below the status bar and calls showBanner. showBanner loads the cached image, reports an
 * impression, starts a once-per-second countdown and plays an entrance animation. The fragment
 * never removes itself; it posts WelcomeBannerEvent objects on the default EventBus: type -1 to
 * close (countdown end or skip), or the banner's own type with parsed link data on an image tap.
 * The context from onAttach and the views from onCreateView must exist before showBanner runs.
 */
package com.example.welcome_banner;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.BounceInterpolator;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import app.account.SessionUtils;
import app.welcome.banner.ValueBox;
import app.util.DensityUtils;
import app.welcome.banner.WelcomeBanner;
import app.welcome.banner.WelcomeBannerCache;
import app.welcome.banner.WelcomeBannerEvent;
import app.welcome.banner.WelcomeBannerUri;
import utils.ImageUrlHelper;
import app.config.OnlineConfigManager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.badoo.mobile.util.WeakHandler;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 欢迎页广告页
 */
@NBSInstrumented
public class WelcomeBannerFragment extends Fragment implements View.OnClickListener {

    /**
     * Bound in onCreateView; showBanner and playEnterAnimation use it, so they must run after
     * inflation.
     */
    public SimpleDraweeView bannerImage;

    public Button skipButton;

    /**
     * Daemon timer that drives the countdown; it is null whenever no countdown is running, which
     * is what cancelTimer checks.
     */
    private Timer countDownTimer;
    /**
     * Seconds left. It is decremented on the timer thread and read on the main thread for the
     * label, and showBanner overwrites it with the configured value.
     */
    private int countDown = 3;
    /**
     * Set by showBanner from the cache. The image click listener is attached only after this was
     * found non-null, so onClick can dereference it.
     */
    private WelcomeBanner bannerItem;
    /**
     * Rebuilt on every image tap.
     */
    private WelcomeBannerEvent clickEvent;
    /**
     * Carries label updates from the timer thread to the thread that created the fragment, because
     * views may only be changed on the main thread.
     */
    private WeakHandler uiHandler = new WeakHandler();
    /**
     * Config string; only the exact value "true" gives the skip button a listener and the skip
     * label, and any other value shows a wait counter instead.
     */
    String allowClick;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored because showBanner, the animators and both report calls use this context rather
        // than calling getContext().
        this.context = context;
    }

    Context context;

    // When true, the skip button is moved down by the status bar height
    boolean immersionEnabled = true;

    /**
     * 取消倒计时器
     */
    private void cancelTimer() {
        // The null check makes repeated calls (from a tap, a skip and onDestroy) do nothing after
        // the first.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * 关闭欢迎页
     */
    private void dismissBanner() {
        cancelTimer();
        WelcomeBannerEvent event = new WelcomeBannerEvent();
        // -1 asks the subscriber to close the welcome screen; banner taps post the banner's own
        // type instead.
        event.setType(-1);
        // When the countdown ends, this runs on the timer thread, so the event is posted from that
        // thread.
        EventBus.getDefault().post(event);
    }

    /**
     * Applies a top margin to the skip button if
     * immersive status bar is needed
     */
    private void applyImmersionMargin() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The isEnableImmersionBar argument overrides the default; with no arguments at all,
            // the margin is applied.
            immersionEnabled = bundle.getBoolean("isEnableImmersionBar", true);
        }
        if (immersionEnabled) {
            int statusBarHeight = DensityUtils.getStatusBarHeight(getContext());
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) skipButton.getLayoutParams();
            // Adds to the existing margin rather than replacing it, so two calls on the same view
            // would shift the button twice; onCreateView calls this once per inflation.
            layoutParams.topMargin += statusBarHeight;
            skipButton.setLayoutParams(layoutParams);
        }
    }

    /**
     * 播放入场动画
     */
    private void playEnterAnimation() {
        // Plays two animator resources one after the other on the image: the first with
        // acceleration, then the second with a bounce, started from the first one's end callback.
        final AnimatorSet animatorSet1 = (AnimatorSet) AnimatorInflater.loadAnimator(context,
                R.animator.banner_msg_in_anim1);
        animatorSet1.setTarget(bannerImage);
        animatorSet1.setInterpolator(new AccelerateInterpolator());

        final AnimatorSet animatorSet2 = (AnimatorSet) AnimatorInflater.loadAnimator(context,
                R.animator.banner_msg_in_anim2);
        animatorSet2.setTarget(bannerImage);
        animatorSet2.setInterpolator(new BounceInterpolator());

        animatorSet1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The second set starts here; a cancelled first set also reaches onAnimationEnd,
                // so the second set would still start.
                animatorSet2.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet1.start();
    }


    private void reportPageNum(int pageNum) {
        // Fire-and-forget report, with type 1 when the banner is shown and 2 when it is tapped;
        // both responses and failures are ignored.
        ApiClient.getPageNumApi(context).addPageNum(bannerItem.getId(),
                pageNum).enqueue(new Callback<ValueBox>() {
            @Override
            public void onResponse(Call<ValueBox> call, Response<ValueBox> response) {

            }

            @Override
            public void onFailure(Call<ValueBox> call, Throwable t) {

            }
        });
    }

    private void reportBannerClick() {
        // A separate click count, sent through the banner client with type 3; its result is
        // ignored, as in reportPageNum.
        ApiClient.getBannerApi(context).setClickCount(bannerItem.getId(), 3).enqueue(new Callback<ValueBox>() {
            @Override
            public void onResponse(Call<ValueBox> call, Response<ValueBox> response) {

            }

            @Override
            public void onFailure(Call<ValueBox> call, Throwable t) {

            }
        });
    }

    /**
     * 显示欢迎页广告页
     */
    public void showBanner() {
        bannerItem = WelcomeBannerCache.getCachedBanner(context);
        // With no cached banner, only a toast appears: no timer, no listeners and no animation, so
        // this fragment never posts the close event.
        if (bannerItem == null) {
            Toast.makeText(context, "广告页异常", Toast.LENGTH_SHORT).show();
            return;
        }
        //手机端上报广告弹出
        reportPageNum(1);


        // Config value in seconds; an empty or non-numeric value falls back to 3.
        String timeStr = OnlineConfigManager.getInstance().getConfigValue(context, "welcome_banner_count_down");

        allowClick = OnlineConfigManager.getInstance().getConfigValue(context, "welcome_banner_count_down_allow_click");

        // A missing config value means skipping is allowed.
        if (TextUtils.isEmpty(allowClick)) {
            allowClick = "true";
        }


        if (TextUtils.isEmpty(timeStr)) {
            countDown = 3;
        } else {
            try {
                // For example, "5" gives a countdown of 5.
                countDown = Integer.parseInt(timeStr);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                countDown = 3;
            }
        }

        // The display name both locates the image and picks the loader: names ending in .gif get a
        // controller with autoplay, because setImageURI alone does not start an animated image.
        Uri uri = WelcomeBannerUri.buildUri(context, bannerItem.getDisplayName());
        if (bannerItem.getDisplayName().endsWith(".gif")) {
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(uri)
                    .setAutoPlayAnimations(true)
                    .build();
            bannerImage.setController(controller);
        } else {
            bannerImage.setImageURI(uri);
        }
        // Initial label shown before the first tick; the timer refreshes it with the same format.
        if (allowClick.equals("true")) {
            skipButton.setText(countDown + " 跳过");
        } else {
            skipButton.setText("等待 " + countDown);
        }
        countDownTimer = new Timer(true);
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // Trace with countDown 3: the tick at 1 s lowers it to 2, the tick at 2 s lowers
                // it to 1, and the tick at 3 s sees 1 and closes, so the banner lasts about
                // countDown seconds. A configured 1 closes on the first tick.
                if (countDown == 1) {
                    dismissBanner();
                } else {
                    // The label update moves to the UI thread and reads countDown only when it
                    // runs, so the decrement below may already have happened.
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (allowClick.equals("true")) {
                                skipButton.setText(countDown + " 跳过");
                            } else {
                                skipButton.setText("等待 " + countDown);
                            }
                        }
                    });
                    countDown--;
                }
            }
        };
        // The first tick comes after one second, then one every second.
        countDownTimer.schedule(task, 1000, 1000);
        if (allowClick.equals("true")) {
            // The button gets a listener only when skipping is allowed, so in wait mode tapping it
            // does nothing.
            skipButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A skip records an analytics event keyed by the SKU id, then closes through
                    // dismissBanner, just as a finished countdown does.
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    //友盟统计
                    MobclickAgent.onEvent(context, "qidongyetg_" + SessionUtils.getSkuId2(getContext()));

                    dismissBanner();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        // Image taps are routed to this fragment's onClick.
        bannerImage.setOnClickListener(this);
        // Runs only once a banner was found.
        playEnterAnimation();
    }

    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The begin and end tracing calls bracket view creation for performance monitoring.
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.example.welcome_banner.WelcomeBannerFragment", container);

        View view = inflater.inflate(R.layout.cet_w_b_activity_welcome_banner, container, false);
        bannerImage = (SimpleDraweeView) view.findViewById(R.id.cet_activity_welcome_banner_sdv);

        skipButton = (Button) view.findViewById(R.id.cet_activity_welcome_banner_bt);


        // Must come after the skip button lookup, and showBanner after both lookups, because each
        // one touches those views.
        applyImmersionMargin();

        showBanner();
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.example.welcome_banner.WelcomeBannerFragment");
        return view;
    }


    @Override
    public void onDestroy() {
        // Stops the ticks so the timer thread no longer updates views or posts the close event
        // after destruction.
        cancelTimer();
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.example.welcome_banner.WelcomeBannerFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.example.welcome_banner.WelcomeBannerFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),
                "com.example.welcome_banner.WelcomeBannerFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.example.welcome_banner.WelcomeBannerFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }


    /**
     * 按钮点击事件
     *
     * @param view 点击控件view
     */
    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Only the banner image id is handled; other views get nothing here except the monitoring
        // hooks.
        if (view.getId() == R.id.cet_activity_welcome_banner_sdv) {
            //友盟统计
            MobclickAgent.onEvent(context, "qidongyedj_" + SessionUtils.getSkuId2(getContext()));
            // Stops the countdown first, so a close event cannot follow the navigation event.
            cancelTimer();
            // The banner type decides how link is parsed and is copied into the event, so
            // subscribers can branch on it.
            int type = bannerItem.getType();
            String link = bannerItem.getLink();
            // A new event is made for each tap, carrying the banner, its type and the image URL
            // built from the display name; after the switch, two click reports are sent no matter
            // which branch ran.
            clickEvent = new WelcomeBannerEvent();
            clickEvent.setWelcomeBanner(bannerItem);
            clickEvent.setType(type);
            clickEvent.setPicUrl(ImageUrlHelper.getImageUrl(bannerItem.getDisplayName()));
            switch (type) {
                // link is JSON whose parmas object holds comSkuId; skuId stays 0 when the JSON,
                // that object or the number is missing or malformed, and the event is posted
                // either way.
                case 1: {
                    int skuid = 0;
                    try {
                        JSONObject jsonObject = new JSONObject(link);
                        JSONObject params = jsonObject.optJSONObject("parmas");
                        if (params != null) {
                            skuid = Integer.parseInt(params.optString("comSkuId"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    clickEvent.setSkuId(skuid);
                    EventBus.getDefault().post(clickEvent);
                    break;
                }
                // link is the topic id itself; a non-numeric link skips the post entirely, so the
                // tap only stops the countdown and sends the reports.
                case 2:
                    try {
                        int topicId = Integer.parseInt(link);
                        clickEvent.setTopicId(topicId);
                        EventBus.getDefault().post(clickEvent);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    break;
                // link is JSON with categoryId; optInt yields 0 when the key is absent, but JSON
                // that cannot be parsed means no event is posted.
                case 3:
                    try {
                        JSONObject jsonObject = new JSONObject(link);
                        int categoryId = jsonObject.optInt("categoryId");
                        clickEvent.setCategoryId(categoryId);
                        EventBus.getDefault().post(clickEvent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
                // Cases 4 to 6 pass link through unparsed, as the city name, the URL or xnId.
                case 4:
                    String cityName = link;
                    clickEvent.setCityName(cityName);
                    EventBus.getDefault().post(clickEvent);


                    break;
                case 5:
                    String url = link;
                    clickEvent.setUrl(url);
                    EventBus.getDefault().post(clickEvent);

                    break;

                case 6:
                    String xnId = link;
                    clickEvent.setXnId(xnId);
                    EventBus.getDefault().post(clickEvent);
                    break;
                // link is JSON with commId and comSkuId; if either is missing or non-numeric,
                // commodityId becomes -1 and params becomes empty, but the event is still posted.
                case 7: {
                    //commId 商品id  comSkuId 规格id
                    try {
                        JSONObject jsonObject = new JSONObject(link);
                        String commId = jsonObject.optString("commId");
                        String comSkuId = jsonObject.optString("comSkuId");
                        int commodityId = Integer.parseInt(commId);
                        int comSkuId_ = Integer.parseInt(comSkuId);
                        clickEvent.setCommodityId(commodityId);
                        clickEvent.setComSkuId(comSkuId_);
                        clickEvent.setParams(link);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        clickEvent.setCommodityId(-1);
                        clickEvent.setParams("");
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        clickEvent.setCommodityId(-1);
                        clickEvent.setParams("");
                    }
                    EventBus.getDefault().post(clickEvent);
                    break;
                }

                // goodsListUrl goes to url, and parmas.comSkuId to comSkuId when present; the
                // failure branches set commodityId to -1, but params is set to link again after
                // the try, so it always ends up holding the raw link.
                case 8: {
                    try {
                        JSONObject jsonObject = new JSONObject(link);
                        String goodsListUrl = jsonObject.optString("goodsListUrl");
                        clickEvent.setUrl(goodsListUrl);
                        JSONObject parmas = jsonObject.optJSONObject("parmas");
                        if (parmas != null) {
                            String comSkuId = parmas.optString("comSkuId");
                            clickEvent.setComSkuId(Integer.parseInt(comSkuId));
                        }
                        clickEvent.setParams(link);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        clickEvent.setCommodityId(-1);
                        clickEvent.setParams("");
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        clickEvent.setCommodityId(-1);
                        clickEvent.setParams("");
                    }

                    clickEvent.setParams(link);
                    EventBus.getDefault().post(clickEvent);
                    break;
                }

                // Same parsing and fallback as case 7.
                case 9: {
                    try {
                        JSONObject jsonObject = new JSONObject(link);
                        String commId = jsonObject.optString("commId");
                        String comSkuId = jsonObject.optString("comSkuId");
                        int commodityId = Integer.parseInt(commId);
                        int comSkuId_ = Integer.parseInt(comSkuId);
                        clickEvent.setCommodityId(commodityId);
                        clickEvent.setComSkuId(comSkuId_);
                        clickEvent.setParams(link);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        clickEvent.setCommodityId(-1);
                        clickEvent.setParams("");
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        clickEvent.setCommodityId(-1);
                        clickEvent.setParams("");
                    }
                    EventBus.getDefault().post(clickEvent);
                    break;
                }
                // path and userName come from the link JSON; if the JSON is bad they stay unset,
                // yet params is still set and the event is still posted.
                case 10: {
                    try {
                        JSONObject jsonObject = new JSONObject(link);
                        String wxSmallProgramPath = jsonObject.optString("path");
                        String wxSmallProgramUserName = jsonObject.optString("userName");
                        clickEvent.setWxSmallProgramPath(wxSmallProgramPath);
                        clickEvent.setWxSmallProgramUserName(wxSmallProgramUserName);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    clickEvent.setParams(link);
                    EventBus.getDefault().post(clickEvent);
                    break;
                }
                // Unknown types still post the event, carrying only the banner, its type and the
                // image URL.
                default:
                    EventBus.getDefault().post(clickEvent);
                    break;
            }

            //手机端上报点击 2:点击事件
            reportPageNum(2);
            //web端统计点击
            reportBannerClick();

        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
