/*
 * Builds and fills a full-screen popup that shows one class entry: its course name, up to three
 * teachers, a status tip line, a progress bar and a pin or unpin button. initPop inflates the
 * layout and creates the PopupWindow. resetPopData takes a view holding that layout's ids, plus a
 * ClassListBean, and drives the private helpers showTip, showProgress and showWarrantyInfo, which
 * only switch visibility and text of views found by id. resetPopData applies its rules in a fixed
 * order: status by type, then the all-finished override, then the suspend notice, then the service
 * period for classCourseType 11. Each later step overwrites the tip and progress set by earlier
 * ones.
 */
package com.evdanix.cyleria.ui.home.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.util.DensityUtils
import app.util.FrescoUtils
import com.evdanix.cyleria.R
import com.evdanix.module_frame.cyleria.ClassListBean
import com.evdanix.tool_core.base.ClickListener
import com.evdanix.tool_core.helper.BindingClickHelper
import com.evdanix.tool_core.helper.TimeHelper
import com.facebook.drawee.view.SimpleDraweeView
import app.util4.DateUtils
import utils.ImageUrlHelper
import app.helper.StringUtils2

class ClassTopHelper {

    companion object {

        @SuppressLint("SetTextI18n")
        private fun showProgress(progress: Int, isShow: Boolean, view: View, progressShowName: String?) {
            // A negative progress hides the percent text, label and bar the same way isShow false
            // does. Otherwise progress 45 shows "45%" and a bar filled 45 of 100.
            if (isShow) {
                if (progress < 0) {
                    view.findViewById<View>(R.id.tv_pop_pb_tip).visibility = View.GONE
                    view.findViewById<View>(R.id.tv_pop_pb_name).visibility = View.GONE
                    view.findViewById<View>(R.id.pb_pop_progress).visibility = View.GONE
                } else {
                    view.findViewById<View>(R.id.tv_pop_pb_tip).visibility = View.VISIBLE
                    view.findViewById<View>(R.id.tv_pop_pb_name).visibility = View.VISIBLE
                    view.findViewById<View>(R.id.pb_pop_progress).visibility = View.VISIBLE
                    view.findViewById<TextView>(R.id.tv_pop_pb_tip).text = "$progress%"
                    view.findViewById<TextView>(R.id.tv_pop_pb_name).text = progressShowName
                    view.findViewById<ProgressBar>(R.id.pb_pop_progress).max = 100
                    view.findViewById<ProgressBar>(R.id.pb_pop_progress).progress = progress
                }
            } else {
                view.findViewById<View>(R.id.tv_pop_pb_tip).visibility = View.GONE
                view.findViewById<View>(R.id.tv_pop_pb_name).visibility = View.GONE
                view.findViewById<View>(R.id.pb_pop_progress).visibility = View.GONE
            }
        }

        @SuppressLint("CutPasteId", "SetTextI18n")
        private fun showTip(context: Context?, view: View, liveType: Int, title: String, time: String?) {
            // Picks between one combined line and two separate views by adding measured text
            // widths to fixed allowances and comparing the sum with the 290dp budget. At 2 px per
            // dp the budget is 580 and the margin allowance 142. A 200 px title, a 100 px time, 36
            // padding and a 56 icon give 534, so the combined line is used. A 300 px title gives
            // 634, so the separate views are used.
            var widUseText = 0f
            var timeUsedText = 0f
            var timePadding = 0
            var icMarkWidth = 0

            val ml16Width = DensityUtils.dp2px(context, 71f) // padding值
            val totalTextWidth = DensityUtils.dp2px(context, 290f) // 最多作文字字长度（文字长度）


            if (StringUtils2.isNotEmpty(title)) {
                widUseText = view.findViewById<TextView>(R.id.tv_pop_tip_max).paint.measureText(title)
            }

            if (StringUtils2.isNotEmpty(time)) {
                timeUsedText = view.findViewById<TextView>(R.id.tv_pop_time_max).paint.measureText(time)
                timePadding = DensityUtils.dp2px(context, 18f)
            }

            // Any positive liveType shows the icon and reserves 28dp for it. Only 2 and 3 set an
            // image, so other positive values keep whatever image the view already holds.
            if (liveType > 0) {
                icMarkWidth = DensityUtils.dp2px(context, 28f)
                view.findViewById<View>(R.id.iv_pop_mokao).visibility = View.VISIBLE
                when (liveType) {
                    2 -> {
                        view.findViewById<ImageView>(R.id.iv_pop_mokao).setImageResource(R.drawable.ai_v468_ic_mokao)
                    }
                    3 -> {
                        view.findViewById<ImageView>(R.id.iv_pop_mokao).setImageResource(R.drawable.ai_v468_ic_jiake)
                    }
                }
            } else {
                view.findViewById<View>(R.id.iv_pop_mokao).visibility = View.GONE
            }

            // In resetPopData the course or status text arrives as title and the formatted time
            // range as time. An empty string measures as zero width and adds no time padding.
            if (totalTextWidth > widUseText + timeUsedText + timePadding + icMarkWidth + ml16Width) {
                view.findViewById<View>(R.id.tv_pop_tip_max).visibility = View.GONE
                view.findViewById<View>(R.id.tv_pop_time_max).visibility = View.GONE
                view.findViewById<View>(R.id.tv_pop_tip).visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.tv_pop_tip).text = "$title   $time"
            } else {
                view.findViewById<View>(R.id.tv_pop_tip_max).visibility = View.VISIBLE
                view.findViewById<View>(R.id.tv_pop_time_max).visibility = View.VISIBLE
                view.findViewById<View>(R.id.tv_pop_tip).visibility = View.GONE
                view.findViewById<TextView>(R.id.tv_pop_tip_max).text = "" + title
                view.findViewById<TextView>(R.id.tv_pop_time_max).text = "" + time
            }
        }

