/*
 * Lets a user enter a school's province, name and phone, and marks the submit button active once
 * all three look complete. initData2 sets the layout and calls initViews, which binds the widgets
 * and then calls initListeners. initListeners attaches the clear, back, province, focus and text
 * listeners, starts SchoolInfoLoader for province data and attaches the submit listener.
 * updateSubmitState recolors the button and keeps canSubmit in step with the fields.
 * checkSchoolExists searches SchoolDataHolder and, on a match, hands the school to
 * EditSchoolActivity_ and closes this page.
 */
package com.evdanix.cet.activity.login.schoolInfo.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.cet.activity.BaseActivity;
import com.evdanix.cet.activity.login.schoolInfo.model.SchoolInfoLoader;
import com.evdanix.cet.activity.usercenter.EditSchoolActivity_;
import com.evdanix.cet.entity.ProvinceIdBean;
import com.evdanix.cet.entity.schoolInfo.SchoolInfo;
import com.evdanix.cet.entity.schoolInfo.SchoolProvince;
import app.util2.NetworkUtils2;
import com.evdanix.cet.view.AbstractWheelAdapter;
import com.evdanix.cet.view.BottomPickerDialog;
import com.evdanix.cet.view.WheelView;
import com.evdanix.cet.R;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 学校信息输入页
 */
@NBSInstrumented
public class SubmitUniversityActivity extends BaseActivity implements TraceFieldInterface {
    TextView submitButton;
    TextView provincesView;
    TextView schoolNameView;
    EditText schoolNameEdit;
    EditText phoneEdit;
    ImageView clearSchoolIcon;
    ImageView clearPhoneIcon;
    /**
     * ProvinceWheelAdapter reads this list directly, so the picker shows whatever it holds when
     * opened, and an empty list gives an empty wheel.
     */
    List<ProvinceIdBean.ResInfoBean> provinces = new ArrayList<>();
    /**
     * Changed only by updateSubmitState in this class.
     */
    Boolean canSubmit = false;// 能否提交
    /**
     * Starts at 1, the same row createProvinceWheelView selects first.
     */
    int provinceIndex = 1;//省级滑轮的索引

