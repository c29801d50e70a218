package com.evdanix.tool_core.entity;

import java.io.Serializable;

/**
 * Where the audio of a lecture can be played from.
 */
public class AudioUrlInfoEntity implements Serializable {

    private String audioUrl;

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

}
