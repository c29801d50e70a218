package com.evdanix.cet.activity.placement_test;

/**
 * The month chosen on the student-info page (6 June, 12 December, 0 not sure): marks its button and
 * keeps month and exam day in the saved record; the day is this year's or next year's exam day
 * after the year chosen (gradeState 2 = next year).
 */
final class MonthChoice {
    private MonthChoice() {
    }

    static void choose(StudentInfoActivity activity, int month) {
        boolean nextYear = activity.gradeState == 2;
        int day;
        if (month == 6) {
            activity.selectTab(31);
            day = nextYear ? activity.nextYearJunYear : activity.juneYear;
        } else if (month == 12) {
            activity.selectTab(32);
            day = nextYear ? activity.nextYearDecYear : activity.decYear;
        } else {
            activity.selectTab(33);
            day = 0;
        }
        if (activity.placementTest != null) {
            activity.placementTest.setTestTimeMonth(month);
            activity.placementTest.setTestTimeDays(day);
            activity.saveUpdateTime();
        }
    }
}
