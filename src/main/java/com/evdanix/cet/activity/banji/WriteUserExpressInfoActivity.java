/*
 * Collects a shipping name, phone, QQ, region and street address, then sends them to the server
 * for every locally stored order. initData2 loads local orders from LocalOrderDao and builds
 * AddressData. It then calls initViews to wire the widgets and loadSavedInfo to read the incoming
 * order and sku ids and refill the form from earlier saved values. The region field is filled from
 * a bottom picker of three linked wheels, and updateCityWheel and updateCountyWheel swap the lower
 * wheels' data. Save taps pass through a one-second throttle into submitAddress, which validates
 * and persists the form, then merges one update request per order.
 */
package com.evdanix.cet.activity.banji;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.cet.adapter.ArrayWheelAdapter;
import com.evdanix.cet.adapter.CountryWheelAdapter;
import com.evdanix.cet.activity.BaseActivity;
import com.evdanix.cet.database.local.dao.LocalOrderDao;
import com.evdanix.cet.entity.AddressData;
import com.evdanix.cet.entity.forum.LocalOrder;
import com.evdanix.cet.http.AddressApi;
import com.blankj.utilcode.util.NetworkUtils;
import app.util.SpUtils;
import com.evdanix.cet.view.BottomPickerDialog;
import com.evdanix.cet.view.WheelView;
import com.evdanix.cet4.R;
import com.jakewharton.rxbinding2.view.RxView;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.core.helper.UserHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 填写收货地址的界面
 */
@NBSInstrumented
public class WriteUserExpressInfoActivity extends BaseActivity implements View.OnClickListener, TraceFieldInterface {
    /**
     * Used as the log tag in submitAddress.
     */
    public static final String TAG = WriteUserExpressInfoActivity.class.getSimpleName();

    private RelativeLayout backLayout;
    private TextView titleView;
    private RelativeLayout rightLayout;
    private EditText nameEdit;
    private EditText phoneEdit;
    private EditText qqEdit;
    private RelativeLayout regionLayout;
    /**
     * Holds the space-separated region text that submitAddress later splits into its parts.
     */
    TextView regionView;
    private EditText addressEdit;
    private Button saveButton;
    String selectedRegion;

    /**
     * Read from the intent in loadSavedInfo; it is -1 when the extra is missing.
     */
    int payOrderId;//支付订单号
    boolean hasPayOrder;//是否是带着支付订单号进入这个页面的，默认是没带
    int skuId;//传入的skuId
    AddressData addressData;//地址的相关数据

    LocalOrderDao localOrderDao;//本地订单的数据访问对象
    /**
     * Never null after initData2, and submitAddress may append the incoming order to it.
     */
    List<LocalOrder> localOrders = null;//本地订单的集合

    Disposable disposable = null;

    @Override
    public void initData2(Bundle savedInstanceState) {
        // The layout must be set before initViews looks up widgets, and loadSavedInfo runs last
        // because it writes into those widgets.
        setContentView(R.layout.activity_cet_address_info);
        localOrderDao = new LocalOrderDao();
        localOrders = localOrderDao.findAll();
        // A null result from findAll is replaced by an empty list, so later loops never need a
        // null check.
        if (localOrders == null) {
            localOrders = new ArrayList<>();
        }
        addressData = new AddressData(this);
        initViews();
        loadSavedInfo();
    }

