/*
 * Shows a live-course area and a product card for the course passed in the arguments. initViews
 * sizes the live list depending on whether a navigation bar is present and reads EvolutionInfo. If
 * EvolutionInfo is present, it has LivePresenter load the product and fills the titles. It then
 * requests the live list through Retrofit. The presenter answers through the CommodityView
 * callbacks: showCommodity fills the image, rating, price and score. The pending Retrofit calls
 * are cancelled when the view and the fragment are torn down.
 */
package com.evdanix.cet4.fragment.jinhua;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet4.AppConfig;
import com.evdanix.cet4.R;
import com.evdanix.cet4.adapter.LiveAdapter;
import com.evdanix.cet4.activity.evolution.EvolutionActivity;
import com.evdanix.cet4.entity.CommodityInfo;
import com.evdanix.cet4.entity.EvolutionInfo;
import com.evdanix.cet4.fragment.BaseFragment;
import com.evdanix.cet4.fragment.jinhua.presenter.LivePresenter;
import com.evdanix.cet4.fragment.jinhua.view.CommodityView;
import com.evdanix.cet4.util.DensityUtils;
import com.evdanix.cet4.util.DeviceUtils;
import com.evdanix.cet4.util.ImageLoader;
import com.evdanix.cet4.util.StringUtils;
import com.evdanix.zhibo.api.ZhiboApi;
import com.evdanix.zhibo.bean.BaseModle;
import com.evdanix.zhibo.bean.JinToday;
import com.evdanix.zhibo.bean.VedioList;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.List;

import io.reactivex.functions.Consumer;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@EFragment(R.layout.fragement_jinhua)
public class JinhuaFragement extends BaseFragment implements CommodityView {

    @ViewById(R.id.rl_zhibolist)
    RelativeLayout liveListContainer;
    @ViewById(R.id.tv_zhengname)
    TextView titleText;
    @ViewById(R.id.tv_describe)
    TextView descText;
    @ViewById(R.id.shangpin_title)
    TextView productTitleText;
    @ViewById(R.id.tv_shangpinyouhui)
    TextView productDiscountText;
    @ViewById(R.id.lv_zhibo)
    ListView liveListView;
    @ViewById(R.id.iv_gotoxuexi)
    ImageView gotoStudyIcon;
    @ViewById(R.id.sdv_shangpin)
    SimpleDraweeView productImage;
    @ViewById(R.id.tv_shangpinname)
    TextView productNameText;
    @ViewById(R.id.tv_score)
    TextView scoreText;
    @ViewById(R.id.shangpin_score)
    RatingBar scoreBar;
    @ViewById(R.id.tv_shangpinprice)
    TextView priceText;
    @ViewById(R.id.iv_nodata)
    ImageView noDataIcon;
    @ViewById(R.id.rl_shangpin)
    RelativeLayout productContainer;

    EvolutionInfo evolutionInfo;
    LivePresenter presenter;

    CommodityInfo commodity;

    LiveAdapter adapter;
    List<VedioList> liveList;
    List<VedioList> replayList;

    /**
     * sku and comId come from EvolutionInfo and stay 0 when the arguments hold none; courseId
     * comes from AppConfig.
     */
    int sku;
    int courseId;
    int comId;

    /**
     * Kept so that onDestroyView and onDestroy can cancel the requests.
     */
    private Call<BaseModle<List<JinToday>>> liveCall;
    private Call<BaseModle<List<JinToday>>> replayCall;

