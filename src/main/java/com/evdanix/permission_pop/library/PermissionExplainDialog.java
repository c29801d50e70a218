/*
 * Builds the whole dialog in code in the constructor: a white rounded panel with a title, one line
 * per distinct use of the requested permissions, and right-aligned Cancel and OK buttons. useOf
 * maps each permission to its use text, button styles the two buttons, and dp converts sizes to
 * pixels for the screen density.
 */
package com.evdanix.permission_pop.library;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Says why the app asks for the given runtime permissions before the system prompt: lists what each
 * is for; "OK" asks the system for them with the caller's request code (the answer comes back to the
 * activity's onRequestPermissionsResult), "Cancel" only closes.
 */
public class PermissionExplainDialog extends Dialog {

    public PermissionExplainDialog(final Activity activity, final String[] permissions, final int requestCode) {
        super(activity);
        int pad = dp(activity, 20);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, dp(activity, 8));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(activity, 8));
        root.setBackground(bg);

        TextView title = new TextView(activity);
        title.setText("权限申请说明");
        title.setTextColor(Color.parseColor("#303133"));
        title.setTextSize(17);
        root.addView(title);

        // A LinkedHashSet drops duplicate uses and keeps first-seen order: CAMERA,
        // READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE give two lines, camera then storage. A
        // null array yields a dialog with no lines.
        Set<String> uses = new LinkedHashSet<>();
        if (permissions != null) {
            for (String permission : permissions) {
                uses.add(useOf(permission));
            }
        }
        for (String use : uses) {
            TextView line = new TextView(activity);
            line.setText("· " + use);
            line.setTextColor(Color.parseColor("#606266"));
            line.setPadding(0, dp(activity, 8), 0, 0);
            root.addView(line);
        }

        LinearLayout buttons = new LinearLayout(activity);
        buttons.setGravity(Gravity.END);
        buttons.setPadding(0, pad, 0, 0);
        TextView cancel = button(activity, "取消", "#909399");
        TextView ok = button(activity, "确定", "#2BBE7D");
        buttons.addView(cancel);
        buttons.addView(ok);
        root.addView(buttons);

        cancel.setOnClickListener(v -> dismiss());
        // Closes first, then asks; with a null or empty array OK only closes, since there is
        // nothing to request.
        ok.setOnClickListener(v -> {
            dismiss();
            if (permissions != null && permissions.length > 0) {
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
            }
        });
        // Back presses and outside taps do nothing, so the dialog closes only through one of its
        // two buttons.
        setCancelable(false);
        setContentView(root);
    }

    /**
     * Read and write storage share one text, as do fine and coarse location; any other permission
     * is shown by its raw name.
     */
    private static String useOf(String permission) {
        if (Manifest.permission.CAMERA.equals(permission)) {
            return "相机：拍照上传头像和作业";
        }
        if (Manifest.permission.RECORD_AUDIO.equals(permission)) {
            return "麦克风：口语练习录音";
        }
        if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)
                || Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
            return "存储：缓存课程视频和课件";
        }
        if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
            return "电话状态：识别设备，保障账号安全";
        }
        if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permission)
                || Manifest.permission.ACCESS_COARSE_LOCATION.equals(permission)) {
            return "位置：选择所在地区";
        }
        return permission;
    }

    private static TextView button(Activity activity, String text, String color) {
        TextView button = new TextView(activity);
        button.setText(text);
        button.setTextColor(Color.parseColor(color));
        int pad = dp(activity, 12);
        // Vertical padding is half the horizontal: 12 dp at density 2 gives 24 px at the sides and
        // 12 px above and below.
        button.setPadding(pad, pad / 2, pad, pad / 2);
        return button;
    }

    /**
     * Rounds to the nearest pixel: 12 dp at density 2.625 is 31.5, plus 0.5 gives 32.
     */
    private static int dp(Activity activity, float dp) {
        return (int) (dp * activity.getResources().getDisplayMetrics().density + 0.5f);
    }
}
