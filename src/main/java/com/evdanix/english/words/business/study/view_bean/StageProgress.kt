/*
 * Holds one study stage's name and its progress toward a maximum, and supplies a RecyclerView
 * DiffUtil callback for lists of these items. Lists match items by name, and a change in max,
 * progress or isDone counts as a content change.
 */
package com.evdanix.english.words.business.study.view_bean

import androidx.recyclerview.widget.DiffUtil

data class StageProgress @JvmOverloads constructor(
    var name: String,
    val max: Int,
    var progress: Int,
    val isDone: Boolean? = progress >= max
) {
    /**
     * Caps progress at max, but isDone was already computed from the uncapped value: max 10 with
     * progress 12 gives progress 10 and isDone true.
     */
    init {
        if (progress > max) progress = max
    }

    override fun equals(other: Any?): Boolean {
        // Two instances are equal when their names match. Any other object falls back to identity.
        if (other is StageProgress)
            return other.name == name

        return super.equals(other)
    }

    // progress does not take part in the hash
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + max
        result = 31 * result + (isDone?.hashCode() ?: 0)
        return result
    }

    companion object {
        val DIFF_CALLBACK: DiffUtil.ItemCallback<StageProgress> by lazy {
            object : DiffUtil.ItemCallback<StageProgress>() {

                override fun areItemsTheSame(oldItem: StageProgress, newItem: StageProgress): Boolean {
                    return oldItem.name == newItem.name
                }

                override fun areContentsTheSame(oldItem: StageProgress, newItem: StageProgress): Boolean {
                    return oldItem.max == newItem.max &&
                            oldItem.progress == newItem.progress &&
                            oldItem.isDone == newItem.isDone
                }
            }
        }
    }
}
