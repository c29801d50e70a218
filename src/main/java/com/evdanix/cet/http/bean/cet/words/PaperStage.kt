/*
 * An ArrayList of WordsQuestion that Gson fills from one stage array of PaperAllStage.
 */
package com.evdanix.cet.http.bean.cet.words

class PaperStage : ArrayList<WordsQuestion>()
