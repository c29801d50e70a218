/*
 * Groups four enums used by the test paper module. Each constant overrides the abstract getType to
 * return a fixed int code, so codes stay the same even if constants are reordered, unlike
 * ordinal(). None of the enums has a method mapping a code back to a constant, so callers must
 * search values() for it.
 */
package com.evdanix.cet.entity;

/**
 * 测试试卷模块里面的部分枚举类型
 */

public class TestPaperEnum {
    /**
     * 测试解析的枚举类型：
     * 1：填空解析  2：释义解析
     */
    public enum  TestAnalysis{
        /**
         * ch_en and fill_vacancy also exist in TestType with the same codes 2 and 1, but they are
         * separate types, and TestAnalysis.ch_en is never equal to TestType.ch_en.
         */
        ch_en{
            @Override
            public int getType() {
                return 2;
            }
        },
        fill_vacancy{
            @Override
            public int getType() {
                return 1;
            }
        };
        /**
         * Being abstract, every constant must supply its own body, so a new constant without one
         * fails to compile.
         */
        public abstract int getType();
    }
    /**
     * 测试范围的枚举类型：
     * 1：错词测试  2：新词测试 3：智能测试
     */
    public enum TestScope{
        /**
         * The constants are declared in descending code order, so intelligent has ordinal 0 but
         * code 3.
         */
        intelligent{
            @Override
            public int getType() {
                return 3;
            }
        },
        newword{
            @Override
            public int getType() {
                return 2;
            }
        },
        wrongword{
            @Override
            public int getType() {
                return 1;
            }
        };
        public abstract int getType();
    }
    /**
     * 测试类型的枚举类型：
     * 1：填空测试  2：中英测试 3：英中测试  4：随机测试
     */
    public enum TestType{
        /**
         * randomly has ordinal 0 but code 4, and fill_vacancy has ordinal 3 but code 1.
         */
        randomly{
            @Override
            public int getType() {
                return 4;
            }
        },
        en_ch{
            @Override
            public int getType() {
                return 3;
            }
        },
        ch_en{
            @Override
            public int getType() {
                return 2;
            }
        },fill_vacancy{
            @Override
            public int getType() {
                return 1;
            }
        };
        public abstract int getType();
    }
    /**
     * 复习类型类型的枚举类型：
     * 0：首次背单词 1：一次复习 2：二次复习 3：三次复习
     */
    public enum ReviewType{
        /**
         * zero is declared last, so ReviewType.zero.ordinal() is 3 while getType() returns 0, and
         * first has ordinal 0 but code 1.
         */
        first{
            @Override
            public int getType() {
                return 1;
            }
        },second{
            @Override
            public int getType() {
                return 2;
            }
        },third{
            @Override
            public int getType() {
                return 3;
            }
        },zero{
            @Override
            public int getType() {
                return 0;
            }
        };
        public abstract int getType();
    }
}
