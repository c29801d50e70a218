/*
 * Holds the content URI into which UserProviderWriter inserts login user rows.
 */
package login.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public final class LoginProviderContract implements BaseColumns {
    public static final Uri CONTENT_URI = Uri.parse("content://com.evdanix.duiaapp.LoginContentProvider/usersThreeLogin");
}
