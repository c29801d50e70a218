/*
 * Keeps the signed-in user's record in the usersLogin table. Whole-user inserts and reads go
 * through the content resolver at LoginContract.UsersTable.CONTENT_URI. Updates by user id, VIP
 * updates and clearing the table instead open the writable database of one shared
 * LoginDatabaseHelper directly and close it afterwards. The VIP sub-object travels as a Gson JSON
 * string in the vipEntity column: insertUser or updateVipEntity writes it, and queryUserInfo
 * parses it back. The instance and its helper are created lazily on the first getInstance call.
 */
package app.login.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.evdanix.tool_core.helper.AppContextHolder;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.model.UserVipEntity;

@NBSInstrumented
public class LoginDataManager {
    /**
     * Volatile so that the double-checked null tests in getInstance see a published reference.
     */
    private volatile static LoginDataManager INSTANCE;
    private LoginDatabaseHelper dbHelper;

    private LoginDataManager() {
    }

    public static LoginDataManager getInstance() {
        if (INSTANCE == null) {
            synchronized (LoginDataManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new LoginDataManager();
                    // The helper is built once, inside the same locked block that creates the
                    // instance, using the application context and the database file name
                    // loginProvider.db.
                    INSTANCE.dbHelper = new LoginDatabaseHelper(AppContextHolder.getContext(), "loginProvider.db");
                }
            }
        }
        return INSTANCE;
    }



    /**
     * 插入用户
     */
    public void insertUser(Context context, UserInfoEntity userInfoEntity) {
        // Each put maps one getter to a column named in LoginDatabaseHelper's create statement or
        // added by its upgrade step (login_token).
        Log.i("PublicLoginInitDataUtils", "登录数据库具体操作2：insertAuthorityMsg:" + userInfoEntity.toString());
        ContentValues values = new ContentValues();
        values.put("name", userInfoEntity.getUsername());
        values.put("userId", userInfoEntity.getId());
        values.put("qqNumber", userInfoEntity.getQqNum());
        values.put("password", userInfoEntity.getPassword());
        values.put("sex", userInfoEntity.getSex());
        values.put("picUrl", userInfoEntity.getPicUrl());
        values.put("registDate", userInfoEntity.getRegistDate());
        values.put("VIP", userInfoEntity.getVip());
        values.put("profession", userInfoEntity.getProfession());
        values.put("userAddress", userInfoEntity.getUserAddress());
        values.put("studentId", userInfoEntity.getStudentId());
        values.put("studentName", userInfoEntity.getStudentName());
        values.put("email", userInfoEntity.getEmail());
        values.put("birthday", userInfoEntity.getBirthday());
        values.put("adminId", userInfoEntity.getAdminId());
        values.put("mobile", userInfoEntity.getMobile());
        values.put("user_type", userInfoEntity.getType());
        values.put("login_token", userInfoEntity.getLoginToken());
        // vipEntity is put only when a VIP object exists; otherwise the key is left out, and
        // queryUserInfo treats an empty or null column as no VIP data.
        if (userInfoEntity.getUserVipEntity() != null) {
            values.put("vipEntity", NBSGsonInstrumentation.toJson(new Gson(), userInfoEntity.getUserVipEntity()));
        }
        context.getContentResolver().insert(LoginContract.UsersTable.CONTENT_URI, values);
    }

    /**
     * 更新用户信息
     */
    public void updateUserById(ContentValues values, int id) {
        // Goes to the helper's database directly rather than through the content resolver, so the
        // keys in values must be usersLogin column names.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String table = "usersLogin";
        String whereClause = "userId= ?";
        // The int id becomes the single bind argument, e.g. 42 becomes "42", matched against
        // userId; every row with that userId is updated, and none if it is absent.
        String[] whereArgs = new String[]{id + ""};
        if (db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.update(db, table, values, whereClause, whereArgs);
        } else {
            db.update(table, values, whereClause, whereArgs);
        }
        // The database is closed before returning, so each call opens it again through the helper.
        db.close();
    }

    /**
     * 清空用户表
     */
    public void clearUsers() {
        // Removes every row but keeps the table, so later inserts use the same columns.
        String sql = "DELETE FROM " + "usersLogin";
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL(db, sql);
        } else {
            db.execSQL(sql);
        }
        db.close();
    }

    public LoginDatabaseHelper getDbHelper() {
        return dbHelper;
    }

    /**
     * 查询用户信息
     */
    public static UserInfoEntity queryUserInfo(Context c) {
        // Static, so it needs no instance or helper; it reads only through the content resolver.
        Cursor cursor = null;
        UserInfoEntity userEntity = new UserInfoEntity();
        // Id 0 marks no user: it stays when the cursor is null, has no rows, or the first userId
        // parse throws.
        userEntity.setId(0);//默认为0
        try {
            cursor = c.getContentResolver().query(LoginContract.UsersTable.CONTENT_URI, null, null, null, null);
            if (null != cursor) {
                // Every row overwrites the same entity, so with several rows the one read last
                // wins.
                while (cursor.moveToNext()) {
                    // Numeric columns are read as strings and parsed; a null or non-numeric value
                    // throws, jumping to the catch below and leaving the rest of that row's fields
                    // unset.
                    userEntity.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("userId"))));
                    userEntity.setUsername(cursor.getString(cursor.getColumnIndex("name")));
                    userEntity.setMobile(cursor.getString(cursor.getColumnIndex("mobile")));
                    userEntity.setRegistDate(Long.parseLong(cursor.getString(cursor.getColumnIndex("registDate"))));
                    userEntity.setPassword(cursor.getString(cursor.getColumnIndex("password")));
                    userEntity.setLoginToken(cursor.getString(cursor.getColumnIndex("login_token")));
                    userEntity.setPicUrl(cursor.getString(cursor.getColumnIndex("picUrl")));
                    userEntity.setQqNum(cursor.getString(cursor.getColumnIndex("qqNumber")));
                    userEntity.setSex(cursor.getString(cursor.getColumnIndex("sex")));
                    userEntity.setEmail(cursor.getString(cursor.getColumnIndex("email")));
                    userEntity.setVip(Integer.parseInt(cursor.getString(cursor.getColumnIndex("VIP"))));
                    userEntity.setUserAddress(cursor.getString(cursor.getColumnIndex("userAddress")));
                    userEntity.setBirthday(cursor.getString(cursor.getColumnIndex("birthday")));
                    userEntity.setStudentId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("studentId"))));
                    userEntity.setStudentName(cursor.getString(cursor.getColumnIndex("studentName")));
                    userEntity.setAdminId(cursor.getInt(cursor.getColumnIndex("adminId")));
                    // getColumnIndex returns -1 when the cursor has no such column, and column 0
                    // is read in that case; profession below uses the same rule.
                    int typeColumn = cursor.getColumnIndex("user_type") == -1 ? 0 : cursor.getColumnIndex("user_type");
                    userEntity.setType(cursor.getInt(typeColumn));

                    String userVipStr = cursor.getString(cursor.getColumnIndex("vipEntity"));
                    // An empty or null string skips parsing and leaves the VIP object unset.
                    if (!TextUtils.isEmpty(userVipStr)) {
                        UserVipEntity userVipEntity = NBSGsonInstrumentation.fromJson(new Gson(), userVipStr, UserVipEntity.class);
                        userEntity.setUserVipEntity(userVipEntity);
                    }

                    int professionColumn = cursor.getColumnIndex("profession") == -1 ? 0 : cursor.getColumnIndex("profession");
                    userEntity.setProfession(cursor.getString(professionColumn));
                }
                cursor.close();
            }
        } catch (Exception e) {
            // Any exception, including the parse failures above, is swallowed after closing the
            // cursor, and the partly filled entity is still returned.
            if (cursor != null) {
                cursor.close();
            }
        }
        return userEntity;
    }

    /**
     * 更新用户的会员数据
     */
    public void updateVipEntity(String userVipStr, int userId) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String table = "usersLogin";
        ContentValues values = new ContentValues();
        // Stored as given, so it must be JSON in the UserVipEntity shape for queryUserInfo's Gson
        // parse to read it back.
        values.put("vipEntity", userVipStr);
        String whereClause = "userId= ?";
        String[] whereArgs = new String[]{userId + ""};
        if (db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.update(db, table, values, whereClause, whereArgs);
        } else {
            db.update(table, values, whereClause, whereArgs);
        }
        db.close();
    }
}