        @SuppressLint("CutPasteId")
        private fun showWarrantyInfo(view: View, s: String) {
            view.findViewById<View>(R.id.tv_pop_pb_name).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.tv_pop_pb_name).text = s
            view.findViewById<View>(R.id.tv_pop_pb_tip).visibility = View.GONE
            view.findViewById<View>(R.id.tv_pop_pb_name).visibility = View.VISIBLE
            view.findViewById<View>(R.id.pb_pop_progress).visibility = View.GONE
        }

        /**
         * 初始化弹窗
         */
        fun initPop(context: Context, listener: PopupWindow.OnDismissListener): PopupWindow {
            // The layout is inflated with no parent and wrapped in a MATCH_PARENT popup, so the
            // tinted background drawable covers the whole screen behind the content.
            val view = View.inflate(context, R.layout.ai_pop_class_top, null)
            val mItemPop = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
            mItemPop.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(context, R.color.cl_99000000))) //设置背景透明度
            mItemPop.isTouchable = true
            mItemPop.isFocusable = true
            mItemPop.isOutsideTouchable = true //设置点击屏幕其它地方弹出框消失，不设置点击外部，无法dismiss
            mItemPop.setOnDismissListener(listener)
            //点击外部区域 弹窗消失
            BindingClickHelper.bindClick(
                view.findViewById(R.id.fl_pop_root)
            ) { mItemPop.dismiss() }


            // The returned popup's content view is the inflated layout whose ids resetPopData and
            // the helpers look up.
            return mItemPop
        }

        @SuppressLint("UseCompatLoadingForDrawables")
        fun resetPopData(context: Context, view: View, bean: ClassListBean, clickListener: ClickListener) {

            view.findViewById<TextView>(R.id.tv_pop_course_name).text = bean.classTypeTitle


            // 老师图片
            val teacherImgList = arrayListOf<SimpleDraweeView>()
            teacherImgList.add(view.findViewById(R.id.sdv_pop_teacher_img_1))
            teacherImgList.add(view.findViewById(R.id.sdv_pop_teacher_img_2))
            teacherImgList.add(view.findViewById(R.id.sdv_pop_teacher_img_3))
            // 老师名字
            val teacherNameList = arrayListOf<TextView>()
            teacherNameList.add(view.findViewById(R.id.tv_pop_teacher_name_1))
            teacherNameList.add(view.findViewById(R.id.tv_pop_teacher_name_2))
            teacherNameList.add(view.findViewById(R.id.tv_pop_teacher_name_3))

            // Fills three fixed slots. With two teachers, slots 0 and 1 are shown and slot 2 is
            // hidden. An empty name falls back to the default text. When teacherInfo fails
            // isNotEmpty, the slots are left as a previous call set them.
            if (StringUtils2.isNotEmpty(bean.teacherInfo)) {
                for (index in 0..2) {
                    if (index < bean.teacherInfo.size) {
                        teacherImgList[index].visibility = View.VISIBLE
                        teacherNameList[index].visibility = View.VISIBLE
                        teacherNameList[index].text =
                                if (StringUtils2.isNotEmpty(bean.teacherInfo[index].teacherName)) bean.teacherInfo[index].teacherName else "示例学堂讲师"
                        // The teacher picture loads from the absolute URL, sized from the view's
                        // layout params. The default teacher drawable serves as both placeholder
                        // and failure image.
                        FrescoUtils.loadImagePlaceholders(
                                context, teacherImgList[index], Uri.parse(ImageUrlHelper.toAbsoluteUrl(bean.teacherInfo.get(index).teacherPicUrl)),
                                teacherImgList[index].layoutParams.width, teacherImgList[index].layoutParams.height,
                                context.resources.getDrawable(R.drawable.tc_v468_ic_class_list_teacher_def),
                                context.resources.getDrawable(R.drawable.tc_v468_ic_class_list_teacher_def), true, 0, 0, 0)
                    } else {
                        teacherImgList[index].visibility = View.GONE
                        teacherNameList[index].visibility = View.GONE
                    }
                }
            }


            // 学习进度
            var progressShowName = "授课进度"
            // The label reads differently once every course is finished, hasAllCourseStatus 2.
            if (bean.hasAllCourseStatus == 2) {
                progressShowName = "学习进度"
            }

            var tipShowName: String?
            var timeShowName: String?

            if (bean.type == 1) {
                // Type 1 shows today's course unless its status is 3. In that case it shows the
                // next course, and if there is none, the tip is left untouched. The icon comes
                // from nextLiveType in each branch.
                if (bean.isHasTodayCourse) {
                    if (bean.todayCourseStatus == 3) {
                        if (bean.isHasNextCourseStartTime) {
                            tipShowName =
                                DateUtils.formatTimeRange(bean.nextCourseStartTime, bean.nextCourseEndTime)
                            timeShowName = "${bean.nextCourseName}"
                            showTip(context, view, bean.nextLiveType, timeShowName, tipShowName)
                        }
                    } else {
                        tipShowName =
                            DateUtils.formatTimeRange(bean.todayCourseStartTime, bean.todayCourseEndTime)
                        timeShowName = "${bean.todayCourseName}"
                        showTip(context, view, bean.nextLiveType, timeShowName, tipShowName)
                    }
                } else {
                    if (bean.isHasNextCourseStartTime) {
                        tipShowName =
                            DateUtils.formatTimeRange(bean.nextCourseStartTime, bean.nextCourseEndTime)
                        timeShowName = "${bean.nextCourseName}"
                        showTip(context, view, bean.nextLiveType, timeShowName, tipShowName)
                    }
                }
                showProgress(bean.process, true, view, progressShowName)
            } else if (bean.type == 2) {
                // Type 2 shows the ended notice with an empty time, so no time padding is
                // reserved.
                tipShowName = "" // 强制置空显示下次课程时间
                timeShowName = "直播课已结束"
                showTip(context, view, 0, timeShowName, tipShowName)
                showProgress(bean.process, true, view, progressShowName)
            } else if (bean.type == 3) {
                // apStatus -1 leaves both tip and progress unchanged. Values 0 to 2 show a notice,
                // 3 clears the tip, and any other value keeps the old tip but still hides
                // progress.
                if (bean.apStatus != -1) {
                    // 预约分班状态提示，其他状态不更新提示
                    var tipShow: String? = null
                    timeShowName = ""
                    when(bean.apStatus){
                        0 -> {
                            tipShow = "本课程需要老师开启预约分班"
                        }
                        1 -> {
                            tipShow = "请通过预约分班选择合适的班级"
                        }
                        2 -> {
                            tipShow = "您已预约分班"
                        }
                        3 -> {
                            tipShow = ""
                        }

                    }
                    if (tipShow != null) {
                        showTip(context, view, 0, tipShow, timeShowName)
                    }
                    showProgress(bean.process, false, view, progressShowName)
                }
            } else if (bean.type == 4) {
                if (bean.payTermsStatus == 1) {
                    if (bean.isNeedPayNextTerms) {
                        var tipShow: String? = null
                        timeShowName = ""
                        // A pay-terms date earlier than the current time selects the first
                        // message, and any other date selects the second.
                        if (bean.getPayTermsDate() < TimeHelper.currentTime()) {
                            tipShow = "本班级分期已过期，请补款后继续学习"
                        } else {
                            tipShow = "本班级已过最后支付时间，不能继续学习"
                        }
                        showTip(context, view, 0, tipShow, timeShowName)
                    }
                }
                showProgress(bean.process, false, view, progressShowName)
            } else if (bean.type == 5) {
                if (bean.getDropoutStatus() == 1) {
                    val dropOutEndDate = bean.dropOutEndDate
                    // The end date has its dashes swapped for slashes, so YYYY-MM-DD reads
                    // YYYY/MM/DD.
                    showTip(context, view, 0, "休学中，" + dropOutEndDate.replace("-", "/") + "休学到期", "")
                }
                showProgress(bean.process, false, view, progressShowName)
            } else if (bean.type == 6) {
                // 显示过期
                showTip(context, view, 0, "班级已过期", "")
                showProgress(bean.process, false, view, progressShowName)
            }

            // Runs after the type branches. A finished class that is not expired has its tip
            // cleared and its progress shown again, even where types 3 to 5 hid it.
            if (bean.hasAllCourseStatus == 2 && bean.type != 6) {
                // 已全部授课完成 且当前状态非已过期，清空 NextTipView 显示文字并显示进度
                showTip(context, view, 0, "", "")
                showProgress(bean.process, true, view, progressShowName)
            }

            // 如果该班被禁，则显示被禁提示语
            if (bean.suspend == 1) {
                // The suspend notice replaces any earlier tip but leaves progress as it was. The
                // classCourseType 11 block below can still replace it unless type is 6.
                showTip(context, view, 0, "本班级暂时无法进入，请联系教务", "")
            }

            if (bean.classCourseType == 11) { // 保过班有额外处理方式：显示服务期至X年X月X日
                // courseType 1 selects the plain service-period prefix, and any other value
                // selects the retake prefix. Both format the class stop time as a year-month-day
                // text.
                var serviceText: String? = null
                if (bean.courseType == 1) {
                    serviceText = "服务期至" + DateUtils.formatMillis(bean.getClassStopTime(), "yyyy年MM月dd日")
                } else {
                    serviceText = "重修服务期至" + DateUtils.formatMillis(bean.getClassStopTime(), "yyyy年MM月dd日")
                }
                // Type 6 keeps its expired notice. Type 1 with nextLiveType above 1 keeps its
                // course tip and icon and moves the service text into the progress label row.
                // Every other type replaces the tip and hides progress.
                if (bean.type != 6) {
                    if (bean.type == 1 && bean.nextLiveType > 1) {
                        showWarrantyInfo(view, serviceText)
                    } else {
                        showTip(context, view, 0, serviceText, "")
                        showProgress(
                                bean.process,
                                false,
                                view,
                                progressShowName
                        )
                    }
                }

            }

            // isTop 0 means unpinned, which shows the pin label and hides the pinned icon. Any
            // other value is treated as pinned.
            view.findViewById<TextView>(R.id.tv_pop_bt).text = if (bean.isTop() == 0) "置顶课程" else "取消置顶"
            view.findViewById<View>(R.id.iv_pop_top).visibility = if (bean.isTop() == 0) View.GONE else View.VISIBLE

            // The button gets the caller's listener on every call. Toggling the pinned state is
            // left to that listener.
            BindingClickHelper.bindClick(
                view.findViewById<TextView>(R.id.tv_pop_bt),
                clickListener
            )

        }
    }
}
