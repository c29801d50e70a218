/*
 * Play-button handler that plays the bean's pronunciation URL through a new ListeningMediaPlayer
 * built on the application context. It removes itself from the button for the length of playback,
 * so taps during playback do nothing. PlayCallback binds the button again once playback ends or
 * fails.
 */
package com.evdanix.cet.listening.view.word_dialog.view;

import app.util.ToastUtils2;

import android.text.TextUtils;
import android.view.View;

import com.evdanix.cet.http.bean.select.words.JinShanSelectWordBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.audio.ListeningMediaPlayer;

@NBSInstrumented
class PronounceClickListener implements View.OnClickListener {

    final SelectWordBottomDialog dialog;

    PronounceClickListener(SelectWordBottomDialog dialog, JinShanSelectWordBean bean) {
        this.dialog = dialog;
        this.bean = bean;
    }

    final JinShanSelectWordBean bean;
    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        String url = bean.getValidPronounceUrl();

        // A null or empty URL only shows a missing-resource toast, and the button keeps this
        // listener so it can be tapped again.
        if (TextUtils.isEmpty(url)) {
            ToastUtils2.showTextToast(dialog.getContext(), "该单词发音资源缺失");
            // The exit call must run before the early return so it stays paired with the enter
            // call above.
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        // Cleared before playback starts; PlayCallback restores the listener through
        // setPlayBtnClickListener on completion or error.
        dialog.playBtn.setOnClickListener(null);
        ListeningMediaPlayer player = new ListeningMediaPlayer(dialog.getContext().getApplicationContext());
        player.play2(new PlayCallback(this), url);
        NBSActionInstrumentation.onClickEventExit();
    }
}
