package com.evdanix.qbank_transfer;

public interface QbankCodes {
    CodeValues codeValues = CodeValues.instance;
    /** Paper types in the order of the codes (A 1, B 2, C 3, D 5, E 8, F 9): C real exam papers,
     * D mock papers (both for the sku's VIPs), F the class's mock contest. */
    int codeC = 3;
    int codeD = 5;
    int codeF = 9;

    final class CodeValues {
        /**
         * The constructor reassigns the same values that the field initializers give, so the
         * results match whichever runs first.
         */
        static final CodeValues instance = new CodeValues();
        private static int code1 = 1;
        private static int code2 = 2;
        private static int code3 = 3;
        private static int code5 = 5;
        private static int code8 = 8;
        private static int code9 = 9;
        private static int code12 = 12;
        private static int code18 = 18;
        private static int code21 = 21;
        /**
         * Negative codes are kept apart from the positive ones. Each getter returns exactly the
         * number in its name.
         */
        private static int codeNeg100 = -100;
        private static int codeNeg101 = -101;

        private CodeValues() {
            code1 = 1;
            code2 = 2;
            code3 = 3;
            code5 = 5;
            code8 = 8;
            code9 = 9;
            code12 = 12;
            code18 = 18;
            code21 = 21;
            codeNeg100 = -100;
            codeNeg101 = -101;
        }

        public final int getCode18() {
            return code18;
        }

        public final int getCodeNeg101() {
            return codeNeg101;
        }

        public final int getCode1() {
            return code1;
        }

        public final int getCode21() {
            return code21;
        }

        public final int getCode12() {
            return code12;
        }

        public final int getCode3() {
            return code3;
        }

        public final int getCode9() {
            return code9;
        }

        public final int getCode5() {
            return code5;
        }

        public final int getCodeNeg100() {
            return codeNeg100;
        }

        public final int getCode2() {
            return code2;
        }

        public final int getCode8() {
            return code8;
        }

        /** The paper types of a question-bank record (paperType) under their names. */
        public final int getHomework() {
            return code1;
        }

        public final int getChapterPractice() {
            return code2;
        }

        public final int getRealExamPaper() {
            return code3;
        }

        public final int getMockPaper() {
            return code5;
        }

        public final int getSpecialPractice() {
            return code8;
        }

        public final int getMockContest() {
            return code9;
        }

        public final int getQuickPractice() {
            return code12;
        }

        public final int getAiHomework() {
            return code18;
        }

        public final int getTestPointPractice() {
            return code21;
        }
    }

    /**
     * The answer page's paper sources by use (the "source" of toAnswerPage): 1 a class lesson's
     * test paper (homework), 18 a lesson's exam-point homework, 9 a mock exam.
     */
    final class Companion {
        private Companion() {
        }

        public static int testPaper() {
            return codeValues.getCode1();
        }

        public static int examPoint() {
            return codeValues.getCode18();
        }

        public static int getExamPointPaperType() {
            return codeValues.getCode18();
        }

        public static int getDraleLorSource() {
            return codeValues.getCode9();
        }

        public static int getSource() {
            return codeValues.getCode9();
        }
    }

    /** The answer page's source for a wrong-question list (-100) and a favourite list (-101). */
    static int getWrongQuestionType() {
        return codeValues.getCodeNeg100();
    }

    static int getCollectType() {
        return codeValues.getCodeNeg101();
    }
}