    public void initViews() {
        backLayout = (RelativeLayout) findViewById(R.id.img_action_back);
        titleView = (TextView) findViewById(R.id.textview_action_title);
        rightLayout = (RelativeLayout) findViewById(R.id.text_action2_rigjht_layout);
        nameEdit = (EditText) findViewById(R.id.cet_address_info_et_name);
        phoneEdit = (EditText) findViewById(R.id.cet_address_info_et_phone);
        qqEdit = (EditText) findViewById(R.id.cet_address_info_et_qq);
        regionLayout = (RelativeLayout) findViewById(R.id.cet_address_info_rl_region);
        regionView = (TextView) findViewById(R.id.cet_address_info_tv_region1);
        addressEdit = (EditText) findViewById(R.id.cet_address_info_et_address);
        saveButton = (Button) findViewById(R.id.cet_address_info_btn_save);

        //隐藏标题栏右侧
        rightLayout.setVisibility(View.GONE);
        titleView.setText("填写收货地址");

        //隐藏返回按钮
        backLayout.setVisibility(View.GONE);

        regionLayout.setOnClickListener(this);
        saveButton.setOnClickListener(this);

        // RxView.clicks installs its own click listener on the button, taking the place of the one
        // set just above. throttleFirst passes only the first tap in each 1000 ms window, so a
        // quick double tap leads to one submit.
        RxView.clicks(saveButton)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new SaveClickConsumer(this));


    }

    @Override
    public void configImmersionBar() {
    }

    @Override
    public void initContent() {
    }

    @Override
    public void releaseResources() {
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    public void onResumeExtra() {

    }

    @Override
    public void onPauseExtra() {

    }

    public void onNetworkChanged() {

    }

    public void onRetry() {

    }

    public void onDataLoaded() {

    }

    /**
     * 读取可能保存下来的信息
     */
    private void loadSavedInfo() {

        Intent intent = getIntent();
        // Missing extras default to -1, so hasPayOrder is true only for a positive id; both 0 and
        // -1 mean no order was passed.
        payOrderId = intent.getIntExtra("payOrderId", -1);
        skuId = intent.getIntExtra("skuId", -1);
        hasPayOrder = payOrderId > 0 ? true : false;

        // These keys are the ones submitAddress writes, so the last fully validated entry
        // reappears; any missing key leaves its field empty.
        String payName = SpUtils.getString(appContext, "payName", "");
        String payPhone = SpUtils.getString(appContext, "payPhone", "");
        String payRegion = SpUtils.getString(appContext, "payRegion", "");
        String payAddress = SpUtils.getString(appContext, "payAddress", "");
        String payQq = SpUtils.getString(appContext, "qq", "");
        nameEdit.setText(payName);
        phoneEdit.setText(payPhone);
        regionView.setText(payRegion);
        addressEdit.setText(payAddress);
        qqEdit.setText(payQq);
    }

    /**
     * 点击事件处理
     */
    @Override
    public void onClick(View view) {
        // Tracing enter and exit calls bracket the handling; the region row is the only id acted
        // on here.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.cet_address_info_rl_region:
                showRegionDialog();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 弹出选择地区对话框
     */
    private void showRegionDialog() {
        // Without a connection the picker is not built and only a toast appears.
        if (!NetworkUtils.isConnected()) {
            showToast("当前网络不可用");
            return;
        }
        View wheelView = createRegionWheelView();
        BottomPickerDialog dialog = new BottomPickerDialog(this).builder().setTitle("地区").setView(wheelView)
                .setNegativeButton("取消", new CancelRegionListener(this));
        dialog.setPositiveButton("确认", new ConfirmRegionListener(this));
        dialog.show();
    }

    /**
     * 创建选择地区滑轮视图
     *
     * @return 一个选择地区的滑轮视图
     */
    private View createRegionWheelView() {
        // Inflated with no parent because the view is handed to the dialog rather than attached
        // here.
        View wheelView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.wheelcity_cities_layout, null);
        WheelView countryView = (WheelView) wheelView.findViewById(R.id.wheelcity_country);
        countryView.setVisibleItems(3);
        countryView.setViewAdapter(new CountryWheelAdapter(getApplicationContext()));

        // cities is indexed by country row, and counties by country row then city row, matching
        // how updateCityWheel and updateCountyWheel index them.
        String[][] cities = addressData.CITIES;
        String[][][] counties = AddressData.COUNTIES;

        final WheelView cityView = (WheelView) wheelView.findViewById(R.id.wheelcity_city);
        // Only the country wheel is given three visible items; the city and county wheels are set
        // to zero.
        cityView.setVisibleItems(0);

        final WheelView countyView = (WheelView) wheelView.findViewById(R.id.wheelcity_ccity);
        countyView.setVisibleItems(0);

        // CountryChangedListener gets the city and county wheels with both arrays,
        // CityChangedListener gets the county wheel with counties, and CountyChangedListener gets
        // all three wheels.
        countryView.addChangingListener(new CountryChangedListener(this, cityView, cities, countyView, counties, countryView));

        cityView.addChangingListener(new CityChangedListener(this, countyView, counties, countryView, cityView));

        countyView.addChangingListener(new CountyChangedListener(this, countryView, cityView, counties, countyView));

        // The listeners are registered before these start positions are set, and all three wheels
        // start on row 1 rather than row 0.
        countryView.setCurrentItem(1);
        cityView.setCurrentItem(1);
        countyView.setCurrentItem(1);

        return wheelView;
    }

    /**
     * Shows the city list for country row index and moves back to the first city, so a city
     * position from the previous country is not kept. index must be a valid row of cities or the
     * array access throws.
     */
    final void updateCityWheel(WheelView cityView, String[][] cities, int index) {
        ArrayWheelAdapter<String> cityWheelAdapter = new ArrayWheelAdapter<>(getApplicationContext(), cities[index]);
        cityWheelAdapter.setTextSize(18);
        cityView.setViewAdapter(cityWheelAdapter);
        cityView.setCurrentItem(0);
    }

    /**
     * Shows the counties for the given country and city rows and resets to the first county; both
     * indexes must be in range of counties.
     */
    final void updateCountyWheel(WheelView countyView, String[][][] counties, int countryIndex, int cityIndex) {
        ArrayWheelAdapter<String> countyWheelAdapter = new ArrayWheelAdapter<>(getApplicationContext(), counties[countryIndex][cityIndex]);
        countyWheelAdapter.setTextSize(18);
        countyView.setViewAdapter(countyWheelAdapter);
        countyView.setCurrentItem(0);
    }

    /**
     * 判断是否可以提交信息，并提交信息到服务器
     */
    final void submitAddress() {
        // Checks run in order: name, QQ, phone, region, address. The first failure shows a toast
        // and returns before anything is saved or sent. The name is trimmed and must be 1 to 25
        // characters, so a 26-character name is rejected.
        String name = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast("收货人不能为空");
            return;
        } else if (name.length() > 25) {
            showToast("有 这么长的名字吗？");
            return;
        }

        // QQ is only checked for being non-empty.
        String qq = qqEdit.getText().toString().trim();
        if (TextUtils.isEmpty(qq)) {
            showToast("QQ不能为空");
            return;
        }

        String phone = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast("联系方式不能为空");
            return;
        }

        // Only the trimmed length is checked here, not which characters are used.
        if (phone.length() != 11) {
            showToast("请输入11位手机号码~");
            return;
        }

        // Unlike the other fields, the region text is not trimmed.
        String region = regionView.getText().toString();
        if (TextUtils.isEmpty(region)) {
            showToast("所在地区不能为空");
            return;
        }

        String address = addressEdit.getText().toString().trim();
        if (TextUtils.isEmpty(address)) {
            showToast("详细地址不能为空");
            return;
        }
        // Saved before any request is sent, so loadSavedInfo shows these values next time even if
        // the upload fails.
        SpUtils.putString(appContext, "payName", name);
        SpUtils.putString(appContext, "payPhone", phone);
        SpUtils.putString(appContext, "payRegion", region);
        SpUtils.putString(appContext, "payAddress", address);
        SpUtils.putString(appContext, "qq",qq);
        // Splits on single spaces. A region "X Y" gives two parts and the county argument becomes
        // an empty string; a third part is sent when present.
        String[] addressIds = region.split(" ");
        boolean isExist = false;
        // Orders are matched only by order id, so a second submit for the same order finds the
        // entry added the first time and does not add it again.
        if (hasPayOrder) {
            for (LocalOrder localOrder : localOrders) {
                if(localOrder.getOrderId() == payOrderId){
                    isExist = true;
                    break;
                }
            }
        }
        //本地订单集合中没有带入的订单时，先加入集合
        if(hasPayOrder && !isExist){
            Log.e(TAG,"localOrders = "+region);
            LocalOrder newOrder = new LocalOrder();
            newOrder.setOrderId(payOrderId);
            newOrder.setUserId(UserHelper.getInstance().getUserId());
            newOrder.setWhichOneSkuId(skuId);
            localOrders.add(newOrder);
        }
        // Builds one update request for every order in the list, older ones included, and each
        // order's region is overwritten with the new one.
        List<Observable<?>> observableList = new ArrayList<>();
        for (int i = 0; i < localOrders.size(); i++) {
            LocalOrder localOrder = localOrders.get(i);
            localOrder.setAddress(region);
            Log.e(TAG,"为没订单地址的集合：localOrders 添加地址 = "+region);
            Observable observable = AddressApi.getService()
                    .updateOrderAddress(String.valueOf(localOrder.getOrderId()),
                            name, phone, qq, addressIds[0], addressIds[1],
                            addressIds.length >= 3 ? addressIds[2] : "", address)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle());
            observableList.add(observable);
        }
        // merge subscribes to all requests at once and passes results on as each completes; by
        // RxJava's rules the merged stream ends on the first error.
        Observable.merge(observableList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubmitAddressObserver(this, getApplicationContext(), true));

    }



    @Override
    public void showToast(String message) {
        // Uses the application context, so the toast does not hold this activity.
        Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 不准返回
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // The tracing engine is notified before the superclass call.
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        // The state monitor is told about start and stop before the superclass calls.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }


}
