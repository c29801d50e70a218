package backpress

/**
 * A page that may take the back key itself; true means it did and nothing else should.
 */
interface IBackPressHandler {
    fun onBackPressed(): Boolean
}
