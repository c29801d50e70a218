/*
 * Shows a short toast using the Application from AppContextHolder.
 */
package pay.util;

import android.widget.Toast;

public class ToastUtils2 {
    public static void showToast(String msg) {
        Toast.makeText(AppContextHolder.getApplication(), msg, Toast.LENGTH_SHORT).show();
    }
}
