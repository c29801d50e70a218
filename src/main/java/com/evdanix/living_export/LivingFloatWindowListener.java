package com.evdanix.living_export;

/** Listener the app hands to APPReflect.livingShowFloatWindow when it asks for the live small-window permission. */
public interface LivingFloatWindowListener {
}
