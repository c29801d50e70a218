/*
 * Shows a centered coupon reminder dialog that takes no arguments and offers close, login and
 * register actions. In onActivityCreated it writes true to the "ishaveshowcounpousdialog"
 * preference, so the dialog counts as shown as soon as its view is set up, whatever the user taps.
 * Each of the three click subscriptions ends by dismissing the dialog. The login text opens the
 * other login route, and the remind image opens registration tagged with "home_page" and
 * "r_sylqyhxz_homeregister".
 */
package com.evdanix.cet.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.helper.AppRouter;
import app.helper.SharedPrefsHelper;
import app.rx.ClickObserver;

import com.evdanix.cet.R;
import com.evdanix.cet.view.BaseDialogHelper;
import com.facebook.drawee.view.SimpleDraweeView;

import io.reactivex.annotations.NonNull;

import rxview.RxViewClicks;

import io.reactivex.disposables.Disposable;

public class HomeFragmentConpousDialog extends BaseDialogHelper {

    SimpleDraweeView closeButton;
    SimpleDraweeView remindImageView;
    TextView gotoLoginView;

    /**
     * Same cancel and gravity settings as the activity dialog, plus a width value of 1f passed to
     * setWidth.
     */
    public static HomeFragmentConpousDialog newInstance() {
        HomeFragmentConpousDialog dialog = new HomeFragmentConpousDialog();
        dialog.setCanceledBack(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setGravity(Gravity.CENTER);
        dialog.setWidth(1f);
        return dialog;
    }

    @Override
    public View createView(Context context, LayoutInflater layoutInflater, ViewGroup container) {
        final View view = layoutInflater.inflate(R.layout.conpousremind,container,false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        View view = getView();
        closeButton = view.findViewById(R.id.sdv_conpousexot);
        remindImageView = view.findViewById(R.id.sdv_conpousremind);
        gotoLoginView = view.findViewById(R.id.tv_gotologin);
        // The flag is written synchronously before any click handler is attached, so even an
        // immediate close leaves it set.
        SharedPrefsHelper.putBooleanSync(getActivity(),"ishaveshowcounpousdialog",true);
        // Closing here only dismisses; unlike the activity dialog, it posts no event.
        RxViewClicks.clicks(closeButton)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick() {
                        dismiss();
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }
                });
        // Opens the other login route first, then dismisses.
        RxViewClicks.clicks(gotoLoginView)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick() {

                        AppRouter.openLoginOther(getActivity());
                        dismiss();
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }
                });
        // Starts registration with source strings that identify this home page entry point, then
        // dismisses.
        RxViewClicks.clicks(remindImageView)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick() {

                        AppRouter.openRegister(getActivity(),"home_page","r_sylqyhxz_homeregister");
                        dismiss();
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }
                });
    }
}
