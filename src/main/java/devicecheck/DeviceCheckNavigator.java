package devicecheck;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.evdanix.cyleria.dialog.DeviceCheckDialog;
import com.evdanix.cyleria.ui.devicecheck.view.DeciveCheckActivity;

/**
 * Where the device-check start screen's title icon leads: a prompt that offers to run the check
 * now (confirm opens the check screen, cancel closes the prompt).
 */
public class DeviceCheckNavigator {

    public static void navigate(final FragmentActivity activity) {
        final DeviceCheckDialog dialog = DeviceCheckDialog.newInstance();
        dialog.setListener(new DeviceCheckDialog.DeviceCheckListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }

            @Override
            public void onConfirm() {
                dialog.dismiss();
                activity.startActivity(new Intent(activity, DeciveCheckActivity.class));
            }
        });
        dialog.show(activity.getSupportFragmentManager(), "DeviceCheckDialog");
    }
}
