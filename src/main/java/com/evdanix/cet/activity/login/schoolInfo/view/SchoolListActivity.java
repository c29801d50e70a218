/*
 * Lets the user choose a school and hands it back to the caller with
 * setResult(REQUEST_CODE_SCHOOL, ...), then finishes. On start, SchoolPresenter looks up nearby
 * schools: success lists them in schoolList through SchoolAdapter and schoolData, and failure
 * opens SchoolPickerDialog. Choices can also come from the province list through onChildSelected,
 * or from SearchSchoolActivity on request code 0, whose intent is forwarded as received. EventBus
 * is registered in initData2 and unregistered in releaseResources. A SchoolSubmitEvent closes the
 * screen when it was opened from registration.
 */
package com.evdanix.cet.activity.login.schoolInfo.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evdanix.cet.activity.BaseActivity;
import com.evdanix.cet.activity.login.schoolInfo.presenter.SchoolPresenter;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import com.evdanix.cet.entity.schoolInfo.SchoolInfo;
import com.evdanix.cet.entity.schoolInfo.SchoolProvince;
import com.evdanix.cet.utils.ActivityHelper;
import com.evdanix.cet.R;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.List;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;

@EActivity(R.layout.cet_activity_school_list)
public class SchoolListActivity extends BaseActivity implements
        SchoolListView, SchoolProvinceAdapter.OnSchoolSelectedListener {
    @ViewById
    ImageView backButton;

    @ViewById
    TextView titleText;


    @ViewById
    public RelativeLayout rootLayout;
    @ViewById
    public CustomExpandableListView provinceList;
    @ViewById
    RelativeLayout searchLayout;
    @ViewById
    TextView submitEntry;
    @ViewById
    CustomListView schoolList;
    @ViewById
    TextView schoolHint;

    @ViewById
    TextView tipText;

    @ViewById
    ImageView arrowImage;

    @ViewById
    ScrollView scrollView;

    /**
     * Used as the result code, not a request code, in every setResult call here.
     */
    static public int REQUEST_CODE_SCHOOL = 10101;

    SchoolPresenter schoolPresenter;

    SchoolAdapter schoolAdapter;

    /**
     * Backs SchoolAdapter and finishWithSchool. getSize gives the row count, and a row's position
     * indexes both getSchools() and getProvinces().
     */
    SchoolSelectHolder schoolData = new SchoolSelectHolder();
    /**
     * Read from the isRegistEnterInto extra; it is passed on to the search screen and checked when
     * a SchoolSubmitEvent arrives.
     */
    private boolean fromRegister;

    @AfterViews
    public void initViews() {
        schoolPresenter = new SchoolPresenter(this, this);
        // The nearby-school lookup decides the first view: onSuccess shows the list, and onFailure
        // falls back to the picker dialog.
        schoolPresenter.loadNearbySchools(new ActionCallback() {
            @Override
            public void onSuccess() {
                showSchoolList();
            }

            @Override
            public void onFailure() {
                showPicker();
            }
        });
        submitEntry.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(SchoolListActivity.this, SubmitUniversityActivity.class));
            }
        });
    }

    private void showPicker() {
        // On pick, builds the result intent from the chosen province and school, returns it and
        // finishes.
        new SchoolPickerDialog(this, new PickListener() {

            @Override
            public void onPickComplete(SchoolProvince province, SchoolInfo
                    schoolInfo) {
                Intent intent = ActivityHelper.createSchoolResultIntent(province,schoolInfo);
                setResult(REQUEST_CODE_SCHOOL,intent);
                finish();
            }
        });
    }

    /**
     * Makes the list and its hint visible, scrolls to the top and attaches a new adapter on each
     * call; a row tap returns that row's school.
     */
    final void showSchoolList() {
        schoolList.setVisibility(View.VISIBLE);
        schoolHint.setVisibility(View.VISIBLE);
        scrollView.smoothScrollTo(0, 0);
        schoolAdapter = new SchoolAdapter();
        schoolList.setAdapter(schoolAdapter);
        schoolList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                finishWithSchool(position);
            }
        });
    }

    /**
     * position indexes both lists in schoolData, so provinces and schools must keep the same order
     * and length. For example, row 2 returns provinces[2] with schools[2].
     */
    private void finishWithSchool(int position) {
        Intent intent = ActivityHelper.createSchoolResultIntent((SchoolProvince) schoolData.getProvinces()
                .get(position),(SchoolInfo)schoolData.getSchools().get(position));
        setResult(REQUEST_CODE_SCHOOL,intent);
        finish();
    }

    public class SchoolAdapter extends BaseAdapter
    {

        @Override
        public Object getItem(int position) {
            return getSchool(position);
        }

        @Override
        public int getCount() {
            return schoolData.getSize();
        }

        public SchoolInfo getSchool(int position) {
            return schoolData.getSchools().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates a fresh row on every call without reusing convertView, and shows only the
         * school name in tv_university.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View view;
            view = LayoutInflater.from(SchoolListActivity.this).inflate(
                    R.layout.school_nearby_item, null);
            TextView text = (TextView) view.findViewById(R.id.tv_university);
            text.setText(schoolData.getSchools().get(position).getName());
            return view;
        }

    }

    @Override
    public void onChildSelected(int groupPosition, int childPosition) {
        // Reads provinces straight from the SchoolProvinceAdapter set on provinceList. Nothing
        // happens when no adapter is set or its list is empty. groupPosition picks the province
        // and childPosition picks its school.
        ExpandableListAdapter adapter = getProvinceList()
                .getExpandableListAdapter();
        if (adapter != null) {
            List<SchoolProvince> provinces = ((SchoolProvinceAdapter) adapter).provinces;
            if (provinces != null && provinces.size() > 0) {
                SchoolProvince province = provinces.get(groupPosition);
                Intent intent = ActivityHelper.createSchoolResultIntent
                        (province, (SchoolInfo) province.getSchools().get
                                (childPosition));
                setResult(REQUEST_CODE_SCHOOL,intent);
                finish();
            }
        }
    }

    @Override
    public void configImmersionBar() {
    }

    @Override
    public void initContent() {
    }

    @Override
    public void initData2(Bundle bundle) {
        // Reads the registration flag and registers for EventBus events; releaseResources undoes
        // the registration.
        fromRegister = getIntent().getBooleanExtra("isRegistEnterInto",false);
        EventBus.getDefault().register(this);
    }

    public void initData() {

    }

    @Override
    public void onResumeExtra() {

    }

    @Override
    public void onPauseExtra() {

    }

    @Override
    public void releaseResources() {
        EventBus.getDefault().unregister(this);
    }

    @Click(2131756225)
    public void onBackClick() {
        // Finishes without setResult, so the caller gets the default canceled result.
        finish();
    }

    @Click(2131756226)
    public void onSubmitClick() {
        startActivity(new Intent(this, SubmitUniversityActivity.class));
    }

    @Click(2131756227)
    public void onSearchClick() {
        // Only logged-in users reach the search screen; otherwise the tap does nothing. The search
        // screen's answer comes back on request code 0 to onSearchResult.
        if (LoginUserInfoHelper.getInstance().isLogin()) {
            Intent intent = new Intent(this,SearchSchoolActivity.class);
            intent.putExtra("isRegistEnterInto",fromRegister);
            startActivityForResult(intent,0);
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public CustomExpandableListView getProvinceList() {
        return provinceList;
    }

    public void requestLocationPermission() {
        // requestEach emits a Permission for the coarse-location request, and onNext calls
        // initLocation without checking permission.granted. The subscription is disposed on
        // completion or error.
        new RxPermissions(this).requestEach(
                Manifest.permission.ACCESS_COARSE_LOCATION).subscribe(
                new Observer<Permission>() {
                    private Disposable d;

                    @Override
                    public void onSubscribe(@NonNull Disposable
                                                    disposable) {
                        d = disposable;
                    }

                    @Override
                    public void onNext(@NonNull Permission permission) {
                        schoolPresenter.initLocation();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        d.dispose();
                    }

                    @Override
                    public void onComplete() {
                        d.dispose();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent
            data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 8 asks for the location permission again, which leads on to
        // initLocation.
        if (requestCode == 8) {
            requestLocationPermission();
        }
    }

    public void openPicker()
    {
        showPicker();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }

    @Override
    public void showToast(String message) {
        super.showToast(message);
    }

    @Override
    public void trackCall(Call call) {
        addCall(call);
    }

    @OnActivityResult(0)
    void onSearchResult(int resultCode,Intent data)
    {
        // Only the search screen's schoolResultCode counts; its intent is passed on unchanged
        // under REQUEST_CODE_SCHOOL, and the screen finishes.
        if(resultCode == SearchSchoolActivity.schoolResultCode)
        {
            setResult(REQUEST_CODE_SCHOOL,data);
            finish();
        }
    }

    @Subscribe
    public void onSubmitUniversitySuccess(SchoolSubmitEvent event)
    {
        // When the screen was opened from registration, a successful university submission closes
        // it too; otherwise the event is ignored.
        if(fromRegister)
        {
            finish();
        }
    }
}
