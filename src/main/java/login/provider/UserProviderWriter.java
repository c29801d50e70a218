/*
 * Writes one user's login details as a new row through the ContentResolver to the login content
 * provider.
 */
package login.provider;

import android.content.ContentValues;
import android.content.Context;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class UserProviderWriter {

	/* 向内容涌现者中添加UserInfo信息  */
	public static void insertUser(Context ctx, String name, int userId, String qqNumber, String photoUrl, String password, String phoneNumber, String sex, String login_token) {
		// The keys must match the provider's column names; userId is stored as an integer and the
		// other values as strings, nulls included.
		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("userId", userId);
		values.put("qqNumber", qqNumber);
		values.put("photoUrl", photoUrl);
		values.put("password", password);
		values.put("phoneNumber", phoneNumber);
		values.put("sex", sex);
		values.put("login_token", login_token);
		// ContentResolver.insert runs on the calling thread, so a call from the main thread waits
		// until the provider finishes.
		ctx.getContentResolver().insert(LoginProviderContract.CONTENT_URI, values);
	}
}