    private void initListeners() {
        //清空手机事件
        clearPhoneIcon.setOnClickListener(new ClearPhoneClickListener(this));
        //清空学校事件
        clearSchoolIcon.setOnClickListener(new ClearSchoolClickListener(this));
        //返回按钮
        findViewById(R.id.back).setOnClickListener(new BackClickListener(this));
        //省份
        provincesView.setOnClickListener(new ProvincesClickListener(this));
        //焦点改变事件监听
        schoolNameEdit.setOnFocusChangeListener(new SchoolFocusListener(this));
        schoolNameEdit.addTextChangedListener(new SchoolTextWatcher(this));
        phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));
        //加载省份
        loadProvinces();
        setSubmitListener();
    }
    private void loadProvinces() {
        // The loader receives the application context and this activity; results come back through
        // LoaderCallback, which also holds the activity.
        new SchoolInfoLoader().load(getApplicationContext(), this, new LoaderCallback(this));
    }


    public void HideKeyboard(View v)
    {
        // The hide request is made only while the input manager reports being active, using the
        // window token of the given view.
        InputMethodManager imm = ( InputMethodManager ) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if ( imm.isActive() ){
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken() , 0);
        }

    }

    /**
     * 更改提交按钮状态
     */
    final void updateSubmitState() {
        // All three must hold: the province text differs from the placeholder "选择省份", the trimmed
        // school name in either the edit box or the label has at least 2 characters, and the
        // untrimmed phone text is exactly 11 characters. A single-character school name keeps the
        // button gray.
        if (!provincesView.getText().toString().equals("选择省份") &&
                (schoolNameEdit.getText().toString().trim().length() > 1 || schoolNameView.getText().toString().trim().length() > 1)
                && phoneEdit.getText().length() == 11) {
            // Yellow background with black text marks the ready state; gray with #999999 text
            // marks not ready.
            submitButton.setBackgroundResource(R.drawable.cet_school_rounded_yellow);
            submitButton.setTextColor(Color.parseColor("#000000"));
            canSubmit = true;
        } else {
            submitButton.setBackgroundResource(R.drawable.cet_school_rounded_gray);
            submitButton.setTextColor(Color.parseColor("#999999"));
            canSubmit = false;
        }
    }
    /**
     * 点击提交监听事件
     */
    public void setSubmitListener() {
        //提交按钮
        submitButton.setOnClickListener(new SubmitClickListener(this));
    }


    /**
     * 网络判断方法
     */
    public boolean isNetworkAvailable(Context context) {
        // A null context returns false without any toast.
        if (context != null) {
            android.net.ConnectivityManager connectivityManager = (android.net.ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            android.net.NetworkInfo ni = connectivityManager.getActiveNetworkInfo();

            // With no active network a toast is shown and false is returned; otherwise the result
            // is the network's isAvailable value.
            if (ni == null) {
                Toast.makeText(context, "请检查网络连接", Toast.LENGTH_LONG).show();
            }

            if (ni != null) {
                return ni.isAvailable();
            }
        }
        return false;
    }

    /**
     * 弹出选择省份对话框
     */
    public void showProvincePicker() {
        // Without a connection the dialog is never built and only a toast appears.
        if (!NetworkUtils2.isConnected()) {
            showToast("当前网络不可用");
            return;
        }
        View wheelView = createProvinceWheelView();
        BottomPickerDialog dialog = new BottomPickerDialog(this).builder().setTitle("地区").setView(wheelView)
                .setNegativeButton("取消", new CancelProvinceListener(this));
        dialog.setPositiveButton("确认", new ConfirmProvinceListener(this));
        dialog.show();
    }

    /**
     * 创建选择省份滑轮
     *
     * @return 省份滑轮视图对象
     */
    private View createProvinceWheelView() {
        // Inflated with no parent because the view is passed to the dialog.
        View wheelView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.wheelcity_provinces, null);
        WheelView provinceWheel = (WheelView) wheelView.findViewById(R.id.wheelcity_provinces);
        provinceWheel.setVisibleItems(3);
        provinceWheel.setViewAdapter(new ProvinceWheelAdapter(getApplicationContext()));

        provinceWheel.addChangingListener(new ProvinceChangedListener(this));
        // The changing listener is added before the wheel is moved to row 1.
        provinceWheel.setCurrentItem(1);

        return wheelView;
    }


    @Override
    public void initData2(Bundle savedInstanceState) {
        // The layout must be in place before initViews looks up its widgets.
        setContentView(R.layout.activity_submit_university);
        initViews();
    }

    @Override
    public void configImmersionBar() {
    }

    @Override
    public void initContent() {
    }

    @Override
    public void releaseResources() {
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
     * All widgets are bound before initListeners runs, because it attaches listeners to these
     * fields.
     */
    public void initViews() {
        provincesView = (TextView) findViewById(R.id.tv_provinces);
        submitButton = (TextView) findViewById(R.id.tv_submit_school);
        schoolNameEdit = (EditText) findViewById(R.id.et_school_name);
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        schoolNameView = (TextView) findViewById(R.id.tv_school_name);
        clearPhoneIcon = (ImageView) findViewById(R.id.iv_del_phone);
        clearSchoolIcon = (ImageView) findViewById(R.id.iv_del_school);
        initListeners();
    }

    /**
     * 判断是否是手机号码
     */
    public boolean isValidPhone(String phone) {
        // After trimming, the text must be exactly 11 digits: a 1, then a digit from 3 to 9, then
        // nine more digits. A number whose second digit is 2 fails.
        phone = phone.trim();
        Pattern p = Pattern.compile("^[1][3-9][0-9]{9}$");
        Matcher m = p.matcher(phone);
        return m.matches();
    }

    /**
     * 检查学校是否已经存在，如果存在的话，就弹出提示信息
     *
     * @param schoolName 要检查的学校名称
     * @return 学校已经存在或学校列表为空时返回true
     */
    final Boolean checkSchoolExists(String schoolName) {
        // This local list is a different list from the provinces field used by the wheel.
        List<SchoolProvince> provinces = SchoolDataHolder.schoolProvinces;
        // With no school data it returns true at once, with no toast and no navigation.
        if (provinces == null || provinces.size() == 0) {
            return true;
        }
        for (SchoolProvince province : provinces) {
            for (SchoolInfo schoolInfo : province.getSchools()) {
                // Names must match exactly, including case and spacing.
                if (schoolInfo.getName().equals(schoolName)) {
                    showMessage("该学校已经存在");
                    // The school is stored in SelectedSchoolHolder before EditSchoolActivity_
                    // starts. CLEAR_TOP and finish then remove this page.
                    SelectedSchoolHolder.setSchool(schoolInfo);
                    Intent intent = new Intent(this, EditSchoolActivity_.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                    return true;
                }
            }
        }
        return false;
    }

    final void showMessage(String toastMessage) {
        Toast.makeText(this, toastMessage, Toast.LENGTH_SHORT).show();
    }

    /**
     * Inner class, so the item count and text follow the outer provinces list as it is when the
     * wheel asks.
     */
    public class ProvinceWheelAdapter extends AbstractWheelAdapter {

        public ProvinceWheelAdapter(Context context) {
            super(context, R.layout.wheelcity_country_layout, 0);
            setItemTextResource(R.id.wheelcity_country_name);
        }

        @Override
        public View getItemView(int index, View cachedView, ViewGroup parent) {
            return super.getItemView(index, cachedView, parent);
        }

        @Override
        protected CharSequence getItemText(int index) {
            // index must be below provinces.size(), which getItemCount reports to the wheel.
            return provinces.get(index).getName();
        }

        @Override
        public int getItemCount() {
            return provinces.size();
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // The tracing engine is notified before the superclass call, and onStart and onStop report
        // to the state monitor in the same order.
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
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }


}
