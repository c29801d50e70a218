package com.evdanix.cet.activity.zhuanxiang;

import io.flutter.embedding.android.FlutterActivity;

/**
 * The Flutter page of one special project (listening and the like), opened by ui.view.SpecialNavigator
 * with the project's id and name as the extras "itemid" and "name".
 */
public class SpecialFlutterActivity extends FlutterActivity {
}
