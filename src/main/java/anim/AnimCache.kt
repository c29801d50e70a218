/*
 * Keeps one frame animation per question number, paired with the data it was shown for and the
 * ImageView currently showing it, so recycled views can pick up a running animation. playRight and
 * playWrong load a drawable and call show. show either starts a new entry or, when a matching
 * entry exists, moves it to the new view through rebind. Any lookup with a question number whose
 * stored data differs by equals releases and drops that entry. cancel and clear blank views and
 * empty the cache.
 */
package anim

import android.graphics.drawable.AnimationDrawable
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.Utils
import com.evdanix.english.words.R

/**
 * 练题--选项动画缓存
 *
 * - 以“题号”为 key 缓存当前选中动画
 * - 根据 questionNo 决定动画应该显示在哪个 view 上（rebind）
 * - 当题号对应的数据变化时，清理旧动画
 */
class AnimCache<T> {

    /**
     * 缓存项：保存被绑定的 ImageView + 当前正在播放的动画 + 业务数据
     *
     * 注意：[view] / [animation] 必须是 var：
     * release / rebind 时需要把它们置空或更新。
     */
    private class Entry<T>(
        val data: T,
        var view: ImageView?,
        var animation: AnimationDrawable?
    ) {
        /**
         * Drops the animation reference and blanks the view, but never calls stop on the drawable.
         */
        fun release() {
            animation = null
            view?.setImageDrawable(null)
            view = null
        }
    }

    private val entries: MutableMap<Int, Entry<T>> = mutableMapOf()

    /**
     * 取出一个有效缓存项。
     * 如果同一个 [questionNo] 对应的数据已经变化，说明这条动画已经“过期”，需要清理。
     */
    private fun takeValidEntry(questionNo: Int, data: T): Entry<T>? {
        val entry = entries[questionNo] ?: return null

        // questionNo 相同但数据变了：旧动画不应该继续存在，直接释放并移除缓存。
        if (entry.data != data) {
            entry.release()
            entry.view?.setImageDrawable(null)
            entries.remove(questionNo)
            return null
        }

        return entry
    }

    /**
     * The entry is removed even when its data differs from the data passed in.
     */
    fun cancel(view: ImageView?, questionNo: Int, data: T) {
        // 即使当前没有缓存项，也要把 view 的 drawable 清掉。
        view?.setImageDrawable(null)
        takeValidEntry(questionNo, data)?.release()
        entries.remove(questionNo)
    }

    fun clear() {
        entries.values.forEach { it.release() }
        entries.clear()
    }

    /**
     * rebind：把已存在的动画迁移到新的 view 上。
     *
     * 直接把缓存中的 animation 重新 set 给新的 view 即可。
     */
    fun rebind(view: ImageView?, questionNo: Int, data: T) {
        val entry = takeValidEntry(questionNo, data) ?: return

        // 清掉旧 view 的显示
        entry.view?.setImageDrawable(null)

        // 把缓存 animation 重新显示在新 view 上
        view?.setImageDrawable(entry.animation)
        entry.view = view
    }

    fun show(view: ImageView?, questionNo: Int, data: T, drawable: AnimationDrawable) {
        // 已经有同题号动画：复用（rebind），不再重新 set + start。
        if (takeValidEntry(questionNo, data) != null) {
            rebind(view, questionNo, data)
            return
        }

        entries[questionNo] = Entry(data = data, view = view, animation = drawable)
        view?.setImageDrawable(drawable)
        drawable.start()
    }

    fun playRight(view: ImageView?, questionNo: Int, data: T) {
        // Each call inflates a fresh drawable; the cast assumes the resource is an animation-list.
        val drawable = ContextCompat.getDrawable(
            Utils.getApp(),
            R.drawable.words_anim_study_option_right_frame
        ) as AnimationDrawable

        show(view, questionNo, data, drawable)
    }

    fun playWrong(view: ImageView?, questionNo: Int, data: T) {
        val drawable = ContextCompat.getDrawable(
            Utils.getApp(),
            R.drawable.words_anim_study_option_wrong_frame
        ) as AnimationDrawable

        show(view, questionNo, data, drawable)
    }
}
