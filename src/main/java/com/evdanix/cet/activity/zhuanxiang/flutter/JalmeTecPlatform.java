package com.evdanix.cet.activity.zhuanxiang.flutter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * Native side of the Flutter channel for the Class tab (course centre) page, set up by MainActivity.configureFlutterEngine like
 * SpecialPlatform. No native method of this channel is named anywhere in the tree, so every call
 * is answered "not implemented".
 */
public class JalmeTecPlatform {
    private final LifecycleOwner lifecycleOwner;
    private final Context context;
    private MethodChannel channel;

    public JalmeTecPlatform(LifecycleOwner lifecycleOwner, Context context) {
        this.lifecycleOwner = lifecycleOwner;
        this.context = context;
    }

    public void setupChannel(@NonNull FlutterEngine flutterEngine) {
        channel = new MethodChannel(flutterEngine.getDartExecutor(), "flutter.cet.evdanix.com/jalmeTec");
        channel.setMethodCallHandler(new MethodChannel.MethodCallHandler() {
            @Override
            public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
                result.notImplemented();
            }
        });
    }
}
