/*
 * Creates and migrates the SQLite database behind the login data. onCreate makes the usersLogin
 * table and then runs the version 1 to 2 step. onUpgrade walks every version from old to new and
 * applies the step for each one it knows. That single step adds the login_token column, so new
 * databases and databases upgraded from version 1 end with the same columns.
 */
package app.login.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

@NBSInstrumented
public class LoginDatabaseHelper extends SQLiteOpenHelper {
    public LoginDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public LoginDatabaseHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }

    public LoginDatabaseHelper(Context context, String name) {
        // The two-argument form uses schema version 2, the version whose upgrade step adds
        // login_token.
        this(context, name, 2);
    }


    private void addLoginTokenColumn(SQLiteDatabase db) {
        String sql = "ALTER TABLE usersLogin ADD COLUMN login_token text ";
        if (db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL(db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            Log.i("PublicLoginDataHelper", "登录数据库操作：onCreate");

            // The create statement has no login_token column; the onUpgrade call below adds it.
            String createTable = "create table if not exists usersLogin(_id INTEGER PRIMARY KEY AUTOINCREMENT, name varchar(120), userId INTEGER, mobile varchar(120), password text, qqNumber varchar(29), email varchar(100), vipEntity text, picUrl varchar(120), registDate varchar(29)," +
                    " VIP INTEGER, user_type INTEGER, profession varchar(29), userAddress varchar(120), birthday varchar(100), studentId varchar(120), studentName varchar(100), adminId varchar(120), sex varchar(29))";

            if (db instanceof SQLiteDatabase) {
                NBSSQLiteInstrumentation.execSQL(db, createTable);
            } else {
                db.execSQL(createTable);
            }
            // Runs the 1 to 2 migration on a new database so it matches one upgraded from version
            // 1.
            onUpgrade(db, 1, 2);
        } catch (Throwable e) {
            // Any Throwable is logged and not rethrown, so onCreate itself never fails to the
            // caller.
            Log.e("PublicLoginDataHelper", "登录数据库操作：onCreate error:" + e.toString());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.i("PublicLoginDataHelper", "登录数据库操作：onUpgrade 旧版本：" + oldVersion + "新版本：" + newVersion);
        // The bound is inclusive: upgrading from 1 to 2 visits i = 1, which has no step, and i =
        // 2, which adds login_token.
        for (int i = oldVersion; i < (newVersion + 1); i++) {
            switch (i) {
                case 2:
                    addLoginTokenColumn(db);
                    break;
                default:
                    break;
            }
        }
    }

}
