/*
 * Empty-state fragment for speaking practice. After the views bind, adjustImageLayout stretches
 * the placeholder image to full width with a height of 1.4 times the screen width. Tapping the
 * image builds a ConfirmDialog whose button handling is given to SpeakAlertListener.
 */
package com.evdanix.cet4.fragment.words;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evdanix.cet4.R;
import com.evdanix.cet4.fragment.BaseFragment;
import com.evdanix.cet4.utils.ScreenUtils;
import com.evdanix.cet4.view.dialog.ConfirmDialog;
import com.facebook.drawee.view.SimpleDraweeView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 口语练习空状态
 */
@EFragment(R.layout.fragment_speaking_nocontent)
public class SpeakNoContentFragment extends BaseFragment {
    @ViewById SimpleDraweeView imageView;
    @Override
    public void initListeners() {
    }

    @Click(R.id.img_speaking_moren)
    public void showAlert(){
        // The title and button labels are read from resources through context, while the dialog
        // itself is built with activity.
        String title = context.getString(R.string.cet_almevio_alert_title);
        String sureString = context.getString(R.string.cet_almevio_alert_yes);
        String cancelString = context.getString(R.string.cet_almevio_alert_no);
        ConfirmDialog alert = new ConfirmDialog(activity,title,sureString,cancelString,new SpeakAlertListener(this));
        alert.show();
    }

    @AfterViews
        public void adjustImageLayout(){
        // Height is 1.4 times the screen width. For a 1080-pixel-wide screen: 1080 / 10 * 4 + 1080
        // = 1512.
        int newImageViewHightIns = (int) (ScreenUtils.getScreenWidth(context) / 10 * 4 + ScreenUtils.getScreenWidth(context));
        // A width of -1 is MATCH_PARENT, so the image spans its LinearLayout parent.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1,newImageViewHightIns);
        // Only a bottom margin of 10 pixels; setMargins takes raw pixels, not dp.
        params.setMargins(0,0,0,10);
        // FIT_XY stretches the picture to fill the new box without keeping its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setLayoutParams(params);
    }

}