    //注解调用，相当于onCreat，用于初始化控件
    @AfterViews
    public void initViews() {
        courseId = AppConfig.getCourseId(context);

        // With a navigation bar the container is 180dp and the list 178dp, otherwise 240dp and
        // 238dp. At density 3 that is 540/534px versus 720/714px, and the list is always 2dp
        // shorter than its container.
        if (DensityUtils.hasNavigationBar(activity)) { //虚拟键盘
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) liveListContainer.getLayoutParams();
            layoutParams.height = DensityUtils.dip2px(activity, 180);
            liveListContainer.setLayoutParams(layoutParams);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) liveListView.getLayoutParams();
            params.height = DensityUtils.dip2px(activity, 178);
            liveListView.setLayoutParams(params);
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) liveListContainer.getLayoutParams();
            layoutParams.height = DensityUtils.dip2px(activity, 240);
            liveListContainer.setLayoutParams(layoutParams);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) liveListView.getLayoutParams();
            params.height = DensityUtils.dip2px(activity, 238);
            liveListView.setLayoutParams(params);
        }

        // The course data is read as a Serializable under com. When it is absent, no product is
        // loaded and the titles keep their layout text, but the live list is still requested.
        evolutionInfo = (EvolutionInfo) getArguments().getSerializable("com"); //得到课程详情页面数据
        if (evolutionInfo != null) {
            comId = evolutionInfo.getComId();
            sku = evolutionInfo.getSku();

            // The presenter reports back through the CommodityView methods of this fragment.
            presenter = new LivePresenter(context, true, this);
            presenter.loadCommodity(comId, this);

            // Each title is set only when it is non-empty; otherwise the layout's text stays.
            if (!StringUtils.isEmpty(evolutionInfo.getLiveTitle())) {
                titleText.setText(evolutionInfo.getLiveTitle());
            }
            if (!StringUtils.isEmpty(evolutionInfo.getLiveSecondTitle())) {
                descText.setText(evolutionInfo.getLiveSecondTitle());
            }
            if (!StringUtils.isEmpty(evolutionInfo.getComTitle())) {
                productTitleText.setText(evolutionInfo.getComTitle());
            }
            if (!StringUtils.isEmpty(evolutionInfo.getComSecondTitle())) {
                productDiscountText.setText(evolutionInfo.getComSecondTitle());
            }
        }

        // The rating bar only displays the average score and takes no input.
        scoreBar.setEnabled(false);

        bindClicks();

        loadLiveList();
    }

    private void bindClicks() {

        RxView.a(gotoStudyIcon).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
            }
        });
        RxView.a(productContainer).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
            }
        });
    }

    //重写onResume()方法
    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * 加载直播列表
     */
    private void loadLiveList() {
        // Uses sku and courseId as set in initViews; without EvolutionInfo, sku is 0.
        liveCall = ZhiboApi.getService(context).getLiveList(sku, 1, DeviceUtils.getDeviceType(), courseId);
        liveCall.enqueue(new Callback<BaseModle<List<JinToday>>>() {
            @Override
            public void onResponse(Call<BaseModle<List<JinToday>>> call, Response<BaseModle<List<JinToday>>> response) {
            }

            @Override
            public void onFailure(Call<BaseModle<List<JinToday>>> call, Throwable t) {
            }
        });
    }

    //加载回放列表的方法
    final void loadReplayList() {
        // Stored in replayCall, like liveCall, so that teardown can cancel it.
        replayCall = ZhiboApi.getService(context).getReplayList(sku, 0, DeviceUtils.getDeviceType(), 7, courseId);
        replayCall.enqueue(new Callback<BaseModle<List<JinToday>>>() {
            @Override
            public void onResponse(Call<BaseModle<List<JinToday>>> call, Response<BaseModle<List<JinToday>>> response) {
            }

            @Override
            public void onFailure(Call<BaseModle<List<JinToday>>> call, Throwable t) {
            }
        });
    }

    @Override
    public void onInitData() {

    }

    @Override
    public void onDestroyView() {
        // In-flight requests are cancelled once the view is torn down. onDestroy repeats this, and
        // calling cancel on a Retrofit Call that is already cancelled or finished does no harm.
        if (liveCall != null) {
            liveCall.cancel();
        }
        if (replayCall != null) {
            replayCall.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (liveCall != null) {
            liveCall.cancel();
        }
        if (replayCall != null) {
            replayCall.cancel();
        }
        super.onDestroy();
    }

    /**
     * The host activity must be an EvolutionActivity, because this callback, onLoadEnd and
     * onLoadError cast to it to dismiss its loading indicator. A null resInfo leaves the card as
     * laid out.
     */
    @Override
    public void showCommodity(com.evdanix.cet4.entity.BaseModle<CommodityInfo> modle) {
        ((EvolutionActivity) activity).dismissLoading();

        commodity = modle.getResInfo();
        if (commodity != null) {
            // The cover is loaded only for a non-empty URL, sized to the image view's layout width
            // and height.
            if (!StringUtils.isEmpty(commodity.getCoverUrl())) {
                ImageLoader.load(context, productImage, ImageLoader.getImageUri(commodity.getCoverUrl())
                        , productImage.getLayoutParams().width, productImage.getLayoutParams().height
                        , null, null, false, 0, 0, 0);
            }
            scoreBar.setRating(commodity.getAvgScore());
            // The price text is the real price after a fixed prefix character.
            priceText.setText("\u00a5" + commodity.getRealPrice());

            // One decimal place is shown, so an average of 4.36 appears as 4.4 followed by a fixed
            // suffix character, while the bar receives the unrounded value.
            String format = String.format("%.1f", commodity.getAvgScore());
            scoreText.setText(format + "\u5206");
        }
    }

    @Override
    public void onCommodityEmpty() {

    }

    /**
     * Dismisses the host's loading indicator when the presenter finishes loading.
     */
    @Override
    public void onLoadEnd() {
        ((EvolutionActivity) activity).dismissLoading();
    }

    @Override
    public void onLoadError(Throwable e, int requestType) {
        ((EvolutionActivity) activity).dismissLoading();
    }
}
