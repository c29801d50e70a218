/*
 * Empty event class with no fields; only its type carries meaning.
 */
package com.evdanix.english.words.bean.event

class ShowPlanDialogEvent
