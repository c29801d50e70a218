package com.evdanix.qbank_transfer;

/**
 * The state a paper is opened in on the answer page (the paperState of QbankPaperIntentBuilder):
 * -1 a new paper, 2 the user's unfinished paper, 100 the finished paper's report.
 */
public final class QbankPaperType {
    public static final Companion Companion = new Companion();

    private QbankPaperType() {
    }

    public static final class Companion {
        private Companion() {
        }

        public int start() {
            return -1;
        }

        public int resume() {
            return 2;
        }

        public int review() {
            return 100;
        }
    }
}
