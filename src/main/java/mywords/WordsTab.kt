/*
 * Plain holder that adapts a title and two icon resource ids to the tab layout's tab entity.
 */
package mywords

import com.flyco.tablayout.listener.CustomTabEntity

/**
 * 我的单词页的一个 tab：标题和选中/未选中图标
 */
class WordsTab(
    val title: String,
    val selectedIcon: Int,
    val unselectedIcon: Int
) : CustomTabEntity {
    /**
     * Each getter returns its constructor value unchanged.
     */
    override fun getTabTitle(): String = title

    override fun getTabSelectedIcon(): Int = selectedIcon

    override fun getTabUnselectedIcon(): Int = unselectedIcon
}
