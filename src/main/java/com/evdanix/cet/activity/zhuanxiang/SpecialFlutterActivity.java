package com.evdanix.cet.activity.zhuanxiang;

import com.evdanix.cet.activity.zhuanxiang.flutter.SpecialPlatform;

import app.route.ListeningBridge;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;

/**
 * The Flutter page of one special project (listening and the like), opened by ui.view.SpecialNavigator
 * with the project's id and name as the extras "itemid" and "name".
 */
public class SpecialFlutterActivity extends FlutterActivity {

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        new SpecialPlatform(this, this).setupChannel(flutterEngine);
        new ListeningBridge(this, this).attach(flutterEngine);
    }
}
