/*
 * Drives three live-room dialogs on a Robolectric activity. The vote dialog sends its picks to a
 * callback when committed and then closes. The call-name dialog counts down on the main looper and
 * either closes unanswered or confirms on OK. The ballot-result dialog reads the static VoteState
 * and a result page.
 */
package ui.dialog;

import com.evdanix.cet.tools.AppLauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.bokecc.room.ui.R;
import data.model.RowPage;
import data.model.SummaryRecord;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import vote.VoteState;

/** The live room's vote, call-name and ballot-result dialogs. */
@RunWith(RobolectricTestRunner.class)
public class RoomDialogsTest {
    private Activity room;

    @Before
    public void setUp() {
        // VoteState is static, so clearing it before and after each test keeps one test's title,
        // options and answers out of the next.
        VoteState.reset();
        room = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        VoteState.reset();
    }

    /**
     * Picks are option indexes tapped in the given order. The returned list is what the commit
     * callback received on its first call.
     */
    private static List<Integer> vote(Activity room, int total, int... picks) {
        SummaryRecord info = new SummaryRecord();
        info.setAmount(4);
        info.setTotal(total);
        List<List<Integer>> out = new ArrayList<>();
        // The picked list is copied, so a later change to the dialog's own list cannot change what
        // the test checks.
        VoteDialog dialog = new VoteDialog(room, info, (multi, picked) -> out.add(new ArrayList<>(picked)));
        ViewGroup zone = dialog.findViewById(R.id.id_vote_select_zone);
        for (int p : picks) {
            // Each option row is tapped through its first child view.
            AppLauncher.tap(((ViewGroup) zone.getChildAt(p)).getChildAt(0));
        }
        AppLauncher.tap(dialog.findViewById(R.id.id_vote_commit));
        assertFalse(dialog.isShowing());
        return out.get(0);
    }

    @Test
    public void aSingleChoiceVoteKeepsTheLastPickAndAMultipleChoiceOneSendsAllPicksInOrder() {
        // A total of 0 makes a single-choice vote, so picking 0 then 2 keeps only 2. A total of 3
        // makes a multiple-choice vote, so picks 3, 0, 2 come back in option order as 0, 2, 3.
        assertEquals(List.of(2), vote(room, 0, 0, 2));
        assertEquals(List.of(0, 2, 3), vote(room, 3, 3, 0, 2));
        // Tapping option 2 twice selects it and then clears it, which leaves only 0.
        assertEquals(List.of(0), vote(room, 3, 0, 2, 2));
    }

    @Test
    public void aSingleChoiceVotePickingAnEarlierOptionAgainSendsThatOption() {
        assertEquals(List.of(0), vote(room, 0, 0, 2, 0));
    }

    @Test
    public void theCallNameCountsDownAndClosesUnansweredOrConfirmsOnOk() {
        AtomicInteger confirmed = new AtomicInteger();
        CallNameDialog timedOut = new CallNameDialog(room, 3, confirmed::incrementAndGet);
        // Moving the main looper's clock on by one second runs one tick, so a 3 s countdown shows
        // 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TextView tip = timedOut.findViewById(R.id.id_named_time_tip);
        assertTrue(tip.getText().toString(), tip.getText().toString().endsWith("2"));
        // Two more seconds reach zero, so the dialog closes on its own without calling the confirm
        // action.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(timedOut.isShowing());
        assertEquals(0, confirmed.get());

        // 30 s cannot run out during this test, so only the OK tap can close this dialog.
        CallNameDialog answered = new CallNameDialog(room, 30, confirmed::incrementAndGet);
        AppLauncher.tap(answered.findViewById(R.id.id_named_ok));
        assertFalse(answered.isShowing());
        assertEquals(1, confirmed.get());
    }

    @Test
    public void theBallotResultShowsVotersAndEachRightAnswer() {
        // Two right answers are set, so the first two right-answer marks show and the third stays
        // hidden.
        VoteState.title = "词汇";
        VoteState.options.addAll(List.of("A", "B", "C"));
        VoteState.voteType = 1;
        VoteState.rightAnswers.addAll(List.of(0, 2));
        RowPage result = new RowPage();
        // The result's index, 5, becomes both the shown voter count and VoteState.voteCount. The
        // rows are left empty.
        result.setIndex(5);
        result.setRows(new ArrayList<>());
        BallotResultDialog dialog = new BallotResultDialog(room, result);

        assertEquals("已有5人投票", ((TextView) dialog.findViewById(R.id.id_ballot_result_statistics)).getText().toString());
        assertEquals(5, VoteState.voteCount);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.id_ballot_result_right_img1).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.id_ballot_result_right_img2).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.id_ballot_result_right_img3).getVisibility());
    }
}
