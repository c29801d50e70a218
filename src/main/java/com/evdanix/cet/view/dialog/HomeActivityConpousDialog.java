package com.evdanix.cet.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.data.EmptyHolderThree;
import app.helper.AppRouter;
import app.helper.SharedPrefsHelper;
import app.rx.ClickObserver;

import com.evdanix.cet.R;
import com.evdanix.cet.entity.RegisterConpousEntity;
import com.evdanix.cet.util.DateUtils;
import com.evdanix.cet.view.BaseDialogHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.mars.xlog.Log;

import io.reactivex.annotations.NonNull;

import java.text.ParseException;
import java.util.ArrayList;

import rxview.RxViewClicks;

import me.jessyan.autosize.AutoSize;

import org.greenrobot.eventbus.EventBus;

import rxjava.Disposable;

/**
 * activity 注册赠送的优惠卷领取弹出框
 */

public class HomeActivityConpousDialog extends BaseDialogHelper{
    SimpleDraweeView closeButton;
    SimpleDraweeView remindImageView;

    TextView  validityView;
    TextView  conpousCountView;

    ArrayList<RegisterConpousEntity> conpousList;

    /**
     * Back dismisses the dialog but a tap outside does not. The list travels in the arguments
     * under "conpous" so it survives recreation.
     */
    public static HomeActivityConpousDialog newInstance(ArrayList<RegisterConpousEntity> conpousList) {
        HomeActivityConpousDialog dialog = new HomeActivityConpousDialog();
        dialog.setCanceledBack(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setGravity(Gravity.CENTER);

        Bundle arguments = new Bundle();
        arguments.putParcelableArrayList("conpous",conpousList);
        dialog.setArguments(arguments);
        return dialog;
    }

    /**
     * Adds up the discount of type 1 entries only; other types count as 0. A discount that doesn't
     * parse as an integer is skipped, so ["10","5","x"] gives 15. An empty or null list gives 0.
     */
    private Integer sumDiscount(ArrayList<RegisterConpousEntity> conpousList){
        Integer sum = 0;
        if (conpousList != null && conpousList.size() > 0){
            for (RegisterConpousEntity entity: conpousList) {
                if (entity.getType() ==1){
                    try {
                        sum = sum + Integer.parseInt(entity.getDiscount());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return sum;
    }
    /**
     * Returns the earliest start and the latest end over all entries, with '-' turned into '.',
     * e.g. "2020.01.02 - 2020.03.04". An empty or null list gives " - ".
     */
    private String formatValidity(ArrayList<RegisterConpousEntity> conpousList){
        String start = "";
        String end = "";
        if (conpousList != null && conpousList.size() > 0){

            start = conpousList.get(0).getStart_date();
            end = conpousList.get(0).getEnd_date();

            for (RegisterConpousEntity entity : conpousList){
                try {
                    // A date that fails to parse skips that whole entry for both the start and the
                    // end check, not just the bad field.
                    if (DateUtils.parseDateMillis(start) > DateUtils.parseDateMillis(entity.getStart_date())){
                        start = entity.getStart_date();
                    }

                    if (DateUtils.parseDateMillis(end) < DateUtils.parseDateMillis(entity.getEnd_date())){
                        end = entity.getEnd_date();
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        // Runs after the loop because the comparisons need the original '-' form for DateUtils to
        // parse.
        start = start.replaceAll("-",".");
        end = end.replaceAll("-",".");
        return start+" - "+end;
    }

    @Override
    public View createView(Context context, LayoutInflater layoutInflater, ViewGroup container) {
        final View view = layoutInflater.inflate(R.layout.conpousesended,container,false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Overrides any width from the base helper so the window wraps the layout.
        getDialog().getWindow (). setLayout (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        View view = getView();
        closeButton = view.findViewById(R.id.sdv_conpousexot);
        conpousCountView = view.findViewById(R.id.tv_conpouscount);
        validityView = view.findViewById(R.id.tv_validity_term);
        remindImageView = view.findViewById(R.id.sdv_conpousremindsended);

        Bundle arguments = getArguments();
        // dismiss() does not return, so a null Bundle still reaches getParcelableArrayList below
        // and throws.
        if (arguments == null){
            dismiss();
        }
        conpousList = arguments.getParcelableArrayList("conpous");

        if (conpousList != null && conpousList.size() > 0){
            // The total is shown as a bare number; the layout is expected to supply the units.
            conpousCountView.setText(sumDiscount(conpousList)+"");
            validityView.setText(formatValidity(conpousList));
        }else {
            conpousCountView.setText("无优惠券");
            validityView.setText("");
        }

        RxViewClicks.clicks(closeButton)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick() {
                        // Posts an EmptyHolderThree event before closing so listeners know the
                        // dialog was closed with the close button.
                        EventBus.getDefault().post(new EmptyHolderThree());
                        dismiss();
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }
                });
        RxViewClicks.clicks(remindImageView)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick() {

                        AppRouter.openPayWeb(getActivity());
                        // Clears the "registerconpous" flag only when the user goes to the pay
                        // page, not on close.
                        SharedPrefsHelper.putBooleanSync(getActivity(),"registerconpous",false);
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

    /**
     * Applies AutoSize density to the host activity when attached; onPause undoes it, so each
     * showing pairs one apply with one cancel.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.d("autosize","onAttach autoConvertDensityOfGlobal HomeActivityConpousDialog");

        if (getActivity() != null) {
            try {
                AutoSize.autoConvertDensityOfGlobal(getActivity());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPause() {
        Log.d("autosize","onPause cancelAdapt HomeActivityConpousDialog");
        // getActivity() may be null here if the fragment is already detached.
        AutoSize.cancelAdapt(getActivity());

        super.onPause();
    }
}
