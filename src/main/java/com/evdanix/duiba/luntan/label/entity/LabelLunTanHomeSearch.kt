/*
 * Mutable holder for one forum home-search label: a numeric type code, display text, query value,
 * icon link, and nullable ids for the label and its group, each with a default.
 */
package com.evdanix.duiba.luntan.label.entity

class LabelLunTanHomeSearch {

    /**
     * 标签类型
     */
    var type: Long = 0

    /**
     * 展示值。
     */
    var showLabel: String? = null

    /**
     * 查询值。
     */
    var value: String? = null

    /**
     * 标签名称前面图标的链接地址
     */
    var icon: String? = null

    /**
     * 标签id
     */
    var id: Long? = 0

    /**
     * 标签所属的分组
     */
    var groupId: Long? = 0

    /**
     * Constant codes for the type field, each a Long so it compares directly with type.
     */
    companion object {
        val TYPE_FIXED = 4L  //固定标签
        val TYPE_LABEL = 2L  //帖子标记标签
        val TYPE_SPECIAL = 4L  //专享特色标签

        /**
         * 查询参数为主分类id。
         */
        val TYPE_CATEGORY = 0L  //主分类id

        /**
         * 查询参数为关键词。
         */
        val TYPE_KEY_WORD = 1L  //关键词

        /**
         * 推荐的典型采用的圈子
         */
        val TYPE_EXAMPLE = 3L

        /**
         * 未固定标签。
         */
        val TYPE_NO_FIX = 5L
    }
}
