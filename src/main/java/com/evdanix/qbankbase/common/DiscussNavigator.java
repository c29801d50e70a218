package com.evdanix.qbankbase.common;

/** Texts and entries the old question bank's lists and answer pages share about a paper type. */
public final class DiscussNavigator {

    private DiscussNavigator() {
    }

    /** the short label of a paper type, as the list rows show it next to the type icon */
    public static String typeLabel(int paperType) {
        PaperTypeConstants.PaperType t = PaperTypeConstants.paperType;
        if (paperType == t.special()) {
            return "专项";
        } else if (paperType == t.knowledgePoint()) {
            return "考点";
        } else if (paperType == t.pastExam()) {
            return "真题";
        } else if (paperType == t.quickPractice()) {
            return "刷一刷";
        } else if (paperType == t.draleLor()) {
            return "模考";
        } else if (paperType == t.homework()) {
            return "作业";
        }
        return "章节";
    }
}
