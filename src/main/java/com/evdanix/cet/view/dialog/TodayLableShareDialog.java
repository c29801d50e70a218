/*
 * Shows a share card for today's check-in and sends it to a chosen channel. createView inflates
 * the layout. onActivityCreated then looks up each view, fills the card from the
 * SigninSuccessShare in the arguments, the logged-in user and a stored count, and wires each
 * button through RxView click streams. The download button hands topLayout to
 * ShareHelper.shareView with true and an empty channel, and it leaves the dialog open. The four
 * share buttons pass false with their own channel key and then dismiss. The card content is set
 * once and is not refreshed afterwards.
 */
package com.evdanix.cet.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet.BackClickObserver;
import com.evdanix.cet.R;
import com.evdanix.cet.entity.SigninSuccessShare;
import com.evdanix.cet.util.DateUtils;
import com.evdanix.cet.util.ImageHelper;
import com.evdanix.cet.util.ShareHelper;
import app.util.SpUtils;
import com.evdanix.cet.view.BaseDialogHelper;
import com.facebook.drawee.view.SimpleDraweeView;

import duia.duiaapp.login.core.helper.LoginUserManager;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

/**
 * 今日标签打卡分享页面
 */
public class TodayLableShareDialog extends BaseDialogHelper {



    /**
     * These view references stay null until onActivityCreated runs findViewById on the inflated
     * layout.
     */
    SimpleDraweeView closeButton;
    RelativeLayout wxShareLayout;
    RelativeLayout friendsShareLayout;
    RelativeLayout qqShareLayout;
    RelativeLayout qzoneShareLayout;
    RelativeLayout downloadLayout;
    SimpleDraweeView sharePic;
    SimpleDraweeView userAvatar;
    TextView weekText;
    TextView dateText;
    TextView enDetailText;
    TextView zhDetailText;
    TextView userNameText;
    TextView signNumText;
    RelativeLayout topLayout;

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.signsharedialog, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This relies on createView having returned the inflated layout, since every lookup below
        // goes through this view.
        View dialog = getView();
        closeButton = (SimpleDraweeView) dialog.findViewById(R.id.sdv_close);
        wxShareLayout = (RelativeLayout) dialog.findViewById(R.id.rl_sharewx);
        friendsShareLayout = (RelativeLayout) dialog.findViewById(R.id.rl_sharefreids);
        qqShareLayout = (RelativeLayout) dialog.findViewById(R.id.rl_shareqq);
        qzoneShareLayout = (RelativeLayout) dialog.findViewById(R.id.rl_shareqzone);
        downloadLayout = (RelativeLayout) dialog.findViewById(R.id.rl_dowm);
        sharePic = (SimpleDraweeView) dialog.findViewById(R.id.sdv_share_pic);
        userAvatar = (SimpleDraweeView) dialog.findViewById(R.id.sdv_userinfo);
        weekText = (TextView) dialog.findViewById(R.id.tv_todayweek);
        dateText = (TextView) dialog.findViewById(R.id.tv_ymd);
        zhDetailText = (TextView) dialog.findViewById(R.id.tv_ch_detail);
        enDetailText = (TextView) dialog.findViewById(R.id.tv_eg_detail);
        userNameText = (TextView) dialog.findViewById(R.id.tv_userinfo);
        signNumText = (TextView) dialog.findViewById(R.id.tvsign_num);
        topLayout = (RelativeLayout) dialog.findViewById(R.id.ll_top);
        Bundle bundle = getArguments();
        // The arguments must carry a SigninSuccessShare under this key. The sentence and cover
        // lines below read it without a null check.
        SigninSuccessShare signinSuccessShare = (SigninSuccessShare) bundle.getParcelable("signsuccesslable");
        weekText.setText(DateUtils.getTodayWeek());
        // The date line is the formatted date, a space, then the detail form. Each part reads the
        // current time separately.
        dateText.setText(DateUtils.formatDate(System.currentTimeMillis()) + " " + DateUtils.formatDateDetail(System.currentTimeMillis()));
        enDetailText.setText(signinSuccessShare.getEnSentence());
        zhDetailText.setText(signinSuccessShare.getZhSentence());
        // The avatar and name come from the current login session, not from the arguments. A
        // drawable resource is passed to the loader alongside the avatar URI.
        ImageHelper.loadImage(userAvatar, ImageHelper.toUri(LoginUserManager.getInstance().getUserInfo().getPicUrl()), R.drawable.kouyuliebiao_bigebang);
        userNameText.setText(LoginUserManager.getInstance().getUserInfo().getUsername());
        // The check-in count is read from shared preferences under this key, and it shows 1 when
        // nothing is stored. It is turned into text by concatenation, so setText gets a string and
        // not an int resource id.
        signNumText.setText(SpUtils.getInt(getActivity(), "sharemynum", 1) + "");
        // The cover is requested at the width and height set in sharePic's layout params, so the
        // image matches the slot the layout defines.
        ImageHelper.loadResizedImage(getActivity(), sharePic, ImageHelper.toUri(signinSuccessShare.getCover()), sharePic.getLayoutParams().width, sharePic.getLayoutParams().height, null, null, false, 0, false, 0, 0);
        // The close action is written in onBackClick. onSubscribe keeps no Disposable, so this
        // class never cancels these subscriptions.
        com.jakewharton.rxbinding2.view.RxView.clicks(closeButton).subscribe(new BackClickObserver() {
            @Override
            public void onBackClick() {
                TodayLableShareDialog.this.dismiss();
            }

            @Override
            public void onSubscribe(@NonNull Disposable disposable) {

            }

            @Override
            public void onComplete() {

            }

        });
        com.jakewharton.rxbinding2.view.RxView.clicks(downloadLayout).subscribe(new BackClickObserver() {
            @Override
            public void onBackClick() {
                // This passes true and no channel. The dialog stays open, so another button can
                // still be used afterwards.
                ShareHelper.shareView(getActivity(), topLayout, true, "");
            }

            @Override
            public void onSubscribe(@NonNull Disposable disposable) {

            }

            @Override
            public void onComplete() {

            }

        });
        com.jakewharton.rxbinding2.view.RxView.clicks(wxShareLayout).subscribe(new BackClickObserver() {
            @Override
            public void onBackClick() {
                // Only the channel key differs between the four share buttons. shareView is called
                // before dismiss, so the dialog's views are still showing when it receives
                // topLayout.
                ShareHelper.shareView(getActivity(), topLayout, false, "wx");
                TodayLableShareDialog.this.dismiss();
            }

            @Override
            public void onSubscribe(@NonNull Disposable disposable) {

            }

            @Override
            public void onComplete() {

            }

        });
        com.jakewharton.rxbinding2.view.RxView.clicks(friendsShareLayout).subscribe(new BackClickObserver() {
            @Override
            public void onBackClick() {
                ShareHelper.shareView(getActivity(), topLayout, false, "freinds");
                TodayLableShareDialog.this.dismiss();
            }

            @Override
            public void onSubscribe(@NonNull Disposable disposable) {

            }

            @Override
            public void onComplete() {

            }

        });
        com.jakewharton.rxbinding2.view.RxView.clicks(qqShareLayout).subscribe(new BackClickObserver() {
            @Override
            public void onBackClick() {
                ShareHelper.shareView(getActivity(), topLayout, false, "qq");
                TodayLableShareDialog.this.dismiss();
            }

            @Override
            public void onSubscribe(@NonNull Disposable disposable) {

            }

            @Override
            public void onComplete() {

            }

        });
        com.jakewharton.rxbinding2.view.RxView.clicks(qzoneShareLayout).subscribe(new BackClickObserver() {
            @Override
            public void onBackClick() {
                ShareHelper.shareView(getActivity(), topLayout, false, "qzone");
                TodayLableShareDialog.this.dismiss();
            }

            @Override
            public void onSubscribe(@NonNull Disposable disposable) {

            }

            @Override
            public void onComplete() {

            }

        });
    }
}
