/*
 * Asks for the student room's camera, microphone and storage permissions, or skips the prompt when
 * they are already held. Either way the result reaches the activity through onPermissionsGranted
 * or onPermissionsGrantedAlt. The two request methods use request codes 0 and 1, and
 * onStudentPermissionResult uses those codes to tell which callback a system result belongs to.
 */
package com.bokecc.room.ui.view.activity;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class StudentRoomPermissions {

    private static final String[] STUDENT_PERMISSIONS = new String[]{"android.permission.CAMERA",
            "android.permission.RECORD_AUDIO", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private static final String[] STUDENT_PERMISSIONS_COPY = new String[]{"android.permission.CAMERA",
            "android.permission.RECORD_AUDIO", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    static void requestStudentPermissions(StudentRoomActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, STUDENT_PERMISSIONS)) {
            // We can use the API related to the permission.
            target.onPermissionsGranted();
            return;
        }
        // Request code 0 is matched by case 0 in onStudentPermissionResult; changing it here
        // without changing it there would lose the callback.
        ActivityCompat.requestPermissions(target, STUDENT_PERMISSIONS, 0);
    }


    static void requestStudentPermissionsAlt(StudentRoomActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, STUDENT_PERMISSIONS_COPY)) {
            target.onPermissionsGrantedAlt();
            return;
        }
        // Request code 1 routes the result to onPermissionsGrantedAlt instead.
        ActivityCompat.requestPermissions(target, STUDENT_PERMISSIONS_COPY, 1);
    }


    /**
     * PermissionUtils.verifyPermissions passes only when every grant result is granted, so one
     * denial skips the callback. Unknown codes are ignored.
     */
    static void onStudentPermissionResult(StudentRoomActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 0:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onPermissionsGranted();
                }
                break;
            case 1:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onPermissionsGrantedAlt();
                }
                break;
            default:
        }
    }


}
