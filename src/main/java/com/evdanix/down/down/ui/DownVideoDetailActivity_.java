package com.evdanix.down.down.ui;

import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evdanix.down.R;

/**
 * Final subclass of a course's downloaded-videos screen: binds the layout's views into the parent's
 * fields when the content is set and hands the clicks to its handlers (DownVideoDetailActivity_*).
 */
public final class DownVideoDetailActivity_ extends DownVideoDetailActivity {

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        cacha_detail_lv = (ListView) findViewById(R.id.cacha_detail_lv);
        cacha_complite_edit_rl = (ViewGroup) findViewById(R.id.cacha_complite_edit_rl);
        cacha_action_all_choose = (TextView) findViewById(R.id.cacha_action_all_choose);
        view_right = (TextView) findViewById(R.id.view_right);
        subject_title = (TextView) findViewById(R.id.subject_title);
        view_back_title = (TextView) findViewById(R.id.view_back_title);
        findViewById(R.id.view_back_ll).setOnClickListener(new DownVideoDetailActivity_BackClickListener(this));
        view_right.setOnClickListener(new DownVideoDetailActivity_RightClickListener(this));
        cacha_action_all_choose.setOnClickListener(new DownVideoDetailActivity_AllChooseClickListener(this));
        findViewById(R.id.cacha_action_delete).setOnClickListener(new DownVideoDetailActivity_DeleteClickListener(this));
    }
}
