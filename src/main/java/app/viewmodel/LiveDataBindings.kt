/*
 * Connects request-state posters to ConnectionListener callbacks and adds small View helpers.
 * bindCallback and bindToPoster observe a RequestStatePoster for a LifecycleOwner and pass each
 * LoadResult to dispatchState, which calls the listener method matching its LoadStatus. The other
 * functions search a view tree depth-first, route clicks through DebouncedClickListener and switch
 * visibility.
 */
@file:JvmName("LiveDataBindings")

package app.viewmodel

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import app.callback2.ConnectionListener
import app.resource.LoadResult
import app.resource.LoadStatus
import app.resource.RequestStatePoster
import ui.binding.DebouncedClickListener

/**
 * 观察Poster并调用Callback对应的方法
 */
fun LifecycleOwner.bindCallback(
    mutableLiveData: RequestStatePoster,
    callback: ConnectionListener
) {
    callback.bindToPoster(this, mutableLiveData)
}

/**
 * 简化版观察poster，把对应的状态分发给回调
 */
fun ConnectionListener.bindToPoster(lifecycleOwner: LifecycleOwner, poster: RequestStatePoster) {
    poster.observe(lifecycleOwner) {
        dispatchState(it)
    }
}

/**
 * Each status triggers at most one callback. A job from launchWithLoadingInScope posts LOADING,
 * then one outcome, then COMPLETE, so the listener sees onStart2, then one outcome callback, then
 * onComplete.
 */
private fun ConnectionListener.dispatchState(result: LoadResult) {
    if (result.type == LoadStatus.COMPLETE) {
        onComplete()//1
    }
    if (result.type == LoadStatus.SUCCESS) {
        onSuccess()//2
    }
    if (result.type == LoadStatus.EXCEPTION) {//3
        // An EXCEPTION result whose data is not an Exception reaches onError as null, so listeners
        // must accept null.
        when (result.data is Exception) {
            true -> onError(result.data as Exception)
            false -> onError(null)
        }
    }
    if (result.type == LoadStatus.LOADING) {
        onStart2()//4
    }

    if (result.type == LoadStatus.DISCONNECT) {
        onDisconnect()//5
    }

    if (result.type == LoadStatus.NULL_DATA) {
        onCancel()//6
    }
}

/**
 * 递归找到 ViewGroup 中的特定 View
 */
fun View.findChildView(targetView: (View) -> Boolean): View? {
    // The receiver is tested before its children, and children are searched in order, so the first
    // match in depth-first order is returned.
    if (targetView(this)) {
        return this
    }
    if (this is ViewGroup) {
        if (this.childCount > 0) {
            for (i in 0 until this.childCount) {
                val innerView = this.getChildAt(i)
                if (innerView is ViewGroup) {
                    val result = innerView.findChildView(targetView)
                    if (result != null) {
                        return result
                    }
                } else {
                    if (targetView(innerView)) {
                        return this.getChildAt(i)
                    }
                }
            }
        } else {
            return null
        }
    }
    return null
}

fun Fragment.findFragmentView(targetView: (View) -> Boolean): View? {
    return view?.findChildView(targetView)
}

/**
 * 扩展防抖 onClick 方法
 */
fun View.setOnClickCallback(onClickCallBack: (view: View) -> Unit) {
    setOnClickListener(object : DebouncedClickListener() {
        override fun onDebouncedClick(v: View) {
            onClickCallBack.invoke(v)
        }
    })
}

fun View.setViewVisible(visible: Boolean, needKeepBlank: Boolean = false) {
    if (visible) {
        visibility = View.VISIBLE
    } else {
        // INVISIBLE keeps the view's layout space, while GONE frees it.
        visibility = if (needKeepBlank) View.INVISIBLE else View.GONE
    }
}
