/*
 * Runs SynchronizeDataActivity_ against the stub server, with one state held only on the server
 * and one held only locally. setUp starts and resets the stub, creates and logs in an account,
 * signs the app in as that user, and empties the local WordStateTable. The test then polls until
 * the sync flag in shared preferences is set and the screen is finishing. After that it checks
 * both directions: the server's state for word 201 is stored locally as synchronized, and local
 * word 202 reached the server and is marked sent.
 */
package com.evdanix.cet.activity.words.mission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import app.util.SpUtils;
import com.evdanix.cet.activity.words.WordsLearner;
import com.evdanix.cet.db.DbManager;
import com.evdanix.cet.db.dao.SkuManager;
import com.evdanix.cet.db.dao.WordRecordManager;
import com.evdanix.cet.entity.WordStateTable;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import stubserver.StubServer;
import stubserver.StubState;
import stubserver.WordsSyncEndpoints;

/**
 * The words sync screen sends the learner's unsent word states to the server and stores the
 * server's states in the word store.
 */
@RunWith(RobolectricTestRunner.class)
public class SynchronizeDataActivityTest {
    private Application app;
    /**
     * Id returned by the stub for the new account, used both for the server states and the local
     * lookups.
     */
    private int userId;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubState.reset();
        app = WordsLearner.startApp();
        userId = StubState.addAccount("13800000072", "secret", "learner");
        StubState.login("13800000072", "secret");
        WordsLearner.signIn(userId);
        // Cleared so the only local states are the ones this test saves.
        DbManager.getUserDb().deleteAll(WordStateTable.class);
    }

    @After
    public void tearDown() {
        LoginUserInfoHelper.destory();
    }

    @Test
    public void theSyncSendsLocalStatesAndStoresTheServers() throws Exception {
        // The sku under which the stub keeps this learner's states.
        int sku = SkuManager.getInstance().getSku(false);
        // A server-only state for word 201 with review state 2 and iswrong 1, as checked after the
        // sync.
        WordsSyncEndpoints.addState(userId, sku, 201, 2, 1, 0, System.currentTimeMillis());
        // A local-only state for 202 that the sync has to send.
        WordRecordManager.getInstance().saveLearnState(app, 202, false);

        SynchronizeDataActivity_ sync = Robolectric.buildActivity(SynchronizeDataActivity_.class, new Intent(app, SynchronizeDataActivity_.class)).setup().get();
        // Polls for up to 50 rounds of 100 ms plus a 300 ms looper idle, stopping once the flag is
        // set and the screen is closing.
        for (int i = 0; i < 50 && !(SpUtils.getBoolean(app, "isFinishSynchnize", false) && sync.isFinishing()); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        }

        assertTrue(SpUtils.getBoolean(app, "isFinishSynchnize", false));
        // the sync done, the screen closes
        assertTrue(sync.isFinishing());
        WordStateTable pulled = WordRecordManager.getInstance().getWordState(201, userId);
        assertNotNull(pulled);
        assertEquals(2, pulled.getReview_state());
        assertEquals(1, pulled.getIswrong());
        // synchronize 1 marks the pulled row as agreeing with the server.
        assertEquals(1, pulled.getSynchronize());
        // The server got word 202 as new, since it was saved locally with the false flag.
        assertEquals(1, ((Number) WordsSyncEndpoints.statesOf(userId, sku).get(202).get("isnew")).intValue());
        // The sent local row is also marked synchronized.
        assertEquals(1, WordRecordManager.getInstance().getWordState(202, userId).getSynchronize());
    }
}
