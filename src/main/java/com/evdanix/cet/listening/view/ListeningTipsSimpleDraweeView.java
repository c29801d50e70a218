/*
 * Image view that can be shown once per view id. The first request to make it visible records its
 * id in a static list shared by all instances, and any later visible request for that id is turned
 * into GONE.
 */
package com.evdanix.cet.listening.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class ListeningTipsSimpleDraweeView extends SimpleDraweeView{
    public static List<Integer> shownViewIds = new ArrayList<>();

    public ListeningTipsSimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    public void setVisibility(int visibility) {
        if(visibility == View.VISIBLE && shownViewIds.contains(getId())) {
            visibility = View.GONE;
        }
        if(visibility == View.VISIBLE && !shownViewIds.contains(getId())) {
            shownViewIds.add(getId());
        }

        super.setVisibility(visibility);
    }
}
