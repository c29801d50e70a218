/*
 * Read-only display of an exam card: the current user's picture, plus a name, number and date
 * taken from the arguments, with an edit link. initData does nothing; all setup happens in
 * initViews once the views are bound. Clicks on the edit text are throttled through RxView before
 * they reach an EditClickConsumer built with this fragment.
 */
package com.evdanix.cet4.fragment.examcard;

import android.net.Uri;
import android.widget.TextView;

import com.evdanix.cet4.R;
import com.evdanix.cet4.data.user.UserManager;
import com.evdanix.cet4.fragment.BaseFragment;
import com.evdanix.cet4.util.AudioPathUtils;
import com.evdanix.cet4.util.ImageLoader;
import com.evdanix.cet4.util.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragement_examcardshow)
public class ExamShowFragment extends BaseFragment{

    private String examName;

    @ViewById(R.id.sdv_examcard_image)
    SimpleDraweeView examImage;

    @ViewById(R.id.tv_name_detail)
    TextView nameText;

    @ViewById(R.id.tv_number_detail)
    TextView numberText;

    @ViewById(R.id.tv_time_detail)
    TextView timeText;

    @ViewById(R.id.tv_edit)
    TextView editText;

    private String examNumber;

    private String examDate;

    @Override
    public void initData(){

    }

    @AfterViews
    public void initViews(){
        // Card details are filled only when arguments exist; otherwise the layout's own text
        // stays. The click handler is set up in both cases.
        if (getArguments()!=null){
            examName=getArguments().getString("name","");
            examNumber=getArguments().getString("examcardnumber","");
            examDate=getArguments().getString("date","");
            showExamCardInfo();
        }
        setupEditClick();
    }

    private void showExamCardInfo() {
        // The stored picture path is turned into a full URL, and the loader shows the given
        // drawable as its placeholder.
        String picUrl= AudioPathUtils.getFullUrl(UserManager.getInstance().getUser().getPicUrl());
        ImageLoader.loadImage(examImage, Uri.parse(picUrl),R.drawable.gezx_tx_wdl);
        // Empty or missing values leave the layout's existing text untouched.
        if (!StringUtils.isEmpty(examName))nameText.setText(examName);
        if (!StringUtils.isEmpty(examNumber))numberText.setText(examNumber);
        if (!StringUtils.isEmpty(examDate))timeText.setText(examDate);
    }

    private void setupEditClick() {
        // throttleFirst passes the first click and drops any others in the next 1000 ms. For
        // example, clicks at 0, 300 and 1200 ms deliver only those at 0 and 1200.
        RxView.clicks(editText)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new EditClickConsumer(this));
    }

}
