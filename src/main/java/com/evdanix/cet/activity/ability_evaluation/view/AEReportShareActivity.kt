package com.evdanix.cet.activity.ability_evaluation.view

/**
 * The ability report in share mode: AEReportActivity.startShare opens this class (with a fade), and
 * it shows the passed items through the same screen, reading the same extras.
 */
class AEReportShareActivity : AEReportActivity()
