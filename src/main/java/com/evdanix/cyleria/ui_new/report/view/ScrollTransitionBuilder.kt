package com.evdanix.cyleria.ui_new.report.view

import kz.a_2

/**
 * Only sets transition colours and text sizes, from 17 to 15, for the tab indicator.
 */
class ScrollTransitionBuilder:a_2()
