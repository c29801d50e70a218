/*
 * Each callback has a default empty body, so an implementation overrides only the classroom events
 * it reacts to, and the others pass through with no effect. Payloads come as typed data.model
 * objects, plain ids or a long array, not as raw JSON text. Nothing is returned, so a listener
 * cannot answer through these methods.
 */
package listener;

import java.util.List;

import data.model.BrainStorm;
import data.model.KeywordFilter;
import data.model.NamedInfo;
import data.model.Reward;
import data.model.RowPage;
import data.model.Section;
import data.model.SpanGroup;
import data.model.SummaryRecord;

/** Classroom interaction events of the live room's socket: roll call, votes, brainstorms, rewards, timer; every callback is optional. */
public interface VoteListener {

    default void onAnswerRollCall(String userId) {
    }

    /**
     * onCup, onFlower and onHammer all take the same Reward type, so the kind of reward is known
     * from which callback fires, not from its argument's type.
     */
    default void onCup(Reward cup) {
    }

    default void onEndBrainStorm(String id) {
    }

    default void onEndVote(RowPage result) {
    }

    default void onFlower(Reward flower) {
    }

    default void onHammer(Reward hammer) {
    }

    default void onPractice(int type, String practiceId) {
    }

    default void onRaiseHands(String userId) {
    }

    default void onRewardEveryone(List<Reward> rewards) {
    }

    default void onRollCallList(KeywordFilter result) {
    }

    /**
     * This interface fixes neither the array's length nor what each element means, so an override
     * should check the length before it reads an index.
     */
    default void onRoomTimer(long[] time) {
    }

    default void onSendBrainStorm(BrainStorm brainStorm) {
    }

    default void onSendVote(Section ballot) {
    }

    default void onStartRollCall(NamedInfo rollCall) {
    }

    default void onStartVote(SummaryRecord vote) {
    }

    default void onStopVote(String voteId) {
    }

    /**
     * Both user ids arrive in one call, so an override can drop one and take the other in a single
     * step.
     */
    default void onSubToTalker(String unSubUserId, String subUserId) {
    }

    default void onVoteResult(SpanGroup result) {
    }
}
