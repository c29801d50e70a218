package com.evdanix.module_frame.living;

/** Gets the next lesson's data that APPReflect.readyTheNextData hands on, with whether it was found. */
public interface ReadyTheNextDataListener {
    void theNextData(APPLivingVodBean vo, APPReflect.TheNextDataState state);
}
