package com.evdanix.cet.activity.words.wrongwords;

import com.evdanix.cet.activity.words.wordlearned.DelayedStartTask;

/**
 * After a right answer the drill shows it for a moment, then moves on to the next question.
 */
class DelayThread extends DelayedStartTask {

    DelayThread(WrongWordActivity activity) {
        super(activity.handler, TimerHandler.NEXT);
    }
}
