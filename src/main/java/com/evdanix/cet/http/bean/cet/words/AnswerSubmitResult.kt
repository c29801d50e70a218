/*
 * Adds nothing to PaperAllStage, so it parses the same five stage fields.
 */
package com.evdanix.cet.http.bean.cet.words

class AnswerSubmitResult: PaperAllStage()
