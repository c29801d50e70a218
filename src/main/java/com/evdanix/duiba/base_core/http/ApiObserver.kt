/*
 * Base RxJava observer that turns stream events into two callbacks, onSuccess and onFailure, for
 * subclasses to implement. Errors from onError are sorted by their lowercased message text.
 * Responses from onNext are checked first for a non-success state, then for a null resInfo when
 * the response is a BaseModle. Each failure path tags a Throwable with a HttpApiWrongState cause,
 * shows a toast when mIsShowErrorToast is set, and calls onFailure. Messages containing cancel or
 * socket closed are dropped with no callback at all.
 */
package com.evdanix.duiba.base_core.http

import android.text.TextUtils
import android.util.Log
import app.util.ToastUtils2
import com.evdanix.duiba.base_core.R
import com.evdanix.duiba.base_core.api.xlog.XlogApi
import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import com.evdanix.duiba.base_core.kt.ext.HttpApiWrongState
import com.evdanix.duiba.base_core.kt.ext.setBaseModleNoInfo
import com.evdanix.duiba.base_core.kt.ext.setHttpApiFailureCause
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 *
 * 相应请求回调
 *
 */
abstract class ApiObserver<T>(val mIsShowErrorToast: Boolean = false) : Observer<T> {

    /**
     * 请求异常处理，按异常信息区分提示和失败原因
     *
     */
    override fun onError(e: Throwable) {
        XlogApi.e(
            "ApiObserver",
            "onError ${Log.getStackTraceString(e)}"
        )

        // A null message leaves msg null, which skips every match below and ends in the generic
        // FAILURE_CAUSE_OHTHER branch.
        val msg = e.message?.toLowerCase()

        //取消异步回调返回
        if (!TextUtils.isEmpty(msg) && msg!!.contains("cancel")) {
            // Any message containing cancel returns here without a toast or onFailure, so
            // subclasses receive no callback for it.
            return
        }
        if (!TextUtils.isEmpty(msg) && msg!!.contains("socket closed")) {
            return
        }

        //请求无服务返回
        if (!TextUtils.isEmpty(msg) && msg!!.contains("no address")) {
            if (mIsShowErrorToast) {
                ToastUtils2.showTextToast(
                    ApplicationHelper.mAppContext,
                    ApplicationHelper.mAppContext!!.getString(R.string.duia_base_no_net)
                )
            }
            // Reported as FAILURE_CAUSE_NO_NET, the same cause as the connect-failure branch
            // below; baseModule is null because no response was parsed.
            e.setHttpApiFailureCause(HttpApiWrongState.FAILURE_CAUSE_NO_NET)
            onFailure(null, e)
            return
        }

        //域名无法连接返回
        if (!TextUtils.isEmpty(msg) && msg!!.contains("failed to connect to")) {
            if (mIsShowErrorToast) {
                ToastUtils2.showTextToast(
                    ApplicationHelper.mAppContext,
                    ApplicationHelper.mAppContext!!.getString(R.string.duia_base_no_net)
                )
            }
            e.setHttpApiFailureCause(HttpApiWrongState.FAILURE_CAUSE_NO_NET)
            onFailure(null, e)
            return
        }

        if (mIsShowErrorToast) {
            ToastUtils2.showTextToast(
                ApplicationHelper.mAppContext,
                ApplicationHelper.mAppContext!!.getString(R.string.duia_base_data_error_tip)
            )
        }
        e.setHttpApiFailureCause(HttpApiWrongState.FAILURE_CAUSE_OHTHER)
        onFailure(null, e)
    }

    /**
     * 处理请求正常返回但状态异常或数据为空的情况
     */
    override fun onNext(baseModule: T & Any) {
        val baseModleNoInfo = baseModule as BaseModleNoinfo
        if (baseModleNoInfo.getState() != ResponseCode.STATE_SUCCESS) {
            //异常接口处理
            if (mIsShowErrorToast) {
                ToastUtils2.showTextToast(
                    ApplicationHelper.mAppContext,
                    baseModleNoInfo.getStateInfo()
                        ?: ApplicationHelper.mAppContext!!.getString(R.string.duia_base_data_error_tip)
                )
            }
            // No exception exists on this path, so a bare Throwable carries the WRONGSTATE cause
            // and the response itself, letting onFailure receive both the model and a readable
            // cause.
            val throwable = Throwable()
            throwable.setHttpApiFailureCause(HttpApiWrongState.FAILURE_CAUSE_WRONGSTATE)
            throwable.setBaseModleNoInfo(baseModleNoInfo)
            onFailure(baseModule, throwable)
            return
        } else {
            // Only BaseModle responses are checked for a payload; any other BaseModleNoinfo with a
            // success state goes straight to onSuccess.
            if (baseModule is BaseModle<*>) {
                val baseModle = baseModule as BaseModle<*>
                //业务层次异常
                if (baseModle.getResInfo() == null) {
                    //接口objec是空
                    val throwable = Throwable()
                    // A success state with a null resInfo is still treated as a failure, tagged
                    // FAILURE_CAUSE_NO_INFO and passed to onFailure along with the response.
                    throwable.setHttpApiFailureCause(HttpApiWrongState.FAILURE_CAUSE_NO_INFO)
                    throwable.setBaseModleNoInfo(baseModleNoInfo)
                    onFailure(baseModule, throwable)
                    return
                }
            }
            onSuccess(baseModule)
        }
    }

    /**
     * 请求失败/中间过程失败回调
     */
    abstract fun onFailure(baseModule: T?, e: Throwable = Throwable("STATE_CODE != 0"))

    /**
     * 请求成功成功回调
     */
    abstract fun onSuccess(baseModule: T)

    /**
     * Completion and subscription are left abstract, so every subclass must implement them even
     * when only onSuccess and onFailure matter.
     */
    abstract override fun onComplete()

    abstract override fun onSubscribe(d: Disposable)
}
