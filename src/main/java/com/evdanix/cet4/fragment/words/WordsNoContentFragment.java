/*
 * Empty-state fragment for dictation practice. Its only work is sizing the placeholder image after
 * views bind, since init is empty.
 */
package com.evdanix.cet4.fragment.words;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evdanix.cet4.R;
import com.evdanix.cet.fragment.BaseFragment;
import app.util.DensityUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 听写练习空状态
 */
@EFragment(R.layout.fragment_words_nocontent)
public class WordsNoContentFragment extends BaseFragment {
    @ViewById SimpleDraweeView imageView;
    @Override
    public void init() {

    }

    @AfterViews
    public void adjustImageLayout(){
        // Height is 1.4 times the screen width from DensityUtils. For a 720-pixel-wide screen: 720
        // / 10 * 4 + 720 = 1008.
        int newImageViewHightIns = (int) (DensityUtils.getScreenWidth(context) / 10 * 4 + DensityUtils.getScreenWidth(context));
        // -1 means MATCH_PARENT width. A 10-pixel bottom margin follows, and FIT_XY then stretches
        // the image to fill this box.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1,newImageViewHightIns);
        params.setMargins(0,0,0,10);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setLayoutParams(params);
    }
}
