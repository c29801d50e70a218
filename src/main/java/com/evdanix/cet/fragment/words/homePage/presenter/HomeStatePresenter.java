/*
 * Syncs the learner's word states between the user database and the server in two network calls.
 * startSync builds an inner presenter whose view chains the stages: the push's success starts the
 * pull, and the pull's success finishes the run. A failure at either stage goes to the outer view
 * with its stage code. Rows are matched on userid, skuid and wordid, and the synchronize column
 * together with update_time decides which side's state is kept.
 */
package com.evdanix.cet.fragment.words.homePage.presenter;

import android.app.Activity;
import android.content.Context;

import com.evdanix.cet.db.DbManager;
import com.evdanix.cet.db.dao.SkuManager;
import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.WordStateTable;
import com.evdanix.cet.fragment.words.homePage.view.HomeStateView;
import com.evdanix.cet.net.ApiClient;
import com.google.gson.Gson;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.util.SpUtils;
import duia.duiaapp.login.core.helper.LoginHelper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The words sync: pushes the learner's word states not yet sent (synchronize 0) to the server and
 * pulls the server's states into the word store, where a state changed later than the local one
 * takes its place.
 */
public class HomeStatePresenter {
    /**
     * Stage codes are carried as syncLocal in the reports, and the outer view's onError receives
     * them as the error type.
     */
    public static final int STAGE_PUSH = 1;
    public static final int STAGE_PULL = 2;

    private final HomeStateView view;
    private final Context context;

    public HomeStatePresenter(HomeStateView view, Context context) {
        this.view = view;
        this.context = context;
    }

    /**
     * The whole sync in the background: the push, then the pull. The view hears ready, progress
     * (0.5 after the push, 1 at the end) and complete, or the error with its stage; once it is
     * complete it is not run again in this launch ("isFinishSynchnizeThis").
     */
    public void startSync(final Activity activity) {
        // Called synchronously before any work, so the view hears ready even when the push then
        // fails at once.
        view.onReadyState();
        final int userId = LoginHelper.getInstance().getUserId();
        final int sku = SkuManager.getInstance().getSku(false);
        // A one-element array lets the anonymous view reach the presenter it is handed to, which
        // is not yet assigned when the anonymous class is created.
        final HomeStatePresenter[] stages = new HomeStatePresenter[1];
        stages[0] = new HomeStatePresenter(new HomeStateView() {
            @Override
            public void onSyncResult(int syncLocal, int syncOnline, String msg) {
                // Any report other than STAGE_PUSH is taken as the pull's success: the flag is
                // stored and progress reaches 1.
                if (syncLocal == STAGE_PUSH) {
                    view.onProgressChanged(0.5f);
                    stages[0].pullRecords(userId, sku, activity);
                } else {
                    SpUtils.putBoolean(context, "isFinishSynchnizeThis", true);
                    view.onProgressChanged(1f);
                    view.onSyncComplete();
                }
            }

            @Override
            public void onSyncFailed(int syncLocal, int syncOnline, String msg) {
                // The message is wrapped in an IOException with the stage (1 push, 2 pull) as the
                // type; no more progress is reported and the run stops.
                view.onError(new IOException(msg), syncLocal);
            }
        }, context);
        stages[0].pushRecords(activity);
    }

