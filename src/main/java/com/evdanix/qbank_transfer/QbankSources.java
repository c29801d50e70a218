package com.evdanix.qbank_transfer;

/**
 * Entry values of the class's question lists for the answer page: the wrong-question and favourite
 * lists always start a new answer session (QbankPaperType start, -1); the question bank ignores
 * any other state for those sources.
 */
public final class QbankSources {

    private QbankSources() {
    }

    public static int getSource() {
        return QbankPaperType.Companion.start();
    }
}
