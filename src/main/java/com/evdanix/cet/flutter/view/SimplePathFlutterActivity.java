package com.evdanix.cet.flutter.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import io.flutter.embedding.android.FlutterActivity;

/**
 * A Flutter page opened at the given route (e.g. "flutter.cet.evdanix.com/feedbackEntry"), in an
 * engine of its own.
 */
public class SimplePathFlutterActivity extends FlutterActivity {
    private static final String EXTRA_ROUTE = "route";

    public static void start(Context context, String path) {
        Intent intent = new Intent(context, SimplePathFlutterActivity.class);
        intent.putExtra(EXTRA_ROUTE, path);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
