package com.evdanix.cet.activity.words.intelligencewords;

import com.evdanix.cet.activity.words.wordlearned.DelayedStartTask;

/**
 * After a right answer the review shows it for a moment, then moves on to the next question.
 */
class PaperLoaderThread extends DelayedStartTask {

    PaperLoaderThread(IntelligentceActivity activity) {
        super(activity.handler, IntelligenceHandler.NEXT);
    }
}
