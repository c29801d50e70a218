package com.evdanix.down.down.ui;

import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.down.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Final subclass of the replay download chooser: binds the layout's views into the parent's fields
 * when the content is set and hands the clicks to its handlers (BackClickListener, SdcardClickListener).
 */
public final class DownLivingChooseActivity_ extends DownLivingChooseActivity {

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        rl_conversation = (ViewGroup) findViewById(R.id.rl_conversation);
        subject_title = (TextView) findViewById(R.id.subject_title);
        rl_sort = (ViewGroup) findViewById(R.id.rl_sort);
        view_back_ll = (ViewGroup) findViewById(R.id.view_back_ll);
        view_back_title = (TextView) findViewById(R.id.view_back_title);
        downchoose_lv = (StickyListHeadersListView) findViewById(R.id.downchoose_lv);
        downchoose_sdcard = (TextView) findViewById(R.id.downchoose_sdcard);
        view_back_ll.setOnClickListener(new BackClickListener(this));
        findViewById(R.id.downchoose_sdcard_rl).setOnClickListener(new SdcardClickListener(this));
    }
}
