package com.evdanix.duiba.melvavik_core.bean

import java.io.Serializable

/**
 * Answer of the book-or-area request: the book to open, and whether the user has an area
 * ("0" = no personal area yet).
 */
class TextbookAreaInfo : Serializable {
    var bookId: Int = 0
    var hasUserArea: String? = null
}