    /** Sends the signed-in learner's unsent word states of the current sku. */
    public void pushRecords(Activity activity) {
        final int userId = LoginHelper.getInstance().getUserId();
        final int sku = SkuManager.getInstance().getSku(false);
        final List<WordStateTable> unsent = new ArrayList<>();
        try {
            List<WordStateTable> rows = DbManager.getUserDb().findAll(Selector.from(WordStateTable.class)
                    .where("userid", "=", userId).and("skuid", "=", sku).and("synchronize", "=", 0));
            // A null query result means nothing to add, and an empty list is still uploaded as
            // "[]".
            if (rows != null) {
                unsent.addAll(rows);
            }
        } catch (DbException e) {
            // A database failure reports online code 0, the same code as a network failure, and
            // nothing is sent.
            view.onSyncFailed(STAGE_PUSH, 0, e.getMessage());
            return;
        }
        ApiClient.getInstance().uploadWordStates(userId, sku, new Gson().toJson(unsent))
                .enqueue(new Callback<BaseModle<Integer>>() {
                    @Override
                    public void onResponse(Call<BaseModle<Integer>> call, Response<BaseModle<Integer>> response) {
                        BaseModle<Integer> body = response.body();
                        // Online code 1 marks an answer that arrived. Without a body, the HTTP
                        // status code, such as "500", becomes the message.
                        if (body == null || body.getState() != 0) {
                            view.onSyncFailed(STAGE_PUSH, 1, body == null ? String.valueOf(response.code()) : body.getStateInfo());
                            return;
                        }
                        long now = System.currentTimeMillis();
                        try {
                            for (WordStateTable state : unsent) {
                                // a change made while the upload ran stays unsent
                                WordStateTable current = DbManager.getUserDb().findFirst(Selector.from(WordStateTable.class)
                                        .where("userid", "=", userId).and("skuid", "=", sku).and("wordid", "=", state.getWordid()));
                                // An equal update_time counts as the sent version and is marked. A
                                // row no longer found is skipped, not recreated.
                                if (current == null || current.getUpdate_time() > state.getUpdate_time()) {
                                    continue;
                                }
                                current.setSynchronize(1);
                                current.setSynchronize_time(now);
                                // The freshly read row is saved, not the sent copy, so columns
                                // written during the upload keep their values.
                                DbManager.getUserDb().saveOrUpdate(current);
                            }
                        } catch (DbException e) {
                            view.onSyncFailed(STAGE_PUSH, 1, e.getMessage());
                            return;
                        }
                        // Reported only after all marking, so the pull in startSync finds sent
                        // rows already at synchronize 1 when store checks for unsent changes.
                        view.onSyncResult(STAGE_PUSH, 1, body.getStateInfo());
                    }

                    @Override
                    public void onFailure(Call<BaseModle<Integer>> call, Throwable t) {
                        view.onSyncFailed(STAGE_PUSH, 0, t.getMessage());
                    }
                });
    }

    /** Takes the server's word states of the learner and sku into the word store. */
    public void pullRecords(final int userId, final int sku, Activity activity) {
        ApiClient.getInstance().getWordStates(userId, sku).enqueue(new Callback<BaseModle<List<WordStateTable>>>() {
            @Override
            public void onResponse(Call<BaseModle<List<WordStateTable>>> call, Response<BaseModle<List<WordStateTable>>> response) {
                BaseModle<List<WordStateTable>> body = response.body();
                if (body == null || body.getState() != 0) {
                    view.onSyncFailed(STAGE_PULL, 1, body == null ? String.valueOf(response.code()) : body.getStateInfo());
                    return;
                }
                try {
                    // A null list is a success with nothing to store.
                    if (body.getResInfo() != null) {
                        // Rows are written one by one. An exception stops the loop and leaves the
                        // earlier rows stored.
                        for (WordStateTable remote : body.getResInfo()) {
                            store(userId, sku, remote);
                        }
                    }
                } catch (DbException e) {
                    view.onSyncFailed(STAGE_PULL, 1, e.getMessage());
                    return;
                }
                view.onSyncResult(STAGE_PULL, 1, body.getStateInfo());
            }

            @Override
            public void onFailure(Call<BaseModle<List<WordStateTable>>> call, Throwable t) {
                view.onSyncFailed(STAGE_PULL, 0, t.getMessage());
            }
        });
    }

    private void store(int userId, int sku, WordStateTable remote) throws DbException {
        WordStateTable local = DbManager.getUserDb().findFirst(Selector.from(WordStateTable.class)
                .where("userid", "=", userId).and("skuid", "=", sku).and("wordid", "=", remote.getWordid()));
        // an unsent local change newer than the server's stays
        if (local != null && local.getSynchronize() == 0 && local.getUpdate_time() > remote.getUpdate_time()) {
            return;
        }
        // Worked case: a local row with synchronize 0 at update_time 200 against a remote 150 is
        // kept. A local 150 against a remote 200, or any local row already at synchronize 1, is
        // overwritten even when the server's time is older.
        if (local == null) {
            // A new row takes its key columns from the arguments, so only the server's wordid is
            // copied into the key.
            local = new WordStateTable();
            local.setUserid(userId);
            local.setSkuid(sku);
            local.setWordid(remote.getWordid());
        }
        local.setReview_state(remote.getReview_state());
        local.setIswrong(remote.getIswrong());
        local.setIsnew(remote.getIsnew());
        local.setTesttime(remote.getTesttime());
        local.setCreate_time(remote.getCreate_time());
        local.setUpdate_time(remote.getUpdate_time());
        // The row is marked as sent with the current time, so the next push does not send the
        // server's own state back.
        local.setSynchronize(1);
        local.setSynchronize_time(System.currentTimeMillis());
        DbManager.getUserDb().saveOrUpdate(local);
    }
}
