// Stand-in for the statistics module's click reporter (not in this tree): records and sends nothing.
package com.evdanix.statistics.core;

public final class StatisticsReporter {

    private StatisticsReporter() {
    }

    /** A click on a class lesson in the download chooser. */
    public static void reportClick(int userId, int studentId, int classId, int courseId, String extra) {
    }

    /** A click on a course lecture to download it. */
    public static void reportDownClick(String token, String lectureId, String lectureName, int skuId, int type) {
    }
}
