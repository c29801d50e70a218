/*
 * Binds the video-caching screen's views into the parent's fields and attaches five click
 * listeners, each built around this activity. It then calls initViews. The parent's onCreate calls
 * setContentView, so all of this happens during onCreate.
 */
package com.evdanix.down.down.ui;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evdanix.down.R;

/**
 * Final subclass of the video-caching screen: binds the layout's views into the parent's fields when
 * the content is set and hands the clicks to its handlers (the listener classes of this package).
 */
public final class VideoCachaingActivity_ extends VideoCachaingActivity {

    @Override
    public void setContentView(int layoutResID) {
        // The layout must be set before any view can be found.
        super.setContentView(layoutResID);
        // cachaing_menu_lv is cast to ListView here. The parent's field has that type and its
        // adapter is set in initViews.
        cachaing_menu_lv = (ListView) findViewById(R.id.cachaing_menu_lv);
        cacha_action_all_choose = (TextView) findViewById(R.id.cacha_action_all_choose);
        cacha_action_delete = (TextView) findViewById(R.id.cacha_action_delete);
        down_main_state_img = (ImageView) findViewById(R.id.down_main_state_img);
        down_main_state_text = (TextView) findViewById(R.id.down_main_state_text);
        cacha_complite_edit_rl = (ViewGroup) findViewById(R.id.cacha_complite_edit_rl);
        cachaing_empty_ll = (ViewGroup) findViewById(R.id.cachaing_empty_ll);
        view_back_ll = (ViewGroup) findViewById(R.id.view_back_ll);
        down_action_layout = (ViewGroup) findViewById(R.id.down_action_layout);
        view_back_title = (TextView) findViewById(R.id.view_back_title);
        subject_title = (TextView) findViewById(R.id.subject_title);
        view_right = (TextView) findViewById(R.id.view_right);
        cacha_action_delete.setOnClickListener(new DeleteClickListener(this));
        down_action_layout.setOnClickListener(new DownActionClickListener(this));
        view_back_ll.setOnClickListener(new ViewBackClickListener(this));
        cacha_action_all_choose.setOnClickListener(new AllChooseClickListener(this));
        view_right.setOnClickListener(new ViewRightClickListener(this));
        // Has to come last, because initViews uses the fields assigned above and would find them
        // null if called earlier.
        initViews();
    }
}
