package com.evdanix.module_frame.cyleria;

import java.io.Serializable;

/**
 * The audio lessons that the class module hands to the host's audio player
 * (CustomHomeCallBack.getAudioData / setAudioData). The host in this app keeps no audio data, so
 * the bean carries no members of its own.
 */
public class AudioAllBean implements Serializable {
}
