/*
 * Adjusts audio routing among a Bluetooth headset, a wired headset and the loudspeaker whenever it
 * receives an audio or headset broadcast. Each broadcast first sets communication mode; then the
 * SCO update branch and the second if-chain are checked independently, so one intent can pass
 * through both.
 */
package com.bokecc.sskt.base.common.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import logging.Logger2;

public class CCBroadcastReceiver extends BroadcastReceiver {
    /**
     * Obtained from the first Context passed in and reused for later broadcasts.
     */
    private AudioManager audioManager;

    private boolean isBluetoothHeadsetConnected() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // A device without Bluetooth gives a null adapter, which counts as not connected.
        return mBluetoothAdapter != null && BluetoothProfile.STATE_CONNECTED == mBluetoothAdapter.getProfileConnectionState(BluetoothHeadset.HEADSET);
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if (audioManager == null) {
                audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            }

            // Set for every intent, before any action is checked.
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);

            if (AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED.equals(intent.getAction())) {
                if (this.isBluetoothHeadsetConnected()) {
                    audioManager.setSpeakerphoneOn(false);
                    Logger2.D("AudioBroadcastReceiver", "蓝牙连接====");
                } else if(audioManager.isWiredHeadsetOn()) {
                    audioManager.setSpeakerphoneOn(false);
                    audioManager.setMicrophoneMute(false);
                    Logger2.D("AudioBroadcastReceiver", "有线耳机连接====");
                } else {
                    audioManager.setSpeakerphoneOn(true);
                    audioManager.setMicrophoneMute(false);
                    audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                    Logger2.D("AudioBroadcastReceiver", "有限无线耳机都没有连接====");
                }
            }

            // Also reached by the SCO intent: with a Bluetooth headset connected, that intent
            // falls to the last branch below and starts SCO.
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                audioManager.setSpeakerphoneOn(true);
                audioManager.setMicrophoneMute(false);
                Logger2.D("AudioBroadcastReceiver", "ACTION_AUDIO_BECOMING_NOISY");
            } else if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction()) && audioManager.isWiredHeadsetOn()) { // 有线耳机插入和拔开的监听
                audioManager.setSpeakerphoneOn(false);
                audioManager.setMicrophoneMute(false);
                Logger2.D("AudioBroadcastReceiver", "ACTION_HEADSET_PLUG");
            } else if(isBluetoothHeadsetConnected()){
                audioManager.setSpeakerphoneOn(false);
                audioManager.setMicrophoneMute(false);
                audioManager.setBluetoothScoOn(true);
                audioManager.startBluetoothSco();
                Logger2.D("AudioBroadcastReceiver", "isBluetoothHeadsetConnected");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



}
