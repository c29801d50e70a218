/*
 * Binds the replay-caching screen's views to the parent activity's fields as soon as the layout is
 * set, then gives five of them click listeners built around this activity. Everything runs inside
 * one setContentView call, so the fields stay null until then. The other views are only looked up
 * here.
 */
package com.evdanix.down.down.ui;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.evdanix.down.R;

/**
 * Final subclass of the replay-caching screen: binds the layout's views into the parent's fields when
 * the content is set and hands the clicks to its handlers (the LivingCachaingActivity_* listeners).
 */
public final class LivingCachaingActivity_ extends LivingCachaingActivity {

    @Override
    public void setContentView(int layoutResID) {
        // The parent must inflate the layout first, because findViewById only finds views that are
        // already attached to the window.
        super.setContentView(layoutResID);
        // Each cast target has to match the view type in the layout, or the cast fails. An id
        // missing from the layout leaves its field null, and any listener call on that field then
        // fails.
        cachaing_menu_lv = (SwipeMenuListView) findViewById(R.id.cachaing_menu_lv);
        cacha_action_all_choose = (TextView) findViewById(R.id.cacha_action_all_choose);
        cacha_action_delete = (TextView) findViewById(R.id.cacha_action_delete);
        down_main_state_img = (ImageView) findViewById(R.id.down_main_state_img);
        down_main_state_text = (TextView) findViewById(R.id.down_main_state_text);
        cacha_complite_edit_rl = (ViewGroup) findViewById(R.id.cacha_complite_edit_rl);
        cachaing_empty_ll = (ViewGroup) findViewById(R.id.cachaing_empty_ll);
        view_back_ll = (ViewGroup) findViewById(R.id.view_back_ll);
        down_action_layout = (ViewGroup) findViewById(R.id.down_action_layout);
        down_main_action_layout = (ViewGroup) findViewById(R.id.down_main_action_layout);
        view_back_title = (TextView) findViewById(R.id.view_back_title);
        subject_title = (TextView) findViewById(R.id.subject_title);
        view_right = (TextView) findViewById(R.id.view_right);
        // rl_sort and rl_conversation are looked up but get no listener here.
        rl_sort = (ViewGroup) findViewById(R.id.rl_sort);
        rl_conversation = (ViewGroup) findViewById(R.id.rl_conversation);
        // Each listener is handed this activity, so it can reach the bound fields.
        cacha_action_all_choose.setOnClickListener(new LivingCachaingActivity_AllChooseClickListener(this));
        cacha_action_delete.setOnClickListener(new LivingCachaingActivity_DeleteClickListener(this));
        down_main_action_layout.setOnClickListener(new LivingCachaingActivity_DownMainActionLayoutClickListener(this));
        view_back_ll.setOnClickListener(new LivingCachaingActivity_BackClickListener(this));
        view_right.setOnClickListener(new LivingCachaingActivity_RightClickListener(this));
    }
}
