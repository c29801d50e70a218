/*
 * Runs a series of checks one after another and folds their outcomes into one Int of bit flags.
 * The Builder collects steps into a list, and the built chain consumes that list as it runs. start
 * seeds the value 0. runTaskAt then takes a step and hands it the current flags plus a fresh
 * callback; when that callback fires, runTaskAt moves on to the next step with the new flags. Once
 * no steps remain, the caller's callback receives the final value. A step may answer at once or
 * only after a network reply, and the TaskFlags companion decodes the bits the steps set.
 */
package app.media

import app.account.UserInfoUtils
import app.community.api.CommunityService
import app.util.SpUtils
import com.evdanix.community.entity.CommunityClassShortInfo
import com.evdanix.community.entity.HomePageTopicsBean
import com.evdanix.module_frame.cyleria.TormeVelFrameHelper
import com.evdanix.tool_core.helper.AppContextHolder
import com.evdanix.tool_core.helper.TimeHelper
import com.evdanix.tool_core.helper.ToastUtils2
import com.evdanix.tool_core.net.BaseModel
import com.evdanix.tool_core.net.BaseObserver
import com.evdanix.tool_core.net.RxSchedulers
import com.evdanix.tool_core.net.ServiceGenerator
import kotlin.jvm.internal.Ref

/**
 * @description 链式任务
 */
class TaskChain private constructor(private val tasks: MutableList<TaskStep>) {
    /**
     * 具体的任务
     */
    private interface TaskStep {
        /**
         * @param current 当前需要往下传递的标志
         * @param taskCallback 回调
         */
        fun check(current: Int, taskCallback: TaskCallback)
    }

    /**
     * flag 为 0 时追加 02 标志
     */
    private class ConstantFlagTask(private val flag: Int) : TaskStep {
        override fun check(current: Int, taskCallback: TaskCallback) {
            // Sets bit 1 only when the given flag is 0. For example, current 1 with flag 0 gives
            // 3, while current 1 with flag 5 stays 1.
            taskCallback.complete(if (flag != 0) current else current or 0b00000010)
        }
    }

    /**
     * 检查班级信息
     * @return Flag 01：classForum 为 1; 最高位：请求出错
     */
    private class ClassLookupTask(private val classId: Long) : TaskStep {
        override fun check(current: Int, taskCallback: TaskCallback) {
            val classInfo = TormeVelFrameHelper.findClassById(classId.toInt())
            // The flags are held in a Ref shared with the observer, so the observer can add bits
            // and report the updated value when the request ends.
            val result = Ref.IntRef()
            result.element = current
            // With no matching local class, the step passes the flags on unchanged and sends no
            // request.
            if (classInfo == null) {
                taskCallback.complete(current)
            } else {
                ServiceGenerator.getService(CommunityService::class.java)
                        .getClassShortInfo(UserInfoUtils.getUserId2().toInt(), UserInfoUtils.getStudentId2(), classInfo.classStudentId.toLong())
                        .compose(RxSchedulers.compose())
                        .subscribe(ClassShortInfoObserver(result, taskCallback))
            }
        }

        class ClassShortInfoObserver(val ref: Ref.IntRef, val callback: TaskCallback) : BaseObserver<CommunityClassShortInfo>() {
            override fun onSuccess(data: CommunityClassShortInfo?) {
                // This only marks bit 0. The step reports from onComplete or onError, so the next
                // step does not start here.
                if (data !=null && data.classForum==1){
                    ref.element  = ref.element or 0b00000001
                }
            }
            override fun onComplete() {
                super.onComplete()
                callback.complete(ref.element)
            }
            override fun onError(model: Throwable) {
                super.onError(model)
                // An error sets the sign bit, which makes the Int negative; isErrorFlag checks
                // this bit. The step then ends with whatever bits were already set.
                ref.element = ref.element or 0b10000000000000000000000000000000.toInt()
                callback.complete(ref.element)
            }
        }
    }


    /**
     * 锁定社区
     * @return Flag 04：社区锁定
     */
    private class CommunityLockTask(private val lockTime: Long, private val bbsId: String) : TaskStep {
        override fun check(current: Int, taskCallback: TaskCallback) {
            var context = AppContextHolder.getContext()
            //当前时间减去本地记录的时间差
            val systemTimeDifference = System.currentTimeMillis() - SpUtils.getLong(context, "systemTimeDifference", 0L)
            //大于当前时间
            if (systemTimeDifference <= lockTime) {
                // The preference for this bbsId is false while the clock, corrected by the stored
                // time difference, is at or before lockTime. It becomes true once that corrected
                // time is past lockTime.
                SpUtils.putBoolean(context, "communityLock$bbsId", false)
            } else {
                SpUtils.putBoolean(context, "communityLock$bbsId", true)
            }
            // The returned flag is decided separately, by comparing TimeHelper.currentSeconds()
            // with lockTime: at or before lockTime, bit 2 is added.
            taskCallback.complete(if (TimeHelper.currentSeconds() <= lockTime) {
                current or 0b00000100
            } else {
                current
            })
        }
    }

