/*
 * Requests the teacher room's camera, microphone and storage permissions with request code 2.
 * onTeacherPermissionResult reacts to that code by calling onPermissionsGranted on the activity.
 * If the permissions are already held, the request method calls it straight away.
 */
package com.bokecc.room.ui.view.activity;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class TeacherRoomPermissions {
    private static final String[] TEACHER_PERMISSIONS = new String[]{"android.permission.CAMERA",
            "android.permission.RECORD_AUDIO", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * Acts only on code 2, the code requestTeacherPermissions sends, and only when every entry in
     * grantResults is granted.
     */
    static void onTeacherPermissionResult(TeacherRoomActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 2:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onPermissionsGranted();
                }
                break;
            default:
        }
    }

    static void requestTeacherPermissions(TeacherRoomActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, TEACHER_PERMISSIONS)) {
            // We can use the API related to the permission.
            target.onPermissionsGranted();
            return;
        }
        ActivityCompat.requestPermissions(target, TEACHER_PERMISSIONS, 2);
    }
}
