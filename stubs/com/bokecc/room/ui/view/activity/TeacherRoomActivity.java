// Stand-in for the CC (bokecc) classroom SDK (vendor-distributed, not served): just enough for the app's calls; the teacher classroom screen cannot run here:
// it shows a plain empty view and keeps the permission hooks its helpers call.
package com.bokecc.room.ui.view.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

public class TeacherRoomActivity extends AppCompatActivity {
    private boolean permissionsGranted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
    }

    /** Camera, microphone and storage are granted. */
    public void onPermissionsGranted() {
        permissionsGranted = true;
    }

    /** The activity's own permission-result handling, which the permission proxy hands the result on to. */
    public void onRequestPermissionsResult$___twin___(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
