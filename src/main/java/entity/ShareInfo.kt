package entity

/** Share texts of a radio topic: the shared title and the text under it. */
class ShareInfo {
    var title: String? = null
    var content: String? = null
}
