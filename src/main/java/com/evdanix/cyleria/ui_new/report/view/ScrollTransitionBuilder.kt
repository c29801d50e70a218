/*
 * Adds nothing to the library's text transition listener; callers configure it.
 */
package com.evdanix.cyleria.ui_new.report.view

import com.shizhefei.view.indicator.transition.OnTransitionTextListener

class ScrollTransitionBuilder:OnTransitionTextListener()
