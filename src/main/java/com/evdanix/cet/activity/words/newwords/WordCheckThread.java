package com.evdanix.cet.activity.words.newwords;

import com.evdanix.cet.activity.words.wordlearned.DelayedStartTask;

/**
 * After a right answer the card shows it for a moment, then the screen moves on.
 */
class WordCheckThread extends DelayedStartTask {

    WordCheckThread(NewwordsActivity activity) {
        super(activity.handler, NewwordsHandler.NEXT);
    }
}
