/*
 * Keeps one lazily opened greenDAO session over a local SQLite file. getMessage, getNotice and
 * updateMessage each go through getMessageDao, so whichever runs first opens the database.
 * checkValidNotices is static and separate: it builds a Retrofit client for the build
 * environment's host, posts the ids, and turns the answer into one of three RequestCallbacks
 * calls.
 */
package com.evdanix.notice.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evdanix.cet.entity.BaseModle;
import com.evdanix.notice.dao.DaoSession;
import com.evdanix.notice.dao.JpushMessageEntityDao;
import com.evdanix.notice.model.JpushMessageEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.config.BuildEnvironment;
import callback.RequestCallbacks;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The important notices kept on the device (greenDAO table of JpushMessageEntity, database
 * "notice.db"), the local broadcast that opens one, and the server check of which stored notices
 * are still valid.
 */
public final class NoticeHelper {

    /** Action of the in-app broadcast that opens a notice (extra "notice_id"). */
    public static final String ACTION_OPEN_NOTICE = "com.evdanix.notice.action.OPEN_IMPORTANT_NOTICE";

    private static final String DB_NAME = "notice.db";
    private static final NoticeHelper INSTANCE = new NoticeHelper();

    private DaoSession daoSession;

    private NoticeHelper() {
    }

    public static NoticeHelper getInstance() {
        return INSTANCE;
    }

    public String getBroadcastAction() {
        return ACTION_OPEN_NOTICE;
    }

    /**
     * Synchronized so that two threads calling this first cannot each open the database and build
     * separate sessions. The application context keeps the helper from holding on to an activity.
     */
    public synchronized JpushMessageEntityDao getMessageDao(Context context) {
        if (daoSession == null) {
            SQLiteOpenHelper helper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    // Runs only when the database file is first created; the true argument makes
                    // the statement skip a table that already exists.
                    JpushMessageEntityDao.createTable(new StandardDatabase(db), true);
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
            // getWritableDatabase creates or opens the file here, which is what triggers onCreate
            // on first use.
            Database db = new StandardDatabase(helper.getWritableDatabase());
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> configs = new HashMap<>();
            configs.put(JpushMessageEntityDao.class, new DaoConfig(db, JpushMessageEntityDao.class));
            // The Session identity scope caches loaded entities by key, so loading the same id
            // twice returns the same object until the session is cleared.
            daoSession = new DaoSession(db, IdentityScopeType.Session, configs);
        }
        return daoSession.getJpushMessageEntityDao();
    }

    public JpushMessageEntity getMessage(Context context, long id) {
        // greenDAO's load returns null when no row has this key.
        return getMessageDao(context).load(id);
    }

    /** The stored notice of the given id, or null. */
    public JpushMessageEntity getNotice(Context context, long id) {
        return getMessage(context, id);
    }

    public void updateMessage(Context context, JpushMessageEntity entity) {
        // A row with the same key is overwritten rather than duplicated.
        getMessageDao(context).insertOrReplace(entity);
    }

    interface NoticeApi {
        @FormUrlEncoded
        @POST("notice/checkValid")
        Call<BaseModle<List<Integer>>> checkValid(@Field("ids") String ids);
    }

    private static String ketangBaseUrl() {
        // "rdtest" and "test" select their own hosts; any other name, including an unknown one,
        // falls through to the HTTPS default.
        switch (BuildEnvironment.INSTANCE.getEnvName()) {
            case "rdtest":
                return "http://ketang.api.rd.learnhub.example/";
            case "test":
                return "http://ketang.api.test.learnhub.example/";
            default:
                return "https://ketang.api.learnhub.example/";
        }
    }

    /**
     * Asks the server which of the notices (ids joined by ",") are still valid; the answer reaches
     * the callback as an Integer[] (success), or as no data / no network.
     */
    public static void checkValidNotices(String ids, final RequestCallbacks callback) {
        // A new Retrofit client is built on every call. Retrofit requires the base URL to end in a
        // slash, which also lets the relative "notice/checkValid" path resolve under it.
        NoticeApi api = new Retrofit.Builder()
                .baseUrl(ketangBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(NoticeApi.class);
        // enqueue sends the request asynchronously, so this method returns before either callback
        // runs.
        api.checkValid(ids).enqueue(new Callback<BaseModle<List<Integer>>>() {
            @Override
            public void onResponse(Call<BaseModle<List<Integer>>> call, Response<BaseModle<List<Integer>>> response) {
                // With no callback, the request still goes out and its answer is dropped.
                if (callback == null) {
                    return;
                }
                BaseModle<List<Integer>> body = response.body();
                // Retrofit gives a null body for non-2xx replies, so an HTTP error, a nonzero
                // state, and a missing or empty list all end in noDataCallBack.
                if (body == null || body.getState() != 0 || body.getResInfo() == null || body.getResInfo().isEmpty()) {
                    callback.noDataCallBack(0, false);
                    return;
                }
                // For example, a reply with state 0 and resInfo [3, 7] reaches successCallBack as
                // Integer[]{3, 7}.
                callback.successCallBack(body.getResInfo().toArray(new Integer[0]), 0, true);
            }

            @Override
            public void onFailure(Call<BaseModle<List<Integer>>> call, Throwable t) {
                // Network errors, and replies Gson cannot convert, land here.
                if (callback != null) {
                    callback.noNetCallBack(0, false);
                }
            }
        });
    }
}
