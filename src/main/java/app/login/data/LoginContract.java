/*
 * Defines the content provider authority, built from the running app's package name plus a fixed
 * suffix, and the content URI of the usersLogin table that LoginDataManager inserts into and
 * queries.
 */
package app.login.data;

import android.net.Uri;
import android.provider.BaseColumns;

import com.evdanix.tool_core.helper.AppContextHolder;

public class LoginContract  {

    public static final String AUTHORITY = AppContextHolder.getContext().getPackageName() + ".DuiaLoginContentProvider";

    public LoginContract() {
    }

    public static final class UsersTable implements BaseColumns {

        public static final Uri CONTENT_URI;

        public UsersTable() {
        }
        static {
            CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/usersLogin");
        }
    }
}
