package com.evdanix.cet.activity.placement_test.view;

import com.evdanix.cet4.entity.PlacementTest;

/**
 * The report pages of the placement test as ReportPresenter and the pages' own steps see them:
 * the answer of the result upload, and the steps of showing a report (views, then the report
 * filled from the record). A page overrides what it uses.
 */
public interface ReportView {

    /** The server took the result; the record is marked as sent (hadfinish 1). */
    default void onSubmitSuccess(PlacementTest placementTest) {
    }

    /** The upload failed: the server's state code, or -1 when it was not reached. */
    default void onSubmitError(int code) {
    }

    default void onDataRefresh() {
    }

    default void onNetworkRetry() {
    }

    default void onLoginChanged() {
    }

    default void onStepChanged(int step) {
    }

    default void onTestLoaded(PlacementTest placementTest) {
    }

    /** Sets the report's views up (visibility, titles, click handlers). */
    default void initViews() {
    }

    /** Fills the report from the stored record. */
    default void fillReport() {
    }
}
