/*
 * A TextView that stores a list of UnderlineInfo entries and an UnderlineSpan through getters and
 * setters, for code elsewhere to draw onto the text. The view itself does no drawing with them; it
 * only holds them. Both start as null, and the list may be set back to null.
 */
package com.evdanix.cet.activity.hw_essay_correct.view;

import ecc.UnderlineInfo;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.Nullable;

import ecc2.UnderlineSpan;

import java.util.List;

public class ECCResultTextView extends TextView {
    //要将信息绘制到文字上的列表,通过set方法设置
    @Nullable
    List<UnderlineInfo> underlineBackgroundInfoList = null;

    /**
     * Starts as null, and getECCUnderlineBackgroundSpan returns null until the setter is called.
     */
    UnderlineSpan eccUnderlineBackgroundSpan = null;

    public ECCResultTextView(Context context) {
        super(context);
    }

    public UnderlineSpan getECCUnderlineBackgroundSpan() {
        return eccUnderlineBackgroundSpan;
    }

    @Nullable
    public List<UnderlineInfo> getUnderlineBackgroundInfoList() {
        return underlineBackgroundInfoList;
    }

    public void setECCUnderlineBackgroundSpan(UnderlineSpan eccUnderlineBackgroundSpan) {
        this.eccUnderlineBackgroundSpan = eccUnderlineBackgroundSpan;
    }

    /**
     * 设置要将信息绘制到文字上的列表
     */
    public void setUnderlineBackgroundInfoList(@Nullable List<UnderlineInfo> underlineBackgroundInfoList) {
        this.underlineBackgroundInfoList = underlineBackgroundInfoList;
    }


}
