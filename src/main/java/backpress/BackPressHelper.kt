package backpress

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

/**
 * Hands the back key down to the pages shown: the topmost visible fragment that is an
 * IBackPressHandler gets it first; otherwise a fragment back stack is popped.
 */
object BackPressHelper {

    fun handleBackPress(activity: FragmentActivity): Boolean = handleFragmentManager(activity.supportFragmentManager)

    /** The back key for the child pages of this fragment. */
    fun handleFragment(fragment: Fragment): Boolean = handleFragmentManager(fragment.childFragmentManager)

    /** The back key for the page a ViewPager of fragments shows now. */
    fun handleViewPager(viewPager: ViewPager?): Boolean {
        val adapter = viewPager?.adapter as? FragmentPagerAdapter ?: return false
        val current = adapter.instantiateItem(viewPager, viewPager.currentItem) as? Fragment
        return handledBy(current)
    }

    private fun handleFragmentManager(manager: FragmentManager): Boolean {
        val fragments = manager.fragments
        for (i in fragments.indices.reversed()) {
            if (handledBy(fragments[i])) {
                return true
            }
        }
        if (manager.backStackEntryCount > 0) {
            manager.popBackStack()
            return true
        }
        return false
    }

    private fun handledBy(fragment: Fragment?): Boolean =
        fragment != null && fragment.isVisible && fragment is IBackPressHandler && fragment.onBackPressed()
}
