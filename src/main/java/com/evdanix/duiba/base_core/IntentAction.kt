/*
 * Holds a string constant used as an intent action name.
 */
package com.evdanix.duiba.base_core

class IntentAction {
    companion object{
        const val ACTION_EVERYDAY_PRISE_LIST_ACTIVITY="melvavik.intent.action.EverydayPriseListActivity"
    }
}
