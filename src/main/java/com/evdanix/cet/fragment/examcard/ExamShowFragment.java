/*
 * Shows a saved exam card read-only: the name, number and exam date from the fragment arguments,
 * plus the logged-in user's picture. Tapping the edit text posts a ClickExamCardEdit event on
 * EventBus instead of changing screens itself, so any follow-up is left to the event's
 * subscribers.
 */
package com.evdanix.cet.fragment.examcard;

import android.content.Context;
import android.net.Uri;
import android.widget.TextView;

import com.evdanix.cet.R;
import com.evdanix.cet.entity.ClickExamCardEdit;
import com.evdanix.cet.fragment.BaseFragment;
import com.facebook.drawee.view.SimpleDraweeView;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import io.reactivex.annotations.NonNull;

import java.util.concurrent.TimeUnit;

import app.helper.FileUtils;
import app.helper.ImageLoadHelper;
import app.helper.StringUtils2;
import app.rx.ClickObserver;

import rx.RxViewClicks;
import io.reactivex.disposables.Disposable;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

@EFragment(R.layout.fragement_examcardshow)
public class ExamShowFragment extends BaseFragment {
    private String examCardName;
    private String examCardNumber;
    private String examDate;

    @ViewById(R.id.sdv_examcard_image)
    SimpleDraweeView cardImageView;
    @ViewById(R.id.tv_name_detail)
    TextView nameTextView;
    @ViewById(R.id.tv_number_detail)
    TextView numberTextView;
    @ViewById(R.id.tv_time_detail)
    TextView timeTextView;
    @ViewById(R.id.tv_edit)
    TextView editTextView;

    private void loadCardInfo() {
        // The user's picture URL is completed by FileUtils and loaded with the drawable resource
        // as the fallback.
        String url = FileUtils.completeUrl(LoginUserInfoHelper.getInstance()
                .getUserInfo()
                .getPicUrl());
        ImageLoadHelper.setImageOrResource(cardImageView, Uri.parse(url), R.drawable.gezx_tx_wdl);
        // An empty or missing value leaves its TextView with the text the layout gives it.
        if (!StringUtils2.isEmptyString(examCardName)) {
            nameTextView.setText(examCardName);
        }
        if (!StringUtils2.isEmptyString(examCardNumber)) {
            numberTextView.setText(examCardNumber);
        }
        if (!StringUtils2.isEmptyString(examDate)) {
            timeTextView.setText(examDate);
        }
    }

    private void bindEditClick() {
        // throttleFirst lets one click through per 1000 ms, so a double tap posts a single event.
        RxViewClicks.clicks(editTextView)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick() {
                        EventBus.getDefault()
                                .post(new ClickExamCardEdit());
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable handle) {

                    }
                });
    }

    @AfterViews
    public void initViews() {
        // The name is read from the "name" key, while ExamCardSaveOrUpdateFragment reads
        // "examcardname", so the hosts of the two fragments must pass different keys. Without
        // arguments nothing is loaded, but the edit click is still bound.
        if (getArguments() != null) {
            examCardName = getArguments().getString("name", "");
            examCardNumber = getArguments().getString("examcardnumber", "");
            examDate = getArguments().getString("date", "");
            loadCardInfo();
        }
        bindEditClick();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    /**
     * Nothing to prepare here; all setup happens in initViews.
     */
    @Override
    public void init() {

    }
}
