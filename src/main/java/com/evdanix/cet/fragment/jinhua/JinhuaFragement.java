/*
 * Fills a list area and a commodity card from an EvolutionInfo passed in the fragment arguments
 * under "com". Once its views are bound, setupViews sizes the list area for the screen, fills the
 * titles, asks JinhuaPresenter for the commodity by comId, sets up the clicks and starts the
 * live-list request. Results come back through the JinhuaView callbacks, and
 * onCommodityInfoLoaded, onError and hideLoading all close the host EvolutionActivity's progress
 * dialog. The live and replay Retrofit calls are held in fields so onDestroyView and onDestroy can
 * cancel them.
 */
package com.evdanix.cet.fragment.jinhua;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.helper.ExamTypeHelper;
import com.evdanix.cet.adapter.CommodityAdapter;
import com.evdanix.cet.activity.evolution.EvolutionActivity;
import com.evdanix.cet.entity.CommodityInfo;
import com.evdanix.cet.entity.EvolutionInfo;
import com.evdanix.cet.fragment.BaseFragment;
import com.evdanix.cet.fragment.jinhua.presenter.JinhuaPresenter;
import com.evdanix.cet.fragment.jinhua.view.JinhuaView;
import app.util.DensityUtils;
import app.helper.ImageLoadHelper;
import app.util2.ImageUrlUtil;
import app.helper.StringUtils2;
import com.evdanix.cet4.R;
import com.evdanix.duiba.base_core.global.config.CustomerServiceHelper;
import com.evdanix.zhibo.api.ZhiboClient;
import com.evdanix.openlive.bean.BaseModle;
import com.evdanix.zhibo.bean.VideoList;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;

@EFragment(R.layout.fragement_jinhua)
public class JinhuaFragement extends BaseFragment implements JinhuaView {

	@ViewById(R.id.rl_zhibolist)
	RelativeLayout fm_zhibolist_rl;
	
	@ViewById(R.id.tv_zhengname)
	TextView title_tv;
	@ViewById(R.id.tv_describe)
	TextView title_describe;
	
	@ViewById(R.id.shangpin_title)
	TextView shangpin_title;
	@ViewById(R.id.tv_shangpinyouhui)
	TextView shangpin_youhui;
	
	@ViewById(R.id.lv_zhibo)
	ListView zhibo_lv;
	
	@ViewById(R.id.iv_gotoxuexi)
	ImageView iv_gotoxuexi;
	
	@ViewById(R.id.sdv_shangpin)
	SimpleDraweeView sdv_shangpin;
	@ViewById(R.id.tv_shangpinname)
	TextView tv_shangpinname;
	@ViewById(R.id.tv_score)
	TextView tv_score;
	@ViewById(R.id.shangpin_score)
	RatingBar shangpin_score;
	@ViewById(R.id.tv_shangpinprice)
	TextView tv_shangpinprice;
	@ViewById(R.id.iv_nodata)
	ImageView iv_nodata;
	@ViewById(R.id.rl_shangpin)
	RelativeLayout rl_shangpin;
	
	/**
	 * Stays null when the arguments carry no "com" entry; comId and sku then keep 0 and presenter
	 * is never created.
	 */
	EvolutionInfo evolutionInfo;
	/**
	 * comId selects the commodity the presenter loads; sku goes into both the live-list and
	 * replay-list requests.
	 */
	int comId;
	private int sku;
	
	JinhuaPresenter presenter;
	CommodityInfo commodityInfo;
	CommodityAdapter adapter;
	
	List<VideoList> liveList;
	List<VideoList> replayList;
	int examType;
	
