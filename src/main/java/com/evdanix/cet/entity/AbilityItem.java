/*
 * Pairs an ability type with its evaluation report and correct rate, plus an optional poster
 * banner attached after construction. Serializing an item also serializes the type, report and
 * banner it holds.
 */
package com.evdanix.cet.entity;

import com.evdanix.cet.http.bean.cet.main.AEReport;
import com.evdanix.posters.model.PosterBean;

import java.io.Serializable;

/**
 * 描述 能力评估报告
 */
public class AbilityItem implements Serializable {
    /**
     * 能力
     */
    private AEReportAbilityType type;
    /**
     * 正确率
     */
    private double correctRate;

    /**
     * The banner is not set here and stays null until setCetBanner is called.
     */
    public AbilityItem(AEReportAbilityType type, AEReport report, double correctRate) {
        this.type = type;
        this.correctRate = correctRate;
        this.report = report;
    }

    private AEReport report;

    public PosterBean getCetBanner() {
        return cetBanner;
    }

    public void setCetBanner(PosterBean cetBanner) {
        this.cetBanner = cetBanner;
    }

    private PosterBean cetBanner;

    public double getCorrectRate() {
        return correctRate;
    }

    public AEReport getReport() {
        return report;
    }

    public AEReportAbilityType getType() {
        return type;
    }

    public void setCorrectRate(double correctRate) {
        this.correctRate = correctRate;
    }

    public void setReport(AEReport report) {
        this.report = report;
    }

    public void setType(AEReportAbilityType type) {
        this.type = type;
    }

}
