/*
 * Exposes the usersLogin table of the login database to other components through a content
 * provider. A static UriMatcher sorts each URI into the whole table (code 1) or one row by id
 * (code 2), and both getType and query branch on that code. The database helper comes from the
 * LoginDataManager singleton on each call. Inserts notify observers of the new row's URI. Delete
 * and update only log.
 */
package duia.duiaapp.login.ui.userlogin.login.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.tencent.mars.xlog.Log;

import java.util.HashMap;

import app.login.data.LoginContract;
import app.login.data.LoginDataManager;

@NBSInstrumented
public class LoginContentProvider extends ContentProvider {

    /** 匹配UriMatcher */
    public static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    /** 查询投影Map */
    public static HashMap<String, String> projectionMap;

    /** 静态代码块赋初值使用 */
    static {

        // The authority comes from LoginContract, so these patterns share a root with the content
        // URIs built there. The # wildcard only matches a numeric segment: usersLogin/12 gives 2,
        // while usersLogin/abc gives NO_MATCH.
        String authority = LoginContract.AUTHORITY;

        // 添加一个用于路径匹配的 URI
        uriMatcher.addURI(authority, "usersLogin", 1);
        uriMatcher.addURI(authority, "usersLogin/#", 2);

        // 设置投影容器
        projectionMap = new HashMap<>();
        // 如果查询所有列的化，可以传一个"*"过来，但只有查询部分列的化，就只能自己指定要查的列了。
        projectionMap.put("_id", "_id");
        // Every column maps to itself, so nothing is renamed. In query the map limits which
        // columns may be requested: an unknown column makes the builder throw, and a null
        // projection selects all of the map's values.
        projectionMap.put("mobile", "mobile");
        projectionMap.put("userId", "userId");
        projectionMap.put("password", "password");
        projectionMap.put("picUrl", "picUrl");
        projectionMap.put("qqNumber", "qqNumber");
        projectionMap.put("sex", "sex");
        projectionMap.put("name", "name");
        projectionMap.put("email", "email");
        projectionMap.put("registDate", "registDate");
        projectionMap.put("VIP", "VIP");
        projectionMap.put("profession", "profession");
        projectionMap.put("userAddress", "userAddress");
        projectionMap.put("birthday", "birthday");
        projectionMap.put("studentId", "studentId");
        projectionMap.put("studentName", "studentName");
        projectionMap.put("adminId", "adminId");
        projectionMap.put("vipEntity", "vipEntity");
        projectionMap.put("user_type", "user_type");
        projectionMap.put("login_token", "login_token");
    }


    @Override
    public int delete(Uri uri, String s, String[] strings) {
        // Logs and returns 0 without touching the database, so callers see every delete as
        // affecting no rows.
        Log.i("LoginContentProvider","内容提供者：delete" +  uri.toString());
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        Log.i("LoginContentProvider","内容提供者：getType" +  uri.toString());

        // Code 1 gets the directory MIME type and code 2 the single-item type. Any other URI
        // throws instead of returning null.
        int match = uriMatcher.match(uri);

        switch (match){
            case 1:
                return "vnd.android.cursor.dir/vnd.loginProvider.usersLogin";
            case 2:
                return "vnd.android.cursor.item/vnd.loginProvider.usersLogin";
            default:
                throw new IllegalArgumentException("Unknown URI" + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        Log.i("LoginContentProvider","内容提供者：insert" +  uri.toString());

        SQLiteDatabase writableDatabase = LoginDataManager.getInstance().getDbHelper().getWritableDatabase();
        //直接添加到数据库
        long insert;
        // The declared type is already SQLiteDatabase, so any non-null database fails this test.
        // The insert then goes through NBSSQLiteInstrumentation with the same table, null column
        // hack and values.
        if (!(writableDatabase instanceof SQLiteDatabase)) {
            insert = writableDatabase.insert("usersLogin", null, contentValues);
        } else {
            insert = NBSSQLiteInstrumentation.insert(writableDatabase, "usersLogin", null, contentValues);
        }
        // insert returns the new row id, or -1 on failure. For id 5 the result is CONTENT_URI with
        // /5 appended, and observers are notified on that URI. A non-positive id becomes an
        // SQLException.
        if (insert > 0){
            Uri dbUri = ContentUris.withAppendedId(LoginContract.UsersTable.CONTENT_URI, insert);
            getContext().getContentResolver().notifyChange(dbUri,null);
            return dbUri;
        }else {
            throw new SQLException("Failed to insert row into" + uri);
        }
    }

    /**
     * Returns true without opening the database, which is reached later through LoginDataManager.
     */
    @Override
    public boolean onCreate() {
        Log.i("LoginContentProvider","内容提供者：onCreate");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Log.i("LoginContentProvider","内容提供者：query" +  uri.toString());

        SQLiteQueryBuilder sqLiteQueryBuilder = new SQLiteQueryBuilder();
        // 匹配具体的表还是查单表中的一行
        int match = uriMatcher.match(uri);
        switch (match) {
            case 1:
                sqLiteQueryBuilder.setTables("usersLogin");
                // 对查询投影定义一个映射
                sqLiteQueryBuilder.setProjectionMap(projectionMap);
                break;
            case 2:
                sqLiteQueryBuilder.setTables("usersLogin");
                sqLiteQueryBuilder.setProjectionMap(projectionMap);
                // 添加选择的匹配条件
                sqLiteQueryBuilder.appendWhere("_id=" + uri.getPathSegments().get(1));
                break;
            default:
                break;
        }
        if (TextUtils.isEmpty(sortOrder)){

        }
        // 调query方法执行查询 返回一个Cursor对象
        Cursor cursor = sqLiteQueryBuilder.query(LoginDataManager.getInstance().getDbHelper().getWritableDatabase(), projection, selection, selectionArgs, null,
                null, sortOrder);
        // Lets the cursor hear notifyChange calls for this URI or one beneath it, such as the row
        // URI that insert notifies.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String s, String[] strings) {
        Log.i("LoginContentProvider","内容提供者：update" +  uri.toString());
        // Like delete, this only logs and reports 0 rows changed.
        return 0;
    }
}
