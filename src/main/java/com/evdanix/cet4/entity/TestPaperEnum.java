/*
 * Groups four nested enums (test scope, option form, question stem type, review interval) whose
 * constants each override an abstract getType to give a fixed int code. The codes do not follow
 * declaration order, so code that stores or sends a constant must use getType, not ordinal(); for
 * example, intelligent has ordinal 0 but type 3. No method here turns a code back into a constant,
 * so that needs a loop over values().
 */
package com.evdanix.cet4.entity;

public class TestPaperEnum {
    /**
     * 测试范围
     */
    public enum TestScope {
        intelligent {
            @Override
            public int getType() {
                return 3;
            }
        }, newword {
            @Override
            public int getType() {
                return 2;
            }
        }, wrongword {
            @Override
            public int getType() {
                return 1;
            }
        };

        /**
         * Declared abstract so every new constant must supply its own code, checked at compile
         * time.
         */
        public abstract int getType();
    }
    /**
     * 测试选项形式
     * WrongOption
     */
    public enum TestAnalysis {
        ch_en {
            @Override
            public int getType() {
                return 2;
            }
        }, fill_vacancy {
            @Override
            public int getType() {
                return 1;
            }
        };

        public abstract int getType();
    }
    /**
     * wordContext  题干类型
     */
    public enum TestType {
        randomly {
            @Override
            public int getType() {
                return 4;
            }
        }, en_ch {
            @Override
            public int getType() {
                return 3;
            }
        }, ch_en {
            @Override
            public int getType() {
                return 2;
            }
        }, fill_vacancy {
            @Override
            public int getType() {
                return 1;
            }
        };
        public abstract int getType();
    }
    /**
     * reviewType
     * 遗忘间隔时间（次数）
     */
    public enum ReviewType {
        first {
            @Override
            public int getType() {
                return 1;
            }
        }, second {
            @Override
            public int getType() {
                return 2;
            }
        },third {
            @Override
            public int getType() {
                return 3;
            }
        },
        /**
         * zero is declared last yet returns 0, so its ordinal 3 and its code differ.
         */
        zero {
            @Override
            public int getType() {
                return 0;
            }
        };

        public abstract int getType();
    }
}
