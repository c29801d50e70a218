package com.evdanix.down.down.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.down.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Final subclass of the course video download chooser: binds the layout's views into the parent's
 * fields when the content is set and hands the back and storage clicks to its handlers.
 */
public final class DownVidChooseActivity_ extends DownVidChooseActivity {

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        subject_title = (TextView) findViewById(R.id.subject_title);
        view_back_title = (TextView) findViewById(R.id.view_back_title);
        downchoose_sdcard = (TextView) findViewById(R.id.downchoose_sdcard);
        view_back_ll = (ViewGroup) findViewById(R.id.view_back_ll);
        rl_sort = (ViewGroup) findViewById(R.id.rl_sort);
        rl_conversation = (ViewGroup) findViewById(R.id.rl_conversation);
        downchoose_lv = (StickyListHeadersListView) findViewById(R.id.downchoose_lv);
        view_back_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_back_ll(view);
            }
        });
        findViewById(R.id.downchoose_sdcard_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                downchoose_sdcard_rl(view);
            }
        });
    }
}
