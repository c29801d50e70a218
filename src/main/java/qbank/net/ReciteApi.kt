package qbank.net

/**
 * Retrofit service of the older question-bank host (recite pages); no request of it is made yet.
 */
interface ReciteApi
