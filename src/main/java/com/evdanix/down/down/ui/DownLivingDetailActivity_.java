/*
 * Binds the parent screen's public view fields from the layout as soon as the content is set, then
 * attaches the four click handlers, so those fields exist only after this call.
 */
package com.evdanix.down.down.ui;

import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.down.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Final subclass of a class's downloaded-replays screen: binds the layout's views into the parent's
 * fields when the content is set and hands the clicks to its handlers (DownLivingDetailActivity_$1..$4).
 */
public final class DownLivingDetailActivity_ extends DownLivingDetailActivity {

    @Override
    public void setContentView(int layoutResID) {
        // Super comes first, because the lookups can only find views once the layout is in the
        // window.
        super.setContentView(layoutResID);
        downchoose_lv = (StickyListHeadersListView) findViewById(R.id.downchoose_lv);
        cacha_complite_edit_rl = (ViewGroup) findViewById(R.id.cacha_complite_edit_rl);
        cacha_action_all_choose = (TextView) findViewById(R.id.cacha_action_all_choose);
        cacha_action_delete = (TextView) findViewById(R.id.cacha_action_delete);
        view_back_ll = (ViewGroup) findViewById(R.id.view_back_ll);
        view_back_title = (TextView) findViewById(R.id.view_back_title);
        subject_title = (TextView) findViewById(R.id.subject_title);
        rl_conversation = (ViewGroup) findViewById(R.id.rl_conversation);
        view_right = (TextView) findViewById(R.id.view_right);
        rl_sort = (ViewGroup) findViewById(R.id.rl_sort);
        // The listeners are attached after every lookup; each gets this activity, and a layout
        // without view_back_ll or view_right would make these calls throw.
        view_back_ll.setOnClickListener(new DownLivingDetailActivity_$1(this));
        view_right.setOnClickListener(new DownLivingDetailActivity_$2(this));
        cacha_action_all_choose.setOnClickListener(new DownLivingDetailActivity_$3(this));
        cacha_action_delete.setOnClickListener(new DownLivingDetailActivity_$4(this));
    }
}