    /**
     * Asks the forum service about a topic. It adds bit 4 only when the service reports an
     * exception whose stateInfo contains 删除; every other outcome passes the flags through
     * unchanged.
     */
    private class BbsLookupTask(private val sectionId: Long, private val modelId: Long, private val forumId: Int) : TaskStep {
        override fun check(current: Int, taskCallback: TaskCallback) {
            val booleanRef = Ref.IntRef()
            booleanRef.element = current

            ServiceGenerator.getBBSService(CommunityService::class.java)
                .getTopicDetail(sectionId, modelId, forumId)
                .compose(RxSchedulers.compose())
                .subscribe(BbsTopicsObserver(taskCallback, booleanRef))
        }

        class BbsTopicsObserver(val callBack: TaskCallback, val booleanRef: Ref.IntRef) : BaseObserver<HomePageTopicsBean>() {
            /**
             * Completing here already advances the chain. The later onComplete call hits the done
             * guard in TaskCallback and does nothing.
             */
            override fun onSuccess(data: HomePageTopicsBean?) {
                callBack.complete(booleanRef.element)
            }

            override fun onComplete() {
                super.onComplete()
                callBack.complete(booleanRef.element)
            }

            override fun onException(model: BaseModel<*>?) {
                super.onException(model)
                model?.let {
                    if (it.stateInfo?.contains("删除") == true) {
                        // The state text is then shown as a centred toast, and the step ends with
                        // bit 4 set.
                        booleanRef.element = booleanRef.element or 0b00010000
                        ToastUtils2.showCenter(it.stateInfo ?: "")
                    }
                }
                callBack.complete(booleanRef.element)
            }

            override fun onError(model: Throwable) {
                super.onError(model)
                callBack.complete(booleanRef.element)
            }
        }
    }

    /**
     * 通过 classId 检查是否在普通班级列表中
     * @return Flag 08：不在列表中
     */
    private class ClassIdWhitelistTask(private val classId: String) : TaskStep {
        override fun check(current: Int, taskCallback: TaskCallback) {
            val normalClassIds = ClassIdsHelper.getNormalClassIds()
            // Membership is an exact string match against the comma-separated id list. For
            // example, with the list "3,7", classId "7" leaves the flags unchanged, while "5" adds
            // bit 3.
            val split = normalClassIds.split(",")
            var b = true
            for (id in split){
                if (id == classId){

                    b= false
                }
            }
            taskCallback.complete(if (b) {
                current or 0b00001000
            } else {
                current
            })

        }

    }


    /**
     * 执行结果
     */
    abstract class TaskCallback {
        /**
         * Only the first complete call reaches onResult. Observers that report from several
         * callbacks therefore still advance the chain once.
         */
        private var done = false

        fun complete(result: Int) {
            if (!done) {
                done = true
                onResult(result)
            }
        }

        protected abstract fun onResult(result: Int)
    }

    companion object TaskFlags {
        /**
         * True only when both bit 0 (classForum is 1) and bit 1 (the flag step was given 0) are
         * set. For example, 3 gives true and 2 gives false.
         */
        fun isCommunityClosed(flag: Int) = !isNotFlag1(flag) && flag and 0b00000010 == 0b00000010
        /**
         * True when bit 0 is clear, meaning the class lookup did not see classForum equal to 1.
         */
        fun isNotFlag1(flag: Int) = flag and 0b00000001 != 0b00000001
        /**
         * Tests the sign bit that a failed class request sets.
         */
        fun isErrorFlag(flag: Int) = (flag and 0b10000000000000000000000000000000.toInt()) == 0b10000000000000000000000000000000.toInt()
        fun isDeleted(flag: Int) = flag and 0b00010000 == 0b00010000
        fun hasFlag8(flag: Int) = flag and 0b00001000 == 0b00001000
    }


    class Builder {
        private val tasks: MutableList<TaskStep> = mutableListOf()
        private fun add(task: TaskStep) = apply { tasks.add(task) }

        /**
         * The chain takes this builder's list itself. Because steps are removed from the end of
         * the list, the step added last runs first.
         */
        fun build() = TaskChain(tasks)

        fun addClassCheck(classId: Long) = add(ClassLookupTask(classId))
        fun addClassIdCheck(classId: String) = add(ClassIdWhitelistTask(classId))
        fun addCommunityCheck(lockTime: Long, bbsId: String) = add(CommunityLockTask(lockTime, bbsId))
        fun addFlagCheck(flag: Int) = add(ConstantFlagTask(flag))
        fun addBbsCheck(sectionId: Long,modelId: Long, boardId :Int) = add(BbsLookupTask(sectionId, modelId, boardId))
    }

    /**
     * Each step gets its own one-shot callback that continues the chain with that step's result.
     * When pollTask returns null, the outer callback gets the current flags. Steps are removed as
     * they run, so calling start again after a run has finished finds an empty list and completes
     * with 0 at once.
     */
    private fun runTaskAt(flag: Int, taskCallback: TaskCallback) {
        pollTask()?.check(flag, object : TaskCallback() {
            override fun onResult(result: Int) {
                runTaskAt(result, taskCallback)
            }
        }) ?: taskCallback.complete(flag)
    }


    // 从列表末尾取出下一个任务
    private fun pollTask() = if (tasks.isEmpty()) null else tasks.removeAt(tasks.size - 1)

    fun start(taskCallback: TaskCallback) {
        runTaskAt(0, taskCallback)
    }
}
