package com.evdanix.qbankbase.ui.slide.fragment;

import android.widget.Toast;

import com.evdanix.qbankbase.view.jianda.JianDaView;

/** Speaking a written answer: there is no speech input here, so the user is told to type it. */
final class BackButtonClickConsumer implements JianDaView.OnJianDaViewBeginRecordListenner {
    private final QbankSlideMaterialAnswerFragment.MaterialAnswerAdapter adapter;

    BackButtonClickConsumer(QbankSlideMaterialAnswerFragment.MaterialAnswerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onBeginRecord() {
        Toast.makeText(adapter.context, "请输入文字作答", Toast.LENGTH_SHORT).show();
    }
}
