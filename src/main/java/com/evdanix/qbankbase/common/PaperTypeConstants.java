package com.evdanix.qbankbase.common;

import com.evdanix.qbank_transfer.QbankCodes;

/**
 * The old question bank's paper types by name; the codes are the question bank's own paper-type
 * codes (QbankCodes).
 */
public final class PaperTypeConstants {

    public static final PaperType paperType = new PaperType();

    private PaperTypeConstants() {
    }

    public static final class PaperType {
        private PaperType() {
        }

        public int homework() {
            return QbankCodes.codeValues.getHomework();
        }

        public int chapter() {
            return QbankCodes.codeValues.getChapterPractice();
        }

        public int pastExam() {
            return QbankCodes.codeValues.getRealExamPaper();
        }

        public int special() {
            return QbankCodes.codeValues.getSpecialPractice();
        }

        public int draleLor() {
            return QbankCodes.codeValues.getMockContest();
        }

        public int quickPractice() {
            return QbankCodes.codeValues.getQuickPractice();
        }

        /** a mock test paper */
        public int mockPaper() {
            return QbankCodes.codeValues.getMockPaper();
        }

        public int knowledgePoint() {
            return QbankCodes.codeValues.getTestPointPractice();
        }

        /** the real exam papers of the real-paper list */
        public static int getRealPaperType() {
            return QbankCodes.codeValues.getRealExamPaper();
        }

        /** the inner predicted papers (paper source and type 11) */
        public static int getInnerPaperType() {
            return 11;
        }
    }
}