	/**
	 * Requires non-null arguments, because getArguments().getSerializable would otherwise throw,
	 * and both containers must sit in a RelativeLayout for the LayoutParams casts to succeed.
	 */
	@AfterViews
	public void setupViews(){
		// Read once here and reused by both list requests.
		examType = ExamTypeHelper.getExamType(context);
		// Small screens get a 180dp container with a 178dp list, others 240dp and 238dp, so in
		// both branches the list is 2dp shorter than its container.
		if(DensityUtils.isSmallScreen(activity)){
			RelativeLayout.LayoutParams layoutParams =  (RelativeLayout.LayoutParams) fm_zhibolist_rl.getLayoutParams();
			layoutParams.height = DensityUtils.dip2px(activity, 180.0F);
			fm_zhibolist_rl.setLayoutParams(layoutParams);
			RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) zhibo_lv.getLayoutParams();
			layoutParams2.height = DensityUtils.dip2px(activity, 178.0F);
			zhibo_lv.setLayoutParams(layoutParams2);
		}
		else{
			RelativeLayout.LayoutParams layoutParams =  (RelativeLayout.LayoutParams) fm_zhibolist_rl.getLayoutParams();
			layoutParams.height = DensityUtils.dip2px(activity, 240.0F);
			fm_zhibolist_rl.setLayoutParams(layoutParams);
			RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) zhibo_lv.getLayoutParams();
			layoutParams2.height = DensityUtils.dip2px(activity, 238.0F);
			zhibo_lv.setLayoutParams(layoutParams2);
		}
		
		evolutionInfo = (EvolutionInfo) getArguments().getSerializable("com");
		if(evolutionInfo != null){
			comId = evolutionInfo.getComId();
			sku = evolutionInfo.getSku();
			presenter = new JinhuaPresenter(context, true, this);
			presenter.getCommodityInfo(comId, this);
			
			// Each text is replaced only when the incoming string is non-empty; otherwise the
			// layout's own text stays.
			if(!StringUtils2.isEmpty(evolutionInfo.getLiveTitle()))
				title_tv.setText(evolutionInfo.getLiveTitle());
			if(!StringUtils2.isEmpty(evolutionInfo.getLiveSecondTitle()))
				title_describe.setText(evolutionInfo.getLiveSecondTitle());
			if(!StringUtils2.isEmpty(evolutionInfo.getComTitle()))
				shangpin_title.setText(evolutionInfo.getComTitle());
			if(!StringUtils2.isEmpty(evolutionInfo.getComSecondTitle()))
				shangpin_youhui.setText(evolutionInfo.getComSecondTitle());
		}
		
		// Disabled so the bar only displays the average score and cannot be changed by touch.
		shangpin_score.setEnabled(false);
		setupCustomerService();
		
		// Runs even when evolutionInfo was null, in which case the request goes out with sku 0.
		loadLiveList();
	}
	
	/**
	 * The customer-service button is hidden and left without a click subscription when the flag is
	 * off; the commodity card is subscribed in either case.
	 */
	private void setupCustomerService() {
		//客服控制
		if(!CustomerServiceHelper.INSTANCE.getIS_NEAD_CUSTOMER_SERVICE()){
			iv_gotoxuexi.setVisibility(View.GONE);
		}else{
			RxView.clicks(iv_gotoxuexi).subscribe(new GotoXuexiClickConsumer(this));
		}
		RxView.clicks(rl_shangpin).subscribe(new ShangpinClickConsumer(this));
	}
	
	/** The page sets itself up in setupViews, once its views are bound. */
	@Override
	public void init() {
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void loadLiveList(){
		// Kept in a field so destroy can cancel it; enqueue is asynchronous and LiveListCallback
		// receives this fragment.
		liveListCall = ZhiboClient.getInstance(context).getLiveList(sku, examType);
		liveListCall.enqueue(new LiveListCallback(this));
	}
	
	final void loadReplayList(){
		// Overwrites replayListCall, so if this runs twice only the latest call can be cancelled
		// on destroy.
		replayListCall = ZhiboClient.getInstance(context).getReplayList(sku, examType, 7);
		replayListCall.enqueue(new ReplayListCallback(this));
	}
	
	@Override
	public void showLoading() {
	}

	/**
	 * Casts the host to EvolutionActivity, so hosting this fragment in any other activity throws
	 * ClassCastException here and in the other dismiss calls.
	 */
	@Override
	public void hideLoading() {
		((EvolutionActivity) activity).dismissProgressDialog();
	}

	@Override
	public void onCommodityInfoLoaded(com.evdanix.cet.entity.BaseModle<CommodityInfo> commodityInfoBaseModle) {
		((EvolutionActivity) activity).dismissProgressDialog();
		// A null result leaves the card unchanged, but a null wrapper would throw here.
		commodityInfo = commodityInfoBaseModle.getResInfo();
		if(commodityInfo != null){
			// The cover is loaded only for a non-empty URL, sized to the view's layout width and
			// height.
			if(!StringUtils2.isEmpty(commodityInfo.getCoverUrl())){
				ImageLoadHelper.loadImage(context, sdv_shangpin, ImageLoadHelper.toUri(ImageUrlUtil.getImageUrl(commodityInfo.getCoverUrl())), sdv_shangpin.getLayoutParams().width, sdv_shangpin.getLayoutParams().height, null, null, false, 0, 0, 0);
			}
			shangpin_score.setRating(commodityInfo.getAvgScore());
			tv_shangpinprice.setText("¥" + commodityInfo.getRealPrice());
			// Formats with one decimal in the default locale, so 4.56 shows as "4.6", and some
			// locales use a comma as the separator.
			String avgScoreStr = String.format("%.1f", commodityInfo.getAvgScore());
			tv_score.setText(avgScoreStr + "分");
		}
	}

	/**
	 * errorType is ignored; a failure only closes the progress dialog and leaves the views as they
	 * were.
	 */
	@Override
	public void onError(Throwable t, int errorType) {
		((EvolutionActivity) activity).dismissProgressDialog();
	}

	@Override
	public void refreshData() {
		
	}
	
	@Override
	public void onDestroyView() {
		// Pending requests are cancelled before the superclass tears down the view, so a late
		// response does not reach this fragment; the null checks cover a list that was never
		// requested.
		if(liveListCall != null)
			liveListCall.cancel();
		if(replayListCall != null)
			replayListCall.cancel();
		super.onDestroyView();
	}
	
	@Override
	public void onDestroy() {
		// Repeats the cancellation, which Retrofit treats as a no-op for a call already cancelled.
		if(liveListCall != null)
			liveListCall.cancel();
		if(replayListCall != null)
			replayListCall.cancel();
		super.onDestroy();
	}

	//直播列表请求
	private Call<BaseModle<List<VideoList>>> liveListCall;

	//回放列表请求
	private Call<BaseModle<List<VideoList>>> replayListCall;
	
}
