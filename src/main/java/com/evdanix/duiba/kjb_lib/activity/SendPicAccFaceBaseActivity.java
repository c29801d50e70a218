package com.evdanix.duiba.kjb_lib.activity;

import com.evdanix.duiba.kjb_lib.fragment.FaceFragment;

/**
 * Base of the forum library's compose screens that host the emoji picker: they hand the picker
 * the listener that receives a chosen face.
 */
public abstract class SendPicAccFaceBaseActivity extends BaseActivity {
    public abstract FaceFragment.OnFaceSelectedListener getFaceListener();
}
